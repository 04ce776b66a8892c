package com.ms.flowerlive.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.ms.flowerlive.AppTestBase;
import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.msg.activity.ConversationActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import io.rong.imlib.RongIMClient;

/**
 * One conversation, opened from a profile as a user opens it.
 */
public class ChatTest extends AppTestBase {
    private static final int PRIVATE = 1;

    @Before
    public void freshServer() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        stopServer();
        startServer();
    }

    @Test
    public void aChatOpensFromAProfileWithTheTitleThePeerAndTheHistory() {
        imSend("100001", "100002", PRIVATE, "RC:TxtMsg", "{\"content\":\"在吗\",\"extra\":\"{\\\"tradeType\\\":-1}\"}");
        ConversationActivity chat = openChat("13800000002", "100001");

        waitForTexts(chat, "小雨", "文明聊天，谨防诈骗", "在吗", "涉及转账、借钱请提高警惕", "晚安，好梦");
    }

    private void waitForTexts(Activity screen, String... texts) {
        try {
            waitUntil(() -> visibleTexts(screen).containsAll(Arrays.asList(texts)));
        } catch (AssertionError e) {
            throw new AssertionError("on screen: " + visibleTexts(screen), e);
        }
    }

    private ConversationActivity openChat(String phone, String targetId) {
        MainActivity main = openMain(phone);
        waitUntil(() -> RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        CustomerInfoActivity.start(main, targetId, false);
        CustomerInfoActivity profile = (CustomerInfoActivity) start(nextStarted(main));
        waitUntil(() -> visibleTexts(profile).contains(targetId));
        profile.findViewById(R.id.ll_chat_im).performClick();
        Intent open = nextStarted(profile);
        ResolveInfo screen = profile.getPackageManager().resolveActivity(open, 0);
        ConversationActivity chat = (ConversationActivity) start(new Intent(open).setComponent(new ComponentName(profile, screen.activityInfo.name)));
        // The first chat opens the sticker board with a guide over it: the user taps the guide, then closes the board.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "点这里可以发送表情");
        chat.findViewById(R.id.iv_emoji).performClick();
        return chat;
    }
}
