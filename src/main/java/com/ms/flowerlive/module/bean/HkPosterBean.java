/*
 * Holds a share link and a list of poster images, each with a local loaded flag.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class HkPosterBean {

    public String shareUrl;
    public List<PosterImageItemListBean> posterImageItemList;

    public static class PosterImageItemListBean {

        public String posterImageUrl;
        public boolean isLoaded;
    }
}
