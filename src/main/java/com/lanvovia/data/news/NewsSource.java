/*
 * Fetches news and message data from the server with OkGo POST requests and exposes each reply as
 * an RxJava Observable of a JsonResponse. Every method picks an endpoint from NewsUrl and, in most
 * cases, attaches the params either as form fields or as a JSON body. It then converts the reply
 * with JsonConvert and delivers it on the Android main thread. Six of the methods also write each
 * non-null reply into the shared ObjectCache under URL plus params JSON, the key NewsDiaskSource
 * reads, so that source can later answer the same query from the cache.
 */
package com.lanvovia.data.news;

import com.alibaba.fastjson.JSON;
import com.lanvovia.data.cache.ObjectCache;
import com.lanvovia.data.home.model.RefuseListBean;
import com.lanvovia.data.news.interoctor.NewsInteractor;
import com.lanvovia.data.news.model.GetMessageListBean;
import com.lanvovia.data.news.model.JobApplyMessageListBean;
import com.lanvovia.data.news.model.MessageDetailBean;
import com.lanvovia.data.news.model.MessageItemListBean;
import com.lanvovia.data.news.model.MessageListBean;
import com.lanvovia.data.news.model.MsgDetailBean;
import com.lanvovia.data.news.model.NewsOneBean;
import com.lanvovia.data.news.model.OrderInviteMessageListBean;
import com.lanvovia.data.news.model.OrderMessageListBean;
import com.lanvovia.data.news.model.ServiceHavePeopleHireBean;
import com.lanvovia.data.news.model.SystemMessageListBean;
import com.lanvovia.data.news.url.NewsUrl;
import com.http.okgo.OkGo;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonConvert;
import okhttp.rx.JsonResponse;
import okhttp.rx.RxAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Each method builds a fresh request chain. The only shared state is the cache, which is written
 * from inside the Observable chains of the caching methods.
 */
public class NewsSource implements NewsInteractor {
    /**
     * Written only through saveToCacheAction. Reads of these entries happen through the matching
     * keys in NewsDiaskSource.
     */
    private final ObjectCache objectCache;

    public NewsSource(ObjectCache objectCache) {
        this.objectCache = objectCache;
    }

    /**
     * Builds the side effect passed to doOnNext. The key is fixed when the action is created, so
     * it must be computed from the same URL and params the request uses. Null replies are skipped,
     * so put is never called with null data. The argument order of put is data first, then key.
     */
    private Action1<Object> saveToCacheAction(final String key) {
        return new Action1<Object>() {
            @Override
            public void call(Object data) {
                // Guards against a null emission, which would otherwise be stored under the key.
                if (data != null) {
                    objectCache.put(data, key);
                }
            }
        };
    }

