/*
 * Declares the message operations a news data source provides, each returning an RxJava Observable
 * of a JsonResponse whose payload type matches the call. NewsFactory hands out either its
 * cache-backed or its other implementation behind this type, so callers do not see where the data
 * comes from. Requests take their parameters as a HashMap, with String or Object values per
 * method, and several also take the url to call.
 */
package com.lanvovia.data.news.interoctor;

import com.lanvovia.data.home.model.RefuseListBean;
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

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Observable;

public interface NewsInteractor {

    Observable<JsonResponse<List<String>>> getNewsNumber(HashMap<String, String> map);//消息首页标记数目

    Observable<JsonResponse<List<NewsOneBean>>> getNewsListData(HashMap<String, String> map);

    Observable<JsonResponse<List<NewsOneBean>>> getNewsRead(HashMap<String, String> map);

    Observable<JsonResponse<List<NewsOneBean>>> getNewsOne(HashMap<String, String> map);

    Observable<JsonResponse<List<MessageListBean>>> getMessageListData(HashMap<String, String> map);

    /**
     * Takes no parameters, unlike every other operation here.
     */
    Observable<JsonResponse<MessageItemListBean>> getMessageItemList();

    /**
     * The url comes from the caller rather than being fixed per method, so the same call can
     * target different endpoints.
     */
    Observable<JsonResponse<List<MessageDetailBean>>> getMessageDetail(HashMap<String, String> map, String url);


    Observable<JsonResponse<GetMessageListBean>> getHaveOrderMessageList(HashMap<String, String> map, String url);

    Observable<JsonResponse<MsgDetailBean>> getHaveOrderMessageDetail(HashMap<String, String> map, String url);

    /**
     * Like the other reservation actions below, this yields a plain String payload rather than a
     * model bean.
     */
    Observable<JsonResponse<String>> goToCancleReservationService(HashMap<String, String> map, String url);

    Observable<JsonResponse<String>> goToRefuseReservationService(HashMap<String, String> map, String url);

    /**
     * Declared alongside getMessageDelete with the same String-map parameter and String payload.
     * Each implementation decides which request each one sends.
     */
    Observable<JsonResponse<String>> postMessageDelete(HashMap<String, String> map);

    //MessageDelete 删除消息列表
    Observable<JsonResponse<String>> getMessageDelete(HashMap<String, String> map);

    Observable<JsonResponse<String>> getMessageRefuse(HashMap<String, String> map);

    //RefuseReason 拒绝理由
    Observable<JsonResponse<RefuseListBean>> getMessageRefuseReasonList(HashMap<String, Object> map, String url);

    /**
     * Shares the Object-valued map and url form of getMessageRefuseReasonList, which returns the
     * RefuseListBean of reasons.
     */
    Observable<JsonResponse<String>> getMessageRefuseReason(HashMap<String, Object> map, String url);

    Observable<JsonResponse<ServiceHavePeopleHireBean>> getServiceHavePeopleHireList(HashMap<String, Object> map, String url);

    Observable<JsonResponse<String>> goToDeleteReservationService(HashMap<String, String> map, String url);

    //被邀请的任务消息
    Observable<JsonResponse<OrderInviteMessageListBean>> GetOrderInviteMessageList(HashMap<String, String> map);

    /**
     * Returns the same JobApplyMessageListBean type as getJobApplyMessageList, so one consumer can
     * handle both lists.
     */
    Observable<JsonResponse<JobApplyMessageListBean>> getJobInviteMessageList(HashMap<String, String> map);

    Observable<JsonResponse<JobApplyMessageListBean>> getJobApplyMessageList(HashMap<String, String> map);

    //任务进度通知消息
    Observable<JsonResponse<OrderMessageListBean>> GetOrderMessageList(HashMap<String, Object> map);

    //系统消息
    Observable<JsonResponse<SystemMessageListBean>> GetSystemMessageList(HashMap<String, Object> map);

    //删除消息列表项
    Observable<JsonResponse<String>> DeleteMessageListItem(HashMap<String, Object> map);
}
