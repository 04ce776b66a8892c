package com.ms.flowerlive.ui.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.AddressBean;
import com.ms.flowerlive.module.bean.AlertMsgBean;
import com.ms.flowerlive.module.bean.DeleteConvEvent;
import com.ms.flowerlive.module.bean.InitBean;
import com.ms.flowerlive.module.bean.PermissionEvent;
import com.ms.flowerlive.module.bean.TokenBean;
import com.ms.flowerlive.module.bean.UpdateBean;
import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.event.IMRelogIn;
import com.ms.flowerlive.module.event.UpdateEvent;
import com.ms.flowerlive.presenter.StartupPresenter;
import com.ms.flowerlive.presenter.contract.main.MainView;
import com.ms.flowerlive.service.UpdateService;
import com.ms.flowerlive.ui.base.BaseActivity;
import com.ms.flowerlive.ui.main.fragment.MainFragment;
import com.ms.flowerlive.ui.main.fragment.MainMessageFragment;
import com.ms.flowerlive.ui.mine.event.ErrorEvent;
import com.ms.flowerlive.ui.mine.event.LoginEvent;
import com.ms.flowerlive.ui.mine.fragment.MineFragment;
import com.ms.flowerlive.ui.ranking.fragment.RankFragment;
import com.ms.flowerlive.ui.trend.fragment.TrendFragment;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.PreferenceHelper;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;
import com.ms.flowerlive.util.rx.RxBus;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;


/**
 * The main screen: five tabs (home, trends, ranking, messages, mine) over a bottom bar. On start
 * it has StartupPresenter fetch the IM token, the config, filter words and gifts, and check for
 * an update, then asks for permissions and loads the music lists.
 */
public class MainActivity extends BaseActivity<StartupPresenter> implements MainView {
    public static final int TAB_HOME = 0;
    public static final int TAB_TREND = 1;
    public static final int TAB_RANK = 2;
    public static final int TAB_MESSAGE = 3;
    public static final int TAB_MINE = 4;
    private static final String TAB_TAG = "main_tab_";

    @Inject
    RealmHelper realmHelper;

    private TextView[] mTabs;
    private RxPermissions rxPermissions;

    /**
     * The sub-tab of the trends and ranking tabs that loads first.
     */
    private int trendCount;
    private int rankCount;
    private int currentTab;
    /**
     * Whether the update package being downloaded is the one this screen's dialog asked for.
     */
    private boolean downloadingUpdate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    /**
     * The fragment of a tab (TAB_HOME MainFragment, TAB_TREND TrendFragment, TAB_RANK RankFragment,
     * TAB_MESSAGE MainMessageFragment, TAB_MINE MineFragment). Each joins here as a case once it is
     * in the build; until then its tab shows an empty page.
     */
    private Fragment createTabFragment(int tab) {
        switch (tab) {
            case TAB_HOME:
                return new MainFragment();
            case TAB_TREND:
                return new TrendFragment();
            case TAB_RANK:
                return new RankFragment();
            case TAB_MESSAGE:
                return new MainMessageFragment();
            case TAB_MINE:
                return new MineFragment();
            default:
                return null;
        }
    }

