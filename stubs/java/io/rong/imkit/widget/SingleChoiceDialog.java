// Part of the replacement for the RongCloud IM SDK (io.rong.*): a dialog to pick one item of a list, with
// OK and cancel buttons.
package io.rong.imkit.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

public class SingleChoiceDialog {
    private final Context context;
    private final List<String> items;
    private String title;
    private int selected;
    private DialogInterface.OnClickListener okListener;
    private DialogInterface.OnClickListener cancelListener;

    public SingleChoiceDialog(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnOKButtonListener(DialogInterface.OnClickListener listener) {
        okListener = listener;
    }

    public void setOnCancelButtonListener(DialogInterface.OnClickListener listener) {
        cancelListener = listener;
    }

    public int getSelectItem() {
        return selected;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items.toArray(new String[0]), selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = which;
                    }
                })
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .show();
    }
}
