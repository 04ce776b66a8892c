// Part of the replacement for the RongCloud IM SDK (io.rong.*): a customer-service agent group. The
// replacement runs no customer service.
package io.rong.imlib.model;

public class CSGroupItem {
    private final String id;
    private final String name;
    private final boolean online;

    public CSGroupItem(String id, String name, boolean online) {
        this.id = id;
        this.name = name;
        this.online = online;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getOnline() {
        return online;
    }
}
