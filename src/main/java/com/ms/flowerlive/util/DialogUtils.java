package com.ms.flowerlive.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.base.SkinActivity;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;
import com.ms.flowerlive.widget.dialog.ChooseVipDialog;
import com.ms.flowerlive.widget.dialog.VerifiedNoticeDialog;

import java.util.List;

/**
 * The app's dialogs: messages with one or two buttons, loading, lists and menus, the guardian
 * gift confirmation, a check box question, the phone check before a withdrawal and the VIP
 * choice. Each returns the dialog it shows.
 */
public class DialogUtils {

    // ---- one or two buttons ----

    /**
     * A message with a confirm button and, when cancelText is given, a cancel button.
     */
    private static AlertDialog message(Context context, CharSequence message,
                                       CharSequence okText, DialogInterface.OnClickListener okListener,
                                       CharSequence cancelText, DialogInterface.OnClickListener cancelListener,
                                       boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(okText, okListener)
                .setCancelable(cancelable);
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        return builder.show();
    }

    private static AlertDialog twoButtons(Context context, CharSequence msg, CharSequence okText,
                                          DialogInterface.OnClickListener okListener, CharSequence cancelText,
                                          DialogInterface.OnClickListener cancelListener) {
        return message(context, msg, okText, okListener, cancelText, cancelListener, true);
    }

    private static AlertDialog oneButton(Context context, CharSequence msg, CharSequence okText,
                                         DialogInterface.OnClickListener okListener) {
        return message(context, msg, okText, okListener, null, null, false);
    }

    public static AlertDialog showConfirmDialog(Context context, CharSequence msg, CharSequence okText,
                                                DialogInterface.OnClickListener okListener, CharSequence cancelText,
                                                DialogInterface.OnClickListener cancelListener) {
        return twoButtons(context, msg, okText, okListener, cancelText, cancelListener);
    }

    public static AlertDialog showTwoButtonDialog(Context context, CharSequence msg, CharSequence okText,
                                                  DialogInterface.OnClickListener okListener, CharSequence cancelText,
                                                  DialogInterface.OnClickListener cancelListener) {
        return twoButtons(context, msg, okText, okListener, cancelText, cancelListener);
    }

    public static AlertDialog showTextDialog(Context context, CharSequence msg, CharSequence okText,
                                             DialogInterface.OnClickListener okListener, CharSequence cancelText,
                                             DialogInterface.OnClickListener cancelListener) {
        return twoButtons(context, msg, okText, okListener, cancelText, cancelListener);
    }

    public static AlertDialog showConfirm(Context context, CharSequence msg, CharSequence okText,
                                          DialogInterface.OnClickListener okListener, CharSequence cancelText,
                                          DialogInterface.OnClickListener cancelListener) {
        return twoButtons(context, msg, okText, okListener, cancelText, cancelListener);
    }

    public static AlertDialog showDialog(Context context, CharSequence msg, CharSequence okText,
                                         DialogInterface.OnClickListener okListener, CharSequence cancelText,
                                         DialogInterface.OnClickListener cancelListener) {
        return twoButtons(context, msg, okText, okListener, cancelText, cancelListener);
    }

    public static AlertDialog show(Context context, CharSequence msg, CharSequence okText,
                                   DialogInterface.OnClickListener okListener, CharSequence cancelText,
                                   DialogInterface.OnClickListener cancelListener) {
        return twoButtons(context, msg, okText, okListener, cancelText, cancelListener);
    }

    /** Two buttons, message and button texts given as string resources. */
    public static AlertDialog showResDialog(Context context, int msgRes, int okRes,
                                            DialogInterface.OnClickListener okListener, int cancelRes,
                                            DialogInterface.OnClickListener cancelListener) {
        return twoButtons(context, context.getText(msgRes), context.getText(okRes), okListener,
                context.getText(cancelRes), cancelListener);
    }

    public static AlertDialog showDialog(Context context, int msgRes, int okRes,
                                         DialogInterface.OnClickListener okListener, int cancelRes,
                                         DialogInterface.OnClickListener cancelListener) {
        return showResDialog(context, msgRes, okRes, okListener, cancelRes, cancelListener);
    }

