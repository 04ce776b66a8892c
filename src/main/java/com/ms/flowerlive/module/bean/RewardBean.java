/*
 * Reward item with counters, texts, money amounts and a nested customer record, and its equality
 * is decided by id alone.
 */
package com.ms.flowerlive.module.bean;

public class RewardBean {

    public int id;
    public int onlineStatus;
    public int takeEffectCountDown;
    public int monthVideoNumber;
    public String updateFulfillText;
    public String updatePopupText;
    public CustomerInfo customerInfoDto;
    public int rewardStatus;
    public String rewardRule;
    /**
     * rewardMoney and beEffectiveRewardMoney are separate doubles, and nothing here keeps them in
     * step.
     */
    public double rewardMoney;
    public String delFulfillText;
    public String delPopupText;
    public String rewardRuleUrl;
    public int updateSurplusNum;

    public double beEffectiveRewardMoney;


    /**
     * Rejects other classes and subclasses through getClass and then compares only id. For
     * example, two beans with id 7 but different rewardMoney are equal, so list contains, indexOf
     * and remove match on id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RewardBean that = (RewardBean) o;
        return id == that.id;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing RewardBean to be created.
     */
    public class CustomerInfo {

        public String customerId;
        public String signature;
        public String callBusy;
        public String nickName;
        public String remarkName;
        public String vipIconUrl;
        public String birthday;
        public String currentCity;
        public int vipGrade;
        public String photo;
        public String videoCollectFees;
        public String sex;
        public String age;
        public String vipStatus;
        public String activeTime;
        public String chatTheme;

    }
}
