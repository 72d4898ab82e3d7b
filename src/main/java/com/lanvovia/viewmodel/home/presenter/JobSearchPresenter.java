/*
 * Callback interface that receives one JobSearchBean of search hints.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.JobSearchBean;

public interface JobSearchPresenter {
    void getJobSearchHintList(JobSearchBean homeRecommendBeen);
}
