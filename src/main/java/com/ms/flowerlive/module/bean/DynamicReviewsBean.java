package com.ms.flowerlive.module.bean;

import java.util.List;

public class DynamicReviewsBean {

    public List<DynamicReviewsEntity> dynamicReviewDtos;
}
