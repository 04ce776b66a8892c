package com.ms.flowerlive.widget.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class Province implements LinkageItem {

    private final String areaName;
    private final List<City> cities = new ArrayList<>();

    public Province(String areaName) {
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
    public List<City> getChildren() {
        return cities;
    }
}
