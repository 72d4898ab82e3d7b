/*
 * Fetches the common and wallet endpoints over the network with OkGo and exposes each one as an
 * RxJava Observable that delivers on the Android main thread. Each method builds a GET or POST
 * request, formats a path argument into the endpoint where it takes one, attaches params as
 * request parameters or as a JSON body, and parses the reply through JsonConvert into the expected
 * JsonResponse type. Seven GET lookups and the share-link POST pass each parsed response through
 * saveToCacheAction. It stores the response in ObjectCache under the endpoint plus the params
 * JSON, the same key CommonDiaskSource reads back.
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
import com.http.okgo.OkGo;
import com.http.okgo.convert.BitmapConvert;
import com.http.okgo.request.GetRequest;
import com.http.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonConvert;
import okhttp.rx.JsonResponse;
import okhttp.rx.RxAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class CommonSource implements CommonInteractor {

    /**
     * Only written to in this class, through saveToCacheAction; reads go through
     * CommonDiaskSource, which builds matching keys.
     */
    private final ObjectCache objectCache;

    public CommonSource(final ObjectCache objectCache) {
        this.objectCache = objectCache;
    }

    //放入缓存
    private Action1<Object> saveToCacheAction(final String url) {
        // Builds a doOnNext callback; url is the full cache key, computed once when the chain is
        // assembled rather than per emission. Null emissions are skipped so no null is stored.
        // Because doOnNext sits before observeOn in each chain, the write runs on the thread that
        // delivers the network result, not the main thread.
        return new Action1<Object>() {
            @Override
            public void call(Object localUserResponse) {
                if (localUserResponse != null) {
                    objectCache.put(localUserResponse, url);
                }
            }
        };
    }

    @Override
    public Observable<ActionButtonsBean> getActionButtons(HashMap<String, String> params) {
        // The server replies with a list; the map step reduces it to its first element.
        return ((PostRequest) OkGo.post(CommonUrl.GET_ACTION_BUTTONS)
                .params(params))
                .getCall(new JsonConvert<JsonResponse<List<ActionButtonsBean>>>() {
                }, RxAdapter.create())
                .map(new Func1<JsonResponse<List<ActionButtonsBean>>, ActionButtonsBean>() {
                    @Override
                    public ActionButtonsBean call(JsonResponse<List<ActionButtonsBean>> listJsonResponse) {
                        // A null wrapper, a null list or an empty list all map to null, and RxJava
                        // 1 passes that null on as an onNext value, so subscribers must check for
                        // it.
                        if (listJsonResponse != null) {
                            if (listJsonResponse.getData() != null && listJsonResponse.getData().size() > 0) {
                                return listJsonResponse.getData().get(0);
                            }

                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ShareDataBean> getShareData(HashMap<String, String> params) {
        // Same first-element reduction as getActionButtons, against SHARE_DATA.
        return ((PostRequest) OkGo.post(CommonUrl.SHARE_DATA)
                .params(params))
                .getCall(new JsonConvert<JsonResponse<List<ShareDataBean>>>() {
                }, RxAdapter.create())
                .map(new Func1<JsonResponse<List<ShareDataBean>>, ShareDataBean>() {
                    @Override
                    public ShareDataBean call(JsonResponse<List<ShareDataBean>> listJsonResponse) {
                        if (listJsonResponse != null) {
                            if (listJsonResponse.getData() != null && listJsonResponse.getData().size() > 0) {
                                return listJsonResponse.getData().get(0);
                            }

                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ShareDataBean> getShareClientData(HashMap<String, String> params) {
        // Same first-element reduction, against SHARE_CLIENT_DATA.
        return ((PostRequest) OkGo.post(CommonUrl.SHARE_CLIENT_DATA)
                .params(params))
                .getCall(new JsonConvert<JsonResponse<List<ShareDataBean>>>() {
                }, RxAdapter.create())
                .map(new Func1<JsonResponse<List<ShareDataBean>>, ShareDataBean>() {
                    @Override
                    public ShareDataBean call(JsonResponse<List<ShareDataBean>> listJsonResponse) {
                        if (listJsonResponse != null) {
                            if (listJsonResponse.getData() != null && listJsonResponse.getData().size() > 0) {
                                return listJsonResponse.getData().get(0);
                            }

                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<Object>> updateOrderOperaStatus(HashMap<String, String> params) {
        // No map and no cache write: subscribers receive the parsed wrapper as is.
        return ((PostRequest) OkGo.post(CommonUrl.ORDER_OPERA_STATUS)
                .params(params))
                .getCall(new JsonConvert<JsonResponse<Object>>() {
                }, RxAdapter.create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<Object>> getSendMsg(HashMap params) {

        // POST with params as form parameters; the result is not cached.
        return ((PostRequest) OkGo.post(WalletUrl.SEND_VERIFY_CODE)
                .params(params))
                .getCall(new JsonConvert<JsonResponse<Object>>() {
                }, RxAdapter.create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<Object>> getSendCode(HashMap params) {
        return ((PostRequest) OkGo.post(WalletUrl.SEND_CODE)
                .params(params))
                .getCall(new JsonConvert<JsonResponse<Object>>() {
                }, RxAdapter.create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<Object>> getBindBankSendCode(HashMap params) {
        return ((PostRequest) OkGo.post(WalletUrl.SEND_BIND_BANK_CODE)
                .params(params))
                .getCall(new JsonConvert<JsonResponse<Object>>() {
                }, RxAdapter.create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Bitmap> getMsgPic(HashMap params) {
        // A GET with no parameters attached: the params argument is not used here, and
        // BitmapConvert decodes the body as an image instead of JSON.
        return OkGo.get(WalletUrl.GET_VERIFY_CODE)
                .getCall(new BitmapConvert(), RxAdapter.create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<List<RechargePriceBean>>> recharge(HashMap params, String type) {
        // type fills GET_CASH's format specifier; if the template had none, String.format would
        // ignore the extra argument and type would not reach the URL.
        return ((PostRequest) OkGo.post(String.format(WalletUrl.GET_CASH, type))
                .params(params))
                .getCall(new JsonConvert<JsonResponse<List<RechargePriceBean>>>() {
                }, RxAdapter.create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<Object>> unBind(HashMap params, String type) {
        // Same formatting rule as recharge, with the UNBIND template; nothing is cached.
        return ((PostRequest) OkGo.post(String.format(WalletUrl.UNBIND, type))
                .params(params))
                .getCall(new JsonConvert<JsonResponse<Object>>() {
                }, RxAdapter.create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<SysBannerBean>> getSystemBanner(HashMap params) {

        // GET with params added as query parameters; doOnNext stores each parsed response under
        // GET_SYSTEM_BANNER plus the params JSON, the key CommonDiaskSource.getSystemBanner looks
        // up.
        return ((GetRequest) OkGo.get(CommonUrl.GET_SYSTEM_BANNER)

                .params(params))
                .getCall(new JsonConvert<JsonResponse<SysBannerBean>>() {
                }, RxAdapter.create())
                .doOnNext(saveToCacheAction(CommonUrl.GET_SYSTEM_BANNER + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<SysHomeLableBean>> getSystemLable(HashMap params) {
        // Same fetch-then-cache pattern; the key text must stay identical to
        // CommonDiaskSource.getSystemLable's or cached reads will miss.
        return ((GetRequest) OkGo.get(CommonUrl.GET_SYSTEM_LABLE)
                .params(params))
                .getCall(new JsonConvert<JsonResponse<SysHomeLableBean>>() {
                }, RxAdapter.create())
                .doOnNext(saveToCacheAction(CommonUrl.GET_SYSTEM_LABLE + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<SysLoadingBean>> getSystemLoading(HashMap params) {
        // Fetch-then-cache; the cache write happens before delivery to the main thread.
        return ((GetRequest) OkGo.get(CommonUrl.GET_SYSTEM_LOADING)
                .params(params))
                .getCall(new JsonConvert<JsonResponse<SysLoadingBean>>() {
                }, RxAdapter.create())
                .doOnNext(saveToCacheAction(CommonUrl.GET_SYSTEM_LOADING + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<SysControllerBean>> getSystemController(HashMap params) {
        return ((GetRequest) OkGo.get(CommonUrl.GET_SYSTEM_CONTROLLER)
                .params(params))
                .getCall(new JsonConvert<JsonResponse<SysControllerBean>>() {
                }, RxAdapter.create())
                .doOnNext(saveToCacheAction(CommonUrl.GET_SYSTEM_CONTROLLER + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<SysJobcatgoryBean>> getSysJobcatgoryList(HashMap params) {

        // Fetch-then-cache under SYS_JOB_CATGORY plus params JSON.
        return ((GetRequest) OkGo.get(CommonUrl.SYS_JOB_CATGORY)
                .params(params))
                .getCall(new JsonConvert<JsonResponse<SysJobcatgoryBean>>() {
                }, RxAdapter.create())
                .doOnNext(saveToCacheAction(CommonUrl.SYS_JOB_CATGORY + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<CreateShareBean>> getCreateShareLink(HashMap params, String url) {


        // The formatted URL is computed twice, once for the request and once for the cache key;
        // both use the same template and url, so they agree. This is the only POST whose response
        // is cached.
        return ((PostRequest) OkGo.post(String.format(CommonUrl.CREATE_SHARE_LINK, url))
                .params(params))
                .getCall(new JsonConvert<JsonResponse<CreateShareBean>>() {
                }, RxAdapter.create())
                .doOnNext(saveToCacheAction(String.format(CommonUrl.CREATE_SHARE_LINK, url) + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<QrScanShareJobInfoBean>> getQrScanShareJobInfo(HashMap params) {
        // Fetch-then-cache; the key changes whenever the params map serializes differently.
        return ((GetRequest) OkGo.get(CommonUrl.SHARE_JOB_INFO)
                .params(params))
                .getCall(new JsonConvert<JsonResponse<QrScanShareJobInfoBean>>() {
                }, RxAdapter.create())
                .doOnNext(saveToCacheAction(CommonUrl.SHARE_JOB_INFO + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<QrScanShareServiceBean>> getQrScanShareService(HashMap params) {
        // Fetch-then-cache under SHARE_SERVICE_INFO plus params JSON.
        return ((GetRequest) OkGo.get(CommonUrl.SHARE_SERVICE_INFO)
                .params(params))
                .getCall(new JsonConvert<JsonResponse<QrScanShareServiceBean>>() {
                }, RxAdapter.create())
                .doOnNext(saveToCacheAction(CommonUrl.SHARE_SERVICE_INFO + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<Object>> getSendTiXianCode(HashMap params, String url) {

        // url fills SEND_TIXIAN_CODE's format specifier; the response is not cached.
        return ((PostRequest) OkGo.post(String.format(WalletUrl.SEND_TIXIAN_CODE, url))
                .params(params))
                .getCall(new JsonConvert<JsonResponse<Object>>() {
                }, RxAdapter.create())
               .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<GetPhoneByUserIdBean>> getPhoneByUserId(HashMap params, String url) {

        // GET on the formatted URL with params as query parameters; no cache write.
        return ((GetRequest) OkGo.get(String.format(CommonUrl.GET_PHONE_BY_USERID, url))
                .params(params))
                .getCall(new JsonConvert<JsonResponse<GetPhoneByUserIdBean>>() {
                }, RxAdapter.create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<GetMessageListBean>> getGetMessageListView(HashMap params, String type) {

        // Attaches params twice: upJson sets a JSON body from the map and params adds the same
        // entries as request parameters; the casts keep the PostRequest type through both chained
        // calls.
        return ((PostRequest) ((PostRequest) OkGo.post(String.format(CommonUrl.GET_HOME_MESSAGE_LIST,type)).upJson(JSON.toJSONString(params)))
                .params(params))
                .getCall(new JsonConvert<JsonResponse<GetMessageListBean>>() {
                }, RxAdapter.create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<String>> addUserActiveData(HashMap params) {
        // String.format with no arguments returns the template unchanged unless it holds a
        // specifier such as %s, which would throw MissingFormatArgumentException when this method
        // runs.
        return ((GetRequest) OkGo.get(String.format(CommonUrl.ADD_USER_ACTIVE_DATA))
                .params(params))
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<String>> GetHXReply(HashMap params) {
        // Unlike getGetMessageListView, params go only into the JSON body; there is no params
        // call.
        return ((PostRequest) OkGo.post(String.format(CommonUrl.HX_REPLY)).upJson(JSON.toJSONString(params)))
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<GetUserInfoForIDBean>> GetUserInfoforId(HashMap params) {
        // JSON-body POST like GetHXReply, parsed into GetUserInfoForIDBean; not cached.
        return ((PostRequest) OkGo.post(String.format(CommonUrl.HX_GETUSERINFO_FOR_USERID)).upJson(JSON.toJSONString(params)))
                .getCall(new JsonConvert<JsonResponse<GetUserInfoForIDBean>>() {
                }, RxAdapter.create())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
