/*
 * Sends requests through one HomeFactory and hands each result to the caller's Subscriber,
 * returning nothing. Every public method takes the same path: it builds a string from an endpoint
 * constant, any id and the JSON of its map, and passes that string with true to createHomeData. It
 * then calls the matching method on the returned object with the same map and id, and subscribes.
 * The factory field is the only state and every call reads it, so one instance serves any number
 * of requests in any order.
 */
package com.lanvovia.viewmodel.server;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.home.factory.HomeFactory;
import com.lanvovia.data.home.url.HomeUrl;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页服务类
 * Each method builds the cache key (the endpoint constant, formatted with its id where it takes
 * one, followed by the JSON of the parameter map), asks HomeFactory for the interactor, and runs
 * the request on the io scheduler with delivery on the Android main thread.
 */
public class HomeServer {

    /**
     * Set by the constructors and read by every request method. It is package-private and
     * non-final, so code in this package can replace it, and later calls then go through the new
     * factory.
     */
    HomeFactory homeFactory;

    /**
     * Creates a fresh factory per server from the Context, so two servers built this way share no
     * factory.
     */
    public HomeServer(Context context) {
        this(new HomeFactory(context));
    }

    /**
     * Lets a ready factory be shared between servers or substituted. It is stored unchecked, so a
     * null fails with a NullPointerException only when the first request method runs.
     */
    public HomeServer(HomeFactory homeFactory) {
        this.homeFactory = homeFactory;
    }

