// Part of the replacement for the RongCloud IM SDK (io.rong.*): told of a tap on a public service menu item.
package io.rong.imkit;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.PublicServiceMenuItem;

public interface IPublicServiceMenuClickListener {
    /**
     * Returns true when it handled the tap.
     */
    boolean onClick(Conversation.ConversationType type, String targetId, PublicServiceMenuItem item);
}
