/*
 * Serializable holder for one wallet account snapshot: balance, frozen amount, settlement amount,
 * account status and ids, plus the income and expense totals used for enterprise users. Every
 * value is a plain field read and written through its own getter and setter with no checks or
 * conversion, so amounts stay as the strings they were set with and any parsing or formatting is
 * left to callers.
 */
package com.lanvovia.data.wallet.model.invoice;

import java.io.Serializable;

public class WalletPyBean implements Serializable{

    /**
     * Money-like fields here are kept as String, not numbers; nothing in this class validates or
     * converts them, so a null or non-numeric value passes through unchanged.
     */
    private String settamount;
    private String mtime;
    private String userid;
    private String accountid;
    private String balance;
    private String accstatus;
    /**
     * confirm and isBindBank are two separate String flags declared together; isBindBank is
     * independent of the int iscard field below, and setting one never updates the other.
     */
    private String confirm,isBindBank;

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public String getIsBindBank() {
        return isBindBank;
    }

    public void setIsBindBank(String isBindBank) {
        this.isBindBank = isBindBank;
    }

    /**
     * Being an int, iscard starts at 0 on a new bean, so until setIscard is called it reads as the
     * unbound state.
     */
    private int iscard;//判断默认银行卡是否绑定 0未绑定 1已绑定

    public String getUnbalance() {
        return unbalance;
    }

    public void setUnbalance(String unbalance) {
        this.unbalance = unbalance;
    }

    private String unbalance;//冻结的金额

    //    用于企业用户多收入
    private String securitymoney;//保证金
    private String totalincome;//总收入
    private String totalexpend;//总支出
    private String todayincome;//今日收入
    private String todayexpend;//今日支出


    public String getSecuritymoney() {
        return securitymoney;
    }

    public void setSecuritymoney(String securitymoney) {
        this.securitymoney = securitymoney;
    }



    public String getTotalincome() {
        return totalincome;
    }

    public void setTotalincome(String totalincome) {
        this.totalincome = totalincome;
    }

    public String getTotalexpend() {
        return totalexpend;
    }

    public void setTotalexpend(String totalexpend) {
        this.totalexpend = totalexpend;
    }

    public String getTodayincome() {
        return todayincome;
    }

    public void setTodayincome(String todayincome) {
        this.todayincome = todayincome;
    }

    public String getTodayexpend() {
        return todayexpend;
    }

    public void setTodayexpend(String todayexpend) {
        this.todayexpend = todayexpend;
    }

    public String getSettamount() {
        return settamount;
    }

    public void setSettamount(String settamount) {
        this.settamount = settamount;
    }

    public String getMtime() {
        return mtime;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAccstatus() {
        return accstatus;
    }

    public void setAccstatus(String accstatus) {
        this.accstatus = accstatus;
    }

    public int getIscard() {
        return iscard;
    }

    public void setIscard(int iscard) {
        this.iscard = iscard;
    }
}
