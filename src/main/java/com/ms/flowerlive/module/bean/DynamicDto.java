package com.ms.flowerlive.module.bean;

import java.util.List;

/**
 * A trend to publish.
 */
public class DynamicDto {

    public AddressEntity address;
    public int customerId;
    public int dynamicType;
    public String dynamicText;
    public String voiceBackgroudImageUrl;
    public int voiceTime;
    public String voiceUrl;
    /** A picture trend's pictures, and the topic it joins (0 none). */
    public List<String> imgUrls;
    public int topicId;

    public DynamicDto(AddressEntity address, int customerId, int dynamicType, String dynamicText,
                      String voiceBackgroudImageUrl, int voiceTime, String voiceUrl) {
        this.address = address;
        this.customerId = customerId;
        this.dynamicType = dynamicType;
        this.dynamicText = dynamicText;
        this.voiceBackgroudImageUrl = voiceBackgroudImageUrl;
        this.voiceTime = voiceTime;
        this.voiceUrl = voiceUrl;
    }

    public static class AddressEntity {

        public String province;
        public String city;

        public AddressEntity(String province, String city) {
            this.province = province;
            this.city = city;
        }
    }
}
