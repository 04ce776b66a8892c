/*
 * Holds one page of home-list results: query and paging codes, a suggestion text and a list of
 * user entries. Each entry implements MultiItemEntity, so a multi-type list adapter can choose a
 * row layout from getItemType.
 */
package com.ms.flowerlive.module.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeListBean {
    public int countryQueryType;
    public int lastPageType;
    public String suggestLikeViewText;
    public int mustCityQueryStatus;
    public List<HomeDataDtosBean> homeDataDtos;

    public static class HomeDataDtosBean implements MultiItemEntity{

        /**
         * Compares by customerId only, so two entries for the same user are equal even when other
         * fields differ. Two entries with null ids are also equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            HomeDataDtosBean that = (HomeDataDtosBean) o;

            return customerId != null ? customerId.equals(that.customerId) : that.customerId == null;
        }

        @Override
        public int hashCode() {
            // Matches equals: a null customerId hashes to 0, which keeps hash-based sets
            // consistent.
            return customerId != null ? customerId.hashCode() : 0;
        }

        public static final int TYPE_NORMAL = 0;//正常样式
        public static final int TYPE_BANNER = TYPE_NORMAL + 1;//Banner样式
        /**
         * Stays 0, which is TYPE_NORMAL, unless setItemType or a JSON key itemType sets it.
         */
        private int itemType;

        public String customerId;
        public String nickName;
        public String photo;
        public int sex;//性别  1-男，2-女
        public String birthday;
        public String callBusy;//1-忙,0-不忙
        public int relation;//0-无关系(陌生人)，1-我关注了对方，2-相互关注(好友)
        public String vipStatus;//0-非vip，1-vip
        public int vipGrade;
        public String vipIconUrl;
        /**
         * Starts as three null slots; a JSON array under random replaces the whole array, whatever
         * its length.
         */
        public String[] random = new String[3];//专线随机
        public String videoCollectFees;//当前主播的视频收费
        public String onLine;//在线状态 0- 离线 1-勿扰 3-接待中
        public String album;//相册
        public String updateTime;//在线时间
        public String answerRate;//接受率
        public boolean follow;//是否关注该用户 true-是，false-否
        public int topStatus;//0：不在置顶 1：去上传头信息,2:在置顶第一 3：在置顶第二
        public boolean isShowLikeLayout;
        public List<HomePageBannerListBean> banner;

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
