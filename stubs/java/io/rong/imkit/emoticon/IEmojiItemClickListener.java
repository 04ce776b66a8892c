// Part of the replacement for the RongCloud IM SDK (io.rong.*): told of a tap on an emoji or on the delete
// key of the emoji page.
package io.rong.imkit.emoticon;

public interface IEmojiItemClickListener {
    void onEmojiClick(String emoji);

    void onDeleteClick();
}
