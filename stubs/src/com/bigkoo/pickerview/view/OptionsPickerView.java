// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView), written for this project:
// the columns are shown one after the other as lists in an AlertDialog.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * A picker of one column (setNPicker) or two linked columns (setPicker: the second column's list
 * depends on the first choice). Items are shown by their toString().
 */
public class OptionsPickerView {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title;
    private List<?> options1Items;
    private List<? extends List<?>> options2Items;
    private int option1;
    private int option2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title,
                             int option1, int option2) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.option1 = option1;
        this.option2 = option2;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    /** One column of items. */
    public void setNPicker(List<?> items) {
        options1Items = items;
        options2Items = null;
    }

    /** Two linked columns: options2Items.get(i) is the second column after choosing item i. */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
    }

    public void setSelectOptions(int option1) {
        this.option1 = option1;
    }

    public void show() {
        choose(options1Items, option1, (dialog, which) -> {
            // A tap picks at once; the library reports only after its confirm button.
            dialog.dismiss();
            if (options2Items == null) {
                listener.onOptionsSelect(which, 0, 0, ((AlertDialog) dialog).getListView());
                return;
            }
            final int first = which;
            // Resets to 0 when the first choice changes, like the library with
            // isRestoreItem(true).
            choose(options2Items.get(first), first == option1 ? option2 : 0, (dialog2, second) -> {
                dialog2.dismiss();
                listener.onOptionsSelect(first, second, 0, ((AlertDialog) dialog2).getListView());
            });
        });
    }

    private void choose(List<?> items, int checked, android.content.DialogInterface.OnClickListener onClick) {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        new AlertDialog.Builder(context).setTitle(title).setSingleChoiceItems(labels, checked, onClick).show();
    }
}
