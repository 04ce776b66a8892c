// Transitional placeholder (not the real screen): it lets component/ActivityComponent and
// DaggerActivityComponent compile while VerificationPhoneActivity is not in the build yet. It is deleted when the
// real class compiles (the build fails on the duplicate class until then).
package com.ms.flowerlive.ui.setting.activity;

import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.ui.base.SimpleActivity;

public class VerificationPhoneActivity extends SimpleActivity {
    RealmHelper realmHelper;
}
