// Part of the replacement for the RongCloud IM SDK (io.rong.*): the input bar's "send a location" entry. The app's
// input bar offers no plugin entries, so it only stands in the plugin lists.
package io.rong.imkit.plugin;

public class DefaultLocationPlugin implements IPluginModule {
}
