/*
 * Describes one menu row with an icon resource, a text code, a row type and a count. Row types are
 * plain ints from the TYPE constants, consecutive from 0 to 12.
 */
package com.ms.flowerlive.module.bean;

public class MineRecyclerBean {

    public MineRecyclerBean(int ivResource, int tvType, int type, int num) {
        this.ivResource = ivResource;
        this.tvType = tvType;
        this.type = type;
        this.num = num;
    }

    /**
     * Leaves type at 0, which is the value of TYPE_SHARE, so such rows read as share rows to any
     * code that checks type.
     */
    public MineRecyclerBean(int ivResource, int tvType,int num) {
        this.ivResource = ivResource;
        this.tvType = tvType;
        this.num = num;
    }

    public int num;
    public int ivResource;
    public int tvType;

    public static final int TYPE_SHARE = 0;
    public static final int TYPE_TOBE_LIVER = 1;
    public static final int TYPE_WHO_VISITED_ME = 2;
    public static final int TYPE_TREND = 3;
    public static final int TYPE_MY_HOME = 4;
    public static final int TYPE_MY_GUARDIAN = 5;
    public static final int TYPE_USE_FORWARD = 6;
    public static final int TYPE_COMMON_PROBLEMS = 7;
    public static final int TYPE_MINE_RULE = 8;
    public static final int TYPE_BEAUTY_SETTING = 9;
    public static final int TYPE_GIRL_GOD = 10;
    public static final int TYPE_FEED_BACK = 11;
    public static final int TYPE_VERITY = 12;
    public int type;
}
