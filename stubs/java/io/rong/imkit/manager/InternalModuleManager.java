// Part of the replacement for the RongCloud IM SDK (io.rong.*): the kit's optional modules (calls, red
// packets ...), none of which the replacement has.
package io.rong.imkit.manager;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class InternalModuleManager {
    private static final InternalModuleManager INSTANCE = new InternalModuleManager();

    public static InternalModuleManager getInstance() {
        return INSTANCE;
    }

    public void onLoaded() {
    }

    public List<IPluginModule> getExternalPlugins(Conversation.ConversationType type) {
        return new ArrayList<>();
    }
}
