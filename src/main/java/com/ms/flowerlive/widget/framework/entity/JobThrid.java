package com.ms.flowerlive.widget.framework.entity;

import java.util.Collections;
import java.util.List;

/**
 * A speciality within a job.
 */
public class JobThrid implements LinkageItem {

    private final String name;

    public JobThrid(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<LinkageItem> getChildren() {
        return Collections.emptyList();
    }
}
