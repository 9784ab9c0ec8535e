/*
 * Inflates the fragment_riches_binding layout and adds no behaviour of its own; everything except
 * onCreateSubView comes from AbstractFragment.
 */
package com.dorvivex.business.appfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivex.business.app.R;

/**
 * 财富绑定
 */
public class RichesBindingFragment extends AbstractFragment {

    /**
     * Full class name, usable as a key or tag for this fragment.
     */
    public static final String TAG = RichesBindingFragment.class.getName();

    @Override
    public View onCreateSubView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_riches_binding, container, false);
        return rootView;
    }

}
