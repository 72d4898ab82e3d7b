/*
 * Holds message-related server addresses as string constants, each made by joining a base from
 * UrlNet with a path. The /api paths use UrlNet.getName() and the newer paths use
 * UrlNet.getNewName(). Because these static finals are not compile-time constants, both bases are
 * read once, when the class is first initialized, and are not read again. Entries containing %s
 * are templates that callers must fill through String.format.
 */
package com.lanvovia.data.news.url;

import com.lanvovia.data.UrlNet;

public class NewsUrl {
    public final static String HAVE_NEWS = UrlNet.getName() + "/api/userMessageRest/queryMessageNoReadCount";
    public final static String ONE_NEWS = UrlNet.getName() + "/api/messageRest/queryMessageNoReadAndLastOne";
    public final static String NEWS_LIST = UrlNet.getName() + "/api/userMessageRest/queryList";
    public final static String NEWS_READ = UrlNet.getName() + "/api/userMessageRest/query";

    /**
     * 快熟吧消息详情
     */
    public static final String MESSAGE_LIST = UrlNet.getName() + "/api/userMessageRest/queryList/v2";
    /**
     * Resolves to the same address as NEWS_LIST, since both join the getName() base with
     * /api/userMessageRest/queryList.
     */
    public static final String MESSAGE_DETAIL = UrlNet.getName() + "/api/userMessageRest/queryList";

    /**
     * new 消息列表
     */
    public static final String GET_MESSAGE_LIST = UrlNet.getNewName() + "/push/message/default/%s/get";

    /**
     * 任务拒绝
     */
    public static final String MESSAGE_REFUSE_RESON = UrlNet.getNewName() + "/order/%s/refuse";
    /**
     * 任务拒绝
     */
    public static final String MESSAGE_REFUSE_RESON_LIST = UrlNet.getNewName() + "/order/%s/refuse_enum";
    /**
     * 消息详情
     */
    public static final String GET_MESSAGE_DETAIL = UrlNet.getNewName() + "/push/message/get/%s";

    /**
     * 报名消息
     */
    public static final String JOB_APPLY_MESSAGE_LIST = UrlNet.getNewName() + "/order/job/message/receiverList";

    public static final String ORDERINVITE_MESSAGE_LIST = UrlNet.getNewName() + "/order/job/message/receiversInfo";

    public static final String JOB_INVITE_MESSAGE_LIST = UrlNet.getNewName() + "/order/job/message/senderList";

    public static final String MESSAGE_REFUSE = UrlNet.getNewName() + "/order/update/operation";
    public static final String MESSAGE_DELETE = UrlNet.getNewName() + "/order/job/message/delete";

    /**
     * 广告接单补充
     **/
    public static final String SERVICE_HAVE_PEOPLE_HIRE = UrlNet.getNewName() + "/job/service/service_message/%s";

    /**
     * Template with a single %s, so it needs String.format with one argument; a value of 7 gives
     * the getNewName() base followed by /job/service/refuseReservationService/7.
     */
    public static final String REFUSE_RESERVATION_SERVICE = UrlNet.getNewName() + "/job/service/refuseReservationService/%s";

    public static final String DELETE_RESERVATION_SERVICE = UrlNet.getNewName() + "/job/service/deleteReservationService/%s";

    public static final String CANCLE_RESERVATION_SERVICE = UrlNet.getNewName() + "/job/service/cancleReservationService/%s";

    /**
     * Holds no format specifier, so it can be used as is, without String.format.
     */
    public static final String GET_MSG_LIST_ITEM = UrlNet.getNewName() + "/push/message/get_message_newest";

    public static final String GET_ORDER_MSG_LIST = UrlNet.getNewName() + "/push/message/get_order_message";

    public static final String GET_SYSTEM_MSG_LIST = UrlNet.getNewName() + "/push/message/get_sys_message";

    public static final String DELETE_MSG_LIST_ITEM = UrlNet.getNewName() + "/push/message/delete_message_newest";

}
