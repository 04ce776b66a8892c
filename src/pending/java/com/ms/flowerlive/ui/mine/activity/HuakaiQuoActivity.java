// Transitional placeholder (not the real screen): MineFragment opens HuakaiQuoActivity, which is not in the
// build yet. It is deleted when the real class compiles (the build fails on the duplicate class).
package com.ms.flowerlive.ui.mine.activity;

import com.ms.flowerlive.ui.base.SimpleActivity;

public class HuakaiQuoActivity extends SimpleActivity {
}
