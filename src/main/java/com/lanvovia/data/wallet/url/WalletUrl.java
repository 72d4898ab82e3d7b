/*
 * Central table of wallet, invoice, bank-card, payment-password, SMS and insurance endpoint
 * addresses. Each constant is a base address from UrlNet joined with a path; most use
 * getNewName(), and a few /api/ paths use getName(). Paths containing %s or %1$s/%2$s/%3$s are
 * format templates that callers must fill with String.format before use, for example
 * WALLET_BALANCE with argument "42" becomes the new base plus "/account/42/getaccount". Because
 * the fields are static final, both base addresses are read once when the class is first
 * initialized, and later changes in UrlNet are not reflected here.
 */
package com.lanvovia.data.wallet.url;

import com.lanvovia.data.UrlNet;

public class WalletUrl {
    //电子钱包
    public static final String WALLET_BALANCE = UrlNet.getNewName() + "/account/%s/getaccount";
    public static final String INVOICE_LIST_BALANCE = UrlNet.getNewName() + "/account/%s/history/recharge";
    public static final String WALLET_PAY = UrlNet.getNewName() + "/account/%s/recharge";


    //提现下载银行卡
    public static final String FREQUENCY_NUM = UrlNet.getNewName() + "/account/%s/draw_count/query";
    public static final String PAY_BIND_LIST = UrlNet.getNewName() + "/account/%s/gbindcard";
    public static final String PAY_BIND_ADD = UrlNet.getNewName() + "/account/%s/bindcard";

    /**
     * Positional template with three slots; %1$s, %2$s and %3$s take the first, second and third
     * format arguments in that order, so argument order alone places each value.
     */
    public static final String INVOICE_BILL_LIST = UrlNet.getNewName() + "/sys/%1$s/%2$s/%3$s/invoice_process_query";
    /**
     * No placeholder here, so any parameters for this endpoint must travel outside the path.
     */
    public static final String INVOICE_BILL_DETAILS = UrlNet.getName() + "/api/invoiceRest/queryByInvoiceId";

    //发票-申请发票
    public static final String ORDER_BILL_TEMPLATE = UrlNet.getNewName() + "/sys/%1$s/%2$s/%3$s/invoice_template_query";
    public static final String ORDER_BILL_NEW = UrlNet.getNewName() + "/sys/invoice_process_insert";
    public static final String UPDATE_ORDER_BILL = UrlNet.getNewName() + "/sys/invoice_template_update";

    public static final String SEND_VERIFY_CODE = UrlNet.getNewName() + "/sys/sendsmscode";
    /**
     * SEND_CODE resolves to exactly the same address as SEND_VERIFY_CODE.
     */
    public static final String SEND_CODE = UrlNet.getNewName() + "/sys/sendsmscode";
    public static final String SEND_BIND_BANK_CODE = UrlNet.getName() + "/api/payBindRest/sendBindSms";


    //6、获取短信校重码
    public static final String GET_VERIFY_CODE = UrlNet.getNewName() + "/sys/vcode";


    //7、钱包提现
    public static final String GET_CASH = UrlNet.getNewName() + "/account/%s/thaw";
    /**
     * Unbinding a card uses the same /account/%s/ prefix as PAY_BIND_ADD, differing only in the
     * final segment.
     */
    public static final String UNBIND = UrlNet.getNewName() + "/account/%s/dbindcard";

    //12、兑换码兑现
    public static final String EXCHANGE = UrlNet.getName() + "/api/exchangeCodeRest/exchangeCodeNumber";

    //3、电子钱包 历史订单
    public static final String WALLET_DETAILS_LIST = UrlNet.getNewName() + "/account/%s/getacchistory";

    //历史详情
    public static final String WALLET_DETAILS_LIST_DETAIL =
            UrlNet.getNewName() + "/account/%1$s/%2$s/getorderinfo";

    //11、判断是否设置过支付密码
    public static final String HAS_SET_PAY_PWD = UrlNet.getNewName() + "/account/%s/checkpwd";

    //    8、帐户设置支付密码
    public static final String SET_PAY_PWD = UrlNet.getName() + "/api/payPasswordRest/add";

    //    9、 忘记密码：校验验证码
    public static final String RESET_PWD_CHECK_VERIFYCODE = UrlNet.getName() + "/api/smsRest/checkVerifyCode";

    //    10、重设密码
    public static final String RESET_PWD_UPDATE_PWD = UrlNet.getNewName() + "/account/%s/paypassword";

    //23.充值失败调用此接口
    public static final String RECHARGE_ERROE = UrlNet.getName() + "/api/payRest/cancel";

    //    19、 使用电子钱包支付
    public static final String PAYMENT = UrlNet.getName() + "/api/userAccountRest/orderSettlement";

    //    5、增加发票绑定银行卡
    public static final String INC_PAY_BIND_ADD = UrlNet.getName() + "/api/payBindRest/addBank";

    //    根据银行卡获取银行名称
    public static final String GET_BANK = UrlNet.getName() + "/api/payBindRest/findBankInforByName";

    //    21、统计返佣记录分析
    public static final String CLIENT_DETAIL = UrlNet.getNewName() + "/user/%s/invite/analysis";

    //    20、获取返佣记录
    public static final String CLIENT_LIST = UrlNet.getNewName() + "/user/%s/invite/query";

    //第三方支付
    public static final String THRID_PAY = UrlNet.getNewName()+ "/account/%1$s/%2$s/online";

    //获取待付款列表
    public static final String WAITINGPAYORDER_LIST = UrlNet.getNewName() + "/account/%s/waitpay";

    //发送提现验证码
    public static final String SEND_TIXIAN_CODE = UrlNet.getNewName() + "/sys/%s/smscode";

    //查询待支付详情
    public static final String WALLET_TOPAY_DETAIL = UrlNet.getNewName() + "/account/%1$s/%2$s/getorderinfo";

    //    大病保险列表
    public static final String GETMYSYRANCE_LIST = UrlNet.getNewName() + "/insurance/myInsuranceList/%s";
//    投保人查询雇员大病保险列表
    public static final String GETTOUBAO_LIST = UrlNet.getNewName() + "/insurance/policyHolderInsuranceList/%s";

    //取消交易
    public static final String CANCEL_ORDER = UrlNet.getNewName() + "/account/%s/cancelorder";
    //重设支付密码
    public static final String RESET_CZPWD_UPDATE_PWD = UrlNet.getNewName() + "/account/%s/reset/paypassword";
}
