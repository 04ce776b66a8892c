/*
 * Plugs BQMM emoji packages into the Rong IM bottom extension as emoticon tabs, and sends messages
 * and emoji through that extension. onAttachedToExtension stores the extension in a static weak
 * reference. Every other method reads that reference and does nothing once it is null or its
 * referent is gone. getEmoticonTabs builds the first tab list and a fresh static map from keys
 * ("recommend_tab" or a package guid) to weak tab references. The add, remove and refresh methods
 * later use that map to find tabs, so getEmoticonTabs is expected to run first.
 */
package com.ixdetec.bqmmplugin.rc;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.BQMM;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.MyObservable;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.ui.store.EmojiPackageList;

import io.rong.imkit.IMBottomExtension;
import io.rong.imkit.IMyExtensionModule;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.IEmoticonClickListener;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 对app进行融云表情扩展的类
 */
public class MyBQMMExtensionModule implements IMyExtensionModule {

    /**
     * Set by each constructor call, so getInstance returns the most recently created module, or
     * null before any is constructed.
     */
    private static MyBQMMExtensionModule mInstance;
    /**
     * Static and weak, so every instance shares it and it does not keep the extension alive;
     * detaching clears it, and each caller checks both the reference and its referent.
     */
    private static WeakReference<IMBottomExtension> mRongExtensionWeakReference;
    /**
     * The recommend tab currently handed to the extension; it is rebuilt whenever the tabs are
     * rebuilt, and refreshRecommendTab pushes package updates into it.
     */
    private RecommendTab mRecommendTab;

    /**
     * When true, no recommend tab is built, and the recommend add, remove and refresh methods do
     * nothing.
     */
    private boolean mRecommendTabHidden;

    /**
     * Maps "recommend_tab" or a package guid to the exact tab object given to the extension, so
     * later calls can remove that same object; getEmoticonTabs replaces the whole map on each
     * build.
     */
    private static Map<String, WeakReference<IEmoticonTab>> mEmoticonTabMap;
    private static String TAG = "com.ixdetec.bqmmplugin.rc.MyBQMMExtensionModule";
    private boolean isEnabled = true;

    public MyBQMMExtensionModule() {
        mInstance = this;
    }

    /**
     * 获取扩展模块的单例实例
     */
    public static MyBQMMExtensionModule getInstance() {
        return mInstance;
    }

    /**
     * 设置是否隐藏推荐表情标签
     */
    public void setRecommendTabHidden(boolean hidden) {
        mRecommendTabHidden = hidden;
    }

    public boolean isHideRecommendTab() {
        return mRecommendTabHidden;
    }

    @Override
    public void onAttachedToExtension(IMBottomExtension extension) {
        // Every other method reaches the extension only through this reference, so this must run
        // before tabs can be built or messages sent.
        mRongExtensionWeakReference = new WeakReference<>(extension);
        isEnabled = true;
    }

    @Override
    public void onDetachedFromExtension() {
        if (!isEnabled) {
            return;
        }

        if (mRongExtensionWeakReference != null) {
            mRongExtensionWeakReference.clear();
            mRongExtensionWeakReference = null;
        }

        mRecommendTab = null;

        // Also calls destroy on the BQMM singleton, so SDK teardown happens together with the
        // detach.
        BQMM.getInstance().destroy();
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        if (mRongExtensionWeakReference != null) {
            IMBottomExtension extension = mRongExtensionWeakReference.get();
            if (extension == null) {
                return null;
            }

            // Installs the "+" listener on every build; pressing "+" opens the package store
            // activity.
            extension.setEmoticonTabBarAddClickListener(new EmojiClickListener());

            ArrayList<IEmoticonTab> mEmoticonTabList = new ArrayList<>();
            // A new map on each call, so keys from an earlier build are dropped.
            mEmoticonTabMap = new HashMap<>();
            // Runs before either package list is read.
            MyObservable.getInstance().applyPendingChanges();
            List<EmojiPackage> storePackages = MyObservable.getInstance().getStorePackages();

            // 未隐藏推荐标签且有推荐表情包时，添加推荐表情标签
            if (!mRecommendTabHidden && storePackages != null && storePackages.size() > 0) {
                // Example: with two packages the result is [recommend, pkg0, pkg1]; the recommend
                // tab sits at index 0 and package i goes to index i + 1.
                mRecommendTab = new RecommendTab();
                WeakReference<IEmoticonTab> weakTab = new WeakReference<>((IEmoticonTab) mRecommendTab);
                mEmoticonTabList.add(0, mRecommendTab);
                mEmoticonTabMap.put("recommend_tab", weakTab);

                // 添加表情包标签，排在推荐标签之后
                List<EmojiPackage> pkgs = MyObservable.getInstance().getPackages();
                if (pkgs != null && pkgs.size() > 0) {
                    for (int i = 0; i < pkgs.size(); i++) {
                        BQMTab bqmTab = new BQMTab(pkgs.get(i));
                        WeakReference<IEmoticonTab> bqmWeakTab = new WeakReference<>((IEmoticonTab) bqmTab);
                        mEmoticonTabList.add(i + 1, bqmTab);
                        mEmoticonTabMap.put(pkgs.get(i).getGuid(), bqmWeakTab);
                    }
                }
            } else { // 不显示推荐表情标签
                // 添加表情包标签
                List<EmojiPackage> pkgs = MyObservable.getInstance().getPackages();
                if (pkgs != null && pkgs.size() > 0) {
                    for (int i = 0; i < pkgs.size(); i++) {
                        BQMTab bqmTab = new BQMTab(pkgs.get(i));
                        WeakReference<IEmoticonTab> bqmWeakTab = new WeakReference<>((IEmoticonTab) bqmTab);
                        // Without a recommend tab, package i lands at index i, giving for example
                        // [pkg0, pkg1].
                        mEmoticonTabList.add(i, bqmTab);
                        mEmoticonTabMap.put(pkgs.get(i).getGuid(), bqmWeakTab);
                    }
                }
            }

            // List order is display order; the list is empty when there are no packages and no
            // recommend tab.
            return mEmoticonTabList;
        }

        // Returns null rather than an empty list when no extension is attached.
        return null;
    }

