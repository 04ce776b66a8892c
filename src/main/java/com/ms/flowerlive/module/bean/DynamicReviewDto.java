package com.ms.flowerlive.module.bean;

/**
 * A comment on a trend: text (reviewType 1) or voice (reviewType 2); parentId is the comment it
 * answers, 0 for none.
 */
public class DynamicReviewDto {

    public int dynamicId;
    public int reviewId;
    public int parentId;
    public int reviewType;
    public String reviewText;
    public int reviewVoiceTime;
    public String reviewVoiceUrl;

    public DynamicReviewDto(int dynamicId, int reviewId, int parentId, int reviewType, String reviewText) {
        this.dynamicId = dynamicId;
        this.reviewId = reviewId;
        this.parentId = parentId;
        this.reviewType = reviewType;
        this.reviewText = reviewText;
    }

    public DynamicReviewDto(int dynamicId, int reviewId, int parentId, int reviewType, int reviewVoiceTime, String reviewVoiceUrl) {
        this.dynamicId = dynamicId;
        this.reviewId = reviewId;
        this.parentId = parentId;
        this.reviewType = reviewType;
        this.reviewVoiceTime = reviewVoiceTime;
        this.reviewVoiceUrl = reviewVoiceUrl;
    }
}
