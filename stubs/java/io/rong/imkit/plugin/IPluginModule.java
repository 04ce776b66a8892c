// Part of the replacement for the RongCloud IM SDK (io.rong.*): an entry of the input bar's plugin board.
// The app's input bar (widget.IMBottomView) draws no plugin board, so entries carry nothing.
package io.rong.imkit.plugin;

public interface IPluginModule {
}
