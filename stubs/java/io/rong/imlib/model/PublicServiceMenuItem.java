// Part of the replacement for the RongCloud IM SDK (io.rong.*): one item of a public service menu.
package io.rong.imlib.model;

import java.util.ArrayList;

public class PublicServiceMenuItem {
    private final String name;
    private final String url;
    private final PublicServiceMenu.PublicServiceMenuItemType type;
    private final ArrayList<PublicServiceMenuItem> subMenuItems;

    public PublicServiceMenuItem(String name, String url, PublicServiceMenu.PublicServiceMenuItemType type,
                                 ArrayList<PublicServiceMenuItem> subMenuItems) {
        this.name = name;
        this.url = url;
        this.type = type;
        this.subMenuItems = subMenuItems;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public PublicServiceMenu.PublicServiceMenuItemType getType() {
        return type;
    }

    public ArrayList<PublicServiceMenuItem> getSubMenuItems() {
        return subMenuItems;
    }
}
