package com.ms.flowerlive.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.component.ActivityComponent;
import com.ms.flowerlive.component.DaggerActivityComponent;
import com.ms.flowerlive.di.module.ActivityModule;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.PreferenceHelper;
import com.ms.flowerlive.widget.EditPhoneNum;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.Disposable;

/**
 * A screen without a presenter. onCreate runs one flow: layout, view binding, fields, injection
 * hooks, view hooks, data hooks, listener hooks. Subclasses override only the hooks they need.
 */
public class SimpleActivity extends SkinActivity {
    protected SimpleActivity context;
    protected SimpleActivity mContext;
    protected SimpleActivity mActivity;
    protected SimpleActivity activity;

    /**
     * The one API object, under the names the screens use for it.
     */
    protected ApiService2 mApiService;
    protected ApiService2 mDataManager;
    protected ApiService2 apiHelper;
    protected ApiService2 mApiHelper;
    protected ApiService2 accountApi;
    protected ApiService2 httpHelper;
    protected ApiService2 ApiService;

    protected PreferenceHelper preferenceHelper;

    private Unbinder unbinder;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = mContext = mActivity = activity = this;
        mApiService = mDataManager = apiHelper = mApiHelper = accountApi = httpHelper = ApiService = apiService;
        preferenceHelper = MsApplication.getPreferenceHelper();

        int layoutId = getLayoutId() != 0 ? getLayoutId() : getLayout();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        unbinder = ButterKnife.bind(this);

        injectDependencies();
        initInject();
        initInjector();
        inject();
        onInjected();

        parseIntent();
        onViewCreated();
        initView();
        initViews();
        setUpCall();

        initData();
        initEventAndData();
        initViewAndData();

        initListener();
        initListeners();
        setListeners();
        setupListeners();
    }

    /**
     * Runs after the injection hooks; BaseActivity attaches its presenter here.
     */
    void onInjected() {
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getLayout() {
        return 0;
    }

    protected void injectDependencies() {
    }

    /**
     * The activity graph for this screen; the screens reach it under three names.
     */
    protected ActivityComponent getActivityComponent() {
        return DaggerActivityComponent.builder()
                .appComponent(MsApplication.getAppComponent())
                .activityModule(new ActivityModule(this))
                .build();
    }

    protected ActivityComponent getComponent() {
        return getActivityComponent();
    }

    protected ActivityComponent getAppComponent() {
        return getActivityComponent();
    }

    protected void initInject() {
    }

    protected void initInjector() {
    }

    protected void inject() {
    }

    protected void parseIntent() {
    }

    protected void onViewCreated() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void setUpCall() {
    }

    protected void initData() {
    }

    protected void initEventAndData() {
    }

    protected void initViewAndData() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void setListeners() {
    }

    protected void setupListeners() {
    }

    /**
     * The same as addSubscribe, under the name two screens use.
     */
    public void addSubscrebe(Disposable disposable) {
        addDisposable(disposable);
    }

    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    public void openPage(Intent intent) {
        startActivity(intent);
    }

    public void startPage(Intent intent) {
        startActivity(intent);
    }

    public void startNewActivity(Intent intent) {
        startActivity(intent);
    }

    public void launch(Intent intent) {
        startActivity(intent);
    }

    public void jump(Intent intent) {
        startActivity(intent);
    }

    public void jumpForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * Puts the cursor in the field and raises the keyboard.
     */
    protected void focusEditText(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setSelection(editText.getText().length());
        }
        showSoftInput(view);
    }

    protected void focusInput(View view) {
        focusEditText(view);
    }

    protected void initPhoneInput(EditPhoneNum input) {
        focusEditText(input);
    }

    /**
     * The base opens no dialog of its own, so there is none to close here.
     */
    protected void closeDialog() {
    }

    /**
     * A loading dialog over the screen, until hideLoading.
     */
    protected void showLoading(boolean cancelable) {
        hideLoading();
        loadingDialog = DialogUtils.showLoading(this, "加载中...", cancelable);
    }

    protected void hideLoading() {
        DialogUtils.dismissDialog(loadingDialog);
        loadingDialog = null;
    }

    protected void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
