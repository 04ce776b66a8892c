package com.ms.flowerlive.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * Developer menu: shows the app's server address (the setting flowerlive.api) and sets a new one
 * for the clients that are made after it.
 */
public class ChooseAddressDialog {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public void show() {
            final EditText address = new EditText(context);
            address.setText(System.getProperty("flowerlive.api", "http://127.0.0.1:8080/"));
            new AlertDialog.Builder(context)
                    .setTitle("服务器地址")
                    .setView(address)
                    .setPositiveButton("确定", (dialog, which) -> System.setProperty("flowerlive.api", address.getText().toString().trim()))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }
}
