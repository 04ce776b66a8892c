package com.ms.flowerlive.ui.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A presenter talks to its view through mView, which is null once the view has left. Its
 * subscriptions end when the view leaves.
 */
public class BasePresenter<V> {
    protected V mView;

    private CompositeDisposable disposables;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
        if (disposables != null) {
            disposables.clear();
        }
    }

    public void addSubscribe(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void addDisposable(Disposable disposable) {
        addSubscribe(disposable);
    }

    public void addSubscription(Disposable disposable) {
        addSubscribe(disposable);
    }
}
