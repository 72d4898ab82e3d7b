// Part of the stand-in for the app's REST backend, which can't be had (see Backend). The profile
// area: the enterprise and the personal profile (read and saved), the 我 tab's counts, the
// enterprise licence verification, the personal identity and face verification, the picture
// upload the app's UploadPicUtils sends, and the industry catalogue. Its data is UserData.
//
// Verification has no back office here: a submitted licence stays under review (eaudit "1")
// until Account.eaudit is set to "2" (passed) or "3" (refused, with Profile.reason). An identity
// check is decided when the app asks for its result: it passes when both ID card pictures are
// pictures this account uploaded (or, entered by hand, when the ID number's check digit is
// right), and is refused otherwise.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.utils.UploadPicUtils;
import com.lanvovia.data.home.url.HomeUrl;
import com.lanvovia.data.user.url.UserUrl;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class ProfileArea implements Area {

    private static final String[] IDENTITY_NAMES = {"在校学生", "自由工作者", "兼职人员"};

    @Override
    public void register(Router router) {
        router.add(UserUrl.QUERY_ENTERPRICE_USER_DETAIL, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return enterpriseDetail(req);
            }
        });
        router.add(UserUrl.QUERY_USER_DETAIL, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return userDetail(req);
            }
        });
        router.add(UserUrl.QUERY_USER_COUNT, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return counts(req);
            }
        });
        router.add(UserUrl.UPDATE_INC_USER_INFO, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return saveEnterprise(req);
            }
        });
        router.add(UserUrl.UPDATE_USER_INFORMATION, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return saveUser(req);
            }
        });
        // RENZHENG_INC_USER_INFO and UPLOAD_LICENSE share this path.
        router.add(UserUrl.RENZHENG_INC_USER_INFO, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return licence(req);
            }
        });
        router.add(UserUrl.NAME_VERIFY_BY_PHOTO, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return verifyByCard(req);
            }
        });
        router.add(UserUrl.NAME_VERIFY, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return verifyByHand(req);
            }
        });
        router.add(UserUrl.GET_IS_VERIFY_WIN, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return verifyResult(req);
            }
        });
        router.add(UserUrl.FACEID_BY_PHOTO, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return faceId(req);
            }
        });
        router.add(UploadPicUtils.UPLOAD_IMAGE_URL, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return upload(req);
            }
        });
        router.add(HomeUrl.GET_INDUSTRY, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return industries(req);
            }
        });
    }

    private static UserData data(Req req) {
        return req.state.data(UserData.class);
    }

    /**
     * The logged-in account's profile as UserInfoDataPyBean, in a one-element list.
     */
    private Reply enterpriseDetail(Req req) {
        Account account = UserArea.session(req);
        return Reply.ok(Arrays.asList(bean(req, account)));
    }

    /**
     * GET with the user id in the path and the access token in the query: the personal profile as
     * UserInfoDataPyBean.
     */
    private Reply userDetail(Req req) {
        Account account = UserArea.session(req);
        return Reply.ok(bean(req, account));
    }

    private JSONObject bean(Req req, Account account) {
        UserData.Profile profile = data(req).profile(account);
        JSONObject bean = new JSONObject(true);
        bean.put("userid", account.userid);
        bean.put("phone", account.phone);
        bean.put("entid", account.entid);
        bean.put("eaudit", account.eaudit);
        bean.put("paudit", account.paudit);
        bean.put("confirm", profile.confirm);
        bean.put("name", profile.name);
        bean.put("nickname", profile.nickname);
        bean.put("logo", CommonArea.absolute(req, "1".equals(account.ctype) ? profile.logo : profile.avatarpath));
        bean.put("avatarpath", CommonArea.absolute(req, profile.avatarpath));
        bean.put("entname", profile.entname);
        bean.put("address", profile.address);
        bean.put("desc", profile.desc);
        bean.put("contact", profile.contact);
        bean.put("contactTelephone", profile.contactTelephone);
        bean.put("email", profile.email);
        bean.put("enterpriseNatureName", profile.enterpriseNatureName);
        JSONArray industries = new JSONArray();
        for (String cid : profile.industries) {
            JSONObject industry = new JSONObject(true);
            industry.put("cid", cid);
            industry.put("cname", data(req).industries.get(cid));
            industries.add(industry);
        }
        bean.put("industries_data", industries);
        bean.put("percent", String.valueOf(percent(profile)));
        bean.put("credit", profile.credit);
        bean.put("gender", profile.gender);
        bean.put("num", profile.num);
        bean.put("age", age(profile.num));
        bean.put("height", profile.height);
        bean.put("weight", profile.weight);
        bean.put("city", profile.city);
        bean.put("identityName", identityName(profile.identity));
        bean.put("qqcode", profile.qqcode);
        bean.put("signature", profile.signature);
        bean.put("education", profile.education);
        bean.put("education_list", data(req).educationList);
        return bean;
    }

    /**
     * How complete the enterprise profile is, in tens: logo, short name, nature, industries,
     * address, introduction, contact, contact phone, email and the verified company name.
     */
    private static int percent(UserData.Profile profile) {
        String[] fields = {profile.logo, profile.name, profile.enterpriseNatureName, profile.address, profile.desc,
                profile.contact, profile.contactTelephone, profile.email, profile.entname};
        int filled = profile.industries.isEmpty() ? 0 : 1;
        for (String field : fields) {
            if (field != null && !field.isEmpty()) {
                filled++;
            }
        }
        return filled * 10;
    }

    /**
     * The age from the birth date in an 18-digit ID number, "" without one.
     */
    private static String age(String num) {
        if (num == null || num.length() != 18) {
            return "";
        }
        try {
            int year = Integer.parseInt(num.substring(6, 10));
            int monthDay = Integer.parseInt(num.substring(10, 14));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - year;
            if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
                age--;
            }
            return String.valueOf(age);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static String identityName(String identity) {
        for (int i = 0; i < IDENTITY_NAMES.length; i++) {
            if (String.valueOf(i).equals(identity)) {
                return IDENTITY_NAMES[i];
            }
        }
        return "";
    }

    /**
     * The 我 tab's counts as UserCountBean, in a one-element list.
     */
    private Reply counts(Req req) {
        Account account = UserArea.session(req);
        JSONObject bean = new JSONObject(true);
        bean.put("invite_sum", String.valueOf(account.invite));
        bean.put("collect", String.valueOf(account.collect));
        bean.put("balance", WalletData.money(req.state.data(WalletData.class).balance(account.userid)));
        return Reply.ok(Arrays.asList(bean));
    }

    /**
     * logo, name (the short name), enterpriseNatureName, industry (cids joined by commas),
     * address, desc, contact, email and contactTelephone. Answers [{"entid"}].
     */
    private Reply saveEnterprise(Req req) {
        Account account = UserArea.session(req);
        UserData.Profile profile = data(req).profile(account);
        profile.logo = text(req, "logo");
        profile.name = text(req, "name");
        profile.enterpriseNatureName = text(req, "enterpriseNatureName");
        profile.industries.clear();
        for (String cid : text(req, "industry").split(",")) {
            if (data(req).industries.containsKey(cid.trim())) {
                profile.industries.add(cid.trim());
            }
        }
        profile.address = text(req, "address");
        profile.desc = text(req, "desc");
        profile.contact = text(req, "contact");
        profile.email = text(req, "email");
        profile.contactTelephone = text(req, "contactTelephone");
        JSONObject bean = new JSONObject(true);
        bean.put("entid", account.entid);
        return Reply.ok("保存成功", Arrays.asList(bean));
    }

    private static String text(Req req, String name) {
        String value = req.param(name);
        return value == null ? "" : value.trim();
    }

    /**
     * userinfo: a JSON object with avatarpath (empty: unchanged), nickname, name, height, weight,
     * city, identity, email, qqcode, signature and education.
     */
    private Reply saveUser(Req req) {
        Account account = UserArea.session(req);
        UserData.Profile profile = data(req).profile(account);
        JSONObject info = JSON.parseObject(req.need("userinfo"));
        String avatar = info.getString("avatarpath");
        if (avatar != null && !avatar.isEmpty()) {
            profile.avatarpath = avatar;
        }
        profile.nickname = Records.text(info.getString("nickname"));
        profile.name = Records.text(info.getString("name"));
        profile.height = Records.text(info.getString("height"));
        profile.weight = Records.text(info.getString("weight"));
        profile.city = Records.text(info.getString("city"));
        profile.identity = Records.text(info.getString("identity"));
        profile.email = Records.text(info.getString("email"));
        profile.qqcode = Records.text(info.getString("qqcode"));
        profile.signature = Records.text(info.getString("signature"));
        profile.education = Records.text(info.getString("education"));
        return Reply.ok("保存成功", null);
    }

    /**
     * is_query "1": the licence record as LicenceResultBean. Otherwise a licence submitted for
     * review: photo (an uploaded picture), name, legalperson, identifyid, address and
     * valid_period. The account gets its enterprise id then, and the licence is under review.
     */
    private Reply licence(Req req) {
        Account account = UserArea.session(req);
        UserData.Profile profile = data(req).profile(account);
        if (!"1".equals(req.param("is_query"))) {
            if ("1".equals(account.eaudit) || "2".equals(account.eaudit)) {
                throw Reply.fail("AUDITED", "1".equals(account.eaudit) ? "资质认证审核中，请勿重复提交" : "资质已认证");
            }
            String photo = req.need("photo");
            if (!account.userid.equals(data(req).uploads.get(photo))) {
                throw Reply.fail("PARAM_ERROR", "请上传营业执照");
            }
            profile.licencePhoto = photo;
            profile.entname = req.need("name");
            profile.legalperson = req.need("legalperson");
            profile.identifyid = req.need("identifyid");
            profile.licenceAddress = req.need("address");
            profile.validperiod = text(req, "valid_period");
            profile.ctime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            profile.reason = null;
            if ("0".equals(account.entid)) {
                account.entid = data(req).newEntId();
            }
            account.eaudit = "1";
        }
        JSONObject bean = new JSONObject(true);
        bean.put("ctime", profile.ctime);
        bean.put("photo", profile.licencePhoto);
        bean.put("name", profile.entname);
        bean.put("reason", profile.reason);
        bean.put("eaudit", Integer.parseInt(account.eaudit));
        bean.put("entid", account.entid);
        bean.put("userid", account.userid);
        bean.put("validperiod", profile.validperiod);
        bean.put("legalperson", profile.legalperson);
        bean.put("identifyid", profile.identifyid);
        bean.put("address", profile.licenceAddress);
        return Reply.ok(bean);
    }

    /**
     * cardphoto and backphoto (uploaded pictures of the ID card's two sides): the identity check
     * starts. Answers UserNamePyBean.
     */
    private Reply verifyByCard(Req req) {
        Account account = UserArea.session(req);
        UserData.Profile profile = data(req).profile(account);
        if ("2".equals(account.paudit)) {
            throw Reply.fail("AUDITED", "已实名认证");
        }
        profile.cardphoto = req.need("cardphoto");
        profile.backphoto = req.need("backphoto");
        account.paudit = "1";
        return Reply.ok(nameBean("认证中", account.paudit));
    }

    /**
     * name, num (the ID number) and IDtype entered by hand: the identity check starts.
     */
    private Reply verifyByHand(Req req) {
        Account account = UserArea.session(req);
        UserData.Profile profile = data(req).profile(account);
        if ("2".equals(account.paudit)) {
            throw Reply.fail("AUDITED", "已实名认证");
        }
        profile.name = req.need("name");
        profile.num = req.need("num").toUpperCase();
        profile.cardphoto = null;
        profile.backphoto = null;
        account.paudit = "1";
        return Reply.ok(new JSONArray());
    }

    /**
     * The identity check's result as UserNamePyBean; a check under review is decided now.
     */
    private Reply verifyResult(Req req) {
        Account account = UserArea.session(req);
        UserData.Profile profile = data(req).profile(account);
        if ("1".equals(account.paudit)) {
            boolean passed;
            if (profile.cardphoto != null) {
                Map<String, String> uploads = data(req).uploads;
                passed = !profile.cardphoto.equals(profile.backphoto)
                        && account.userid.equals(uploads.get(profile.cardphoto))
                        && account.userid.equals(uploads.get(profile.backphoto));
            } else {
                passed = idNumberValid(profile.num);
            }
            account.paudit = passed ? "2" : "3";
        }
        switch (account.paudit) {
            case "2":
                return Reply.ok(nameBean("实名认证成功", "2"));
            case "3":
                return Reply.ok(nameBean(profile.cardphoto != null ? "身份证照片无法识别，请重新上传" : "身份证号码有误", "3"));
            default:
                return Reply.ok(nameBean("未提交实名认证", account.paudit));
        }
    }

    private static JSONObject nameBean(String msg, String paudit) {
        JSONObject bean = new JSONObject(true);
        bean.put("msg", msg);
        bean.put("paudit", paudit);
        return bean;
    }

    /**
     * The check digit of an 18-character ID number (GB 11643).
     */
    private static boolean idNumberValid(String num) {
        if (num == null || !num.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (num.charAt(i) - '0') * weights[i];
        }
        return checks.charAt(sum % 11) == num.charAt(17);
    }

    /**
     * photo: a face picture this account uploaded. The face check then counts as passed.
     */
    private Reply faceId(Req req) {
        Account account = UserArea.session(req);
        if (!account.userid.equals(data(req).uploads.get(req.need("photo")))) {
            throw Reply.fail("PARAM_ERROR", "照片无效，请重新拍摄");
        }
        data(req).profile(account).confirm = "2";
        return Reply.ok("上传成功", null);
    }

    /**
     * A multipart form (type, isPublic, userid, access_token, file) from a logged-in account. The
     * picture gets an address under /files/, which FileArea serves; the answer is
     * {"code","msg","data":address} at the top, as UploadPicUtils reads it.
     */
    private Reply upload(Req req) {
        Account account = req.session();
        UserData data = data(req);
        String url = req.baseUrl() + "/files/upload_" + account.userid + "_" + (data.uploads.size() + 1) + ".png";
        data.uploads.put(url, account.userid);
        return Reply.flat(Reply.SUCCESS, "上传成功", url);
    }

    /**
     * The industry catalogue as IndustryListBean.
     */
    private Reply industries(Req req) {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> industry : data(req).industries.entrySet()) {
            JSONObject bean = new JSONObject(true);
            bean.put("cid", industry.getKey());
            bean.put("cname", industry.getValue());
            list.add(bean);
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return Reply.ok(data);
    }
}
