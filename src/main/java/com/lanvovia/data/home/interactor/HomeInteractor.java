/*
 * Declares the home package's data operations as RxJava 1 Observables over the model beans. Each
 * method takes a HashMap of request values, a few also take an id string, and all but three emit a
 * JsonResponse that wraps the payload bean or list. isHasDoingTask and isHasDoingTaskBoss emit a
 * bare Boolean and getDictionaryList a bare list, so those three return no response envelope.
 * Several beans are shared by more than one call, so changing a bean's fields changes every call
 * that emits it.
 */
package com.lanvovia.data.home.interactor;

import com.lanvovia.data.common.model.SysJobcatgoryBean;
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

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Observable;

/**
 * Home data requests. HomeSource answers them from the network and HomeDiaskSource from the
 * object cache; HomeFactory picks one per call.
 */
public interface HomeInteractor {

    /**
     * The map values are Object here and in the other HashMap<String, Object> methods, so numbers
     * and other non-string values can be passed; most methods accept String values only.
     */
    Observable<JsonResponse<OddJobListBean>> getOddJobListData(HashMap<String, Object> map);

    /**
     * The only method that takes its id before the map; the others with a separate id string
     * (orderId, serviceId, signWorkinfoId, id, workInfoId, recordId) put the map first.
     */
    Observable<JsonResponse<OddJobDetailBean>> getOddJobDetailData(String id, HashMap<String, String> map);

    Observable<JsonResponse<List<OddJobMarketBean>>> getOddJobMarket(HashMap<String, String> map);

    Observable<JsonResponse<List<OddJobMarketForwardBean>>> getOddJobMarketSend(HashMap<String, String> map);

    Observable<JsonResponse<String>> selectOrder(HashMap<String, Object> map);

    /**
     * Emits EmployeeListBean lists, as getSearchConditionList does, so both calls share that
     * bean's shape.
     */
    Observable<JsonResponse<List<EmployeeListBean>>> getListData(HashMap<String, String> map);

    /**
     * Emits a bare Boolean rather than a JsonResponse, so no response envelope reaches
     * subscribers; isHasDoingTaskBoss has the same shape.
     */
    Observable<Boolean> isHasDoingTask(HashMap<String, String> map);

    Observable<Boolean> isHasDoingTaskBoss(HashMap<String, String> map);

    Observable<JsonResponse<List<DoingTaskOrderDetailBean>>> getDoingTaskDetailList(HashMap<String, String> params);

    Observable<JsonResponse<EmployeeTownMapListBean>> getEmployeeTownMapList(HashMap<String, Object> map);

    /**
     * getHomeWorkMapList and getOddMarketMapList both emit HomeMapListBean lists, while the boss
     * map call uses HomeMapBossListBean.
     */
    Observable<JsonResponse<List<HomeMapListBean>>> getHomeWorkMapList(HashMap<String, String> map);

    Observable<JsonResponse<List<HomeMapBossListBean>>> getHomeBossMapList(HashMap<String, String> map);

    Observable<JsonResponse<List<HomeMapListBean>>> getOddMarketMapList(HashMap<String, String> map);

    /**
     * This call and getIncBossTaskingList emit the same DataBean list type.
     */
    Observable<JsonResponse<List<DataBean>>> getBossTaskingList(HashMap<String, String> map);

    Observable<JsonResponse<List<DataBean>>> getIncBossTaskingList(HashMap<String, String> map);

    Observable<JsonResponse<List<OddMarketDoingBean>>> getOddMArketTaskingList(HashMap<String, String> map);

    Observable<JsonResponse<List<BossListBean>>> getBossDtaList(HashMap<String, String> map);

    /**
     * Emits the list itself, with no JsonResponse around it.
     */
    Observable<List<DictionaryBean>> getDictionaryList(HashMap<String, String> map);

    Observable<JsonResponse<List<HistoryBean>>> getHistoryList(HashMap<String, String> map);

