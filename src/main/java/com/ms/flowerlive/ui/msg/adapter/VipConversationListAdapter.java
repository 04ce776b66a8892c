/*
 * Extends Rong's conversation list adapter. Before the base binding, it sets discussion
 * conversations to the remind-only unread style. Afterwards it styles each title as a VIP or a
 * normal black name, using the user cached in GreenDao under the conversation's target id.
 */
package com.ms.flowerlive.ui.msg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.bean.IMUserBean;
import com.ms.flowerlive.util.VipUtils;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class VipConversationListAdapter extends ConversationListAdapter {

    public VipConversationListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        // Adds nothing to the base view creation.
        View result = super.newView(context, position, group);

        return result;
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        if (data != null) {
            // The unread type is changed before super.bindView so that the base binding sees the
            // remind-only setting.
            if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
                //把讨论组设置成免打扰模式
                data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
            }
        }
        super.bindView(v, position, data);
        // Relies on the base class having stored its ViewHolder as the view's tag.
        ViewHolder viewHolder = (ViewHolder) v.getTag();

        // Users not found in the local store get normal black styling below.
        IMUserBean userBean = GreenDaoManager.getInstance().getUser(data.getConversationTargetId());
        TextView titleView = (TextView) viewHolder.contentView.findViewById(R.id.rc_conversation_title);
        // If the content view has no title view, styling is skipped.
        if (titleView != null) {
            if (userBean != null) {
                if ("1".equals(userBean.vipStatus)) {
                    VipUtils.showVipName(v.getContext(), titleView, userBean.vipGrade);
                } else {
                    VipUtils.showNormalName(v.getContext(), titleView, R.color.black);
                }
            } else {
                VipUtils.showNormalName(v.getContext(), titleView, R.color.black);
            }
        }
    }
}
