/*
 * A base activity that hosts one AbstractFragment in mainFragmentContainer below a shared title
 * bar. When no fragment has been restored, createFragment derives the fragment's class from this
 * activity's class name and builds it by reflection, with the intent extras as its arguments. The
 * title bar is filled in only when the fragment calls initTitleBar on the listener set in
 * onCreate. By default each title getter forwards to the fragment, and subclasses override them to
 * fix values instead. The back arrow finishes the activity, and the right-hand button is forwarded
 * to the fragment.
 */
package com.dorvivex.business.app;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvivex.business.appfragment.AbstractFragment;

public abstract class AbstractActivity extends AppCompatActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_button)
    TextView titleButton;
    @BindView(R.id.title_bar)
    RelativeLayout relativeLayout;
    /**
     * Set in onCreate, either from the FragmentManager or from createFragment. Every default
     * getter below needs it to be non-null.
     */
    private AbstractFragment fragment;

    boolean setVisibleBackButton() {
        return fragment.setVisibleBackButton();
    }

    boolean setVisibleTitleBar() {
        return fragment.setVisibleTitleBar();
    }

    /**
     * The button is passed in so the fragment can adjust it. A non-empty return value shows the
     * button with that text.
     */
    String setRightButtonTitle(View titleButton) {
        return fragment.setRightButtonTitle(titleButton);
    }

    //设置标题
    String setTitle() {
        return fragment.setTitle();
    }

    @OnClick(R.id.title_button)
    void onTitleButtonClick() {
        setTitleButtOnClick();
    }

    //右侧按钮点击事件
    void setTitleButtOnClick() {
        fragment.setTitleButtOnClick();
    }



    AbstractFragment createFragment() {
        // Naming rule: every "Activity" in the class name becomes "Fragment" and ".app." becomes
        // ".appfragment.", e.g. com.dorvivex.business.app.MainActivity maps to
        // com.dorvivex.business.appfragment.MainFragment.
        String className = getClass().getName().replace("Activity", "Fragment").replace(".app.", ".appfragment.");
        // If the lookup fails, the error is logged and null is passed on to newInstance.
        Class<? extends AbstractFragment> classes = null;
        try {
            classes = (Class<? extends AbstractFragment>) Class.forName(className);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getName(), "请实现 Fragment createFragment();");
        }
        return newInstance(classes);
    }

    /**
     * Builds the fragment through its no-argument constructor and assigns the fragment field as a
     * side effect. Any exception is printed, and the field keeps its earlier value.
     */
    public AbstractFragment newInstance(Class<? extends AbstractFragment> classes) {
        try {
            fragment = (AbstractFragment) classes.newInstance();
            // The extras may be null when the intent carried none.
            Bundle args = getIntent().getExtras();
            fragment.setArguments(args);
        } catch (java.lang.InstantiationException i) {
            i.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the title bar ids bound below and mainFragmentContainer.
        setContentView(R.layout.activity_abstract);
        ButterKnife.bind(this);

        FragmentManager fragmentManager = getFragmentManager();
        // After recreation the FragmentManager restores the fragment itself, so it is reused here
        // rather than a second copy being added.
        fragment = (AbstractFragment) fragmentManager.findFragmentById(R.id.mainFragmentContainer);
        if (fragment == null) {
            fragment = createFragment();
            fragmentManager.beginTransaction().add(R.id.mainFragmentContainer, fragment).commit();
        }
        // The listener is set on both new and restored fragments, so initTitleBar updates this
        // activity's views.
        fragment.fragmentCallActivityListener = new AbstractFragment.FragmentCallActivityListener() {
            @Override
            public void initTitleBar() {//实现fragment的监听，设置标题
                // All four values are gathered before any view changes. Because each getter may be
                // overridden, subclasses decide them without touching the views.
                Boolean isbackbutton = setVisibleBackButton();
                Boolean isTitleBar = setVisibleTitleBar();
                String rigthStr = setRightButtonTitle(titleButton);
                String title = setTitle();
                if (isTitleBar)
                    relativeLayout.setVisibility(View.VISIBLE);
                else
                    relativeLayout.setVisibility(View.GONE);

                if (isbackbutton)
                    titleBack.setVisibility(View.VISIBLE);
                else
                    titleBack.setVisibility(View.GONE);

                // A null or empty string hides the button.
                if (rigthStr != null && !rigthStr.equals("")) {
                    titleButton.setVisibility(View.VISIBLE);
                    titleButton.setText(rigthStr);
                } else
                    titleButton.setVisibility(View.GONE);

                // A null title clears the text rather than leaving an old one, as when
                // LoginActivity returns null.
                if (title != null)
                    titleText.setText(title);
                else
                    titleText.setText("");
            }
        };
    }

    @OnClick(R.id.title_back)
    void onBackClick() {
        finish();
    }
}
