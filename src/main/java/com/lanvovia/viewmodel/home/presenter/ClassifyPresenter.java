/*
 * Callback interface that receives a list of ClassifyBaseBean classification results.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.ClassifyBaseBean;

import java.util.List;

public interface ClassifyPresenter {
    void getClassifyListResult(List<ClassifyBaseBean> list);
}
