/*
 * Shows a scrolling list of recent reward messages and refreshes it on a timer. initData sets the
 * title from the intent, then loadRewards fetches the list. Each successful response replaces the
 * adapter, restarts the list's scrolling and queues MSG_REFRESH nine seconds later. PollHandler
 * answers that message by calling loadRewards again. onDestroy ends the loop by removing pending
 * messages, and the recommend button opens a ShareHelper.
 */
package com.ms.flowerlive.ui.share.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ms.flowerlive.R;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.share.adapter.RewardAdapter2;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.ShareHelper;
import com.ms.flowerlive.util.rx.RxUtils;
import com.ms.flowerlive.widget.AutoPollRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 功    能: 推荐有奖
 */

public class RecommendActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_recommend)
    AutoPollRecyclerView mRecyclerRecommend;

    private RewardAdapter2 rewardAdapter;
    private PollHandler pollHandler;                              //消息队列的处理器
    private static final int MSG_REFRESH = 1111;                  //消息编码
    /**
     * 1000 * 9 = 9000 ms, counted from the arrival of one successful response to the next request.
     */
    private static final int POLL_INTERVAL_MS = 1000 * 9;         //每隔9秒更新
    /**
     * Replaced wholesale by each response rather than appended to.
     */
    private List<String> rewards = new ArrayList<>();             //获取到当前需要显示的数据 缓存新数据
    /**
     * Only counts loads for the debug log.
     */
    private int count;
    public static final String TAG = "RecommendActivity";//日志


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initData() {
        // Any exception while reading or setting the title is printed and ignored, so the list
        // still loads.
        try {
            String s = getIntent().getStringExtra("title");
            mTvTitle.setText(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // pollHandler is created just below, before loadRewards, so the first response can already
        // schedule the next poll.
        mRecyclerRecommend.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        //1. 初始化消息队列的处理器
        pollHandler = new PollHandler(mContext);
        //2. 加载奖励数据
        loadRewards();
    }

    /**
     * Each call subscribes a new request through addSubscribe. The next poll is scheduled only
     * from onNext, so a request that errors ends the polling.
     */
    private void loadRewards() {
        addSubscribe(mApiService.getLatestRewards()
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.handleResult())
                .subscribeWith(new ApiSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> latestRewardBean) {
                        showRewards(latestRewardBean);
                    }

                    private void showRewards(final List<String> latestRewardBean) {
                        LogUtils2.debug(TAG, "latestRewardBean = " + latestRewardBean);
                        // Post-increment logs the old value, so the first load prints 0.
                        LogUtils2.debug(TAG, "mCount = " + count++);
                        rewards = latestRewardBean;
                        // A new adapter is built on every refresh instead of updating the old one,
                        // and start is called again on the list.
                        rewardAdapter = new RewardAdapter2(mContext, R.layout.item_recommend_reward, rewards);
                        mRecyclerRecommend.setAdapter(rewardAdapter);
                        mRecyclerRecommend.start();
                        // pollHandler is null after onDestroy, so a response that arrives late
                        // schedules no further poll.
                        if (pollHandler != null) {
                            pollHandler.sendEmptyMessageDelayed(MSG_REFRESH, POLL_INTERVAL_MS);
                        }
                    }
                })
        );
    }

    @OnClick({R.id.iv_return, R.id.btn_recommend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return://返回
                finish();
                break;
            case R.id.btn_recommend://推荐
                new ShareHelper(mContext, null, true).setEnabled(true).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing queued MSG_REFRESH and nulling the handler stops the loop. A request already in
        // flight sees the null handler and schedules nothing.
        super.onDestroy();
        //当前页销毁的时候 销毁轮询
        pollHandler.removeMessages(MSG_REFRESH);
        pollHandler = null;
    }


    //使用消息队列的方式循环调用刷新数据
    private class PollHandler extends Handler {
        WeakReference<Context> contextRef;

        public PollHandler(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        /**
         * Runs on the Looper of the thread that created the handler, which is the one running
         * initData.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only MSG_REFRESH triggers a reload; other message codes are ignored.
            if (msg.what == MSG_REFRESH) {
                loadRewards();
            }
        }
    }
}
