// Transitional placeholder (not the real screen): it lets the trend screens that open ReleaseTopicTrendActivity
// compile while ReleaseTopicTrendActivity is not in the build yet. It is deleted when the real class compiles (the
// build fails on the duplicate class until then).
package com.ms.flowerlive.ui.trend.activity;

import android.content.Context;

import com.ms.flowerlive.ui.base.SimpleActivity;

public class ReleaseTopicTrendActivity extends SimpleActivity {
    public static void start(Context context, String theme, int topicId) {
    }
}
