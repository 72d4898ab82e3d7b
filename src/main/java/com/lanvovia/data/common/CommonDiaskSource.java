/*
 * Answers the CommonInteractor calls from ObjectCache instead of the network. Each supported call
 * builds a key from the endpoint string, formatted with the path argument where the method takes
 * one, followed by the fastjson text of the params map. It passes that key to ObjectCache.getList
 * together with the outer wrapper class and the inner element class. For the endpoints that
 * CommonSource caches, it writes its responses under keys built the same way, so a lookup here
 * finds the entry left by an earlier network call with equal arguments.
 */
package com.lanvovia.data.common;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.lanvovia.data.cache.ObjectCache;
import com.lanvovia.data.common.interactor.CommonInteractor;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.CreateShareBean;
import com.lanvovia.data.common.model.GetPhoneByUserIdBean;
import com.lanvovia.data.common.model.GetUserInfoForIDBean;
import com.lanvovia.data.common.model.QrScanShareJobInfoBean;
import com.lanvovia.data.common.model.QrScanShareServiceBean;
import com.lanvovia.data.common.model.ShareDataBean;
import com.lanvovia.data.common.model.SysBannerBean;
import com.lanvovia.data.common.model.SysControllerBean;
import com.lanvovia.data.common.model.SysHomeLableBean;
import com.lanvovia.data.common.model.SysJobcatgoryBean;
import com.lanvovia.data.common.model.SysLoadingBean;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.news.model.GetMessageListBean;
import com.lanvovia.data.wallet.model.invoice.RechargePriceBean;
import com.lanvovia.data.wallet.url.WalletUrl;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Observable;

/**
 * {@link CommonInteractor} for providing data from disk (or memory cache).
 */
public class CommonDiaskSource implements CommonInteractor {

    /**
     * Used only through getList in this class; every key passed to it is built by string
     * concatenation at call time.
     */
    private final ObjectCache objectCache;

    /**
     * The cache is stored as given; a null cache is only noticed when a method that calls getList
     * runs.
     */
    public CommonDiaskSource(final ObjectCache objectCache) {
        this.objectCache = objectCache;
    }


