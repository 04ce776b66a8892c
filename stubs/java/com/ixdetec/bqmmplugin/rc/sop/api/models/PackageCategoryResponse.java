package com.ixdetec.bqmmplugin.rc.sop.api.models;

import java.util.List;

/**
 * Stand-in for the BQMM sticker store API's answer to a category list: the items and the list's
 * timestamp.
 */
public class PackageCategoryResponse<T> {

    private List<T> items;
    private Long timestamp;

    public List<T> getItems() {
        return items;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
