/*
 * Part of the stand-in for the app's server (see BackendServer): one customer account as the
 * server keeps it. Seed users are read straight into these fields from seed.json.
 */
package flowerlive.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class User {
    public String customerId;
    public String mobile;
    /** MD5 hex of the password, as the app sends it (seed.json gives it in plain text). */
    public String password;
    public String nickName;
    /** "1" male, "0" female, null until chosen. */
    public String sex;
    public String photo;
    public List<String> photos = new ArrayList<>();
    public String birthday;
    public String city;
    public String currentCity;
    public String job;
    public String signature;
    public String chatTheme;
    /** "1" a certified anchor, "0" under review, "2" refused, "" never applied. */
    public String certification = "";
    /** When the certification runs out (ms since the epoch); 0 = never. */
    public long certificationExpire;
    public String vipStatus = "0";
    public int vipGrade;
    public String videoCollectFees = "0.00";
    public String videoOnOff = "0";
    public String messageOnOff = "0";
    /** Home-page area of an anchor: 0 active, 1 recommended, 3 new. */
    public int plate;
    /** When the anchor last pinned herself to the top of the home list (ms); 0 = never. */
    public long topTime;
    /** Coins bought (spent first) and coins earned. */
    public double rechargeBal;
    public double gainsBal;
    public int notes;
    /** Withdrawal accounts (CashAccount): at most one Alipay account and one bank card. */
    public List<JsonObject> cashAccounts = new ArrayList<>();
    public boolean banned;
    /** A system account ("10000", "10001") that sends notices. */
    public boolean system;
    public Set<String> follows = new LinkedHashSet<>();
    public Set<String> fans = new LinkedHashSet<>();
    public Set<String> blacklist = new LinkedHashSet<>();
    /** Followed (or blocked, or remarked) customer id -> when (ms). */
    public Map<String, Long> followTimes = new LinkedHashMap<>();
    public Map<String, Long> blockTimes = new LinkedHashMap<>();
    public Map<String, Long> remarkTimes = new LinkedHashMap<>();
    /** Follows and fans pinned to the top of their lists, in pinning order. */
    public Set<String> topFollows = new LinkedHashSet<>();
    public Set<String> topFans = new LinkedHashSet<>();
    /** When the customer last looked at the new fans (ms). */
    public long fansReadAt;
    /** Visitor id -> time of the last visit (ms). */
    public Map<String, Long> visitors = new LinkedHashMap<>();
    /** When the customer last looked at the visitors (ms). */
    public long visitsReadAt;
    /** Customer id -> the remark this customer gave them. */
    public Map<String, String> remarks = new LinkedHashMap<>();
    /** Third-party login type -> that platform's account id. */
    public Map<String, String> bindings = new LinkedHashMap<>();
    /** Third-party login type -> the name on that platform. */
    public Map<String, String> bindingNames = new LinkedHashMap<>();
    /** 1 while others must pay to see the private information. */
    public int privateStatus;
    /** 1 while visits leave no trace in the visited customers' visitor lists. */
    public int stealth;
    public JsonObject anchorBaseInfoDto = new JsonObject();
    /** The god (goddess) application: "-1" none, "0" under review, "2" granted. */
    public String isGod = "-1";
    /** The selfie sent with the host (anchor) application. */
    public String certificationPhoto;
    /** Real-name verification: RealVerifiedBean's fields, and realName, idCard, certifyId, faceDone. */
    public JsonObject realVerified = new JsonObject();
    /** Prepared group messages (id, contentText, checkStatus 0 passed / 1 in review) and those sent. */
    public List<JsonObject> groupImContents = new ArrayList<>();
    public List<JsonObject> groupImRecords = new ArrayList<>();
    /** When the customer last sent a group message (ms). */
    public long groupImSentAt;
    /** When the customer last looked at the guardians (ms). */
    public long guardsReadAt;
    public String registerCity;
    public String imToken;
    public long registerTime;
    /** When the customer last read their trend messages (ms). */
    public long trendNewsRead;

    /** "1" while the account still needs its nickname and sex (CompleteInfo), else "0". */
    public String isImprove() {
        return isBlank(nickName) || isBlank(sex) ? "1" : "0";
    }

    /** Whole years since a "yyyy-MM-dd" birthday; 0 when there is none. */
    static int age(String birthday) {
        if (birthday == null || !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
        int monthDay = Integer.parseInt(birthday.substring(5, 7)) * 100 + Integer.parseInt(birthday.substring(8));
        return (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay ? years - 1 : years;
    }

    /** Takes the price from the coins bought first, then from the coins earned; refused (5001) when they don't reach. */
    void spend(double price, String refusal) {
        if (rechargeBal + gainsBal < price) {
            throw new ApiError(ApiError.LOW_BALANCE, refusal);
        }
        double fromRecharge = Math.min(price, rechargeBal);
        rechargeBal -= fromRecharge;
        gainsBal -= price - fromRecharge;
    }

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
