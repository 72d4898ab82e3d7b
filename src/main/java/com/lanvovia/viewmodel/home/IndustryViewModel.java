/*
 * Wraps three server calls about industries: loading the industry list, checking whether the
 * enterprise cached under "entid" has industries set, and saving a chosen set of ids. Each call
 * builds its parameter map from its arguments and ACache values and gets its own RXSubscriber
 * bound to the shared BasePresenter. The list result and the save outcome go to IndustryPresenter.
 * The save outcome is read from the response code in requestNextCode, not from the payload.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.lanvovia.data.home.model.IndustryBean;
import com.lanvovia.data.home.model.IndustryListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.IndustryPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class IndustryViewModel extends BaseViewModel<JsonResponse<List<IndustryBean>>> {

    private final HomeServer mServer;
    private IndustryPresenter industryPresenter;
    private BasePresenter basePresenter;

    public IndustryViewModel(Context context, BasePresenter basePresenter, IndustryPresenter presenter) {
        this.basePresenter = basePresenter;
        mServer = new HomeServer(context);
        industryPresenter = presenter;
        this.mContext = context;
    }

    public void getIndustryList() {
        HashMap<String, String> maps = new HashMap<>();
        // The subscriber is typed for IndustryListBean rather than the class's generic List type,
        // and it is passed directly instead of being stored in mSubscriber.
        mServer.getIndustryList(getIndustryListSub(), maps);
    }

    private Subscriber<JsonResponse<IndustryListBean>> getIndustryListSub() {
        return new RXSubscriber<JsonResponse<IndustryListBean>, IndustryListBean>(basePresenter) {
            @Override
            public void requestNext(IndustryListBean industryListBean) {
                industryPresenter.getIndustryListResult(industryListBean);
            }
        };
    }


    public void isSetIndustry() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("entid", ACache.get(mContext).getAsString("entid"));
        mServer.isSetIndustry(isSetIndustrySub(), maps);
    }

    public void saveIndustry(String ids) {
        HashMap<String, String> maps = new HashMap<>();

        // An empty or missing role falls back to 0. A non-numeric cached value makes
        // Integer.parseInt throw NumberFormatException before any request is sent.
        String role = ACache.get(mContext).getAsString("user_role");
        int userRole;
        if (TextUtils.isEmpty(role)) {
            userRole = 0;
        } else {
            userRole = Integer.parseInt(role);
        }
        // clienttype is "0" for the employee and hirer roles and "1" for any other value,
        // including the fallback 0 unless it equals one of those two roles.
        if (userRole == UserRole.employee.getRole() || userRole == UserRole.hirer.getRole()) {
            maps.put("clienttype", "0");
        } else {
            maps.put("clienttype", "1");
        }
        maps.put("entid", ACache.get(mContext).getAsString("entid"));
        //准备参数
        maps.put("ids", ids);

        // The cached access token travels as an ordinary parameter in the same map.
        maps.put("access_token", ACache.get(mContext).getAsString("access_token"));

        mServer.saveIndustry(saveIndustrySub(), maps);
    }

    private RXSubscriber<JsonResponse<String>, String> saveIndustrySub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {

            @Override
            public void requestNext(String s) {
                LogUtils.e("");

            }

            @Override
            public void requestNextCode(Object code) {
                // The base handling of the code runs before the presenter is notified.
                super.requestNextCode(code);
                //保存结果
                industryPresenter.saveIndustryResult(((String) code).equals("SUCCESS"));
            }
        };
    }

    private RXSubscriber<JsonResponse<String>, String> isSetIndustrySub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String s) {
                JSONObject jsonObject = JSONObject.parseObject(s);
                jsonObject.getBoolean("setting");
            }
        };
    }
}
