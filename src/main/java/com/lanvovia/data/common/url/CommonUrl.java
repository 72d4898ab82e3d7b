/*
 * Holds the server addresses of the common data layer as string constants. They are built once, at
 * class initialization, from two roots supplied by UrlNet: getName() for the older /api/... REST
 * paths and getNewName() for the /sys, /share, /html and other newer paths. Entries containing %s
 * are templates that callers fill with String.format before use. The home cache source also
 * appends serialized parameters to one of them to form a cache key.
 */
package com.lanvovia.data.common.url;

import com.lanvovia.data.UrlNet;

/**
 * Every field is static final, so the UrlNet roots in effect when this class is first loaded are
 * fixed into all addresses, and changing them afterwards does not update these strings.
 */
public class CommonUrl {
    /**
     * 获取订单操作按钮
     */
    public static final String GET_ACTION_BUTTONS = UrlNet.getName() + "/api/orderFlowConfigRest/findByBusinessNumber";
    /**
     * 分享微信获取链接信息
     */
    public static final String SHARE_DATA = UrlNet.getName() + "/api/jobTaskRest/findJobTaskShareToWeiXin";
    /**
     * 订单操作
     */
    public static final String ORDER_OPERA_STATUS = UrlNet.getName() + "/api/orderRest/updateOrderOperaStatus";

    /**
     * Built on the getName() /api root, while most H5 page addresses below use getNewName().
     */
    public static final String H5_WEB_URL = UrlNet.getName() + "/api/appHtmlRestApi/redirectHtml";

    /**
     * Template with two %s slots filled in order, user id first and then access token; both sit
     * inside the # fragment, so they are read by the page's script rather than sent to the server
     * in the request.
     */
    public static final String H5_REALLME_URL = UrlNet.getNewName() + "/html/new_zw/#/?userid=%s&access_token=%s";

    /**
     * Grouped with the H5 pages, but it points at an /api REST path on the getName() root.
     */
    public static final String H5_WELFARE_URL = UrlNet.getName() + "/api/commodityRest/list";
    public static final String H5_USERLICENSE_URL = UrlNet.getNewName() + "/html/detail/license.htm";
    /**
     * A fixed absolute address that does not derive from UrlNet, so it stays the same whichever
     * roots UrlNet supplies.
     */
    public static final String H5_PRIVACY_EXPLAIN_URL = "https://api.service-host.example/html/detail/privacy-explain.html";
    public static final String H5_BAOXIANSHUOMING_URL = UrlNet.getNewName() + "/html/detail/insurance/index.html";
    public static final String H5_TIXIANJIESHAO_URL = UrlNet.getNewName() + "/html/detail/withdraw.html";
    public static final String H5_CHONGZHIJIESHAO_URL = UrlNet.getNewName() + "/html/detail/recharge.html";
    /**
     * Two %s slots, user id then ctype, go in the query string before the #/main fragment;
     * String.format(H5_CREDIT, "7", "2") yields the page address ending in
     * ?userid=7&ctype=2#/main.
     */
    public static final String H5_CREDIT= UrlNet.getNewName()+ "/html/detail/credit/index.html?userid=%s&ctype=%s#/main";


    /**
     * Has no placeholder and no query string, so any parameters must be supplied by the caller in
     * the request itself.
     */
    public static final String CHECK_VERSION = UrlNet.getNewName() + "/sys/version";
    /**
     * 客户端获取分享的信息
     */
    public static final String SHARE_CLIENT_DATA = UrlNet.getName() + "/api/userRelationshipRest/findShareVoByUserId";

    /**
     * 获取系统广告数据
     */
    public static final String GET_SYSTEM_BANNER = UrlNet.getNewName() + "/sys/banner";

    /**
     * 获取标签数据
     */
    public static final String GET_SYSTEM_LABLE = UrlNet.getNewName() + "/sys/active_label/find";

    /**
     * 获取加载图数据
     */
    public static final String GET_SYSTEM_LOADING = UrlNet.getNewName() + "/sys/loading";

    /**
     * 获取控制数据
     */
    public static final String GET_SYSTEM_CONTROLLER = UrlNet.getNewName() + "/sys/query/controller";


    /**
     * 职位分类
     */
    public static final String SYS_JOB_CATGORY = UrlNet.getNewName() + "/sys/jobcatgory";

    /**
     * 创建分享链接
     */
    public static final String CREATE_SHARE_LINK = UrlNet.getNewName() + "/share/%s/create";

    /**
     * 分享职位信息
     */
    public static final String SHARE_JOB_INFO = UrlNet.getNewName() + "/share/jobinfo";
    /**
     * Unlike CREATE_SHARE_LINK just above, this path has no %s slot and is used as is.
     */
    public static final String SHARE_SERVICE_INFO = UrlNet.getNewName() + "/share/service";

    /**
     * 获取个人的手机号码
     */
    public static final String GET_PHONE_BY_USERID = UrlNet.getNewName() + "/sys/yiyun/%s/getphone";

    /**
     * 获取首页的推送消息
     */
    public static final String GET_HOME_MESSAGE_LIST = UrlNet.getNewName() + "/push/message/default/%s/get";

    /**
     * 获取热搜列表
     */
    public static final String SYS_HOT_FIND = UrlNet.getNewName() + "/sys/hotcatgory/list";

    /**
     * 统计用户行为
     */
    public static final String ADD_USER_ACTIVE_DATA = UrlNet.getNewName() + "/cms/analysis/add_user_active_data";

    /**
     * 发送环信消息
     */
    public static final String HX_REPLY = UrlNet.getNewName() + "/user/v3/send_huanxin_message";

    /**
     * 获取环信用户的基本信息
     */
    public static final String HX_GETUSERINFO_FOR_USERID = UrlNet.getNewName() + "/user/get_base_info_for_hx";


}
