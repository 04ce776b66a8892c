/*
 * Holds one invited person's customerId, nickName, no, photo and registerDate, all as public
 * strings.
 */
package com.ms.flowerlive.ui.share.module;

public class MyInvitedPerson {
    public String customerId;
    public String nickName;
    public String no;
    public String photo;
    public String registerDate;
}
