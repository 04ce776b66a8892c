package com.ms.flowerlive.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ms.flowerlive.AppTestBase;
import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.video.activity.CallLiveActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.Supplier;

import flowerlive.backend.Store;
import flowerlive.backend.VideoSession;

/**
 * Video calls: made from a profile, answered from an invite, and what happens in and after them.
 */
public class CallTest extends AppTestBase {

    @Before
    public void freshServer() {
        server.stop();
        startServer();
        // The rings are played; Robolectric decodes no media, so every file is a short one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void callFromProfileInvitesAndHangingUpEndsTheSession() {
        online("100001");
        CustomerInfoActivity profile = openProfile(openMain("13800000002"), "100001");
        profile.findViewById(R.id.ll_chat_video).performClick();
        CallLiveActivity call = (CallLiveActivity) start(nextStarted(profile));
        VideoSession s = state(() -> store().videoSessions.values().iterator().next());
        waitUntil(() -> visibleTexts(call).contains("小雨"));
        assertTrue(visibleTexts(call).contains("正在呼叫…"));
        waitUntil(() -> relayed("100002", "100001", "\"isInvite\":0").contains(s.sessionNo));

        call.findViewById(R.id.iv_call_hand_up).performClick();
        waitUntil(() -> "cancel".equals(state(() -> s.status)));
        assertTrue(call.isFinishing());
        assertTrue(relayed("100002", "100001", "\"isInvite\":1").contains(s.sessionNo));
        assertEquals("cancel", state(() -> store().callRecords.get(0).status));
    }

    private static Store store() {
        return server.store();
    }

    private static <T> T state(Supplier<T> read) {
        synchronized (server.store()) {
            return read.get();
        }
    }

    private static void online(String customerId) {
        state(() -> store().openSession(store().user(customerId)));
    }

    /** The contents of the IM messages one customer sent another, that hold the text. */
    private static String relayed(String from, String to, String text) {
        return state(() -> {
            StringBuilder found = new StringBuilder();
            for (com.google.gson.JsonObject m : store().messages) {
                String content = m.get("content").getAsString();
                if (from.equals(m.get("senderUserId").getAsString()) && to.equals(m.get("targetId").getAsString())
                        && content.contains(text)) {
                    found.append(content);
                }
            }
            return found.toString();
        });
    }

    private CustomerInfoActivity openProfile(Activity from, String customerId) {
        CustomerInfoActivity.start(from, customerId, false);
        CustomerInfoActivity profile = (CustomerInfoActivity) start(nextStarted(from));
        waitUntil(() -> visibleTexts(profile).contains(customerId));
        return profile;
    }
}
