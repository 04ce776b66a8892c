package com.ms.flowerlive.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scrolls a list back to its first row: a jump to a few rows from the top, then a smooth scroll,
 * so that a long list does not animate through every row.
 */
public class RecyclerScrollUtil {

    private static final int JUMP_ROWS = 10;

    public static void scrollToTop(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findFirstVisibleItemPosition() > JUMP_ROWS) {
            recyclerView.scrollToPosition(JUMP_ROWS);
        }
        recyclerView.smoothScrollToPosition(0);
    }
}