    public static AlertDialog show(Context context, int msgRes, int okRes,
                                   DialogInterface.OnClickListener okListener, int cancelRes,
                                   DialogInterface.OnClickListener cancelListener) {
        return showResDialog(context, msgRes, okRes, okListener, cancelRes, cancelListener);
    }

    /** One button; the dialog stays until it is pressed. */
    public static AlertDialog showTipDialog(Context context, CharSequence msg, CharSequence okText,
                                            DialogInterface.OnClickListener okListener) {
        return oneButton(context, msg, okText, okListener);
    }

    public static AlertDialog showConfirmDialog(Context context, CharSequence msg, CharSequence okText,
                                                DialogInterface.OnClickListener okListener) {
        return oneButton(context, msg, okText, okListener);
    }

    public static AlertDialog showOneButtonDialog(Context context, CharSequence msg, CharSequence okText,
                                                  DialogInterface.OnClickListener okListener) {
        return oneButton(context, msg, okText, okListener);
    }

    public static AlertDialog showSingleButtonDialog(Context context, CharSequence msg, CharSequence okText,
                                                     DialogInterface.OnClickListener okListener) {
        return oneButton(context, msg, okText, okListener);
    }

    public static AlertDialog showMessageDialog(Context context, CharSequence msg, CharSequence okText,
                                                DialogInterface.OnClickListener okListener) {
        return oneButton(context, msg, okText, okListener);
    }

    public static AlertDialog showAlert(Context context, CharSequence msg, CharSequence okText,
                                        DialogInterface.OnClickListener okListener) {
        return oneButton(context, msg, okText, okListener);
    }

    public static AlertDialog showDialog(Context context, CharSequence msg, CharSequence okText,
                                         DialogInterface.OnClickListener okListener) {
        return oneButton(context, msg, okText, okListener);
    }

    public static AlertDialog show(Context context, CharSequence msg, CharSequence okText,
                                   DialogInterface.OnClickListener okListener) {
        return oneButton(context, msg, okText, okListener);
    }

    /**
     * One button, with a cancel button too when cancelable is set.
     */
    public static AlertDialog showConfirmDialog(Context context, CharSequence msg, CharSequence okText,
                                                DialogInterface.OnClickListener okListener, boolean cancelable) {
        return message(context, msg, okText, okListener,
                cancelable ? context.getText(R.string.utils_cancel) : null, null, cancelable);
    }

    /**
     * Asks the user to grant the permissions the app needs; the listener runs on confirm.
     */
    public static AlertDialog show(Context context, DialogInterface.OnClickListener okListener) {
        return twoButtons(context, context.getText(R.string.utils_permission_tips),
                context.getText(R.string.utils_permission_open), okListener,
                context.getText(R.string.utils_cancel), null);
    }

    // ---- loading ----

