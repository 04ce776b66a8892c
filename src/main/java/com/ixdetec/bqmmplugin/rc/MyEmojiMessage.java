/*
 * Defines a custom Rong message content tagged "MyRCBQMM:EmojiMsg" that carries emoji text
 * (bqmmContent), an optional extra string (bqmmExtra), and the user and mention info inherited
 * from MessageContent. encode and the byte[] constructor convert it to and from a UTF-8 JSON
 * object for transport. writeToParcel, the Parcel constructor and CREATOR move it between Android
 * components.
 */
package com.ixdetec.bqmmplugin.rc;

import android.os.Parcel;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "MyRCBQMM:EmojiMsg", flag = 3)
public class MyEmojiMessage extends MessageContent {

    private static final String TAG = "EmojiMessage";
    private String bqmmContent;
    /**
     * Kept as a raw string; MyEmojiMessageItemProvider parses it as JSON when displaying the
     * message.
     */
    protected String bqmmExtra;

    public String getBqmmContent() {
        return bqmmContent;
    }

    public void setBqmmContent(String bqmmContent) {
        this.bqmmContent = bqmmContent;
    }

    public String getBqmmExtra() {
        return bqmmExtra;
    }

    public void setBqmmExtra(String bqmmExtra) {
        this.bqmmExtra = bqmmExtra;
    }

    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("bqmmContent", getBqmmContent());

            // Extra is left out of the JSON when null or empty, so the decoder leaves that field
            // null.
            if (!TextUtils.isEmpty(getBqmmExtra())) {
                jsonObj.put("bqmmExtra", getBqmmExtra());
            }

            // User and mention info are added as nested objects only when present.
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());

            if (getJsonMentionInfo() != null)
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());

        } catch (JSONException e) {
            // A JSON error is logged and encoding goes on with whatever fields were already put.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Returns null only when UTF-8 is unsupported.
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly: extra, content, user info,
        // mentioned info; any change must be made in both places.
        ParcelUtils.writeToParcel(dest, getBqmmExtra());
        ParcelUtils.writeToParcel(dest, bqmmContent);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    public static final Creator<MyEmojiMessage> CREATOR = new Creator<MyEmojiMessage>() {

        @Override
        public MyEmojiMessage createFromParcel(Parcel source) {
            return new MyEmojiMessage(source);
        }

        @Override
        public MyEmojiMessage[] newArray(int size) {
            return new MyEmojiMessage[size];
        }
    };

    public MyEmojiMessage(Parcel in) {
        setBqmmExtra(ParcelUtils.readFromParcel(in));
        setBqmmContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    public MyEmojiMessage(String bqmmContent) {
        setBqmmContent(bqmmContent);
    }

    public static MyEmojiMessage obtain(String message) {

        MyEmojiMessage model = new MyEmojiMessage(message);

        model.setBqmmContent(message);

        return model;
    }

    public MyEmojiMessage(byte[] data) {

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Do Nothing.
        }

        try {
            // Each field is set only if its key exists, so absent keys leave fields null; a
            // malformed payload is logged and yields a message holding whatever fields were set
            // before the error.
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("bqmmContent")) {
                setBqmmContent(jsonObj.optString("bqmmContent"));
            }

            if (jsonObj.has("bqmmExtra")) {
                setBqmmExtra(jsonObj.optString("bqmmExtra"));
            }

            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no special objects such as file descriptors.
        return 0;
    }

}
