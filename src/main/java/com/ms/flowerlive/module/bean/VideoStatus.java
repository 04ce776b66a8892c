/*
 * Record of one call made of ids, channel data, an agoraCode and three time-and-info pairs for
 * start, update and end. The fields are public and also have getters and setters, so direct writes
 * and setter calls change the same state. toString prints all twelve fields.
 */
package com.ms.flowerlive.module.bean;

public class VideoStatus {
    public String customerId;
    public String opCustomerId;
    public String callId;
    public String channelKey;
    public String channelName;
    /**
     * startTime, updateTime and overTime are longs with no unit or order check here, and each
     * pairs with the Info string declared after it.
     */
    public long startTime;
    public String startInfo;
    public long updateTime;
    public String updateInfo;
    public long overTime;
    public String overInfo;
    public String agoraCode;

    /**
     * Leaves every String null and the three times at 0, so an unset time reads as 0 rather than
     * as absent.
     */
    public VideoStatus() {
    }

    /**
     * Takes all twelve fields in declaration order. Swapping two String arguments, for example
     * customerId and opCustomerId, still compiles and only shows up in the stored values.
     */
    public VideoStatus(String customerId, String opCustomerId, String callId, String channelKey, String channelName, long startTime, String startInfo, long updateTime, String updateInfo, long overTime, String overInfo, String agoraCode) {
        this.customerId = customerId;
        this.opCustomerId = opCustomerId;
        this.callId = callId;
        this.channelKey = channelKey;
        this.channelName = channelName;
        this.startTime = startTime;
        this.startInfo = startInfo;
        this.updateTime = updateTime;
        this.updateInfo = updateInfo;
        this.overTime = overTime;
        this.overInfo = overInfo;
        this.agoraCode = agoraCode;
    }

    /**
     * None of the accessors below validates or converts anything, so setCustomerId(null) simply
     * stores null.
     */
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOpCustomerId() {
        return opCustomerId;
    }

    public void setOpCustomerId(String opCustomerId) {
        this.opCustomerId = opCustomerId;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getStartInfo() {
        return startInfo;
    }

    public void setStartInfo(String startInfo) {
        this.startInfo = startInfo;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public long getOverTime() {
        return overTime;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public String getOverInfo() {
        return overInfo;
    }

    public void setOverInfo(String overInfo) {
        this.overInfo = overInfo;
    }

    public String getAgoraCode() {
        return agoraCode;
    }

    public void setAgoraCode(String agoraCode) {
        this.agoraCode = agoraCode;
    }

    /**
     * Wraps each String field in single quotes and prints the longs bare, so a null String shows
     * as the text null, for example callId='null'.
     */
    @Override
    public String toString() {
        return "VideoStatus{" +
                "customerId='" + customerId + '\'' +
                ", opCustomerId='" + opCustomerId + '\'' +
                ", callId='" + callId + '\'' +
                ", channelKey='" + channelKey + '\'' +
                ", channelName='" + channelName + '\'' +
                ", startTime=" + startTime +
                ", startInfo='" + startInfo + '\'' +
                ", updateTime=" + updateTime +
                ", updateInfo='" + updateInfo + '\'' +
                ", overTime=" + overTime +
                ", overInfo='" + overInfo + '\'' +
                ", agoraCode='" + agoraCode + '\'' +
                '}';
    }
}
