/*
 * Describes one entry of a personal-page menu: a fixed type code, a label, a drawable icon and a
 * badge count. The type is checked at compile time against the ItemType constants and cannot
 * change after construction, so code that dispatches on getItemType can rely on it.
 */
package com.ms.flowerlive.module.bean;

import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MineItemBean {
    /**
     * Set only by the constructor and read through getItemType; there is no setter.
     */
    private int itemType;
    public String itemName;
    @DrawableRes
    public int imageRes;
    /**
     * Starts at 0 and changes only through setShowNum or direct assignment.
     */
    public int showNum;

    public MineItemBean(@ItemType int itemType, String itemName, @DrawableRes int imageRes) {
        this.itemType = itemType;
        this.itemName = itemName;
        this.imageRes = imageRes;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    @IntDef({TYPE_ITEM_SHARE_REWARD,
            TYPE_ITEM_TO_EDIT_PROFILE, TYPE_ITEM_MY_VISITOR, TYPE_ITEM_MY_DYNAMIC, TYPE_ITEM_MY_HOST, TYPE_ITEM_MY_GURAR, TYPE_ITEM_PUB_REWARD, TYPE_ITEM_GROUP_IM,
            TYPE_ITEM_USER_GUIDE, TYPE_ITEM_USER_FQA, TYPE_ITEM_ABOUT_RULE, TYPE_ITEM_BEAUTY_SETTING, TYPE_ITEM_FEEDBACK,
            TYPE_ITEM_APPLY_GOD, TYPE_ITEM_UPLOAD_ID_AUTH,
            TYPE_ITEM_HUAKAI_QUO, TYPE_ITEM_POSTER,
            TYPE_ITEM_VIP, TYPE_ITEM_KEFU
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
    }

    public int getItemType() {
        return itemType;
    }

    public static final int TYPE_ITEM_SHARE_REWARD = 0;//分享奖励

    /**
     * Offsets start at 2, so no constant equals 1, and every value moves if TYPE_ITEM_SHARE_REWARD
     * changes.
     */
    public static final int TYPE_ITEM_TO_EDIT_PROFILE = TYPE_ITEM_SHARE_REWARD + 2;//编辑个人资料
    public static final int TYPE_ITEM_MY_VISITOR = TYPE_ITEM_SHARE_REWARD + 3;//我的访客
    public static final int TYPE_ITEM_MY_DYNAMIC = TYPE_ITEM_SHARE_REWARD + 4;//我的动态
    public static final int TYPE_ITEM_MY_HOST = TYPE_ITEM_SHARE_REWARD + 5;//我的主播
    public static final int TYPE_ITEM_MY_GURAR = TYPE_ITEM_SHARE_REWARD + 6;//我的守护
    public static final int TYPE_ITEM_PUB_REWARD = TYPE_ITEM_SHARE_REWARD + 7;//发布悬赏
    public static final int TYPE_ITEM_GROUP_IM = TYPE_ITEM_SHARE_REWARD + 8;//群聊
    public static final int TYPE_ITEM_USER_GUIDE = TYPE_ITEM_SHARE_REWARD + 9;//新手指南
    public static final int TYPE_ITEM_USER_FQA = TYPE_ITEM_SHARE_REWARD + 10;//常见问题
    public static final int TYPE_ITEM_ABOUT_RULE = TYPE_ITEM_SHARE_REWARD + 11;//关于规则
    public static final int TYPE_ITEM_BEAUTY_SETTING = TYPE_ITEM_SHARE_REWARD + 12;//美颜设置
    public static final int TYPE_ITEM_FEEDBACK = TYPE_ITEM_SHARE_REWARD + 13;//意见反馈
    public static final int TYPE_ITEM_APPLY_GOD = TYPE_ITEM_SHARE_REWARD + 14;//申请女神
    public static final int TYPE_ITEM_UPLOAD_ID_AUTH = TYPE_ITEM_SHARE_REWARD + 15;//上传身份证
    public static final int TYPE_ITEM_HUAKAI_QUO = TYPE_ITEM_SHARE_REWARD + 16;//华开语录
    public static final int TYPE_ITEM_POSTER = TYPE_ITEM_SHARE_REWARD + 17;//海报
    public static final int TYPE_ITEM_VIP = TYPE_ITEM_SHARE_REWARD + 18;//VIP MEMBER
    /**
     * The values run 0, then 2 through 19, each distinct.
     */
    public static final int TYPE_ITEM_KEFU = TYPE_ITEM_SHARE_REWARD + 19;//客服

}
