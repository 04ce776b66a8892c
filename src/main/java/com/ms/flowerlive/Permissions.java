/*
 * Holds a custom permission name, namespaced under the app package, for receiving push messages.
 */
package com.ms.flowerlive;

public final class Permissions {

    public static final class PushPermission {
        public static final String MIPUSH_RECEIVE = "com.ms.flowerlive.permission.MIPUSH_RECEIVE";
    }
}
