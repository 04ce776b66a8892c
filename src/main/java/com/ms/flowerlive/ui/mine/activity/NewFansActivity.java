/*
 * Shows the signed-in user's new fans as a paged list with a follow toggle on each row. initViews
 * builds the adapter over fansList, and loadFans fetches page one. onLoadMoreRequested fetches
 * later pages. Both paths add each fan into that same list, skip any customerId already present,
 * and share pageIndex as the next page to ask for. A row tap opens that customer's info, and a
 * child tap follows or unfollows them. The return button and the hardware back key both open
 * MainActivity instead of just closing this screen.
 */
package com.ms.flowerlive.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.FollowNumBean;
import com.ms.flowerlive.module.bean.NewFansListBean;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.mine.adapter.NewFansAdapter;
import com.ms.flowerlive.util.RxUtils.RxBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NewFansActivity extends SimpleActivity implements BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
  @Inject
  ApiService2 apiService;
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.blacklist_recycler) RecyclerView mBlacklistRecycler;
  private NewFansAdapter adapter;
  /**
   * The adapter is built over this same list instance, so adding to it and calling
   * notifyDataSetChanged is what refreshes the rows, and click positions index straight into it.
   */
  private ArrayList<NewFansListBean.MyNewFansItemListBean> fansList;
  /**
   * Next page number to request; loadFans resets it to 1 and each successful page moves it forward
   * by one.
   */
  private int pageIndex;
  /**
   * Taken from the "size" intent extra, falling back to 1 when the caller did not pass it.
   */
  private int pageSize;

  @Override
  protected void injectDependencies() {
    getComponent().inject(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_fans_list;
  }

  @Override
  protected void initViews() {
    // Posts an empty FollowNumBean on the RxBus as soon as the screen opens, so any subscribers
    // hear of it before the list loads.
    RxBus.getDefault().post(new FollowNumBean());
    pageSize = getIntent().getIntExtra("size", 1);
    mTvTitle.setText("新粉丝");
    fansList = new ArrayList<>();
    adapter = new NewFansAdapter(this, fansList);
    // Ties load-more to the RecyclerView; the adapter calls onLoadMoreRequested when the user
    // scrolls to the end.
    adapter.setOnLoadMoreListener(NewFansActivity.this, mBlacklistRecycler);
    mBlacklistRecycler.setLayoutManager(new LinearLayoutManager(this));
    mBlacklistRecycler.setAdapter(adapter);
    adapter.setOnItemClickListener(this);
    adapter.setOnItemChildClickListener(this);
    loadFans();
  }

  /**
   * 获取粉丝列表
   */
  private void loadFans() {
    // Always restarts from page 1, so a call here after later pages have loaded would ask for page
    // 1 again.
    pageIndex = 1;
    addDisposable(
        apiService.getMyNewFans(pageIndex, pageSize).subscribeWith(new ApiSubscriber<NewFansListBean>(mContext) {
          @Override
          public void onNext(NewFansListBean beam) {
            handleFans(beam);
          }

          public void handleFans(NewFansListBean beam) {
            // A null response, a null list and an empty list are treated the same: show the empty
            // layout and tell the adapter there is nothing more to load.
            if (beam == null || beam.myNewFansItemList == null || beam.myNewFansItemList.size() == 0) {
              adapter.setEmptyView(View.inflate(mContext, R.layout.layout_list_empty, null));
              adapter.loadMoreEnd();
            } else {
              for (NewFansListBean.MyNewFansItemListBean newFansItemListBean : beam.myNewFansItemList) {
                // Skips fans whose customerId is already shown, so a fan repeated across
                // overlapping pages appears once.
                if (!containsCustomer(fansList, newFansItemListBean)) {
                  fansList.add(newFansItemListBean);
                }
              }
              // A lastPageType of 2 keeps paging open. For example, page 1 comes back with type 2,
              // pageIndex becomes 2, and the next scroll to the end asks for page 2; any other
              // value ends loading.
              if (beam.lastPageType == 2) {
                adapter.setEnableLoadMore(true);
                pageIndex++;
              } else {
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
              }
              adapter.notifyDataSetChanged();
            }
          }
        }));
  }
  /**
   * Linear scan comparing customerId with equals, so each incoming item costs one pass over the
   * whole shown list.
   */
  private boolean containsCustomer(List<NewFansListBean.MyNewFansItemListBean> list, NewFansListBean.MyNewFansItemListBean item) {
    for (NewFansListBean.MyNewFansItemListBean bean : list) {
      if (bean.customerId.equals(item.customerId)) {
        return true;
      }
    }
    return false;
  }
  @OnClick(R.id.iv_return) public void onViewClicked() {
    goToMainActivity();
  }

  /**
   * Consumes the back key by returning true, so the default back behaviour does not run and
   * MainActivity is opened instead.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      goToMainActivity();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Position is used directly on fansList, which matches the adapter's rows because both share
    // one list.
    CustomerInfoActivity.start(this, fansList.get(position).customerId, false);
  }

  @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    NewFansListBean.MyNewFansItemListBean beam = fansList.get(position);
    // Relation 2 is handled as "not following": follow and set 1. Every other value unfollows and
    // sets 2. The local value changes only in onNext, after the server call succeeds.
    if (2 == beam.relation) {
      addDisposable(apiService.followCustomer(MsApplication.customerId, beam.customerId)
          .subscribeWith(new ApiSubscriber<Object>(mContext) {
            @Override public void onNext(Object response) {
              beam.relation = 1;
              NewFansActivity.this.adapter.notifyDataSetChanged();
            }
          }));
    } else {
      addDisposable(apiService.unfollowCustomer(MsApplication.customerId, beam.customerId)
          .subscribeWith(new ApiSubscriber<Object>(mContext) {
            @Override
            public void onNext(Object response) {
              beam.relation = 2;
              NewFansActivity.this.adapter.notifyDataSetChanged();
            }
          }));
    }
  }

  @Override
  public void onLoadMoreRequested() {
    // Requests whatever page pageIndex holds now: 2 after a first page with lastPageType 2, and
    // one more after each later non-empty page.
    addDisposable(
        apiService.getMyNewFans(pageIndex, pageSize).subscribeWith(new ApiSubscriber<NewFansListBean>(mContext) {
          @Override
          public void onNext(NewFansListBean beam) {
            handleLoadMore(beam);
          }

          public void handleLoadMore(NewFansListBean bean) {
            {
              // A null body or an empty list both end paging.
              if (bean == null) {
                adapter.loadMoreEnd();
              } else {
                List<NewFansListBean.MyNewFansItemListBean> myNewFansItemList = bean.myNewFansItemList;
                if (myNewFansItemList == null || myNewFansItemList.size() <= 0) {
                  adapter.loadMoreEnd();
                } else {
                  for (NewFansListBean.MyNewFansItemListBean newFansItemListBean : myNewFansItemList) {
                    if (!containsCustomer(fansList, newFansItemListBean)) {
                      fansList.add(newFansItemListBean);
                    }
                  }
                  adapter.notifyDataSetChanged();
                  adapter.loadMoreComplete();
                  // Unlike the first load, lastPageType is not checked here, so paging stops only
                  // when the server returns an empty page.
                  pageIndex++;
                }
              }
            }
          }

          @Override
          protected void onError(ApiException e) {
            super.onError(e);
            // Marks the load as failed so the adapter can offer another try; pageIndex was not
            // advanced, so that try asks for the same page.
            adapter.loadMoreFail();
          }
        }));
  }

  public void goToMainActivity() {
    Intent intent = new Intent(mContext, MainActivity.class);
    openActivity(intent);
  }
}
