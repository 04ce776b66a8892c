package com.ms.flowerlive.module.bean;

import java.util.List;

public class DynamicNewsListBean {
    public List<TrendMsgBean> list;
}
