package com.ms.flowerlive.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.component.DaggerFragmentComponent;
import com.ms.flowerlive.component.FragmentComponent;
import com.ms.flowerlive.module.http.ApiService2;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A fragment without a presenter: inflates getLayoutId(), binds its views, then runs the
 * injection, view and data hooks. Its subscriptions end with its view.
 */
public class SimpleFragment extends Fragment {
    /**
     * The host, under the names the fragments use for it; set when the fragment is attached.
     */
    protected SkinActivity mContext;
    protected Context context;
    protected FragmentActivity hostContext;
    protected Activity mActivity;
    protected Activity attachedActivity;
    protected Activity mAttachActivity;
    protected Activity mHostActivity;
    protected SimpleActivity activity;

    protected ApiService2 apiService;
    protected ApiService2 dataManager;
    protected ApiService2 dataHelper;
    protected View mView;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private Unbinder unbinder;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        context = ctx;
        mContext = activity = (SimpleActivity) ctx;
        hostContext = activity;
        mActivity = attachedActivity = mAttachActivity = mHostActivity = activity;
        apiService = dataManager = dataHelper = MsApplication.getAppComponent().getApiService();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
        unbinder = ButterKnife.bind(this, view);
        injectDependencies();
        onInjected();
        initView();
        initViews();
        initData();
        refreshIfSelected();
    }

    /**
     * Runs after injectDependencies; BaseFragment attaches its presenter here.
     */
    void onInjected() {
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void injectDependencies() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    public void refreshIfSelected() {
    }

    protected FragmentComponent getFragmentComponent() {
        return DaggerFragmentComponent.builder().appComponent(MsApplication.getAppComponent()).build();
    }

    protected FragmentComponent getComponent() {
        return getFragmentComponent();
    }

    protected View findView(int id) {
        return getView().findViewById(id);
    }

    public void addSubscribe(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    public void addDisposable(Disposable disposable) {
        addSubscribe(disposable);
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
