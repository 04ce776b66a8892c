package com.ms.flowerlive.ui.msg.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ms.flowerlive.R;

import java.util.List;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * The IM conversations, latest first, drawn by the adapter that setAdapter gives; the list follows
 * what is sent, received, cleared and whose user info arrives. Tapping a conversation opens it
 * (unless the app's list listener handles the tap). The setters fill a header row for a
 * conversation held outside IM (customer service).
 */
public class ConversationListFragment extends Fragment implements AdapterView.OnItemClickListener {
    private ConversationListAdapter adapter;
    private Uri uri;
    private ListView listView;
    private View header;

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        EventBus.getDefault().register(this);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void refresh() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                adapter.clear();
                for (Conversation conversation : conversations) {
                    adapter.add(UIConversation.obtain(conversation));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public void onEventMainThread(Message message) {
        refresh();
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        refresh();
    }

    public void onEventMainThread(Event.MessagesClearEvent event) {
        refresh();
    }

    public void onEventMainThread(UserInfo userInfo) {
        refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof UIConversation)) {
            return;
        }
        UIConversation conversation = (UIConversation) item;
        RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
        if (listener == null || !listener.onConversationClick(getContext(), view, conversation)) {
            RongIM.getInstance().startConversation(getContext(), conversation.getConversationType(),
                    conversation.getConversationTargetId(), conversation.getUIConversationTitle());
        }
    }

    private TextView headerText(int id) {
        if (header == null) {
            header = LayoutInflater.from(getContext()).inflate(R.layout.rc_item_conversation, listView, false);
            listView.addHeaderView(header, null, false);
        }
        return (TextView) header.findViewById(id);
    }

    public void setUnreadCount(int count) {
        TextView unread = headerText(R.id.rc_unread_message);
        unread.setText(String.valueOf(count));
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setLastMessage(String message) {
        headerText(R.id.rc_conversation_content).setText(message);
    }

    public void setLastTime(String time) {
        headerText(R.id.rc_conversation_time).setText(time);
    }
}
