/*
 * Binds group-message rows. Each row shows the content text and a preview button whose tap goes to
 * the adapter's child-click listener.
 */
package com.ms.flowerlive.ui.mine.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.SendGroupIMBean;

import java.util.List;

public class GroupIMAdapter extends BaseQuickAdapter<SendGroupIMBean, BaseViewHolder> {

    /**
     * Raw List, so element types are not checked here.
     */
    public GroupIMAdapter(@Nullable List data) {
        super(R.layout.item_group_im, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SendGroupIMBean item) {
        bindGroupIM(helper, item);
    }

    protected void bindGroupIM(BaseViewHolder helper, SendGroupIMBean item) {
        // A checkStatus of 1 shows the verifying label; every other value shows preview.
        helper.setText(R.id.tv_content, item.contentText)
                .setText(R.id.tv_preview, item.checkStatus == 1 ? R.string.tx_verying : R.string.tx_preview)
                .addOnClickListener(R.id.tv_preview);
    }
}
