/*
 * Holds a like count and a list of liking customers, and the count is a separate field that need
 * not match the list size.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class TrendLikeResponse {

    public int likeCountCount;
    public List<CustomerInfoDtoLikeEntity> customerInfoDtoLike;

    public static class CustomerInfoDtoLikeEntity {

        public int customerId;
        public String nickName;
        public String photo;
        public int sex;
        public int age;
        public String chatTheme;
    }
}
