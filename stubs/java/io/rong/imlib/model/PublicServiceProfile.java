// Part of the replacement for the RongCloud IM SDK (io.rong.*): a public service account's profile. The
// replacement serves no public services (RongIM.getPublicServiceProfile answers with an error).
package io.rong.imlib.model;

public class PublicServiceProfile {
    private final String targetId;
    private final String name;
    private final PublicServiceMenu menu;

    public PublicServiceProfile(String targetId, String name, PublicServiceMenu menu) {
        this.targetId = targetId;
        this.name = name;
        this.menu = menu;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getName() {
        return name;
    }

    public PublicServiceMenu getMenu() {
        return menu;
    }
}
