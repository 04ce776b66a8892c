// Part of the replacement for the RongCloud IM SDK (io.rong.*): the kit's own input bar module. The app
// brings its own modules (IMyExtensionModule); this name only serves as a log tag there.
package io.rong.imkit;

public class DefaultExtensionModule {
}
