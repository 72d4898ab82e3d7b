package com.common.utils;

import com.common.string.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Input checks and display helpers for phone numbers, passwords, codes, ids and times.
 */
public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,16}$");
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{4,6}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");
    private static final Pattern BANK_CARD = Pattern.compile("^\\d{12,19}$");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * An 11-digit mainland mobile number starting with 13 to 19.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 6 to 16 visible ASCII characters; spaces and other characters fail.
     */
    public static boolean isPassWord(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * 4 to 6 digits.
     */
    public static boolean isVerifyCode(String code) {
        return code != null && VERIFY_CODE.matcher(code).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * Digits only, at least one.
     */
    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    /**
     * 12 to 19 digits whose last digit is the Luhn check digit.
     */
    public static boolean isBankCard(String cardNumber) {
        if (cardNumber == null || !BANK_CARD.matcher(cardNumber).matches()) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            int digit = cardNumber.charAt(i) - '0';
            if (doubleIt) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    /**
     * An 18-character resident id: a real birth date at positions 7-14 and the right check
     * character at the end (X in either case).
     */
    public static boolean personIdValidation(String id) {
        if (id == null || !ID_CARD.matcher(id).matches()) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date birth = format.parse(id.substring(6, 14));
            if (birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }

    /**
     * True when the text holds an emoji or another pictograph, which names may not contain.
     */
    public static boolean noContainsEmoji(String str) {
        if (str == null) {
            return false;
        }
        int i = 0;
        while (i < str.length()) {
            int codePoint = str.codePointAt(i);
            if (StringUtil.isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /**
     * Hides the middle four characters, e.g. "13812345678" gives "138****5678". Text shorter
     * than 7 characters is returned as it is; null gives "".
     */
    public static String showMidHintPhone(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * A clock time as a number for comparing, e.g. "09:30" gives 930 and "18:05:00" gives 180500.
     * Text without digits gives 0.
     */
    public static int replaceTime(String time) {
        if (time == null) {
            return 0;
        }
        String digits = time.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * A clock time cut to hours and minutes, e.g. "09:30:00" gives "09:30"; other text is
     * returned as it is, null as "".
     */
    public static String replaceTimer(String time) {
        if (time == null) {
            return "";
        }
        String[] parts = time.trim().split(":");
        if (parts.length == 3) {
            return parts[0] + ":" + parts[1];
        }
        return time;
    }

    /**
     * A date range from two "yyyy-MM-dd" dates: "MM.dd" for one day, "MM.dd-MM.dd" within the
     * current year, "yyyy.MM.dd-yyyy.MM.dd" otherwise. Dates that do not parse are shown as
     * given with dashes turned into dots, joined by "-"; null parts count as "".
     */
    public static String dateIntervalManage(String startDate, String endDate) {
        String start = startDate == null ? "" : startDate.trim();
        String end = endDate == null ? "" : endDate.trim();
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date s;
        Date e;
        try {
            s = in.parse(start);
            e = in.parse(end);
        } catch (ParseException ex) {
            return start.replaceAll("-", ".") + "-" + end.replaceAll("-", ".");
        }
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(s);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(e);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        boolean thisYearOnly = startCal.get(Calendar.YEAR) == thisYear && endCal.get(Calendar.YEAR) == thisYear;
        SimpleDateFormat out = new SimpleDateFormat(thisYearOnly ? "MM.dd" : "yyyy.MM.dd", Locale.CHINA);
        if (start.equals(end)) {
            return out.format(s);
        }
        return out.format(s) + "-" + out.format(e);
    }
}
