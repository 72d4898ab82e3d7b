/*
 * Serves the news and message queries from the local ObjectCache instead of the network, under the
 * same NewsInteractor contract as NewsSource. Each method builds a cache key from the endpoint
 * URL, with any id formatted or appended into it, followed directly by the fastjson text of the
 * params map. It then asks the cache for that key, passing the JsonResponse wrapper class and the
 * payload class. For the six endpoints whose replies NewsSource saves, the keys follow the same
 * scheme, so a lookup matches only when URL, id and params text are identical.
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

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Observable;

/**
 * Holds no state besides the cache, so every call is a plain key lookup and one instance can serve
 * any number of queries.
 */
public class NewsDiaskSource implements NewsInteractor {
    /**
     * Cache supplied by the caller and never replaced; every method reads from it and none writes
     * to it.
     */
    private final ObjectCache objectCache;
    public NewsDiaskSource(ObjectCache objectCache){
        this.objectCache=objectCache;
    }
    @Override
    public Observable<JsonResponse<List<String>>> getNewsNumber(HashMap<String, String> params) {
        // Key example: with params {"uid":"7"} the key is the HAVE_NEWS string followed directly
        // by {"uid":"7"}, with no separator between them. String is passed as the payload class
        // for the list of strings.
        return objectCache.getList(NewsUrl.HAVE_NEWS + JSON.toJSONString(params), JsonResponse.class,String.class);
    }

    @Override
    public Observable<JsonResponse<RefuseListBean>> getMessageRefuseReasonList(HashMap<String,Object> params, String id) {
        // String.format puts the id into the URL template before the params JSON is appended, so
        // two calls with equal params but different ids read different entries.
        return objectCache.getList(String.format(NewsUrl.MESSAGE_REFUSE_RESON_LIST, id)+ JSON.toJSONString(params), JsonResponse.class,RefuseListBean.class);    }

    @Override
    public Observable<JsonResponse<List<NewsOneBean>>> getNewsOne(HashMap<String, String> params) {
        // The payload class is the element type NewsOneBean, matching List<NewsOneBean> in the
        // declared return type.
        return objectCache.getList(NewsUrl.ONE_NEWS + JSON.toJSONString(params), JsonResponse.class,NewsOneBean.class);
    }

    @Override
    public Observable<JsonResponse<List<NewsOneBean>>> getNewsListData(HashMap<String, String> params) {
        return objectCache.getList(NewsUrl.NEWS_LIST + JSON.toJSONString(params), JsonResponse.class,NewsOneBean.class);
    }

    @Override
    public Observable<JsonResponse<String>> getMessageRefuseReason(HashMap<String, Object> params, String id) {
        // The key is built the same way as in getMessageRefuseReasonList, but from the
        // MESSAGE_REFUSE_RESON template, so the two methods never share an entry.
        return objectCache.getList(String.format(NewsUrl.MESSAGE_REFUSE_RESON, id)+ JSON.toJSONString(params), JsonResponse.class,String.class);
    }


    @Override
    public Observable<JsonResponse<List<NewsOneBean>>> getNewsRead(HashMap<String, String> params) {
        return objectCache.getList(NewsUrl.NEWS_READ + JSON.toJSONString(params), JsonResponse.class,NewsOneBean.class);
    }

    @Override
    public Observable<JsonResponse<List<MessageListBean>>> getMessageListData(HashMap<String, String> params) {
        return objectCache.getList(NewsUrl.MESSAGE_LIST + JSON.toJSONString(params), JsonResponse.class,MessageListBean.class);
    }

    @Override
    public Observable<JsonResponse<List<MessageDetailBean>>> getMessageDetail(HashMap<String, String> params, String id) {
        // The id is joined with a literal slash rather than through a template, the same way
        // NewsSource.getMessageDetail builds its key. For example, id 42 gives MESSAGE_DETAIL +
        // "/42" + the params JSON.
        return objectCache.getList(NewsUrl.MESSAGE_DETAIL+"/"+id + JSON.toJSONString(params), JsonResponse.class,MessageDetailBean.class);
    }

    @Override
    public Observable<JsonResponse<GetMessageListBean>> getHaveOrderMessageList(HashMap<String, String> params,String statusCode) {
        // The status code fills the URL template, so each status has its own cache entry for the
        // same params.
        return objectCache.getList(String.format(NewsUrl.GET_MESSAGE_LIST, statusCode)+ JSON.toJSONString(params), JsonResponse.class,GetMessageListBean.class);
    }

