// Part of the stand-in for the app's REST backend, which can't be had (see Backend). One
// registered account. Field names follow the keys of the app's LoginInPyBean; areas that need more
// per-account data add fields here.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.common.utils.MD5Utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class Account {

    public String userid;
    public String phone;
    /**
     * "0" personal account, "1" enterprise account, as the app's clienttype.
     */
    public String ctype;
    /**
     * The login password as MD5Utils.MD5Encode gives it; null until one is set.
     */
    public String pwdMd5;
    /**
     * The enterprise id, "0" until a licence has been verified.
     */
    public String entid = "0";
    /**
     * Enterprise and personal verification state: "0" none, "1" under review, "2" passed, "3"
     * refused.
     */
    public String eaudit = "0";
    public String paudit = "0";
    public String isagent = "0";
    public String channel;
    public String source = "app";
    public String inviter = "";
    public String unid = "";
    public String isbind = "1";
    public String voice_status = "1";
    public String news_status = "1";
    public int loginCount;
    /**
     * The token of the account's last login on a device, which the device keeps for a fingerprint
     * login even after it logs out.
     */
    public String lastToken;
    /**
     * Linked third-party accounts: channel ("2" WeChat, "3" QQ, "4" Weibo) -> unid.
     */
    public final Map<String, String> thirdParty = new LinkedHashMap<>();
    /**
     * The counts the 我 tab shows (QUERY_USER_COUNT) besides the balance (the wallet area's): the
     * collections, kept by the collections area; the clients invited.
     */
    public int collect;
    public int invite;

    /**
     * The verification state of the account's kind: the licence's for an enterprise account, the
     * identity's for a personal one.
     */
    public String audit() {
        return "1".equals(ctype) ? eaudit : paudit;
    }

    /**
     * The app sends the MD5 of the password, or the password itself on a first login.
     */
    public boolean passwordMatches(String pwd) {
        return pwdMd5 != null && pwd != null
                && (pwdMd5.equalsIgnoreCase(pwd) || pwdMd5.equalsIgnoreCase(MD5Utils.MD5Encode(pwd)));
    }

    /**
     * The account as the app's LoginInPyBean reads it, with the session token.
     */
    public JSONObject loginBean(String accessToken) {
        JSONObject bean = new JSONObject(true);
        bean.put("ctype", ctype);
        bean.put("access_token", accessToken);
        bean.put("userid", userid);
        bean.put("entid", entid);
        bean.put("phone", phone);
        bean.put("eaudit", eaudit);
        bean.put("paudit", paudit);
        bean.put("issetpass", pwdMd5 == null ? "0" : "1");
        bean.put("firstlogin", loginCount <= 1 ? "1" : "0");
        bean.put("channel", channel);
        bean.put("source", source);
        bean.put("inviter", inviter);
        bean.put("unid", unid);
        bean.put("isagent", isagent);
        bean.put("isbind", isbind);
        bean.put("voice_status", voice_status);
        bean.put("news_status", news_status);
        return bean;
    }
}
