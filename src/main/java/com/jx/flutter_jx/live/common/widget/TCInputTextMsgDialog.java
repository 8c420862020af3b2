/*
 * Bottom-anchored dialog for typing a room message. The send button and the keyboard's send action
 * both run send(). send() passes the trimmed text and the danmu checkbox state to the listener,
 * then empties the field and closes the dialog.
 */
package com.jx.flutter_jx.live.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jx.flutter_jx.R;

/**
 * 直播间底部的文字输入框: 输入一条消息, 可选作为弹幕发送
 */
public class TCInputTextMsgDialog extends Dialog {

    public interface OnTextSendListener {
        void onTextSend(String msg, boolean danmuOpen);
    }

    private OnTextSendListener mOnTextSendListener;
    private EditText mInput;
    private CheckBox mDanmu;

    public TCInputTextMsgDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setmOnTextSendListener(OnTextSendListener listener) {
        mOnTextSendListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_text);
        // Called after setContentView so the window already exists; pins the dialog to the bottom
        // edge.
        getWindow().setGravity(Gravity.BOTTOM);
        mInput = findViewById(R.id.et_input_message);
        mDanmu = findViewById(R.id.barrage_btn);
        TextView send = findViewById(R.id.confirm_btn);
        send.setOnClickListener(v -> send());
        mInput.setOnEditorActionListener((v, actionId, event) -> {
            // Only the send action is consumed; other editor actions fall through to default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
    }

    private void send() {
        // The text is trimmed, so "  hi " arrives as "hi". An empty input still reaches the
        // listener as an empty string.
        String msg = mInput.getText().toString().trim();
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(msg, mDanmu.isChecked());
        }
        // The field is cleared and the dialog dismissed even when no listener is set, so the next
        // open starts blank.
        mInput.setText("");
        dismiss();
    }
}
