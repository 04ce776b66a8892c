package com.ms.flowerlive.ui.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.DeleteCallLogEvent;
import com.ms.flowerlive.module.bean.MessageLogBean;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.msg.adapter.MessageDelLogAdapter;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.rx.RxBus;
import com.ms.flowerlive.util.rx.RxTransformers;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Deletes call records, the ticked ones or all; DeleteCallLogEvent then reloads the call log.
 */
public class DelCallActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @Inject
    ApiService2 apiService;

    @BindView(R.id.rcv_msg_log)
    RecyclerView mRecycler;

    private MessageDelLogAdapter adapter;
    private final List<MessageLogBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_del_call;
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViews() {
        adapter = new MessageDelLogAdapter(dataList);
        adapter.setOnLoadMoreListener(this, mRecycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        loadPage("0");
    }

    @Override
    public void onLoadMoreRequested() {
        loadPage(dataList.isEmpty() ? "0" : dataList.get(dataList.size() - 1).id);
    }

    /**
     * Cursor "0" is the newest page; lastPageType 1 is the last.
     */
    private void loadPage(String beginId) {
        addSubscribe(apiService.getVideoCallRecords(beginId).subscribeWith(new ApiSubscriber<MessageLogBean>(mContext) {
            @Override
            public void onNext(MessageLogBean bean) {
                adapter.addData(bean.videoCallRecordList);
                if (bean.lastPageType == 1) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                adapter.loadMoreFail();
            }
        }));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        dataList.get(position).isSelected = !dataList.get(position).isSelected;
        adapter.notifyItemChanged(position);
    }

    @OnClick({R.id.iv_return, R.id.tv_del_selected, R.id.tv_del_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_del_selected:
                List<String> sessionNos = new ArrayList<>();
                for (MessageLogBean.DataBean item : dataList) {
                    if (item.isSelected) {
                        sessionNos.add(item.sessionNo);
                    }
                }
                if (sessionNos.isEmpty()) {
                    ToastUtils.show("请选择要删除的记录");
                } else {
                    delete(apiService.deleteCallRecords(TextUtils.join(",", sessionNos)));
                }
                break;
            case R.id.tv_del_all:
                delete(apiService.deleteCallLog().compose(RxTransformers.handleResult()));
                break;
            default:
                finish();
                break;
        }
    }

    private void delete(Flowable<?> call) {
        addSubscribe(call.subscribeWith(new ApiSubscriber<Object>(mContext) {
            @Override
            public void onNext(Object o) {
                RxBus.getDefault().post(new DeleteCallLogEvent());
                finish();
            }
        }));
    }
}