    @Override
    protected void initView() {
        mTabs = new TextView[]{
                (TextView) findViewById(R.id.tv_tab_home),
                (TextView) findViewById(R.id.tv_tab_trend),
                (TextView) findViewById(R.id.tv_tab_rank),
                (TextView) findViewById(R.id.tv_tab_message),
                (TextView) findViewById(R.id.tv_tab_mine)};
        for (int i = 0; i < mTabs.length; i++) {
            final int tab = i;
            mTabs[i].setOnClickListener(v -> selectTab(tab));
        }
        selectTab(getIntent().getBooleanExtra("systemconversation", false) ? TAB_MESSAGE : TAB_HOME);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("systemconversation", false)) {
            selectTab(TAB_MESSAGE);
        }
    }

    /**
     * Shows the tab's fragment (adding it the first time) and hides the others.
     */
    public void selectTab(int tab) {
        currentTab = tab;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == tab);
            Fragment fragment = manager.findFragmentByTag(TAB_TAG + i);
            if (fragment == null && i == tab) {
                fragment = createTabFragment(i);
                if (fragment != null) {
                    transaction.add(R.id.fl_main_container, fragment, TAB_TAG + i);
                }
            } else if (fragment != null) {
                if (i == tab) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Starts the tabs not opened yet, once the customer's info that some of them read has loaded,
     * so that they hear each other's events from the start. They hide only after their first
     * layout, as a pager builds its pages then.
     */
    private void startTabs() {
        FragmentManager manager = getSupportFragmentManager();
        manager.executePendingTransactions();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < mTabs.length; i++) {
            if (manager.findFragmentByTag(TAB_TAG + i) == null) {
                transaction.add(R.id.fl_main_container, createTabFragment(i), TAB_TAG + i);
            }
        }
        transaction.commitNowAllowingStateLoss();
        View container = findViewById(R.id.fl_main_container);
        container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                container.getViewTreeObserver().removeOnPreDrawListener(this);
                selectTab(currentTab);
                manager.executePendingTransactions();
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        rxPermissions = new RxPermissions(this);
        addSubscribe(RxBus.getDefault().toFlowable(IMRelogIn.class).subscribe(event -> mPresenter.fetchToken()));
        addSubscribe(RxBus.getDefault().toFlowable(LoginEvent.class).subscribe(event -> {
            if (event.needLogin) {
                startNewActivity(WelcomeActivity.loginIntent(this));
                finish();
            }
        }));
        addSubscribe(RxBus.getDefault().toFlowable(ErrorEvent.class).subscribe(event -> {
            if (event.code == 10040) {
                onCertificationExpired(event.msg);
            }
        }));
        addSubscribe(RxBus.getDefault().toFlowable(PermissionEvent.class).subscribe(event -> requestPermissions()));
        addSubscribe(RxBus.getDefault().toFlowable(UpdateEvent.class).subscribe(event -> {
            if (event.updateStatus && downloadingUpdate) {
                installApk(event.filePath);
            }
            downloadingUpdate = false;
        }));
        addSubscribe(RxBus.getDefault().toFlowable(AlertMsgBean.class).subscribe(this::showAlert));
        addSubscribe(RxBus.getDefault().toFlowable(UpdateBean.class).subscribe(update -> {
            mPresenter.setApkUrl(update.apkUrl);
            showUpdateDialog(update);
        }));
        EventBus.getDefault().register(this);

        // loadConfig checks the certification when the info already held is an anchor's; else it is
        // checked once the info has loaded.
        boolean checkedAtStart = MsApplication.customerInfo != null && "1".equals(MsApplication.customerInfo.certification);
        addSubscribe(mApiService.findCustomer(MsApplication.customerId).subscribe(result -> {
            MsApplication.updateCustomerInfo(result);
            if (!checkedAtStart) {
                mPresenter.checkCertification();
            }
            startTabs();
        }, throwable -> {
            throwable.printStackTrace();
            // The tabs read the info, so they start only when an earlier one is held.
            if (MsApplication.customerInfo != null) {
                if (!checkedAtStart) {
                    mPresenter.checkCertification();
                }
                startTabs();
            }
        }));
        mPresenter.fetchToken();
        mPresenter.loadConfig();
        mPresenter.loadGifts();
        mPresenter.checkUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    /**
     * The permissions that calls, location and files need; the music lists load after the answer,
     * and with location granted the home tab is told where the user is.
     */
    public void requestPermissions() {
        addSubscribe(rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    mPresenter.downloadMusicLists(rxPermissions);
                    if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        locate();
                    }
                }));
    }

    /**
     * Locates once through AMap and hands the place to the home tab; a failed location leaves it
     * as it is.
     */
    private void locate() {
        AMapLocationClient client = new AMapLocationClient(getApplicationContext());
        client.setLocationOption(new AMapLocationClientOption()
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving).setNeedAddress(true));
        client.setLocationListener(location -> {
            client.onDestroy();
            Fragment home = getSupportFragmentManager().findFragmentByTag(TAB_TAG + TAB_HOME);
            if (location.getErrorCode() == 0 && home != null && home.getView() != null) {
                ((MainFragment) home).setCurrentAddress(new AddressBean(location.getProvince(), location.getCity(), "中国"));
            }
        });
        client.startLocation();
    }

    public int getTrendCount() {
        Fragment trend = getSupportFragmentManager().findFragmentByTag(TAB_TAG + TAB_TREND);
        return trend != null ? ((TrendFragment) trend).getCurrentPageIndex() : trendCount;
    }

    public int getRankCount() {
        Fragment rank = getSupportFragmentManager().findFragmentByTag(TAB_TAG + TAB_RANK);
        return rank != null ? ((RankFragment) rank).getCurrentTabIndex() : rankCount;
    }

    @Override
    public void showToken(TokenBean token) {
        MsApplication.tokenIm = token.token;
        RongIM.connect(MsApplication.tokenIm, null);
    }

    /**
     * The home pop-up shows its first image at most once per showIntervalHour; tapping it opens
     * its link.
     */
    @Override
    public void showHomePopUp(InitBean.HomePopUpConfigBean config) {
        PreferenceHelper preferences = MsApplication.getPreferenceHelper();
        long last = Long.parseLong(preferences.getString("home_pop_time", "0"));
        long now = System.currentTimeMillis();
        if (config != null && config.isShow && config.popUpImages != null && !config.popUpImages.isEmpty()
                && now - last >= config.showIntervalHour * 3600_000L) {
            InitBean.HomePopUpConfigBean.PopUpImagesBean image = config.popUpImages.get(0);
            Dialog dialog = new Dialog(this);
            ImageView view = new ImageView(this);
            view.setAdjustViewBounds(true);
            ImageLoader.load(this, ImageUrlUtils.getImageUrl(image.imageUrl), view);
            view.setOnClickListener(v -> {
                dialog.dismiss();
                if (!TextUtils.isEmpty(image.jumpUrl)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(image.jumpUrl)));
                }
            });
            dialog.setContentView(view);
            dialog.show();
            preferences.putString("home_pop_time", String.valueOf(now));
        }
        // System alerts wait until the home pop-up has had its turn.
        preferences.putBoolean("home_pop_first", false);
    }

    /**
     * A system alert: its text, and a button to the screen it names, if any.
     */
    private void showAlert(AlertMsgBean alert) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(alert.title)
                .setMessage(alert.content);
        if (!TextUtils.isEmpty(alert.clazz)) {
            builder.setPositiveButton(R.string.main_alert_open, (dialog, which) -> {
                Intent intent = new Intent().setClassName(this, alert.clazz);
                if (alert.params != null) {
                    for (Map.Entry<String, String> param : alert.params.entrySet()) {
                        intent.putExtra(param.getKey(), param.getValue());
                    }
                }
                startActivity(intent);
            });
        }
        builder.setNegativeButton(R.string.main_alert_close, null).show();
    }

    @Override
    public void installApk(String path) {
        File file = new File(path);
        if (!AppUtils2.canInstallApk(this, file)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void showUpdateDialog(UpdateBean update) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.main_update_title, update.appver != null ? update.appver : ""))
                .setMessage(update.updateLog)
                .setCancelable(!update.isForceUpdate)
                .setPositiveButton(R.string.main_update_now, (dialog, which) -> mPresenter.installUpdate(rxPermissions, true));
        if (!update.isForceUpdate) {
            builder.setNegativeButton(R.string.main_update_later, (dialog, which) -> requestPermissions());
        }
        builder.show();
    }

    @Override
    public void downloadApk(String url) {
        downloadingUpdate = true;
        startService(new Intent(this, UpdateService.class).putExtra("url", url));
    }

    @Override
    public void onCertificationExpired(String msg) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(R.string.main_alert_close, null)
                .show();
    }

    /**
     * Clearing the chats (settings): every conversation leaves the list with its messages.
     */
    public void onEventMainThread(DeleteConvEvent event) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                for (Conversation conversation : conversations) {
                    RongIM.getInstance().removeConversation(conversation.getConversationType(), conversation.getTargetId(), null);
                    RongIM.getInstance().clearMessages(conversation.getConversationType(), conversation.getTargetId(), null);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mPresenter.release();
        super.onDestroy();
    }
}
