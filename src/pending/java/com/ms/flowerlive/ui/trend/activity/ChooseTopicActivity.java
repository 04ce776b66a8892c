// Transitional placeholder (not the real screen): it lets the trend screens that open ChooseTopicActivity
// compile while ChooseTopicActivity is not in the build yet. It is deleted when the real class compiles (the
// build fails on the duplicate class until then).
package com.ms.flowerlive.ui.trend.activity;

import com.ms.flowerlive.ui.base.SimpleActivity;

public class ChooseTopicActivity extends SimpleActivity {}
