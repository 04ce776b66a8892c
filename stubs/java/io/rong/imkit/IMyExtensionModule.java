// Part of the replacement for the RongCloud IM SDK (io.rong.*), on the app's modified kit: a module that
// adds emoticon tabs and plugins to the chat input bar (the app's SealExtensionModule and the sticker
// module). Modules are registered with MyRongExtensionManager; the input bar attaches them when it is made
// and detaches them when it goes, and every received message is shown to them.
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public interface IMyExtensionModule {
    void onAttachedToExtension(IMBottomExtension extension);

    void onDetachedFromExtension();

    void onReceivedMessage(Message message);

    List<IPluginModule> getPluginModules(Conversation.ConversationType type);

    List<IEmoticonTab> getEmoticonTabs();
}
