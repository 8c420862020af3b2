/*
 * Shows a dialog with a time, a heart count and a member count, taken as strings from the fragment
 * arguments under the keys time, heartCount and totalMemberCount. Back presses and outside taps
 * cannot dismiss it. Its one button posts a new LiveEvent on the default EventBus for any
 * subscriber to act on.
 */
package com.jx.flutter_jx.live;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.model.LiveEvent;

import org.greenrobot.eventbus.EventBus;

public class FinishDetailDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialogView = new Dialog(getActivity(), R.style.dialog);
        dialogView.setContentView(R.layout.dialog_publish_detail);
        // Because the dialog is not cancelable and the button below does not dismiss it, closing
        // the dialog is left to whatever handles the event.
        dialogView.setCancelable(false);
        TextView btn_cancel = (TextView) dialogView.findViewById(R.id.anchor_btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveEvent event = new LiveEvent();
                EventBus.getDefault().post(event);
            }
        });

        TextView tv_time = (TextView) dialogView.findViewById(R.id.tv_time);
        TextView tv_admires = (TextView) dialogView.findViewById(R.id.tv_admires);
        TextView tv_members = (TextView) dialogView.findViewById(R.id.tv_members);
        // getArguments must not be null. A missing key yields null, which a TextView shows as
        // empty text.
        tv_time.setText(getArguments().getString("time"));
        tv_admires.setText(getArguments().getString("heartCount"));
        tv_members.setText(getArguments().getString("totalMemberCount"));

        return dialogView;
    }

}
