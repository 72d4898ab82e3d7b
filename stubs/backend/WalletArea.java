// Part of the stand-in for the app's REST backend, which can't be had (see Backend). The wallet
// area (WalletUrl): balance, recharge orders (never paid here: WeChat Pay and Alipay are billing
// services the build can't reach, so an order stays unpaid until the app cancels it), withdrawal,
// payout accounts, the pay password, the bill history, exchange codes, invoices with their
// template, and insurance records. Its data is WalletData.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvovia.data.oddjob.url.OddUrl;
import com.lanvovia.data.wallet.url.WalletUrl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WalletArea implements Area {

    /**
     * Wrong pay passwords after which a withdrawal also needs an SMS code.
     */
    private static final int PWD_ERRORS_BEFORE_VCODE = 3;

    /**
     * The key the app's fingerprint-pay request is encoded with (WalletSettingActivity,
     * PaySuccessfulActivity): this prefix and the day of the month, "dd".
     */
    private static final String FINGER_KEY_PREFIX = "YOUR_DES3_KEY_PREFIX";

    @Override
    public void register(Router router) {
        router.add(WalletUrl.WALLET_BALANCE, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return balance(req);
            }
        });
        router.add(WalletUrl.HAS_SET_PAY_PWD, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return hasPayPwd(req);
            }
        });
        router.add(WalletUrl.RESET_PWD_UPDATE_PWD, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return updatePayPwd(req);
            }
        });
        router.add(WalletUrl.RESET_CZPWD_UPDATE_PWD, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return resetPayPwd(req);
            }
        });
        router.add(WalletUrl.WALLET_PAY, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return recharge(req);
            }
        });
        router.add(WalletUrl.THRID_PAY, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return thirdPay(req);
            }
        });
        router.add(WalletUrl.CANCEL_ORDER, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return cancelOrder(req);
            }
        });
        router.add(WalletUrl.PAY_BIND_LIST, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return bindList(req);
            }
        });
        router.add(WalletUrl.PAY_BIND_ADD, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return bind(req);
            }
        });
        router.add(WalletUrl.UNBIND, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return unbind(req);
            }
        });
        router.add(WalletUrl.GET_CASH, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return withdraw(req);
            }
        });
        router.add(WalletUrl.SEND_TIXIAN_CODE, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return sendTixianCode(req);
            }
        });
        // Opening fingerprint pay is the wallet's (WalletSettingActivity and the pay-success
        // screen), though its constant is in OddUrl.
        router.add(OddUrl.FINGER_PAY_CHECK, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return openFingerPay(req);
            }
        });
        router.add(WalletUrl.WALLET_DETAILS_LIST, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return history(req);
            }
        });
        // WALLET_DETAILS_LIST_DETAIL and WALLET_TOPAY_DETAIL share this path.
        router.add(WalletUrl.WALLET_DETAILS_LIST_DETAIL, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return billDetail(req);
            }
        });
        router.add(WalletUrl.EXCHANGE, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return exchange(req);
            }
        });
        router.add(WalletUrl.INVOICE_LIST_BALANCE, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return invoiceable(req);
            }
        });
        router.add(WalletUrl.ORDER_BILL_TEMPLATE, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return template(req);
            }
        });
        router.add(WalletUrl.UPDATE_ORDER_BILL, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return updateTemplate(req);
            }
        });
        router.add(WalletUrl.ORDER_BILL_NEW, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return newInvoice(req);
            }
        });
        router.add(WalletUrl.INVOICE_BILL_LIST, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return invoices(req);
            }
        });
        router.add(WalletUrl.GETMYSYRANCE_LIST, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return insurances(req, "userid");
            }
        });
        router.add(WalletUrl.GETTOUBAO_LIST, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return insurances(req, "policy_holder_userid");
            }
        });
    }

    private static WalletData data(Req req) {
        return req.state.data(WalletData.class);
    }

    private static BigDecimal amount(Req req, String name) {
        try {
            return new BigDecimal(req.need(name));
        } catch (NumberFormatException e) {
            throw Reply.fail("PARAM_ERROR", "金额格式错误");
        }
    }

    /**
     * clienttype. One WalletPyBean: balance, withdrawable part, isBindBank "y" once a bank card is
     * bound, iscard 1 once the account's identity is verified, confirm the face-check state.
     */
    private Reply balance(Req req) {
        Account account = req.session(req.pathArg(0));
        WalletData data = data(req);
        WalletData.Wallet wallet = data.wallet(account.userid);
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal expend = BigDecimal.ZERO;
        for (WalletData.Bill bill : data.bills(account.userid)) {
            if ("SUCCESS".equals(bill.paystatus)) {
                if ("ADD".equals(bill.direction)) {
                    income = income.add(bill.amount);
                } else {
                    expend = expend.add(bill.amount);
                }
            }
        }
        JSONObject bean = new JSONObject(true);
        bean.put("userid", account.userid);
        bean.put("accountid", "ACC" + account.userid);
        bean.put("balance", WalletData.money(wallet.balance));
        bean.put("settamount", WalletData.money(wallet.settamount));
        bean.put("unbalance", WalletData.money(wallet.unbalance));
        bean.put("securitymoney", WalletData.money(wallet.securitymoney));
        bean.put("accstatus", "NORMAL");
        bean.put("confirm", wallet.confirm);
        bean.put("isBindBank", data.binds(account.userid).containsKey("ZJPAY") ? "y" : "n");
        bean.put("iscard", "2".equals(account.audit()) ? 1 : 0);
        bean.put("totalincome", WalletData.money(income));
        bean.put("totalexpend", WalletData.money(expend));
        bean.put("mtime", WalletData.time(System.currentTimeMillis() / 1000));
        return Reply.ok(Arrays.asList(bean));
    }

    /**
     * {set: "1"} once a pay password is set, else "0".
     */
    private Reply hasPayPwd(Req req) {
        Account account = req.session(req.pathArg(0));
        JSONObject bean = new JSONObject(true);
        bean.put("set", data(req).hasPayPassword(account.userid) ? "1" : "0");
        return Reply.ok(bean);
    }

    /**
     * Sets or changes the pay password: pwd (its MD5), oldpwd (the MD5 of the old one, which must
     * match when one is set) and vcode (the SMS code last sent to the account's phone).
     */
    private Reply updatePayPwd(Req req) {
        Account account = req.session(req.pathArg(0));
        WalletData.Wallet wallet = data(req).wallet(account.userid);
        String pwd = req.need("pwd");
        if (wallet.payPwdMd5 != null && !wallet.payPwdMd5.equalsIgnoreCase(req.param("oldpwd"))) {
            throw Reply.fail("OLDPWD_ERROR", "原支付密码错误");
        }
        req.useSmsCode(account.phone, req.param("vcode"));
        wallet.payPwdMd5 = pwd;
        wallet.pwdErrors = 0;
        return Reply.ok("支付密码设置成功", new JSONArray());
    }

    /**
     * Resets a forgotten pay password: pwd (its MD5) and vcode.
     */
    private Reply resetPayPwd(Req req) {
        Account account = req.session(req.pathArg(0));
        String pwd = req.need("pwd");
        req.useSmsCode(account.phone, req.param("vcode"));
        WalletData.Wallet wallet = data(req).wallet(account.userid);
        wallet.payPwdMd5 = pwd;
        wallet.pwdErrors = 0;
        return Reply.ok("支付密码重置成功", new JSONArray());
    }

    /**
     * paytype (WXPAY or ALIPAY) and totalfee in yuan: a recharge order waiting for payment, with
     * what the app hands to the payment service.
     */
    private Reply recharge(Req req) {
        Account account = req.session(req.pathArg(0));
        String paytype = req.need("paytype");
        if (!"WXPAY".equals(paytype) && !"ALIPAY".equals(paytype)) {
            throw Reply.fail("PARAM_ERROR", "不支持的支付方式");
        }
        BigDecimal fee = amount(req, "totalfee");
        if (fee.signum() <= 0) {
            throw Reply.fail("PARAM_ERROR", "充值金额必须大于0");
        }
        WalletData.Bill bill = data(req).addBill(account.userid, fee, "ADD", "RECHARGE", "充值", "购买橙子",
                "WAITING_PAYMENT");
        bill.paytype = paytype;
        return Reply.ok(Arrays.asList(payOrder(req, bill)));
    }

    /**
     * The fields of RechargePyBean / ThirdPayPyBean for an order.
     */
    private static JSONObject payOrder(Req req, WalletData.Bill bill) {
        JSONObject bean = new JSONObject(true);
        bean.put("achid", bill.achid);
        bean.put("orderid", bill.orderid);
        bean.put("returnurl", req.baseUrl() + "/pay/notify/" + bill.orderid);
        bean.put("mch_id", "1000000001");
        bean.put("prepay_id", "prepay_" + bill.orderid);
        bean.put("nonce_str", bill.achid);
        bean.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        bean.put("sign", Integer.toHexString(bill.orderid.hashCode()));
        return bean;
    }

    /**
     * Pays a waiting bill through WeChat Pay or Alipay: paytype and achid; the path names the
     * user and the order.
     */
    private Reply thirdPay(Req req) {
        Account account = req.session(req.pathArg(0));
        WalletData.Bill bill = data(req).bill(account.userid, req.need("achid"));
        if (bill == null || !bill.orderid.equals(req.pathArg(1))) {
            throw Reply.fail("ORDER_NOT_EXIST", "订单不存在");
        }
        if (!"WAITING_PAYMENT".equals(bill.paystatus)) {
            throw Reply.fail("ORDER_STATUS_ERROR", "订单状态已变更");
        }
        bill.paytype = req.need("paytype");
        return Reply.ok(Arrays.asList(payOrder(req, bill)));
    }

    /**
     * achid (and paytype, remark): a bill still waiting for payment is cancelled.
     */
    private Reply cancelOrder(Req req) {
        Account account = req.session(req.pathArg(0));
        WalletData.Bill bill = data(req).bill(account.userid, req.need("achid"));
        if (bill == null) {
            throw Reply.fail("ORDER_NOT_EXIST", "订单不存在");
        }
        if (!"WAITING_PAYMENT".equals(bill.paystatus)) {
            throw Reply.fail("ORDER_STATUS_ERROR", "订单已完成，不能取消");
        }
        bill.paystatus = "CANCELED";
        return Reply.ok("订单已取消", bill.achid);
    }

    /**
     * [{bindlist: [{bindtype, cardid, name}]}].
     */
    private Reply bindList(Req req) {
        Account account = req.session(req.pathArg(0));
        JSONArray bindlist = new JSONArray();
        for (WalletData.Bind bind : data(req).binds(account.userid).values()) {
            JSONObject item = new JSONObject(true);
            item.put("bindtype", bind.bindtype);
            item.put("cardid", bind.cardid);
            item.put("name", bind.name);
            bindlist.add(item);
        }
        JSONObject bean = new JSONObject(true);
        bean.put("bindlist", bindlist);
        return Reply.ok(Arrays.asList(bean));
    }

    /**
     * bindtype, cardid and name (a bank card also idCard and mobile): binds or replaces that
     * payout account. A bank card number must be 12 to 19 digits.
     */
    private Reply bind(Req req) {
        Account account = req.session(req.pathArg(0));
        String bindtype = req.need("bindtype");
        if (!"ZJPAY".equals(bindtype) && !"ALIPAY".equals(bindtype) && !"WXPAY".equals(bindtype)) {
            throw Reply.fail("PARAM_ERROR", "不支持的收款方式");
        }
        WalletData.Bind bind = new WalletData.Bind();
        bind.bindtype = bindtype;
        bind.cardid = req.need("cardid");
        bind.name = req.need("name");
        if ("ZJPAY".equals(bindtype)) {
            if (!bind.cardid.matches("\\d{12,19}")) {
                throw Reply.fail("CARD_ERROR", "银行卡号有误");
            }
            bind.idCard = req.need("idCard");
            bind.mobile = req.param("mobile");
        }
        data(req).binds(account.userid).put(bindtype, bind);
        return Reply.ok("绑定成功", Arrays.asList(bindtype));
    }

    private Reply unbind(Req req) {
        Account account = req.session(req.pathArg(0));
        if (data(req).binds(account.userid).remove(req.need("bindtype")) == null) {
            throw Reply.fail("NOT_BIND", "未绑定该收款方式");
        }
        return Reply.ok("解绑成功", Arrays.asList());
    }

    /**
     * Withdraws totalfee yuan to the bound account of paytype, with paypwd (the MD5 of the pay
     * password; or devicenumber, a device fingerprint pay was opened on) and,
     * after PWD_ERRORS_BEFORE_VCODE wrong passwords, vcode. A wrong password answers PWDFAIL with
     * [{flag}], flag telling whether an SMS code is needed from now on.
     */
    private Reply withdraw(Req req) {
        Account account = req.session(req.pathArg(0));
        WalletData data = data(req);
        WalletData.Wallet wallet = data.wallet(account.userid);
        String paytype = req.need("paytype");
        BigDecimal fee = amount(req, "totalfee");
        if (wallet.payPwdMd5 == null) {
            throw Reply.fail("NOPWD", "请先设置支付密码");
        }
        WalletData.Bind bind = data.binds(account.userid).get(paytype);
        if (bind == null) {
            throw Reply.fail("NOT_BIND", "当前选中渠道未绑定");
        }
        if (wallet.pwdErrors >= PWD_ERRORS_BEFORE_VCODE) {
            String vcode = req.param("vcode");
            if (vcode == null || !req.state.useSmsCode(account.phone, vcode)) {
                throw new Reply.Failure(Reply.body("VCODEFAIL", "验证码错误", Arrays.asList(flag(true))));
            }
        }
        String paypwd = req.param("paypwd");
        if (paypwd == null) {
            if (!wallet.fingerDevices.contains(req.param("devicenumber"))) {
                throw Reply.fail("NMPD", "指纹支付未开启，请使用密码支付");
            }
        } else if (!wallet.payPwdMd5.equalsIgnoreCase(paypwd)) {
            wallet.pwdErrors++;
            boolean needCode = wallet.pwdErrors >= PWD_ERRORS_BEFORE_VCODE;
            throw new Reply.Failure(Reply.body("PWDFAIL",
                    needCode ? "支付密码错误，请输入短信验证码" : "支付密码错误", Arrays.asList(flag(needCode))));
        }
        wallet.pwdErrors = 0;
        if (fee.signum() <= 0) {
            throw Reply.fail("PARAM_ERROR", "提现金额必须大于0");
        }
        if (fee.compareTo(wallet.settamount) > 0) {
            throw Reply.fail("BALANCE_NOT_ENOUGH", "可提现余额不足");
        }
        wallet.settamount = wallet.settamount.subtract(fee);
        wallet.balance = wallet.balance.subtract(fee);
        WalletData.Bill bill = data.addBill(account.userid, fee, "SUB", "WITHDRAW", "提现", "卖橙子", "SUCCESS");
        bill.paytype = paytype;
        bill.payeeName = bind.name;
        NewsData.withdrawn(req.state, account.userid, WalletData.money(fee), bind.cardid);
        return Reply.ok("提现申请成功", Arrays.asList(flag(false)));
    }

    /**
     * signdata: one random character, then AndroidDes3Util.encode of "access_token=..&clienttype=
     * ..&devicenumber=..&paypwd=<MD5 of the pay password>&ts=..&userid=..&sign=<MD5 of all before
     * &sign=>" with the key of the day, then one random character. With the right pay password
     * the device may pay by fingerprint from now on; the answer's code is SUCCESS.
     */
    private Reply openFingerPay(Req req) {
        Account account = req.session();
        Map<String, String> signed = req.signed("signdata", FINGER_KEY_PREFIX);
        if (signed == null || !account.userid.equals(signed.get("userid"))
                || !req.token().equals(signed.get("access_token"))) {
            throw Reply.fail("SIGN_ERROR", "签名校验失败");
        }
        WalletData data = data(req);
        if (!data.payPasswordMatches(account.userid, signed.get("paypwd"))) {
            throw Reply.fail("PWD_ERROR", "支付密码错误");
        }
        data.wallet(account.userid).fingerDevices.add(signed.get("devicenumber"));
        return Reply.ok("指纹支付开启成功", "SUCCESS");
    }

    private static JSONObject flag(boolean flag) {
        JSONObject bean = new JSONObject(true);
        bean.put("flag", flag);
        return bean;
    }

    /**
     * sendvoice "0" for a voice call: a code to the logged-in account's phone.
     */
    private Reply sendTixianCode(Req req) {
        Account account = req.session(req.pathArg(0));
        req.state.sendSmsCode(account.phone, "0".equals(req.param("sendvoice")));
        return Reply.ok("验证码已发送", null);
    }

    /**
     * paytype ALL, ADD or SUB, startindex (the page, from 0) and count: [{acclist: [...]}], newest
     * first.
     */
    private Reply history(Req req) {
        Account account = req.session(req.pathArg(0));
        String paytype = req.param("paytype");
        List<JSONObject> rows = new ArrayList<>();
        for (WalletData.Bill bill : data(req).bills(account.userid)) {
            if (paytype == null || "ALL".equals(paytype) || paytype.equals(bill.direction)) {
                rows.add(WalletData.row(bill));
            }
        }
        JSONObject bean = new JSONObject(true);
        bean.put("acclist", Records.page(rows, req.intParam("startindex", 0), req.intParam("count", 10)));
        return Reply.ok(Arrays.asList(bean));
    }

    /**
     * One bill by user and achid, with its fee breakdown in orderlist (read both as
     * WalletListDetailPyBean and as WalletPyListBean).
     */
    private Reply billDetail(Req req) {
        Account account = req.session(req.pathArg(0));
        WalletData.Bill bill = data(req).bill(account.userid, req.pathArg(1));
        if (bill == null) {
            throw Reply.fail("ORDER_NOT_EXIST", "账单不存在");
        }
        JSONObject bean = WalletData.row(bill);
        bean.put("accountid", "ACC" + account.userid);
        bean.put("balance", WalletData.money(data(req).balance(account.userid)));
        bean.put("banktrxno", bill.orderid);
        bean.put("orderlist", Arrays.asList(WalletData.fees(bill)));
        return Reply.ok(Arrays.asList(bean));
    }

    /**
     * exchangeCode and userRpcvo (the user id): an unused code adds its value to the balance and
     * answers ["0"].
     */
    private Reply exchange(Req req) {
        Account account = req.session(req.param("userRpcvo"));
        req.need("userRpcvo");
        WalletData data = data(req);
        String code = req.need("exchangeCode");
        if (data.usedCodes.containsKey(code)) {
            throw Reply.fail("CODE_USED", "兑换码已被使用");
        }
        BigDecimal value = data.exchangeCodes.remove(code);
        if (value == null) {
            throw Reply.fail("CODE_ERROR", "兑换码不存在");
        }
        data.usedCodes.put(code, account.userid);
        data.credit(account.userid, value, false, "EXCHANGE", "兑换", "兑换码兑换");
        return Reply.ok("兑换成功", Arrays.asList("0"));
    }

    /**
     * pagesize and pageindex: the paid recharges not yet invoiced, [{acclist: [...]}].
     */
    private Reply invoiceable(Req req) {
        Account account = req.session(req.pathArg(0));
        List<JSONObject> rows = new ArrayList<>();
        for (WalletData.Bill bill : data(req).bills(account.userid)) {
            if ("RECHARGE".equals(bill.trxtype) && "SUCCESS".equals(bill.paystatus) && !bill.invoiced) {
                rows.add(WalletData.row(bill));
            }
        }
        JSONObject bean = new JSONObject(true);
        bean.put("acclist", Records.page(rows, req.intParam("pageindex", 0), req.intParam("pagesize", 10)));
        return Reply.ok(Arrays.asList(bean));
    }

    /**
     * The path is user / bill id / clienttype: {data: [the template]}, empty before one is saved.
     */
    private Reply template(Req req) {
        Account account = req.session(req.pathArg(0));
        Map<String, String> template = data(req).templates.get(account.userid);
        JSONObject bean = new JSONObject(true);
        JSONArray list = new JSONArray();
        if (template != null) {
            list.add(new JSONObject(new LinkedHashMap<String, Object>(template)));
        }
        bean.put("data", list);
        return Reply.ok(bean);
    }

    private static final String[] TEMPLATE_KEYS = {"taxpayer_identification_code", "bank_name", "bank_account",
            "remark", "taker_name", "taker_phone", "taker_address", "company_name", "register_address",
            "register_phone", "invoice_type"};

    /**
     * userid and the template's fields: saves the user's invoice template.
     */
    private Reply updateTemplate(Req req) {
        Account account = req.session(req.need("userid"));
        Map<String, Map<String, String>> templates = data(req).templates;
        Map<String, String> template = templates.get(account.userid);
        if (template == null) {
            template = new LinkedHashMap<>();
            template.put("template_id", "TPL" + account.userid);
            template.put("invoice_type", "1");
            template.put("status", "1");
            templates.put(account.userid, template);
        }
        req.copyParams(template, TEMPLATE_KEYS);
        template.put("company_name", req.state.data(UserData.class).profile(account).name);
        return Reply.ok("保存成功", Arrays.asList(template.get("template_id")));
    }

    /**
     * Applies for an invoice over the recharges in bill_no (achids, comma-separated):
     * invoice_amount, invoice_tax (paid from the balance, so pwd, the MD5 of the pay password, is
     * needed), invoice_type and the title and posting fields. Answers [invoice id].
     */
    private Reply newInvoice(Req req) {
        Account account = req.session(req.need("userid"));
        WalletData data = data(req);
        if (!data.payPasswordMatches(account.userid, req.param("pwd"))) {
            throw Reply.fail("PWD_ERROR", "支付密码错误");
        }
        List<WalletData.Bill> bills = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (String achid : req.need("bill_no").split(",")) {
            WalletData.Bill bill = data.bill(account.userid, achid.trim());
            if (bill == null || !"RECHARGE".equals(bill.trxtype) || !"SUCCESS".equals(bill.paystatus)) {
                throw Reply.fail("BILL_ERROR", "账单不存在");
            }
            if (bill.invoiced) {
                throw Reply.fail("BILL_INVOICED", "账单已开过发票");
            }
            bills.add(bill);
            sum = sum.add(bill.amount);
        }
        BigDecimal amount = amount(req, "invoice_amount");
        if (amount.compareTo(sum) != 0) {
            throw Reply.fail("AMOUNT_ERROR", "开票金额与账单不符");
        }
        BigDecimal tax = amount(req, "invoice_tax");
        if (!data.pay(account.userid, tax, "开票税费")) {
            throw Reply.fail("BALANCE_NOT_ENOUGH", "余额不足，请先充值");
        }
        WalletData.Invoice invoice = data.newInvoice(account.userid);
        invoice.amount = amount;
        invoice.tax = tax;
        req.copyParams(invoice.fields, TEMPLATE_KEYS);
        for (WalletData.Bill bill : bills) {
            bill.invoiced = true;
            invoice.bills.add(bill);
        }
        return Reply.ok("提交成功", Arrays.asList(invoice.invoiceId));
    }

    /**
     * The path is user / "0" or an invoice id / clienttype, with page_size and page_index:
     * [{data: [invoices], bill: [the bills of the one invoice asked for]}].
     */
    private Reply invoices(Req req) {
        Account account = req.session(req.pathArg(0));
        WalletData data = data(req);
        String which = req.pathArg(1);
        JSONArray invoices = new JSONArray();
        JSONArray bills = new JSONArray();
        if ("0".equals(which)) {
            for (WalletData.Invoice invoice : Records.page(data.invoices(account.userid),
                    req.intParam("page_index", 0), req.intParam("page_size", 10))) {
                invoices.add(invoice(invoice));
            }
        } else {
            WalletData.Invoice invoice = data.invoice(account.userid, which);
            if (invoice == null) {
                throw Reply.fail("INVOICE_NOT_EXIST", "发票不存在");
            }
            invoices.add(invoice(invoice));
            for (WalletData.Bill bill : invoice.bills) {
                bills.add(WalletData.row(bill));
            }
        }
        JSONObject bean = new JSONObject(true);
        bean.put("data", invoices);
        bean.put("bill", bills);
        return Reply.ok(Arrays.asList(bean));
    }

    private static JSONObject invoice(WalletData.Invoice invoice) {
        JSONObject bean = new JSONObject(true);
        bean.put("invoice_id", invoice.invoiceId);
        bean.put("status", invoice.status);
        bean.putAll(invoice.fields);
        bean.put("invoice_amount", WalletData.money(invoice.amount));
        bean.put("invoice_tax", WalletData.money(invoice.tax));
        bean.put("create_time", WalletData.time(invoice.createTime));
        bean.put("modify_time", WalletData.time(invoice.modifyTime));
        bean.put("invoice_audits", new JSONArray());
        return bean;
    }

    /**
     * A JSON body with pagesize and pagenum (from 0): [{result: [...]}], the records whose field
     * (the insured person, or the one who bought the policy) is the path's user.
     */
    private Reply insurances(Req req, String field) {
        Account account = req.session(req.pathArg(0));
        List<JSONObject> rows = new ArrayList<>();
        for (Map<String, String> record : data(req).insurances) {
            if (account.userid.equals(record.get(field))) {
                rows.add(new JSONObject(new LinkedHashMap<String, Object>(record)));
            }
        }
        JSONObject bean = new JSONObject(true);
        bean.put("result", Records.page(rows, req.intParam("pagenum", 0), req.intParam("pagesize", 10)));
        return Reply.ok(Arrays.asList(bean));
    }
}
