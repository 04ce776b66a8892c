/*
 * Carries call setup data as a Rong IM message. encode and the byte[] constructor move it through
 * a JSON object, while writeToParcel and the Parcel constructor move it through an Android Parcel.
 * JSON is matched by key, but the parcel is read strictly in write order, which differs from the
 * JSON order. The Parcel constructor and writeToParcel must therefore change together.
 */
package com.ms.flowerlive.ui.msg.im.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.ms.flowerlive.util.LogUtils2;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flag 0 is MessageTag.NONE: the message is neither stored locally nor counted as unread.
 */
@MessageTag(value = "msLive", flag = 0)
public class CallMessage extends MessageContent {
	public String channelName;
	public String channelKey;
	public String sessionToken;
	/**
	 * Not written by encode or writeToParcel, so it stays with this instance only.
	 */
	public String targetId;
	public String callId;
	public int isInvite;
	public int isBusy;
	public int isVideo;

	public CallMessage() {
	}

	public CallMessage(byte[] data) {

		String jsonStr = null;

		try {
			// Every Java platform must support UTF-8, so this catch does not run in practice.
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		try {
			// Absent keys decode as empty strings for the string fields and as 0 for the ints.
			// Invalid JSON throws before any assignment, leaving null strings and zero ints.
			JSONObject jsonObject = new JSONObject(jsonStr);
			this.callId = jsonObject.optString("callId");
			this.channelName = jsonObject.optString("channelName");
			this.sessionToken = jsonObject.optString("sessionToken");
			this.channelKey = jsonObject.optString("channelKey");
			this.isInvite = jsonObject.optInt("isInvite" , 0);
			this.isBusy = jsonObject.optInt("isBusy" , 0);
			this.isVideo = jsonObject.optInt("isVideo" , 0);
		} catch (JSONException e) {
		}
	}

	@Override
	public byte[] encode() {

		JSONObject jsonObject = new JSONObject();

		try {
			// putOpt skips null values, so a null field is left out of the JSON and comes back
			// from the byte[] constructor as an empty string.
			jsonObject.putOpt("callId", this.callId);
			jsonObject.putOpt("channelName", this.channelName);
			jsonObject.putOpt("sessionToken", this.sessionToken);
			jsonObject.putOpt("channelKey", this.channelKey);
			jsonObject.putOpt("isInvite", this.isInvite);
			jsonObject.putOpt("isBusy", this.isBusy);
			jsonObject.putOpt("isVideo", this.isVideo);
		} catch (JSONException e) {
			LogUtils2.error("VoIPAcceptMessageJSONException, " + e.getMessage());
		}

		try {
			return jsonObject.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only if UTF-8 encoding fails.
		return null;
	}

	public static final Parcelable.Creator<CallMessage> CREATOR = new Parcelable.Creator() {

		@Override
		public CallMessage createFromParcel(Parcel source) {
			return new CallMessage(source);
		}

		@Override
		public CallMessage[] newArray(int size) {
			return new CallMessage[size];
		}
	};

	public CallMessage(Parcel in) {
		// Reads must follow writeToParcel's order exactly: callId, channelName, channelKey,
		// sessionToken, then the three ints.
		this.callId = ParcelUtils.readFromParcel(in);
		this.channelName = ParcelUtils.readFromParcel(in);
		this.channelKey = ParcelUtils.readFromParcel(in);
		this.sessionToken = ParcelUtils.readFromParcel(in);
		this.isInvite = ParcelUtils.readIntFromParcel(in);
		this.isBusy = ParcelUtils.readIntFromParcel(in);
		this.isVideo = ParcelUtils.readIntFromParcel(in);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written into the parcel, so no content flags are reported.
		return 0;

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		ParcelUtils.writeToParcel(dest, this.callId);
		ParcelUtils.writeToParcel(dest, this.channelName);
		ParcelUtils.writeToParcel(dest, this.channelKey);
		ParcelUtils.writeToParcel(dest, this.sessionToken);
		ParcelUtils.writeToParcel(dest, this.isInvite);
		ParcelUtils.writeToParcel(dest, this.isBusy);
		ParcelUtils.writeToParcel(dest, this.isVideo);
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelKey() {
		return channelKey;
	}

	public void setChannelKey(String channelKey) {
		this.channelKey = channelKey;
	}

	public int getIsInvite() {
		return isInvite;
	}

	public void setIsInvite(int isInvite) {
		this.isInvite = isInvite;
	}

	public int getIsBusy() {
		return isBusy;
	}

	public void setIsBusy(int isBusy) {
		this.isBusy = isBusy;
	}

	public int getIsVideo() {
		return isVideo;
	}

	public void setIsVideo(int isVideo) {
		this.isVideo = isVideo;
	}

	public String getCallId() {
		return callId;
	}

	public void setCallId(String callId) {
		this.callId = callId;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	@Override
	public String toString() {
		return "CallMessage{" +
				"channelName='" + channelName + '\'' +
				", channelKey='" + channelKey + '\'' +
				", sessionToken='" + sessionToken + '\'' +
				", callId='" + callId + '\'' +
				", isInvite=" + isInvite +
				", isBusy=" + isBusy +
				", isVideo=" + isVideo +
				'}';
	}
}
