// Part of the stand-in for the app's REST backend, which can't be had (see Backend). The user
// area: check-registered, register, login (password or SMS code) and logout.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.data.user.url.UserUrl;

public class UserArea implements Area {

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
     * account's login, as a login does.
     */
    private Reply register(Req req) {
        String phone = req.need("phone");
        String vcode = req.need("vcode");
        if (req.state.accountByPhone(phone) != null) {
            throw Reply.fail("REGISTERED", "此手机号已注册");
        }
        if (!req.state.useSmsCode(phone, vcode)) {
            throw Reply.fail("VCODE_ERROR", "验证码错误");
        }
        String ctype = req.param("clienttype") == null ? "1" : req.param("clienttype");
        Account account = req.state.newAccount(phone, ctype, req.param("channel"));
        String pwd = req.param("pwd");
        if (pwd != null && !pwd.isEmpty()) {
            account.pwdMd5 = pwd;
        }
        String token = req.state.login(account);
        return Reply.ok("注册成功", account.loginBean(token));
    }

    /**
     * phone with pwd (its MD5, or itself on a first login) or with vcode (the SMS code); ident
     * with pwd for a login by account number (the user id). Answers LoginInPyBean with a new
     * access token.
     */
    private Reply login(Req req) {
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
        String vcode = req.param("vcode");
        String pwd = req.param("pwd");
        if (vcode != null && phone != null) {
            if (!req.state.useSmsCode(phone, vcode)) {
                throw Reply.fail("VCODE_ERROR", "验证码错误");
            }
        } else if (pwd != null) {
            if (account.pwdMd5 == null) {
                throw Reply.fail("PWD_NOT_SET", "未设置登录密码，请使用验证码登录");
            }
            if (!account.passwordMatches(pwd)) {
                throw Reply.fail("PWD_ERROR", "账号或密码错误");
            }
        } else {
            throw Reply.fail("PARAM_ERROR", "缺少参数 pwd");
        }
        String token = req.state.login(account);
        return Reply.ok("登录成功", account.loginBean(token));
    }

    /**
     * access_token (or the Access-Token header): that session ends. A token that is already
     * unknown ends nothing and still answers SUCCESS.
     */
    private Reply logout(Req req) {
        String token = req.token();
        if (token != null) {
            req.state.sessions.remove(token);
        }
        return Reply.ok("退出成功", new JSONObject());
    }
}
