package com.ms.flowerlive.ui.mine.module;

public class CheckBean {
    public String envClassifier;
}
