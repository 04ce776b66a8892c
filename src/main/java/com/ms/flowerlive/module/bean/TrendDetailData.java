/*
 * Full detail of one dynamic, holding address, author, images, text, voice data, counters and
 * lists of likes, reviews, gifts and voice listens. The author, like, gift and listen records all
 * reuse TrendDetailCustomerInfoDto, so a change to that type reaches each of them.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class TrendDetailData {

    public AddressEntity address;
    public String createdDate;
    public TrendDetailCustomerInfoDto customerInfoDto;
    public int dynamicId;
    public List<DynamicLikeItemsEntity> dynamicLikeItems;
    public List<DynamicReviewsEntity> dynamicReviews;
    public List<DynamicGiftsEntity> dynamicGifts;
    public ImgUrlEntity imgUrl;
    public int dynamicType;
    public String dynamicText;
    /**
     * The counters are stored apart from the lists, so likeCount need not equal the size of
     * dynamicLikeItems, and the same holds for reviews and gifts.
     */
    public int shareCount;
    public int pageViewCount;
    public int reviewCount;
    public int likeCount;
    public int giftCount;
    public String lastModifiedDate;
    public boolean likeMySelf;
    public int topicId;
    public String topicTitle;
    public int dynamicStatus;
    public String dynamicStatusText;
    public boolean followMySelf;

    public String voiceUrl; // 语音链接
    public int voiceTime; // 语音时长
    public int listenVoiceCount; // 收听语音次数
    public String voiceBackgroudImageUrl ; // 动态详情语音对话框背景图片URL

    public List<DynamicListenItemsEntity> dynamicVoiceListenList;

    public static class AddressEntity {

        public String city;
        public String province;
    }

    public static class DynamicLikeItemsEntity { // 点赞列表信息

        public TrendDetailCustomerInfoDto customerInfoDtoLike;
        public String createdDate;
        public int dynamicLikeId;
        public String lastModifiedDate;
    }

    public static class DynamicGiftsEntity {

        public GiftItemEntity giftItem;
        public String createdDate;
        public TrendDetailCustomerInfoDto customerInfo;
        public int giftTradeId;
        public String lastModifiedDate;
        public int dynamicGiftId;

        /**
         * Uses an int giftId and giftPrice, unlike the String fields of SendGiftList's
         * GiftItemEntity, so values cannot pass between the two types without conversion.
         */
        public static class GiftItemEntity {

            public String giftImage;
            public int giftId;
            public int giftPrice;
            public String giftName;
        }
    }

    public static class ImgUrlEntity {

        /**
         * The image URLs sit one level down inside ImgUrlEntity, so either imgUrl or imgUrls can
         * be null.
         */
        public List<String> imgUrls;
    }

    public static class DynamicListenItemsEntity { // 收听语音信息
        public int dynamicVoiceListId;
        public String listenTime;
        public TrendDetailCustomerInfoDto customerInfo;
    }
}
