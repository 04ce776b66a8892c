package com.ms.flowerlive.ui.mine.module;

public class GetCodeBean {
    
}