    public static Dialog showLoadingDialog(Context context, String msg, boolean cancelable) {
        Dialog dialog = new Dialog(context, R.style.DialogLoading);
        View view = View.inflate(context, R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.tv_loading_msg)).setText(msg);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static Dialog showLoading(Context context, String msg, boolean cancelable) {
        return showLoadingDialog(context, msg, cancelable);
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void dismiss(Dialog dialog) {
        dismissDialog(dialog);
    }

    // ---- lists ----

    /**
     * A list of texts at the bottom of the screen, the selected one (if any) marked; picking one
     * closes the dialog and tells the listener. The cancel button closes it too.
     */
    private static Dialog list(Context context, List<String> items, final int selected,
                               final BaseQuickAdapter.OnItemClickListener listener, CharSequence cancelText,
                               final DialogInterface.OnClickListener cancelListener) {
        final Dialog dialog = new Dialog(context, R.style.DialogBottom);
        View view = View.inflate(context, R.layout.dialog_list, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_dialog_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final int selectedColor = context.getResources().getColor(R.color.utils_item_selected);
        final int normalColor = context.getResources().getColor(R.color.utils_item_text);
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dialog_list, items) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_dialog_item, item);
                helper.setTextColor(R.id.tv_dialog_item,
                        helper.getAdapterPosition() == selected ? selectedColor : normalColor);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(a, v, position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        TextView cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        cancel.setText(cancelText != null ? cancelText : context.getText(R.string.utils_cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    public static Dialog showListDialog(Context context, List<String> items, int selected,
                                        BaseQuickAdapter.OnItemClickListener listener, CharSequence cancelText,
                                        DialogInterface.OnClickListener cancelListener) {
        return list(context, items, selected, listener, cancelText, cancelListener);
    }

    public static Dialog showSelectDialog(Context context, List<String> items, int selected,
                                          BaseQuickAdapter.OnItemClickListener listener, CharSequence cancelText,
                                          DialogInterface.OnClickListener cancelListener) {
        return list(context, items, selected, listener, cancelText, cancelListener);
    }

    public static Dialog showMenuDialog(Context context, List<String> items,
                                        BaseQuickAdapter.OnItemClickListener listener, CharSequence cancelText,
                                        DialogInterface.OnClickListener cancelListener) {
        return list(context, items, -1, listener, cancelText, cancelListener);
    }

    // ---- special ----

    /**
     * Confirms sending the guardian gift: its picture, its price, and to whom (sex "1" is a man).
     */
    public static Dialog showGiftDialog(Context context, String giftUrl, String price, String sex,
                                        final DialogInterface.OnClickListener okListener,
                                        final DialogInterface.OnClickListener cancelListener) {
        final Dialog dialog = new Dialog(context, R.style.DialogLoading);
        View view = View.inflate(context, R.layout.dialog_gift_confirm, null);
        ImageLoader.loadWithPlaceholder(context, ImageUrlUtils.getGiftUrl(giftUrl), R.drawable.ic_gift_preload,
                (ImageView) view.findViewById(R.id.iv_dialog_gift));
        ((TextView) view.findViewById(R.id.tv_dialog_gift_tips)).setText(context.getString(
                R.string.utils_guard_tips, "1".equals(sex) ? "他" : "她"));
        ((TextView) view.findViewById(R.id.tv_dialog_gift_price)).setText(context.getString(
                R.string.utils_gift_price, price));
        view.findViewById(R.id.tv_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    okListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    public static Dialog showGiftConfirmDialog(Context context, String giftUrl, String price, String sex,
                                               DialogInterface.OnClickListener okListener,
                                               DialogInterface.OnClickListener cancelListener) {
        return showGiftDialog(context, giftUrl, price, sex, okListener, cancelListener);
    }

    public static Dialog show(Context context, String giftUrl, String price, String sex,
                              DialogInterface.OnClickListener okListener,
                              DialogInterface.OnClickListener cancelListener) {
        return showGiftDialog(context, giftUrl, price, sex, okListener, cancelListener);
    }

    /**
     * A question with a check box under it; both listeners get the box's state.
     */
    public static AlertDialog showCheckBoxDialog(Context context, String title, String checkText, boolean checked,
                                                 String msg, String okText,
                                                 final DialogInterface.OnMultiChoiceClickListener okListener,
                                                 String cancelText,
                                                 final DialogInterface.OnMultiChoiceClickListener cancelListener) {
        View view = View.inflate(context, R.layout.dialog_check_box, null);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_dialog);
        checkBox.setText(checkText);
        checkBox.setChecked(checked);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg).setView(view);
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (okListener != null) {
                    okListener.onClick(dialog, which, checkBox.isChecked());
                }
            }
        });
        builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, which, checkBox.isChecked());
                }
            }
        });
        return builder.show();
    }

    /**
     * Before a withdrawal: the user proves the bound phone with a text message code; the listener
     * runs once the phone is confirmed.
     */
    public static VerifiedNoticeDialog showCashConfirmDialog(SkinActivity activity,
                                                             DialogInterface.OnClickListener okListener) {
        return new VerifiedNoticeDialog.Builder(activity).setPositiveButton(okListener).show();
    }

    /**
     * The VIP products to choose from, listed by the given adapter.
     */
    public static ChooseVipDialog showChooseVipDialog(Context context, RecyclerView.Adapter<?> adapter) {
        ChooseVipDialog dialog = new ChooseVipDialog(context, adapter);
        dialog.show();
        return dialog;
    }
}
