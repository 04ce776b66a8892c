package com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk;

import java.util.List;

/**
 * Stand-in for the BQMM sticker SDK's result callback, under the SDK's own shrunk name as the
 * app calls it: a(List) hands over a page of results, a(String) an error.
 */
public interface e<T> {

    void a(List<T> list);

    void a(String error);
}