    //零工列表
    public void getOddJobList(Subscriber subscriber, HashMap<String, Object> map) {
        // The map is Object-typed, so values keep their JSON type in the string: an Integer 1
        // under page gives {"page":1} after the constant, while the String "1" gives {"page":"1"},
        // so those two calls build different strings.
        homeFactory
                .createHomeData(HomeUrl.ODD_JOB_LIST_URL + JSON.toJSONString(map), true)
                .getOddJobListData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //零工详情
    public void getOddJobDetail(Subscriber subscriber, String id, HashMap<String, String> map) {
        // Unlike the later id-taking methods, id comes before the map here. String.format fills
        // ODD_JOB_DETAIL_URL with it and throws MissingFormatArgumentException if the template
        // needs more than one argument; id is then passed again to getOddJobDetailData.
        homeFactory
                .createHomeData(String.format(HomeUrl.ODD_JOB_DETAIL_URL, id) + JSON.toJSONString(map), true)
                .getOddJobDetailData(id, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //零工市场转发
    public void getOddJobMarketSend(Subscriber subscriber, HashMap<String, String> map) {
        // Without an id, two forward calls whose maps hold equal entries build the same string;
        // only the map tells such requests apart.
        homeFactory
                .createHomeData(HomeUrl.ODD_JOB_MARKET_SEND + JSON.toJSONString(map), true)
                .getOddJobMarketSend(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //接单
    public void selectOrder(Subscriber subscriber, HashMap<String, Object> map) {
        // subscribe starts the request at once and its returned Subscription is dropped, so the
        // caller stops delivery by unsubscribing the Subscriber it passed in. Pass a Subscriber to
        // one call only: after its first terminal event it is unsubscribed and receives nothing
        // more.
        homeFactory
                .createHomeData(HomeUrl.SELECT_ORDER + JSON.toJSONString(map), true)
                .selectOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //员工正在执行中的订单详情
    public void getDoingTaskDetailList(Subscriber subscriber, HashMap<String, String> map) {
        // The Subscriber is raw, so nothing checks that what the interactor emits matches what the
        // caller's onNext expects. A mismatch shows up only when onNext casts the item on the main
        // thread.
        homeFactory
                .createHomeData(HomeUrl.DOING_TASK_DETAIL_LIST + JSON.toJSONString(map), true)
                .getDoingTaskDetailList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //员工地图(城镇)
    public void getEmployeeTownMapList(Subscriber subscriber, HashMap<String, Object> map) {
        // Object values let numbers and nested maps or lists be put in; they serialize as JSON
        // numbers, objects or arrays in the string rather than as quoted text.
        homeFactory
                .createHomeData(HomeUrl.EMPLOYEE_MAPTOWNLIST_URL + JSON.toJSONString(map), true)
                .getEmployeeTownMapList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //雇主地图列表
    public void getHomeBossMapList(Subscriber subscriber, HashMap<String, String> map) {
        // subscribeOn moves the subscription, and so whatever the interactor's Observable does
        // when subscribed, onto Schedulers.io(). observeOn moves only the delivered onNext,
        // onError and onCompleted to the main thread, where the caller may touch views; without it
        // those callbacks could run on an io thread.
        homeFactory
                .createHomeData(HomeUrl.HOME_BOSS_MAP_LIST + JSON.toJSONString(map), true)
                .getHomeBossMapList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //零工市场地图列表
    public void getOddMarketMapList(Subscriber subscriber, HashMap<String, String> map) {
        // Differs from getHomeBossMapList only in its constant and interactor method; both take a
        // String map and build their strings the same way.
        homeFactory
                .createHomeData(HomeUrl.ODD_MARKET_MAP_LIST + JSON.toJSONString(map), true)
                .getOddMarketMapList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //零工市场进行中的订单
    public void getOddMarketTaskingList(Subscriber subscriber, HashMap<String, String> map) {
        // The interactor method is named getOddMArketTaskingList, with a capital A, unlike this
        // wrapper's name.
        homeFactory
                .createHomeData(HomeUrl.ODD_MARKET_TASKING_LIST + JSON.toJSONString(map), true)
                .getOddMArketTaskingList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //数据字典
    public void getDictionaryList(Subscriber subscriber, HashMap<String, String> map) {
        // An empty map still appends {} after DICTIONARY, so the string always carries a JSON
        // part.
        homeFactory
                .createHomeData(HomeUrl.DICTIONARY + JSON.toJSONString(map), true)
                .getDictionaryList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //用工卡片
    public void getWorkCard(Subscriber subscriber, HashMap<String, String> map) {
        // Each call subscribes anew, so two calls send two requests and feed their Subscribers
        // independently; this method does nothing to merge calls made close together.
        homeFactory
                .createHomeData(HomeUrl.EMPLOYEE_CARD + JSON.toJSONString(map), true)
                .getWorkCard(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //搜索历史
    public void getHistory(Subscriber subscriber, HashMap<String, String> map) {
        // The wrapper is getHistory but the interactor method is getHistoryList; renaming one does
        // not rename the other.
        homeFactory
                .createHomeData(HomeUrl.SEARCH_HISTORY + JSON.toJSONString(map), true)
                .getHistoryList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //添加职位条件
    public void getAddJobData(Subscriber subscriber, HashMap<String, String> map) {
        // Calls getAddJobList on a string built from ADD_JOB_CONDITION; the three names differ, so
        // search by the constant when tracing it.
        homeFactory
                .createHomeData(HomeUrl.ADD_JOB_CONDITION + JSON.toJSONString(map), true)
                .getAddJobList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //按条件搜索
    public void getSearchData(Subscriber subscriber, HashMap<String, String> map) {
        // The search conditions travel only in the map, so they shape both the request and the
        // string; a condition left out of the map is absent from both.
        homeFactory
                .createHomeData(HomeUrl.GET_JOB_BY_CONDITION + JSON.toJSONString(map), true)
                .getSearchConditionList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //已接订单数
    public void jobOrderNum(Subscriber subscriber, HashMap<String, String> map) {
        // Goes through the interactor's jobOrdersInfo; with no id taken, the map is the only
        // per-call input.
        homeFactory
                .createHomeData(HomeUrl.ORDERED_NUM + JSON.toJSONString(map), true)
                .jobOrdersInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //预约服务
    public void subscribeService(Subscriber subscriber, HashMap<String, Object> map, String orderId) {
        // orderId comes last here and fills SUBSCRIBE_ORDER, while the interactor takes the map
        // first and orderId second. With orderId "7" and an empty map, the string is the filled
        // template followed by {}.
        homeFactory
                .createHomeData(String.format(HomeUrl.SUBSCRIBE_ORDER, orderId) + JSON.toJSONString(map), true)
                .subscribeService(map, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //服务详情
    public void serviceDetail(Subscriber subscriber, HashMap<String, String> map, String serviceId) {
        // serviceId enters the string only through the SERVICE_DETAIL template, so two services
        // differ in the string only if that template has a specifier for it; serviceDetail
        // receives the id either way.
        homeFactory
                .createHomeData(String.format(HomeUrl.SERVICE_DETAIL, serviceId) + JSON.toJSONString(map), true)
                .serviceDetail(map, serviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //分享服务
    public void shareService(Subscriber subscriber, HashMap<String, String> map) {
        // Only the map varies between share calls; equal maps give equal strings.
        homeFactory
                .createHomeData(HomeUrl.SHARE_SERVICE + JSON.toJSONString(map), true)
                .shareService(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //热门区域
    public void getHotAreaList(Subscriber subscriber, HashMap<String, String> map) {
        // String map, so every value, numbers included, appears quoted after GET_HOT_AREA in the
        // string.
        homeFactory
                .createHomeData(HomeUrl.GET_HOT_AREA + JSON.toJSONString(map), true)
                .getHotAreaList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //活动
    public void getActivityRest(Subscriber subscriber, HashMap<String, String> map) {
        // The JSON is produced before the interactor is called, so the string reflects the map as
        // it was at call time.
        homeFactory
                .createHomeData(HomeUrl.GET_ACTIVITY_REST + JSON.toJSONString(map), true)
                .getActivityRest(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //附近服务
    public void getNearServiceList(Subscriber subscriber, HashMap<String, Object> map) {
        // Object map, as in the other nearby and search lists below; the string starts with
        // NEAR_SERVICE.
        homeFactory
                .createHomeData(HomeUrl.NEAR_SERVICE + JSON.toJSONString(map), true)
                .getNearServiceList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //附近员工
    public void getNearEmployeeList(Subscriber subscriber, HashMap<String, Object> map) {
        // Same Object-map shape as getNearServiceList, on the constant NEAR_EMPLOYEE and its own
        // interactor method.
        homeFactory
                .createHomeData(HomeUrl.NEAR_EMPLOYEE + JSON.toJSONString(map), true)
                .getNearEmployeeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //邀请过的员工
    public void getInvitingEmployeeHistoryList(Subscriber subscriber, HashMap<String, Object> map) {
        // The Object map is the only per-call input to both the string and
        // getInvitingEmployeeHistoryList.
        homeFactory
                .createHomeData(HomeUrl.HISTORY_INVITING_EMPLOYEE + JSON.toJSONString(map), true)
                .getInvitingEmployeeHistoryList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取用户偏好
    public void getUserPreferenceData(Subscriber subscriber, HashMap<String, String> map, String id) {
        // id fills GETPREFERENCE and goes to getPreferenceList after the map. The save and delete
        // methods below use the same id on separate constants, so their strings differ as far as
        // those constants do.
        homeFactory
                .createHomeData(String.format(HomeUrl.GETPREFERENCE, id) + JSON.toJSONString(map), true)
                .getPreferenceList(map, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //保存用户偏好
    public void saveUserPreferenceData(Subscriber subscriber, HashMap<String, String> map, String id) {
        // The interactor is savePreferenceList, matching getPreferenceList rather than this
        // wrapper's name.
        homeFactory
                .createHomeData(String.format(HomeUrl.SAVEPREFERENCE, id) + JSON.toJSONString(map), true)
                .savePreferenceList(map, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //删除用户偏好
    public void deleteUserPreferenceData(Subscriber subscriber, HashMap<String, String> map, String id) {
        // The interactor is deleteUserPreferenceData, named like the wrapper, unlike the get and
        // save pair.
        homeFactory
                .createHomeData(String.format(HomeUrl.DELETE_PREFERENCE, id) + JSON.toJSONString(map), true)
                .deleteUserPreferenceData(map, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //职位搜索提示
    public void getJobSearchHintList(Subscriber subscriber, HashMap<String, Object> map) {
        // Nothing here cancels an earlier call, so overlapping hint requests may reach their
        // Subscribers in any order.
        homeFactory
                .createHomeData(HomeUrl.GET_JOB_SEARCH_LIST + JSON.toJSONString(map), true)
                .getJobSearchHintList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //搜索员工
    public void getSearchEmployeeList(Subscriber subscriber, HashMap<String, Object> map) {
        // The constant is GET_JEMPLOYEE_LIST, spelled with the extra J, while the interactor is
        // getSearchEmployeeList.
        homeFactory
                .createHomeData(HomeUrl.GET_JEMPLOYEE_LIST + JSON.toJSONString(map), true)
                .getSearchEmployeeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //搜索服务
    public void getSearchServiceList(Subscriber subscriber, HashMap<String, Object> map) {
        // Builds on GET_NEARSERVICE_LIST, a different constant from NEAR_SERVICE in
        // getNearServiceList, though both take Object maps.
        homeFactory
                .createHomeData(HomeUrl.GET_NEARSERVICE_LIST + JSON.toJSONString(map), true)
                .getSearchServiceList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //热门职业类别
    public void getSysHotFind(Subscriber subscriber, HashMap map) {
        // The only method whose constant comes from CommonUrl rather than HomeUrl. The map is raw,
        // so keys and values of any type compile, and fastjson serializes each as it stands.
        homeFactory
                .createHomeData(CommonUrl.SYS_HOT_FIND + JSON.toJSONString(map), true)
                .getSysHotFindList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //行业列表
    public void getIndustryList(Subscriber subscriber, HashMap<String, String> map) {
        // The three industry methods here each build on their own constant and pass only the map,
        // so they can be called in any order.
        homeFactory
                .createHomeData(HomeUrl.GET_INDUSTRY + JSON.toJSONString(map), true)
                .getIndustryList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //是否设置过行业
    public void isSetIndustry(Subscriber subscriber, HashMap<String, String> map) {
        // The answer arrives only through the Subscriber; a caller that needs it before
        // saveIndustry must wait for onNext.
        homeFactory
                .createHomeData(HomeUrl.IS_SET_INDUSTRY + JSON.toJSONString(map), true)
                .isSetIndustry(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //保存行业
    public void saveIndustry(Subscriber subscriber, HashMap<String, String> map) {
        // Subscribing does not block, so a saveIndustry issued right after isSetIndustry may
        // finish first; any required order must be kept by the callers' Subscribers.
        homeFactory
                .createHomeData(HomeUrl.SAVE_INDUSTRY + JSON.toJSONString(map), true)
                .saveIndustry(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //全部职位分类
    public void getFiltrateClassifySubSubscriber(Subscriber subscriber, HashMap<String, String> map) {
        // The wrapper and interactor share the name getFiltrateClassifySubSubscriber although it
        // takes a map, and the string uses GET_ALL_JOBCATEGORY.
        homeFactory
                .createHomeData(HomeUrl.GET_ALL_JOBCATEGORY + JSON.toJSONString(map), true)
                .getFiltrateClassifySubSubscriber(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //城市列表
    public void getCityList(Subscriber subscriber, HashMap<String, String> map) {
        // The parameter is HashMap rather than Map, so callers holding another Map type must copy
        // it first.
        homeFactory
                .createHomeData(HomeUrl.GET_CITY_LIST + JSON.toJSONString(map), true)
                .getCityList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //员工地图列表
    public void getEmployeeMapList(Subscriber subscriber, HashMap<String, Object> map) {
        // Object map, unlike the String-mapped employer and market map lists above;
        // getEmployeeTownMapList also takes Object values.
        homeFactory
                .createHomeData(HomeUrl.EMPLOYEE_MAPLIST_URL + JSON.toJSONString(map), true)
                .getEmployeeMapList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //员工地图卡片
    public void getEmployeeMapCardData(Subscriber subscriber, HashMap<String, String> map, String workInfoId) {
        // workInfoId fills EMPLOYEE_MAP_CARD and goes to getEmployeeMapCardData after the map, in
        // the same order as this method's own parameters.
        homeFactory
                .createHomeData(String.format(HomeUrl.EMPLOYEE_MAP_CARD, workInfoId) + JSON.toJSONString(map), true)
                .getEmployeeMapCardData(map, workInfoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //拨打隐私号码
    public void callPhone(Subscriber subscriber, HashMap<String, String> map, String recordId) {
        // recordId fills CALLPHONE; the interactor method is CallPhone, in upper case, and
        // receives the map, then recordId.
        homeFactory
                .createHomeData(String.format(HomeUrl.CALLPHONE, recordId) + JSON.toJSONString(map), true)
                .CallPhone(map, recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //挂断隐私号码
    public void cancelPhone(Subscriber subscriber, HashMap<String, String> map) {
        // Takes no recordId, so the hang-up request carries only what the map holds; the
        // interactor method is CancelPhone.
        homeFactory
                .createHomeData(HomeUrl.CANCELPHONE + JSON.toJSONString(map), true)
                .CancelPhone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
