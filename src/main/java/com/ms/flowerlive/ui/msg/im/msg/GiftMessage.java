/*
 * Carries a gift's URL, name, id, status, price and an extra string through the RongCloud IM
 * library as a counted message tagged msGift. The byte[] constructor and encode convert the fields
 * to and from UTF-8 JSON for sending. The Parcel constructor and writeToParcel, reached through
 * CREATOR, pass the same six fields between Android components. Both formats must keep their keys
 * and order in step for a message to survive a round trip.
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

@MessageTag(value = "msGift", flag = MessageTag.ISCOUNTED)
public class GiftMessage extends MessageContent {

    public static final Creator<GiftMessage> CREATOR = new Creator<GiftMessage>() {
        public GiftMessage createFromParcel(Parcel source) {
            return new GiftMessage(source);
        }

        public GiftMessage[] newArray(int size) {
            return new GiftMessage[size];
        }
    };

    public String giftUrl;
    public String giftName;
    public String giftId;
    public String giftStatus;
    public String giftPrice;
    public String extra;

    public GiftMessage() {
    }

    /**
     * Keys absent from the JSON come back as empty strings through optString, not null. If the
     * text is not valid JSON, the JSONException is swallowed and every field stays null.
     */
    public GiftMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            setGiftStatus(jsonObject.optString("giftStatus"));
            setGiftName(jsonObject.optString("giftName"));
            setGiftPrice(jsonObject.optString("giftPrice"));
            setGiftId(jsonObject.optString("giftId"));
            setGiftUrl(jsonObject.optString("giftUrl"));
            setExtra(jsonObject.optString("extra"));
        } catch (JSONException e) {
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();

        try {

            // putOpt skips null values, so an unset field is left out of the JSON and decodes as
            // an empty string on the other side.
            jsonObject.putOpt("giftStatus", giftStatus);
            jsonObject.putOpt("giftName", giftName);
            jsonObject.putOpt("giftPrice", giftPrice);
            jsonObject.putOpt("giftId", giftId);
            jsonObject.putOpt("giftUrl", giftUrl);
            jsonObject.putOpt("extra", extra);
        } catch (JSONException e) {
            LogUtils2.log("VoIPAcceptMessageJSONException, " + e.getMessage());
        }

        try {
            // The charset must match the UTF-8 that the byte[] constructor decodes with.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // UTF-8 is a charset every Java platform must support, so this null is reached only if
        // getBytes throws.
        return null;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: status, name, id, price, url,
     * extra. Changing one side alone would shift every later value into the wrong field.
     */
    public GiftMessage(Parcel in) {
        setGiftStatus(ParcelUtils.readFromParcel(in));
        setGiftName(ParcelUtils.readFromParcel(in));
        setGiftId(ParcelUtils.readFromParcel(in));
        setGiftPrice(ParcelUtils.readFromParcel(in));
        setGiftUrl(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, giftStatus);
        ParcelUtils.writeToParcel(dest, giftName);
        ParcelUtils.writeToParcel(dest, giftId);
        ParcelUtils.writeToParcel(dest, giftPrice);
        ParcelUtils.writeToParcel(dest, giftUrl);
        ParcelUtils.writeToParcel(dest, extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftStatus() {
        return giftStatus;
    }

    public void setGiftStatus(String giftStatus) {
        this.giftStatus = giftStatus;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "CallMessage{" +
                "giftName='" + giftName + '\'' +
                ", giftId='" + giftId + '\'' +
                ", giftPrice='" + giftPrice + '\'' +
                ", giftStatus='" + giftStatus + '\'' +
                '}';
    }
}
