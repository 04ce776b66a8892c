/*
 * A chat input bar for a private conversation. It holds a text box and buttons that open one of
 * three panels at a time (emoticon pager, gift panel, voice recorder) inside a shared bottom
 * container, and it passes sends, calls, image picks and video-live requests to an
 * IExtensionClickListener. At construction it attaches itself to every registered extension module
 * and builds an emoticon tab strip and ViewPager from their tabs, kept in mEmotionTabs by tag.
 * Flattening that map in insertion order gives the global tab index, which the strip children, the
 * pager pages and the selection must all share. Modules later add, remove or re-icon tabs through
 * the IMBottomExtension callbacks, and onDestroy detaches them and drops the map.
 */
package com.ms.flowerlive.widget;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.GiftBean;
import com.ms.flowerlive.ui.msg.fragment.rongbase.GiftPanel;
import com.ms.flowerlive.util.DensityUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.rong.imkit.IMBottomExtension;
import io.rong.imkit.IMyExtensionModule;
import io.rong.imkit.MyRongExtensionManager;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.emoticon.IEmojiItemClickListener;
import io.rong.imkit.emoticon.IEmoticonClickListener;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 消息界面 底部 content bottom
 */
public class IMBottomView extends LinearLayout implements View.OnClickListener, IMBottomExtension, IEmojiItemClickListener {
    /**
     * Baseline top and bottom from the first layout pass, compared by onLayout. Zero means not yet
     * recorded, so a view first laid out at top 0 keeps re-recording on later passes.
     */
    int originalTop, originalBottom = 0;
    /**
     * The input inflated from edt_input. All typing, emoji insertion, key handling and sending go
     * through it, and getInputEditText and getEdt both return it.
     */
    private EditText mEditText;
    EditText mEdtInput;
    ImageView mIvEmoji;
    TextView mTvSend;
    ImageView mIvVoice;
    ImageView mIvImg;
    ImageView mIvGift;
    ImageView mIvCall;
    ImageView mIvVideo;
    private View mLayoutBottom;
    private ViewGroup mScrollTab;
    private ImageView mIvVoiceRecode;
    FrameLayout mFlRecodeVoice;
    FrameLayout mFlBottomGiftContainer;
    LinearLayout mLlEmojiContainer;
    /**
     * Made visible together with whichever of the voice, gift or emoji panels opens and hidden
     * when they close; isExtensionExpanded reads its visibility.
     */
    RelativeLayout mRlBottomContainer;
    private ViewPager mViewPager;
    private IEmoticonTab mCurrentTab;
    private TabPagerAdapter mAdapter;
    /**
     * Pager position selected last. onPageChanged uses it as the old position to clear, and tab
     * insertion and removal shift the pager relative to it.
     */
    private int selected = 0;
    private IEmoticonClickListener mEmoticonClickListener;
    private IExtensionClickListener mExtensionClickListener;
    private List<IMyExtensionModule> mExtensionModuleList;
    /**
     * Last expand/collapse state reported to the listener. It starts false, so an expansion is
     * only reported after a collapse has been reported.
     */
    private boolean collapsed;
    /**
     * Set only by showInputKeyBoard and hideInputKeyBoard, not by watching the IME. onClick uses
     * it to decide whether to hide the keyboard and delay opening a panel by 200 ms.
     */
    private boolean isKeyBoardActive;
    private String mTargetId;
    private FragmentActivity mActivity;
    private View mTabAdd;
    /**
     * Built at most once, by initGift, the first time a non-empty gift list is available.
     */
    private GiftPanel mGiftTab;
    private List<GiftBean> mGiftList;
    private int[] ids = {R.id.layout_bottom};

    /**
     * Tag to tab list; initial tags are module canonical class names. It is initialised before the
     * constructor body runs, so initEmoji can fill it, and LinkedHashMap insertion order fixes the
     * global tab order used by getAllTabs and getTagTabIndex.
     */
    private LinkedHashMap<String, List<IEmoticonTab>> mEmotionTabs = new LinkedHashMap();//表情

