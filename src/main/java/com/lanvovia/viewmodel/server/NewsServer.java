/*
 * Wraps a NewsFactory so that view-layer code can ask for news and message data with one call per
 * endpoint. Every public method takes the same steps. It builds a string from a NewsUrl constant,
 * formatted with an id when the method takes one, followed directly by the JSON text of the
 * parameter map. It passes that string with true to createHomeData and calls the matching method
 * on the returned object with the same map and id. The work then runs on the RxJava IO scheduler
 * and results reach the caller's Subscriber on the Android main thread. The factory is the only
 * state, and every method returns void, so results arrive only through the subscriber.
 */
package com.lanvovia.viewmodel.server;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvovia.data.news.factory.NewsFactory;
import com.lanvovia.data.news.url.NewsUrl;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsServer {

    /**
     * The only field. It is set once by a constructor and shared by every request method, so all
     * requests from one NewsServer go through the same factory instance.
     */
    NewsFactory newsFactory;

    /**
     * Builds a fresh NewsFactory from the Context and delegates to the other constructor, so each
     * NewsServer made this way has its own factory.
     */
    public NewsServer(Context context) {
        this(new NewsFactory(context));
    }

    /**
     * Lets callers share one factory across servers or supply their own. A null here is stored as
     * is, and the first request then throws a NullPointerException when it calls createHomeData.
     */
    public NewsServer(NewsFactory newsFactory) {
        this.newsFactory = newsFactory;
    }


    /**
     * The string is NewsUrl.HAVE_NEWS followed immediately by the map's JSON, with no separator.
     * For example, a map holding only "uid" mapped to "7" appends {"uid":"7"}. The same map is
     * then handed to getNewsNumber.
     */
    public void getNewsNumber(Subscriber subscriber, HashMap<String, String> map) {
        // Building the string and calling createHomeData and getNewsNumber happen on the calling
        // thread. subscribeOn(Schedulers.io()) moves the subscription work off it, and
        // observeOn(AndroidSchedulers.mainThread()) delivers onNext, onError and onCompleted on
        // the UI thread, so the subscriber may touch views.
        newsFactory
                .createHomeData(NewsUrl.HAVE_NEWS + JSON.toJSONString(map), true)
                .getNewsNumber(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same steps as getNewsNumber, with NEWS_READ as the prefix and getNewsRead as the factory
     * call.
     */
    public void getNewsRead(Subscriber subscriber, HashMap<String, String> map) {
        newsFactory
                .createHomeData(NewsUrl.NEWS_READ + JSON.toJSONString(map), true)
                .getNewsRead(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same steps again, with ONE_NEWS and getNewsOne; the map is both serialized into the string
     * and forwarded unchanged.
     */
    public void getNewsOne(Subscriber subscriber, HashMap<String, String> map) {
        newsFactory
                .createHomeData(NewsUrl.ONE_NEWS + JSON.toJSONString(map), true)
                .getNewsOne(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void getNewsListData(Subscriber subscriber, HashMap<String, String> map) {
        newsFactory
                .createHomeData(NewsUrl.NEWS_LIST + JSON.toJSONString(map), true)
                .getNewsListData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * This map holds Object values, so fastjson writes a number value such as 5 unquoted in the
     * appended text. orderId is first substituted into MESSAGE_REFUSE_RESON by String.format, then
     * passed separately to getMessageRefuseReason after the map.
     */
    public void getMessageRefuseReason(Subscriber subscriber, HashMap<String, Object> map, String orderId) {
        newsFactory
                .createHomeData(String.format(NewsUrl.MESSAGE_REFUSE_RESON, orderId) + JSON.toJSONString(map), true)
                .getMessageRefuseReason(map, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Uses the same format-then-append order as getMessageRefuseReason, against
     * MESSAGE_REFUSE_RESON_LIST. The formatted URL and the JSON are joined with nothing between
     * them.
     */
    public void getMessageRefuseReasonList(Subscriber subscriber, HashMap<String, Object> map, String orderId) {
        newsFactory
                .createHomeData(String.format(NewsUrl.MESSAGE_REFUSE_RESON_LIST, orderId) + JSON.toJSONString(map), true)
                .getMessageRefuseReasonList(map, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //问文列表
    public void getMessageListData(Subscriber subscriber, HashMap<String, String> map) {
        // The JSON is taken at call time, so changing the map after this method returns does not
        // alter the string already built.
        newsFactory
                .createHomeData(NewsUrl.MESSAGE_LIST + JSON.toJSONString(map), true)
                .getMessageListData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //问文详情
    public void getMessageDetail(String msgId, Subscriber subscriber, HashMap<String, String> map) {
        // Unlike the format-based methods, this one joins the id with a literal slash. msgId "42"
        // and a map with "page" set to "1" give MESSAGE_DETAIL + "/42" + {"page":"1"}.
        // getMessageDetail receives the map first and the id second, the reverse of this method's
        // parameter order.
        newsFactory
                .createHomeData(NewsUrl.MESSAGE_DETAIL + "/" + msgId + JSON.toJSONString(map), true)
                .getMessageDetail(map, msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //预约消息列表
    public void getHaveOrderMessageList(Subscriber subscriber, HashMap<String, String> map, String addressID) {
        // addressID is substituted into GET_MESSAGE_LIST by String.format and is also forwarded to
        // getHaveOrderMessageList after the map.
        newsFactory
                .createHomeData(String.format(NewsUrl.GET_MESSAGE_LIST, addressID) + JSON.toJSONString(map), true)
                .getHaveOrderMessageList(map, addressID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //预约消息详情
    public void getHaveOrderMessageDetail(Subscriber subscriber, HashMap<String, String> map, String messageId) {
        // messageId fills GET_MESSAGE_DETAIL in the same way and is passed on to
        // getHaveOrderMessageDetail.
        newsFactory
                .createHomeData(String.format(NewsUrl.GET_MESSAGE_DETAIL, messageId) + JSON.toJSONString(map), true)
                .getHaveOrderMessageDetail(map, messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    //职位应聘消息列表
    public void getJobApplyMessageList(Subscriber subscriber, HashMap<String, String> map) {
        // Takes no id, so the string is just JOB_APPLY_MESSAGE_LIST plus the map's JSON.
        newsFactory
                .createHomeData(NewsUrl.JOB_APPLY_MESSAGE_LIST + JSON.toJSONString(map), true)
                .getJobApplyMessageList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //职位邀约消息列表
    public void getJobInviteMessageList(Subscriber subscriber, HashMap<String, String> map) {
        // Mirrors getJobApplyMessageList, with JOB_INVITE_MESSAGE_LIST and
        // getJobInviteMessageList.
        newsFactory
                .createHomeData(NewsUrl.JOB_INVITE_MESSAGE_LIST + JSON.toJSONString(map), true)
                .getJobInviteMessageList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //拒绝职位应聘
    public void getMessageRefuse(Subscriber subscriber, HashMap<String, String> map) {
        // No formatting step: MESSAGE_REFUSE is used as is, with the map's JSON appended.
        newsFactory
                .createHomeData(NewsUrl.MESSAGE_REFUSE + JSON.toJSONString(map), true)
                .getMessageRefuse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //删除消息
    public void getMessageDelete(Subscriber subscriber, HashMap<String, String> map) {
        // For an equal map this builds the same string as postMessageDelete, because both use
        // MESSAGE_DELETE. Only the factory call differs; here it is getMessageDelete.
        newsFactory
                .createHomeData(NewsUrl.MESSAGE_DELETE + JSON.toJSONString(map), true)
                .getMessageDelete(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //删除订单消息
    public void postMessageDelete(Subscriber subscriber, HashMap<String, String> map) {
        // Shares the MESSAGE_DELETE string with getMessageDelete, so changing that constant
        // affects both methods. The request itself comes from postMessageDelete.
        newsFactory
                .createHomeData(NewsUrl.MESSAGE_DELETE + JSON.toJSONString(map), true)
                .postMessageDelete(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //有人雇佣服务
    public void getServiceHavePeopleHireList(Subscriber subscriber, HashMap<String, Object> map, String orderId) {
        // The map has Object values, and orderId is formatted into SERVICE_HAVE_PEOPLE_HIRE before
        // the JSON is appended.
        newsFactory
                .createHomeData(String.format(NewsUrl.SERVICE_HAVE_PEOPLE_HIRE, orderId) + JSON.toJSONString(map), true)
                .getServiceHavePeopleHireList(map, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //拒绝预约服务
    public void goToRefuseReservationService(Subscriber subscriber, HashMap<String, String> map, String jobOrderId) {
        // jobOrderId fills REFUSE_RESERVATION_SERVICE and is passed to
        // goToRefuseReservationService after the map.
        newsFactory
                .createHomeData(String.format(NewsUrl.REFUSE_RESERVATION_SERVICE, jobOrderId) + JSON.toJSONString(map), true)
                .goToRefuseReservationService(map, jobOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //取消预约服务
    public void goToCancleReservationService(Subscriber subscriber, HashMap<String, String> map, String jobOrderId) {
        // Same pattern with CANCLE_RESERVATION_SERVICE and goToCancleReservationService.
        newsFactory
                .createHomeData(String.format(NewsUrl.CANCLE_RESERVATION_SERVICE, jobOrderId) + JSON.toJSONString(map), true)
                .goToCancleReservationService(map, jobOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //预约消息逻辑删除
    public void goToDeleteReservationService(Subscriber subscriber, HashMap<String, String> map, String jobOrderId) {
        // Same pattern with DELETE_RESERVATION_SERVICE and goToDeleteReservationService.
        newsFactory
                .createHomeData(String.format(NewsUrl.DELETE_RESERVATION_SERVICE, jobOrderId) + JSON.toJSONString(map), true)
                .goToDeleteReservationService(map, jobOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //职聘邀约列表
    public void GetOrderInviteMessageList(Subscriber subscriber, HashMap<String, String> map) {
        // Takes no id; the string is ORDERINVITE_MESSAGE_LIST plus the map's JSON.
        newsFactory
                .createHomeData(NewsUrl.ORDERINVITE_MESSAGE_LIST + JSON.toJSONString(map), true)
                .GetOrderInviteMessageList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取消息列表的每条item
    public void getMessageItemList(Subscriber subscriber) {
        // The only method without a map. String.format gets no arguments, so nothing is
        // substituted into GET_MSG_LIST_ITEM and no JSON is appended, and getMessageItemList takes
        // no parameters.
        newsFactory
                .createHomeData(String.format(NewsUrl.GET_MSG_LIST_ITEM), true)
                .getMessageItemList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //订单消息列表
    public void GetOrderMessageList(Subscriber subscriber, HashMap<String, Object> map) {
        // The map holds Object values and is appended to GET_ORDER_MSG_LIST.
        newsFactory
                .createHomeData(NewsUrl.GET_ORDER_MSG_LIST + JSON.toJSONString(map), true)
                .GetOrderMessageList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取系统消息列表
    public void GetSystemMessageList(Subscriber subscriber, HashMap<String, Object> map) {
        // Same steps with GET_SYSTEM_MSG_LIST and an Object-valued map.
        newsFactory
                .createHomeData(NewsUrl.GET_SYSTEM_MSG_LIST + JSON.toJSONString(map), true)
                .GetSystemMessageList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //删除消息列表的系统消息类型
    public void DeleteMessageListItem(Subscriber subscriber, HashMap<String, Object> map) {
        // Same steps with DELETE_MSG_LIST_ITEM; the map is also forwarded to
        // DeleteMessageListItem.
        newsFactory
                .createHomeData(NewsUrl.DELETE_MSG_LIST_ITEM + JSON.toJSONString(map), true)
                .DeleteMessageListItem(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
