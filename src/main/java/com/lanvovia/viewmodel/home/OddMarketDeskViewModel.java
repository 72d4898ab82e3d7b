/*
 * Loads the hirer's own odd-market tasks for the desk view in a single request and passes the list
 * to the desk presenter. getOddMarketData sends the cached user id with a fixed status and a fixed
 * page, stores the subscriber from getSub in mSubscriber and calls HomeServer. getSub then
 * delivers the decoded list.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.data.home.model.OddMarketDoingBean;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.home.presenter.OddMarketDeskPresenter;
import com.lanvovia.viewmodel.server.HomeServer;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * 招聘现自己发布的零工市场台面数据
 */
public class OddMarketDeskViewModel extends BaseViewModel {
    private OddMarketDeskPresenter mDeskPresenter;
    private final HomeServer mHomeServer;
    /**
     * Declared in this class, so the constructor and getOddMarketData read and write this field
     * rather than any inherited context.
     */
    private Context mContext;


    public OddMarketDeskViewModel(Context context, OddMarketDeskPresenter deskPresenter) {
        this.mDeskPresenter = deskPresenter;
        this.mHomeServer = new HomeServer(context);
        this.mContext = context;
    }

    public void getOddMarketData() {
        HashMap<String,String> map = new HashMap<>();
        map.put("userId", ACache.get(mContext).getAsString("my_user_id"));//用户id
        map.put("status","20"); //状态
        // Only this first page is ever requested, so at most 200 tasks reach the presenter.
        map.put("pageSize","200"); //每页条数
        map.put("pageIndex","0"); //页码，0开始
        this.mSubscriber = getSub();
        mHomeServer.getOddMarketTaskingList(mSubscriber,map);

    }


    private Subscriber<List<OddMarketDoingBean>> getSub() {
        // The stream type is the bare list rather than a JsonResponse wrapper, and null is passed
        // where the other view models pass a BasePresenter. The desk presenter is called without a
        // null check.
        return new RXSubscriber<List<OddMarketDoingBean>,List<OddMarketDoingBean>>(null) {
            @Override
            public void requestNext(List<OddMarketDoingBean> result) {
                mDeskPresenter.getHirerDesk(result);
            }
        };

    }



}
