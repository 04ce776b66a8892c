package com.ms.flowerlive.ui.msg.activity;

import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.base.SimpleActivity;

public class SubConversationListActivtiy extends SimpleActivity {
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_subconversation_list;
    }
    
    @Override
    protected void initView() {
    
    
    }
    
    @Override
    protected void initData() {
    
    }
}
