/*
 * Both callbacks answer the push SDK with a boolean: an arrival always answers false, and a click
 * answers true only when MsApplication.hostName is non-empty.
 */
package com.ms.flowerlive.ui.msg.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.ui.main.activity.WelcomeActivity;
import com.ms.flowerlive.util.LogUtils2;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 *接收融云推送消息，收到 live 推送时打开起始页
 */
public class SealNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        String str = pushNotificationMessage.getPushData();
        if("live".equals(str)) {
            Intent intent = new Intent(context,WelcomeActivity.class);
            // Starting an activity from a non-activity context such as this receiver's requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        LogUtils2.debug("收到消息了"+str);
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        LogUtils2.debug("  onNotificationMessageClicked  "+ "点击消息了"+"   ");

        // TextUtils.isEmpty is true for both null and an empty string, so either value of this
        // static field gives false.
        return !TextUtils.isEmpty(MsApplication.hostName);
    }
}
