// Stand-in for lovejjfg's com.lovejjfg.flowlayout_lib.TagView (the library is not served): the
// checkable frame a NormalFlowLayout puts around each view of its adapter. The wrapped view shares
// the frame's drawable state, so a selector background on it shows the checked (and selected)
// state.
package com.lovejjfg.flowlayout_lib;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class TagView extends FrameLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private boolean checked;

    public TagView(Context context) {
        super(context);
    }

    /** The view the adapter supplied. */
    public View getTagView() {
        return getChildAt(0);
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            setSelected(checked);
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
