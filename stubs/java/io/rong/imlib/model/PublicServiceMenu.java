// Part of the replacement for the RongCloud IM SDK (io.rong.*): a public service account's menu.
package io.rong.imlib.model;

import java.util.ArrayList;

public class PublicServiceMenu {
    private final ArrayList<PublicServiceMenuItem> menuItems;

    public PublicServiceMenu(ArrayList<PublicServiceMenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public ArrayList<PublicServiceMenuItem> getMenuItems() {
        return menuItems;
    }

    public enum PublicServiceMenuItemType {
        View("view"), Entry("entry");

        private final String message;

        PublicServiceMenuItemType(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
