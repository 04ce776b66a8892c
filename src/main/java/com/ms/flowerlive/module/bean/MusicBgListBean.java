/*
 * Wraps a list of MusicBean records from the db package as background music entries.
 */
package com.ms.flowerlive.module.bean;

import com.ms.flowerlive.module.db.MusicBean;

import java.util.List;

public class MusicBgListBean {

    public List<MusicBean> backgroundMusicList;
}
