package com.ms.flowerlive.ui.share.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ms.flowerlive.R;

import java.util.List;

/**
 * The latest rewards as an endless rolling list: the rows repeat in order, so the auto-scrolling
 * list never runs out.
 */
public class RewardAdapter2 extends RecyclerView.Adapter<RewardAdapter2.Holder> {
    private final Context context;
    private final int layoutId;
    private final List<String> rewards;

    public RewardAdapter2(Context context, int layoutId, List<String> rewards) {
        this.context = context;
        this.layoutId = layoutId;
        this.rewards = rewards;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.content.setText(rewards.get(position % rewards.size()));
    }

    @Override
    public int getItemCount() {
        return rewards == null || rewards.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView content;

        Holder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
