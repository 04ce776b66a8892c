// Part of the replacement for the RongCloud IM SDK (io.rong.*): the local message store, in memory, one
// list per conversation in the order messages were stored. It holds its own copies; what it hands out are
// copies too, so screens may change the messages they get. Local ids count up from 1.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

final class MessageStore {

    private static final class Conv {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        /**
         * False after removeConversation until the next message; a removed conversation keeps its
         * messages, as the SDK's does.
         */
        boolean listed;
        String draft = "";
        Conversation.ConversationNotificationStatus notificationStatus = Conversation.ConversationNotificationStatus.NOTIFY;

        Conv(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    private final Map<String, Conv> conversations = new LinkedHashMap<>();
    private int nextId = 1;

    static int flagOf(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.NONE : tag.flag();
    }

    static boolean isPersisted(MessageContent content) {
        return (flagOf(content) & MessageTag.ISPERSISTED) != 0;
    }

    static Message copy(Message m) {
        Message c = Message.obtain(m.getTargetId(), m.getConversationType(), m.getContent());
        c.setObjectName(m.getObjectName());
        c.setMessageId(m.getMessageId());
        c.setMessageDirection(m.getMessageDirection());
        c.setSenderUserId(m.getSenderUserId());
        c.setReceivedStatus(new Message.ReceivedStatus(m.getReceivedStatus().getFlag()));
        c.setSentStatus(m.getSentStatus());
        c.setSentTime(m.getSentTime());
        c.setExtra(m.getExtra());
        c.setUId(m.getUId());
        return c;
    }

    private Conv conv(Conversation.ConversationType type, String targetId, boolean create) {
        String key = type.getValue() + ":" + targetId;
        Conv conv = conversations.get(key);
        if (conv == null && create) {
            conv = new Conv(type, targetId);
            conversations.put(key, conv);
        }
        return conv;
    }

    private Message find(int messageId) {
        for (Conv conv : conversations.values()) {
            for (Message m : conv.messages) {
                if (m.getMessageId() == messageId) {
                    return m;
                }
            }
        }
        return null;
    }

    private static boolean isUnread(Message m) {
        return m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead()
                && (flagOf(m.getContent()) & 2) != 0;
    }

    private static List<Message> copies(List<Message> messages) {
        List<Message> result = new ArrayList<>();
        for (Message m : messages) {
            result.add(copy(m));
        }
        return result;
    }

    synchronized void reset() {
        conversations.clear();
        nextId = 1;
    }

    /**
     * Stores a copy and gives the message its local id.
     */
    synchronized void add(Message message) {
        message.setMessageId(nextId++);
        Conv conv = conv(message.getConversationType(), message.getTargetId(), true);
        conv.messages.add(copy(message));
        conv.listed = true;
    }

    /**
     * Takes over states, times, ids, sender and extra of a stored message from the given one.
     */
    synchronized void update(Message message) {
        Message stored = find(message.getMessageId());
        if (stored != null) {
            stored.setSentStatus(message.getSentStatus());
            stored.setSentTime(message.getSentTime());
            stored.setSenderUserId(message.getSenderUserId());
            stored.setUId(message.getUId());
            stored.setExtra(message.getExtra());
            stored.setContent(message.getContent());
        }
    }

    synchronized boolean setSentStatus(int messageId, Message.SentStatus status) {
        Message stored = find(messageId);
        if (stored != null) {
            stored.setSentStatus(status);
        }
        return stored != null;
    }

    synchronized boolean setReceivedStatus(int messageId, Message.ReceivedStatus status) {
        Message stored = find(messageId);
        if (stored != null) {
            stored.setReceivedStatus(new Message.ReceivedStatus(status.getFlag()));
        }
        return stored != null;
    }

    /**
     * Newest first: up to count messages older than oldestMessageId (all ids when it is -1).
     */
    synchronized List<Message> history(Conversation.ConversationType type, String targetId, int oldestMessageId, int count) {
        List<Message> result = new ArrayList<>();
        Conv conv = conv(type, targetId, false);
        for (int i = conv == null ? -1 : conv.messages.size() - 1; i >= 0 && result.size() < count; i--) {
            Message m = conv.messages.get(i);
            if (oldestMessageId <= 0 || m.getMessageId() < oldestMessageId) {
                result.add(copy(m));
            }
        }
        return result;
    }

    /**
     * Newest first: up to before messages sent before sentTime and up to after messages sent at or after
     * it.
     */
    synchronized List<Message> history(Conversation.ConversationType type, String targetId, long sentTime, int before, int after) {
        List<Message> older = new ArrayList<>();
        List<Message> newer = new ArrayList<>();
        Conv conv = conv(type, targetId, false);
        List<Message> sorted = conv == null ? new ArrayList<Message>() : new ArrayList<>(conv.messages);
        Collections.sort(sorted, BY_TIME);
        for (int i = sorted.size() - 1; i >= 0; i--) {
            if (sorted.get(i).getSentTime() < sentTime && older.size() < before) {
                older.add(sorted.get(i));
            }
        }
        for (Message m : sorted) {
            if (m.getSentTime() >= sentTime && newer.size() < after) {
                newer.add(0, m);
            }
        }
        newer.addAll(older);
        return copies(newer);
    }

    /**
     * Newest first: up to count messages (all when count is 0) sent before beginTime (any time when it is
     * 0) with a searchable word that contains the keyword, ignoring case.
     */
    synchronized List<Message> search(Conversation.ConversationType type, String targetId, String keyword, int count, long beginTime) {
        List<Message> result = new ArrayList<>();
        Conv conv = conv(type, targetId, false);
        String key = keyword.toLowerCase(Locale.ROOT);
        for (int i = conv == null ? -1 : conv.messages.size() - 1; i >= 0 && (count <= 0 || result.size() < count); i--) {
            Message m = conv.messages.get(i);
            List<String> words = m.getContent() == null ? null : m.getContent().getSearchableWord();
            if (words == null || (beginTime > 0 && m.getSentTime() >= beginTime)) {
                continue;
            }
            for (String word : words) {
                if (word != null && word.toLowerCase(Locale.ROOT).contains(key)) {
                    result.add(copy(m));
                    break;
                }
            }
        }
        return result;
    }

    synchronized void delete(int[] messageIds) {
        for (Conv conv : conversations.values()) {
            for (Iterator<Message> it = conv.messages.iterator(); it.hasNext(); ) {
                int id = it.next().getMessageId();
                for (int messageId : messageIds) {
                    if (id == messageId) {
                        it.remove();
                        break;
                    }
                }
            }
        }
    }

    synchronized void clear(Conversation.ConversationType type, String targetId) {
        Conv conv = conv(type, targetId, false);
        if (conv != null) {
            conv.messages.clear();
        }
    }

    /**
     * Drops the conversation from the list and marks its messages read.
     */
    synchronized boolean remove(Conversation.ConversationType type, String targetId) {
        Conv conv = conv(type, targetId, false);
        if (conv == null) {
            return false;
        }
        clearUnread(type, targetId);
        conv.listed = false;
        return true;
    }

    synchronized void clearUnread(Conversation.ConversationType type, String targetId) {
        Conv conv = conv(type, targetId, false);
        for (int i = 0; conv != null && i < conv.messages.size(); i++) {
            conv.messages.get(i).getReceivedStatus().setRead();
        }
    }

    synchronized String getDraft(Conversation.ConversationType type, String targetId) {
        Conv conv = conv(type, targetId, false);
        return conv == null ? "" : conv.draft;
    }

    synchronized void saveDraft(Conversation.ConversationType type, String targetId, String draft) {
        Conv conv = conv(type, targetId, true);
        conv.draft = draft == null ? "" : draft;
        if (!conv.draft.isEmpty()) {
            conv.listed = true;
        }
    }

    synchronized Conversation.ConversationNotificationStatus getNotificationStatus(Conversation.ConversationType type, String targetId) {
        Conv conv = conv(type, targetId, false);
        return conv == null ? Conversation.ConversationNotificationStatus.NOTIFY : conv.notificationStatus;
    }

    synchronized void setNotificationStatus(Conversation.ConversationType type, String targetId,
                                            Conversation.ConversationNotificationStatus status) {
        conv(type, targetId, true).notificationStatus = status;
    }

    synchronized Conversation conversation(Conversation.ConversationType type, String targetId) {
        Conv conv = conv(type, targetId, false);
        return conv == null ? null : summary(conv);
    }

    /**
     * Listed conversations of the given types (all types when none is given), latest activity first.
     */
    synchronized List<Conversation> conversations(Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        for (Conv conv : conversations.values()) {
            boolean wanted = types == null || types.length == 0;
            for (int i = 0; !wanted && i < types.length; i++) {
                wanted = types[i] == conv.type;
            }
            if (wanted && conv.listed) {
                result.add(summary(conv));
            }
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return result;
    }

    private static Conversation summary(Conv conv) {
        int unread = 0;
        for (Message m : conv.messages) {
            if (isUnread(m)) {
                unread++;
            }
        }
        Message latest = conv.messages.isEmpty() ? null : Collections.max(conv.messages, BY_TIME);
        return new Conversation(conv.type, conv.targetId, latest, unread, conv.draft);
    }

    private static final Comparator<Message> BY_TIME = new Comparator<Message>() {
        @Override
        public int compare(Message a, Message b) {
            int byTime = Long.compare(a.getSentTime(), b.getSentTime());
            return byTime != 0 ? byTime : Integer.compare(a.getMessageId(), b.getMessageId());
        }
    };
}
