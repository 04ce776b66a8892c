package com.ms.flowerlive.module.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A trend in a list. Its item type is the dynamicType (1 text and pictures, 2 audio), or 3 for the
 * topic banner placed among the trends.
 */
public class DynamicsEntity implements MultiItemEntity {

    public int dynamicId;
    public int dynamicType;
    public int dynamicStatus;
    public String dynamicText;
    public String createdDate;
    public TrendDetailData.AddressEntity address;
    public TrendCustomerInfoBean customerInfoDto;
    public TrendDetailData.ImgUrlEntity imgUrl;
    public List<DynamicReviewsEntity> dynamicReviews;
    public int topicId;
    public String topicTitle;
    public int reviewCount;
    public int pageViewCount;
    public int shareCount;
    public int likeCount;
    public int giftCount;
    public boolean likeMySelf;
    public boolean followMySelf;
    public String voiceUrl;
    public int voiceTime;
    public int listenVoiceCount;
    public String voiceBackgroudImageUrl;
    public boolean isMostPop;
    public TopicListBannerBean mTopicListBannerBean;
    private int itemType;

    public DynamicsEntity() {
    }

    public DynamicsEntity(int itemType) {
        this.itemType = itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /** A comment shown under the trend. */
    public static class DynamicReviewsEntity {

        public int dynamicId;
        public int reviewId;
        public int reviewType;
        public String reviewText;
        public int reviewVoiceTime;
        public TrendCustomerInfoBean customerInfo;
        public TrendCustomerInfoBean interactiveCustomerInfo;
    }
}
