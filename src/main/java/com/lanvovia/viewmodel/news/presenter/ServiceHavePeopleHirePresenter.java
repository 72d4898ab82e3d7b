/*
 * ServiceHavePeopleHireViewModel calls this callback with each page's ServiceHavePeopleHireBean.
 */
package com.lanvovia.viewmodel.news.presenter;

import com.lanvovia.data.news.model.ServiceHavePeopleHireBean;

/**
 * 有人预约服务
 */
public interface ServiceHavePeopleHirePresenter {

    void getServiceHavePeopleHire(ServiceHavePeopleHireBean messageList);

}
