/*
 * Defines a Rong IM message content tagged "msLog" that carries a target id string and an integer
 * agorgLogDay. encode and the byte[] constructor map the pair to and from UTF-8 JSON.
 * writeToParcel, the Parcel constructor and CREATOR copy it through an Android Parcel, and the
 * getters and setters expose the same public fields.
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

@MessageTag(value = "msLog", flag = MessageTag.NONE)
public class VideoLogMessage extends MessageContent {

    public String targetId;
    public int agorgLogDay;

    public VideoLogMessage() {}

    /**
     * Missing keys decode to the defaults of optString and optInt, so targetId becomes "" and
     * agorgLogDay becomes 0. On a JSON parse failure the exception is swallowed, leaving targetId
     * null and agorgLogDay 0.
     */
    public VideoLogMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            targetId = jsonObj.optString("targetId");
            agorgLogDay =  jsonObj.optInt("agorgLogDay");
        } catch (JSONException e) {
        }
    }

    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.putOpt("targetId", targetId);
            // The int is boxed and always written, unlike targetId, which putOpt drops when it is
            // null.
            jsonObj.putOpt("agorgLogDay", agorgLogDay);
        } catch (JSONException e) {
            LogUtils2.log("VoIPAcceptMessageJSONException, " + e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public VideoLogMessage(Parcel in) {
        // Reads back in the order writeToParcel writes: the string first, then the int through the
        // matching int reader.
        targetId = ParcelUtils.readFromParcel(in);
        agorgLogDay = ParcelUtils.readIntFromParcel(in);
    }

    public static final Creator<VideoLogMessage> CREATOR = new Creator<VideoLogMessage>() {

        @Override
        public VideoLogMessage createFromParcel(Parcel source) {
            return new VideoLogMessage(source);
        }

        @Override
        public VideoLogMessage[] newArray(int size) {
            return new VideoLogMessage[size];

        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        ParcelUtils.writeToParcel(dest, targetId);
        ParcelUtils.writeToParcel(dest, agorgLogDay);
    }

    public int getAgorgLogDay() {
        return agorgLogDay;
    }

    public void setAgorgLogDay(int agorgLogDay) {
        this.agorgLogDay = agorgLogDay;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

}
