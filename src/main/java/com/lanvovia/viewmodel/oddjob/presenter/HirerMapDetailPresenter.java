/*
 * One callback receiving a list of HirerMapBean items.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.HirerMapBean;

import java.util.List;

public interface HirerMapDetailPresenter {
    void getOddMap(List<HirerMapBean> hirerMapBeanList);
}
