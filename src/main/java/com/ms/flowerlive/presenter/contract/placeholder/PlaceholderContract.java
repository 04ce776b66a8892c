package com.ms.flowerlive.presenter.contract.placeholder;

public interface PlaceholderContract {
    void onStart();
}
