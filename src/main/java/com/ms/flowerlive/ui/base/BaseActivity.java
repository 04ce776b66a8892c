package com.ms.flowerlive.ui.base;

/**
 * A screen with a presenter. The component sets the presenter (under both names) in an injection
 * hook or in setupView; it is then attached to this screen, and detached when the screen ends.
 */
public class BaseActivity<T extends BasePresenter> extends SimpleActivity {
    protected T mPresenter;
    protected T presenter;

    @SuppressWarnings("unchecked")
    @Override
    void onInjected() {
        setupView();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    protected void setupView() {
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
