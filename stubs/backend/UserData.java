// Part of the stand-in for the app's REST backend, which can't be had (see Backend). The data of
// the user and profile areas (UserArea, ProfileArea) beyond what Account holds for the login: each
// account's profile (enterprise or personal), its licence record, the pictures it uploaded, its
// feedback and last reported location, and the industry catalogue the profile screens pick from.
// Reached as req.state.data(UserData.class).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserData {

    /**
     * One account's profile. Field names follow the keys of the app's UserInfoDataPyBean and
     * LicenceResultBean.
     */
    public static class Profile {
        // Enterprise profile (EnterpriseInfoActivity); name is the short name there and the real
        // name of a personal account.
        public String name = "";
        public String logo = "";
        public String entname = "";
        public String address = "";
        public String desc = "";
        public String contact = "";
        public String contactTelephone = "";
        public String email = "";
        public String enterpriseNatureName = "";
        /**
         * cids of the chosen industries, in the order chosen.
         */
        public final List<String> industries = new ArrayList<>();
        public String credit = "100";

        // Licence record (LicenseVerificationActivity), kept once submitted.
        public String licencePhoto;
        public String legalperson;
        public String identifyid;
        public String licenceAddress;
        public String validperiod;
        public String ctime;
        public String reason;

        // Personal profile (UserInfoNewActivity) and identity verification.
        public String nickname = "";
        public String avatarpath = "";
        public String gender = "";
        public String num = "";
        public String height = "";
        public String weight = "";
        public String city = "";
        /**
         * "0" student, "1" freelancer, "2" part-timer, as UserInfoNewActivity sends it.
         */
        public String identity = "";
        public String qqcode = "";
        public String signature = "";
        public String education = "";
        public String cardphoto;
        public String backphoto;
        /**
         * Face check: "0" none, "2" passed.
         */
        public String confirm = "0";
    }

    public final Map<String, Profile> profiles = new HashMap<>();
    /**
     * URL of an uploaded picture -> userid of the account that uploaded it.
     */
    public final Map<String, String> uploads = new LinkedHashMap<>();
    /**
     * Feedback as sent: userid, title, describe, time.
     */
    public final List<JSONObject> feedback = new ArrayList<>();
    /**
     * userid -> the location it last reported (x_coordinate, y_coordinate, client_type ...).
     */
    public final Map<String, JSONObject> locations = new HashMap<>();
    /**
     * The industries an enterprise picks from (GET_INDUSTRY): cid -> cname.
     */
    public final Map<String, String> industries = new LinkedHashMap<>();
    /**
     * The education levels a personal profile picks from, as UserInfoNewActivity splits them.
     */
    public final String educationList = "初中及以下/高中/中专/大专/本科/硕士及以上";
    private int nextEntId = 20001;

    public UserData() {
        String[] names = {"餐饮", "酒店", "零售", "物流仓储", "制造", "建筑装修", "家政保洁", "教育培训", "会展活动", "互联网"};
        for (int i = 0; i < names.length; i++) {
            industries.put(String.valueOf(i + 1), names[i]);
        }
    }

    public Profile profile(Account account) {
        Profile profile = profiles.get(account.userid);
        if (profile == null) {
            profile = new Profile();
            profiles.put(account.userid, profile);
        }
        return profile;
    }

    /**
     * A new enterprise id, for an account whose licence is submitted for the first time.
     */
    public String newEntId() {
        return String.valueOf(nextEntId++);
    }
}