    /**
     * Emits a JsonResponse of a String list, the same payload type as getAddJobList.
     */
    Observable<JsonResponse<List<String>>> deletHistory(HashMap<String, String> map);

    Observable<JsonResponse<List<String>>> getAddJobList(HashMap<String, String> map);

    Observable<JsonResponse<List<EmployeeListBean>>> getSearchConditionList(HashMap<String, String> map);

    Observable<JsonResponse<List<JobOrdersInfo>>> jobOrdersInfo(HashMap<String, String> map);

    Observable<JsonResponse<String>> subscribeService(HashMap<String, Object> map, String orderId);

    Observable<JsonResponse<ServiceDetailBean>> serviceDetail(HashMap<String, String> map, String serviceId);

    Observable<JsonResponse<List<ServiceShareBean>>> shareService(HashMap<String, String> map);

    Observable<JsonResponse<List<HotAreaBean>>> getHotAreaList(HashMap<String, String> map);

    Observable<JsonResponse<List<ActivityRestBean>>> getActivityRest(HashMap<String, String> map);

    Observable<JsonResponse<NearServiceListBean>> getNearServiceList(HashMap<String, Object> map);

    /**
     * getNearEmployeeList and getInvitingEmployeeHistoryList both emit NearEmployeeBean, so a
     * change to that bean affects both calls.
     */
    Observable<JsonResponse<NearEmployeeBean>> getNearEmployeeList(HashMap<String, Object> map);

    Observable<JsonResponse<NearEmployeeBean>> getInvitingEmployeeHistoryList(HashMap<String, Object> map);

    Observable<JsonResponse<String>> invitingEmployee(HashMap<String, String> map);

    Observable<JsonResponse<PreferencePyNewBean>> getPreferenceList(HashMap<String, String> map, String signWorkinfoId);

    Observable<JsonResponse<String>> savePreferenceList(HashMap<String, String> map, String signWorkinfoId);

    /**
     * This method and the two searches below all emit JobSearchBean.
     */
    Observable<JsonResponse<JobSearchBean>> getJobSearchHintList(HashMap<String, Object> map);

    Observable<JsonResponse<JobSearchBean>> getSearchEmployeeList(HashMap<String, Object> map);

    Observable<JsonResponse<JobSearchBean>> getSearchServiceList(HashMap<String, Object> map);

    /**
     * Takes a raw HashMap, so neither key nor value types are checked at compile time, unlike
     * every other method here.
     */
    Observable<JsonResponse<SysJobcatgoryBean>> getSysHotFindList(HashMap map);

    Observable<JsonResponse<IndustryListBean>> getIndustryList(HashMap<String, String> map);

    Observable<JsonResponse<String>> isSetIndustry(HashMap<String, String> map);

    Observable<JsonResponse<String>> saveIndustry(HashMap<String, String> map);

    Observable<JsonResponse<String>> getClassifySubSubscriber(HashMap<String, String> map);

    Observable<JsonResponse<String>> getFiltrateClassifySubSubscriber(HashMap<String, String> map);

    Observable<JsonResponse<String>> deleteUserPreferenceData(HashMap<String, String> map, String id);

    Observable<JsonResponse<SelectCityBean>> getCityList(HashMap<String, String> map);

    Observable<JsonResponse<EmployeeMapListBean>> getEmployeeMapList(HashMap<String, Object> map);

    Observable<JsonResponse<EmployeeMapInfoBean>> getEmployeeMapCardData(HashMap<String, String> map, String workInfoId);

    Observable<JsonResponse<String>> CallPhone(HashMap<String, String> map, String recordId);

    /**
     * Takes only the map, while CallPhone also takes a recordId.
     */
    Observable<JsonResponse<String>> CancelPhone(HashMap<String, String> map);

    Observable<JsonResponse<List<WorkCardBean>>> getWorkCard(HashMap<String, String> map);
}
