/*
 * Fetches one page of ServiceHavePeopleHireBean data for a message type.
 * getServiceHavePeopleHireList builds the paging parameters and stores a new subscriber in the
 * inherited mSubscriber field. It then calls NewsServer with the map and messageType. The
 * subscriber hands the returned bean to the presenter when it is not null.
 */
package com.lanvovia.viewmodel.news;

import android.content.Context;

import com.lanvovia.data.news.model.ServiceHavePeopleHireBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.news.presenter.ServiceHavePeopleHirePresenter;
import com.lanvovia.viewmodel.server.NewsServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class ServiceHavePeopleHireViewModel extends BaseViewModel<JsonResponse<ServiceHavePeopleHireBean>> {

    private BasePresenter basePresenter;
    private final NewsServer newsServer;//这里放在final中
    private ServiceHavePeopleHirePresenter presenter;

    public ServiceHavePeopleHireViewModel(Context context, ServiceHavePeopleHirePresenter view, BasePresenter basePresenter) {
        presenter = view;
        this.basePresenter = basePresenter;
        newsServer = new NewsServer(context);
        mContext = context;
    }

    /**
     * 分页获取有人预约服务列表
     */
    public void getServiceHavePeopleHireList(String messageType,int pageNum) {

        // Values are Objects, so the page number and page size go in as boxed Integers, not as
        // Strings like in the other view models.
        HashMap<String, Object> paramsmap = new HashMap<String, Object>();
        // pageNum is sent unchanged; for example, page 3 gives pagenum 3 with pagesize 10.
        paramsmap.put("pagenum", pageNum);
        paramsmap.put("pagesize", 10);

        //在此处先获取参数，之后通过传参数到Server中，这边是调用，这里使用Subscriber
        mSubscriber = getSub();
        // messageType is a separate argument, not a map entry.
        newsServer.getServiceHavePeopleHireList(mSubscriber, paramsmap,messageType);

    }


    private Subscriber<JsonResponse<ServiceHavePeopleHireBean>> getSub() {

        return new RXSubscriber<JsonResponse<ServiceHavePeopleHireBean>, ServiceHavePeopleHireBean>(basePresenter) {
            @Override
            public void requestNext(ServiceHavePeopleHireBean response) {

                if (presenter != null) {
                    presenter.getServiceHavePeopleHire(response);
                }

            }
        };
    }

}
