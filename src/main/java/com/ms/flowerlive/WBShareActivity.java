package com.ms.flowerlive;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * @Description: 新浪分享
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
