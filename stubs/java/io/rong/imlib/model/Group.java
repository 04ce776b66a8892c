// Part of the replacement for the RongCloud IM SDK (io.rong.*): a group's profile. The app has no groups;
// its group info provider answers null.
package io.rong.imlib.model;

import android.net.Uri;

public class Group {
    private final String id;
    private final String name;
    private final Uri portraitUri;

    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }
}
