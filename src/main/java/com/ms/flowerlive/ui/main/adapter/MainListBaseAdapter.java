/*
 * Abstract base for the home-page user lists. Subclasses name a list type and the host activity
 * and bind rows through bindUserInfo (avatar, name, age badge, online state, answer rate, follow
 * and block popup) or through convertBanner for banner rows. A long press opens an inline follow
 * or block layout on a row, and the per-item isShowLikeLayout flag records which row has it open
 * so that rebinding recycled views restores the right state. Follow, unfollow and block calls go
 * through activity.apiService with RxTransformers scheduling, and their Disposables are handed to
 * the activity; a successful response updates the item, and a block also removes it from the list.
 */
package com.ms.flowerlive.ui.main.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.HomeListBean;
import com.ms.flowerlive.module.bean.HomePageBannerListBean;
import com.ms.flowerlive.module.bean.ParamBean;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SkinActivity;
import com.ms.flowerlive.ui.common.WebViewActivity;
import com.ms.flowerlive.ui.main.holder.BannerHolder;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;
import com.ms.flowerlive.util.rx.RxTransformers;
import com.ms.flowerlive.widget.ScaleTransformer;
import com.ms.flowerlive.widget.convenientbanner.ConvenientBanner;
import com.ms.flowerlive.widget.convenientbanner.holder.CBViewHolderCreator;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 主页 列表 基类
 *
 */

public abstract class MainListBaseAdapter extends BaseMultiItemQuickAdapter<HomeListBean.HomeDataDtosBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemLongClickListener {
    /**
     * Read once at construction; subclasses size their grid cells from it.
     */
    protected int screenWidth;
    public SkinActivity activity;
    /**
     * Only the value "recommend" changes behaviour, by switching blockUser to a removal that keeps
     * index 4 fixed.
     */
    private String listType;

    public MainListBaseAdapter(List<HomeListBean.HomeDataDtosBean> data) {
        super(data);
        setOnItemLongClickListener(this);
        // getActivity and getListType run here, before any subclass constructor body, so a
        // subclass whose getActivity returns a field still gets null at this point; the subclasses
        // shown assign activity again after super(data).
        activity = getActivity();
        listType = getListType();
        screenWidth = AppUtils2.getScreenWidth();
    }

    protected abstract String getListType();

    protected abstract SkinActivity getActivity();