    /**
     * Field initialisers, including tabClickListener and mEmotionTabs, run before initView, which
     * depends on both; initData does nothing.
     */
    public IMBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        initData();
    }

    private void initView() {
        // The module list is read before inflation and iterated by initEmoji and onDestroy.
        mExtensionModuleList = MyRongExtensionManager.getInstance().getExtensionModules();
        LayoutInflater.from(getContext()).inflate(R.layout.rc_fr_con_bottom, this);

        mEditText = findViewById(R.id.edt_input);
        mLayoutBottom = findViewById(R.id.layout_bottom);
        mIvEmoji = findViewById(R.id.iv_emoji);
        mTvSend = findViewById(R.id.tv_send);
        mIvVoice = findViewById(R.id.iv_voice);
        mIvImg = findViewById(R.id.iv_img);
        mIvGift = findViewById(R.id.iv_gift);
        mIvCall = findViewById(R.id.iv_call);
        mIvVideo = findViewById(R.id.iv_bt_video);
        mFlRecodeVoice = findViewById(R.id.fl_recode_voice);

        mFlBottomGiftContainer = findViewById(R.id.fl_bottom_gift_container);
        mLlEmojiContainer = findViewById(R.id.ll_emoji_container);
        mRlBottomContainer = findViewById(R.id.rl_bottom_container);

        mIvVoiceRecode = findViewById(R.id.iv_voice_recode);
        mIvEmoji.setOnClickListener(this);
        mTvSend.setOnClickListener(this);
        mIvVoice.setOnClickListener(this);
        mIvImg.setOnClickListener(this);
        mIvGift.setOnClickListener(this);
        mIvCall.setOnClickListener(this);
        mIvVideo.setOnClickListener(this);
        mIvVoiceRecode.setOnClickListener(this);

        initEdit();
        initEmoji();
        DensityUtils.setAuto(MsApplication.versionCode, mLayoutBottom);
    }

    /**
     * 初始化edidText
     */
    private void initEdit() {
        // On ACTION_DOWN the listener is told, the keyboard is shown and every panel plus their
        // container is hidden, so keyboard and panel are not open together. Returning false lets
        // the EditText still handle the touch for focus and cursor placement.
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mExtensionClickListener != null) {
                        mExtensionClickListener.onEditTextClick(mEditText);
                    }
                    showInputKeyBoard();
                    mRlBottomContainer.setVisibility(View.GONE);
                    hideEmoticonBoard();
                    hideGiftBoard();
                    hideVoiceBoard();
                }
                return false;
            }
        });
        // Every touch event of the record button is forwarded for press-and-hold recording.
        // Returning true consumes the whole gesture, so the view's own touch handling, including
        // its click listener, does not run.
        mIvVoiceRecode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mExtensionClickListener != null) {
                    mExtensionClickListener.onVoiceInputToggleTouch(view, motionEvent);
                }
                return true;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            // Range of the latest change saved by onTextChanged, so afterTextChanged can read just
            // the inserted text.
            private int start;
            private int count;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mExtensionClickListener != null) {
                    mExtensionClickListener.beforeTextChanged(charSequence, i, i1, i2);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int count) {
                this.start = start;
                this.count = count;
                if (mExtensionClickListener != null) {
                    mExtensionClickListener.onTextChanged(charSequence, start, i1, count);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: inserting a two-char emoji at offset 5 gives start 5 and count 2, so
                // str is chars 5–6. If it is an emoji the whole text is reset as spannable through
                // AndroidEmoji.ensure and the cursor placed at 7. The watcher is removed during
                // setText because setText would otherwise call this watcher again from inside
                // itself.
                String str = editable.subSequence(start, start + count).toString();
                if (AndroidEmoji.isEmoji(str)) {
                    mEditText.removeTextChangedListener(this);
                    mEditText.setText(AndroidEmoji.ensure(editable.toString()), TextView.BufferType.SPANNABLE);
                    mEditText.setSelection(start + count);
                    mEditText.addTextChangedListener(this);
                }
                if (mExtensionClickListener != null) {
                    mExtensionClickListener.afterTextChanged(editable);
                }
            }
        });
        // The listener's result decides whether the key is consumed; without a listener false is
        // returned and the EditText handles the key normally.
        mEditText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                return mExtensionClickListener != null && mExtensionClickListener.onKey(mEditText, i, keyEvent);
            }
        });
    }

    /**
     * 隐藏声音
     */
    private void hideVoiceBoard() {
        mFlRecodeVoice.setVisibility(GONE);
        mIvVoice.setSelected(false);
    }

    /**
     * 显示声音
     */
    private void showVoiceBoard() {
        mFlRecodeVoice.setVisibility(View.VISIBLE);
        mIvVoice.setSelected(true);
    }

    /**
     * 设置语音
     */
    private void setVoiceBoard() {
        // Toggle: if the recorder is hidden, the container and recorder open and the emoji and
        // gift panels close; otherwise the container and recorder close.
        if (mFlRecodeVoice.getVisibility() == GONE) {
            mRlBottomContainer.setVisibility(View.VISIBLE);
            showVoiceBoard();
            hideEmoticonBoard();
            hideGiftBoard();
        } else {
            mRlBottomContainer.setVisibility(GONE);
            hideVoiceBoard();
        }
    }

    /**
     * 隐藏礼物
     */
    private void hideGiftBoard() {
        mFlBottomGiftContainer.setVisibility(GONE);
        mIvGift.setSelected(false);
    }

    /**
     * 显示礼物
     */
    private void showGiftBoard() {
        mFlBottomGiftContainer.setVisibility(View.VISIBLE);
        mIvGift.setSelected(true);
        initGift();
    }

    /**
     * 设置礼物
     */
    private void setGiftBoard() {
        // Same toggle as the voice board; showGiftBoard also calls initGift, so the panel is built
        // on first opening.
        if (mFlBottomGiftContainer.getVisibility() == GONE) {
            mRlBottomContainer.setVisibility(View.VISIBLE);
            showGiftBoard();
            hideVoiceBoard();
            hideEmoticonBoard();
        } else {
            mRlBottomContainer.setVisibility(GONE);
            hideGiftBoard();
        }
    }

    /**
     * 隐藏表情
     */
    private void hideEmoticonBoard() {
        mLlEmojiContainer.setVisibility(GONE);
        mIvEmoji.setSelected(false);
    }

    /**
     * 显示表情
     */
    private void showEmoticonBoard() {
        mLlEmojiContainer.setVisibility(View.VISIBLE);
        mIvEmoji.setSelected(true);
    }

    /**
     * 按钮表情
     */
    private void setEmoticonBoard() {
        // The container is made visible before the check and hidden again on the close branch,
        // ending in the same state as the other two toggles.
        mRlBottomContainer.setVisibility(View.VISIBLE);
        if (mLlEmojiContainer.getVisibility() == GONE) {
            showEmoticonBoard();
            hideVoiceBoard();
            hideGiftBoard();
        } else {
            mRlBottomContainer.setVisibility(GONE);
            hideEmoticonBoard();
        }
    }

    /**
     * Each module is attached with this view before its tabs are read. A null tab list still gets
     * a map entry, which getAllTabs skips, and two modules with the same class name share one key,
     * the later overwriting the earlier.
     */
    private void initEmoji() {
        for (IMyExtensionModule module : mExtensionModuleList) {
            module.onAttachedToExtension(this);
            List<IEmoticonTab> tabList = module.getEmoticonTabs();
            mEmotionTabs.put(module.getClass().getCanonicalName(), tabList);
        }
        initTabs();
    }

    private void initTabs() {
        // Inflated without a parent, so explicit params with the rc_extension_board_height
        // dimension set its height; the view is added to the emoji container at the end.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rc_ext_emoticon_tab_container2, (ViewGroup) null);
        Integer boardHeight = (int) getResources().getDimension(R.dimen.rc_extension_board_height);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, boardHeight));
        mViewPager = (ViewPager) view.findViewById(R.id.rc_view_pager);
        mScrollTab = (ViewGroup) view.findViewById(R.id.rc_emotion_scroll_tab);
        mTabAdd = view.findViewById(R.id.rc_emoticon_tab_add);
        mTabAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mEmoticonClickListener != null) {
                    mEmoticonClickListener.onAddClick(v);
                }
            }
        });
        int index = 0;

        // One strip icon per tab in global order, so strip child i matches pager page i.
        for (Iterator iter = this.getAllTabs().iterator(); iter.hasNext(); ++index) {
            IEmoticonTab tab = (IEmoticonTab) iter.next();
            View itemTab = this.getTabIcon(this.getContext(), tab);
            mScrollTab.addView(itemTab);
        }

        this.mAdapter = new TabPagerAdapter();
        this.mViewPager.setAdapter(this.mAdapter);
        // Keeps up to six pages on each side of the current one alive, so switching between nearby
        // tabs does not rebuild them.
        this.mViewPager.setOffscreenPageLimit(6);
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                // Called with the previous selection before it is updated, so the old tab's
                // highlight can be cleared.
                IMBottomView.this.onPageChanged(IMBottomView.this.selected, position);
                IMBottomView.this.selected = position;
            }

            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        // A found current tab is selected by index; otherwise tab 0 is highlighted. Strip icons
        // are not measured yet here, so onPageChanged only highlights and notifies, without
        // scrolling.
        if (mCurrentTab != null && (index = this.getIndex(mCurrentTab)) >= 0) {
            this.mCurrentTab = null;
            this.onPageChanged(-1, index);
            this.mViewPager.setCurrentItem(index);
        } else {
            this.onPageChanged(-1, 0);
        }

        mLlEmojiContainer.addView(view);
    }

    public void setOnEmoticonClickListener(IEmoticonClickListener emoticonClickListener) {
        this.mEmoticonClickListener = emoticonClickListener;
    }

    /**
     * Returns early without a listener or with an empty list, and once the panel exists it is not
     * rebuilt. Because it runs each time the gift board opens, an empty list on one opening still
     * lets a later opening build the panel.
     */
    public void initGift() {
        if (mExtensionClickListener == null) return;
        mGiftList = mExtensionClickListener.getGiftList();
        if (mGiftList == null || mGiftList.size() == 0)
            return;
        if (mGiftTab != null)
            return;
        mGiftTab = new GiftPanel();
        mGiftTab.setGiftClickListener(new GiftPanel.GiftClickListener() {
            @Override
            public void onGiftClick(GiftBean giftBean, View view) {
                mExtensionClickListener.onGiftSend(view, giftBean);
            }
        });
        View gfitView = mGiftTab.createView(getContext(), mGiftList);
        mFlBottomGiftContainer.addView(gfitView);
    }

    /**
     * Global position in the flattened tab list, found through indexOf; -1 when absent.
     */
    private int getIndex(IEmoticonTab tab) {
        return getAllTabs().indexOf(tab);
    }

    /**
     * Rebuilt on every call, so each use costs a full pass. Example: {A:[a1,a2], B:[b1]} gives
     * [a1,a2,b1], putting b1 at index 2. Once onDestroy nulls the map this returns an empty list.
     */
    private List<IEmoticonTab> getAllTabs() {
        List<IEmoticonTab> ret = new ArrayList();
        if (mEmotionTabs == null) {
            return ret;
        } else {
            Collection<List<IEmoticonTab>> tabList = mEmotionTabs.values();
            Iterator iterator = tabList.iterator();

            while (iterator.hasNext()) {
                List tabs = (List) iterator.next();

                for (int i = 0; tabs != null && i < tabs.size(); ++i) {
                    ret.add((IEmoticonTab) tabs.get(i));
                }
            }

            return ret;
        }
    }

    private View getTabIcon(Context context, IEmoticonTab tab) {
        return getTabIcon(context, tab.obtainTabDrawable(context));
    }

    private View getTabIcon(Context context, Drawable drawable) {
        View itemTab = LayoutInflater.from(context).inflate(R.layout.rc_ext_emoticon_tab_item, (ViewGroup) null);
        // Each strip icon is 60 by 36 dp, converted to pixels through RongUtils.dip2px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RongUtils.dip2px(60.0F), RongUtils.dip2px(36.0F));
        itemTab.setLayoutParams(layoutParams);
        ImageView tabImg = (ImageView) itemTab.findViewById(R.id.rc_emoticon_tab_iv);
        tabImg.setImageDrawable(drawable);
        itemTab.setOnClickListener(tabClickListener);
        return itemTab;
    }

    /**
     * Finds the clicked icon's position among the strip children and shows the same pager page,
     * which relies on strip and tab list staying aligned index for index.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int count = IMBottomView.this.mScrollTab.getChildCount();
            if (count <= 0) {
                return;
            }

            for (int i = 0; i < count; ++i) {
                if (v.equals(IMBottomView.this.mScrollTab.getChildAt(i))) {
                    IMBottomView.this.mViewPager.setCurrentItem(i);
                    break;
                }
            }

        }
    };


    /**
     * Throws for an out-of-range index; callers check bounds first.
     */
    private IEmoticonTab getTab(int i) {
        return (IEmoticonTab) getAllTabs().get(i);
    }


    @Override
    public void onEmojiClick(String code) {
        // Inserts at the selection start, so selected text is kept after the inserted code. The
        // insertion passes through the text watcher, which turns it into emoji spans.
        int selectionEnd = mEditText.getSelectionStart();
        mEditText.getText().insert(selectionEnd, code);
    }

    @Override
    public void onDeleteClick() {
        // Only ACTION_DOWN of delete is sent, which the EditText treats as one backspace. It
        // passes through the onKey listener first, which may consume it.
        mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Also clears focus and resets the keyboard flag, so a later emoji or gift click opens its
     * panel at once.
     */
    private void hideInputKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        mEditText.clearFocus();
        this.isKeyBoardActive = false;
    }

    /**
     * 显示键盘
     */
    private void showInputKeyBoard() {
        // Focus is requested first because the input method only shows for a focused view.
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(mEditText, 0);
        this.isKeyBoardActive = true;
    }

    // 根据相对首次布局的位置变化通知扩展区展开或收起
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Example: recorded t=1000, b=1100; the keyboard pushes the view to t=400, b=500, so top
        // and bottom both shrink, and if collapsed, expansion is reported with 0. If top moved up
        // without bottom moving up, the current height b - t is reported. Any top at or below the
        // baseline reports one collapse.
        if (originalTop != 0) {
            if (originalTop > t) {
                if (originalBottom > b && mExtensionClickListener != null && collapsed) {
                    collapsed = false;
                    mExtensionClickListener.onExtensionExpanded(0);
                } else if (collapsed && mExtensionClickListener != null) {
                    collapsed = false;
                    mExtensionClickListener.onExtensionExpanded(b - t);
                }
            } else {
                if (!collapsed && mExtensionClickListener != null) {
                    collapsed = true;
                    mExtensionClickListener.onExtensionCollapsed();
                }
            }

        }
        // Recorded only while originalTop is still 0, so later layouts never move the baseline.
        if (originalTop == 0) {
            originalTop = t;
            originalBottom = b;
        }
    }

    /**
     * Elapsed-realtime of the last accepted video-live click, for the one-second debounce.
     */
    private long currentTim;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_emoji://表情
                if (mExtensionClickListener != null) {
                    mExtensionClickListener.onEmoticonToggleClick(view, this);
                }
                // With the keyboard up it is hidden first and the panel opened 200 ms later on the
                // view's handler, after the keyboard has had time to go away; otherwise the panel
                // toggles at once.
                if (isKeyBoardActive) {//是否键盘显示
                    hideInputKeyBoard();
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setEmoticonBoard();
                        }
                    }, 200);
                } else {
                    setEmoticonBoard();
                }
                break;
            case R.id.tv_send:
                // Text is read before clearing. The listener gets whatever was typed, which can be
                // an empty string.
                String string = mEditText.getText().toString();
                mEditText.getText().clear();
                mEditText.setText("");
                if (mExtensionClickListener != null) {
                    mExtensionClickListener.onSendToggleClick(view, string);
                }
                break;
            case R.id.iv_voice://语音
                // When the keyboard is up it is hidden first. If recording permission is missing a
                // toast is shown, a request is made through RxPermissions when an activity was
                // supplied, and the click ends without opening the board.
                if (this.isKeyBoardActive) {
                    hideInputKeyBoard();//隐藏键盘
                    String[] permissions = {Manifest.permission.RECORD_AUDIO};
                    if (!PermissionCheckUtil.checkPermissions(mEditText.getContext(), permissions)) {
                        ToastUtils.showToast("请开启录音权限");
                        // 调取权限
                        if (mActivity != null) {
                            RxPermissions rxPermissions = new RxPermissions(mActivity);
                            rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(final Boolean granted) {//是否授权

                                        }
                                    });
                        }
                        break;
                    }

                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setVoiceBoard();
                        }
                    }, 200);
                } else {
                    setVoiceBoard();
                }

                break;

            // The keyboard is hidden, or the panels collapsed, before the listener is told to pick
            // an image.
            case R.id.iv_img:
                if (this.isKeyBoardActive) {
                    hideInputKeyBoard();
                } else {
                    collapseExtension();
                }
                if (mExtensionClickListener != null) {
                    mExtensionClickListener.onSendImg();
                }

                break;
            case R.id.iv_gift://礼物
                if (this.isKeyBoardActive) {
                    hideInputKeyBoard();
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setGiftBoard();
                        }
                    }, 200);
                } else {
                    setGiftBoard();
                }
                break;
            case R.id.iv_call://通话
                if (this.isKeyBoardActive) {
                    hideInputKeyBoard();
                } else {
                    collapseExtension();
                }
                if (mExtensionClickListener != null) {
                    mExtensionClickListener.onCall();
                }

                break;
            case R.id.iv_bt_video://视频直播
                if (this.isKeyBoardActive) {
                    hideInputKeyBoard();
                } else {
                    collapseExtension();
                }
                // Clicks within 1000 ms of the last accepted one return before the listener.
                // Example: accepted at 5000, 5600 is ignored and 6100 accepted. The keyboard or
                // collapse step above still runs for ignored clicks.
                final long currentTimeMillis = SystemClock.elapsedRealtime();
                if (currentTimeMillis - currentTim < 1000) return;
                currentTim = currentTimeMillis;
                if (mExtensionClickListener != null) {
                    mExtensionClickListener.onVideoLive();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 收回
     */
    public void collapseExtension() {
        // Hides the container, the keyboard and all three panels, and resets the button selection
        // states.
        mRlBottomContainer.setVisibility(GONE);
        hideEmoticonBoard();
        hideInputKeyBoard();
        hideEmoticonBoard();
        hideGiftBoard();
        hideVoiceBoard();
    }

    public void setExtensionClickListener(IExtensionClickListener mExtensionClickListener) {
        this.mExtensionClickListener = mExtensionClickListener;
    }

    public EditText getInputEditText() {
        return this.mEditText;
    }

    /**
     * Modules are detached, the keyboard hidden, and the listener and tab map dropped; getAllTabs
     * then returns an empty list.
     */
    public void onDestroy() {
        if (mExtensionModuleList != null) {
            Iterator iterator = mExtensionModuleList.iterator();

            while (iterator.hasNext()) {
                IMyExtensionModule module = (IMyExtensionModule) iterator.next();
                if (module != null) {
                    module.onDetachedFromExtension();
                }
            }
        }
        hideInputKeyBoard();
        mExtensionClickListener = null;

        if (mEmotionTabs != null) {
            mEmotionTabs.clear();
            mEmotionTabs = null;
        }
    }

    public boolean isExtensionExpanded() {
        // Expanded means the keyboard flag is set or the shared panel container is visible.
        return isKeyBoardActive || mRlBottomContainer.getVisibility() == VISIBLE;
    }

    @Override
    public EditText getEdt() {
        return mEditText;
    }

    @Override
    public Context getIContext() {
        return getContext();
    }

    @Override
    public void removeEmoticonTab(IEmoticonTab tab, String tag) {
        // The global position is taken before removal, since indexOf gives -1 afterwards. Example:
        // tabs [a,b,c] with c selected at 2; removing a gives pos 0 < 2, so the pager moves to 1
        // without animation and still shows c. Removing the selected tab keeps the index, so the
        // next tab is shown and highlighted.
        if (this.mEmotionTabs.containsKey(tag)) {
            List<IEmoticonTab> tabList = (List) this.mEmotionTabs.get(tag);
            int pos = this.getIndex(tab);
            boolean removed = tabList.remove(tab);
            if (removed) {
                this.mScrollTab.removeViewAt(pos);
                this.mAdapter.notifyDataSetChanged();
                if (this.selected == pos) {
                    this.mViewPager.setCurrentItem(this.selected);
                    this.onPageChanged(-1, this.selected);
                } else if (pos < this.selected) {
                    this.mViewPager.setCurrentItem(this.selected - 1, false);
                }
            }
        }
    }

    @Override
    public void setEmoticonTabBarAddClickListener(IEmoticonClickListener listener) {
        mEmoticonClickListener = listener;
    }

    @Override
    public String getTargetId() {
        return this.mTargetId;
    }

    @Override
    public Conversation.ConversationType getConversationType() {
        // Always reports a private conversation.
        return Conversation.ConversationType.PRIVATE;
    }

    @Override
    public void refreshEmoticonTabIcon(IEmoticonTab tab, Drawable drawable) {
        // Does nothing when the tab is not in the map; otherwise swaps the icon on the strip child
        // at the tab's global index.
        int index = this.getIndex(tab);
        if (index >= 0) {
            ImageView itemIcon = (ImageView) this.mScrollTab.getChildAt(index).findViewById(R.id.rc_emoticon_tab_iv);
            itemIcon.setImageDrawable(drawable);
        }
    }

    @Override
    public void addEmoticonTab(IEmoticonTab tab, String tag) {
        // A null tab or an empty tag is ignored.
        if (tab != null && !TextUtils.isEmpty(tag)) {
            this.addTab(tab, tag);
        }
    }

    @Override
    public boolean addEmoticonTab(int pos, IEmoticonTab tab, String tag) {
        if (tab != null && !TextUtils.isEmpty(tag)) {
            return this.addTab(pos, tab, tag);
        }
        return false;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs(String tag) {
        return mEmotionTabs.get(tag);
    }

    @Override
    public void sendEmoji(Emoji emoji) {
        if (mExtensionClickListener != null) {
            mExtensionClickListener.sendEmoji(emoji);
        }
    }

    public void refreshTabIcon(IEmoticonTab iEmoticonTab, Drawable drawable) {
        int index = getIndex(iEmoticonTab);
        if (index >= 0) {
            ImageView itemIcon = (ImageView) this.mScrollTab.getChildAt(index).findViewById(R.id.rc_emoticon_tab_iv);
            itemIcon.setImageDrawable(drawable);
        }
    }

    /**
     * pos is an index within the tag's own list. A new tag gets a new list at the end of map order
     * whatever pos is, and false is returned only when pos is past the list's end. pos is then
     * reused as the global index for the strip icon. Example: selected 1 and the new tab lands at
     * global 0, so the pager moves to 2, keeping the same tab on screen.
     */
    public boolean addTab(int pos, IEmoticonTab newTab, String tag) {
        List<IEmoticonTab> tabList = (List) this.mEmotionTabs.get(tag);
        if (tabList == null) {
            ArrayList tabList1 = new ArrayList();
            tabList1.add(newTab);
            this.mEmotionTabs.put(tag, tabList1);
        } else {
            if (pos > tabList.size()) {
                return false;
            }

            tabList.add(pos, newTab);
        }

        pos = this.getIndex(newTab);
        if (this.mAdapter != null && this.mViewPager != null) {
            Context context = this.mViewPager.getContext();
            View itemTab = this.getTabIcon(context, newTab);
            this.mScrollTab.addView(itemTab, pos);
            this.mAdapter.notifyDataSetChanged();
            this.mViewPager.setCurrentItem(pos <= this.selected ? this.selected + 1 : this.selected);
        }

        return true;
    }

    /**
     * Appends to the end of the tag's list, then places the strip icon and shifts the selection
     * the same way as the positional overload.
     */
    public void addTab(IEmoticonTab newTab, String tag) {
        List<IEmoticonTab> tabList = (List) this.mEmotionTabs.get(tag);
        if (tabList == null) {
            ArrayList tabList1 = new ArrayList();
            tabList1.add(newTab);
            this.mEmotionTabs.put(tag, tabList1);
        } else {
            tabList.add(newTab);
        }

        int pos = this.getIndex(newTab);
        if (this.mAdapter != null && this.mViewPager != null) {
            Context context = this.mViewPager.getContext();
            View itemTab = this.getTabIcon(context, newTab);
            this.mScrollTab.addView(itemTab, pos);
            this.mAdapter.notifyDataSetChanged();
            this.mViewPager.setCurrentItem(pos <= this.selected ? this.selected + 1 : this.selected);
        }

    }

    /**
     * Direct map lookup, the same as getEmoticonTabs; null for an unknown tag.
     */
    public List<IEmoticonTab> getTagTabs(String key) {
        return this.mEmotionTabs.get(key);
    }

    /**
     * Position of the tag in map insertion order, or -1; the key set is copied on each call.
     */
    public int getTagTabIndex(String key) {
        Set<String> softSet = mEmotionTabs.keySet();
        List<String> listTag = new ArrayList();
        listTag.addAll(softSet);
        return listTag.indexOf(key);
    }

    private void onPageChanged(int oldPos, int newPos) {
        // Clears the old highlight (colour 0, transparent), greys the new tab, scrolls the strip
        // to bring it near view, and then notifies the tab. A newPos at or beyond the child count
        // skips both highlight and notification.
        int count = this.mScrollTab.getChildCount();
        if (count > 0 && newPos < count) {
            if (oldPos >= 0 && oldPos < count) {
                ((ViewGroup) this.mScrollTab.getChildAt(oldPos)).setBackgroundColor(0);
            }

            if (newPos >= 0) {
                ViewGroup selectedView = (ViewGroup) this.mScrollTab.getChildAt(newPos);
                selectedView.setBackgroundColor(Color.rgb(215, 215, 215));
                int tabWidth = selectedView.getMeasuredWidth();
                // A width of 0 means the strips are not measured yet, so only the highlight
                // changes.
                if (tabWidth != 0) {
                    int containerWidth = RongUtils.getScreenWidth() - this.mTabAdd.getMeasuredWidth();
                    HorizontalScrollView scrollView = (HorizontalScrollView) this.mScrollTab.getParent();
                    int scrollX = scrollView.getScrollX();
                    int mod = scrollX / tabWidth;
                    int left = scrollX - mod * tabWidth;
                    int headPos = newPos * tabWidth;
                    // Assumes equal tab widths and a HorizontalScrollView parent. Example: width
                    // 180, scrollX 400 gives mod 2, left 40. Tab 1 (head 180) is before scrollX,
                    // so the strip scrolls back 40 to 360. With containerWidth 1000, tab 7 (head
                    // 1260) is 860 past scrollX, over 820, so the strip scrolls 140 forward.
                    if (headPos < scrollX) {
                        scrollView.smoothScrollBy(left == 0 ? -tabWidth : -left, 0);
                    } else if (headPos - scrollX > containerWidth - tabWidth) {
                        scrollView.smoothScrollBy(tabWidth - left, 0);
                    }
                }
            }
        }

        if (newPos >= 0 && newPos < count) {
            // The tab is notified even when scrolling was skipped.
            IEmoticonTab tab = this.getTab(newPos);
            if (tab != null) {
                tab.onTableSelected(newPos);
            }
        }

    }

    /**
     * Returned to modules through getTargetId.
     */
    public void setTargetId(String targetId) {
        this.mTargetId = targetId;
    }

    /**
     * Used only to request the record permission from onClick.
     */
    public void setAtyContext(FragmentActivity activity) {
        this.mActivity = activity;
    }

    private void initData() {
    }

    /**
     * Pages come from each tab's obtainTabPager on demand, and the count re-flattens the map on
     * each call. Returning POSITION_NONE makes the pager discard and rebuild every page on
     * notifyDataSetChanged, which keeps pages matched after tabs are inserted or removed. A page
     * is only added when it has no parent, so a view the tab returns already attached is not added
     * twice.
     */
    public class TabPagerAdapter extends PagerAdapter {
        private TabPagerAdapter() {
        }

        public int getCount() {
            return IMBottomView.this.getAllTabs().size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View view = IMBottomView.this.getTab(position).obtainTabPager(container.getContext());
            if (view.getParent() == null) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Host callbacks. As a TextWatcher it receives every text-change event of the input, the after
     * event only after any emoji re-rendering.
     */
    public interface IExtensionClickListener extends TextWatcher {
        /**
         * 收起键盘/扩展项
         */
        void onExtensionCollapsed();

        /**
         * 显示键盘/扩展项
         *
         * @param keyboardHeight 键盘或扩展项高度
         */
        void onExtensionExpanded(int keyboardHeight);

        /**
         * 点击"+"按钮
         */
        void onPluginToggleClick(View view, ViewGroup parent);

        /**
         * 点击"表情"按钮
         */
        void onEmoticonToggleClick(View view, ViewGroup parent);


        /**
         * Called on ACTION_DOWN in the input, before the keyboard is shown and the panels hidden.
         */
        void onEditTextClick(EditText editText);

        /**
         * 点击"发送"按钮
         */
        void onSendToggleClick(View view, String text);

        /**
         * Called after the keyboard is hidden or the panels collapsed.
         */
        void onSendImg();

        void onCall();

        /**
         * Called at most once within any 1000 ms window.
         */
        void onVideoLive();

        /**
         * 按住"录音"切换按钮
         */
        void onVoiceInputToggleTouch(View view, MotionEvent event);

        void onSwitchToggleClick(View view, ViewGroup parent);

        void onMenuClick(int root, int sub);

        void onPluginClicked(IPluginModule module, int position);

        /**
         * Forwarded from this view's IMBottomExtension sendEmoji.
         */
        void sendEmoji(Emoji emoji);

        /**
         * 礼物列表
         */
        List<GiftBean> getGiftList();

        /**
         * 礼物点击
         */
        void onGiftSend(View view, GiftBean bean);

        void onImageResult(String source, List<Uri> uris, boolean origin);

        void onLocationResult(double latitude, double longitude, String poi, Uri uri);

        /**
         * A true result marks the key as consumed, so the EditText does not handle it.
         */
        boolean onKey(View view, int i, KeyEvent keyEvent);
    }
}
