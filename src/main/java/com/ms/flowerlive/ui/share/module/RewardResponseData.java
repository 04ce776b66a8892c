/*
 * Reward reply: a list of MyInvitedPerson entries and a number string.
 */
package com.ms.flowerlive.ui.share.module;

import java.util.List;

public class RewardResponseData {
    public List<MyInvitedPerson> myInvitedList;
    public String number;
}
