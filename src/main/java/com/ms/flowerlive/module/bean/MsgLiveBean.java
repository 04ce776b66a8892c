/*
 * Holds a message type, a display name and shown text; one constructor sets all three, and the
 * other leaves them null.
 */
package com.ms.flowerlive.module.bean;

public class MsgLiveBean {
    /**
     * msgtype : liveInvite
     * msgname : 直播邀请
     * msgshow :
     */

    public String msgType;
    public String msgName;
    public String msgShow;

    public MsgLiveBean(String msgType, String msgName, String msgShow) {
        this.msgType = msgType;
        this.msgName = msgName;
        this.msgShow = msgShow;
    }

    public MsgLiveBean() {
    }


}
