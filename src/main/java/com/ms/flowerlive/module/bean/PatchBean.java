/*
 * Plain string holder in which Gson maps the JSON key "new" onto isNew, because new is a reserved
 * word in Java.
 */
package com.ms.flowerlive.module.bean;

import com.google.gson.annotations.SerializedName;

public class PatchBean {

    public String id;
    public String ua;
    public String versionCode;
    @SerializedName("new")
    public String isNew;
    public String url;
    public String sid;
}
