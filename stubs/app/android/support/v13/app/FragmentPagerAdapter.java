// Stand-in for the support-v13 library's android.support.v13.app.FragmentPagerAdapter (support-v13
// is not served): a PagerAdapter whose pages are the android.app.Fragments that getItem makes, each
// added to the given FragmentManager inside the pager when the pager asks for its page. Pages are
// never taken out: the caller keeps all of its pages in the pager.
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        fragmentManager.beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
