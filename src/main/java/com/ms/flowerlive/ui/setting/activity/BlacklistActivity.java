/*
 * Shows a paged, pull-to-refresh list of customers fetched with httpService.getHomeList, displayed
 * through a BlackAdapter built on the customers list. loadFirstPage resets page to 1, clears the
 * list and refills it, while onLoadMoreRequested appends the next page. Both skip entries whose
 * customerId is already present. Tapping a row opens CustomerInfoActivity for that customer.
 * Tapping a child view calls removeBlack and removes the row once that call succeeds. page holds
 * the next page number to request and only moves forward after a non-empty response.
 */
package com.ms.flowerlive.ui.setting.activity;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.HomeListBean;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.setting.adapter.BlackAdapter;
import com.ms.flowerlive.ui.setting.bean.BlackListInfo;
import com.ms.flowerlive.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BlacklistActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,
                                                         BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener

{

    @BindView(R.id.iv_return)
    ImageView           mIvReturn;
    @BindView(R.id.tv_title)
    TextView            mTvTitle;
    @BindView(R.id.blacklist_recycler)
    RecyclerView        mBlacklistRecycler;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout  mSwLayout;
    private List<BlackListInfo>               blackListInfos;
    private BlackAdapter                      adapter;
    @Inject
    ApiService2                               httpService;
    private List<HomeListBean.HomeDataDtosBean> customers;
    /**
     * Sent as a string, so each request asks for 18 rows.
     */
    int pageSize = 18;
    /**
     * Next page number to request, starting at 1.
     */
    int page = 1;


    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_blacklist;
    }


    @Override
    protected void injectDependencies()
    {
        getComponent().inject(this);
    }


    @Override
    protected void initViews()
    {
        mTvTitle.setText(getString(R.string.blacklist));
        customers = new ArrayList<>();
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(Color.rgb(240, 92, 92));
        loadFirstPage();
        adapter = new BlackAdapter(this, customers);
        adapter.setOnLoadMoreListener(this, mBlacklistRecycler);
        mBlacklistRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBlacklistRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }


    @OnClick(R.id.iv_return)
    public void onViewClicked()
    {
        finish();
    }


    private void loadFirstPage()
    {
        // A pull gesture already shows the spinner, so it is only switched on here for loads
        // started in code, such as the first one from initViews.
        if (!mSwLayout.isRefreshing())
        {
            mSwLayout.setRefreshing(true);
        }
        page = 1;
        addSubscription(httpService.getHomeList(MsApplication.customerId, page, pageSize + "")

                                  .subscribeWith(new ApiSubscriber()
                                  {
                                      @Override
                                      public void onNext(Object value)
                                      {
                                          handleFirstPage((HomeListBean) value);
                                      }


                                      public void handleFirstPage(HomeListBean homeListBean)
                                      {
                                          // Clearing first makes a refresh replace the list
                                          // instead of adding to it.
                                          customers.clear();
                                          // A null body, null rows or zero rows all count as
                                          // empty: the empty view is shown and load-more is
                                          // closed.
                                          if (homeListBean == null || homeListBean.homeDataDtos == null || homeListBean.homeDataDtos.size() == 0)
                                          {
                                              adapter.notifyDataSetChanged();
                                              adapter.setEmptyView(View.inflate(BlacklistActivity.this.context, R.layout.layout_list_empty, null));
                                              adapter.loadMoreEnd();

                                          }
                                          else
                                          {

                                              for (HomeListBean.HomeDataDtosBean recommedBean : homeListBean.homeDataDtos)
                                              {
                                                  if (!containsCustomer(customers,recommedBean))
                                                  {
                                                      customers.add(recommedBean);
                                                  }
                                              }

                                              // lastPageType 2 is the only value treated as having
                                              // more pages. Load-more is enabled and page moves
                                              // from 1 to 2, so the next request fetches the
                                              // second page; any other value closes load-more.
                                              if (homeListBean.lastPageType == 2)
                                              {
                                                  adapter.setEnableLoadMore(true);
                                                  page++;

                                              }
                                              else
                                              {
                                                  adapter.loadMoreEnd();
                                                  adapter.setEnableLoadMore(false);
                                              }
                                              adapter.notifyDataSetChanged();
                                          }
                                          // Runs on both branches, so the spinner stops whether or
                                          // not rows arrived.
                                          mSwLayout.setRefreshing(false);
                                      }


                                      @Override
                                      protected void onError(ApiException e)
                                      {
                                          super.onError(e);
                                          // On failure the spinner stops and the rows already
                                          // shown are kept.
                                          mSwLayout.setRefreshing(false);
                                          ToastUtils.showError(e.getDisplayMessage());
                                      }
                                  }));
    }


    @Override
    public void onLoadMoreRequested()
    {
        // Requests the page number left by the previous response, for example page 2 right after a
        // first page with lastPageType 2.
        addSubscription(httpService.getHomeList(MsApplication.customerId, page, pageSize + "")

                                  .subscribeWith(new ApiSubscriber(context)
                                  {
                                      @Override
                                      public void onNext(Object value)
                                      {
                                          handleMorePage((HomeListBean) value);
                                      }


                                      public void handleMorePage(HomeListBean data)
                                      {
                                          if (data == null)
                                          {
                                              adapter.loadMoreEnd();
                                          }
                                          else
                                          {
                                              List<HomeListBean.HomeDataDtosBean> rows = data.homeDataDtos;
                                              // A null body or an empty page ends loading, while a
                                              // non-empty page advances page by one; lastPageType
                                              // is not checked on this path.
                                              if (rows != null && rows.size() > 0)
                                              {
                                                  for (HomeListBean.HomeDataDtosBean rowsBean : rows)
                                                  {
                                                      if (!containsCustomer(customers,rowsBean))
                                                      {
                                                          customers.add(rowsBean);
                                                      }
                                                  }
                                                  adapter.notifyDataSetChanged();
                                                  adapter.loadMoreComplete();
                                                  page++;
                                              }
                                              else
                                              {
                                                  adapter.loadMoreEnd();
                                              }
                                          }
                                      }


                                      @Override
                                      protected void onError(ApiException e)
                                      {
                                          super.onError(e);
                                          // page is not advanced on failure, so a retry asks for
                                          // the same page again.
                                          adapter.loadMoreFail();
                                      }
                                  }));
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        // position indexes customers directly, with no offset for headers.
        CustomerInfoActivity.start(this, customers.get(position).customerId,false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position)
    {
        if (customers.size() + 1 <= position || position < 0)
        {
            return;
        }
        addSubscription(httpService.removeBlack(MsApplication.customerId, customers.get(position).customerId)
                                  .subscribeWith(new ApiSubscriber<Object>(context,false)
                                  {
                                      @Override
                                      public void onNext(Object o)
                                      {
                                          // The row is removed only after the server call
                                          // succeeds, using the position captured when the child
                                          // view was tapped.
                                          BlacklistActivity.this.adapter.remove(position);
                                          if (customers.size() == 0)
                                          {
                                              BlacklistActivity.this.adapter.setEmptyView(View.inflate(BlacklistActivity.this.context, R.layout.layout_list_empty, null));
                                          }
                                      }
                                  }));
    }




    /**
     * Linear scan that calls equals on each held row's customerId. Merging a page therefore costs
     * the number of loaded rows times the number of received rows.
     */
    private boolean containsCustomer(List<HomeListBean.HomeDataDtosBean> rows, HomeListBean.HomeDataDtosBean rowsBean)
    {
        for (HomeListBean.HomeDataDtosBean data : rows)
        {
            if (data.customerId.equals(rowsBean.customerId))
            {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onRefresh()
    {
        // Pull-to-refresh reloads from page 1.
        loadFirstPage();
    }
}
