// Part of the replacement for the RongCloud IM SDK (io.rong.*): the customer-service rating dialog. The
// replacement runs no customer service; the dialog only reports OK as submit and cancel as cancel.
package io.rong.imkit.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CSEvaluateDialog extends AlertDialog {
    private EvaluateClickListener clickListener;

    public interface EvaluateClickListener {
        void onEvaluateSubmit();

        void onEvaluateCanceled();
    }

    public CSEvaluateDialog(Context context, String targetId) {
        super(context);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null) {
                    clickListener.onEvaluateSubmit();
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null) {
                    clickListener.onEvaluateCanceled();
                }
            }
        });
    }

    public void setClickListener(EvaluateClickListener listener) {
        clickListener = listener;
    }

    public void showStarMessage(boolean isResolved) {
        show();
    }

    public void showRobot(boolean isResolved) {
        show();
    }

    public void showStar(String message) {
        setMessage(message);
        show();
    }

    public void destroy() {
        dismiss();
    }
}
