// Part of the replacement for the RongCloud IM SDK (io.rong.*): the kit's context (a wrapper of the
// application context, set up by RongIM.init) with the kit's event bus, the message item providers and
// the app's listeners.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.ConversationInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.common.WeakValueHashMap;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongContext extends ContextWrapper {
    private static RongContext instance;
    /**
     * Every registered provider by content class. mWeakTemplateMap is the lookup cache in front of it,
     * which a screen may swap for an empty one (the chat screen does, by reflection).
     */
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();
    private Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> mWeakTemplateMap = new WeakValueHashMap<>();
    private final Set<ConversationInfo> openConversations = new HashSet<>();

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        Context app = context.getApplicationContext();
        instance = new RongContext(app != null ? app : context);
    }

    public static RongContext getInstance() {
        return instance;
    }

    static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        synchronized (templates) {
            for (Class<? extends MessageContent> type : tag.messageContent()) {
                templates.put(type, provider);
                if (instance != null) {
                    instance.mWeakTemplateMap.put(type, provider);
                }
            }
        }
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        synchronized (templates) {
            IContainerItemProvider.MessageProvider provider = mWeakTemplateMap.get(type);
            if (provider == null) {
                provider = templates.get(type);
                if (provider != null) {
                    mWeakTemplateMap.put(type, provider);
                }
            }
            return provider;
        }
    }

    public EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public String getToken() {
        return RongIMClient.getInstance().getToken();
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return RongIM.conversationBehaviorListener;
    }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return RongIM.conversationListBehaviorListener;
    }

    /**
     * The replacement serves no public service accounts.
     */
    public IPublicServiceMenuClickListener getPublicServiceMenuClickListener() {
        return null;
    }

    public boolean getNewMessageState() {
        return RongIM.getInstance().newMessageIconEnabled;
    }

    public boolean getUnreadMessageState() {
        return RongIM.getInstance().unreadMessageIconEnabled;
    }

    public boolean isReadReceiptConversationType(Conversation.ConversationType type) {
        return RongIM.getInstance().readReceiptConversationTypes.contains(type);
    }

    public UserInfo getUserInfoFromCache(String userId) {
        return RongUserInfoManager.getInstance().getUserInfo(userId);
    }

    public void registerConversationInfo(ConversationInfo info) {
        openConversations.add(info);
    }

    public void unregisterConversationInfo(ConversationInfo info) {
        openConversations.remove(info);
    }
}
