package com.ms.flowerlive.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.iflytek.cloud.SpeechRecognizer;
import com.ms.flowerlive.util.LogUtils2;

/**
 * Transcribes a sent voice clip with the speech SDK, off the main thread.
 */
public class XunFeiService extends IntentService {

    public XunFeiService() {
        super("XunFeiService");
    }

    public static void startRecognition(Context context, String path, String targetId) {
        context.startService(new Intent(context, XunFeiService.class).putExtra("path", path).putExtra("targetId", targetId));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String text = SpeechRecognizer.createRecognizer(this).recognize(intent.getStringExtra("path"));
        LogUtils2.d("XunFeiService", intent.getStringExtra("targetId") + ": " + text);
    }
}
