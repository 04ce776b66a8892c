package com.ms.flowerlive.module.bean;

/**
 * A comment on a trend's detail page: text (reviewType 1) or voice (2), by customerInfo, in answer
 * to interactiveCustomerInfo when it is a reply. position is its place in the shown list.
 */
public class DynamicReviewsEntity {

    public int reviewId;
    public int reviewType;
    public String reviewText;
    public String reviewVoiceUrl;
    public int reviewVoiceTime;
    public String createdDate;
    public CustomerInfoEntity customerInfo;
    public InteractiveCustomerInfoEntity interactiveCustomerInfo;
    public int position;

    public static class CustomerInfoEntity {

        public int customerId;
        public String nickName;
        public String photo;
        public String vipStatus;
        public int vipGrade;
    }

    public static class InteractiveCustomerInfoEntity {

        public int customerId;
        public String nickName;
    }
}
