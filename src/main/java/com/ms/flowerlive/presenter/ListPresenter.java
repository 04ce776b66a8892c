package com.ms.flowerlive.presenter;

import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.HomeListBean;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.event.RecBannerNotifyEvent;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.presenter.contract.main.ListView;
import com.ms.flowerlive.ui.base.BasePresenter;
import com.ms.flowerlive.util.rx.RxBus;

import javax.inject.Inject;

import io.reactivex.Flowable;

/**
 * Loads one home list page by page: "recommend", "activity", "newPeople" or "follow", filtered by
 * area, sex, coin band and age. The recommended and new tabs set it up under one set of names and
 * hear back through contract.list.ListView; the active and followed tabs use the other set and
 * contract.main.ListView.
 */
public class ListPresenter extends BasePresenter<Object> {
    private static final int PAGE_SIZE = 20;
    private static final int REPLACE = 1;
    private static final int APPEND = 2;

    private final ApiService2 apiService;
    private String type = "activity";
    private int cityQueryType = 1;
    private int countryQueryType = 1;
    private String country = "中国";
    private String city = "";
    private String sex = "";
    private int minAge;
    private int maxAge;
    private int minCoin;
    private int maxCoin;
    private int page = 1;
    private int loadType = REPLACE;
    private boolean autoRefresh;
    private boolean ready;

    @Inject
    public ListPresenter(ApiService2 apiService) {
        this.apiService = apiService;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setListType(String type) {
        setType(type);
    }

    public void setFilter(int cityQueryType) {
        this.cityQueryType = cityQueryType;
    }

    public void setLevel(int countryQueryType) {
        this.countryQueryType = countryQueryType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /** The city the list is limited to; "" for the whole country. */
    public void setRegion(String city) {
        this.city = city;
    }

    public void setProvince(String city) {
        setRegion(city);
    }

    public void setFilter(String sex, int minAge, int maxAge, int minCoin, int maxCoin) {
        this.sex = sex;
        this.minAge = minAge;
        this.maxAge = maxAge;
        this.minCoin = minCoin;
        this.maxCoin = maxCoin;
    }

    public void setLocation(String sex, int minAge, int maxAge, int minCoin, int maxCoin) {
        setFilter(sex, minAge, maxAge, minCoin, maxCoin);
    }

    public void setPageNo(int page) {
        this.page = page;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    /** The next load is the one the located address asked for. */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /** Whether the list shows what the located address asked for. */
    public boolean isReady() {
        return ready;
    }

    public void refresh() {
        page = 1;
        loadType = REPLACE;
        load();
    }

    public void loadMore() {
        page++;
        loadType = APPEND;
        load();
    }

    /** Repeats the last request. */
    public void retry() {
        if (loadType == APPEND) {
            page++;
        }
        load();
    }

    /** Pins the signed-in anchor to the top of the home list. */
    public void onButtonClick() {
        addSubscribe(apiService.setHomeTop(MsApplication.customerId)
                .subscribeWith(new ApiSubscriber<HttpResponse<Object>>() {
                    @Override
                    public void onNext(HttpResponse<Object> response) {
                        if (mView != null) {
                            ((ListView) mView).onResponse(response);
                        }
                    }
                }));
    }

    private void load() {
        final boolean auto = autoRefresh;
        final int mode = loadType;
        Flowable<HomeListBean> call = apiService.getHomePage(type, cityQueryType, countryQueryType, country, sex, city,
                MsApplication.customerId, page, minCoin, maxCoin, minAge, maxAge, PAGE_SIZE);
        if ("follow".equals(type) && mode == REPLACE) {
            // The users the followed list suggests come first, for its suggestion card.
            call = apiService.getRandomCustomers(3)
                    .doOnNext(random -> {
                        if (mView != null) {
                            ((ListView) mView).onCacheLoaded(random);
                        }
                    })
                    .onErrorResumeNext(Flowable.<HomeListBean>empty())
                    .ignoreElements()
                    .andThen(call);
        }
        addSubscribe(call.subscribeWith(new ApiSubscriber<HomeListBean>(null, false) {
            @Override
            public void onNext(HomeListBean bean) {
                if (auto) {
                    autoRefresh = false;
                    ready = true;
                }
                if (mView != null) {
                    show(bean, mode);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (mode == APPEND) {
                    page--;
                }
                if (mView == null) {
                    return;
                }
                if (mView instanceof ListView) {
                    ((ListView) mView).showError(e.getDisplayMessage());
                } else {
                    ((com.ms.flowerlive.presenter.contract.list.ListView) mView).showError(e.getDisplayMessage());
                }
            }
        }));
    }

    private void show(HomeListBean bean, int mode) {
        if (mView instanceof ListView) {
            ListView view = (ListView) mView;
            if (mode == REPLACE) {
                view.refreshData(bean);
            } else {
                view.appendData(bean);
            }
            return;
        }
        com.ms.flowerlive.presenter.contract.list.ListView view = (com.ms.flowerlive.presenter.contract.list.ListView) mView;
        if (mode == APPEND) {
            view.appendData(bean);
            return;
        }
        view.replaceData(bean);
        for (HomeListBean.HomeDataDtosBean row : bean.homeDataDtos) {
            if (row.getItemType() == HomeListBean.HomeDataDtosBean.TYPE_BANNER) {
                // The recommended grid lets its banner row span both columns.
                RecBannerNotifyEvent event = new RecBannerNotifyEvent();
                event.homeDataDtos = bean.homeDataDtos;
                event.lastPageType = bean.lastPageType;
                RxBus.getDefault().post(event);
                break;
            }
        }
    }
}
