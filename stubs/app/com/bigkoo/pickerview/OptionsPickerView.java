// Stand-in for Android-PickerView's com.bigkoo.pickerview.OptionsPickerView (old 2.x API; the
// library is not served). Instead of wheels, show() opens a plain list dialog of the first-level
// options; picking one lists its second-level options, then its third-level ones where there are
// any, and then the listener gets the chosen indices. Cancelling the dialog picks nothing.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private ArrayList<T> options1Items;
    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    private CharSequence title;
    private OnOptionsSelectListener optionsSelectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    /** The lower levels are always linked: level 2 lists the entries of the chosen level-1 item. */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** A list dialog does not wrap around, so this has no effect. */
    public void setCyclic(boolean cyclic) {
    }

    /** A list dialog does not wrap around, so this has no effect. */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
    }

    /** A list dialog has no preselected entry, so this has no effect. */
    public void setSelectOptions(int option1) {
    }

    /** A list dialog has no preselected entry, so this has no effect. */
    public void setSelectOptions(int option1, int option2) {
    }

    /** A list dialog has no preselected entry, so this has no effect. */
    public void setSelectOptions(int option1, int option2, int option3) {
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public void show() {
        showLevel(options1Items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int option1) {
                if (options2Items == null || option1 >= options2Items.size()
                        || options2Items.get(option1).isEmpty()) {
                    select(option1, 0, 0);
                    return;
                }
                showLevel(options2Items.get(option1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int option2) {
                        if (options3Items == null || option1 >= options3Items.size()
                                || option2 >= options3Items.get(option1).size()
                                || options3Items.get(option1).get(option2).isEmpty()) {
                            select(option1, option2, 0);
                            return;
                        }
                        showLevel(options3Items.get(option1).get(option2), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int option3) {
                                select(option1, option2, option3);
                            }
                        });
                    }
                });
            }
        });
    }

    private void showLevel(List<T> items, DialogInterface.OnClickListener onPick) {
        int size = items == null ? 0 : items.size();
        CharSequence[] labels = new CharSequence[size];
        for (int i = 0; i < size; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(labels, onPick)
                .show();
    }

    private void select(int option1, int option2, int option3) {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(option1, option2, option3);
        }
    }
}
