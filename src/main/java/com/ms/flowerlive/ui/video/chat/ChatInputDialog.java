package com.ms.flowerlive.ui.video.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ms.baselibrary.widget.dialog.CommonDialog;
import com.ms.flowerlive.R;

/**
 * The text input of a call's chat, at the bottom of the screen; a sent text closes it.
 */
public class ChatInputDialog {
    private CommonDialog dialog;
    private OnSendListener listener;

    public void setOnSendListener(OnSendListener listener) {
        this.listener = listener;
    }

    public void show(Context context) {
        if (dialog != null) {
            dialog.show();
            return;
        }
        dialog = new CommonDialog.Builder(context)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentView(R.layout.dialog_chat_input)
                .setOnClickListener(R.id.tv_send, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditText input = (EditText) dialog.getView(R.id.edt_chat_input);
                        String text = input.getText().toString().trim();
                        if (TextUtils.isEmpty(text)) {
                            return;
                        }
                        input.setText("");
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onSend(text);
                        }
                    }
                })
                .fromBottom().fullWidth()
                .show();
    }

    public interface OnSendListener {
        void onSend(String text);
    }
}
