/*
 * Turns a ReleaseOddJobBean into a flat request map and submits it through OddServer to publish a
 * job posting, then hands the server's list-of-strings reply to a ReleaseJobPresenter. releaseJob
 * reads the user id, role, access token and test-URL setting from ACache for the stored context.
 * It then copies the bean's contact, job, pay, schedule, address, checker and image fields into
 * the map and attaches a subscriber built by getReleaseJOb. On success the subscriber passes the
 * data to mReleaseJobPresenter, while basePresenter goes to the RXSubscriber base.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.common.cache.ACache;
import com.lanvovia.data.UrlNet;
import com.lanvovia.data.oddjob.model.Job_image;
import com.lanvovia.data.oddjob.model.Job_time;
import com.lanvovia.data.oddjob.model.ReleaseOddJobBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.ReleaseJobPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class ReleaseJobViewModel extends BaseViewModel<JsonResponse<List<String>>> {
    /**
     * Network gateway built from the constructor's context; releaseJob sends its request through
     * it.
     */
    private final OddServer mOddServer;
    private Context mContext;
    private ReleaseJobPresenter mReleaseJobPresenter;
    private BasePresenter basePresenter;

    public ReleaseJobViewModel(Context mContext, ReleaseJobPresenter mReleaseJobPresenter, BasePresenter basePresenter) {
        this.mReleaseJobPresenter = mReleaseJobPresenter;
        this.basePresenter = basePresenter;
        mOddServer = new OddServer(mContext);
        this.mContext = mContext;
    }

    /**
     * Builds the whole request in one pass and calls a getter on the bean for every field, so a
     * null bean throws NullPointerException before anything is sent.
     */
    public void releaseJob(ReleaseOddJobBean releaseOddJobBean) {
        HashMap<String, Object> map = new HashMap<>();
        String userid = ACache.get(mContext).getAsString("my_user_id");
        map.put("userid", userid);
        String role = ACache.get(mContext).getAsString("user_role");
        int userrole;
        // A missing or empty cached role counts as 0; a non-numeric role makes Integer.parseInt
        // throw NumberFormatException out of this method, and no request is sent.
        if (TextUtils.isEmpty(role)) {
            userrole = 0;
        } else {
            userrole = Integer.parseInt(role);
        }
        // Employee and hirer roles are sent as client type "0" and every other role as "1". The
        // fallback role 0 lands in "1" unless 0 equals one of those two role values.
        if (userrole == UserRole.employee.getRole() || userrole == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        //****** 联系人信息 *******
//        company_name	雇主公司名称
//        company_duty	雇主公司岗位
//        contact_name	联系人称呼
//        contact_business	联系人电话 手机或者固话
        map.put("contact_wage_type", releaseOddJobBean.getContact_wage_type());//是否要求工资卡
        map.put("tip", releaseOddJobBean.getTip());
        map.put("company_name", releaseOddJobBean.getCompany_name());
        map.put("company_short_name", releaseOddJobBean.getCompany_short_name());
        map.put("company_duty", releaseOddJobBean.getCompany_duty());
        map.put("contact_name", releaseOddJobBean.getContact_name());
        map.put("contact_business", releaseOddJobBean.getContact_business());
        //******一款工作 ******
        map.put("task_title", releaseOddJobBean.getTask_title());
        map.put("ttype",releaseOddJobBean.getTtype());//0-零工1-兼职2-实习3-小时工4-全职
        // dtype is always sent as an empty string, whatever the bean holds.
        map.put("dtype", "");//dtype-用工方式 0-代班1-招聘2-全日制
        map.put("must_to_addr",releaseOddJobBean.getMust_to_addr());


        // The four category fields are added together, and only when post_type is non-empty;
        // otherwise none of them is in the map.
        if (!TextUtils.isEmpty(releaseOddJobBean.getPost_type())) {
            map.put("post_type", releaseOddJobBean.getPost_type());
            map.put("post_type_name", releaseOddJobBean.getPost_type_name());
            map.put("first_post_type", releaseOddJobBean.getFirst_post_type());
            map.put("first_post_type_name", releaseOddJobBean.getFirst_post_type_name());
        }

        map.put("recruit_number",releaseOddJobBean.getRecruit_number());
        map.put("sex", releaseOddJobBean.getSex());
        map.put("cost_accounting_type", releaseOddJobBean.getCost_accounting_type());//0-按件1-工时2-佣金

        map.put("price_wage", releaseOddJobBean.getPrice_wage());//工资单价
        map.put("job_meter_unit_wage", releaseOddJobBean.getJob_meter_unit_wage());//工资计量单位 0元/件 1元/月 2元/天 3元/周 4元/天 5元/时
        map.put("price_commission", releaseOddJobBean.getPrice_commission());//佣金单价
        map.put("job_meter_unit_commission", releaseOddJobBean.getJob_meter_unit_commission());//佣金计量单位 0元/件 1元/月 2元/天 3元/周 4元/天 5元/时
        map.put("start_date", releaseOddJobBean.getStart_date());
        map.put("end_date", releaseOddJobBean.getEnd_date());
        // Each schedule entry becomes a map of start_time, end_time and work_shift, kept in list
        // order. A null or empty list still sends an empty JSON array, so the job_time key is
        // always present.
        JSONArray job_time = new JSONArray();
        List<Job_time> postTimesBeans = releaseOddJobBean.getJob_time();
        if (postTimesBeans != null && postTimesBeans.size() > 0) {
            for (int i = 0; i < postTimesBeans.size(); i++) {
                Job_time bean = postTimesBeans.get(i);
                HashMap<String, String> timemap = new HashMap<>();
                timemap.put("start_time", bean.getStart_time());
                timemap.put("end_time", bean.getEnd_time());
                timemap.put("work_shift", bean.getWork_shift());
                job_time.add(timemap);
            }
        }
        map.put("job_time", job_time);//每天工作时长1-n条

        // is_strict is sent only when pay is not by commission (type 2) and the wage unit is 2.
        // For example, cost type 1 with unit 2 includes it, while cost type 2 leaves it out
        // whatever the unit.
        if (releaseOddJobBean.getCost_accounting_type() != 2 && releaseOddJobBean.getJob_meter_unit_wage() == 2) {
            map.put("is_strict", releaseOddJobBean.getIs_strict());//工时的时候  是否只能周六周日 0-不是（可以周一至周五）1-只能周六周日（周一至周五不可报名）
        }
        //*******详细工作信息*******
        map.put("task_description", releaseOddJobBean.getTask_description());//工作内容
        map.put("job_requirement", releaseOddJobBean.getJob_requirement());//要求资质

        map.put("address_list", releaseOddJobBean.getAddress_list());//补充说明


        //***** 地址信息**********
        map.put("work_address", releaseOddJobBean.getWork_address());//工作地
        map.put("detail_address", releaseOddJobBean.getDetail_address());//详细地址
        map.put("x_coordinate", releaseOddJobBean.getX_coordinate());//二维纬度
        map.put("y_coordinate", releaseOddJobBean.getY_coordinate());//二维经度

        map.put("province_id", releaseOddJobBean.getProvince_id());
        map.put("province_name", releaseOddJobBean.getProvince_name());
        map.put("city_id", releaseOddJobBean.getCity_id());
        map.put("city_name", releaseOddJobBean.getCity_name());
        map.put("area_id", releaseOddJobBean.getArea_id());
        map.put("area_name", releaseOddJobBean.getArea_name());
        map.put("village_id", releaseOddJobBean.getVillage_id());
        map.put("village_name", releaseOddJobBean.getVillage_name());

        //*****  审核人联系方式 ******
        map.put("checker", releaseOddJobBean.getChecker());
        map.put("checker_phone", releaseOddJobBean.getChecker_phone());
        map.put("checker_email", releaseOddJobBean.getChecker_email());
        //******图片信息*******
        JSONArray job_image = new JSONArray();
        List<Job_image> Picttims = releaseOddJobBean.getJob_imgs();
        if (null != Picttims && Picttims.size() > 0) {
            for (int i = 0; i < Picttims.size(); i++) {
                Job_image pict = Picttims.get(i);
                HashMap<String, String> m = new HashMap<>();

                m.put("url", pict.getUrl());
                job_image.add(m);
            }
        }
        map.put("job_imgs", job_image);
        map.put("is_allow_agent",releaseOddJobBean.getIs_allow_agent());//是否允许代班 0-否 1-是
        map.put("is_transfer_check",releaseOddJobBean.getIs_transfer_check());//是否速看发放 0-否 1-是
        map.put("is_buy_insurance",releaseOddJobBean.getIs_buy_insurance());//是否代买保险 0-否 1-是
        // Clock-in is fixed at 0 here and is not read from the bean.
        map.put("is_sign", 0);//是否打卡
        //*********是否在测试环境*************/
        if (!TextUtils.isEmpty(ACache.get(mContext).getAsString("base_test_url"))) {
            if (UrlNet.TestUrl.API.getTestUrl().equals(ACache.get(mContext).getAsString("base_test_url"))) {
                map.put("is_debug", isApkDebugable() ? 1 : 0);
            }
        }
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));//access_token
        map.put("is_bear_service_charge",releaseOddJobBean.getIs_bear_service_charge());
        // A fresh subscriber is stored in the inherited mSubscriber field before the request
        // starts, replacing whatever an earlier call left there.
        mSubscriber = getReleaseJOb();
        mOddServer.getReleaseJob(mSubscriber, map);
    }

    /**
     * @return true 处于 Debug 模式
     */
    public boolean isApkDebugable() {
        try {
            ApplicationInfo info = mContext.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit of the application flags; any exception while reading
            // them falls through to the false return below.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Builds a new subscriber for each request. requestNext receives the unwrapped List<String>
     * payload of the JsonResponse and forwards it unchanged to
     * mReleaseJobPresenter.ReleaseJobData.
     */
    private Subscriber<JsonResponse<List<String>>> getReleaseJOb() {
        return new RXSubscriber<JsonResponse<List<String>>, List<String>>(basePresenter) {
            @Override
            public void requestNext(List<String> s) {
                mReleaseJobPresenter.ReleaseJobData(s);
            }
        };
    }
}
