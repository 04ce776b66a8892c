package com.ms.flowerlive.widget.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class City implements LinkageItem {

    private final String areaName;
    private final List<County> counties = new ArrayList<>();

    public City(String areaName) {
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
    public List<County> getChildren() {
        return counties;
    }
}
