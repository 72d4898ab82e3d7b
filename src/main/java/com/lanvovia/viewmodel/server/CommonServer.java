/*
 * Gives the view models one entry point per common endpoint. These cover order action buttons and
 * operations, sharing, system banners, labels, loading images and controller data, job categories,
 * private numbers, home messages, activity data, chat replies and user info, verification codes,
 * recharge and unbinding. Each call ends in subscribe, so the request starts at once. Its result
 * or error goes to the raw Subscriber the caller passed in. createData is called once per request
 * on the shared factory, with that request's own key.
 */
package com.lanvovia.viewmodel.server;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvovia.data.common.factory.CommonFactory;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.wallet.url.WalletUrl;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 公共服务类
 * Each method builds the cache key (the endpoint constant, formatted with its id where it takes
 * one, followed by the JSON of the parameter map), asks CommonFactory for the interactor, and
 * runs the request on the io scheduler with delivery on the Android main thread.
 */
public class CommonServer {

    /**
     * Shared by every method; set once by whichever constructor ran.
     */
    CommonFactory commonFactory;

    public CommonServer(Context context) {
        // Builds its own factory from the context; the other constructor accepts a prepared one
        // instead.
        this(new CommonFactory(context));
    }

    public CommonServer(CommonFactory commonFactory) {
        this.commonFactory = commonFactory;
    }

