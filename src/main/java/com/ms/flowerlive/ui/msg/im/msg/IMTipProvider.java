/*
 * Shows an IMTipMessage as a centred line of tip text with no portrait. The inflated TextView is
 * cached in a ViewHolder tag, so bindView only has to set the text. The conversation-list preview
 * is always the fixed [温馨提示] label, whatever the tip says, and clicks and long clicks do nothing.
 */
package com.ms.flowerlive.ui.msg.im.msg;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ms.flowerlive.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 提示消息
 */
@ProviderTag(messageContent = IMTipMessage.class, showPortrait = false, centerInHorizontal = true)
public class IMTipProvider extends IContainerItemProvider.MessageProvider<IMTipMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tip_msg, null);
        ViewHolder holder = new ViewHolder();
        holder.mTvContent = (TextView) view.findViewById(R.id.tv_tip_content);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, IMTipMessage data, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // The text is replaced on every bind, so a reused view never keeps an earlier tip.
        holder.mTvContent.setText(data.tipContent);
    }

    @Override
    public Spannable getContentSummary(IMTipMessage data) {
        return new SpannableString("[温馨提示]");
    }

    @Override
    public void onItemClick(View view, int position, IMTipMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int i, IMTipMessage imTipMessage, UIMessage uiMessage) {

    }

    class ViewHolder {
        TextView mTvContent;
    }
}
