/*
 * Three-column grid of new users. Each cell is resized to a square, filled by bindUserInfo, and
 * then has its answer rate hidden and its VIP label styled according to vipStatus.
 */
package com.ms.flowerlive.ui.main.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.HomeListBean;
import com.ms.flowerlive.ui.base.SkinActivity;
import com.ms.flowerlive.util.DensityUtils;
import com.ms.flowerlive.util.VipUtils;

import java.util.List;

public class NewAdapter extends MainListBaseAdapter {
    private static final int columnCount = 3;
    private static final int gridSpan = 3;

    public NewAdapter(SkinActivity activity, @Nullable List<HomeListBean.HomeDataDtosBean> data) {
        super(data);
        addItemType(0, R.layout.item_new);
        // The base constructor called getActivity before this assignment, so the activity is set
        // here for use at bind time.
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
        resizeContainer(helper);
        bindUserInfo(helper, item);

        // bindUserInfo made the answer rate visible; this grid hides it again on every bind.
        helper.setVisible(R.id.tv_call_rate, false);
        TextView tv_vip = helper.getView(R.id.tv_vip);
        if ("1".equals(item.vipStatus)) {
            VipUtils.setVipStyle(activity, tv_vip,item.vipGrade,-1);
        }else{
            // Non-VIP rows have the style cleared back to white, so a recycled cell does not keep
            // a previous VIP look.
            VipUtils.clearVipStyle(activity, tv_vip,R.color.white);
        }
    }

    private void resizeContainer(BaseViewHolder helper) {
        RelativeLayout rc_container = helper.getView(R.id.rc_container);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rc_container.getLayoutParams();

        // Cell side in pixels is (screenWidth − 2 × gap) / 3. For example, on a 1080 px screen
        // where 3 dp is 9 px this gives (1080 − 18) / 3 = 354, and the height is set to the same
        // value to make a square.
        int width = (int) (screenWidth - DensityUtils.dip2px(gridSpan) * 2) / columnCount;
        layoutParams.width = width;

        layoutParams.height = width;
        rc_container.setLayoutParams(layoutParams);
    }

    @Override
    protected String getListType() {
        return "newPeople";
    }

    @Override
    protected SkinActivity getActivity() {
        return activity;
    }

}
