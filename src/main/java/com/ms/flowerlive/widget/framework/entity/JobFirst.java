package com.ms.flowerlive.widget.framework.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of work, with the jobs in it.
 */
public class JobFirst implements LinkageItem {

    private final String name;
    private final List<JobSecond> jobs = new ArrayList<>();

    public JobFirst(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<JobSecond> getChildren() {
        return jobs;
    }
}
