/*
 * Represents the detail view of one account transaction: amount, direction, type, status, balance,
 * bank reference, timestamps and parties, plus a nested list of WalletDetailBean entries. All
 * scalar values are strings with no defaults, so unset fields read as null and numbers must be
 * parsed by callers. Each getter returns what its setter last stored, and no method derives one
 * field from another.
 */
package com.lanvovia.data.wallet.model;

import java.io.Serializable;
import java.util.List;

public class WalletListDetailPyBean implements Serializable {

    /**
     * accountid is stored apart from achid and orderid; nothing here links them.
     */
    private String accountid;
    private String achid;// S---对应uc_account_trxhis表UUID
    private String amount;//金额
    private String funddirectiontype;//资金流向类型对应uc_account_trxhis表direction字段（1:收益,2:保证金,3:提现,4:保险,5:企业补贴,7:提现失败退款）
    private String funddirection;// S---资金流向类型名称(收入,支出)
    private String isallowset;//是否允许设置不可执行金额 1--是，0--否 对应uc_account_trxhis表isallowsetrewardbigamount字段
    private String trxtype;//	S---对应uc_account_trxhis表trx_code
    private String trxtypename;//S---交易类型名称	保证金,线上朝朝红充值,收益提现,提现创建,提现失败退款,保证金扣罚线上,补贴收益结算,线上任务收益入账,银行化操作补款,任务罚款
    /**
     * balance is text and is not recomputed from amount, so it reflects only what the setter
     * stored.
     */
    private String balance;
    /**
     * banktrxno is kept as the text given and is not checked against achid.
     */
    private String banktrxno;// S---对应流水信息中bank_trxno字段
    private String ctime;//对应uc_account_trxhis表ctime
    private String mtime;// S--对应uc_account_trxhis表mtime
    private String orderid;
    private String ordersubject;
    /**
     * paystatus and paystatusname are independent; update both when the status changes or they
     * will disagree.
     */
    private String paystatus;

    /**
     * The nested list is held by reference and is null, not empty, until setOrderlist runs, so
     * check for null before iterating.
     */
    private List<WalletDetailBean> orderlist;

    private String paystatusname;

    /**
     * payee_name and payer_name are plain text, set independently of each other and of the
     * direction fields.
     */
    private String payee_name;
    private String payer_name;
    private String title;
    /**
     * paymenttype has no default here, unlike paymentType in WalletListPyBean, which starts as
     * "0".
     */
    private String paymenttype;

    public String getPaymenttype() {
        return paymenttype;
    }

    public void setPaymenttype(String paymenttype) {
        this.paymenttype = paymenttype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPayee_name() {
        return payee_name;
    }

    public void setPayee_name(String payee_name) {
        this.payee_name = payee_name;
    }

    public String getPayer_name() {
        return payer_name;
    }

    public void setPayer_name(String payer_name) {
        this.payer_name = payer_name;
    }

    public String getPaystatusname() {
        return paystatusname;
    }

    public void setPaystatusname(String paystatusname) {
        this.paystatusname = paystatusname;
    }

    public List<WalletDetailBean> getOrderlist() {
        return orderlist;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getOrderlist.
     */
    public void setOrderlist(List<WalletDetailBean> orderlist) {
        this.orderlist = orderlist;
    }

    public String getAchid() {
        return achid;
    }

    public void setAchid(String achid) {
        this.achid = achid;
    }

    /**
     * Returns the amount text unchanged; its sign is not adjusted by funddirection.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFunddirectiontype() {
        return funddirectiontype;
    }

    public void setFunddirectiontype(String funddirectiontype) {
        this.funddirectiontype = funddirectiontype;
    }

    public String getFunddirection() {
        return funddirection;
    }

    public void setFunddirection(String funddirection) {
        this.funddirection = funddirection;
    }

    public String getIsallowset() {
        return isallowset;
    }

    public void setIsallowset(String isallowset) {
        this.isallowset = isallowset;
    }

    public String getTrxtype() {
        return trxtype;
    }

    public void setTrxtype(String trxtype) {
        this.trxtype = trxtype;
    }

    public String getTrxtypename() {
        return trxtypename;
    }

    public void setTrxtypename(String trxtypename) {
        this.trxtypename = trxtypename;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBanktrxno() {
        return banktrxno;
    }

    public void setBanktrxno(String banktrxno) {
        this.banktrxno = banktrxno;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getMtime() {
        return mtime;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrdersubject() {
        return ordersubject;
    }

    public void setOrdersubject(String ordersubject) {
        this.ordersubject = ordersubject;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }
}
