/*
 * Full-screen image pager with two modes, set by a PhotoConfig passed as JSON in the "config"
 * extra. getLayoutId parses that JSON into the fields that initViews, setupListeners and the pager
 * adapter then read. Viewing mode loads large versions of the URLs and shows a dot indicator that
 * tracks the selected page. Select mode loads the URLs as given and shows a complete button that
 * returns a URL to the caller. Tapping a photo or the return button closes the screen with a fade.
 */
package com.ms.flowerlive.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ms.baselibrary.widget.banner.DotIndicatorView;
import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.util.DensityUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.imageloader.ImageUrlUtils;
import com.ms.flowerlive.widget.ViewPagerFixed;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoActivity extends SimpleActivity implements PhotoViewAttacher.OnViewTapListener {

    public static final String TAG = "PhotoActivity";

    public static final boolean FLAG_ENABLED = true;
    public static final boolean FLAG_DISABLED = false;

    @BindView(R.id.viewPager) ViewPagerFixed mViewPager;
    @BindView(R.id.iv_return) ImageView mIvReturn;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_right) TextView mTvRight;
    @BindView(R.id.banner_bottom_view) RelativeLayout mBannerBottomView;
    @BindView(R.id.rl_layout) RelativeLayout mRlLayout;
    @BindView(R.id.dot_container) LinearLayout mDotContainer;
    private PhotoPagerAdapter pagerAdapter;
    /**
     * Every URL the pager shows; the page count comes from its size.
     */
    private List<String> urls;
    /**
     * Index of the dot currently drawn as selected; the page listener reads it to un-highlight the
     * old dot before moving it.
     */
    private int currentDotIndex;
    private int currentPosition;
    /**
     * Filled only from the parsed config and read by the adapter, initViews and setupListeners.
     */
    private Boolean selectMode;
    private String title;
    private ColorDrawable selectedDotColor;
    private ColorDrawable unselectedDotColor;
    private boolean showBanner = true;

    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One page per URL, and initDots makes one dot per page, so dots and pages stay the
            // same in number.
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the inflated views themselves, so a view belongs to a page only if it is
            // that exact object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            int pos = position;
            View view = ViewGroup.inflate(mContext, R.layout.item_photo_view, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.photo);
            // In viewing mode, each URL is passed through ImageUrlUtils.toLargeUrl before loading;
            // select mode uses the URL unchanged.
            if (!selectMode) {
                ImageLoader.load(mContext, ImageUrlUtils.toLargeUrl(urls.get(pos)), photoView);
            } else {
                ImageLoader.load(mContext, urls.get(pos), photoView);
            }
            // A tap on the photo itself closes the viewer.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });


            container.addView(view);
            LogUtils2.d(TAG, "mCurrentPosition old = " + currentDotIndex);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view when the pager drops it, matching the addView in
            // instantiateItem.
            container.removeView((View) object);
        }
    }

    @Override
    protected int getLayoutId() {

        // Config is parsed here, before the layout id is returned, so the fields are filled when
        // the views are set up.
        final String json = getIntent().getStringExtra("config");
        if (!TextUtils.isEmpty(json)) {
            PhotoConfig config = JSONObject.parseObject(json, PhotoConfig.class);
            //读取最初位置，配置数据等
            currentPosition = config.position;
            selectMode = config.selectMode;
            showBanner = config.showBanner;
            // An empty title falls back to the look_big_pic string.
            title = TextUtils.isEmpty(config.title) ? getString(R.string.look_big_pic) : config.title;
            urls = config.urls;
        }
        DensityUtils.adaptScreen(this);
        return R.layout.fragment_photo_view;
    }

    @Override
    protected void initViews() {
        mRlLayout.setBackgroundColor(getResources().getColor(R.color.main_translate_black_85));
        mTvTitle.setText(title);
        LogUtils2.d(TAG, "mUrls = " + urls);

        pagerAdapter = new PhotoPagerAdapter();//viewpager adapter
        mViewPager.setAdapter(pagerAdapter);
        // Opens on the page given in the config.
        mViewPager.setCurrentItem(currentPosition);
        // Only viewing mode builds dots; select mode shows the right-hand complete button instead.
        if (!selectMode) {//非选择模式
            selectedDotColor = new ColorDrawable(getResources().getColor(R.color.main_red));
            unselectedDotColor = new ColorDrawable(Color.WHITE);
            initDots();
        } else {//选择模式
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(getString(R.string.complete));
        }

        // A false showBanner in the config hides the whole rl_layout.
        mRlLayout.setVisibility(showBanner ? View.VISIBLE : View.GONE);
    }

    /**
     * Serialises the config to JSON for the "config" extra and fades in; startForResult does the
     * same but waits for a result.
     */
    public static void start(Activity activity, PhotoConfig config) {
        final Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra("config", JSONObject.toJSONString(config));
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void startForResult(Activity activity, PhotoConfig config, int reqCode) {
        final Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra("config", JSONObject.toJSONString(config));
        activity.startActivityForResult(intent, reqCode);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void setupListeners() {
        // The dot listener is set only in viewing mode, because select mode creates no dots.
        if (!selectMode) {//只有在非选择模式下才滚动监听
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    ((DotIndicatorView) mDotContainer.getChildAt(currentDotIndex)).setDrawable(unselectedDotColor);
                    // The modulo keeps the index within the dot count; with 3 pages, selecting
                    // page 2 highlights dot 2.
                    currentDotIndex = i % pagerAdapter.getCount();
                    LogUtils2.d(TAG, "mCurrentPosition now = " + currentDotIndex);
                    ((DotIndicatorView) mDotContainer.getChildAt(currentDotIndex)).setDrawable(selectedDotColor);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the fade after every close, whichever path triggers it.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick({R.id.iv_return, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right:
                //点击完成，传值
                Intent intent = new Intent();
                // Always returns the first URL in the "img" extra, whichever page is showing.
                intent.putExtra("img", urls.get(0));
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {

    }

    private void initDots() {
        // The starting dot matches the starting page, so the right dot is highlighted before any
        // swipe.
        currentDotIndex = currentPosition;
        int dotCount = pagerAdapter.getCount();
        DotIndicatorView dotIndicatorView;
        for (int i = 0; i < dotCount; i++) {
            dotIndicatorView = new DotIndicatorView(mContext);
            // Each dot is 8dp square with a 7dp left margin, converted to pixels through
            // DensityUtils.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) DensityUtils.dp2px(8.0F),
                    (int) DensityUtils.dp2px(8.0F));
            params.leftMargin = (int) DensityUtils.dp2px(7.0F);
            dotIndicatorView.setLayoutParams(params);
            if (i == currentDotIndex) {
                dotIndicatorView.setDrawable(selectedDotColor);
            } else {
                dotIndicatorView.setDrawable(unselectedDotColor);
            }
            mDotContainer.addView(dotIndicatorView);
        }
    }


    /**
     * Serialised to JSON by start and startForResult and parsed back in getLayoutId; showBanner
     * defaults to true and selectMode to false.
     */
    public static class PhotoConfig {
        /**
         * 最初展示的位置
         */
        public int position;
        /**
         * 是否为选择模式，默认为false
         */
        public boolean selectMode;
        /**
         * 是否显示rl_layout布局，默认显示
         */
        public boolean showBanner = true;
        /***
         * 当前显示标题
         */
        public String title;
        /**
         * 查看的图片地址的所有地址
         */
        public List<String> urls;

        /**
         * Each setter returns this, so a config can be built in one chained expression.
         */
        public PhotoConfig setPosition(int position) {
            this.position = position;
            return this;
        }

        public PhotoConfig setSelectMode(boolean flag) {
            selectMode = flag;
            return this;
        }

        public PhotoConfig setShowBanner(boolean flag) {
            showBanner = flag;
            return this;
        }

        public PhotoConfig setTitle(String title) {
            this.title = title;
            return this;
        }

        public PhotoConfig setUrls(List<String> strList) {
            urls = strList;
            return this;
        }
    }
}
