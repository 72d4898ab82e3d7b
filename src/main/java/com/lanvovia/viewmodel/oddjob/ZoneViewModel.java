/*
 * Sends list, save and delete requests for address records through an OddServer and passes the
 * replies to a ZonePresenter. Each public request method builds a string map from values cached in
 * ACache, namely the access token and the user role mapped to a client type, plus its own
 * arguments. It then stores a fresh subscriber in the inherited mSubscriber field and hands the
 * subscriber, the map and the cached user id to the server. Replies arrive in that subscriber's
 * requestNext, which calls the matching ZonePresenter method.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.AddrlistBean;
import com.lanvovia.data.oddjob.model.ZoneListDataBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.ZonePresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class ZoneViewModel extends BaseViewModel{
    /**
     * Receives each request's parsed result from requestNext; getSub skips the call when this is
     * null.
     */
    private ZonePresenter presenter;
    /**
     * Given to the delete and save subscribers' RXSubscriber constructor, while the list
     * subscriber is given null instead.
     */
    private BasePresenter basePresenter;
    /**
     * Built once from the context in the constructor, and every request goes through it.
     */
    private final OddServer oddServer;
    public ZoneViewModel(Context mContext,BasePresenter basePresenter,ZonePresenter presenter){
        this.presenter=presenter;
        this.basePresenter=basePresenter;
        this.mContext=mContext;
        oddServer=new OddServer(mContext);
    }

    /**
     * Requests one page of ten items: for example, page 2 sends page_index "2" and page_size "10",
     * and the reply reaches presenter.getZoneList through getSub.
     */
    public void httpZoneList(int page){
        HashMap<String, String> map = new HashMap<>();
        String roleString = ACache.get(mContext).getAsString("user_role");
        // A missing or empty cached role becomes 0, while a non-numeric one makes Integer.parseInt
        // throw NumberFormatException before anything is sent.
        int userrole = TextUtils.isEmpty(roleString) ? 0 : Integer.parseInt(roleString);
        // Employee and hirer roles are sent as client type 0, and every other value is sent as 1.
        if (userrole == UserRole.employee.getRole() || userrole == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        map.put("page_index",page+"");
        map.put("page_size", 10+"");
        // Overwrites the subscriber left by any earlier request, so the field only holds the
        // newest one.
        mSubscriber=getSub();
        // The cached user id travels as a separate argument, not as a map entry.
        oddServer.getZoneList(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    public void addOrSaveZone(AddrlistBean addrlistBean,String id) {
        HashMap<String, String> map = new HashMap<>();
        // With a null or empty id the map has no id key at all.
        if(!TextUtils.isEmpty(id)){
            map.put("id", id);
        }
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        String roleString = ACache.get(mContext).getAsString("user_role");
        // Same role-to-clienttype mapping as in httpZoneList.
        int userrole = TextUtils.isEmpty(roleString) ? 0 : Integer.parseInt(roleString);
        if (userrole == UserRole.employee.getRole() || userrole == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        // Appending "" gives the string form of each coordinate, since the map only holds strings.
        map.put("x_coordinate", addrlistBean.getX_coordinate()+"");
        map.put("y_coordinate", addrlistBean.getY_coordinate()+"");
        // These fields are copied as the getters return them, and HashMap accepts null values, so
        // unset fields are stored as null.
        map.put("province_name", addrlistBean.getProvince_name());
        map.put("city_name", addrlistBean.getCity_name());
        map.put("area_name", addrlistBean.getArea_name());
        map.put("village_name", addrlistBean.getVillage_name());
        map.put("work_address", addrlistBean.getWork_address());
        map.put("privince_id", addrlistBean.getPrivince_id());
        map.put("area_id", addrlistBean.getArea_id());
        map.put("city_id", addrlistBean.getCity_id());
        map.put("village_id", addrlistBean.getVillage_id());
        map.put("tag", addrlistBean.getTag());
        // Calling equals on the literal means a null tag yields is_default 0, as any non-matching
        // tag does.
        if("\u9ed8\u8ba4".equals(addrlistBean.getTag())){
            map.put("is_default", "1");
        }else{
            map.put("is_default", "0");
        }
        map.put("detail_address", addrlistBean.getDetail_address());
        mSubscriber=getAddOrSaveSub();
        oddServer.addOrSaveZone(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    /**
     * The id goes to oddServer.delZone as its own argument, and the map carries only clienttype
     * and access_token.
     */
    public void delZone(String id){
        HashMap<String, String> map = new HashMap<>();
        String roleString = ACache.get(mContext).getAsString("user_role");
        int userrole = TextUtils.isEmpty(roleString) ? 0 : Integer.parseInt(roleString);
        if (userrole == UserRole.employee.getRole() || userrole == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        mSubscriber=getDeleteSub();
        oddServer.delZone(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"),id);
    }


    /**
     * Unlike the delete and save subscribers, this one passes null to RXSubscriber rather than
     * basePresenter.
     */
    private Subscriber<JsonResponse<ZoneListDataBean>> getSub() {
        return new RXSubscriber<JsonResponse<ZoneListDataBean>, ZoneListDataBean>(null) {

            @Override
            public void requestNext(ZoneListDataBean zoneListDataBean) {
                if(presenter!=null){
                    presenter.getZoneList(zoneListDataBean);
                }
            }
        };
    }

    /**
     * Each call builds a new subscriber that forwards the String reply to
     * presenter.deleteZoneSuccess.
     */
    public Subscriber<JsonResponse<String>> getDeleteSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {

            @Override
            public void requestNext(String result) {
                presenter.deleteZoneSuccess(result);
            }
        };
    }

    /**
     * Built the same way as getDeleteSub, but it forwards to presenter.addOrSaveZoneSuccess.
     */
    public Subscriber<JsonResponse<String>> getAddOrSaveSub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {

            @Override
            public void requestNext(String result) {
                presenter.addOrSaveZoneSuccess(result);
            }
        };
    }
}
