// Part of the stand-in for the app's REST backend, which can't be had (see Backend). The one
// in-memory state all areas share; the router runs one request at a time on it. Areas add the
// collections they need (jobs, orders, messages, wallet, ...) here.
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {

    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;

    /**
     * userid -> account
     */
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /**
     * access token -> userid; one token per account, replaced at each login.
     */
    public final Map<String, String> sessions = new HashMap<>();
    /**
     * phone -> the SMS code last "sent" to it and not yet used.
     */
    public final Map<String, String> smsCodes = new HashMap<>();

    /**
     * prodid -> the switches GET_SYSTEM_CONTROLLER answers (keys of SysControllerBean).
     */
    public final Map<String, Map<String, String>> controllers = new HashMap<>();
    /**
     * The banners GET_SYSTEM_BANNER lists, with keys of SysBannerBean.PagelistBean; bannerurl is
     * a path under the server.
     */
    public final List<Map<String, Object>> banners = new ArrayList<>();
    /**
     * The loading page GET_SYSTEM_LOADING answers (keys of SysLoadingBean); pageurl is a path
     * under the server.
     */
    public final Map<String, String> loading = new LinkedHashMap<>();
    /**
     * The user-activity reports ADD_USER_ACTIVE_DATA received, oldest first.
     */
    public final List<Map<String, String>> activeReports = new ArrayList<>();
    /**
     * Each area's own data (class -> instance), made on first use; see data(Class).
     */
    private final Map<Class<?>, Object> areaData = new HashMap<>();

    public State() {
        // The enterprise app asks with prodid "dlgqy": no splash ad, no activity entry, no
        // phone button, not under store review.
        Map<String, String> ent = new LinkedHashMap<>();
        for (String key : new String[]{"app_dl_show_2", "app_dl_show", "lau_adv_show_a", "lau_adv_show",
                "review", "review_ent", "review_agt", "app_tbh_show", "app_tbh_show_a", "app_dl_show_a",
                "app_dl_show_2_a", "app_ac_flag_a", "app_ac_flag", "app_ac_flag_ent", "app_ac_flag_ent_a",
                "app_ac_flag_agt", "app_ac_flag_agt_a", "app_tel_show_flag", "app_tel_show_flag_ent",
                "app_tel_show_flag_agt"}) {
            ent.put(key, "0");
        }
        for (String key : new String[]{"lau_adv_img", "lau_adv_url", "app_dl_url", "app_dl_2_url", "app_dl_2_img",
                "app_dl_img", "app_ac_url", "app_ac_url_ent", "app_ac_url_agt", "app_mini_img_agt",
                "app_mini_img_ent", "app_mini_img", "app_big_img_agt", "app_big_img_ent", "app_big_img"}) {
            ent.put(key, "");
        }
        controllers.put("dlgqy", ent);

        banners.add(banner("1", "/files/banner_1.png", "招工用工 一站完成", "0", 1));
        banners.add(banner("2", "/files/banner_2.png", "零工考勤 结算省心", "0", 2));

        loading.put("pageurl", "/files/loading.png");
        loading.put("tourl", "");
        loading.put("waittime", "3");
        loading.put("desc", "启动页");
    }

    private static Map<String, Object> banner(String adid, String bannerurl, String desc, String btype, int sort) {
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("adid", adid);
        banner.put("bannerurl", bannerurl);
        banner.put("tourl", "");
        banner.put("desc", desc);
        banner.put("btype", btype);
        banner.put("sort", sort);
        return banner;
    }

    public Account accountByPhone(String phone) {
        for (Account account : accounts.values()) {
            if (account.phone != null && account.phone.equals(phone)) {
                return account;
            }
        }
        return null;
    }

    public Account newAccount(String phone, String ctype, String channel) {
        Account account = new Account();
        account.userid = String.valueOf(nextUserId++);
        account.phone = phone;
        account.ctype = ctype;
        account.channel = channel;
        accounts.put(account.userid, account);
        return account;
    }

    /**
     * A new session for the account; its earlier token stops working.
     */
    public String login(Account account) {
        sessions.values().remove(account.userid);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account.userid);
        account.loginCount++;
        return token;
    }

    /**
     * "Sends" a new six-digit code to the phone: there is no SMS gateway, so the code is kept
     * and printed to the log.
     */
    public String sendSmsCode(String phone, boolean voice) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[backend] " + (voice ? "voice" : "SMS") + " code for " + phone + ": " + code);
        return code;
    }

    /**
     * True when the code is the one last sent to the phone; it is then used up.
     */
    public boolean useSmsCode(String phone, String code) {
        if (code != null && code.equals(smsCodes.get(phone))) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    /**
     * The data an area keeps (e.g. data(WalletData.class)), one instance per State, made with its
     * no-argument constructor on first use, so areas can read each other's data.
     */
    public <T> T data(Class<T> type) {
        Object data = areaData.get(type);
        if (data == null) {
            try {
                data = type.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            areaData.put(type, data);
        }
        return type.cast(data);
    }
}
