/*
 * Shows followed users as avatars with names and tracks a set of toggled positions. A position in
 * the set is drawn as not selected and is left out of getUnselectedIds, while every other position
 * is drawn as selected and contributes its customer id.
 */
package com.ms.flowerlive.ui.main.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.HomeListBean;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HeaderAdapter extends BaseQuickAdapter {

    /**
     * Keyed by adapter position rather than by user, so an entry keeps its state by index.
     */
    private final Set<Integer> selectedPositions = new HashSet<>();

    public HeaderAdapter(@Nullable List data) {
        super(R.layout.item_header_follow, data);
    }

    @Override protected void convert(BaseViewHolder holder, Object item) {
        bindHeader(holder, (HomeListBean.HomeDataDtosBean) item);
    }

    protected void bindHeader(BaseViewHolder holder, HomeListBean.HomeDataDtosBean item) {
        ImageView ivPhoto = holder.getView(R.id.iv_photo);
        ImageLoader.loadPhoto(mContext, ImageUrlUtils.getPhotoUrl(item.photo),
                R.drawable.ic_bottom_main, ivPhoto);
        String nickName = item.nickName;
        holder.setText(R.id.tv_nick_name, TextUtils.isEmpty(nickName) ? item.customerId : nickName);
        // The view's selected state is the inverse of set membership: positions absent from the
        // set are drawn as selected.
        holder.getView(R.id.fl_photo).setSelected(!selectedPositions.contains(holder
                .getAdapterPosition()));
    }

    public void toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position);
        } else {
            selectedPositions.add(position);
        }
        // Redraws every row, because a row's look is set only when bindHeader runs.
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // Does not notify the adapter, so rows keep showing the old state until they are next
        // redrawn.
        selectedPositions.clear();
    }

    /**
     * Joins with commas the ids of positions not in the set. For entries a, b, c and the set {1},
     * the builder holds ",a,c", and dropping the leading comma gives "a,c". The result is an empty
     * string when every position is in the set.
     */
    public String getUnselectedIds() {
        StringBuilder stringBuilder = new StringBuilder();
        List<HomeListBean.HomeDataDtosBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (!selectedPositions.contains(i)) {
                stringBuilder.append(",");
                stringBuilder.append(data.get(i).customerId);
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(0);
        }
        return stringBuilder.toString();
    }
}
