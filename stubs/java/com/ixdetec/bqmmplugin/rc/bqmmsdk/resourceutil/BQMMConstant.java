package com.ixdetec.bqmmplugin.rc.bqmmsdk.resourceutil;

import com.ixdetec.bqmmplugin.rc.baseframe.utils.DensityUtils;

/**
 * Stand-in for the BQMM sticker SDK's layout constants.
 */
public class BQMMConstant {

    /** Size in pixels of a page dot under the sticker grid. */
    public static final int FacePagePointSize = DensityUtils.dip2px(6);
}