    /**
     * 点击表情标签"+"的监听器
     */
    private static class EmojiClickListener implements IEmoticonClickListener {

        /**
         * Reads the module's static extension reference, so the listener needs no pointer to the
         * module; it does nothing if the extension or its context is gone.
         */
        @Override
        public void onAddClick(View v) {
            if (mRongExtensionWeakReference != null) {
                IMBottomExtension extension = MyBQMMExtensionModule.mRongExtensionWeakReference.get();
                if (extension != null && extension.getIContext() != null) {
                    Intent storeIntent = new Intent(extension.getIContext(), EmojiPackageList.class);
                    extension.getIContext().startActivity(storeIntent);
                }
            }

        }
    }

    /**
     * 添加推荐表情标签
     */
    public void addRecommendTab() {
        // Replaces rather than duplicates: a live recommend tab still in the map is removed before
        // a new one is inserted at position 0.
        if (!mRecommendTabHidden && mRongExtensionWeakReference != null) {
            IMBottomExtension extension = mRongExtensionWeakReference.get();
            if (extension == null) {
                return;
            }

            // 先删除已存在的推荐按钮
            if (mEmoticonTabMap.get("recommend_tab") != null) {
                IEmoticonTab tab = mEmoticonTabMap.get("recommend_tab").get();
                if (tab != null) {
                    extension.removeEmoticonTab(tab, TAG);
                }
            }

            mRecommendTab = new RecommendTab();
            extension.addEmoticonTab(0, mRecommendTab, TAG);
            mEmoticonTabMap.put("recommend_tab", new WeakReference<>((IEmoticonTab) mRecommendTab));
        }
    }

    /**
     * 刷新推荐表情
     */
    public void refreshRecommendTab(List<EmojiPackage> packageList) {
        // Does nothing until getEmoticonTabs, addRecommendTab or refreshAllFaceTab has built a
        // recommend tab.
        if (!mRecommendTabHidden && mRecommendTab != null) {
            mRecommendTab.refreshPackages(packageList);
        }
    }

    /**
     * 去掉推荐表情
     */
    public void removeRecommendTab() {
        if (!mRecommendTabHidden && mRongExtensionWeakReference != null) {
            IMBottomExtension extension = mRongExtensionWeakReference.get();
            if (extension == null) {
                return;
            }

            // Removes the tab from the extension but leaves its map entry in place;
            // addRecommendTab checks that entry before inserting a new tab.
            if (mEmoticonTabMap.containsKey("recommend_tab")) {
                IEmoticonTab tab = mEmoticonTabMap.get("recommend_tab").get();
                if (tab != null) {
                    extension.removeEmoticonTab(tab, TAG);
                }
            }
        }
    }

    /**
     * 根据表情包的guid移除对应的表情标签
     */
    public void removeFaceTab(String guid) {
        if (mRongExtensionWeakReference != null) {
            IMBottomExtension extension = mRongExtensionWeakReference.get();
            if (extension != null) {
                // Expects guid to be a key already placed in the map by an earlier build or by
                // addFaceTab.
                IEmoticonTab tab = mEmoticonTabMap.get(guid).get();
                if (tab != null) {
                    extension.removeEmoticonTab(tab, TAG);
                }
            }

            // The entry is dropped even when the extension is gone, so a later addFaceTab with
            // this guid is accepted again.
            mEmoticonTabMap.remove(guid);
        }
    }

