// Part of the replacement for the RongCloud IM SDK (io.rong.*): told of a tap on a link in a message.
package io.rong.imkit.widget;

public interface ILinkClickListener {
    /**
     * Returns true when it handled the link.
     */
    boolean onLinkClick(String link);
}
