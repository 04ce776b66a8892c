package com.ms.flowerlive.greendao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.GiftBean;
import com.ms.flowerlive.module.bean.IMUserBean;
import com.ms.flowerlive.module.bean.VideoStatus;
import com.ms.flowerlive.module.db.IMImageInfoBean;
import com.ms.flowerlive.module.db.MarkName;
import com.ms.flowerlive.module.db.MusicBean;
import com.ms.flowerlive.module.db.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local store over SQLite: saved logins, the IM user cache, remarks, gifts, music lists,
 * image-check results and call status. Each record is kept as JSON under its kind and key, with a
 * group and a sort value for the lists that need them. It opens on first use with
 * MsApplication.getAppContext(); no other set-up is needed.
 */
public class GreenDaoManager extends SQLiteOpenHelper {

    private static final String TABLE = "record";
    private static final String USER = "user";
    private static final String IM_USER = "im_user";
    private static final String MARK = "mark";
    private static final String GIFT = "gift";
    private static final String MUSIC = "music";
    private static final String IMAGE = "image";
    private static final String VIDEO_STATUS = "video_status";

    private static GreenDaoManager instance;

    private final Gson gson = new Gson();
    private final Context context;

    private GreenDaoManager(Context context) {
        super(context, "flowerlive.db", null, 1);
        this.context = context;
    }

    /** The store of the running application (opened again if the application was created anew). */
    public static synchronized GreenDaoManager getInstance() {
        Context context = MsApplication.getAppContext();
        if (instance == null || instance.context != context) {
            instance = new GreenDaoManager(context);
        }
        return instance;
    }

    public static GreenDaoManager getDaoSession() {
        return getInstance();
    }

    public static GreenDaoManager getHelper() {
        return getInstance();
    }

    public static GreenDaoManager getMarkNameHelper() {
        return getInstance();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (kind TEXT NOT NULL, id TEXT NOT NULL, grp TEXT,"
                + " sort INTEGER, json TEXT, PRIMARY KEY (kind, id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public GreenDaoManager getUserBeanDao() {
        return this;
    }

    public GreenDaoManager getUserDao() {
        return this;
    }

    public GreenDaoManager getIMUserDao() {
        return this;
    }

    public VideoStatusDao getVideoStatusDao() {
        return new VideoStatusDao(this);
    }

    /** Saves a UserBean, an IMUserBean or a VideoStatus over the record with the same key. */
    public void insertOrReplace(Object bean) {
        if (bean instanceof UserBean) {
            UserBean user = (UserBean) bean;
            put(USER, user.customerId, null, user.updateTime, user);
        } else if (bean instanceof IMUserBean) {
            put(IM_USER, ((IMUserBean) bean).customerId, null, 0, bean);
        } else if (bean instanceof VideoStatus) {
            VideoStatus status = (VideoStatus) bean;
            put(VIDEO_STATUS, status.callId, null, status.startTime, status);
        }
    }

    public void insertOrReplaceInTx(List<IMUserBean> users) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (IMUserBean user : users) {
                insertOrReplace(user);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The saved logins, the most recent first. */
    public List<UserBean> getUserList() {
        return list(USER, null, "sort DESC", UserBean.class);
    }

    public void deleteUserData(String customerId) {
        getWritableDatabase().delete(TABLE, "kind = ? AND id = ?", new String[]{USER, customerId});
    }

    public IMUserBean getUserById(String customerId) {
        return get(IM_USER, customerId, IMUserBean.class);
    }

    public IMUserBean getUser(String customerId) {
        return getUserById(customerId);
    }

    public IMUserBean getIMUser(String customerId) {
        return getUserById(customerId);
    }

    public IMUserBean queryUser(String customerId) {
        return getUserById(customerId);
    }

    public MarkName getMarkName(String customerId) {
        return get(MARK, customerId, MarkName.class);
    }

    public MarkName queryMarkName(String customerId) {
        return getMarkName(customerId);
    }

    public void updateMark(String customerId, String remark) {
        MarkName markName = new MarkName();
        markName.markCustomerId = customerId;
        markName.remark = remark;
        put(MARK, customerId, null, 0, markName);
    }

    public void deleteMark(String customerId) {
        getWritableDatabase().delete(TABLE, "kind = ? AND id = ?", new String[]{MARK, customerId});
    }

    /** The gift list in the order it was saved. */
    public List<GiftBean> getGiftList() {
        return list(GIFT, null, "sort", GiftBean.class);
    }

    /** Replaces the saved gift list. */
    public void saveGiftList(List<GiftBean> gifts) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE, "kind = ?", new String[]{GIFT});
            for (int i = 0; i < gifts.size(); i++) {
                put(GIFT, gifts.get(i).giftId, null, i, gifts.get(i));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void saveGifts(List<GiftBean> gifts) {
        saveGiftList(gifts);
    }

    public void insertGiftList(List<GiftBean> gifts) {
        saveGiftList(gifts);
    }

    public void insertMusicList(List<MusicBean> musics) {
        for (MusicBean music : musics) {
            put(MUSIC, music.musicType + "/" + music.musicUrl, music.musicType, music.sortId, music);
        }
    }

    public void deleteMusicByType(String musicType) {
        getWritableDatabase().delete(TABLE, "kind = ? AND grp = ?", new String[]{MUSIC, musicType});
    }

    public List<MusicBean> getMusicList(String musicType) {
        return list(MUSIC, musicType, "sort", MusicBean.class);
    }

    public void saveImageInfo(IMImageInfoBean info) {
        put(IMAGE, info.imageMd5, null, info.checkTime, info);
    }

    public IMImageInfoBean getImageInfoByMd5(String md5) {
        return get(IMAGE, md5, IMImageInfoBean.class);
    }

    private void put(String kind, String id, String group, long sort, Object bean) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("id", String.valueOf(id));
        values.put("grp", group);
        values.put("sort", sort);
        values.put("json", gson.toJson(bean));
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private <T> T get(String kind, String id, Class<T> type) {
        List<T> found = query("kind = ? AND id = ?", new String[]{kind, String.valueOf(id)}, null, type);
        return found.isEmpty() ? null : found.get(0);
    }

    private <T> List<T> list(String kind, String group, String orderBy, Class<T> type) {
        if (group == null) {
            return query("kind = ?", new String[]{kind}, orderBy, type);
        }
        return query("kind = ? AND grp = ?", new String[]{kind, group}, orderBy, type);
    }

    private <T> List<T> query(String selection, String[] args, String orderBy, Class<T> type) {
        List<T> result = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"json"}, selection, args, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                result.add(gson.fromJson(cursor.getString(0), type));
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
