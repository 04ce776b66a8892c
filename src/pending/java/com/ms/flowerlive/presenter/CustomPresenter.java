// Transitional placeholder (not the real presenter): it lets DaggerActivityComponent compile while
// CustomPresenter is not in the build yet. It is deleted when the real class compiles.
package com.ms.flowerlive.presenter;

import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.ui.base.BasePresenter;

public class CustomPresenter extends BasePresenter<Object> {

    public CustomPresenter(ApiService2 apiService) {
    }
}