    @Override
    public Observable<JsonResponse<MsgDetailBean>> getHaveOrderMessageDetail(HashMap<String, String> params,String id) {
        return objectCache.getList(String.format(NewsUrl.GET_MESSAGE_LIST, id)+ JSON.toJSONString(params), JsonResponse.class,MsgDetailBean.class);
    }
    @Override
    public Observable<JsonResponse<JobApplyMessageListBean>> getJobApplyMessageList(HashMap<String, String> params) {
        return objectCache.getList(NewsUrl.JOB_APPLY_MESSAGE_LIST + JSON.toJSONString(params), JsonResponse.class,JobApplyMessageListBean.class);
    }

    @Override
    public Observable<JsonResponse<JobApplyMessageListBean>> getJobInviteMessageList(HashMap<String, String> params) {
        return objectCache.getList(NewsUrl.JOB_INVITE_MESSAGE_LIST + JSON.toJSONString(params), JsonResponse.class,JobApplyMessageListBean.class);
    }

    @Override
    public Observable<JsonResponse<String>> getMessageRefuse(HashMap<String, String> params) {
        return objectCache.getList(NewsUrl.MESSAGE_REFUSE + JSON.toJSONString(params), JsonResponse.class,String.class);
    }

    @Override
    public Observable<JsonResponse<String>> getMessageDelete(HashMap<String, String> params) {
        return objectCache.getList(NewsUrl.MESSAGE_DELETE + JSON.toJSONString(params), JsonResponse.class,String.class);
    }

    @Override
    public Observable<JsonResponse<String>> postMessageDelete(HashMap<String, String> params) {
        // Reads the same key as getMessageDelete, because both use MESSAGE_DELETE plus the params
        // JSON; equal params therefore map to one entry.
        return objectCache.getList(NewsUrl.MESSAGE_DELETE + JSON.toJSONString(params), JsonResponse.class,String.class);
    }

    @Override
    public Observable<JsonResponse<ServiceHavePeopleHireBean>> getServiceHavePeopleHireList(HashMap<String, Object> params, String id) {
        return objectCache.getList(String.format(NewsUrl.SERVICE_HAVE_PEOPLE_HIRE, id)+ JSON.toJSONString(params), JsonResponse.class,ServiceHavePeopleHireBean.class);
    }

    @Override
    public Observable<JsonResponse<String>> goToRefuseReservationService(HashMap<String, String> params, String id) {
        // Params are part of the key even for the reservation calls, so the same id with different
        // params reads a different entry.
        return objectCache.getList(String.format(NewsUrl.REFUSE_RESERVATION_SERVICE, id)+ JSON.toJSONString(params), JsonResponse.class,String.class);
    }

    @Override
    public Observable<JsonResponse<String>> goToDeleteReservationService(HashMap<String, String> params, String id) {
        return objectCache.getList(String.format(NewsUrl.DELETE_RESERVATION_SERVICE, id)+ JSON.toJSONString(params), JsonResponse.class,String.class);

    }

    @Override
    public Observable<JsonResponse<String>> goToCancleReservationService(HashMap<String, String> params, String id) {
        return objectCache.getList(String.format(NewsUrl.CANCLE_RESERVATION_SERVICE, id)+ JSON.toJSONString(params), JsonResponse.class,String.class);
    }

    @Override
    public Observable<JsonResponse<OrderInviteMessageListBean>> GetOrderInviteMessageList(HashMap<String, String> params) {
        return objectCache.getList(NewsUrl.ORDERINVITE_MESSAGE_LIST + JSON.toJSONString(params), JsonResponse.class,OrderInviteMessageListBean.class);
    }

    @Override
    public Observable<JsonResponse<MessageItemListBean>> getMessageItemList() {
        // No params are taken, so the key is the bare URL with nothing appended.
        return objectCache.getList(NewsUrl.GET_MSG_LIST_ITEM, JsonResponse.class,MessageItemListBean.class);
    }

    @Override
    public Observable<JsonResponse<OrderMessageListBean>> GetOrderMessageList(HashMap<String,Object>  params) {
        // The template is run through String.format with no arguments before the params JSON is
        // appended.
        return objectCache.getList(String.format(NewsUrl.GET_ORDER_MSG_LIST) + JSON.toJSONString(params), JsonResponse.class,OrderMessageListBean.class);
    }

    @Override
    public Observable<JsonResponse<SystemMessageListBean>> GetSystemMessageList(HashMap<String, Object> params) {
        return objectCache.getList(String.format(NewsUrl.GET_SYSTEM_MSG_LIST) + JSON.toJSONString(params), JsonResponse.class,SystemMessageListBean.class);
    }

    @Override
    public Observable<JsonResponse<String>> DeleteMessageListItem(HashMap<String, Object> params) {
        return null;
    }


}
