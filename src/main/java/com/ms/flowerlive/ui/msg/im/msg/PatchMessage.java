/*
 * Carries a Rong IM message content tagged "patchMsg" with four string fields: patch URL, message
 * text, extra text and update URL. The fields travel two ways. encode and the byte[] constructor
 * convert them to and from a UTF-8 JSON object for sending. writeToParcel, the Parcel constructor
 * and CREATOR copy them through an Android Parcel. Each pair must keep the same keys and the same
 * field order, or a round trip would put values into the wrong fields.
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

@MessageTag(value = "patchMsg", flag = MessageTag.NONE)
public class PatchMessage extends MessageContent {

    public String patchUrl;
    public String msgText;
    public String msgExt;
    public String updateUrl;

    public PatchMessage() {
    }

    /**
     * Decodes the bytes as UTF-8 JSON, where optString yields an empty string for any missing key.
     * A payload holding only patchUrl therefore leaves the other three as "". If the JSON cannot
     * be parsed, the exception is swallowed and all four fields stay null.
     */
    public PatchMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            patchUrl = jsonObj.optString("patchUrl");
            msgText = jsonObj.optString("msgText");
            msgExt = jsonObj.optString("msgExt");
            updateUrl = jsonObj.optString("updateUrl");
        } catch (JSONException e) {
        }
    }

    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();

        try {
            // putOpt skips null values, so a null field is left out of the JSON and comes back as
            // "" after decoding rather than as null.
            jsonObj.putOpt("patchUrl", patchUrl);
            jsonObj.putOpt("msgText", msgText);
            jsonObj.putOpt("msgExt", msgExt);
            jsonObj.putOpt("updateUrl", updateUrl);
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


    public PatchMessage(Parcel in) {
        // Reads in exactly the order writeToParcel writes: patchUrl, msgText, msgExt, then
        // updateUrl.
        patchUrl = ParcelUtils.readFromParcel(in);
        msgText = ParcelUtils.readFromParcel(in);
        msgExt = ParcelUtils.readFromParcel(in);
        updateUrl = ParcelUtils.readFromParcel(in);
    }

    public static final Creator<PatchMessage> CREATOR = new Creator<PatchMessage>() {

        @Override
        public PatchMessage createFromParcel(Parcel source) {
            return new PatchMessage(source);
        }

        @Override
        public PatchMessage[] newArray(int size) {
            return new PatchMessage[size];

        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        ParcelUtils.writeToParcel(dest, patchUrl);
        ParcelUtils.writeToParcel(dest, msgText);
        ParcelUtils.writeToParcel(dest, msgExt);
        ParcelUtils.writeToParcel(dest, updateUrl);
    }

    @Override
    public String toString() {

        return "LiveMessage{" +
                "patchUrl='" + patchUrl + '\'' +
                ", msgText='" + msgText + '\'' +
                ", msgExt='" + msgExt + '\'' +
                ", updateUrl='" + updateUrl + '\'' +
                '}';
    }
}