    @Override
    public Observable<ActionButtonsBean> getActionButtons(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<ShareDataBean> getShareData(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<ShareDataBean> getShareClientData(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<JsonResponse<Object>> updateOrderOperaStatus(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<JsonResponse<Object>> getSendMsg(HashMap params) {

        String sendVerifyCode = WalletUrl.SEND_VERIFY_CODE;

        // Key rule: the endpoint value followed by the params JSON, e.g. params {"phone":"1"}
        // gives SEND_VERIFY_CODE + {"phone":"1"}; two calls share an entry only when their maps
        // serialize to identical text, and a null map serializes to the text null.
        return objectCache.getList(sendVerifyCode + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<Object>> getSendCode(HashMap params) {
        String sendCode = WalletUrl.SEND_CODE;

        return objectCache.getList(sendCode + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<Object>> getBindBankSendCode(HashMap params) {
        String bindBankSendCode = WalletUrl.SEND_BIND_BANK_CODE;

        return objectCache.getList(bindBankSendCode + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<Bitmap> getMsgPic(HashMap params) {

        String sendCode = WalletUrl.GET_VERIFY_CODE;

        return objectCache.getList(sendCode + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<List<RechargePriceBean>>> recharge(HashMap params, String type) {

        // type fills GET_CASH's format specifier before the params JSON is appended, so each
        // distinct type value gets its own cache entries.
        String rechargePrice = String.format(WalletUrl.GET_CASH, type);

        return objectCache.getList(rechargePrice + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<Object>> unBind(HashMap params, String type) {

        // Same scheme with the UNBIND template, so the key varies with both type and params.
        String rechargePrice = String.format(WalletUrl.UNBIND, type);


        return objectCache.getList(rechargePrice + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<SysBannerBean>> getSystemBanner(HashMap params) {

        String systemBanner = CommonUrl.GET_SYSTEM_BANNER;

        // This key matches the one CommonSource.getSystemBanner writes after a successful response
        // for equal params; the second class argument names the element type to rebuild.
        return objectCache.getList(systemBanner + JSON.toJSONString(params), JsonResponse.class, SysBannerBean.class);
    }

    @Override
    public Observable<JsonResponse<SysHomeLableBean>> getSystemLable(HashMap params) {


        String systemLable = CommonUrl.GET_SYSTEM_LABLE;

        // Mirrors the key written by CommonSource.getSystemLable, with SysHomeLableBean as the
        // element class.
        return objectCache.getList(systemLable + JSON.toJSONString(params), JsonResponse.class, SysHomeLableBean.class);
    }

    @Override
    public Observable<JsonResponse<SysLoadingBean>> getSystemLoading(HashMap params) {

        String sendCode = CommonUrl.GET_SYSTEM_LOADING;

        return objectCache.getList(sendCode + JSON.toJSONString(params), JsonResponse.class, SysLoadingBean.class);
    }

    @Override
    public Observable<JsonResponse<SysControllerBean>> getSystemController(HashMap params) {

        String sendCode = CommonUrl.GET_SYSTEM_CONTROLLER;

        // Mirrors the key written by CommonSource.getSystemController for the same params.
        return objectCache.getList(sendCode + JSON.toJSONString(params), JsonResponse.class, SysControllerBean.class);
    }

    @Override
    public Observable<JsonResponse<SysJobcatgoryBean>> getSysJobcatgoryList(HashMap params) {

        String sendCode = CommonUrl.SYS_JOB_CATGORY;

        return objectCache.getList(sendCode + JSON.toJSONString(params), JsonResponse.class, SysJobcatgoryBean.class);
    }

    @Override
    public Observable<JsonResponse<CreateShareBean>> getCreateShareLink(HashMap params, String url) {

        // The url argument is formatted into CREATE_SHARE_LINK exactly as CommonSource does before
        // appending params, so both sides produce the same key for the same url and params.
        String sendCode = String.format(CommonUrl.CREATE_SHARE_LINK, url);

        return objectCache.getList(sendCode + JSON.toJSONString(params), JsonResponse.class, CreateShareBean.class);
    }

    @Override
    public Observable<JsonResponse<QrScanShareJobInfoBean>> getQrScanShareJobInfo(HashMap params) {

        String sendCode = CommonUrl.SHARE_JOB_INFO;

        // Matches CommonSource.getQrScanShareJobInfo's key; a different params map, even one
        // differing only in a value, misses the cache.
        return objectCache.getList(sendCode + JSON.toJSONString(params), JsonResponse.class, QrScanShareJobInfoBean.class);
    }

    @Override
    public Observable<JsonResponse<QrScanShareServiceBean>> getQrScanShareService(HashMap params) {

        String sendCode = CommonUrl.SHARE_SERVICE_INFO;

        return objectCache.getList(sendCode + JSON.toJSONString(params), JsonResponse.class, QrScanShareServiceBean.class);
    }

    @Override
    public Observable<JsonResponse<Object>> getSendTiXianCode(HashMap params, String url) {

        // url fills SEND_TIXIAN_CODE's format specifier; the result plus params JSON is the lookup
        // key.
        String sendCode = String.format(WalletUrl.SEND_TIXIAN_CODE, url);

        return objectCache.getList(sendCode + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<GetPhoneByUserIdBean>> getPhoneByUserId(HashMap params, String url) {

        String sendCode = String.format(CommonUrl.GET_PHONE_BY_USERID, url);

        return objectCache.getList(sendCode + JSON.toJSONString(params), JsonResponse.class, GetPhoneByUserIdBean.class);
    }

    @Override
    public Observable<JsonResponse<GetMessageListBean>> getGetMessageListView(HashMap params, String type) {

        // type is formatted into GET_HOME_MESSAGE_LIST, so each message-list type keys separately.
        String getMessageListView = String.format(CommonUrl.GET_HOME_MESSAGE_LIST, type);

        return objectCache.getList(getMessageListView + JSON.toJSONString(params), JsonResponse.class, GetMessageListBean.class);
    }

    @Override
    public Observable<JsonResponse<String>> addUserActiveData(HashMap params) {

        String addUserActiveData = CommonUrl.ADD_USER_ACTIVE_DATA;

        return objectCache.getList(addUserActiveData + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<String>> GetHXReply(HashMap params) {
        String addUserActiveData = CommonUrl.HX_REPLY;
        return objectCache.getList(addUserActiveData + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<GetUserInfoForIDBean>> GetUserInfoforId(HashMap params) {
        String addUserActiveData = CommonUrl.HX_GETUSERINFO_FOR_USERID;
        return objectCache.getList(addUserActiveData + JSON.toJSONString(params), JsonResponse.class, GetUserInfoForIDBean.class);
    }

}
