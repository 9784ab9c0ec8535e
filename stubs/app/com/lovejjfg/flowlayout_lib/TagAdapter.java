// Stand-in for lovejjfg's com.lovejjfg.flowlayout_lib.TagAdapter (the library is not served):
// supplies one view per item of its list to a NormalFlowLayout.
package com.lovejjfg.flowlayout_lib;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
