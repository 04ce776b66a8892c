package com.ms.flowerlive.ui.reward.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.RewardBean;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.widget.LoadingStatusLayout;

import io.reactivex.Flowable;

/**
 * 我的悬赏: a certified anchor publishes a reward (the share of her video income paid for each
 * customer brought to her), changes it (the new share takes effect later) or deletes it.
 */
public class PublishRewardActivity extends SimpleActivity {
    private static final int[] PERCENTS = {5, 10, 15, 20, 25, 30};

    TextView mTvTitle;
    TextView mTvRight;
    RelativeLayout mRlPubContainer;
    LinearLayout mLlRuleContainer;
    LinearLayout mLShowReward;
    ImageView mItemIvHeader;
    TextView mTvName;
    LoadingStatusLayout mLoadingStatusLayout;
    TextView mTvSex;
    TextView mTvWillAble;
    TextView mTvCity;
    TextView mTvStatus;
    TextView mTvPrice;
    TextView mTvCurrentReward;
    TextView mTvWillReward;
    TextView mTvVideoCnt;
    TextView mTvDelReward;
    TextView mTvEdtReward;
    TextView mTvNewStatus;
    TextView mTvRWDetail;
    LinearLayout mLLWillContianer;

    private RewardBean reward;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_reward;
    }

    @Override
    protected void initView() {
        mTvRight.setText("规则");
        mLoadingStatusLayout.setOnFiledListener(this::loadReward);
        loadReward();
    }

    private void loadReward() {
        addDisposable(mApiService.getRewardDetails().subscribeWith(new ApiSubscriber<RewardBean>(context, false) {
            @Override
            public void onNext(RewardBean bean) {
                showReward(bean);
            }

            @Override
            protected void onError(ApiException e) {
                mLoadingStatusLayout.setLoadingFailed(e.getDisplayMessage());
            }
        }));
    }

    private void showReward(RewardBean bean) {
        reward = bean;
        mLoadingStatusLayout.setSuccess();
        mTvRWDetail.setText(bean.rewardRule);
        boolean published = bean.rewardStatus == 1;
        mRlPubContainer.setVisibility(published ? View.GONE : View.VISIBLE);
        mLShowReward.setVisibility(published ? View.VISIBLE : View.GONE);
        if (!published) {
            return;
        }
        RewardBean.CustomerInfo info = bean.customerInfoDto;
        ImageLoader.loadWithPlaceholder(context, info.photo, R.drawable.ic_girl, mItemIvHeader);
        mTvName.setText(info.nickName);
        mTvSex.setText(("1".equals(info.sex) ? "男 " : "女 ") + info.age + getString(R.string.txt_age));
        mTvCity.setText(info.currentCity);
        mTvPrice.setText(info.videoCollectFees.replace(".00", "") + getString(R.string.txt_fee_min));
        mTvStatus.setText(bean.onlineStatus == 1 ? "在线" : bean.onlineStatus == 3 ? "忙碌" : "离线");
        mTvCurrentReward.setText("当前悬赏比例：" + percent(bean.rewardMoney));
        mTvVideoCnt.setText("本月视频：" + bean.monthVideoNumber + "次");
        mTvNewStatus.setText("还可修改" + bean.updateSurplusNum + "次");
        mLLWillContianer.setVisibility(bean.beEffectiveRewardMoney > 0 ? View.VISIBLE : View.GONE);
        mTvWillAble.setText(bean.takeEffectCountDown + "小时后生效");
        mTvWillReward.setText("新悬赏比例：" + percent(bean.beEffectiveRewardMoney));
    }

    private static String percent(double money) {
        return (int) (money * 100.0 + 0.5) + "%";
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right:
                if (reward != null && !TextUtils.isEmpty(reward.rewardRuleUrl)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(reward.rewardRuleUrl)));
                }
                break;
            case R.id.rl_pub_container:
                choosePercent("选择悬赏比例", true);
                break;
            case R.id.tv_edit_reward:
                choosePercent(reward.updatePopupText, false);
                break;
            case R.id.tv_del_reward:
                new AlertDialog.Builder(context)
                        .setMessage(reward.delPopupText)
                        .setPositiveButton(R.string.ensure, (dialog, which) -> submit(mApiService.deleteReward()))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                break;
        }
    }

    private void choosePercent(String title, final boolean publish) {
        String[] items = new String[PERCENTS.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = PERCENTS[i] + "%";
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, (dialog, which) -> {
                    String money = String.valueOf(PERCENTS[which] / 100.0);
                    submit(publish ? mApiService.addReward(money) : mApiService.updateReward(money));
                })
                .show();
    }

    private void submit(Flowable<Object> call) {
        addDisposable(call.subscribeWith(new ApiSubscriber<Object>(context) {
            @Override
            public void onNext(Object o) {
                loadReward();
            }
        }));
    }
}
