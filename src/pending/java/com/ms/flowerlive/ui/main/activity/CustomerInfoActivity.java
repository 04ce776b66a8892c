// Transitional placeholder (not the real screen): it lets component/ActivityComponent and
// DaggerActivityComponent compile while CustomerInfoActivity is not in the build yet. It is deleted when the
// real class compiles (the build fails on the duplicate class until then).
package com.ms.flowerlive.ui.main.activity;

import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.presenter.CustomPresenter;
import com.ms.flowerlive.ui.base.BaseActivity;

public class CustomerInfoActivity extends BaseActivity<CustomPresenter> {
    RealmHelper realmHelper;
}
