/*
 * Serves the home screen's data interface from a local object cache instead of the network. Each
 * read method builds a key from an endpoint address, with any path id or type already formatted
 * in, followed by the fastjson text of its request parameters. It then asks the shared ObjectCache
 * for the entry under that key, so one endpoint with different parameters maps to different
 * entries, for example one per page or filter. Several methods, among them the job detail, order
 * selection, history deletion, invitation and phone actions, return null instead of an Observable,
 * so callers must test the result before subscribing.
 */
package com.lanvovia.data.home;

import com.alibaba.fastjson.JSON;
import com.lanvovia.data.cache.ObjectCache;
import com.lanvovia.data.common.model.SysJobcatgoryBean;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.home.interactor.HomeInteractor;
import com.lanvovia.data.home.model.ActivityRestBean;
import com.lanvovia.data.home.model.BossListBean;
import com.lanvovia.data.home.model.ConditionSearchBean;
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
import com.lanvovia.data.home.model.IndustryBean;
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

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Observable;

/**
 * 首页数据的缓存来源，以请求地址和参数作为缓存键
 */
public class HomeDiaskSource implements HomeInteractor {
    /**
     * The one store every lookup goes through; it is set once in the constructor and used without
     * a null check, so it must be non-null before any read method runs.
     */
    private final ObjectCache objectCache;

    /**
     * The cache is passed in rather than created here, so whoever builds this source decides which
     * store it reads from.
     */
    public HomeDiaskSource(ObjectCache objectCache) {
        this.objectCache = objectCache;
    }

    /**
     * Example key: the ODD_JOB_LIST_URL text followed by {"page":1} when params holds only page=1;
     * a request for page 2 produces a different string and so a separate entry.
     */
    @Override
    public Observable<JsonResponse<OddJobListBean>> getOddJobListData(HashMap<String, Object> params) {
        return objectCache.getList(HomeUrl.ODD_JOB_LIST_URL + JSON.toJSONString(params), JsonResponse.class, OddJobListBean.class);
    }

    @Override
    public Observable<JsonResponse<OddJobDetailBean>> getOddJobDetailData(String id, HashMap<String, String> params) {
        // No cached copy is looked up for job details; this returns null, and calling subscribe on
        // the result directly would throw a NullPointerException.
        return null;
    }

