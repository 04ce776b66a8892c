package com.ixdetec.bqmmplugin.rc.bqmmsdk.ui.store;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the BQMM sticker SDK's sticker store screen. The store service is not rebuilt, so
 * the screen closes at once.
 */
public class EmojiPackageList extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
