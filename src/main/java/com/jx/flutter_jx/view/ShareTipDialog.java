/*
 * Shows a tip dialog whose single button counts down from five seconds. Pressing the button or
 * letting the countdown expire calls the share callback with the placeholder arguments "d" and "d"
 * and closes the dialog. A Timer thread posts one message per second to a Handler bound to the
 * creating thread, which updates the button text. dismiss cancels the timer.
 */
package com.jx.flutter_jx.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.listener.OnShareClickInterface;

import java.util.Timer;
import java.util.TimerTask;

public class ShareTipDialog extends Dialog implements View.OnClickListener {

    private Button button;

    OnShareClickInterface mClickInterface;

    Timer timer;

    public ShareTipDialog(Context context, OnShareClickInterface clickInterface) {
        super(context);

        mClickInterface=clickInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_share_pop_tip);

        button=(Button) findViewById(R.id.btn_got_it);
        // time is still 5 at this point, so the label starts as "知道了(5s)".
        button.setText("知道了("+time+"s)");
        button.setOnClickListener(this);

        timer=new Timer();
        TimerTask task=new TimerTask() {
            @Override
            public void run() {

                // The Timer runs on its own thread, so it only posts a message and leaves the
                // button update to the handler.
                Message message=new Message();
                message.what=1;
                handler.sendMessage(message);
            }
        };
        // The first tick comes after one second, and further ticks follow every second.
        timer.schedule(task,1000,1000);
    }

    int time=5;

    // Counts down once per second and closes the dialog when the time is up
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what==1){
                 time--;

                // The label shows 4 down to 0 on the first five ticks. The sixth tick brings time
                // to -1 and closes the dialog about six seconds after creation.
                if (time<0){
                    dismiss();
                    mClickInterface.onShareClick("d","d");

                }else {
                    button.setText("知道了("+time+"s)");
                }

            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btn_got_it){
            mClickInterface.onShareClick("d","d");

            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // timer is null if dismiss runs before onCreate.
        if (timer!=null){
            timer.cancel();
        }

        super.dismiss();

    }


}
