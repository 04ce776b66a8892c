/*
 * Carries a text tip and a customer id as a RongCloud message tagged msim_tip with the persisted
 * flag. The fields are converted to UTF-8 JSON for sending and to a Parcel between Android
 * components, and CREATOR rebuilds the message from a Parcel. Its searchable word ties each tip to
 * its customer id.
 */
package com.ms.flowerlive.ui.msg.im.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.ms.flowerlive.util.LogUtils2;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "msim_tip", flag = MessageTag.ISPERSISTED)
public class IMTipMessage extends MessageContent {

    public static final Parcelable.Creator<IMTipMessage> CREATOR = new Parcelable.Creator<IMTipMessage>() {
        public IMTipMessage createFromParcel(Parcel source) {
            return new IMTipMessage(source);
        }

        public IMTipMessage[] newArray(int size) {
            return new IMTipMessage[size];
        }
    };

    public String tipContent;
    public String customerId;

    public IMTipMessage() {
    }

    /**
     * Missing keys decode as empty strings. Invalid JSON is swallowed and leaves both fields null.
     */
    public IMTipMessage(byte[] data) {

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            tipContent = jsonObject.optString("tipContent");

            customerId = jsonObject.optString("customerId");
        } catch (JSONException e) {
        }

    }

    @Override
    public byte[] encode() {
        JSONObject msg = new JSONObject();
        try {
            // putOpt leaves out null fields, which the receiver then decodes as empty strings.
            msg.putOpt("tipContent", tipContent);
            msg.putOpt("customerId", customerId);
        } catch (JSONException e) {
            LogUtils2.log("VoIPAcceptMessageJSONException, " + e.getMessage());
        }
        try {
            return msg.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<String> getSearchableWord() {
        List<String> words = new ArrayList<>();
        words.add("im_tips_" + customerId);
        return words;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads tipContent and then customerId, the same order writeToParcel writes them.
     */
    public IMTipMessage(Parcel in) {
        tipContent = ParcelUtils.readFromParcel(in);
        customerId = ParcelUtils.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, tipContent);
        ParcelUtils.writeToParcel(dest, customerId);
    }
}