    @Override
    public Observable<JsonResponse<List<OddJobMarketBean>>> getOddJobMarket(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<JsonResponse<List<OddJobMarketForwardBean>>> getOddJobMarketSend(HashMap<String, String> params) {
        return null;
    }

    /**
     * Selecting an order has no cache entry here and returns null.
     */
    @Override
    public Observable<JsonResponse<String>> selectOrder(HashMap<String, Object> params) {
        return null;
    }

    /**
     * Passes JsonResponse and EmployeeListBean as the wrapper and item types expected in the
     * result, matching the declared return type.
     */
    @Override
    public Observable<JsonResponse<List<EmployeeListBean>>> getListData(HashMap<String, String> params) {
        return objectCache.getList(HomeUrl.EMPPLOYEELIST_URL + JSON.toJSONString(params), JsonResponse.class, EmployeeListBean.class);
    }

    @Override
    public Observable<Boolean> isHasDoingTask(HashMap<String, String> params) {
        // Both doing-task checks, for workers and for bosses, return null rather than a cached
        // Boolean.
        return null;
    }

    @Override
    public Observable<Boolean> isHasDoingTaskBoss(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<JsonResponse<List<DoingTaskOrderDetailBean>>> getDoingTaskDetailList(HashMap<String, String> params) {
        return objectCache.getList(HomeUrl.DOING_TASK_DETAIL_LIST + JSON.toJSONString(params), JsonResponse.class, DoingTaskOrderDetailBean.class);
    }

    /**
     * Params are Object-valued here, so a number and its text form serialize differently, for
     * example {"lat":30.5} versus {"lat":"30.5"}, and land under different keys.
     */
    @Override
    public Observable<JsonResponse<EmployeeTownMapListBean>> getEmployeeTownMapList(HashMap<String, Object> params) {
        return objectCache.getList(HomeUrl.EMPLOYEE_MAPTOWNLIST_URL + JSON.toJSONString(params), JsonResponse.class, EmployeeTownMapListBean.class);
    }

    @Override
    public Observable<JsonResponse<List<HomeMapListBean>>> getHomeWorkMapList(HashMap<String, String> params) {
        return objectCache.getList(HomeUrl.HOME_WORK_MAP_LIST + JSON.toJSONString(params), JsonResponse.class, HomeMapListBean.class);
    }

    @Override
    public Observable<JsonResponse<List<HomeMapBossListBean>>> getHomeBossMapList(HashMap<String, String> params) {
        return objectCache.getList(HomeUrl.HOME_BOSS_MAP_LIST + JSON.toJSONString(params), JsonResponse.class, HomeMapBossListBean.class);
    }

    @Override
    public Observable<JsonResponse<List<HomeMapListBean>>> getOddMarketMapList(HashMap<String, String> params) {
        return objectCache.getList(HomeUrl.ODD_MARKET_MAP_LIST + JSON.toJSONString(params), JsonResponse.class, HomeMapListBean.class);
    }

    @Override
    public Observable<JsonResponse<List<DataBean>>> getBossTaskingList(HashMap<String, String> params) {
        return objectCache.getList(HomeUrl.BOSS_IS_TASKING_LIST + JSON.toJSONString(params), JsonResponse.class, DataBean.class);
    }

    @Override
    public Observable<JsonResponse<List<DataBean>>> getIncBossTaskingList(HashMap<String, String> params) {
        return objectCache.getList(HomeUrl.INC_BOSS_IS_TASKING_LIST + JSON.toJSONString(params), JsonResponse.class, DataBean.class);
    }

    @Override
    public Observable<JsonResponse<List<OddMarketDoingBean>>> getOddMArketTaskingList(HashMap<String, String> params) {
        return objectCache.getList(HomeUrl.ODD_MARKET_TASKING_LIST + JSON.toJSONString(params), JsonResponse.class, OddMarketDoingBean.class);
    }

    @Override
    public Observable<JsonResponse<List<BossListBean>>> getBossDtaList(HashMap<String, String> params) {
        return objectCache.getList(HomeUrl.BOSS_DATA_LIST + JSON.toJSONString(params), JsonResponse.class, BossListBean.class);
    }

    @Override
    public Observable<List<DictionaryBean>> getDictionaryList(HashMap<String, String> params) {
        // Unlike the other reads, this uses the two-argument getList with only the item class,
        // because the declared result is a bare List with no JsonResponse wrapper.
        return objectCache.getList(HomeUrl.DICTIONARY + JSON.toJSONString(params), DictionaryBean.class);
    }

    @Override
    public Observable<JsonResponse<List<HistoryBean>>> getHistoryList(HashMap<String, String> params) {
        return objectCache.getList(HomeUrl.SEARCH_HISTORY + JSON.toJSONString(params), JsonResponse.class, HistoryBean.class);
    }

    @Override
    public Observable<JsonResponse<List<String>>> deletHistory(HashMap<String, String> params) {
        // Nothing is removed from the cache here, so the entry read by getHistoryList stays as it
        // was; the method returns null.
        return null;
    }

    @Override
    public Observable<JsonResponse<List<String>>> getAddJobList(HashMap<String, String> params) {
        return objectCache.getList(HomeUrl.ADD_JOB_CONDITION + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<List<EmployeeListBean>>> getSearchConditionList(HashMap<String, String> params) {
        return objectCache.getList(HomeUrl.GET_JOB_BY_CONDITION + JSON.toJSONString(params), JsonResponse.class, EmployeeListBean.class);
    }

    @Override
    public Observable<JsonResponse<List<JobOrdersInfo>>> jobOrdersInfo(HashMap<String, String> params) {
        return objectCache.getList(HomeUrl.GET_JOB_BY_CONDITION + JSON.toJSONString(params), JsonResponse.class, JobOrdersInfo.class);
    }

    @Override
    public Observable<JsonResponse<String>> subscribeService(HashMap<String, Object> params, String id) {
        // The id is formatted into the SUBSCRIBE_ORDER template first and the params text is
        // appended after it, so id "42" and id "43" give different keys even when params are
        // identical.
        return objectCache.getList(String.format(HomeUrl.SUBSCRIBE_ORDER,id)+ JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<ServiceDetailBean>> serviceDetail(HashMap<String, String> params, String id) {
        return objectCache.getList(String.format(HomeUrl.SERVICE_DETAIL, id) + JSON.toJSONString(params), JsonResponse.class, ServiceDetailBean.class);
    }

    @Override
    public Observable<JsonResponse<List<ServiceShareBean>>> shareService(HashMap<String, String> params) {
        // Sharing a service is not served from cache; returns null.
        return null;
    }

    @Override
    public Observable<JsonResponse<List<HotAreaBean>>> getHotAreaList(HashMap<String, String> params) {
        return objectCache.getList(HomeUrl.GET_HOT_AREA + JSON.toJSONString(params), JsonResponse.class, HotAreaBean.class);
    }

    @Override
    public Observable<JsonResponse<List<ActivityRestBean>>> getActivityRest(HashMap<String, String> params) {
        return objectCache.getList(HomeUrl.GET_ACTIVITY_REST + JSON.toJSONString(params), JsonResponse.class, ActivityRestBean.class);
    }

    @Override
    public Observable<JsonResponse<NearServiceListBean>> getNearServiceList(HashMap<String, Object> params) {
        return objectCache.getList(HomeUrl.NEAR_SERVICE + JSON.toJSONString(params), JsonResponse.class, NearServiceListBean.class);
    }

    @Override
    public Observable<JsonResponse<NearEmployeeBean>> getNearEmployeeList(HashMap<String, Object> params) {
        return objectCache.getList(HomeUrl.NEAR_EMPLOYEE + JSON.toJSONString(params), JsonResponse.class, NearEmployeeBean.class);
    }

    @Override
    public Observable<JsonResponse<NearEmployeeBean>> getInvitingEmployeeHistoryList(HashMap<String, Object> params) {
        return objectCache.getList(HomeUrl.HISTORY_INVITING_EMPLOYEE + JSON.toJSONString(params), JsonResponse.class, NearEmployeeBean.class);
    }

    @Override
    public Observable<JsonResponse<String>> invitingEmployee(HashMap<String, String> params) {
        // Sending an invitation returns null, while the invitation history read above is cached.
        return null;
    }

    @Override
    public Observable<JsonResponse<PreferencePyNewBean>> getPreferenceList(HashMap<String, String> params, String type) {
        // type fills the GETPREFERENCE template, so each preference type gets its own entries;
        // savePreferenceList below returns null and does not change them.
        return objectCache.getList(String.format(HomeUrl.GETPREFERENCE, type) + JSON.toJSONString(params), JsonResponse.class, PreferencePyNewBean.class);
    }

    @Override
    public Observable<JsonResponse<String>> savePreferenceList(HashMap<String, String> params, String type) {
        return null;
    }

    @Override
    public Observable<JsonResponse<JobSearchBean>> getJobSearchHintList(HashMap<String, Object> params) {
        return objectCache.getList(HomeUrl.GET_JOB_SEARCH_LIST + JSON.toJSONString(params), JsonResponse.class, JobSearchBean.class);
    }

    @Override
    public Observable<JsonResponse<JobSearchBean>> getSearchEmployeeList(HashMap<String, Object> params) {
        return objectCache.getList(HomeUrl.GET_JEMPLOYEE_LIST + JSON.toJSONString(params), JsonResponse.class, JobSearchBean.class);
    }

    @Override
    public Observable<JsonResponse<JobSearchBean>> getSearchServiceList(HashMap<String, Object> params) {
        return objectCache.getList(HomeUrl.GET_NEARSERVICE_LIST + JSON.toJSONString(params), JsonResponse.class, JobSearchBean.class);
    }

    @Override
    public Observable<JsonResponse<SysJobcatgoryBean>> getSysHotFindList(HashMap params) {
        // Takes a raw HashMap and keys on CommonUrl.SYS_JOB_CATGORY rather than a HomeUrl address,
        // so it shares entries with any other code that builds the same key from that address.
        return objectCache.getList(CommonUrl.SYS_JOB_CATGORY + JSON.toJSONString(params), JsonResponse.class, SysJobcatgoryBean.class);
    }

    @Override
    public Observable<JsonResponse<IndustryListBean>> getIndustryList(HashMap<String, String> params) {
        return objectCache.getList(HomeUrl.GET_INDUSTRY + JSON.toJSONString(params), JsonResponse.class, IndustryListBean.class);
    }

    @Override
    public Observable<JsonResponse<String>> isSetIndustry(HashMap<String, String> params) {
        return objectCache.getList(HomeUrl.IS_SET_INDUSTRY + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<String>> saveIndustry(HashMap<String, String> params) {
        // Nothing is stored by this call; it only looks up an entry under the SAVE_INDUSTRY
        // address plus the params text.
        return objectCache.getList(HomeUrl.SAVE_INDUSTRY + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<String>> getClassifySubSubscriber(HashMap<String, String> params) {
        return objectCache.getList(HomeUrl.GET_JOBCATEGORY + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<String>> getFiltrateClassifySubSubscriber(HashMap<String, String> params) {
        return objectCache.getList(HomeUrl.GET_ALL_JOBCATEGORY + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<String>> deleteUserPreferenceData(HashMap<String, String> params, String type) {
        // type is formatted in as in getPreferenceList, but DELETE_PREFERENCE is a different
        // template, so this reads a separate key and leaves the preference entry untouched.
        return objectCache.getList(String.format(HomeUrl.DELETE_PREFERENCE, type) + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<SelectCityBean>> getCityList(HashMap<String, String> params) {
        return objectCache.getList(HomeUrl.GET_CITY_LIST + JSON.toJSONString(params), JsonResponse.class, SelectCityBean.class);
    }

    @Override
    public Observable<JsonResponse<EmployeeMapListBean>> getEmployeeMapList(HashMap<String, Object> params) {
        return objectCache.getList(HomeUrl.EMPLOYEE_MAPLIST_URL + JSON.toJSONString(params), JsonResponse.class, EmployeeMapListBean.class);
    }

    @Override
    public Observable<JsonResponse<EmployeeMapInfoBean>> getEmployeeMapCardData(HashMap<String, String> params, String id) {
        // id is formatted into EMPLOYEE_MAP_CARD before the params are appended, so each
        // employee's card is cached under its own key.
        return objectCache.getList(String.format(HomeUrl.EMPLOYEE_MAP_CARD , id) + JSON.toJSONString(params), JsonResponse.class, EmployeeMapInfoBean.class);
    }

    @Override
    public Observable<JsonResponse<String>> CallPhone(HashMap<String, String> params, String id) {
        // Both phone actions, calling and cancelling, return null and do not touch the cache.
        return null;
    }

    @Override
    public Observable<JsonResponse<String>> CancelPhone(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<JsonResponse<List<WorkCardBean>>> getWorkCard(HashMap<String, String> params) {
        // Work cards are not read from the cache; the method returns null.
        return null;
    }
}
