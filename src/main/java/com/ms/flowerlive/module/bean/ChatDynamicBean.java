/*
 * Pairs a customer's common view data with a latest-dynamic record; every nested class is a
 * non-static inner class holding data only.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class ChatDynamicBean {

    public CustomerCommonViewDtoBean customerCommonViewDto;
    public LatestDynamicDtoBean latestDynamicDto;


    public class CustomerCommonViewDtoBean {

        public int age;
        public String chatTheme;
        public String customerId;
        public String nickName;
        public String photo;
        public int sex;
    }

    public class LatestDynamicDtoBean {
        public AddressBean address;
        public String createdDate;
        public int customerId;
        public String dynamicId;
        public String dynamicText;
        public int dynamicType;
        public ImgUrlBean imgUrl;
        public String lastModifiedDate;
        public String voiceBackgroudImageUrl;


        /**
         * Has no country field and is nested, so it is a different type from the top-level
         * AddressBean in this package.
         */
        public class AddressBean {
            public String city;
            public String province;
        }

        /**
         * Wraps the image URLs in an object rather than a plain list.
         */
        public class ImgUrlBean {
            public List<String> imgUrls;
        }
    }
}