    public void convertBanner(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
        ConvenientBanner convenientBanner = (ConvenientBanner) helper.getView(R.id.trend_item_banner);
        final List<HomePageBannerListBean> banners = item.banner;
        // The turning state is read before setPages, and it decides below whether auto-scrolling
        // is configured again on this bind.
        boolean turning = convenientBanner.isTurning();
        LogUtils2.debug(TAG, "isTurning = " + turning);

        convenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new BannerHolder();
                    }
                }, banners).setOnItemClickListener(new com.ms.flowerlive.widget.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomePageBannerListBean bannerBean = banners.get(position);

                // A redirectType of 2 opens redirectUrl in WebViewActivity, and 3 treats
                // redirectUrl as a fully qualified activity class name; any other value makes the
                // click do nothing.
                if (2 == bannerBean.redirectType) {
                    WebViewActivity.start(activity, bannerBean.redirectUrl, bannerBean.title, bannerBean.description, true, bannerBean.imgUrl, true);
                } else if (3 == bannerBean.redirectType) {
                    try {
                        Class<?> clazz = Class.forName(bannerBean.redirectUrl);
                        Intent intent = new Intent(activity, clazz);
                        // param is a JSON array of key/value objects parsed with fastjson, and
                        // each entry becomes a String extra on the Intent.
                        if (!TextUtils.isEmpty(bannerBean.param)) {
                            List<ParamBean> params = JSONArray.parseArray(bannerBean.param, ParamBean.class);
                            if (params != null && params.size() > 0) {
                                for (ParamBean paramBean : params) {
                                    intent.putExtra(paramBean.key, paramBean.value);
                                }
                            }
                        }

                        activity.startActivity(intent);
                    } catch (Throwable e) {
                        Log.e(TAG, "onItemClick: error = " + e.toString());
                        e.printStackTrace();
                    }

                }
            }
        });

        // Exactly one banner gets no indicator, transformer or auto-scroll. Any other count starts
        // turning every 3000 ms, but only when the banner was not already turning, so rebinding
        // does not restart it.
        if (banners.size() != 1) {
            if (!turning) {
                convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setPageIndicator(new int[]{R.drawable.sp_dot_normal, R.drawable.sp_dot_selected})
                        .setPageTransformer(new ScaleTransformer())
                        //设置自动滚动，并且里面的数字值是代表翻页的时间间隔
                        .startTurning(3000);
            }
        }
    }

    public void bindUserInfo(BaseViewHolder helper, final HomeListBean.HomeDataDtosBean item) {
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        // An empty photo passes an empty URL, leaving the ic_load_none placeholder on screen.
        ImageLoader.display(activity,
                TextUtils.isEmpty(item.photo) ? "" : ImageUrlUtils.getImageUrl(item.photo),
                R.drawable.ic_load_none,
                iv_photo);

        String nickName = item.nickName;
        // When the nickname is empty the row shows customerId, and the answer-rate view is made
        // visible here for every row.
        helper.setText(R.id.tv_nick_name,
                TextUtils.isEmpty(nickName) ? item.customerId : nickName)
                .setVisible(R.id.tv_call_rate, true);

        TextView tv_nick_name = helper.getView(R.id.tv_nick_name);
        if ("1".equals(item.vipStatus)) {
            tv_nick_name.setTextColor(activity.getResources().getColor(R.color.main_red));
        } else {
            tv_nick_name.setTextColor(activity.getResources().getColor(R.color.white));
        }


        // Ages of 18 and up show the real age with a badge background chosen by sex (1 uses the
        // boy background). Below 18 the badge reads "18" plus the age suffix, and its visibility
        // and background keep whatever the layout or a previously bound item left.
        int age = DateUtils.getAge(item.birthday);
        if (age >= 18) {
            helper.setText(R.id.tv_age, age + activity.getString(R.string.txt_age));
            if (item.sex == 1) {
                helper.setBackgroundRes(R.id.tv_age, R.drawable.sp_tv_age_bg_boy);
            } else {
                helper.setBackgroundRes(R.id.tv_age, R.drawable.sp_tv_age_bg);
            }
            helper.setVisible(R.id.tv_age, true);
        } else {
            helper.setText(R.id.tv_age, "18" + activity.getString(R.string.txt_age));
        }
        View ivStatus = helper.getView(R.id.iv_status);
        ivStatus.setSelected("1".equals(item.onLine));


        try {
            // answerRate is a fraction string scaled to a percentage and truncated. For example
            // "0.857" gives 85.7, which the int cast cuts to 85 and shows as "85%". A non-numeric
            // string blanks the text.
            double v = Double.parseDouble(item.answerRate);
            String rate = ((int) (v * 100)) + "%";
            helper.setText(R.id.tv_call_rate, rate);
        } catch (NumberFormatException e) {
            helper.setText(R.id.tv_call_rate, "");
            e.printStackTrace();
        }
        // Restores the popup from the item's flag because the row view may be recycled from
        // another item.
        helper.setVisible(R.id.layout_long_click, item.isShowLikeLayout);


        final TextView tv_like = helper.getView(R.id.tv_like);
        tv_like.setText(item.follow ? "取消关注" : "关注");
        // The popup closes and the flag clears before the request is sent; item.follow changes
        // only when the server call succeeds, so the label is updated on the next bind or long
        // press.
        tv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.getView(R.id.layout_long_click).setVisibility(View.GONE);
                item.isShowLikeLayout = false;
                if (item.follow) {
                    unfollowUser(item);
                } else {
                    followUser(item);
                }
            }
        });

        helper.getView(R.id.tv_unlike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.getView(R.id.layout_long_click).setVisibility(View.GONE);
                item.isShowLikeLayout = false;
                blockUser(item);
            }
        });
    }

    private void unfollowUser(final HomeListBean.HomeDataDtosBean item) {
        // Unlike follow and block, this call makes no self-check before sending.
        Disposable subscribe = activity.apiService.unfollow(MsApplication.customerId, item.customerId)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new ApiSubscriber<Object>(activity) {
                    @Override
                    public void onNext(Object unfollow) {
                        item.follow = false;
                        onUnfollowed();
                        ToastUtils.show(activity.getString(R.string.txt_follow_can_celsuc));
                    }
                });
        activity.addDisposable(subscribe);
    }

    /**
     * Hook run after a successful unfollow, once item.follow is already false; it does nothing
     * here and subclasses may override it.
     */
    public void onUnfollowed() {

    }

    public void blockUser(final HomeListBean.HomeDataDtosBean item) {
        // Blocking oneself is refused locally with a toast, and no request is sent.
        if (MsApplication.customerId.equals(item.customerId)) {
            ToastUtils.show("好好爱自己，不要和自己过不去。");
            return;
        }
        Disposable subscribe =
                activity.apiService
                        .block(MsApplication.customerId, item.customerId)
                        .compose(RxTransformers.applySchedulers())
                        .subscribeWith(new ApiSubscriber<Object>(activity) {
                            @Override
                            public void onNext(Object hello) {
                                try {
                                    List<HomeListBean.HomeDataDtosBean> data = getData();
                                    if ("recommend".equals(listType)) {
                                        // In the recommend list, removing one of the first four
                                        // items keeps whatever sits at index 4 in place. For
                                        // example, blocking B in A B C D E F removes E and then B,
                                        // leaving A C D F, and reinserting E at min(4, 4) gives A
                                        // C D F E. An index of 4 or more is a plain removal.
                                        if (data.indexOf(item) < 4) {
                                            HomeListBean.HomeDataDtosBean holder = null;
                                            if (data.size() > 4) {
                                                holder = data.get(4);
                                                data.remove(holder);
                                            }
                                            data.remove(item);
                                            if (holder != null) {
                                                data.add(Math.min(4, data.size()), holder);
                                            }
                                        } else {
                                            data.remove(item);
                                        }
                                    } else {
                                        data.remove(item);
                                    }

                                    // Redraws the whole list after the removal. Any exception in
                                    // this success path is printed and swallowed, so no toast
                                    // appears when it fails.
                                    notifyDataSetChanged();
                                    ToastUtils.show(activity.getString(R.string.txt_black_suc));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

        activity.addDisposable(subscribe);
    }

    public void followUser(final HomeListBean.HomeDataDtosBean item) {
        // Following oneself is refused locally; on success only the item's flag changes, and the
        // visible label catches up on the next bind.
        if (MsApplication.customerId.equals(item.customerId)) {
            ToastUtils.show("不能关注自己。");
            return;
        }
        Disposable subscribe =
                activity.apiService
                        .follow(MsApplication.customerId, item.customerId)
                        .compose(RxTransformers.applySchedulers())
                        .subscribeWith(new ApiSubscriber<Object>(activity) {
                            @Override
                            public void onNext(Object hello) {
                                item.follow = true;
                                ToastUtils.show(activity.getString(R.string.txt_follow_suc));
                            }
                        });

        activity.addDisposable(subscribe);
    }


    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

        final TextView tv_like = (TextView) view.findViewById(R.id.tv_like);
        final View layout_long_click = view.findViewById(R.id.layout_long_click);

        List<HomeListBean.HomeDataDtosBean> data = getData();
        // Closes any other open popup by clearing every set flag, calling notifyDataSetChanged
        // once per flag found. Rebinding happens on a later layout pass, after the pressed item's
        // flag is set below, so the pressed row stays open.
        for (HomeListBean.HomeDataDtosBean datum : data) {
            if (datum.isShowLikeLayout) {
                datum.isShowLikeLayout = false;
                notifyDataSetChanged();
            }
        }
        layout_long_click.setVisibility(View.VISIBLE);
        final HomeListBean.HomeDataDtosBean item = data.get(position);
        if (tv_like != null) {
            // Refreshes the label on the pressed view directly so it matches the current follow
            // state without waiting for a rebind.
            tv_like.setText(item.follow ? "取消关注" : "关注");
        }
        if (item != null) {
            item.isShowLikeLayout = true;
        }

        // Returning true consumes the long press so that no ordinary click follows it.
        return true;
    }
}
