package com.ixdetec.bqmmplugin.rc.bqmmsdk.utils;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.EmojiPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the BQMM sticker SDK's package settings: the user's package order, the store's
 * recommended packages and the packages the user removed, kept in memory for the life of the
 * process. The store list's timestamp is not kept: nothing reads it back.
 */
public class PackageStore {

    private static final PackageStore INSTANCE = new PackageStore();
    private List<String> packageOrder;
    private List<EmojiPackage> recommendPackages;
    private final List<String> removedPackages = new ArrayList<>();

    public static PackageStore getInstance() {
        return INSTANCE;
    }

    /** The saved order of package guids, or null before one is saved. */
    public List<String> getPackageOrder() {
        return packageOrder == null ? null : new ArrayList<>(packageOrder);
    }

    /** The order in its older JSON form; this store never holds one. */
    public String getPackageOrderJson() {
        return null;
    }

    public void savePackageOrder(List<String> order) {
        packageOrder = new ArrayList<>(order);
    }

    public List<EmojiPackage> getRecommendPackages() {
        return recommendPackages;
    }

    public void saveRecommendPackages(List<EmojiPackage> packages) {
        recommendPackages = packages;
    }

    public List<String> getRemovedPackages() {
        return removedPackages;
    }

    public void saveTimestamp(Long timestamp) {
    }
}