    //获取订单操作按钮
    public void getActionButtons(Subscriber subscriber, HashMap<String, String> map) {
        // With map {"orderId":"7"} the key is GET_ACTION_BUTTONS followed by {"orderId":"7"}. The
        // same map object is then passed to the interactor, so the key matches the request as long
        // as the map is not changed in between.
        commonFactory
                .createData(CommonUrl.GET_ACTION_BUTTONS + JSON.toJSONString(map), true)
                .getActionButtons(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //订单操作
    public void updateOrderOperaStatus(Subscriber subscriber, HashMap<String, String> map) {
        // Two identical operation maps give identical keys. What createData does with a repeated
        // key is decided inside CommonFactory.
        commonFactory
                .createData(CommonUrl.ORDER_OPERA_STATUS + JSON.toJSONString(map), true)
                .updateOrderOperaStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //分享微信获取链接信息
    public void getShareData(Subscriber subscriber, HashMap<String, String> map) {
        // The WeChat share data is keyed on SHARE_DATA plus the map JSON, in the same pattern as
        // the methods above.
        commonFactory
                .createData(CommonUrl.SHARE_DATA + JSON.toJSONString(map), true)
                .getShareData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //客户端获取分享的信息
    public void getShareClientData(Subscriber subscriber, HashMap<String, String> map) {
        // Same pattern as getShareData but under SHARE_CLIENT_DATA, so the two share requests
        // never share a key even with equal maps.
        commonFactory
                .createData(CommonUrl.SHARE_CLIENT_DATA + JSON.toJSONString(map), true)
                .getShareClientData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取系统广告数据
    public void getSystemBanner(Subscriber subscriber, HashMap<String, String> map) {
        // Banner data; the key changes whenever any map entry changes.
        commonFactory
                .createData(CommonUrl.GET_SYSTEM_BANNER + JSON.toJSONString(map), true)
                .getSystemBanner(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取标签数据
    public void getSystemLable(Subscriber subscriber, HashMap<String, String> map) {
        // Label data, keyed on GET_SYSTEM_LABLE plus the map JSON.
        commonFactory
                .createData(CommonUrl.GET_SYSTEM_LABLE + JSON.toJSONString(map), true)
                .getSystemLable(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取加载图数据
    public void getSystemLoading(Subscriber subscriber, HashMap<String, String> map) {
        // Loading-image data, keyed the same way under its own constant.
        commonFactory
                .createData(CommonUrl.GET_SYSTEM_LOADING + JSON.toJSONString(map), true)
                .getSystemLoading(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取控制数据
    public void getSystemController(Subscriber subscriber, HashMap<String, String> map) {
        // Controller data, keyed on GET_SYSTEM_CONTROLLER plus the map JSON.
        commonFactory
                .createData(CommonUrl.GET_SYSTEM_CONTROLLER + JSON.toJSONString(map), true)
                .getSystemController(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //职位分类
    public void getSysJobcatgoryList(Subscriber subscriber, HashMap<String, String> map) {
        // Job categories, keyed on SYS_JOB_CATGORY plus the map JSON.
        commonFactory
                .createData(CommonUrl.SYS_JOB_CATGORY + JSON.toJSONString(map), true)
                .getSysJobcatgoryList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //生成分享链接
    public void getCreateShareLink(Subscriber subscriber, HashMap<String, String> map, String userId) {
        // userId is formatted into CREATE_SHARE_LINK before the JSON is appended. With an empty
        // map the key is the formatted constant followed by {}. userId is also passed to the
        // interactor, so both must agree.
        commonFactory
                .createData(String.format(CommonUrl.CREATE_SHARE_LINK, userId) + JSON.toJSONString(map), true)
                .getCreateShareLink(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //扫码分享的零工信息
    public void getQrScanShareJobInfo(Subscriber subscriber, HashMap<String, String> map) {
        // Job info behind a scanned share code, keyed on SHARE_JOB_INFO plus the map JSON.
        commonFactory
                .createData(CommonUrl.SHARE_JOB_INFO + JSON.toJSONString(map), true)
                .getQrScanShareJobInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //扫码分享的服务信息
    public void getQrScanShareService(Subscriber subscriber, HashMap<String, String> map) {
        // Service info behind a scanned share code. The constant differs from
        // getQrScanShareJobInfo, so equal maps still give different keys.
        commonFactory
                .createData(CommonUrl.SHARE_SERVICE_INFO + JSON.toJSONString(map), true)
                .getQrScanShareService(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取隐私号码
    public void getPhoneByUserId(Subscriber subscriber, HashMap<String, String> map, String userId) {
        // Like getCreateShareLink: userId fills GET_PHONE_BY_USERID for the key and is passed on
        // to the interactor as well.
        commonFactory
                .createData(String.format(CommonUrl.GET_PHONE_BY_USERID, userId) + JSON.toJSONString(map), true)
                .getPhoneByUserId(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //首页消息列表
    public void getGetMessageListView(Subscriber subscriber, HashMap<String, String> map, String type) {
        // The message type fills GET_HOME_MESSAGE_LIST, so each type gets its own key even with
        // the same map.
        commonFactory
                .createData(String.format(CommonUrl.GET_HOME_MESSAGE_LIST, type) + JSON.toJSONString(map), true)
                .getGetMessageListView(map, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //用户活跃数据
    public void addUserActiveData(Subscriber subscriber, HashMap<String, String> map) {
        // Activity data goes through the same keyed createData path as the read requests.
        commonFactory
                .createData(CommonUrl.ADD_USER_ACTIVE_DATA + JSON.toJSONString(map), true)
                .addUserActiveData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //环信消息回复
    public void getHXReply(Subscriber subscriber, HashMap<String, Object> map) {
        // The chat methods take HashMap<String, Object>, so values need not be strings. Their
        // interactor methods start with a capital letter, as in GetHXReply.
        commonFactory
                .createData(CommonUrl.HX_REPLY + JSON.toJSONString(map), true)
                .GetHXReply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //环信用户信息
    public void getHXUserInfoForId(Subscriber subscriber, HashMap<String, Object> map) {
        // User info for chat, keyed on HX_GETUSERINFO_FOR_USERID plus the map JSON and sent
        // through GetUserInfoforId.
        commonFactory
                .createData(CommonUrl.HX_GETUSERINFO_FOR_USERID + JSON.toJSONString(map), true)
                .GetUserInfoforId(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //图片验证码
    public void getMsgPic(Subscriber subscriber, HashMap<String, String> map) {
        // Keyed on a WalletUrl constant, but it goes through CommonFactory like the rest.
        commonFactory
                .createData(WalletUrl.GET_VERIFY_CODE + JSON.toJSONString(map), true)
                .getMsgPic(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The verification-code callers build a Map; the interactor takes a HashMap, so the entries are
     * copied into one. The key is built from the copy, which has the same JSON.
     */
    //发送短信验证码
    public void getSendMsg(Subscriber subscriber, Map<String, String> params) {
        // The copy is shallow, so changes the caller makes to params after this call reach neither
        // the key nor the request.
        HashMap<String, String> map = new HashMap<>(params);
        commonFactory
                .createData(WalletUrl.SEND_VERIFY_CODE + JSON.toJSONString(map), true)
                .getSendMsg(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //发送验证码
    public void getSendCode(Subscriber subscriber, Map<String, String> params) {
        // Same copy-then-key steps as getSendMsg, under SEND_CODE.
        HashMap<String, String> map = new HashMap<>(params);
        commonFactory
                .createData(WalletUrl.SEND_CODE + JSON.toJSONString(map), true)
                .getSendCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //绑定银行卡的验证码
    public void getSendBindBankCardCode(Subscriber subscriber, Map<String, String> params) {
        // Same steps under SEND_BIND_BANK_CODE; the interactor method is getBindBankSendCode.
        HashMap<String, String> map = new HashMap<>(params);
        commonFactory
                .createData(WalletUrl.SEND_BIND_BANK_CODE + JSON.toJSONString(map), true)
                .getBindBankSendCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //提现验证码
    public void getSendTiXianCode(Subscriber subscriber, Map<String, String> params, String userId) {
        // The copy is made first, then userId fills SEND_TIXIAN_CODE; userId is also passed to
        // getSendTiXianCode.
        HashMap<String, String> map = new HashMap<>(params);
        commonFactory
                .createData(String.format(WalletUrl.SEND_TIXIAN_CODE, userId) + JSON.toJSONString(map), true)
                .getSendTiXianCode(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //充值金额列表
    public void recharge(Subscriber subscriber, Map<String, String> params, String userId) {
        // userId fills GET_CASH for the key and goes to recharge along with the copied map.
        HashMap<String, String> map = new HashMap<>(params);
        commonFactory
                .createData(String.format(WalletUrl.GET_CASH, userId) + JSON.toJSONString(map), true)
                .recharge(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //解绑
    public void unBind(Subscriber subscriber, HashMap<String, String> map, String userId) {
        // Takes a HashMap directly, so no copy is made; userId fills UNBIND and is passed to the
        // interactor too.
        commonFactory
                .createData(String.format(WalletUrl.UNBIND, userId) + JSON.toJSONString(map), true)
                .unBind(map, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
