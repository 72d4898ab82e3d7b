/*
 * Performs operations on an odd-job order: delete, complete, modify, put on shelf and take off
 * shelf. Each public method builds a request map, stores a fresh subscriber in the inherited
 * mSubscriber and calls the matching OddServer method with the job id. Each subscriber ignores the
 * server's string and reports true to the matching OperateOrderPresenter callback. Role-based
 * clienttype is computed the same way in every method except completeOrder, which always sends
 * "1".
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.common.cache.ACache;
import com.lanvovia.data.home.model.AddressBean;
import com.lanvovia.data.oddjob.model.Job_image;
import com.lanvovia.data.oddjob.model.Job_time;
import com.lanvovia.data.oddjob.model.ReleaseOddJobBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.OperateOrderPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class OperateOrderViewModel extends BaseViewModel<JsonResponse<String>> {

    private OddServer mOddServer;
    private OperateOrderPresenter mPresenter;
    private BasePresenter basePresenter;

    public OperateOrderViewModel(Context mContext, BasePresenter presenter, OperateOrderPresenter operateOrderPresenter) {
        this.mPresenter = operateOrderPresenter;
        mOddServer = new OddServer(mContext);
        this.mContext = mContext;
        this.basePresenter = presenter;
    }

    //  删除订单
    public void deleteHirerOrder(String jid) {
        // The delete request carries only clienttype. The user id and token are not added to this
        // map, and the order is identified by jid alone.
        HashMap<String, String> map = new HashMap<>();
        String role = ACache.get(mContext).getAsString("user_role");
        int irole = 0;
        if (!TextUtils.isEmpty(role)) {
            irole = Integer.parseInt(role);
        }
        // The employee or hirer role gives clienttype "0", and anything else gives "1". An empty
        // role leaves irole at 0, and a non-numeric one throws NumberFormatException from
        // Integer.parseInt.
        if (irole == UserRole.employee.getRole() || irole == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        mSubscriber = deleteOrderSub();
        mOddServer.deleteHirerOrder(mSubscriber, map, jid);
    }

    private Subscriber<JsonResponse<String>> deleteOrderSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String nextT) {
                // nextT is ignored, since reaching requestNext is the only success signal passed
                // on. mPresenter is used without a null check here and in every other callback, so
                // an OperateOrderPresenter must be given to the constructor.
                mPresenter.onDeleteOrderSuccess(true);
            }
        };
    }


    //  完成
    public void completeOrder(String jid) {
        HashMap<String, String> map = new HashMap<>();
        // clienttype is fixed at "1" here, regardless of the cached role.
        map.put("clienttype", "1");
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        map.put("job_id", jid);
        mSubscriber = completeOrderSub();
        // The cached user id goes to OddServer as a separate argument rather than into the map,
        // while the job id travels in the map as job_id.
        mOddServer.completeOrder(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<String>> completeOrderSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String nextT) {
                mPresenter.onComleteOrderSuccess(true);
            }
        };
    }


    //  修改订单
    public void modifyHirerOrder(ReleaseOddJobBean bean, String jid) {

        // Values are Objects so that numbers, strings, JSON arrays and address lists can share one
        // map.
        HashMap<String, Object> map = new HashMap<>();

        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));

        String role = ACache.get(mContext).getAsString("user_role");
        int irole = 0;
        if (!TextUtils.isEmpty(role)) {
            irole = Integer.parseInt(role);
        }

        if (irole == UserRole.employee.getRole() || irole == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }


        // Bean fields are sent one by one under their own snake_case names, as the getters return
        // them.
        map.put("contact_wage_type", bean.getContact_wage_type());
        map.put("tip", bean.getTip());
        map.put("company_name", bean.getCompany_name());
        map.put("company_short_name", bean.getCompany_short_name());
        map.put("company_duty", bean.getCompany_duty());
        map.put("contact_name", bean.getContact_name());
        map.put("contact_business", bean.getContact_business());
        map.put("task_title", bean.getTask_title());
        map.put("post_type", bean.getPost_type());
        map.put("post_type_name", bean.getPost_type_name());
        map.put("first_post_type", bean.getFirst_post_type());
        map.put("first_post_type_name", bean.getFirst_post_type_name());
        map.put("recruit_number", bean.getRecruit_number());
        map.put("sex", bean.getSex());

        map.put("cost_accounting_type", bean.getCost_accounting_type());


        map.put("price_wage", bean.getPrice_wage());
        map.put("job_meter_unit_wage", bean.getJob_meter_unit_wage());

        map.put("price_commission", bean.getPrice_commission());
        map.put("job_meter_unit_commission", bean.getJob_meter_unit_commission());
        map.put("start_date", bean.getStart_date());
        map.put("end_date", bean.getEnd_date());
        // Each Job_time becomes a map of start_time, end_time and work_shift inside a fastjson
        // JSONArray. A null or empty list still sends an empty array, so job_time is always
        // present.
        JSONArray jsonArray = new JSONArray();
        if (bean.getJob_time() != null && bean.getJob_time().size() > 0) {
            for (Job_time time : bean.getJob_time()) {
                HashMap<String, String> data = new HashMap<>();
                data.put("start_time", time.getStart_time());
                data.put("end_time", time.getEnd_time());
                data.put("work_shift", time.getWork_shift());
                jsonArray.add(data);
            }
        }
        map.put("job_time", jsonArray);

        // is_strict is sent only when the cost accounting type is not 2 and the wage meter unit is
        // 2. For example, type 1 with unit 2 includes it, while type 2 or unit 1 leaves the key
        // out.
        if (bean.getCost_accounting_type() != 2 && bean.getJob_meter_unit_wage() == 2) {
            map.put("is_strict", bean.getIs_strict());
        }
        map.put("task_description", bean.getTask_description());
        map.put("job_requirement", bean.getJob_requirement());
        map.put("x_coordinate", bean.getX_coordinate());
        map.put("y_coordinate", bean.getY_coordinate());

        map.put("province_id", bean.getProvince_id());
        map.put("province_name", bean.getProvince_name());
        map.put("city_id", bean.getCity_id());
        map.put("city_name", bean.getCity_name());
        map.put("area_id", bean.getArea_id());
        map.put("area_name", bean.getArea_name());
        map.put("village_id", bean.getVillage_id());
        map.put("village_name", bean.getVillage_name());

        map.put("checker", bean.getChecker());
        map.put("checker_phone", bean.getChecker_phone());
        map.put("checker_email", bean.getChecker_email());

        // Images are reduced to objects holding only their url. As with job_time, an empty array
        // is sent when there are none.
        JSONArray jsonarr = new JSONArray();
        if (bean.getJob_imgs() != null && bean.getJob_imgs().size() > 0) {
            for (Job_image img : bean.getJob_imgs()) {
                HashMap<String, String> maps = new HashMap<>();
                maps.put("url", img.getUrl());
                jsonarr.add(maps);
            }
        }
        map.put("job_imgs", jsonarr);


        map.put("is_allow_agent", bean.getIs_allow_agent());
        map.put("is_transfer_check", bean.getIs_transfer_check());
        map.put("is_buy_insurance", bean.getIs_buy_insurance());

        // is_sign is always sent as 0 by this method.
        map.put("is_sign", 0);
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));

        map.put("is_bear_service_charge", bean.getIs_bear_service_charge());

        // Addresses are split by address_index, keeping list order: entries with an empty or null
        // index go to address_list, and the rest go to address_map. For example, indices null, "1"
        // and "" send the "1" entry in address_map and the other two in address_list.
        List<AddressBean> lAddressBean = new ArrayList<>();
        List<AddressBean> rAddressBean = new ArrayList<>();
        // getAddress_list must not return null, since size() is called on it directly.
        if (bean.getAddress_list().size() > 0) {
            for (int i = 0; i < bean.getAddress_list().size(); i++) {
                if (TextUtils.isEmpty(bean.getAddress_list().get(i).getAddress_index())) {
                    rAddressBean.add(bean.getAddress_list().get(i));
                } else {
                    lAddressBean.add(bean.getAddress_list().get(i));
                }

            }
        }
        map.put("address_map",lAddressBean);
        map.put("address_list",rAddressBean);

        mSubscriber = modifyOrderSub();
        mOddServer.modifyHirerOrder(mSubscriber, map, jid);
    }

    private Subscriber<JsonResponse<String>> modifyOrderSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String nextT) {
                mPresenter.onModifyOrderSuccess(true);
            }
        };
    }



    //  上架
    public void groundingHirerOrder(String jid) {
        // Putting an order on the shelf sends only clienttype plus jid, like delete.
        HashMap<String, String> map = new HashMap<>();
        String role = ACache.get(mContext).getAsString("user_role");
        int irole = 0;
        if (!TextUtils.isEmpty(role)) {
            irole = Integer.parseInt(role);
        }
        if (irole == UserRole.employee.getRole() || irole == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }

        mSubscriber = groundingOrderSub();
        mOddServer.groundingHirerOrder(mSubscriber, map, jid);
    }

    private Subscriber<JsonResponse<String>> groundingOrderSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String nextT) {
                mPresenter.onGroundingSuccess(true);
            }
        };
    }


    //  下架
    public void undercarriageHirerOrder(String jid) {
        HashMap<String, String> map = new HashMap<>();

        String role = ACache.get(mContext).getAsString("user_role");
        int irole = 0;
        if (!TextUtils.isEmpty(role)) {
            irole = Integer.parseInt(role);
        }
        // This test is the negation of the one in the other methods, so the mapping is the same:
        // employee or hirer gives "0", and every other role gives "1".
        if (irole != UserRole.employee.getRole() && irole != UserRole.hirer.getRole()) {
            map.put("clienttype", "1");
        } else {
            map.put("clienttype", "0");
        }


        mSubscriber = undercarriageOrderSub();
        mOddServer.undercarriageHirerOrder(mSubscriber, map, jid);
    }

    private Subscriber<JsonResponse<String>> undercarriageOrderSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String nextT) {
                // Take-off success is reported as true, like the other four callbacks.
                mPresenter.onUndercarriageSuccess(true);
            }
        };
    }


}
