package com.ms.flowerlive.ui.msg.im.msg;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.msg.fragment.audio.AudioPlayCallback;
import com.ms.flowerlive.ui.msg.fragment.audio.AudioPlayManager2;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

/**
 * A voice message in a chat: a bubble with its length in seconds; a tap plays it (or stops it),
 * the icon animating meanwhile. A played incoming clip is marked listened, and when it ends the
 * chat is asked to go on with the next unheard one.
 */
@ProviderTag(messageContent = VoiceMessage.class)
public class MyVoiceMessageItemProvider extends IContainerItemProvider.MessageProvider<VoiceMessage> {

    public MyVoiceMessageItemProvider(Context context) {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setCompoundDrawablePadding(8);
        return view;
    }

    @Override
    public void bindView(View v, int position, VoiceMessage content, UIMessage message) {
        v.setBackgroundResource(message.getMessageDirection() == Message.MessageDirection.SEND
                ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
        ((TextView) v).setText(content.getDuration() + "\"");
        AudioPlayManager2 player = AudioPlayManager2.getInstance();
        showPlaying((TextView) v, player.isPlaying() && content.getUri() != null && content.getUri().equals(player.getUri()));
        if (message.continuePlayAudio) {
            message.continuePlayAudio = false;
            play((TextView) v, content, message);
        }
    }

    @Override
    public Spannable getContentSummary(VoiceMessage data) {
        return new SpannableString("[语音]");
    }

    @Override
    public void onItemClick(View view, int position, VoiceMessage content, UIMessage message) {
        AudioPlayManager2 player = AudioPlayManager2.getInstance();
        if (player.isPlaying() && content.getUri() != null && content.getUri().equals(player.getUri())) {
            player.stopPlay();
        } else {
            play((TextView) view, content, message);
        }
    }

    private void play(final TextView view, VoiceMessage content, final UIMessage message) {
        AudioPlayManager2.getInstance().startPlay(view.getContext(), content.getUri(), new AudioPlayCallback() {
            @Override
            public void onStart(Uri uri) {
                showPlaying(view, true);
                if (message.getMessageDirection() == Message.MessageDirection.RECEIVE && !message.getReceivedStatus().isListened()) {
                    Message.ReceivedStatus listened = new Message.ReceivedStatus(message.getReceivedStatus().getFlag() | 2);
                    message.getMessage().setReceivedStatus(listened);
                    RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), listened, null);
                }
            }

            @Override
            public void onStop(Uri uri) {
                showPlaying(view, false);
            }

            @Override
            public void onComplete(Uri uri) {
                showPlaying(view, false);
                Event.PlayAudioEvent next = new Event.PlayAudioEvent();
                next.messageId = message.getMessageId();
                next.continuously = message.getMessageDirection() == Message.MessageDirection.RECEIVE;
                EventBus.getDefault().post(next);
            }
        });
    }

    private static void showPlaying(TextView view, boolean playing) {
        view.setCompoundDrawablesWithIntrinsicBounds(playing ? R.drawable.rc_an_voice_receive : R.drawable.rc_ic_voice_receive, 0, 0, 0);
        if (playing) {
            ((AnimationDrawable) view.getCompoundDrawables()[0]).start();
        }
    }
}
