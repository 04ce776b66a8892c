/*
 * Carries a dynamic item's photo, id, title, time and type, a chatThem string and profile fields
 * (photo, nickname, city, province, customer id, sex, age) as a Rong IM message. encode and the
 * byte[] constructor serialize it to JSON; writeToParcel and the Parcel constructor serialize it
 * to a Parcel. JSON is matched by key, but the parcel is read in write order, which puts
 * dynamicTime before chatThem, unlike the JSON. getSearchableWord derives one search term from
 * customerId.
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

/**
 * Flag 1 is MessageTag.ISPERSISTED: the message is stored locally but not counted as unread,
 * unlike CallMessage's flag 0.
 */
@MessageTag(value = "msdynamic", flag = 1)
public class DynamicMessage extends MessageContent {
	public String dynamicPhoto;
	public String dynamicId;
	public String dynamicTitle;
	public String dynamicTime;
	public String chatThem;
	public String photo;
	public String nickName;
	public String city;
	public String province;
	public String customerId;
	public int sex;
	public int age;
	public int dynamicType;


	public DynamicMessage() {
	}

	public DynamicMessage(byte[] data) {

		String jsonStr = null;

		try {
			// Every Java platform must support UTF-8, so this catch does not run in practice.
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		try {
			// Missing string keys decode as empty strings, sex and age as 0, and dynamicType as 1.
			// Invalid JSON throws before any field is set, so all fields keep Java defaults,
			// including a dynamicType of 0 rather than 1.
			JSONObject jsonObject = new JSONObject(jsonStr);
			this.dynamicPhoto = jsonObject.optString("dynamicPhoto");
			this.dynamicId = jsonObject.optString("dynamicId");
			this.dynamicTitle = jsonObject.optString("dynamicTitle");
			this.chatThem = jsonObject.optString("chatThem");
			this.dynamicTime = jsonObject.optString("dynamicTime");
			this.photo = jsonObject.optString("photo");
			this.nickName = jsonObject.optString("nickName");
			this.city = jsonObject.optString("city");
			this.province = jsonObject.optString("province");
			this.customerId = jsonObject.optString("customerId");
			this.sex = jsonObject.optInt("sex" , 0);
			this.age = jsonObject.optInt("age" , 0);
			this.dynamicType = jsonObject.optInt("dynamicType" , 1);
		} catch (JSONException e) {
		}
	}

	@Override
	public byte[] encode() {

		JSONObject jsonObject = new JSONObject();

		try {
			// putOpt skips null strings, so they return as empty strings after a decode, while the
			// int fields are always written.
			jsonObject.putOpt("dynamicPhoto", this.dynamicPhoto);
			jsonObject.putOpt("dynamicId", this.dynamicId);
			jsonObject.putOpt("dynamicTitle", this.dynamicTitle);
			jsonObject.putOpt("chatThem", this.chatThem);
			jsonObject.putOpt("dynamicTime", this.dynamicTime);
			jsonObject.putOpt("photo", this.photo);
			jsonObject.putOpt("nickName", this.nickName);
			jsonObject.putOpt("city", this.city);
			jsonObject.putOpt("province", this.province);
			jsonObject.putOpt("customerId", this.customerId);
			jsonObject.putOpt("sex", this.sex);
			jsonObject.putOpt("age", this.age);
			jsonObject.putOpt("dynamicType", this.dynamicType);
		} catch (JSONException e) {
			LogUtils2.error("VoIPAcceptMessageJSONException, "  + e.getMessage());
		}

		try {
			return jsonObject.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Null only if UTF-8 encoding fails.
		return null;
	}

	public static final Parcelable.Creator<DynamicMessage> CREATOR = new Parcelable.Creator() {

		@Override
		public DynamicMessage createFromParcel(Parcel source) {
			return new DynamicMessage(source);
		}

		@Override
		public DynamicMessage[] newArray(int size) {
			return new DynamicMessage[size];
		}
	};

	public DynamicMessage(Parcel in) {
		// This order must mirror writeToParcel field for field. Swapping two reads of the same
		// type would silently exchange their values rather than fail.
		this.dynamicPhoto = ParcelUtils.readFromParcel(in);
		this.dynamicId = ParcelUtils.readFromParcel(in);
		this.dynamicTitle = ParcelUtils.readFromParcel(in);
		this.dynamicTime = ParcelUtils.readFromParcel(in);
		this.chatThem = ParcelUtils.readFromParcel(in);
		this.photo = ParcelUtils.readFromParcel(in);
		this.nickName = ParcelUtils.readFromParcel(in);
		this.city = ParcelUtils.readFromParcel(in);
		this.province = ParcelUtils.readFromParcel(in);
		this.customerId = ParcelUtils.readFromParcel(in);
		this.sex = ParcelUtils.readIntFromParcel(in);
		this.age = ParcelUtils.readIntFromParcel(in);
		this.dynamicType = ParcelUtils.readIntFromParcel(in);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written into the parcel, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		ParcelUtils.writeToParcel(dest, this.dynamicPhoto);
		ParcelUtils.writeToParcel(dest, this.dynamicId);
		ParcelUtils.writeToParcel(dest, this.dynamicTitle);
		ParcelUtils.writeToParcel(dest, this.dynamicTime);
		ParcelUtils.writeToParcel(dest, this.chatThem);
		ParcelUtils.writeToParcel(dest, this.photo);
		ParcelUtils.writeToParcel(dest, this.nickName);
		ParcelUtils.writeToParcel(dest, this.city);
		ParcelUtils.writeToParcel(dest, this.province);
		ParcelUtils.writeToParcel(dest, this.customerId);
		ParcelUtils.writeToParcel(dest, this.sex);
		ParcelUtils.writeToParcel(dest, this.age);
		ParcelUtils.writeToParcel(dest, this.dynamicType);
	}
	@Override
	public List<String> getSearchableWord() {
		// Builds a single search word from customerId. For example, customerId 42 gives
		// dynamic_42, and an absent key, decoded as an empty string, gives dynamic_.
		List<String> result = new ArrayList<String>();
		result.add("dynamic_" + customerId );
		return result;
	}
}
