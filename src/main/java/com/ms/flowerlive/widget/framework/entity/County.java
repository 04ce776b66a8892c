package com.ms.flowerlive.widget.framework.entity;

import java.util.Collections;
import java.util.List;

public class County implements LinkageItem {

    private final String areaName;

    public County(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String getName() {
        return areaName;
    }

    @Override
    public List<LinkageItem> getChildren() {
        return Collections.emptyList();
    }
}
