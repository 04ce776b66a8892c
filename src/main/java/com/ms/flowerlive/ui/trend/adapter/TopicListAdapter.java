/*
 * Binds topic entries to item_topic_list rows. Each row shows the title wrapped in "# ... #", the
 * description, a cover image with a placeholder, an optional recommend badge, and two count lines.
 * The content count reads as "N 条动态" and the participant count as "N 人参与". All work happens in
 * bindTopic, which the adapter calls through convert for each visible row.
 */
package com.ms.flowerlive.ui.trend.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.TopicListBean;
import com.ms.flowerlive.util.SpanUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;

import java.util.List;

public class TopicListAdapter extends BaseQuickAdapter<TopicListBean.TopicListData, BaseViewHolder> {

    public TopicListAdapter(@Nullable List<TopicListBean.TopicListData> data) {
        super(R.layout.item_topic_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicListBean.TopicListData item) {
        bindTopic(holder, item);
    }

    protected void bindTopic(BaseViewHolder holder, TopicListBean.TopicListData item) {
        // For example, a title "Spring" is shown as "# Spring #". A null title appears as the text
        // "null" because of string concatenation.
        holder.setText(R.id.tv_topic_title, "# " + item.title + " #")
                .setText(R.id.tv_topic_content, item.about);
        ImageView ivTopic = holder.getView(R.id.iv_topic);
        ImageView ivRecommend = holder.getView(R.id.iv_topic_recommend);
        TextView tvContentSum = holder.getView(R.id.tv_content_sum);
        TextView tvJoinSum = holder.getView(R.id.tv_join_sum);

        // ic_load_none is passed as the placeholder for the topic cover.
        ImageLoader.loadWithPlaceholder(mContext, item.imgUrl, R.drawable.ic_load_none, ivTopic);
        // The badge view is made visible only when labelUrl is non-empty and is otherwise GONE, so
        // it takes no space; both branches run because rows are recycled.
        if (!TextUtils.isEmpty(item.labelUrl)) {
            ImageLoader.load(mContext, item.labelUrl1, ivRecommend);
            ivRecommend.setVisibility(View.VISIBLE);
        } else {
            ivRecommend.setVisibility(View.GONE);
        }
        // Each line is the count from the bean followed by a fixed suffix, with the count and the
        // suffix given separate colours (main_red, then main_text_grey).
        tvContentSum.setText(new SpanUtils()
                .append((CharSequence) item.contentNum)
                .setForegroundColor(mContext.getResources().getColor(R.color.main_red))
                .append((CharSequence) "  条动态")
                .setForegroundColor(mContext.getResources().getColor(R.color.main_text_grey))
                .create());
        tvJoinSum.setText(new SpanUtils()
                .append((CharSequence) item.joinNum)
                .setForegroundColor(mContext.getResources().getColor(R.color.main_red))
                .append((CharSequence) "  人参与")
                .setForegroundColor(mContext.getResources().getColor(R.color.main_text_grey))
                .create());
    }
}
