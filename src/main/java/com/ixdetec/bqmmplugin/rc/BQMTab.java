/*
 * Provides one emoji package as a tab of the chat emoticon panel: a tab icon plus a paged grid of
 * stickers that sends a sticker on tap and previews it in a popup on long press. obtainTabPager
 * must run first, because it stores the Context and finds the view pager and indicator layout that
 * buildPages and showPreview use. The package's emoji list is fetched on a background thread and
 * handed back through a Handler, which notifies the BQMM keyboard and then builds pages of eight
 * stickers, each a four-column grid with a matching indicator radio button. The gridViews and
 * pages arrays are indexed by page and, together with currentPage, let the grid's check callback
 * find the cell to preview.
 */
package com.ixdetec.bqmmplugin.rc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixdetec.bqmmplugin.rc.baseframe.utils.DensityUtils;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.adapter.EmojiAdapter;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.adapter.GridPagerAdapter;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.resourceutil.BQMMConstant;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.BQMM;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.ui.DrawableFactory;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.ui.FaceViewBuilder;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.utils.DrawableLoader;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.EmojiFaceView;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.EmojiGridView;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.widget.StickerPreviewView;
import com.ixdetec.bqmmplugin.rc.sop.api.models.open.forms.BQMMEventParam;

import io.rong.imkit.emoticon.IEmoticonTab;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class BQMTab implements EmojiGridView.OnCheckChangeListener, IEmoticonTab {

    /**
     * Root view of the tab, built once and returned on every later obtainTabPager call.
     */
    private View pagerView;

    private Context context;

    /**
     * Static, so the decoded default icon is shared by every tab and decoded once.
     */
    private static Drawable defaultIcon;

    /**
     * A list of grid views, each of them is a page of emojis.
     */
    private GridView[] gridViews;

    private ViewPager viewPager;
    /**
     * Number of pages, each holding up to eight emojis.
     */
    private int pageCount;
    /**
     * The preview currently shown; each showPreview replaces it, so dismissPreview can close only
     * the latest one.
     */
    private PopupWindow popupWindow;
    /**
     * The layout for the selecting box.
     */
    private LinearLayout pointLayout;

    private RadioButton[] radioButtons;

    /**
     * Per-page emoji sublists, in the same order as gridViews.
     */
    private List<List<Emoji>> pages = new ArrayList<>();

    private EmojiPackage emojiPackage;

    /**
     * Index of the visible page, kept in step by the page change listener and read by
     * onItemChecked.
     */
    private int currentPage = 0;

    private List<Emoji> emojis;

    /**
     * Handling the list got from the asynchronous task.
     */
    private static class MyHander extends Handler {
        WeakReference<BQMTab> tabRef;

        MyHander(BQMTab tab) {
            tabRef = new WeakReference<>(tab);
        }

        @Override
        public void handleMessage(Message msg) {
            //noinspection unchecked
            BQMTab tab = tabRef.get();
            if (tab == null) {
                return;
            }
            // The what code matches the one set in loadEmojis, so only the emoji list message is
            // handled.
            if (msg.what == 74599) {
                if (msg.obj != null) {
                    List<Emoji> list = (List<Emoji>) msg.obj;

                    // After loading, we should notify BQMM with the data.
                    if (BQMM.getInstance().getKeyboard() != null && tab.emojiPackage != null) {
                        BQMM.getInstance()
                                .getKeyboard()
                                .onInitFaceData(tab.emojiPackage.getGuid(),
                                        list);
                    }

                    tab.buildPages(list);
                }
            }
        }
    }

    /**
     * A Handler made with no Looper argument binds to the thread that constructs the tab, so
     * buildPages runs on that thread and not on the loader thread.
     */
    private Handler handler = new MyHander(this);

    @Override
    public void onItemChecked(int position) {
        // Position -1 means the check was cleared; otherwise the preview moves to the cell at that
        // position on the visible page.
        if (position == -1) {
            dismissPreview();
        } else {
            int currentPage = this.currentPage;
            View layUnderLay = gridViews[currentPage].getChildAt(position);
            dismissPreview();
            showPreview(layUnderLay, position, pages.get(currentPage));
        }
    }

    /**
     * Class constructor.
     * @param emojiPackage   The emoji package information.
     */
    public BQMTab(EmojiPackage emojiPackage) {
        this.emojiPackage = emojiPackage;
    }

    @Override
    public Drawable obtainTabDrawable(Context context) {

        // The default icon is decoded lazily from assets; if opening fails it stays null and
        // decoding is retried on the next call.
        if (defaultIcon == null) {
            AssetManager am = context.getResources().getAssets();
            InputStream is = null;
            try {
                is = am.open("bqmm_default_not_download_chaticon.png");
                Bitmap bm = BitmapFactory.decodeStream(is);
                defaultIcon = new BitmapDrawable(context.getResources(), bm);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null)
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }

        // A cached chat icon is returned at once; otherwise the default icon is returned now and
        // the loaded icon is pushed to the extension module, which refreshes this tab.
        if (!TextUtils.isEmpty(this.emojiPackage.getChatIcon())) {
            Drawable d = DrawableLoader.getCachedDrawable(this.emojiPackage.getChatIcon());

            if (d != null) {
                return d;
            } else {
                DrawableLoader.loadDrawable(this.emojiPackage.getChatIcon(), "STORAGE", 10,
                        new DrawableLoader.LoadCallback() {

                            @Override
                            public void onLoaded(Drawable drawable) {
                                // If we got the real icon asynchronously, refresh the tabs.
                                MyBQMMExtensionModule.getInstance().refreshTabIcon(BQMTab.this, drawable);
                            }

                            @Override
                            public void onLoadFailed() {

                            }
                        });
            }
        }

        return defaultIcon;
    }

    @Override
    public View obtainTabPager(Context context) {
        // The context is refreshed on every call, even when the cached view is returned.
        this.context = context;

        if (pagerView != null) {
            return pagerView;
        }

        View mFaceRoot = FaceViewBuilder.buildFaceRoot(context);

        // get the references to the view pager and the selecting box.
        @SuppressWarnings("unchecked")
        Map<Object, Object> keys = (Map<Object, Object>) mFaceRoot.getTag();
        viewPager = (ViewPager) mFaceRoot.findViewById((Integer) keys.get("fragmentChildViewPager"));
        pointLayout = (LinearLayout) mFaceRoot.findViewById((Integer) keys
                .get("fragmentRadioGroup"));
        pagerView = mFaceRoot;
        // Starts filling the pager; pages appear once the emoji list arrives.
        loadEmojis();
        return mFaceRoot;
    }

    /**
     * Build the pages and radio buttons.
     */
    protected void buildPages(List<Emoji> list) {
        // An empty or null list builds nothing, and the gridViews check makes the pages build only
        // once per tab.
        if ((list != null) && (list.size() > 0)) {
            if (gridViews == null) {
                int listSize = list.size();
                int pageSize = 8;
                // Ceiling division: 19 emojis give 2 full pages plus 1, so 3 pages covering
                // indexes 0-7, 8-15 and 16-18.
                this.pageCount = (listSize / pageSize)
                        + ((listSize % pageSize) == 0 ? 0 : 1);
                gridViews = new GridView[pageCount];
                radioButtons = new RadioButton[pageCount];

                for (int i = 0; i < pageCount; i++) {

                    int startIndex = i * pageSize;
                    int endIndex = startIndex + pageSize;
                    if (endIndex > listSize) {
                        endIndex = listSize;
                    }
                    // subList is a view backed by the loaded list, so the click handlers read the
                    // same Emoji objects.
                    final List<Emoji> pageEmojis = list.subList(startIndex, endIndex);
                    final EmojiGridView gridView = new EmojiGridView(context);
                    final EmojiAdapter emojiAdapter = new EmojiAdapter(pageEmojis);

                    gridView.setAdapter(emojiAdapter);
                    gridView.setNumColumns(4);
                    gridView.setBackgroundColor(0x0);
                    gridView.setHorizontalSpacing(1);
                    gridView.setVerticalSpacing(1);
                    gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                    gridView.setCacheColorHint(0x0);
                    gridView.setVerticalScrollBarEnabled(false);

                    gridView.setOnCheckChangeListener(this);
                    gridView.setPadding(5, 0, 5, 0);
                    gridView.setSelector(new ColorDrawable(0x0));
                    FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    param.gravity = Gravity.CENTER;
                    gridView.setLayoutParams(param);
                    gridView.setGravity(Gravity.CENTER);

                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // We filter out the action when the user clicks
                            // on any empty place inside the grid view.
                            if (view instanceof EmojiFaceView) {

                                // Cancel the selected bar.
                                EmojiFaceView faceView = (EmojiFaceView) view;
                                // A non-negative id sends the emoji; a negative id is passed to
                                // the adapter's handler for unavailable items.
                                if(id >= 0){
                                    faceView.clearChecked();
                                    Emoji emoji = pageEmojis.get(position);
                                    MyBQMMExtensionModule.getInstance().sendEmoji(emoji);
                                }else{
                                    emojiAdapter.onUnavailableItemClick(position, faceView);
                                }

                            }
                        }
                    });

                    gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                            // preview a sticker on a pop up window.

                            showPreview(view, position, pageEmojis);

                            // Checking the item lets the grid report drags and the release through
                            // onItemChecked, which moves or dismisses the preview.
                            gridView.checkItem(position);

                            return true; // true means the event has been dealt with.
                        }
                    });

                    gridViews[i] = gridView;
                    pages.add(pageEmojis);

                    // add items for the selecting box
                    RadioButton radioButton = new RadioButton(context);
                    // With several pages the indicator dots get a point background and cannot be
                    // clicked, so page changes come only from swiping.
                    if (this.pageCount > 1) {
                        radioButton.setBackgroundDrawable(DrawableFactory.createPointDrawable());
                        radioButton.setClickable(false);
                    }

                    radioButton.setButtonDrawable(DrawableFactory.createPointDrawable());
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                            BQMMConstant.FacePagePointSize,
                            BQMMConstant.FacePagePointSize);
                    layoutParams.leftMargin = 10;

                    pointLayout.addView(radioButton, layoutParams);
                    radioButtons[i] = radioButton;
                }
                // Checks the dot for the pager's current item, page 0 on a new pager.
                radioButtons[viewPager.getCurrentItem()].setChecked(true);

                GridPagerAdapter viewPagerAdapter = new GridPagerAdapter(gridViews);

                viewPager.setAdapter(viewPagerAdapter);

                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the indicator and currentPage in step with the pager, since
                        // onItemChecked looks up cells on currentPage.
                        radioButtons[position].setChecked(true);
                        currentPage = position;
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        }
    }

    protected void loadEmojis() {
        if (emojiPackage != null) {
            // A non-empty emojis list builds pages at once; otherwise the list is fetched off the
            // main thread and posted back to the handler.
            if ((this.emojis != null) && (this.emojis.size() > 0)) {
                buildPages(this.emojis);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The null check is repeated inside the thread before reading the package.
                        if (emojiPackage != null) {
                            Message msg = new Message();
                            msg.what = 74599;
                            msg.obj = emojiPackage.getEmojis();
                            handler.sendMessage(msg);
                        }
                    }
                }).start();
            }
        }
    }

    @SuppressLint("NewApi")
    private void showPreview(View layUnderLay, int position, List<Emoji> pageEmojis) {
        LinearLayout ll = new LinearLayout(context);
        ll.setGravity(Gravity.CENTER);
        Drawable bg = DrawableFactory.fromAsset("bqmm_pop_1.9.png", context);

        ll.setBackgroundDrawable(bg);
        ll.setPadding(DensityUtils.dip2px(5), DensityUtils.dip2px(5),
                DensityUtils.dip2px(5), DensityUtils.dip2px(15));
        StickerPreviewView bqmmView = new StickerPreviewView(this.context);
        bqmmView.setStickerSize(DensityUtils.dip2px(90));

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        param.gravity = Gravity.CENTER;
        bqmmView.setLayoutParams(param);
        // The preview view takes an array of [code, flag] pairs, so a single pair is wrapped for
        // one sticker.
        JSONArray jsonArray = new JSONArray();
        JSONArray facialEmojiJsonArray = new JSONArray();
        Emoji emoji = pageEmojis.get(position);
        facialEmojiJsonArray.put(emoji.getEmoCode());
        facialEmojiJsonArray.put("2");
        jsonArray.put(facialEmojiJsonArray);
        bqmmView.showStickers(jsonArray);
        ll.addView(bqmmView);

        // The popup is 120 dp square around a 90 dp sticker, not focusable, and closes on an
        // outside touch.
        popupWindow = new PopupWindow(ll, DensityUtils.dip2px(120),
                DensityUtils.dip2px(120));
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        layUnderLay.getLocationOnScreen(location);
        // The popup sits above the cell and is aligned by grid column: column 0 shares the cell's
        // left edge, column 3 its right edge, and columns 1 and 2 are centred. For a cell at x
        // 300, 100 px wide, and a 240 px popup, column 3 gives x 160 and columns 1 and 2 give x
        // 230.
        switch (position % 4) {
            case 0:
                popupWindow.showAtLocation(layUnderLay, Gravity.NO_GRAVITY,
                        location[0], location[1] - popupWindow.getHeight());
                break;
            case 3:
                popupWindow.showAtLocation(layUnderLay, Gravity.NO_GRAVITY,
                        location[0] - (popupWindow.getWidth() - layUnderLay.getWidth()), location[1] - popupWindow.getHeight());
                break;
            default:
                popupWindow.showAtLocation(layUnderLay, Gravity.NO_GRAVITY,
                        location[0] - (popupWindow.getWidth() - layUnderLay.getWidth()) / 2, location[1] - popupWindow.getHeight());
                break;
        }
        BQMMEventParam emojiEventParam = new BQMMEventParam();
        emojiEventParam.setPackageId(pageEmojis.get(position).getPackageId());
        emojiEventParam.setEmojiId(pageEmojis.get(position).getGuid());
    }

    /**
     * Safe to call before any preview has been shown.
     */
    private void dismissPreview() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onTableSelected(int i) {

    }
}
