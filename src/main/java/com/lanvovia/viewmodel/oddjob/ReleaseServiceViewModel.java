/*
 * Builds request maps for creating and editing a service listing from a ReleaseOddServiceBean and
 * sends them through OddServer. It also issues delete, put-on-shelf and take-off-shelf requests
 * for a listing by id. Each public action first stores a freshly built subscriber in the inherited
 * mSubscriber field, then calls the matching OddServer method. Each subscriber forwards the String
 * payload to its own success method on ReleaseServicePresenter. releaseService and editService
 * share most of their field mapping, but only releaseService sends ttype, dtype, first_post_type
 * and is_debug.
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
import com.lanvovia.data.oddjob.model.ReleaseOddServiceBean;
import com.lanvovia.data.oddjob.model.ServiceMode;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.ReleaseServicePresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class ReleaseServiceViewModel extends BaseViewModel {
    /**
     * Receives the success callback of every action in this class, one presenter method per
     * action.
     */
    private ReleaseServicePresenter presenter;
    private OddServer oddServer;
    /**
     * Handed to every RXSubscriber built here, so all five request types share it.
     */
    private BasePresenter basePresenter;

    /**
     * mContext is assigned before OddServer is built because the next line reads that field;
     * swapping the two lines would build the server from the field's earlier value. Every ACache
     * lookup in this class also reads through mContext.
     */
    public ReleaseServiceViewModel(Context context, BasePresenter basePresenter, ReleaseServicePresenter presenter) {
        this.mContext = context;
        oddServer = new OddServer(mContext);
        this.presenter = presenter;
        this.basePresenter = basePresenter;
    }

    /**
     * 发布小帮手
     *
     * @param oddServiceBean
     */
    public void releaseService(ReleaseOddServiceBean oddServiceBean) {
        // The map mixes String values with JSON arrays and the integer service_area, so it is
        // typed HashMap<String, Object>.
        HashMap<String, Object> map = new HashMap<>();
        String userid = ACache.get(mContext).getAsString("my_user_id");
        map.put("userid", userid);
        String role = ACache.get(mContext).getAsString("user_role");
        int userrole;
        // A missing or empty cached role counts as 0; a non-numeric role makes Integer.parseInt
        // throw NumberFormatException, and nothing is sent.
        if (TextUtils.isEmpty(role)) {
            userrole = 0;
        } else {
            userrole = Integer.parseInt(role);
        }
        // Employee and hirer roles get client type "0" and every other role gets "1", the same
        // rule as the job release request.
        if (userrole == UserRole.employee.getRole() || userrole == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        map.put("service_title", oddServiceBean.getService_title());//服务标题
        map.put("service_description", oddServiceBean.getService_description());//服务内容
        map.put("self_strength", oddServiceBean.getSelf_strength());//自身优势
        map.put("post_type", oddServiceBean.getPost_type());//工作类型id
        map.put("ttype", oddServiceBean.getTtype());//工作类型0-零工1-兼职2-实习3-小时工4-全职
        map.put("dtype", "");//工作方式0-代班1-招聘2-全日制
        map.put("first_post_type", oddServiceBean.getFirst_post_type());//一级分类ID
        map.put("post_type_name", oddServiceBean.getPost_type_name());//工作类型名称


        // Only entries whose isChecked() is true are sent, each as code (turned into a string by
        // appending "") and value. For example, three modes with only the second checked give a
        // one-element array; with none checked the array is empty but still sent.
        JSONArray serviceModeArray = new JSONArray();
        List<ServiceMode> serviceModes = oddServiceBean.getService_mode();
        if (serviceModes != null && serviceModes.size() > 0) {
            for (int i = 0; i < serviceModes.size(); i++) {
                ServiceMode bean = serviceModes.get(i);
                if (bean.isChecked()) {
                    HashMap<String, String> m = new HashMap<>();
                    m.put("code", bean.getCode() + "");
                    m.put("value", bean.getValue());
                    serviceModeArray.add(m);
                }
            }
        }
        map.put("service_mode", serviceModeArray);//服务形式
        map.put("service_charge", oddServiceBean.getService_charge());//服务价格
        map.put("service_charge_meter_unit", oddServiceBean.getService_charge_meter_unit());//服务计量单位 0-次1-小时2-天3-月4-人5-月均
        // service_area is a fixed 3 and is not read from the bean.
        map.put("service_area", 3);//服务范围
        JSONArray serviceArray = new JSONArray();
        // Service periods go through the same checked-only filter as service modes and end up
        // under service_period.
        List<ServiceMode> servicePeriods = oddServiceBean.getService_period();
        /**
         * 服务时段
         */
        if (servicePeriods != null && servicePeriods.size() > 0) {
            for (int i = 0; i < servicePeriods.size(); i++) {
                ServiceMode bean = servicePeriods.get(i);
                if (bean.isChecked()) {
                    HashMap<String, String> m = new HashMap<>();
                    m.put("code", bean.getCode() + "");
                    m.put("value", bean.getValue());
                    serviceArray.add(m);
                }
            }
        }
        map.put("service_period", serviceArray);//服务时段
        // Each time entry here carries only start_time and end_time, with no work_shift, and list
        // order is kept. A null or empty list sends an empty array.
        JSONArray serviceTimeArray = new JSONArray();
        List<Job_time> postTimesBeans = oddServiceBean.getJob_time();
        if (postTimesBeans != null && postTimesBeans.size() > 0) {
            for (int i = 0; i < postTimesBeans.size(); i++) {
                Job_time bean = postTimesBeans.get(i);
                HashMap<String, String> timemap = new HashMap<>();
                timemap.put("start_time", bean.getStart_time());
                timemap.put("end_time", bean.getEnd_time());
                serviceTimeArray.add(timemap);
            }
        }
        map.put("job_time", serviceTimeArray);//具体工作时间
        map.put("work_address", oddServiceBean.getWork_address());//工作地
        map.put("x_coordinate", oddServiceBean.getX_coordinate());//二维纬度
        map.put("y_coordinate", oddServiceBean.getY_coordinate());//二维经度
        map.put("province_id", oddServiceBean.getProvince_id());
        map.put("province_name", oddServiceBean.getProvince_name());
        map.put("city_id", oddServiceBean.getCity_id());
        map.put("city_name", oddServiceBean.getCity_name());
        map.put("area_id", oddServiceBean.getArea_id());
        map.put("area_name", oddServiceBean.getArea_name());
        map.put("village_id", oddServiceBean.getVillage_id());
        map.put("village_name", oddServiceBean.getVillage_name());

        // is_debug is added only when the cached base_test_url is non-empty and equals the
        // configured test API URL. Its value is 1 for a debuggable build and 0 otherwise.
        if (!TextUtils.isEmpty(ACache.get(mContext).getAsString("base_test_url"))) {
            if (UrlNet.TestUrl.API.getTestUrl().equals(ACache.get(mContext).getAsString("base_test_url"))) {
                map.put("is_debug", isApkDebugable() ? 1 : 0);
            }
        }
        //******图片信息*******
        JSONArray job_image = new JSONArray();
        // Only the url of each image is sent, under service_imgs; a null or empty list gives an
        // empty array.
        List<Job_image> Picttims = oddServiceBean.getService_imgs();
        if (null != Picttims && Picttims.size() > 0) {
            for (int i = 0; i < Picttims.size(); i++) {
                Job_image pict = Picttims.get(i);
                HashMap<String, String> m = new HashMap<>();

                m.put("url", pict.getUrl());
                job_image.add(m);
            }
        }
        map.put("service_imgs", job_image);//服务形象
        map.put("is_bear_service_charge",oddServiceBean.getIs_bear_service_charge());
        // The subscriber is stored before the call, so the reply reaches releaseServiceSuccess.
        mSubscriber = getSub();
        oddServer.releaseService(mSubscriber, map);
    }

    /**
     * 编辑小帮手
     *
     * @param oddServiceBean
     */
    public void editService(ReleaseOddServiceBean oddServiceBean, String serviceId) {
        // Sends the same listing fields as releaseService, except ttype, dtype, first_post_type
        // and is_debug. serviceId names the listing to change and is passed to OddServer
        // separately from the map.
        HashMap<String, Object> map = new HashMap<>();
        String userid = ACache.get(mContext).getAsString("my_user_id");
        map.put("userid", userid);
        String role = ACache.get(mContext).getAsString("user_role");
        int userrole;
        if (TextUtils.isEmpty(role)) {
            userrole = 0;
        } else {
            userrole = Integer.parseInt(role);
        }
        if (userrole == UserRole.employee.getRole() || userrole == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        map.put("service_title", oddServiceBean.getService_title());//服务标题
        map.put("service_description", oddServiceBean.getService_description());//服务内容
        map.put("self_strength", oddServiceBean.getSelf_strength());//自身优势
        map.put("post_type", oddServiceBean.getPost_type());//工作类型id
        map.put("post_type_name", oddServiceBean.getPost_type_name());//工作类型名称
        JSONArray serviceModeArray = new JSONArray();
        List<ServiceMode> serviceModes = oddServiceBean.getService_mode();
        // Same filtering as in releaseService: unchecked modes are dropped and each code is sent
        // as a string.
        if (serviceModes != null && serviceModes.size() > 0) {
            for (int i = 0; i < serviceModes.size(); i++) {
                ServiceMode bean = serviceModes.get(i);
                if (bean.isChecked()) {
                    HashMap<String, String> m = new HashMap<>();
                    m.put("code", bean.getCode() + "");
                    m.put("value", bean.getValue());
                    serviceModeArray.add(m);
                }
            }
        }
        map.put("service_mode", serviceModeArray);//服务形式
        map.put("service_charge", oddServiceBean.getService_charge());//服务价格
        map.put("service_charge_meter_unit", oddServiceBean.getService_charge_meter_unit());//服务计量单位 0-次1-小时2-天3-月4-人5-月均
        map.put("service_area", 3);//服务范围
        JSONArray serviceArray = new JSONArray();
        List<ServiceMode> servicePeriods = oddServiceBean.getService_period();
        /**
         * 服务时段
         */
        if (servicePeriods != null && servicePeriods.size() > 0) {
            for (int i = 0; i < servicePeriods.size(); i++) {
                ServiceMode bean = servicePeriods.get(i);
                if (bean.isChecked()) {
                    HashMap<String, String> m = new HashMap<>();
                    m.put("code", bean.getCode() + "");
                    m.put("value", bean.getValue());
                    serviceArray.add(m);
                }
            }
        }
        map.put("service_period", serviceArray);//服务时段
        JSONArray serviceTimeArray = new JSONArray();
        List<Job_time> postTimesBeans = oddServiceBean.getJob_time();
        // As in releaseService, time entries carry only start and end times.
        if (postTimesBeans != null && postTimesBeans.size() > 0) {
            for (int i = 0; i < postTimesBeans.size(); i++) {
                Job_time bean = postTimesBeans.get(i);
                HashMap<String, String> timemap = new HashMap<>();
                timemap.put("start_time", bean.getStart_time());
                timemap.put("end_time", bean.getEnd_time());
                serviceTimeArray.add(timemap);
            }
        }
        map.put("job_time", serviceTimeArray);//具体工作时间
        map.put("work_address", oddServiceBean.getWork_address());//工作地
        map.put("x_coordinate", oddServiceBean.getX_coordinate());//二维纬度
        map.put("y_coordinate", oddServiceBean.getY_coordinate());//二维经度
        map.put("province_id", oddServiceBean.getProvince_id());
        map.put("province_name", oddServiceBean.getProvince_name());
        map.put("city_id", oddServiceBean.getCity_id());
        map.put("city_name", oddServiceBean.getCity_name());
        map.put("area_id", oddServiceBean.getArea_id());
        map.put("area_name", oddServiceBean.getArea_name());
        map.put("village_id", oddServiceBean.getVillage_id());
        map.put("village_name", oddServiceBean.getVillage_name());
        //******图片信息*******
        JSONArray job_image = new JSONArray();
        List<Job_image> Picttims = oddServiceBean.getService_imgs();
        if (null != Picttims && Picttims.size() > 0) {
            for (int i = 0; i < Picttims.size(); i++) {
                Job_image pict = Picttims.get(i);
                HashMap<String, String> m = new HashMap<>();

                m.put("url", pict.getUrl());
                job_image.add(m);
            }
        }
        map.put("service_imgs", job_image);//服务形象
        map.put("is_bear_service_charge",oddServiceBean.getIs_bear_service_charge());
        // The reply to an edit goes to editServiceSuccess, not to the release callback.
        mSubscriber = getEditSub();
        oddServer.editService(mSubscriber, map, serviceId);
    }

    /**
     * @return true 处于 Debug 模式
     */
    public boolean isApkDebugable() {
        try {
            ApplicationInfo info = mContext.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit; any exception while reading the application info ends
            // in the false return below.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 删除小帮手
     */
    public void deleteService(String blueid) {
        // The map stays empty; the listing is identified only by blueid, which OddServer receives
        // as its own argument.
        HashMap<String, String> map = new HashMap<>();
        mSubscriber = getDeleteSub();
        oddServer.deleteService(mSubscriber, map, blueid);

    }

    /**
     * 在架服务
     */
    public void groundingService(String blueid) {
        // Same shape as deleteService: an empty map, with blueid naming the listing to put on the
        // shelf.
        HashMap<String, String> map = new HashMap<>();
        mSubscriber = getGroundingSub();

        oddServer.groundingService(mSubscriber, map, blueid);
    }

    /**
     * 下架服务
     */
    public void undercarriageService(String blueid) {
        // Same shape again, with blueid naming the listing to take off the shelf; the reply goes
        // to undercarriageServiceSuccess.
        HashMap<String, String> map = new HashMap<>();
        mSubscriber = getUndercarriageSub();

        oddServer.undercarriageService(mSubscriber, map, blueid);
    }

    /**
     * Success subscriber for releaseService: requestNext receives the String payload of the
     * JsonResponse and passes it to releaseServiceSuccess.
     */
    public Subscriber<JsonResponse<String>> getSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String s) {
                presenter.releaseServiceSuccess(s);
            }
        };

    }

    /**
     * Routes the edit reply's String payload to editServiceSuccess.
     */
    public Subscriber<JsonResponse<String>> getEditSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String s) {
                presenter.editServiceSuccess(s);
            }
        };

    }

    /**
     * Routes the delete reply's String payload to deleteServiceSuccess.
     */
    public Subscriber<JsonResponse<String>> getDeleteSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String s) {
                presenter.deleteServiceSuccess(s);
            }
        };

    }

    /**
     * Routes the put-on-shelf reply's String payload to groundingServiceSuccess.
     */
    public Subscriber<JsonResponse<String>> getGroundingSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String s) {
                presenter.groundingServiceSuccess(s);
            }
        };

    }

    /**
     * Routes the take-off-shelf reply's String payload to undercarriageServiceSuccess.
     */
    public Subscriber<JsonResponse<String>> getUndercarriageSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String s) {
                presenter.undercarriageServiceSuccess(s);
            }
        };

    }
}
