package com.ms.flowerlive.widget.framework.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A job, with its specialities when it has any.
 */
public class JobSecond implements LinkageItem {

    private final String name;
    private final List<JobThrid> specialities = new ArrayList<>();

    public JobSecond(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<JobThrid> getChildren() {
        return specialities;
    }
}
