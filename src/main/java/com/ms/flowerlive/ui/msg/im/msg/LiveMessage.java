/*
 * Carries a type, a text and an extension string as a RongCloud message tagged msIm with flag
 * NONE. The byte[] constructor and encode map the three fields to and from UTF-8 JSON. The Parcel
 * constructor and writeToParcel move them between Android components in the fixed order type,
 * text, ext, and toString prints all three.
 */
package com.ms.flowerlive.ui.msg.im.msg;

import android.os.Parcel;

import com.ms.flowerlive.util.LogUtils2;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "msIm", flag = MessageTag.NONE)
public class LiveMessage extends MessageContent {

    public static final Creator<LiveMessage> CREATOR = new Creator<LiveMessage>() {
        public LiveMessage createFromParcel(Parcel source) {
            return new LiveMessage(source);
        }

        public LiveMessage[] newArray(int size) {
            return new LiveMessage[size];
        }
    };

    public String msgType;
    public String msgText;// 消息内容
    public String msgExt;// 消息扩展信息

    public LiveMessage() {
    }

    /**
     * Missing keys become empty strings through optString. Invalid JSON is swallowed and leaves
     * every field null.
     */
    public LiveMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            msgType = jsonObject.optString("msgType");

            msgText = jsonObject.optString("msgText");
            msgExt = jsonObject.optString("msgExt");
        } catch (JSONException e) {
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();

        try {

            // putOpt leaves out null fields, so a receiver decodes them as empty strings.
            jsonObject.putOpt("msgType", msgType);
            jsonObject.putOpt("msgText", msgText);
            jsonObject.putOpt("msgExt", msgExt);
        } catch (JSONException e) {
            LogUtils2.log("VoIPAcceptMessageJSONException, " + e.getMessage());
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Must read in the same order writeToParcel writes. Reordering either side alone would swap
     * field values.
     */
    public LiveMessage(Parcel in) {
        msgType = ParcelUtils.readFromParcel(in);
        msgText = ParcelUtils.readFromParcel(in);
        msgExt = ParcelUtils.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, msgType);
        ParcelUtils.writeToParcel(dest, msgText);
        ParcelUtils.writeToParcel(dest, msgExt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "LiveMessage{" +
                "msgType='" + msgType + '\'' +
                ", msgText='" + msgText + '\'' +
                ", msgExt='" + msgExt + '\'' +
                '}';
    }
}
