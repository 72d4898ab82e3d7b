// Part of the stand-in for the app's REST backend, which can't be had (see Backend). The user
// area: check-registered, register, login (password, SMS code, account number, fingerprint or a
// third-party account), logout, passwords (forgotten, first, changed), the phone (binding one to
// a third-party account, changing it), linked third-party accounts, the push and voice switches,
// the reported location and feedback.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvovia.data.user.url.UserUrl;

import java.util.Arrays;
import java.util.Map;

public class UserArea implements Area {

    /**
     * The key a fingerprint login's signdata is encoded with, followed by the day of the month
     * (as BiologicalLoginActivity builds it).
     */
    private static final String FINGER_KEY_PREFIX = "<SECRET_KEY_PREFIX>";

    @Override
    public void register(Router router) {
        // CHECK_IS_REGIST and USER_ISFRISTLOGIN share this path.
        router.add(UserUrl.CHECK_IS_REGIST, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return check(req);
            }
        });
        router.add(UserUrl.SYSTEM_REGISTER, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return register(req);
            }
        });
        router.add(UserUrl.USER_LOGIN, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return login(req);
            }
        });
        router.add(UserUrl.LOGOUT, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return logout(req);
            }
        });
        router.add(UserUrl.FORGET_PWD, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return forgetPwd(req);
            }
        });
        router.add(UserUrl.ADDLOGIN, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return addPwd(req);
            }
        });
        router.add(UserUrl.MODIFY_PWD, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return modifyPwd(req);
            }
        });
        router.add(UserUrl.IS_BINDING_PHONE, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return bindPhone(req);
            }
        });
        router.add(UserUrl.CHANGER_PHONE, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return changePhone(req);
            }
        });
        router.add(UserUrl.GET_BIND_ACCOUNT, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return bindList(req);
            }
        });
        router.add(UserUrl.ADD_BIND_ACCOUNT, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return addBind(req);
            }
        });
        router.add(UserUrl.CANCEL_BIND_ACCOUNT, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return cancelBind(req);
            }
        });
        router.add(UserUrl.OPEN_ClOSE_VOICE_NEW, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return voiceNews(req);
            }
        });
        router.add(UserUrl.UPDATE_UESR_LOCATION, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return location(req);
            }
        });
        router.add(UserUrl.USER_FEEDBACK, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return feedback(req);
            }
        });
    }

    /**
     * The logged-in account of a request. The app's view models send the token as access_token
     * beside the Access-Token header, which can still hold the token of an earlier login for a
     * moment after a new one; the parameter is taken first.
     */
    static Account session(Req req) {
        String token = req.param("access_token");
        if (token == null || token.isEmpty()) {
            return req.session();
        }
        String owner = req.state.sessions.get(token);
        if (owner == null) {
            throw new NotLoggedIn("unknown access token " + token);
        }
        return req.state.accounts.get(owner);
    }

    /**
     * A new session for the account, remembered as its last login for the fingerprint.
     */
    private static String newSession(Req req, Account account) {
        String token = req.state.login(account);
        account.lastToken = token;
        return token;
    }

    /**
     * phone. An unknown phone answers SUCCESS "未注册"; a known one REGISTERED with firstlogin
     * "1" while the account has never logged in (IsRegisterPyViewModel and the login screens read
     * both forms).
     */
    private Reply check(Req req) {
        Account account = req.state.accountByPhone(req.need("phone"));
        if (account == null) {
            return Reply.body(Reply.SUCCESS, "未注册", null);
        }
        JSONObject data = new JSONObject(true);
        data.put("firstlogin", account.loginCount == 0 ? "1" : "0");
        return Reply.body("REGISTERED", "此手机号已注册", data);
    }

    /**
     * phone, vcode (the SMS code), clienttype, channel and pwd (empty: set later). Answers the new
     * account's login, as a login does. Who is a labour agent is the back office's decision: the
     * phones the system property backend.agent.phones names (comma-separated) register as agents.
     */
    private Reply register(Req req) {
        String phone = req.need("phone");
        String vcode = req.need("vcode");
        if (req.state.accountByPhone(phone) != null) {
            throw Reply.fail("REGISTERED", "此手机号已注册");
        }
        req.useSmsCode(phone, vcode);
        String ctype = req.param("clienttype") == null ? "1" : req.param("clienttype");
        Account account = req.state.newAccount(phone, ctype, req.param("channel"));
        if (Arrays.asList(System.getProperty("backend.agent.phones", "").split(",")).contains(phone)) {
            account.isagent = "1";
        }
        String pwd = req.param("pwd");
        if (pwd != null && !pwd.isEmpty()) {
            account.pwdMd5 = pwd;
        }
        String token = newSession(req, account);
        return Reply.ok("注册成功", account.loginBean(token));
    }

    /**
     * phone with pwd (its MD5, or itself on a first login) or with vcode (the SMS code); ident
     * with pwd for a login by account number (the user id); signdata for a fingerprint login;
     * openid with channel for a third-party account. Answers LoginInPyBean with a new access
     * token. A wrong password or code answers its failure with the phone as data, which the login
     * screen shows under the password.
     */
    private Reply login(Req req) {
        if (req.param("signdata") != null) {
            return fingerprintLogin(req);
        }
        if (req.param("openid") != null) {
            return thirdLogin(req);
        }
        String ident = req.param("ident");
        String phone = req.param("phone");
        Account account;
        if (ident != null) {
            account = req.state.accounts.get(ident);
            if (account == null) {
                throw Reply.fail("UNREGISTERED", "账号不存在");
            }
        } else if (phone != null) {
            account = req.state.accountByPhone(phone);
            if (account == null) {
                throw Reply.fail("UNREGISTERED", "该手机号未注册");
            }
        } else {
            throw Reply.fail("PARAM_ERROR", "暂不支持此登录方式");
        }
        JSONObject echo = new JSONObject(true);
        echo.put("phone", account.phone);
        String vcode = req.param("vcode");
        String pwd = req.param("pwd");
        if (vcode != null && phone != null) {
            if (!req.state.useSmsCode(phone, vcode)) {
                return Reply.body("VCODE_ERROR", "验证码错误", echo);
            }
        } else if (pwd != null) {
            if (account.pwdMd5 == null) {
                return Reply.body("PWD_NOT_SET", "未设置登录密码，请使用验证码登录", echo);
            }
            if (!account.passwordMatches(pwd)) {
                return Reply.body("PWD_ERROR", "账号或密码错误", echo);
            }
        } else {
            throw Reply.fail("PARAM_ERROR", "缺少参数 pwd");
        }
        String token = newSession(req, account);
        return Reply.ok("登录成功", account.loginBean(token));
    }

    /**
     * signdata: one random character, the DES3 text of "access_token=..&clienttype=1&ts=..&userid=..&sign=.."
     * (sign the MD5 of the part before it) under FINGER_KEY_PREFIX and the day of the month, and
     * one random character. The token must be the account's last login (or a live session of it);
     * otherwise the fingerprint has lapsed: NMPD, with the user id as data.
     */
    private Reply fingerprintLogin(Req req) {
        Map<String, String> values = req.signed("signdata", FINGER_KEY_PREFIX);
        if (values == null) {
            throw Reply.fail("SIGN_ERROR", "指纹登录校验失败");
        }
        Account account = req.state.accounts.get(values.get("userid"));
        String token = values.get("access_token");
        boolean known = account != null && token != null
                && (token.equals(account.lastToken) || account.userid.equals(req.state.sessions.get(token)));
        if (!known) {
            JSONObject data = new JSONObject(true);
            data.put("userid", values.get("userid"));
            return Reply.body("NMPD", "指纹已失效，请使用其他方式登录", data);
        }
        return Reply.ok("登录成功", account.loginBean(newSession(req, account)));
    }

    /**
     * openid and channel of a third-party account. An unknown one gets a new account without a
     * phone (isbind "0"), which the app then binds to a phone.
     */
    private Reply thirdLogin(Req req) {
        String openid = req.need("openid");
        String channel = req.need("channel");
        Account account = byThirdParty(req.state, channel, openid);
        if (account == null) {
            String ctype = req.param("clienttype") == null ? "1" : req.param("clienttype");
            account = req.state.newAccount(null, ctype, channel);
            account.thirdParty.put(channel, openid);
        }
        account.isbind = account.phone == null ? "0" : "1";
        account.unid = openid;
        return Reply.ok("登录成功", account.loginBean(newSession(req, account)));
    }

    private static Account byThirdParty(State state, String channel, String unid) {
        for (Account account : state.accounts.values()) {
            if (unid.equals(account.thirdParty.get(channel))) {
                return account;
            }
        }
        return null;
    }

    /**
     * access_token (or the Access-Token header): that session ends. A token that is already
     * unknown ends nothing and still answers SUCCESS.
     */
    private Reply logout(Req req) {
        String token = req.param("access_token");
        if (token == null || token.isEmpty()) {
            token = req.token();
        }
        if (token != null) {
            req.state.sessions.remove(token);
        }
        return Reply.ok("退出成功", new JSONObject());
    }

    /**
     * phone, vcode and pwd (the new password's MD5): the password of the account with that phone.
     */
    private Reply forgetPwd(Req req) {
        String phone = req.need("phone");
        Account account = req.state.accountByPhone(phone);
        if (account == null) {
            throw Reply.fail("UNREGISTERED", "该手机号未注册");
        }
        req.useSmsCode(phone, req.need("vcode"));
        account.pwdMd5 = req.need("pwd");
        return Reply.ok("密码重置成功", null);
    }

    /**
     * pwd (MD5): the first login password of the logged-in account.
     */
    private Reply addPwd(Req req) {
        Account account = session(req);
        account.pwdMd5 = req.need("pwd");
        return Reply.ok("设置成功", null);
    }

    /**
     * oldpwd and pwd (both MD5): the old one must be the account's.
     */
    private Reply modifyPwd(Req req) {
        Account account = session(req);
        if (!account.passwordMatches(req.need("oldpwd"))) {
            throw Reply.fail("PWD_ERROR", "原密码错误");
        }
        account.pwdMd5 = req.need("pwd");
        return Reply.ok("修改成功", null);
    }

    /**
     * phone and vcode for the logged-in third-party account. A phone that already has an account
     * takes over the third-party link (the phoneless account goes) and that account is logged in;
     * otherwise the phone becomes this account's. Answers IsBindingPhoneBean.
     */
    private Reply bindPhone(Req req) {
        Account account = session(req);
        String phone = req.need("phone");
        req.useSmsCode(phone, req.need("vcode"));
        Account owner = req.state.accountByPhone(phone);
        if (owner != null && owner != account) {
            owner.thirdParty.putAll(account.thirdParty);
            req.state.accounts.remove(account.userid);
            req.state.sessions.values().remove(account.userid);
            account = owner;
        } else {
            account.phone = phone;
        }
        account.isbind = "1";
        String token = newSession(req, account);
        JSONObject data = new JSONObject(true);
        data.put("userid", account.userid);
        data.put("entid", account.entid);
        data.put("isagent", account.isagent);
        data.put("issetpass", account.pwdMd5 == null ? "0" : "1");
        data.put("access_token", token);
        data.put("isbind", account.isbind);
        return Reply.ok("绑定成功", data);
    }

    /**
     * phone and vcode: the logged-in account's new phone, which no other account may have.
     */
    private Reply changePhone(Req req) {
        Account account = session(req);
        String phone = req.need("phone");
        Account owner = req.state.accountByPhone(phone);
        if (owner != null && owner != account) {
            throw Reply.fail("REGISTERED", "该手机号已被其他账号使用");
        }
        req.useSmsCode(phone, req.need("vcode"));
        account.phone = phone;
        return Reply.ok("修改成功", new JSONObject());
    }

    /**
     * The logged-in account's links, as [{"list":[{"unid","channel"}]}].
     */
    private Reply bindList(Req req) {
        Account account = session(req);
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> link : account.thirdParty.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("unid", link.getValue());
            item.put("channel", link.getKey());
            list.add(item);
        }
        JSONObject bean = new JSONObject(true);
        bean.put("list", list);
        return Reply.ok(Arrays.asList(bean));
    }

    /**
     * channel and unid: linked to the logged-in account, unless another account has it.
     */
    private Reply addBind(Req req) {
        Account account = session(req);
        String channel = req.need("channel");
        String unid = req.need("unid");
        Account other = byThirdParty(req.state, channel, unid);
        if (other != null && other != account) {
            throw Reply.fail("BINDED", "该账号已绑定其他用户");
        }
        account.thirdParty.put(channel, unid);
        return Reply.ok("绑定成功", null);
    }

    /**
     * channel and unid: the link goes. The last way in stays: an account without a phone keeps
     * its only link.
     */
    private Reply cancelBind(Req req) {
        Account account = session(req);
        String channel = req.need("channel");
        if (!req.need("unid").equals(account.thirdParty.get(channel))) {
            throw Reply.fail("UNBINDED", "未绑定该账号");
        }
        if (account.phone == null && account.thirdParty.size() == 1) {
            throw Reply.fail("FORBIDDEN", "请先绑定手机号");
        }
        account.thirdParty.remove(channel);
        return Reply.ok("解绑成功", null);
    }

    /**
     * voice_status and news_status ("1" on, "0" off) of the logged-in account. Answers
     * VoiceNewBean: updatedExisting, the account's settings were updated.
     */
    private Reply voiceNews(Req req) {
        Account account = session(req);
        account.voice_status = req.need("voice_status");
        account.news_status = req.need("news_status");
        JSONObject data = new JSONObject(true);
        data.put("updatedExisting", true);
        return Reply.ok("设置成功", data);
    }

    /**
     * A JSON body (x_coordinate, y_coordinate, clienttype, client_type, client_version ...) for
     * the user in the path ("0" before a login): kept as the account's last location.
     */
    private Reply location(Req req) {
        String userid = req.pathArg(0);
        if (req.json == null) {
            throw Reply.fail("PARAM_ERROR", "缺少位置信息");
        }
        if (req.state.accounts.containsKey(userid)) {
            req.state.data(UserData.class).locations.put(userid, req.json);
        }
        return Reply.ok("");
    }

    /**
     * title and describe from the logged-in account.
     */
    private Reply feedback(Req req) {
        Account account = session(req);
        JSONObject item = new JSONObject(true);
        item.put("userid", account.userid);
        item.put("title", req.need("title"));
        item.put("describe", req.need("describe"));
        item.put("time", System.currentTimeMillis());
        req.state.data(UserData.class).feedback.add(item);
        return Reply.ok("提交成功", null);
    }
}
