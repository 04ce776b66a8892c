// Part of the replacement for the RongCloud IM SDK (io.rong.*), on the app's modified kit: the chat input
// bar as extension modules see it (implemented by the app's widget.IMBottomView): its edit text, its
// conversation, its emoticon tabs (grouped by a tag) and the sticker send.
package io.rong.imkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;

import java.util.List;

import io.rong.imkit.emoticon.IEmoticonClickListener;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imlib.model.Conversation;

public interface IMBottomExtension {
    EditText getEdt();

    Context getIContext();

    String getTargetId();

    Conversation.ConversationType getConversationType();

    void addEmoticonTab(IEmoticonTab tab, String tag);

    /**
     * Adds the tab at pos within the tag's tabs; false when it was not added.
     */
    boolean addEmoticonTab(int pos, IEmoticonTab tab, String tag);

    void removeEmoticonTab(IEmoticonTab tab, String tag);

    List<IEmoticonTab> getEmoticonTabs(String tag);

    void refreshEmoticonTabIcon(IEmoticonTab tab, Drawable drawable);

    void setEmoticonTabBarAddClickListener(IEmoticonClickListener listener);

    void sendEmoji(Emoji emoji);
}
