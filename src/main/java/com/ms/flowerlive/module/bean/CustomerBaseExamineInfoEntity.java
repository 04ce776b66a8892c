/*
 * Groups profile parts: a nickname, a signature, one PhotoBean and an album of PhotoBeans, all set
 * together by the constructor. toString prints the album through AlbumBean.toString, which prints
 * its list.
 */
package com.ms.flowerlive.module.bean;

import java.util.ArrayList;
import java.util.List;

public class CustomerBaseExamineInfoEntity {

    public AlbumBean album;
    public String nickName;
    public PhotoBean photo;
    public String signature;

    public CustomerBaseExamineInfoEntity(AlbumBean album, String nickName, PhotoBean photo, String signature) {
        this.album = album;
        this.nickName = nickName;
        this.photo = photo;
        this.signature = signature;
    }

    @Override
    public String toString() {
        return "CustomerBaseExamineInfoEntity{" +
                "album=" + album +
                ", nickName='" + nickName + '\'' +
                ", photo=" + photo +
                ", signature='" + signature + '\'' +
                '}';
    }

    /**
     * Static nested, so an album can be built without an outer instance.
     */
    public static class AlbumBean {

        public List<PhotoBean> urls;

        /**
         * Starts with an empty list so photos can be added without a null check; the album field
         * of the outer class has no default and may be null.
         */
        public AlbumBean() {
            this.urls = new ArrayList<>();
        }

        @Override
        public String toString() {
            return "AlbumBean{" +
                    "urls=" + urls +
                    '}';
        }
    }


}
