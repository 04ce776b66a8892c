// Part of the replacement for the RongCloud IM SDK (io.rong.*): a tab of the input bar's emoticon board:
// its icon in the tab strip and its page.
package io.rong.imkit.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface IEmoticonTab {
    Drawable obtainTabDrawable(Context context);

    View obtainTabPager(Context context);

    void onTableSelected(int position);
}
