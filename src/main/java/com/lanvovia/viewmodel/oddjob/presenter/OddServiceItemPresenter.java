/*
 * One callback receiving a list of OddServiceItemBean items.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.OddServiceItemBean;

import java.util.List;

public interface OddServiceItemPresenter {
    void onOddServiceData(List<OddServiceItemBean> oddServiceItemBeanList);
}
