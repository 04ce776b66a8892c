package com.ms.flowerlive.util;

import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text helpers of the app: dates and times, amounts and counts, input checks (phone, password,
 * code), comma lists, and the labels of the profile's numbered choices.
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern CODE = Pattern.compile("^\\d{4,6}$");
    private static final int PWD_MIN = 6;
    private static final int PWD_MAX = 20;

    /** Date forms the server sends, tried in turn. */
    private static final String[] DATE_FORMS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "yyyyMMdd"};

    /** Labels of the profile choices, at the numbers the edit screen sends (0 = not chosen). */
    private static final String[] EMOTIONS = {"", "保密", "单身", "恋爱中", "已婚", "离异", "同性"};
    private static final String[] CONSTELLATIONS = {"", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    private static final String[] BLOOD_TYPES = {"", "A型", "B型", "O型", "AB型", "其他"};
    private static final String[] BUSTS = {"", "A杯", "B杯", "C杯", "D杯", "E杯", "F杯"};

    /** The city picker's entry for the whole country, which filters nothing. */
    private static final String WHOLE_COUNTRY = "全国";

    // ---- times ----

    /**
     * How long ago a moment was: 刚刚, N分钟前, N小时前, 昨天 HH:mm, then MM-dd HH:mm within the year,
     * else yyyy-MM-dd.
     */
    public static String formatTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (diff < DAY && today.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return diff / HOUR + "小时前";
        }
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (today.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + formatDate(time, "HH:mm");
        }
        today.add(Calendar.DAY_OF_YEAR, 1);
        if (today.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return formatDate(time, "MM-dd HH:mm");
        }
        return formatDate(time, "yyyy-MM-dd");
    }

    /**
     * {@link #formatTime(long)} of a time given as milliseconds or as a date text; "" when it is
     * neither.
     */
    public static String formatTime(String time) {
        Date date = toDate(time);
        return date == null ? "" : formatTime(date.getTime());
    }

    /**
     * When a user was last active, in the same words as {@link #formatTime(long)}.
     */
    public static String formatActiveTime(String activeTime) {
        return formatTime(activeTime);
    }

    public static String formatActiveTime(long activeTime) {
        return formatTime(activeTime);
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * A date given as milliseconds or as a date text, in the pattern; "" when it is neither.
     */
    public static String formatDate(String time, String pattern) {
        Date date = toDate(time);
        return date == null ? "" : formatDate(date.getTime(), pattern);
    }

    /**
     * The text read with the pattern, or null when it doesn't fit.
     */
    public static Date parseDate(String pattern, String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatNow(String pattern) {
        return formatDate(System.currentTimeMillis(), pattern);
    }

    /** The time of day now, as HH:mm. */
    public static String getCurrentTime() {
        return formatNow("HH:mm");
    }

    /**
     * Whole years since a birthday (given as a date text or milliseconds); 0 when unknown.
     */
    public static int getAge(String birthday) {
        Date date = toDate(birthday);
        if (date == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(date);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static Date toDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String t = text.trim();
        if (t.matches("^\\d{10,}$")) {
            return new Date(Long.parseLong(t));
        }
        for (String form : DATE_FORMS) {
            Date date = parseDate(form, t);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    // ---- amounts and counts ----

    /** Money with two decimals, e.g. 12.5 gives "12.50". */
    public static String formatAmount(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatAmount(String amount) {
        try {
            return formatAmount(Double.parseDouble(amount));
        } catch (NumberFormatException | NullPointerException e) {
            return "0.00";
        }
    }

    /** Coins without needless decimals, e.g. 5.0 gives "5" and 2.5 gives "2.5". */
    public static String formatCoin(double coin) {
        return formatDecimal(coin);
    }

    /** At most two decimals, trailing zeros dropped. */
    public static String formatDecimal(double value) {
        return decimal("0.##").format(value);
    }

    public static String formatTenThousand(double value) {
        return formatDecimal(value);
    }

    /** A count, with 万 from ten thousand up, e.g. 12500 gives "1.3万". */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return decimal("0.#").format(count / 10000.0) + "万";
    }

    private static DecimalFormat decimal(String pattern) {
        DecimalFormat format = new DecimalFormat(pattern);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }

    // ---- checks ----

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    /**
     * Whether all the texts are the same (none null).
     */
    public static boolean isEqual(String[] texts) {
        if (texts == null || texts.length == 0 || texts[0] == null) {
            return false;
        }
        for (String text : texts) {
            if (!texts[0].equals(text)) {
                return false;
            }
        }
        return true;
    }

    /** An 11-digit mobile number starting with 1; spaces are ignored. */
    public static boolean isPhoneNum(String phone) {
        return phone != null && PHONE.matcher(formatPhone(phone)).matches();
    }

    public static boolean isMobile(String phone) {
        return isPhoneNum(phone);
    }

    public static boolean isPhoneValid(String phone) {
        return isPhoneNum(phone);
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNum(phone);
    }

    public static boolean isPhoneNumber(String phone) {
        return isPhoneNum(phone);
    }

    /** 6 to 20 characters, none of them blank. */
    public static boolean isPwdValid(String pwd) {
        return pwd != null && pwd.length() >= PWD_MIN && pwd.length() <= PWD_MAX && !pwd.matches(".*\\s.*");
    }

    public static boolean isValidPassword(String pwd) {
        return isPwdValid(pwd);
    }

    public static boolean isValidPwd(String pwd) {
        return isPwdValid(pwd);
    }

    /** A verification code is 4 to 6 digits. */
    public static boolean isCodeIllegal(String code) {
        return code == null || !CODE.matcher(code.trim()).matches();
    }

    public static boolean isCodeInvalid(String code) {
        return isCodeIllegal(code);
    }

    // ---- phone numbers ----

    /**
     * A phone number as it is sent to the server: its digits, without the spaces the input
     * field puts in.
     */
    public static String formatPhone(String phone) {
        return phone == null ? "" : phone.replaceAll("\\D", "");
    }

    public static String formatPhoneNum(String phone) {
        return formatPhone(phone);
    }

    public static String encryptPhone(String phone) {
        return formatPhone(phone);
    }

    /** A phone number for display with its middle four digits hidden, e.g. 138****5678. */
    public static String formatPhoneDisplay(String phone) {
        String digits = formatPhone(phone);
        if (digits.length() < 11) {
            return digits;
        }
        return digits.substring(0, 3) + "****" + digits.substring(7);
    }

    // ---- lists ----

    /** The parts of a comma list, trimmed, empty parts left out. */
    public static ArrayList<String> splitToList(String text) {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        for (String part : text.split(",")) {
            if (part.trim().length() > 0) {
                list.add(part.trim());
            }
        }
        return list;
    }

    public static String listToString(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }

    public static String getFirstUrl(List<String> urls) {
        return urls == null || urls.isEmpty() ? "" : urls.get(0);
    }

    // ---- places ----

    /** A city name without its 市 ending, e.g. 深圳市 gives 深圳. */
    public static String formatCityName(String city) {
        if (city != null && city.length() > 2 && city.endsWith("市")) {
            return city.substring(0, city.length() - 1);
        }
        return city;
    }

    /**
     * The area a list is filtered by: the picked name, or "" for the whole country.
     */
    public static String getAreaCode(String area) {
        if (TextUtils.isEmpty(area) || WHOLE_COUNTRY.equals(area)) {
            return "";
        }
        return area;
    }

    public static String toRegionCode(String region) {
        return getAreaCode(region);
    }

    // ---- profile labels ----

    public static String getEmotionText(int code) {
        return label(EMOTIONS, code);
    }

    public static String getConstellationText(int code) {
        return label(CONSTELLATIONS, code);
    }

    public static String getBloodTypeText(int code) {
        return label(BLOOD_TYPES, code);
    }

    public static String getBustText(int code) {
        return label(BUSTS, code);
    }

    private static String label(String[] labels, int code) {
        return code > 0 && code < labels.length ? labels[code] : "";
    }

    // ---- third-party accounts ----

    /** The login type the server knows a platform by: 1 QQ, 2 WeChat, 3 Weibo (0 is phone). */
    public static int getPlatformType(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.QQ) {
            return 1;
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            return 2;
        } else if (platform == SHARE_MEDIA.SINA) {
            return 3;
        }
        return 0;
    }

    /** The account type a platform is bound under: qq, weixin or weibo. */
    public static String getAccountType(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.QQ) {
            return "qq";
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            return "weixin";
        } else if (platform == SHARE_MEDIA.SINA) {
            return "weibo";
        }
        return "";
    }
}
