/*
 * Carries a message with an integer type, a rate text and a session number.
 */
package com.ms.flowerlive.module.bean;

public class GreenWebBean {

    public int type;
    public String message;
    public String msgRate;
    public String sessionNo;


}
