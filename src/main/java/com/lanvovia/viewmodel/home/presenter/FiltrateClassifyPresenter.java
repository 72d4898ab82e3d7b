/*
 * Callback interface receiving filtered classification results as ClassifyBaseBean items, like
 * ClassifyPresenter.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.ClassifyBaseBean;

import java.util.List;

public interface FiltrateClassifyPresenter {
    void getFiltrateClassifyListResult(List<ClassifyBaseBean> classifyBaseBeans);
}
