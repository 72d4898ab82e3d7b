/*
 * Requests the classification list for a given type and turns the string payload into
 * ClassifyBaseBean objects for FiltrateClassifyPresenter. The server hands back the body as a raw
 * JSON string, so the subscriber parses it with fastjson in two steps before passing a typed list
 * on. The subscriber is stored in mSubscriber before the request is made.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lanvovia.data.home.ClassifyBaseBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.FiltrateClassifyPresenter;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class FiltrateClassifyViewModel extends BaseViewModel<JsonResponse<String>> {
    private final HomeServer mServer;
    private BasePresenter basePresenter;
    private FiltrateClassifyPresenter presenter;

    public FiltrateClassifyViewModel(Context context, BasePresenter basePresenter, FiltrateClassifyPresenter presenter) {
        this.basePresenter = basePresenter;
        mServer = new HomeServer(context);
        this.mContext = context;
        this.presenter = presenter;
    }

    public void getFiltrateClassifyList(String type) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("type", type);
        // isShowHot is always sent as "0", whatever type is requested.
        maps.put("isShowHot", "0");
        // A new subscriber replaces any earlier one in mSubscriber on every call.
        mSubscriber = getFiltrateClassifySubSubscriber();
        mServer.getFiltrateClassifySubSubscriber(mSubscriber, maps);
    }

    private Subscriber<JsonResponse<String>> getFiltrateClassifySubSubscriber() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNext(String json) {
                // The payload is a JSON string whose "list" field holds the category array; if
                // that field is missing, listJson is null and the presenter gets whatever fastjson
                // returns for null.
                String listJson = JSON.parseObject(json).getString("list");
                // The anonymous TypeReference subclass keeps the generic element type at runtime,
                // so fastjson builds ClassifyBaseBean items instead of plain JSON objects.
                ArrayList<ClassifyBaseBean> list = JSON.parseObject(listJson, new TypeReference<ArrayList<ClassifyBaseBean>>() {
                });
                presenter.getFiltrateClassifyListResult(list);
            }
        };
    }
}
