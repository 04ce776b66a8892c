package com.ms.flowerlive.ui.trend.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Publishes a picture trend in a topic: ReleaseTrendActivity with the topic shown and sent along.
 */
public class ReleaseTopicTrendActivity extends ReleaseTrendActivity {

    public static void start(Context context, String theme, int topicId) {
        context.startActivity(new Intent(context, ReleaseTopicTrendActivity.class)
                .putExtra("theme", theme).putExtra("topicId", topicId));
    }
}
