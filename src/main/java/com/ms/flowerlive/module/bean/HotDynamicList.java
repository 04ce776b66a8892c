/*
 * Holds a list of hot dynamic entries, each with an id, an integer type and a photo.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class HotDynamicList {

    public List<DynamicHotListBean> dynamicHotList;

    public static class DynamicHotListBean {
        public int dynamicId;
        public int dynamicType;
        public String photo;
    }
}
