// Part of the replacement for the RongCloud IM SDK (io.rong.*): stops voice playback when a phone call
// rings or starts while a chat is open.
package io.rong.imkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import io.rong.imkit.manager.AudioPlayManager;

public class RongKitReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction()) || TelephonyManager.EXTRA_STATE_RINGING.equals(state)
                || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            AudioPlayManager.getInstance().stopPlay();
        }
    }
}
