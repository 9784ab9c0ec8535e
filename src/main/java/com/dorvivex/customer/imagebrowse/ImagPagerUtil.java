/*
 * Builds and shows, on demand, a full-screen dialog that pages through a set of server images. The
 * constructor stores the activity and the names; an optional text can be set afterwards; show then
 * inflates the layout, wires a pager whose pages are created and removed as the user swipes, and
 * keeps the counter in step with the selected page. The dialog is kept in a field so each page's
 * tap handler can close it.
 */
package com.dorvivex.customer.imagebrowse;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xzg.customer.app.R;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.tools.MyTool;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Full-screen image browser (layout dialog_image_pager): swipe through the images, "n/m" on top,
 * the content text at the bottom (hidden when empty). A tap on an image closes it.
 */
public class ImagPagerUtil {
    private Activity activity;
    private String[] imageNames;
    private String contentText;
    /**
     * Set by show and read by every page's click listener, so a tap closes whichever dialog show
     * created most recently.
     */
    private Dialog dialog;

    /**
     * imageNames are image names as the server gives them; Constant.imgurl makes the URLs.
     */
    public ImagPagerUtil(Activity activity, String[] imageNames) {
        this.activity = activity;
        this.imageNames = imageNames;
    }

    /**
     * Must be called before show, which reads the text only once when it builds the dialog.
     */
    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    /**
     * Each call builds a new Dialog and layout and overwrites the dialog field.
     */
    public void show() {
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_image_pager, null);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.image_pager_view_pager);
        final TextView indicator = (TextView) view.findViewById(R.id.image_pager_indicator);
        TextView content = (TextView) view.findViewById(R.id.image_pager_content);

        content.setText(contentText);
        // TextUtils.isEmpty is true for both null and "", so the text view stays hidden when
        // setContentText was never called.
        content.setVisibility(TextUtils.isEmpty(contentText) ? View.GONE : View.VISIBLE);
        // Starts at the first page: with 3 names it reads "1/3"; with an empty array it reads
        // "1/0" and the pager has no pages.
        indicator.setText("1/" + imageNames.length);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageNames.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Holds because instantiateItem returns the ImageView itself as the page key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The view must be added to the container before it is returned, since the pager
                // only shows views that are its children.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The name becomes a full URL through Constant.imgurl, and the image loader fills
                // the view once the image is ready.
                ImageLoader.getInstance().displayImage(Constant.imgurl(imageNames[position]), imageView, MyTool.getImageOptions());
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same ImageView that instantiateItem returned, so pages the pager
                // lets go of leave the container.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so selecting position 2 of 5 images shows "3/5".
                indicator.setText((position + 1) + "/" + imageNames.length);
            }
        });

        // The content view is set before show, so the dialog opens with the pager and texts
        // already in place.
        dialog.setContentView(view);
        dialog.show();
    }
}
