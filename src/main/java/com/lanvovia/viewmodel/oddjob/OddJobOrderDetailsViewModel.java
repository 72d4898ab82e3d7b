/*
 * Loads the details of one odd-job order for the presenter. OddJobOrderDetailsData builds a form
 * map from the cached user id, role and access token, and sends it with the order identifier
 * through OddServer. The subscriber from getSub receives the decoded OddJobOrderDetailsBean and
 * forwards it to OddJobOrderDetailsPresenter. basePresenter is only handed on to that subscriber.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.OddJobOrderDetailsBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.OddJobOrderDetailsPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class OddJobOrderDetailsViewModel extends BaseViewModel<JsonResponse<OddJobOrderDetailsBean>> {

    private final OddServer mOddServer;
    private OddJobOrderDetailsPresenter presenter;
    private Context mContext;
    private BasePresenter basePresenter;

    public OddJobOrderDetailsViewModel(Context mContext, OddJobOrderDetailsPresenter oddJobOrderDetailsPresenter, BasePresenter basePresenter) {
        this.presenter = oddJobOrderDetailsPresenter;
        mOddServer = new OddServer(mContext);
        this.mContext = mContext;
        this.basePresenter=basePresenter;
    }



    public void OddJobOrderDetailsData(String str){
        //  副业-详情
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        String role = ACache.get(mContext).getAsString("user_role");
        // An empty or absent cached role leaves irole at 0. A non-numeric role makes
        // Integer.parseInt throw NumberFormatException before any request is sent.
        int irole = 0;
        if(!TextUtils.isEmpty(role)){
            irole = Integer.parseInt(role);
        }
        // clienttype is "0" when the role equals the employee or hirer value and "1" otherwise;
        // for example, a cached role that matches neither gives "1".
        if(irole == UserRole.employee.getRole() || irole == UserRole.hirer.getRole()){
            map.put("clienttype","0");
        }else{
            map.put("clienttype","1");
        }
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        // Each call replaces the subscriber held in the inherited mSubscriber before the request
        // starts.
        mSubscriber=getSub();
        mOddServer.OddJobOrderDetailsData(mSubscriber,map,str);

    }



    private Subscriber<JsonResponse<OddJobOrderDetailsBean>> getSub() {
        return new RXSubscriber<JsonResponse<OddJobOrderDetailsBean>, OddJobOrderDetailsBean>(basePresenter) {
            @Override
            public void requestNext(OddJobOrderDetailsBean nextT) {
                // Results are dropped when no details presenter was supplied to the constructor.
                if (presenter != null) {
                    presenter.getOddJobOrderDetailsData(nextT);
                }
            }
        };
    }


}