    /**
     * 根据表情包在列表中的位置添加该表情包的标签
     */
    public void addFaceTab(int index, EmojiPackage bqmmEmojiPackage) {
        // Skips packages whose guid is already mapped, so repeated calls never add the same
        // package tab twice.
        if (mRongExtensionWeakReference != null && mEmoticonTabMap != null && !mEmoticonTabMap.containsKey(bqmmEmojiPackage.getGuid())) {
            BQMTab bqmTab = new BQMTab(bqmmEmojiPackage);
            IMBottomExtension extension = mRongExtensionWeakReference.get();
            // The index may equal the current tab count, which appends, but not exceed it; with 3
            // tabs, index 3 appends while index 4 adds and maps nothing.
            if (extension != null && extension.getEmoticonTabs(TAG).size() >= index) {
                extension.addEmoticonTab(index, bqmTab, TAG);
                mEmoticonTabMap.put(bqmmEmojiPackage.getGuid(), new WeakReference<IEmoticonTab>(bqmTab));
            }
        }
    }

    /**
     * 刷新所有的表情标签
     */
    public void refreshAllFaceTab() {
        if (mRongExtensionWeakReference != null) {
            IMBottomExtension extension = mRongExtensionWeakReference.get();
            if (extension != null) {
                // Removes every live tab except the one keyed "emoji_tab", deleting map entries
                // through the iterator so the map can change during the loop; entries whose tab
                // was already collected stay in the map.
                for (Iterator iterator = mEmoticonTabMap.keySet().iterator(); iterator.hasNext(); ) {
                    String key = iterator.next().toString();
                    IEmoticonTab tab = mEmoticonTabMap.get(key).get();
                    if (tab != null && !key.equals("emoji_tab")) {
                        extension.removeEmoticonTab(tab, TAG);
                        iterator.remove();
                    }
                }
            }

            // Rebuilds in the same order as getEmoticonTabs, but inserts into the live extension
            // instead of returning a list.
            MyObservable.getInstance().applyPendingChanges();
            List<EmojiPackage> storePackages = MyObservable.getInstance().getStorePackages();

            if (!mRecommendTabHidden && storePackages != null && storePackages.size() > 0) {
                mRecommendTab = new RecommendTab();
                WeakReference<IEmoticonTab> weakTab = new WeakReference<>((IEmoticonTab) mRecommendTab);
                // Without a live extension, the new recommend tab is neither shown nor mapped.
                if (extension != null) {
                    extension.addEmoticonTab(0, mRecommendTab, TAG);
                    mEmoticonTabMap.put("recommend_tab", weakTab);
                }

                List<EmojiPackage> pkg = MyObservable.getInstance().getPackages();
                if (pkg != null && pkg.size() > 0) {
                    for (int i = 0; i < pkg.size(); i++) {
                        // addFaceTab applies its own guid and index checks, so a package that is
                        // still mapped is skipped here.
                        this.addFaceTab(i + 1, pkg.get(i));
                    }
                }
            } else {
                List<EmojiPackage> pkg = MyObservable.getInstance().getPackages();
                if (pkg != null && pkg.size() > 0) {
                    for (int i = 0; i < pkg.size(); i++) {
                        this.addFaceTab(i, pkg.get(i));
                    }
                }
            }
        }
    }

    /**
     * 刷新表情标签图标
     */
    public void refreshTabIcon(IEmoticonTab tab, Drawable iconDrawable) {
        if (mRongExtensionWeakReference != null) {
            IMBottomExtension extension = mRongExtensionWeakReference.get();
            if (extension != null) {
                // Does nothing when no extension is attached or it has been collected.
                extension.refreshEmoticonTabIcon(tab, iconDrawable);
            }
        }
    }

    /**
     * 通过融云SDK方法发送消息
     *
     * @param message 消息对象
     */
    public void sendMessage(String pushContent, MessageContent message) {
        if (mRongExtensionWeakReference != null) {
            IMBottomExtension extension = mRongExtensionWeakReference.get();
            if (extension != null) {
                // 实例化消息
                Message myMessage = Message.obtain(extension.getTargetId(), extension.getConversationType(), message);

                // The callback only logs each stage; success or failure is not passed back to the
                // caller.
                RongIM.getInstance().sendMessage(myMessage, pushContent, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(io.rong.imlib.model.Message message) {
                        Log.d("DDDD", "onAttached======================");
                    }

                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                        Log.d("DDDD", "onSuccess======================");
                    }

                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                        Log.d("DDDD", "onError======================" + errorCode);
                    }
                });
            }
        }
    }

    /**
     * 调用融云方法发表情
     *
     * @param bqmmEmoji - bqmmEmoji对象
     */
    public void sendEmoji(Emoji bqmmEmoji) {
        if (mRongExtensionWeakReference != null) {
            IMBottomExtension extension = mRongExtensionWeakReference.get();
            if (extension != null) {
                // Hands the emoji object itself to the extension, instead of wrapping it in a
                // Message as sendMessage does.
                extension.sendEmoji(bqmmEmoji);
            }
        }
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // Contributes no plugin modules for any conversation type.
        return null;
    }

    /**
     * Incoming messages are ignored.
     */
    @Override
    public void onReceivedMessage(Message message) {
    }


}
