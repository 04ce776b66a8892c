package com.ms.flowerlive.module.db;

/**
 * A background music or sound effect; musicType is the list it belongs to ("2" or "3").
 */
public class MusicBean {

    public String musicUrl;
    public String musicName;
    public String imgUrl;
    public int musicTime;
    public int sortId;
    public String musicType;
}
