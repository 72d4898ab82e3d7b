/*
 * Builds the query for a paged odd-job list from a filter bean and cached user data, sends it
 * through HomeServer, and hands the decoded OddJobListBean to the list presenter. getOddJobList
 * reads the user id and role from ACache, and the role decides the client type and whether
 * location is sent. It copies only the filters that are set, then adds paging, a debug flag and a
 * trimmed version name. getList creates the request's subscriber, which is stored in the inherited
 * mSubscriber field just before the server call, so each request replaces the previous subscriber
 * there.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.common.sys.SystemUtil;
import com.lanvovia.data.home.model.OddJobListBean;
import com.lanvovia.data.model.OddJobListParamsBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.OddJobListPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class OddJobListViewModel  extends BaseViewModel<JsonResponse<OddJobListBean>> {


    private BasePresenter basePresenter;
    private final HomeServer mServer;
    private OddJobListPresenter oddJobListPresenter;


    public OddJobListViewModel(Context mContext, BasePresenter basePresenter, OddJobListPresenter oddJobListPresenter) {
        this.basePresenter = basePresenter;
        this.mContext = mContext;
        this.oddJobListPresenter = oddJobListPresenter;
        mServer = new HomeServer(mContext);
    }

    /**
     * pageindex goes out as "pagenum" and pagesize as "pagesize", both boxed into the Object map.
     * The filter bean must be non-null, because its getters are called without a check.
     */
    public void getOddJobList(int pageindex, int pagesize, OddJobListParamsBean oddJobListBean) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        String user_role = ACache.get(mContext).getAsString("user_role");
        // An empty or missing role becomes 0. A cached role that is not a whole number makes
        // Integer.parseInt throw NumberFormatException before any request is sent.
        int curRole = TextUtils.isEmpty(user_role) ? 0 : Integer.parseInt(user_role);
        // Employees and hirers send client type "0" with coordinates, and enterprises and agents
        // send "1" without them. A role matching none of the four takes the last branch, which
        // sends the same fields as the first.
        if(curRole == UserRole.employee.getRole() || curRole == UserRole.hirer.getRole()) { //员工，招聘人
            map.put("clienttype", "0");
            map.put("x_coordinate", oddJobListBean.getX_coordinate());
            map.put("y_coordinate", oddJobListBean.getY_coordinate());
        } else if(curRole == UserRole.enterprise.getRole() || curRole == UserRole.agent.getRole()) {  //企业，经纪人
            map.put("clienttype", "1");
        } else {
            map.put("clienttype", "0");
            map.put("x_coordinate", oddJobListBean.getX_coordinate());
            map.put("y_coordinate", oddJobListBean.getY_coordinate());
        }
        // Agents default creater_type to "ENTERPRISE". Because HashMap.put replaces an existing
        // value, a non-empty creater_type in the bean below overrides this default.
        if(curRole == UserRole.agent.getRole()){
            map.put("creater_type","ENTERPRISE");
        }
        // String filters are sent only when non-empty, so both "" and null leave the key out. The
        // boxed filters further down are sent whenever they are non-null.
        if (!TextUtils.isEmpty(oddJobListBean.getQuery_text())) {
            map.put("query_text",oddJobListBean.getQuery_text());
        }
        if (!TextUtils.isEmpty(oddJobListBean.getPost_type())) {
            map.put("post_type",oddJobListBean.getPost_type());
        }
        if (!TextUtils.isEmpty(oddJobListBean.getStart_date())) {
            map.put("start_date",oddJobListBean.getStart_date());
        }
        if (!TextUtils.isEmpty(oddJobListBean.getEnd_date())) {
            map.put("end_date",oddJobListBean.getEnd_date());
        }
        if (!TextUtils.isEmpty(oddJobListBean.getProvince_name())) {
            map.put("province_name",oddJobListBean.getProvince_name());
        }
        if (null != oddJobListBean.getAgent_type()) {
            map.put("agent_type",oddJobListBean.getAgent_type());
        }
        if (!TextUtils.isEmpty(oddJobListBean.getCreater_type())) {
            map.put("creater_type",oddJobListBean.getCreater_type());
        }
        if (!TextUtils.isEmpty(oddJobListBean.getSort_field())) {
            map.put("sort_field",oddJobListBean.getSort_field());
        }
        if (!TextUtils.isEmpty(oddJobListBean.getSort_order())) {
            map.put("sort_order",oddJobListBean.getSort_order());
        }
        map.put("pagesize",pagesize);
        map.put("pagenum",pageindex);
        if (null != oddJobListBean.getIs_allow_agent()) {
            map.put("is_allow_agent",oddJobListBean.getIs_allow_agent());
        }
        if (null != oddJobListBean.getRandom()) {
            map.put("random",oddJobListBean.getRandom());
        }
        if (null != oddJobListBean.getSift_online_job()) {
            map.put("sift_online_job",oddJobListBean.getSift_online_job());
        }
        if (null != oddJobListBean.getCost_accounting_type()) {
            map.put("cost_accounting_type",oddJobListBean.getCost_accounting_type());
        }
        if (null != oddJobListBean.getPrice()) {
            map.put("price",oddJobListBean.getPrice());
        }
        if (null != oddJobListBean.getSex()) {
            map.put("sex",oddJobListBean.getSex());
        }
        if (null != oddJobListBean.getIs_buy_insurance()) {
            map.put("is_buy_insurance",oddJobListBean.getIs_buy_insurance());
        }
        // Sent as 1 or 0 from the app's own debuggable flag, not from the user's role.
        map.put("is_show_debug",isApkDebugable()? 1 : 0);
        String version = SystemUtil.getVersionName(mContext);
        // Keeps only the part before the first underscore, e.g. "2.1.0_beta" becomes "2.1.0". A
        // null or empty version name is put into the map unchanged.
        if (!TextUtils.isEmpty(version) && version.contains("_")) {
            version = version.substring(0, version.indexOf("_"));
        }
        map.put("_version", version);
        // The field must be assigned first, because the field itself is what gets passed to the
        // server call on the next line.
        this.mSubscriber = getList();
        mServer.getOddJobList(mSubscriber,map);
    }
    /**
     * 判断当前应用是否是debug状态
     */
    private boolean isApkDebugable() {
        // Tests the FLAG_DEBUGGABLE bit of ApplicationInfo.flags. Any exception while reading it
        // is swallowed and reported as not debuggable.
        try {
            ApplicationInfo info= mContext.getApplicationInfo();
            return (info.flags&ApplicationInfo.FLAG_DEBUGGABLE)!=0;
        } catch (Exception e) {

        }
        return false;
    }


    private Subscriber<JsonResponse<OddJobListBean>> getList() {
        // The second type argument is the payload type that requestNext receives. basePresenter is
        // handed to RXSubscriber, and the result is skipped when the list presenter is null.
        return new RXSubscriber<JsonResponse<OddJobListBean>, OddJobListBean>(basePresenter) {
            @Override
            public void requestNext(OddJobListBean result) {
                if(oddJobListPresenter!=null){
                    oddJobListPresenter.getListData(result);
                }
            }
        };
    }

}
