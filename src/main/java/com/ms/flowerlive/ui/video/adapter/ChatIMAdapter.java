package com.ms.flowerlive.ui.video.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.MsgLiveBean;

import java.util.List;

/**
 * The chat lines of a call: the sender's name, then the text; system lines ("0") in their own
 * colour.
 */
public class ChatIMAdapter extends BaseQuickAdapter<MsgLiveBean, BaseViewHolder> {

    public ChatIMAdapter(List<MsgLiveBean> data) {
        super(R.layout.item_chat_im, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgLiveBean item) {
        helper.setText(R.id.tv_msg_name, item.msgName)
                .setText(R.id.tv_msg_show, item.msgShow)
                .setTextColor(R.id.tv_msg_name, mContext.getResources().getColor(
                        "0".equals(item.msgType) ? R.color.call_msg_system : R.color.call_msg_name));
    }
}
