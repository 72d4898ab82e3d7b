/*
 * Fetches the entries of one dictionary type through HomeServer and forwards the list to
 * DictionaryPresenter. getDictionaryData puts type and isHot into the request map, stores a new
 * subscriber in mSubscriber and starts the call. requestNext is the only hook overridden, and it
 * skips the presenter when none was given.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.DictionaryPresenter;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * 数据字典
 * Loads the entries of one dictionary type, for example "employer.cancel.cause" or "job.type".
 * The interactor emits the bare list, so it reaches the presenter without an envelope.
 */
public class DictionaryViewModel extends BaseViewModel<List<DictionaryBean>> {

    private final HomeServer mServer;
    private BasePresenter basePresenter;
    private DictionaryPresenter presenter;

    public DictionaryViewModel(Context mContext, BasePresenter basePresenter, DictionaryPresenter presenter) {
        this.basePresenter = basePresenter;
        this.presenter = presenter;
        this.mServer = new HomeServer(mContext);
        this.mContext = mContext;
    }

    /**
     * @param type  字典类型
     * @param isHot "1" 只取热门，"0" 全部；可为空
     */
    public void getDictionaryData(String type, String isHot) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        // HashMap accepts null values, so a null isHot is stored under its key as null rather than
        // being left out.
        map.put("isHot", isHot);
        // A new subscriber per call replaces the previous one in mSubscriber.
        mSubscriber = getDictionarySubscriber();
        mServer.getDictionaryList(mSubscriber, map);
    }

    private Subscriber<List<DictionaryBean>> getDictionarySubscriber() {
        return new RXSubscriber<List<DictionaryBean>, List<DictionaryBean>>(basePresenter) {
            @Override
            public void requestNext(List<DictionaryBean> list) {
                // The presenter may be null; in that case the list is dropped and nothing else
                // happens.
                if (presenter != null) {
                    presenter.getDictionary(list);
                }
            }
        };
    }
}
