package com.ms.flowerlive.ui.base;

import android.app.Activity;

import com.ms.flowerlive.module.http.ApiService2;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A fragment with a presenter. An injection hook sets it (under either name); a fragment that
 * injects nothing gets one built from its type argument, as its Dagger factory would. It is then
 * attached to this fragment, and detached when the view ends.
 */
public class BaseFragment<T extends BasePresenter> extends SimpleFragment {
    protected T mPresenter;
    protected T presenter;

    /**
     * The host screen (the Follow and Active lists pass it on under this name).
     */
    protected SimpleActivity ApiService;

    @SuppressWarnings("unchecked")
    @Override
    void onInjected() {
        ApiService = activity;
        attachPresenter();
        if (mPresenter == null) {
            mPresenter = presenter != null ? presenter : createPresenter();
        }
        presenter = mPresenter;
        initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    protected void attachPresenter() {
    }

    protected void initPresenter() {
    }

    public T getPresenter() {
        return presenter;
    }

    /**
     * new P(ApiService2), then the host activity into its injected activity field, if it has one.
     */
    @SuppressWarnings("unchecked")
    private T createPresenter() {
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            Class<T> presenterClass = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
            T instance = presenterClass.getConstructor(ApiService2.class).newInstance(apiService);
            for (Field field : presenterClass.getFields()) {
                if (field.getName().equals("activity") && field.getType() == Activity.class) {
                    field.set(instance, mActivity);
                }
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }
}
