package com.lanvovia.data.home.url;

import com.lanvovia.data.UrlNet;

/**
 * 首页相关URL
 * <p>
 * Built once when the class loads, like the other URL classes. The constants with %s are
 * String.format templates taking exactly one argument.
 */
public class HomeUrl {

    //------------------------------------接客列表和详情--------------------------------------

    /**
     * 接客列表（JSON请求体）
     */
    public static final String ODD_JOB_LIST_URL = UrlNet.getName() + "/api/jobTaskRest/findJobTaskList";
    /**
     * 接客详情，参数：零工id
     */
    public static final String ODD_JOB_DETAIL_URL = UrlNet.getNewName() + "/job/jobinfo/%s/detail";
    /**
     * 首页的接客列表
     */
    public static final String EMPPLOYEELIST_URL = UrlNet.getName() + "/api/jobTaskRest/findIndexJobTaskList";
    /**
     * 按条件搜索接客
     */
    public static final String GET_JOB_BY_CONDITION = UrlNet.getName() + "/api/jobTaskRest/findJobTaskByCondition";
    /**
     * 工种列表
     */
    public static final String ADD_JOB_CONDITION = UrlNet.getName() + "/api/jobCategoryRest/findAddJobCondition";
    /**
     * 订单相关的字典
     */
    public static final String DICTIONARY = UrlNet.getName() + "/api/dictionaryRest/findByType";
    /**
     * 接客劳动卡片
     */
    public static final String EMPLOYEE_CARD = UrlNet.getName() + "/api/workCardRest/findWorkCardList";
    /**
     * 预约的数量
     */
    public static final String ORDERED_NUM = UrlNet.getName() + "/api/orderRest/findOrderedNum";
    /**
     * 预约成功后选择订单
     */
    public static final String SELECT_ORDER = UrlNet.getName() + "/api/orderRest/selectOrder";

    //------------------------------------正在执行的订单--------------------------------------

    /**
     * 员工是否有正在执行的订单
     */
    public static final String WORKER_IS_TASKING = UrlNet.getName() + "/api/orderRest/isWorkerHasDoingTask";
    /**
     * 雇主是否有正在执行的订单
     */
    public static final String BOSS_IS_TASKING = UrlNet.getName() + "/api/orderRest/isBossHasDoingTask";
    /**
     * 员工正在执行的订单详情
     */
    public static final String DOING_TASK_DETAIL_LIST = UrlNet.getName() + "/api/orderRest/findDoingTaskDetailList";
    /**
     * 雇主执行中的订单列表
     */
    public static final String BOSS_IS_TASKING_LIST = UrlNet.getName() + "/api/orderRest/findBossDoingTaskList";
    /**
     * 机构执行中的订单列表
     */
    public static final String INC_BOSS_IS_TASKING_LIST = UrlNet.getName() + "/api/orderRest/findIncBossDoingTaskList";
    /**
     * 找活中执行中的接客订单
     */
    public static final String ODD_MARKET_TASKING_LIST = UrlNet.getName() + "/api/orderRest/findMarketDoingTaskList";
    /**
     * 老板首页数据
     */
    public static final String BOSS_DATA_LIST = UrlNet.getName() + "/api/userRest/findBossIndexList";

    //------------------------------------地图--------------------------------------

    /**
     * 找活模块地图列表
     */
    public static final String HOME_WORK_MAP_LIST = UrlNet.getName() + "/api/mapRest/findWorkMapList";
    /**
     * 找活模块老板地图列表
     */
    public static final String HOME_BOSS_MAP_LIST = UrlNet.getName() + "/api/mapRest/findBossMapList";
    /**
     * 接客市场地图列表
     */
    public static final String ODD_MARKET_MAP_LIST = UrlNet.getName() + "/api/mapRest/findMarketMapList";
    /**
     * 地图页面员工列表
     */
    public static final String EMPLOYEE_MAPLIST_URL = UrlNet.getName() + "/api/mapRest/findEmployeeMapList";
    /**
     * 地图页面按乡镇统计的员工
     */
    public static final String EMPLOYEE_MAPTOWNLIST_URL = UrlNet.getName() + "/api/mapRest/findEmployeeTownMapList";
    /**
     * 地图页面员工卡片，参数：员工id
     */
    public static final String EMPLOYEE_MAP_CARD = UrlNet.getNewName() + "/user/%s/map_card";

    //------------------------------------接客市场--------------------------------------

