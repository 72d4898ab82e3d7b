/*
 * Implements the home-screen data interface by turning each call into an HTTP request made with
 * OkGo and returning it as an RxJava Observable whose results reach subscribers on the Android
 * main thread. Each method picks a URL constant, attaches the caller's map either as form or query
 * parameters through params or as a JSON body through upJson, and converts the reply with a
 * JsonConvert. That JsonConvert is an anonymous subclass so the full generic type survives, and
 * the call is adapted with RxAdapter. Some methods also store each emitted response in the shared
 * ObjectCache through saveToCacheAction before the thread switch. A few methods reduce the reply
 * to a plain value, such as one Boolean or the bare data list, instead of returning the
 * JsonResponse wrapper.
 */
package com.lanvovia.data.home;

import com.alibaba.fastjson.JSON;
import com.lanvovia.data.cache.ObjectCache;
import com.lanvovia.data.common.model.SysJobcatgoryBean;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.home.interactor.HomeInteractor;
import com.lanvovia.data.home.model.ActivityRestBean;
import com.lanvovia.data.home.model.BossListBean;
import com.lanvovia.data.home.model.DataBean;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.data.home.model.DoingTaskOrderDetailBean;
import com.lanvovia.data.home.model.EmployeeListBean;
import com.lanvovia.data.home.model.EmployeeMapInfoBean;
import com.lanvovia.data.home.model.EmployeeMapListBean;
import com.lanvovia.data.home.model.EmployeeTownMapListBean;
import com.lanvovia.data.home.model.HistoryBean;
import com.lanvovia.data.home.model.HomeMapBossListBean;
import com.lanvovia.data.home.model.HomeMapListBean;
import com.lanvovia.data.home.model.HotAreaBean;
import com.lanvovia.data.home.model.IndustryListBean;
import com.lanvovia.data.home.model.JobOrdersInfo;
import com.lanvovia.data.home.model.JobSearchBean;
import com.lanvovia.data.home.model.NearEmployeeBean;
import com.lanvovia.data.home.model.NearServiceListBean;
import com.lanvovia.data.home.model.OddJobDetailBean;
import com.lanvovia.data.home.model.OddJobListBean;
import com.lanvovia.data.home.model.OddJobMarketBean;
import com.lanvovia.data.home.model.OddJobMarketForwardBean;
import com.lanvovia.data.home.model.OddMarketDoingBean;
import com.lanvovia.data.home.model.PreferencePyNewBean;
import com.lanvovia.data.home.model.SelectCityBean;
import com.lanvovia.data.home.model.ServiceDetailBean;
import com.lanvovia.data.home.model.ServiceShareBean;
import com.lanvovia.data.home.model.WorkCardBean;
import com.lanvovia.data.home.url.HomeUrl;
import com.lanvovia.data.user.model.CallPhoneBean;
import com.http.okgo.OkGo;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonConvert;
import okhttp.rx.JsonResponse;
import okhttp.rx.RxAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Has no state apart from the injected cache, and every method builds a fresh request chain on
 * each call. In each chain observeOn is the last operator, so conversion, mapping and cache writes
 * run before the hop and only onNext delivery happens on the main thread.
 */
public class HomeSource implements HomeInteractor {

    /**
     * Only written in this class, through saveToCacheAction, and never read here, so these methods
     * do not consult it before making a request.
     */
    private final ObjectCache objectCache;

    /**
     * The cache must not be null if any caching method is used, because saveToCacheAction
     * dereferences it as soon as a non-null response is emitted.
     */
    public HomeSource(ObjectCache objectCache) {
        this.objectCache = objectCache;
    }

    /**
     * Builds the doOnNext side effect that stores each emitted value under one key. Callers
     * compute the key as an argument, so it is fixed when the request method runs and reflects the
     * map as it was then, not when the response arrives.
     */
    private Action1<Object> saveToCacheAction(final String key) {
        return new Action1<Object>() {
            @Override
            public void call(Object response) {
                // Null emissions are skipped, so nothing null is stored. This matters for
                // getDictionaryList, which caches the unwrapped data list and emits null when the
                // wrapper carries no data.
                if (response != null) {
                    // Runs on the thread that the network observable emits on, because every
                    // caller places observeOn after doOnNext. A slow cache write therefore delays
                    // delivery to the main thread rather than blocking it.
                    objectCache.put(response, key);
                }
            }
        };
    }