    @Override
    public Observable<JsonResponse<List<String>>> getNewsNumber(HashMap<String, String> params) {
        // params(params) sends the map as form fields. doOnNext sits before observeOn, so the
        // cache write runs on the thread that emits the reply, not on the main thread. An error
        // emission skips doOnNext, so failed requests leave the cache unchanged.
        return OkGo.<JsonResponse<List<String>>>post(NewsUrl.HAVE_NEWS)
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<String>>>() {
                }, RxAdapter.<JsonResponse<List<String>>>create())
                .doOnNext(saveToCacheAction(NewsUrl.HAVE_NEWS + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }
    @Override
    public Observable<JsonResponse<String>> getMessageRefuseReason(HashMap<String, Object> params, String id) {
        // upJson sends the fastjson text of the map as the request body instead of form fields,
        // and the id is formatted into the URL template. The reply is not written to the cache.
        return OkGo.<JsonResponse<String>>post(String.format(NewsUrl.MESSAGE_REFUSE_RESON, id))
                .upJson(JSON.toJSONString(params))
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<RefuseListBean>> getMessageRefuseReasonList(HashMap<String, Object> params, String id) {
        // Same URL and body handling as getMessageRefuseReason, with the reply parsed as a
        // RefuseListBean.
        return OkGo.<JsonResponse<RefuseListBean>>post(String.format(NewsUrl.MESSAGE_REFUSE_RESON_LIST, id))
                .upJson(JSON.toJSONString(params))
                .getCall(new JsonConvert<JsonResponse<RefuseListBean>>() {
                }, RxAdapter.<JsonResponse<RefuseListBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<JsonResponse<List<NewsOneBean>>> getNewsOne(HashMap<String, String> params) {
        // The empty braces create an anonymous JsonConvert subclass. Its generic superclass keeps
        // JsonResponse<List<NewsOneBean>> readable at runtime despite erasure. Every method
        // repeats this with its own reply type.
        return OkGo.<JsonResponse<List<NewsOneBean>>>post(NewsUrl.ONE_NEWS)
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<NewsOneBean>>>() {
                }, RxAdapter.<JsonResponse<List<NewsOneBean>>>create())
                .doOnNext(saveToCacheAction(NewsUrl.ONE_NEWS + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<List<NewsOneBean>>> getNewsListData(HashMap<String, String> params) {

        // The cache key must be built from the same URL constant passed to post. Changing one
        // without the other would make NewsDiaskSource look up a key that is never written.
        return OkGo.<JsonResponse<List<NewsOneBean>>>post(NewsUrl.NEWS_LIST)
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<NewsOneBean>>>() {
                }, RxAdapter.<JsonResponse<List<NewsOneBean>>>create())
                .doOnNext(saveToCacheAction(NewsUrl.NEWS_LIST + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<JsonResponse<List<NewsOneBean>>> getNewsRead(HashMap<String, String> params) {
        // Cached like getNewsListData, under NEWS_READ plus the params JSON.
        return OkGo.<JsonResponse<List<NewsOneBean>>>post(NewsUrl.NEWS_READ)
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<NewsOneBean>>>() {
                }, RxAdapter.<JsonResponse<List<NewsOneBean>>>create())
                .doOnNext(saveToCacheAction(NewsUrl.NEWS_READ + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<List<MessageListBean>>> getMessageListData(HashMap<String, String> params) {
        // Cached under MESSAGE_LIST plus the params JSON. This is the last of the list endpoints
        // that write to the cache.
        return OkGo.<JsonResponse<List<MessageListBean>>>post(NewsUrl.MESSAGE_LIST)
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<MessageListBean>>>() {
                }, RxAdapter.<JsonResponse<List<MessageListBean>>>create())
                .doOnNext(saveToCacheAction(NewsUrl.MESSAGE_LIST + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<List<MessageDetailBean>>> getMessageDetail(HashMap<String, String> params, String id) {
        // The id is appended after a slash both in the request URL and in the cache key. For
        // example, id 42 gives MESSAGE_DETAIL/42 followed by the params JSON.
        return OkGo.<JsonResponse<List<MessageDetailBean>>>post(NewsUrl.MESSAGE_DETAIL + "/" + id)
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<MessageDetailBean>>>() {
                }, RxAdapter.<JsonResponse<List<MessageDetailBean>>>create())
                .doOnNext(saveToCacheAction(NewsUrl.MESSAGE_DETAIL + "/" + id + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<JsonResponse<GetMessageListBean>> getHaveOrderMessageList(HashMap<String, String> params,String statusCode) {
        // Attaches the params twice: once as a JSON body through upJson and once as request params
        // through params. The status code fills the URL template, and the reply is not cached.
        return OkGo.<JsonResponse<GetMessageListBean>>post(String.format(NewsUrl.GET_MESSAGE_LIST, statusCode))
                .upJson(JSON.toJSONString(params))
                .params(params)
                .getCall(new JsonConvert<JsonResponse<GetMessageListBean>>() {
                }, RxAdapter.<JsonResponse<GetMessageListBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<MsgDetailBean>> getHaveOrderMessageDetail(HashMap<String, String> params,String id) {
        // Formats the id into GET_MESSAGE_DETAIL and attaches params in the same two ways as
        // getHaveOrderMessageList.
        return OkGo.<JsonResponse<MsgDetailBean>>post(String.format(NewsUrl.GET_MESSAGE_DETAIL, id))
                .upJson(JSON.toJSONString(params))
                .params(params)
                .getCall(new JsonConvert<JsonResponse<MsgDetailBean>>() {
                }, RxAdapter.<JsonResponse<MsgDetailBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<JobApplyMessageListBean>> getJobApplyMessageList(HashMap<String, String> params) {
        // A form-field request whose reply, unlike those of the news methods, is not written to
        // the cache.
        return OkGo.<JsonResponse<JobApplyMessageListBean>>post(NewsUrl.JOB_APPLY_MESSAGE_LIST)
                .params(params)
                .getCall(new JsonConvert<JsonResponse<JobApplyMessageListBean>>() {
                }, RxAdapter.<JsonResponse<JobApplyMessageListBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<JobApplyMessageListBean>> getJobInviteMessageList(HashMap<String, String> params) {
        // Returns the same JobApplyMessageListBean type as getJobApplyMessageList; only the
        // endpoint differs.
        return OkGo.<JsonResponse<JobApplyMessageListBean>>post(NewsUrl.JOB_INVITE_MESSAGE_LIST)
                .params(params)
                .getCall(new JsonConvert<JsonResponse<JobApplyMessageListBean>>() {
                }, RxAdapter.<JsonResponse<JobApplyMessageListBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<String>> getMessageRefuse(HashMap<String, String> params) {
        // Form-field request whose reply body is read as a plain string payload.
        return OkGo.<JsonResponse<String>>post(NewsUrl.MESSAGE_REFUSE)
                .params(params)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<String>> getMessageDelete(HashMap<String, String> params) {
        // Sends the map as form fields to MESSAGE_DELETE.
        return OkGo.<JsonResponse<String>>post(NewsUrl.MESSAGE_DELETE)
                .params(params)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<String>> postMessageDelete(HashMap<String, String> params) {
        // Same endpoint as getMessageDelete, but the map goes as a JSON body rather than form
        // fields, so the server receives a different encoding of the same data.
        return OkGo.<JsonResponse<String>>post(NewsUrl.MESSAGE_DELETE)
                .upJson(JSON.toJSONString(params))
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<ServiceHavePeopleHireBean>> getServiceHavePeopleHireList(HashMap<String, Object> params, String id) {
        // The id fills the SERVICE_HAVE_PEOPLE_HIRE template and the map goes as a JSON body.
        return OkGo.<JsonResponse<ServiceHavePeopleHireBean>>post(String.format(NewsUrl.SERVICE_HAVE_PEOPLE_HIRE, id))
                .upJson(JSON.toJSONString(params))
                .getCall(new JsonConvert<JsonResponse<ServiceHavePeopleHireBean>>() {
                }, RxAdapter.<JsonResponse<ServiceHavePeopleHireBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<String>> goToRefuseReservationService(HashMap<String, String> params, String id) {
        return OkGo.<JsonResponse<String>>post(String.format(NewsUrl.REFUSE_RESERVATION_SERVICE, id))
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<String>> goToDeleteReservationService(HashMap<String, String> params, String id) {
        // The id fills the URL template and the map is sent as a JSON body.
        return OkGo.<JsonResponse<String>>post(String.format(NewsUrl.DELETE_RESERVATION_SERVICE, id))
                .upJson(JSON.toJSONString(params))
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<JsonResponse<String>> goToCancleReservationService(HashMap<String, String> params, String id) {
        return OkGo.<JsonResponse<String>>post(String.format(NewsUrl.CANCLE_RESERVATION_SERVICE, id))
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<OrderInviteMessageListBean>> GetOrderInviteMessageList(HashMap<String, String> params) {
        // Form-field request with an OrderInviteMessageListBean reply, not cached.
        return OkGo.<JsonResponse<OrderInviteMessageListBean>>post(NewsUrl.ORDERINVITE_MESSAGE_LIST)
                .params(params)
                .getCall(new JsonConvert<JsonResponse<OrderInviteMessageListBean>>() {
                }, RxAdapter.<JsonResponse<OrderInviteMessageListBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<MessageItemListBean>> getMessageItemList() {
        // Sends a POST with no body and no fields; only the URL identifies the request.
        return OkGo.<JsonResponse<MessageItemListBean>>post(NewsUrl.GET_MSG_LIST_ITEM)
                .getCall(new JsonConvert<JsonResponse<MessageItemListBean>>() {
                }, RxAdapter.<JsonResponse<MessageItemListBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<OrderMessageListBean>> GetOrderMessageList(HashMap<String, Object> params) {
        // The template is run through String.format with no arguments, and the map is then sent as
        // a JSON body.
        return OkGo.<JsonResponse<OrderMessageListBean>>post(String.format(NewsUrl.GET_ORDER_MSG_LIST))
                .upJson(JSON.toJSONString(params))
                .getCall(new JsonConvert<JsonResponse<OrderMessageListBean>>() {
                }, RxAdapter.<JsonResponse<OrderMessageListBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<SystemMessageListBean>> GetSystemMessageList(HashMap<String, Object> params) {
        // Same request shape as GetOrderMessageList, aimed at GET_SYSTEM_MSG_LIST and parsed as a
        // SystemMessageListBean.
        return OkGo.<JsonResponse<SystemMessageListBean>>post(String.format(NewsUrl.GET_SYSTEM_MSG_LIST))
                .upJson(JSON.toJSONString(params))
                .getCall(new JsonConvert<JsonResponse<SystemMessageListBean>>() {
                }, RxAdapter.<JsonResponse<SystemMessageListBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<String>> DeleteMessageListItem(HashMap<String, Object> params) {
        // Same JSON-body shape as the other list calls; the reply is a plain string payload and is
        // not cached.
        return OkGo.<JsonResponse<String>>post(String.format(NewsUrl.DELETE_MSG_LIST_ITEM))
                .upJson(JSON.toJSONString(params))
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
