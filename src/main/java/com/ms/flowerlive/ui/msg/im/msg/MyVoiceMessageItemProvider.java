package com.ms.flowerlive.ui.msg.im.msg;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ms.flowerlive.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.VoiceMessage;

/**
 * A voice message in a chat: a bubble with its length in seconds. Playing it is the chat's.
 */
@ProviderTag(messageContent = VoiceMessage.class)
public class MyVoiceMessageItemProvider extends IContainerItemProvider.MessageProvider<VoiceMessage> {

    public MyVoiceMessageItemProvider(Context context) {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        return new TextView(context);
    }

    @Override
    public void bindView(View v, int position, VoiceMessage content, UIMessage message) {
        v.setBackgroundResource(message.getMessageDirection() == io.rong.imlib.model.Message.MessageDirection.SEND
                ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
        ((TextView) v).setText(content.getDuration() + "\"");
    }

    @Override
    public Spannable getContentSummary(VoiceMessage data) {
        return new SpannableString("[语音]");
    }

    @Override
    public void onItemClick(View view, int position, VoiceMessage content, UIMessage message) {
    }
}
