package com.ixdetec.bqmmplugin.rc.bqmmsdk.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the BQMM sticker SDK's sticker cell in a grid. With no sticker images it shows the
 * sticker's name. It is selected while held for a preview.
 */
public class EmojiFaceView extends TextView {

    public EmojiFaceView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void clearChecked() {
        setSelected(false);
    }
}
