package com.ms.flowerlive.ui.mine.module;

import java.util.List;

public class ReceiveGiftBeanWrap  {

    public List<ReceiveGiftBean> list;

    public class ReceiveGiftBean {
        public String createTime;
        public String giftName;
        public String giftPrice;
        public String payCustomerId;
        public String payCustomerName;
        public String payCustomerPhoto;
    }
}
