/*
 * Holds a download URL, log text, version fields and two boolean flags.
 */
package com.ms.flowerlive.module.bean;

public class UpdateBean {

    public String apkUrl;
    public String updateLog;
    public String appver;
    public int versionCode;
    public boolean isForceUpdate;
    public String imgUrl;

    public boolean updateFlag;

}
