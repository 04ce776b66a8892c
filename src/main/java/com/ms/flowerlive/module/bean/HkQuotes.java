/*
 * Holds a share link, a nickname, a photo and a list of quote items. Each item has text, release
 * time, id, share count, two image addresses and a local loaded flag.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class HkQuotes {

    public String shareUrl;
    public String hkNickName;
    public String hkPhoto;
    public List<QuotesItemListBean> quotesItemList;

    public static class QuotesItemListBean {

        public String quotesContent;
        public String releaseTime;
        public int id;
        public int shareNum;
        public String quotesImageUrlOne;
        public String quotesImageUrlTwo;
        public boolean isLoaded;

    }
}
