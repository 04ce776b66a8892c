/*
 * Gift list payload made of a private-status holder, a totalSize and trade entries, each pairing a
 * gift item with a size.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class SendGiftList {

    public CustomerPrivateInfoEntity customerPrivateInfo;
    public int totalSize;
    public List<GiftTradesEntity> giftTrades;

    public static class CustomerPrivateInfoEntity {
        public int privateStatus;
    }

    public static class GiftTradesEntity {

        public GiftItemEntity giftItem;
        public int size;

        public static class GiftItemEntity {
            public String giftImage;
            public String giftId;
            /**
             * The price is a String here, so sorting or summing needs parsing first.
             */
            public String giftPrice;
            public String giftName;
        }
    }
}
