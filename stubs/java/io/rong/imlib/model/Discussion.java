// Part of the replacement for the RongCloud IM SDK (io.rong.*): a discussion's profile. The replacement
// keeps no discussions, so RongIM.getDiscussion answers NOT_IN_DISCUSSION.
package io.rong.imlib.model;

public class Discussion {
    private final String name;

    public Discussion(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
