// Part of the replacement for the RongCloud IM SDK (io.rong.*): told of a tap on the emoticon board's "add"
// button.
package io.rong.imkit.emoticon;

import android.view.View;

public interface IEmoticonClickListener {
    void onAddClick(View v);
}
