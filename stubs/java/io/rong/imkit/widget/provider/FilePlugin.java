// Part of the replacement for the RongCloud IM SDK (io.rong.*): the input bar's "send a file" entry. The
// app's input bar offers no plugin entries, so it only stands in the plugin lists.
package io.rong.imkit.widget.provider;

import io.rong.imkit.plugin.IPluginModule;

public class FilePlugin implements IPluginModule {
}