    /*
    * 接客列表
    * */
    @Override
    public Observable<JsonResponse<OddJobListBean>> getOddJobListData(HashMap<String, Object> map) {
        // Sends the map as a JSON body and keys the cache with the same JSON text appended to the
        // URL. For example, a map holding only page 1 is stored under ODD_JOB_LIST_URL followed by
        // {"page":1}, so different pages or filters land under different keys.
        return OkGo.<JsonResponse<OddJobListBean>>post(HomeUrl.ODD_JOB_LIST_URL)
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<OddJobListBean>>() {
                }, RxAdapter.<JsonResponse<OddJobListBean>>create())
                .doOnNext(saveToCacheAction(HomeUrl.ODD_JOB_LIST_URL + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 接客详情
    *
    * @param id 项目Id
    * */
    @Override
    public Observable<JsonResponse<OddJobDetailBean>> getOddJobDetailData(String id, HashMap<String, String> map) {
        // GET request with id substituted into the URL template by String.format and the map sent
        // as query parameters. The cache key is the formatted URL alone, so entries are kept per
        // id, and a later call for the same id with other parameters replaces the stored response.
        return OkGo.<JsonResponse<OddJobDetailBean>>get(String.format(HomeUrl.ODD_JOB_DETAIL_URL, id))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<OddJobDetailBean>>() {
                }, RxAdapter.<JsonResponse<OddJobDetailBean>>create())
                .doOnNext(saveToCacheAction(String.format(HomeUrl.ODD_JOB_DETAIL_URL, id)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 首页的接客列表
    * */
    @Override
    public Observable<JsonResponse<List<EmployeeListBean>>> getListData(HashMap<String, String> map) {
        // Sends the map as form parameters but still keys the cache by its JSON text, so only the
        // key depends on fastjson here, not the request itself.
        return OkGo.<JsonResponse<List<EmployeeListBean>>>post(HomeUrl.EMPPLOYEELIST_URL)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<EmployeeListBean>>>() {
                }, RxAdapter.<JsonResponse<List<EmployeeListBean>>>create())
                .doOnNext(saveToCacheAction(HomeUrl.EMPPLOYEELIST_URL + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Follows the same JSON-body and cache-key scheme as getOddJobListData, for the town map list
     * endpoint and its own URL constant.
     */
    @Override
    public Observable<JsonResponse<EmployeeTownMapListBean>> getEmployeeTownMapList(HashMap<String, Object> map) {
        return OkGo.<JsonResponse<EmployeeTownMapListBean>>post(HomeUrl.EMPLOYEE_MAPTOWNLIST_URL)
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<EmployeeTownMapListBean>>() {
                }, RxAdapter.<JsonResponse<EmployeeTownMapListBean>>create())
                .doOnNext(saveToCacheAction(HomeUrl.EMPLOYEE_MAPTOWNLIST_URL + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 当前用户是否已经有正在执行的单子
    * */
    @Override
    public Observable<Boolean> isHasDoingTask(HashMap<String, String> map) {
        // The request is typed as a list of Booleans because the reply carries an array; the map
        // step below reduces it to a single flag for the caller.
        return OkGo.<JsonResponse<List<Boolean>>>post(HomeUrl.WORKER_IS_TASKING)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<Boolean>>>() {
                }, RxAdapter.<JsonResponse<List<Boolean>>>create())
                .map(new Func1<JsonResponse<List<Boolean>>, Boolean>() {
                    @Override
                    public Boolean call(JsonResponse<List<Boolean>> isHasList) {
                        // A missing response, missing data or an empty array all yield false, so
                        // the stream emits a value instead of failing with NullPointerException or
                        // IndexOutOfBoundsException. For example, data [] gives false and data
                        // [true, false] gives true.
                        if (isHasList == null || isHasList.getData() == null || isHasList.getData().size() <= 0) {
                            return false;
                        }
                        // Only the first element counts; any further elements are ignored.
                        return isHasList.getData().get(0);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 获取当前员工的正在执行中的订单详情

    @Override
    public Observable<JsonResponse<List<DoingTaskOrderDetailBean>>> getDoingTaskDetailList(HashMap<String, String> params) {
        // Returns the whole wrapper and is never written to ObjectCache, like the other
        // in-progress order lookups in this class.
        return OkGo.<JsonResponse<List<DoingTaskOrderDetailBean>>>post(HomeUrl.DOING_TASK_DETAIL_LIST)
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<DoingTaskOrderDetailBean>>>() {
                }, RxAdapter.<JsonResponse<List<DoingTaskOrderDetailBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
   * 找活模块地图列表
   * */
    @Override
    public Observable<JsonResponse<List<HomeMapListBean>>> getHomeWorkMapList(HashMap<String, String> map) {
        // Form-parameter POST whose reply is cached under HOME_WORK_MAP_LIST plus the map's JSON
        // text.
        return OkGo.<JsonResponse<List<HomeMapListBean>>>post(HomeUrl.HOME_WORK_MAP_LIST)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<HomeMapListBean>>>() {
                }, RxAdapter.<JsonResponse<List<HomeMapListBean>>>create())
                .doOnNext(saveToCacheAction(HomeUrl.HOME_WORK_MAP_LIST + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 找活模块老板地图列表
    * */
    @Override
    public Observable<JsonResponse<List<HomeMapBossListBean>>> getHomeBossMapList(HashMap<String, String> map) {
        // Boss map variant with the same key scheme as getHomeWorkMapList, but keyed on
        // HOME_BOSS_MAP_LIST and returning HomeMapBossListBean items.
        return OkGo.<JsonResponse<List<HomeMapBossListBean>>>post(HomeUrl.HOME_BOSS_MAP_LIST)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<HomeMapBossListBean>>>() {
                }, RxAdapter.<JsonResponse<List<HomeMapBossListBean>>>create())
                .doOnNext(saveToCacheAction(HomeUrl.HOME_BOSS_MAP_LIST + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 找活模块地图列表
    * */
    @Override
    public Observable<JsonResponse<List<HomeMapListBean>>> getOddMarketMapList(HashMap<String, String> map) {
        // Returns the same HomeMapListBean item type as getHomeWorkMapList but from
        // ODD_MARKET_MAP_LIST, and caches under that URL instead.
        return OkGo.<JsonResponse<List<HomeMapListBean>>>post(HomeUrl.ODD_MARKET_MAP_LIST)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<HomeMapListBean>>>() {
                }, RxAdapter.<JsonResponse<List<HomeMapListBean>>>create())
                .doOnNext(saveToCacheAction(HomeUrl.ODD_MARKET_MAP_LIST + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 当前用户是否已经有正在执行的单子
    * */
    @Override
    public Observable<Boolean> isHasDoingTaskBoss(HashMap<String, String> map) {
        // Boss counterpart of isHasDoingTask with an identical reduction to one Boolean; only the
        // endpoint differs. Any change to the null or empty handling has to be made in both
        // methods to keep them consistent.
        return OkGo.<JsonResponse<List<Boolean>>>post(HomeUrl.BOSS_IS_TASKING)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<Boolean>>>() {
                }, RxAdapter.<JsonResponse<List<Boolean>>>create())
                .map(new Func1<JsonResponse<List<Boolean>>, Boolean>() {
                    @Override
                    public Boolean call(JsonResponse<List<Boolean>> isHasList) {
                        // Same rule as the employee version: a null response, null data or an
                        // empty array yields false.
                        if (isHasList == null || isHasList.getData() == null || isHasList.getData().size() <= 0) {
                            return false;
                        }
                        // As before, only the first array element decides the result.
                        return isHasList.getData().get(0);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
   * 获取执行中的订单列表
   * */
    @Override
    public Observable<JsonResponse<List<DataBean>>> getBossTaskingList(HashMap<String, String> map) {
        // Returns the raw wrapper holding a list of DataBean and does not write to ObjectCache.
        return OkGo.<JsonResponse<List<DataBean>>>post(HomeUrl.BOSS_IS_TASKING_LIST)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<DataBean>>>() {
                }, RxAdapter.<JsonResponse<List<DataBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
   * 获取突发的执行中的订单列表
   * */
    @Override
    public Observable<JsonResponse<List<DataBean>>> getIncBossTaskingList(HashMap<String, String> map) {
        // Same shape as getBossTaskingList against a separate URL; it also does not write to
        // ObjectCache.
        return OkGo.<JsonResponse<List<DataBean>>>post(HomeUrl.INC_BOSS_IS_TASKING_LIST)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<DataBean>>>() {
                }, RxAdapter.<JsonResponse<List<DataBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
     * 找活获取接客执行中的订单列表
     * */
    @Override
    public Observable<JsonResponse<List<OddMarketDoingBean>>> getOddMArketTaskingList(HashMap<String, String> map) {
        // Uncached list of in-progress odd-market orders; the caller receives the whole
        // JsonResponse and must inspect its data itself.
        return OkGo.<JsonResponse<List<OddMarketDoingBean>>>post(HomeUrl.ODD_MARKET_TASKING_LIST)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<OddMarketDoingBean>>>() {
                }, RxAdapter.<JsonResponse<List<OddMarketDoingBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 老板模块BossIndexFragment显示数据
    * */
    @Override
    public Observable<JsonResponse<List<BossListBean>>> getBossDtaList(HashMap<String, String> map) {
        // Cached list for the boss home screen, keyed by BOSS_DATA_LIST plus the map's JSON text.
        return OkGo.<JsonResponse<List<BossListBean>>>post(HomeUrl.BOSS_DATA_LIST)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<BossListBean>>>() {
                }, RxAdapter.<JsonResponse<List<BossListBean>>>create())
                .doOnNext(saveToCacheAction(HomeUrl.BOSS_DATA_LIST + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 订单相关的接口
    * */
    @Override
    public Observable<List<DictionaryBean>> getDictionaryList(HashMap<String, String> map) {
        // Unwraps the reply so callers receive the data list directly; anything else the wrapper
        // carries is dropped at this step. Caching happens after the unwrap, so the cache holds
        // the bare list rather than a JsonResponse.
        return OkGo.<JsonResponse<List<DictionaryBean>>>post(HomeUrl.DICTIONARY)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<DictionaryBean>>>() {
                }, RxAdapter.<JsonResponse<List<DictionaryBean>>>create())
                .map(new Func1<JsonResponse<List<DictionaryBean>>, List<DictionaryBean>>() {
                    // Returns whatever data the wrapper holds, which may be null;
                    // saveToCacheAction then skips the write but the null is still emitted
                    // downstream.
                    @Override
                    public List<DictionaryBean> call(JsonResponse<List<DictionaryBean>> response) {
                        return response.getData();
                    }
                })
                .doOnNext(saveToCacheAction(HomeUrl.DICTIONARY + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 接客劳动卡片相关的
    * */
    @Override
    public Observable<JsonResponse<List<WorkCardBean>>> getWorkCard(HashMap<String, String> map) {
        // Uncached form POST that returns work card entries inside the wrapper.
        return OkGo.<JsonResponse<List<WorkCardBean>>>post(HomeUrl.EMPLOYEE_CARD)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<WorkCardBean>>>() {
                }, RxAdapter.<JsonResponse<List<WorkCardBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
   * 接客搜索历史记录
   * */
    @Override
    public Observable<JsonResponse<List<HistoryBean>>> getHistoryList(HashMap<String, String> map) {
        // Fetches search history without caching, unlike the list screens above.
        return OkGo.<JsonResponse<List<HistoryBean>>>post(HomeUrl.SEARCH_HISTORY)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<HistoryBean>>>() {
                }, RxAdapter.<JsonResponse<List<HistoryBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 接客搜索列表
    * */
    @Override
    public Observable<JsonResponse<List<EmployeeListBean>>> getSearchConditionList(HashMap<String, String> map) {
        // Condition search reuses EmployeeListBean, the same item type as getListData, but nothing
        // here is cached.
        return OkGo.<JsonResponse<List<EmployeeListBean>>>post(HomeUrl.GET_JOB_BY_CONDITION)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<EmployeeListBean>>>() {
                }, RxAdapter.<JsonResponse<List<EmployeeListBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 工种列表
    * */
    @Override
    public Observable<JsonResponse<List<String>>> getAddJobList(HashMap<String, String> map) {
        // The reply data is a plain list of strings.
        return OkGo.<JsonResponse<List<String>>>post(HomeUrl.ADD_JOB_CONDITION)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<String>>>() {
                }, RxAdapter.<JsonResponse<List<String>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 删除历史
    * */
    @Override
    public Observable<JsonResponse<List<String>>> deletHistory(HashMap<String, String> map) {
        // Removes the history entries selected by the map; the reply is typed as a list of
        // strings, like getAddJobList.
        return OkGo.<JsonResponse<List<String>>>post(HomeUrl.DELEET_SERACH_HISTORY)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<String>>>() {
                }, RxAdapter.<JsonResponse<List<String>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
   * 预约
   * */
    @Override
    public Observable<JsonResponse<List<JobOrdersInfo>>> jobOrdersInfo(HashMap<String, String> map) {
        // Returns booking information as a list of JobOrdersInfo from a form POST.
        return OkGo.<JsonResponse<List<JobOrdersInfo>>>post(HomeUrl.ORDERED_NUM)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<JobOrdersInfo>>>() {
                }, RxAdapter.<JsonResponse<List<JobOrdersInfo>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 预约成功相关
    * */
    @Override
    public Observable<JsonResponse<String>> selectOrder(HashMap<String, Object> map) {
        // Sends the map as a JSON body, so the HashMap<String, Object> signature lets values be
        // nested objects; the reply data is a plain string.
        return OkGo.<JsonResponse<String>>post(HomeUrl.SELECT_ORDER)
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 预约当前服务
    * */
    @Override
    public Observable<JsonResponse<String>> subscribeService(HashMap<String, Object> map, String orderId) {
        // The order id is formatted into the URL template, and the remaining fields travel in the
        // JSON body.
        return OkGo.<JsonResponse<String>>post(String.format(HomeUrl.SUBSCRIBE_ORDER, orderId))
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 服务详情相关数据
    * */
    @Override
    public Observable<JsonResponse<ServiceDetailBean>> serviceDetail(HashMap<String, String> map, String serviceId) {
        // GET request with serviceId formatted into the path and the map as query parameters; not
        // cached.
        return OkGo.<JsonResponse<ServiceDetailBean>>get(String.format(HomeUrl.SERVICE_DETAIL, serviceId))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<ServiceDetailBean>>() {
                }, RxAdapter.<JsonResponse<ServiceDetailBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
   * 捆绑操作
   * */
    @Override
    public Observable<JsonResponse<List<ServiceShareBean>>> shareService(HashMap<String, String> map) {
        // Returns a list of ServiceShareBean from a form POST; not cached.
        return OkGo.<JsonResponse<List<ServiceShareBean>>>post(HomeUrl.SHARE_SERVICE)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<ServiceShareBean>>>() {
                }, RxAdapter.<JsonResponse<List<ServiceShareBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 接客市场
    * */
    @Override
    public Observable<JsonResponse<List<OddJobMarketBean>>> getOddJobMarket(HashMap<String, String> map) {
        // Odd-job market list fetched by form POST and not cached.
        return OkGo.<JsonResponse<List<OddJobMarketBean>>>post(HomeUrl.ODD_JOB_MARKET)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<OddJobMarketBean>>>() {
                }, RxAdapter.<JsonResponse<List<OddJobMarketBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 接客市场接客中转
    * */
    @Override
    public Observable<JsonResponse<List<OddJobMarketForwardBean>>> getOddJobMarketSend(HashMap<String, String> map) {
        // Next step of the market flow, returning OddJobMarketForwardBean items without caching.
        return OkGo.<JsonResponse<List<OddJobMarketForwardBean>>>post(HomeUrl.ODD_JOB_MARKET_SEND)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<OddJobMarketForwardBean>>>() {
                }, RxAdapter.<JsonResponse<List<OddJobMarketForwardBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 热门地址列表
    * */
    @Override
    public Observable<JsonResponse<List<HotAreaBean>>> getHotAreaList(HashMap<String, String> map) {
        // The hot area list is cached under GET_HOT_AREA plus the map's JSON text.
        return OkGo.<JsonResponse<List<HotAreaBean>>>post(HomeUrl.GET_HOT_AREA)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<HotAreaBean>>>() {
                }, RxAdapter.<JsonResponse<List<HotAreaBean>>>create())
                .doOnNext(saveToCacheAction(HomeUrl.GET_HOT_AREA + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 热点活动
    * */
    @Override
    public Observable<JsonResponse<List<ActivityRestBean>>> getActivityRest(HashMap<String, String> map) {
        // Activity list fetched by form POST and not cached.
        return OkGo.<JsonResponse<List<ActivityRestBean>>>post(HomeUrl.GET_ACTIVITY_REST)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<ActivityRestBean>>>() {
                }, RxAdapter.<JsonResponse<List<ActivityRestBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 附近服务列表
    * */
    @Override
    public Observable<JsonResponse<NearServiceListBean>> getNearServiceList(HashMap<String, Object> map) {
        // JSON-body POST whose reply is cached. The map is serialized twice, once for the body and
        // once for the key, so both carry the same JSON text.
        return OkGo.<JsonResponse<NearServiceListBean>>post(HomeUrl.NEAR_SERVICE)
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<NearServiceListBean>>() {
                }, RxAdapter.<JsonResponse<NearServiceListBean>>create())
                .doOnNext(saveToCacheAction(HomeUrl.NEAR_SERVICE + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 附件员工列表
    * */
    @Override
    public Observable<JsonResponse<NearEmployeeBean>> getNearEmployeeList(HashMap<String, Object> map) {
        // Same JSON-body and caching pattern as getNearServiceList, returning employees instead of
        // services.
        return OkGo.<JsonResponse<NearEmployeeBean>>post(HomeUrl.NEAR_EMPLOYEE)
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<NearEmployeeBean>>() {
                }, RxAdapter.<JsonResponse<NearEmployeeBean>>create())
                .doOnNext(saveToCacheAction(HomeUrl.NEAR_EMPLOYEE + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The inviting-history list reuses NearEmployeeBean and the JSON-body and caching pattern,
     * under its own URL constant.
     */
    @Override
    public Observable<JsonResponse<NearEmployeeBean>> getInvitingEmployeeHistoryList(HashMap<String, Object> map) {
        // The key begins with HISTORY_INVITING_EMPLOYEE, so these entries stay apart from those
        // written by getNearEmployeeList even when the maps match.
        return OkGo.<JsonResponse<NearEmployeeBean>>post(HomeUrl.HISTORY_INVITING_EMPLOYEE)
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<NearEmployeeBean>>() {
                }, RxAdapter.<JsonResponse<NearEmployeeBean>>create())
                .doOnNext(saveToCacheAction(HomeUrl.HISTORY_INVITING_EMPLOYEE + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 客户预约 话术
    * */
    @Override
    public Observable<JsonResponse<PreferencePyNewBean>> getPreferenceList(HashMap<String, String> map, String signWorkinfoId) {
        // GET request with signWorkinfoId formatted into the path and the map as query parameters;
        // the reply is cached.
        return OkGo.<JsonResponse<PreferencePyNewBean>>get(String.format(HomeUrl.GETPREFERENCE, signWorkinfoId))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<PreferencePyNewBean>>() {
                }, RxAdapter.<JsonResponse<PreferencePyNewBean>>create())
                .doOnNext(saveToCacheAction(HomeUrl.GETPREFERENCE + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }


    /*
    * 发送客户预约喜好
    * */
    @Override
    public Observable<JsonResponse<String>> savePreferenceList(HashMap<String, String> map, String signWorkinfoId) {
        // POST to an id-templated URL, saving the map as form parameters; the reply data is a
        // string and is not cached.
        return OkGo.<JsonResponse<String>>post(String.format(HomeUrl.SAVEPREFERENCE, signWorkinfoId))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 金牌中介点击员工邀请该员工加入项目
    * */
    @Override
    public Observable<JsonResponse<String>> invitingEmployee(HashMap<String, String> map) {
        // Form POST whose reply data is a plain string.
        return OkGo.<JsonResponse<String>>post(HomeUrl.INVITINGEPREFERENCE)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
   * 填写订单实时拨打电话
   * */
    @Override
    public Observable<JsonResponse<String>> CallPhone(HashMap<String, String> map, String recordId) {
        // recordId is formatted into the URL template and the map is sent as form parameters.
        return OkGo.<JsonResponse<String>>post(String.format(HomeUrl.CALLPHONE, recordId))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<CallPhoneBean>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
* 服务预约后取消服务
* */
    @Override
    public Observable<JsonResponse<String>> CancelPhone(HashMap<String, String> map) {
        // Form POST with no id in the path; everything the server needs comes from the map.
        return OkGo.<JsonResponse<String>>post(HomeUrl.CANCELPHONE)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<CallPhoneBean>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //-----------------------------------我的搜索接口----------------------------------

    //查询搜索提示
    @Override
    public Observable<JsonResponse<JobSearchBean>> getJobSearchHintList(HashMap<String, Object> map) {
        // Search hint lookup sent as a JSON body and not cached.
        return OkGo.<JsonResponse<JobSearchBean>>post(HomeUrl.GET_JOB_SEARCH_LIST)
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<JobSearchBean>>() {
                }, RxAdapter.<JsonResponse<JobSearchBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //接客搜索列表接口
    @Override
    public Observable<JsonResponse<JobSearchBean>> getSearchEmployeeList(HashMap<String, Object> map) {
        // Same JobSearchBean reply type as the hint lookup, used for the employee search list.
        return OkGo.<JsonResponse<JobSearchBean>>post(HomeUrl.GET_JEMPLOYEE_LIST)
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<JobSearchBean>>() {
                }, RxAdapter.<JsonResponse<JobSearchBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //接客市场搜索列表接口
    @Override
    public Observable<JsonResponse<JobSearchBean>> getSearchServiceList(HashMap<String, Object> map) {
        // Third JobSearchBean endpoint, here for nearby services, also sent as a JSON body.
        return OkGo.<JsonResponse<JobSearchBean>>post(HomeUrl.GET_NEARSERVICE_LIST)
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<JobSearchBean>>() {
                }, RxAdapter.<JsonResponse<JobSearchBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //------------------------------行业相关的接口---------------------------------------------------

    /**
     * 热门工种
     */
    @Override
    public Observable<JsonResponse<SysJobcatgoryBean>> getSysHotFindList(HashMap map) {
        // Takes a raw HashMap, so its entries are untyped; the URL comes from CommonUrl rather
        // than HomeUrl, and the cache key is that URL plus the map's JSON text.
        return OkGo.<JsonResponse<SysJobcatgoryBean>>post(CommonUrl.SYS_HOT_FIND)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<SysJobcatgoryBean>>() {
                }, RxAdapter.<JsonResponse<SysJobcatgoryBean>>create())
                .doOnNext(saveToCacheAction(CommonUrl.SYS_HOT_FIND + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取行业相关的列表
     */
    @Override
    public Observable<JsonResponse<IndustryListBean>> getIndustryList(HashMap<String, String> map) {
        // GET request with the map as query parameters; not cached.
        return OkGo.<JsonResponse<IndustryListBean>>get(HomeUrl.GET_INDUSTRY)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<IndustryListBean>>() {
                }, RxAdapter.<JsonResponse<IndustryListBean>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 是否设置过行业
     */
    @Override
    public Observable<JsonResponse<String>> isSetIndustry(HashMap<String, String> map) {
        // The reply data is typed as a string, and the caller has to interpret its meaning.
        return OkGo.<JsonResponse<String>>get(HomeUrl.IS_SET_INDUSTRY)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 保持行业
     */
    @Override
    public Observable<JsonResponse<String>> saveIndustry(HashMap<String, String> map) {
        // POSTs the chosen industry fields as form parameters.
        return OkGo.<JsonResponse<String>>post(HomeUrl.SAVE_INDUSTRY)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * GET request returning job category data typed as a string, so any parsing is up to the
     * caller.
     */
    @Override
    public Observable<JsonResponse<String>> getClassifySubSubscriber(HashMap<String, String> map) {
        // Unlike isSetIndustry, this endpoint's URL comes from GET_JOBCATEGORY and the reply is
        // left uninterpreted here.
        return OkGo.<JsonResponse<String>>get(HomeUrl.GET_JOBCATEGORY)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * POST counterpart that fetches all categories, also typed as a string.
     */
    @Override
    public Observable<JsonResponse<String>> getFiltrateClassifySubSubscriber(HashMap<String, String> map) {
        // Not cached, so every subscriber to a new chain gets the reply straight from the request.
        return OkGo.<JsonResponse<String>>post(HomeUrl.GET_ALL_JOBCATEGORY)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
   * 删除当前喜好
   * */
    @Override
    public Observable<JsonResponse<String>> deleteUserPreferenceData(HashMap<String, String> map, String id) {
        // The preference id is formatted into the URL template, and the map is sent as form
        // parameters.
        return OkGo.<JsonResponse<String>>post(String.format(HomeUrl.DELETE_PREFERENCE, id))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<String>>() {
                }, RxAdapter.<JsonResponse<String>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 获取城市列表
    * */
    @Override
    public Observable<JsonResponse<SelectCityBean>> getCityList(HashMap<String, String> map) {
        // Fetches the city list and writes the reply to ObjectCache.
        return OkGo.<JsonResponse<SelectCityBean>>post(HomeUrl.GET_CITY_LIST)
                .getCall(new JsonConvert<JsonResponse<SelectCityBean>>() {
                }, RxAdapter.<JsonResponse<SelectCityBean>>create())
                .doOnNext(saveToCacheAction(HomeUrl.GET_CITY_LIST + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
   * 地图页面列表接口
   * */
    @Override
    public Observable<JsonResponse<EmployeeMapListBean>> getEmployeeMapList(HashMap<String, Object> map) {
        // Map page list sent as a JSON body and cached under EMPLOYEE_MAPLIST_URL plus that same
        // JSON text.
        return OkGo.<JsonResponse<EmployeeMapListBean>>post(HomeUrl.EMPLOYEE_MAPLIST_URL)
                .upJson(JSON.toJSONString(map))
                .getCall(new JsonConvert<JsonResponse<EmployeeMapListBean>>() {
                }, RxAdapter.<JsonResponse<EmployeeMapListBean>>create())
                .doOnNext(saveToCacheAction(HomeUrl.EMPLOYEE_MAPLIST_URL + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
    * 地图页面数据接口
    * */
    @Override
    public Observable<JsonResponse<EmployeeMapInfoBean>> getEmployeeMapCardData(HashMap<String, String> map, String workInfoId) {
        // GET request with workInfoId formatted into the path and the map as query parameters; the
        // reply is cached.
        return OkGo.<JsonResponse<EmployeeMapInfoBean>>get(String.format(HomeUrl.EMPLOYEE_MAP_CARD, workInfoId))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<EmployeeMapInfoBean>>() {
                }, RxAdapter.<JsonResponse<EmployeeMapInfoBean>>create())
                .doOnNext(saveToCacheAction(HomeUrl.EMPLOYEE_MAP_CARD + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }


}
