package com.ms.flowerlive.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ms.flowerlive.R;

/**
 * The VIP products to buy, in a list at the bottom of the screen; the adapter's item clicks buy.
 */
public class ChooseVipDialog extends Dialog {

    public ChooseVipDialog(Context context, RecyclerView.Adapter<?> adapter) {
        super(context, R.style.DialogBottom);
        View view = View.inflate(context, R.layout.dialog_choose_vip, null);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_vip);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        view.findViewById(R.id.iv_vip_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
