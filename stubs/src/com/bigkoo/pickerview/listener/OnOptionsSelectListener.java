// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.OnOptionsSelectListener), written for this project.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** The chosen index of each column (0 for columns the picker does not have). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
