// Stand-in for lovejjfg's com.lovejjfg.flowlayout_lib.NormalFlowLayout (the library is not
// served): a FlowLayout of tags supplied by a TagAdapter, each wrapped in a checkable TagView. A
// tap on a tag checks or unchecks it. With a selection maximum of 1, checking a tag first unchecks
// the one checked before; with a larger maximum, taps beyond it are ignored; -1 (the default)
// means no limit. The listener hears every check change, then the new set of checked positions.
package com.lovejjfg.flowlayout_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class NormalFlowLayout extends FlowLayout {

    private final Set<Integer> selected = new HashSet<>();
    private int selectedMax = -1;
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);

        void onCheckChanged(TagView view, int position, boolean checked);
    }

    public NormalFlowLayout(Context context) {
        super(context);
    }

    public NormalFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmSelectedMax(int selectedMax) {
        this.selectedMax = selectedMax;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setTagAdapter(TagAdapter adapter) {
        removeAllViews();
        selected.clear();
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final TagView tagView = new TagView(getContext());
            View view = adapter.getView(this, i, adapter.getItem(i));
            view.setDuplicateParentStateEnabled(true);
            tagView.addView(view);
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            addView(tagView, lp);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(tagView, position);
                }
            });
        }
    }

    private void toggle(TagView tagView, int position) {
        if (tagView.isChecked()) {
            setChecked(tagView, position, false);
        } else {
            if (selectedMax == 1 && selected.size() == 1) {
                int previous = selected.iterator().next();
                setChecked((TagView) getChildAt(previous), previous, false);
            } else if (selectedMax > 0 && selected.size() >= selectedMax) {
                return;
            }
            setChecked(tagView, position, true);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }

    private void setChecked(TagView tagView, int position, boolean checked) {
        tagView.setChecked(checked);
        if (checked) {
            selected.add(position);
        } else {
            selected.remove(position);
        }
        if (onSelectListener != null) {
            onSelectListener.onCheckChanged(tagView, position, checked);
        }
    }
}
