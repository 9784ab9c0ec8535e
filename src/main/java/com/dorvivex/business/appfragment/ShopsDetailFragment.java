/*
 * Works as a redirect. initView starts ShopsDetailsActivity with the cached shop id as a string
 * extra, then finishes the host activity, so this fragment's own layout is seen briefly if at all.
 */
package com.dorvivex.business.appfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivex.business.app.R;
import com.dorvivex.business.app.ShopsDetailsActivity;
import com.dorvivex.business.application.MapCacheUtils;

/**
 * 查看我的店铺: the shop page itself is ShopsDetailsActivity; this screen opens it for the cached
 * shop and closes.
 */
public class ShopsDetailFragment extends AbstractFragment {
    public static final String TAG = ShopsDetailFragment.class.getName();

    public ShopsDetailFragment() {
    }

    @Override
    public View onCreateSubView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shops_detail, container, false);
    }

    @Override
    protected void initView(View view) {
        Intent intent = new Intent(getActivity(), ShopsDetailsActivity.class);
        // Prefixing an empty string turns the id into a String whatever its type, so the receiver
        // must read shopId as a string extra.
        intent.putExtra("shopId", "" + MapCacheUtils.instance().findShopId());
        startActivity(intent);
        getActivity().finish();
    }
}
