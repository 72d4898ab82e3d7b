/*
 * Loads a classification list from HomeServer by type and hot flag, parses the JSON reply with
 * fastjson and hands a list of ClassifyBaseBean to ClassifyPresenter. getClassifyList sends the
 * two strings as given and installs a new subscriber in mSubscriber. The subscriber receives the
 * payload as a raw String and does the parsing itself.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.lanvovia.data.home.ClassifyBaseBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.ClassifyPresenter;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class ClassifyViewModel extends BaseViewModel<JsonResponse<String>> {
    private BasePresenter basePresenter;
    private final HomeServer mServer;
    private ClassifyPresenter presenter;

    public ClassifyViewModel(Context mContext, BasePresenter basePresenter, ClassifyPresenter presenter) {
        this.basePresenter = basePresenter;
        this.mServer = new HomeServer(mContext);
        this.mContext = mContext;
        this.presenter = presenter;
    }


    public void getClassifyList(String type, String isShowHot) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("isShowHot", isShowHot);
        mSubscriber = getClassifySubSubscriber();
        mServer.getFiltrateClassifySubSubscriber(mSubscriber, map);
    }

    private Subscriber<JsonResponse<String>> getClassifySubSubscriber() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String string) {
                // The payload must be a JSON object. Its "list" field is read back as text and
                // parsed a second time into typed beans; the anonymous TypeReference subclass
                // keeps the ArrayList element type, which would otherwise be erased.
                JSONObject jsonObject = JSON.parseObject(string);
                String data = jsonObject.getString("list");
                ArrayList<ClassifyBaseBean> ClassifyList = JSON.parseObject(data
                        , new TypeReference<ArrayList<ClassifyBaseBean>>() {
                        });
                presenter.getClassifyListResult(ClassifyList);
            }
        };
    }



}
