/*
 * Supplies pages to a BannerView. Each page is an inflated layout whose image view loads the
 * banner entry's imgUrl, and refreshData swaps in a new list and then asks the owning BannerView
 * to redraw, so getCount and getView read the new list from then on.
 */
package com.ms.flowerlive.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ms.baselibrary.widget.banner.BannerAdapter;
import com.ms.baselibrary.widget.banner.BannerView;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.BannerListBean;
import com.ms.flowerlive.util.imageloader.ImageLoader;

import java.util.List;

public class BannerInnerAdapter extends BannerAdapter {
    Context context;
    List<BannerListBean.BannerBean> bannerList;
    private BannerView bannerView;

    public BannerInnerAdapter(Context context, List<BannerListBean.BannerBean> bannerList, BannerView bannerView) {
        this.context = context;
        this.bannerList = bannerList;
        this.bannerView = bannerView;
    }


    @Override
    public View getView(int position, View childView) {
        // A view passed in by the banner is reused as it is, and only a null one causes a new
        // inflation, so the image view is looked up and reloaded on every call.
        if (childView == null) {
            childView = View.inflate(context, R.layout.item_banner_innerview, null);
        }
        ImageView iv = (ImageView) childView.findViewById(R.id.iv_inner_view);
        ImageLoader.display(context,bannerList.get(position).imgUrl,iv);

        return childView;
    }

    @Override
    public int getCount() {
        return bannerList.size();
    }

    /**
     * The field takes the caller's list reference as given, and the BannerView is told to refresh
     * only after the swap so that it counts and binds from the new list.
     */
    public void refreshData(List<BannerListBean.BannerBean> bannerList) {

        this.bannerList = bannerList;
        bannerView.refresh();

    }
}