    /**
     * 接客市场
     */
    public static final String ODD_JOB_MARKET = UrlNet.getName() + "/api/jobMarketRest/findJobMarketList";
    /**
     * 接客市场中转
     */
    public static final String ODD_JOB_MARKET_SEND = UrlNet.getName() + "/api/jobMarketRest/findJobMarketForwardList";
    /**
     * 热门地址
     */
    public static final String GET_HOT_AREA = UrlNet.getName() + "/api/hotAreaRest/findHotAreaList";
    /**
     * 热点活动
     */
    public static final String GET_ACTIVITY_REST = UrlNet.getName() + "/api/activityRest/findHotActivityList";
    /**
     * 附近服务
     */
    public static final String NEAR_SERVICE = UrlNet.getName() + "/api/serviceRest/findNearServiceList";
    /**
     * 附近员工
     */
    public static final String NEAR_EMPLOYEE = UrlNet.getName() + "/api/userRest/findNearEmployeeList";
    /**
     * 邀请过的员工
     */
    public static final String HISTORY_INVITING_EMPLOYEE = UrlNet.getName() + "/api/userRest/findInvitedEmployeeList";
    /**
     * 邀请员工加入零工
     */
    public static final String INVITINGEPREFERENCE = UrlNet.getName() + "/api/userRest/inviteEmployee";

    //------------------------------------服务--------------------------------------

    /**
     * 预约服务，参数：服务id
     */
    public static final String SUBSCRIBE_ORDER = UrlNet.getNewName() + "/job/service/%s/subscribe";
    /**
     * 服务详情，参数：服务id
     */
    public static final String SERVICE_DETAIL = UrlNet.getNewName() + "/job/service/%s/detail";
    /**
     * 分享服务
     */
    public static final String SHARE_SERVICE = UrlNet.getName() + "/api/serviceRest/shareService";
    /**
     * 填写订单时拨打电话，参数：记录id
     */
    public static final String CALLPHONE = UrlNet.getNewName() + "/sys/yiyun/%s/call";
    /**
     * 预约服务后取消通话
     */
    public static final String CANCELPHONE = UrlNet.getName() + "/api/callRest/cancelCall";

    //------------------------------------喜好--------------------------------------

    /**
     * 获取客户喜好，参数：用户id
     */
    public static final String GETPREFERENCE = UrlNet.getNewName() + "/user/%s/preference/query";
    /**
     * 保存客户喜好，参数：用户id
     */
    public static final String SAVEPREFERENCE = UrlNet.getNewName() + "/user/%s/preference/save";
    /**
     * 删除喜好，参数：喜好id
     */
    public static final String DELETE_PREFERENCE = UrlNet.getNewName() + "/user/preference/%s/delete";

    //------------------------------------搜索--------------------------------------

    /**
     * 搜索历史
     */
    public static final String SEARCH_HISTORY = UrlNet.getName() + "/api/searchHistoryRest/findList";
    /**
     * 删除搜索历史
     */
    public static final String DELEET_SERACH_HISTORY = UrlNet.getName() + "/api/searchHistoryRest/delete";
    /**
     * 搜索提示
     */
    public static final String GET_JOB_SEARCH_LIST = UrlNet.getName() + "/api/searchRest/findHintList";
    /**
     * 接客搜索列表
     */
    public static final String GET_JEMPLOYEE_LIST = UrlNet.getName() + "/api/searchRest/findEmployeeList";
    /**
     * 接客市场（服务）搜索列表
     */
    public static final String GET_NEARSERVICE_LIST = UrlNet.getName() + "/api/searchRest/findServiceList";

    //------------------------------------行业、工种和城市--------------------------------------

    /**
     * 行业列表
     */
    public static final String GET_INDUSTRY = UrlNet.getName() + "/api/industryRest/findIndustryList";
    /**
     * 是否设置过行业
     */
    public static final String IS_SET_INDUSTRY = UrlNet.getName() + "/api/industryRest/isSetIndustry";
    /**
     * 保存行业
     */
    public static final String SAVE_INDUSTRY = UrlNet.getName() + "/api/industryRest/saveIndustry";
    /**
     * 订阅的工种
     */
    public static final String GET_JOBCATEGORY = UrlNet.getName() + "/api/jobCategoryRest/findSubscriberCategory";
    /**
     * 全部工种（筛选用）
     */
    public static final String GET_ALL_JOBCATEGORY = UrlNet.getName() + "/api/jobCategoryRest/findAllCategory";
    /**
     * 城市列表
     */
    public static final String GET_CITY_LIST = UrlNet.getName() + "/api/cityRest/findCityList";
}
