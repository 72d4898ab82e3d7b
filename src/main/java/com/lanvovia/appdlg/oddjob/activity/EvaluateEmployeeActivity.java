/*
 * Reuses the evaluation screen for a worker rating the employer. Its readOrder lets the parent
 * fill the sender and defaults first, then changes the target or the source order by bean type.
 */
package com.lanvovia.appdlg.oddjob.activity;

import com.lanvovia.data.oddjob.model.BaseOddDetailBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderItemBean;

import java.io.Serializable;

/**
 * 雇员评价雇主：与EvaluateHirerActivity相同的页面，订单详情中的被评价人换成雇主。
 * 雇员订单列表传来的EmployeeOrderItemBean没有雇主，被评价的雇主由订单号确定。
 */
public class EvaluateEmployeeActivity extends EvaluateHirerActivity {

    @Override
    protected void readOrder(Serializable bean) {
        super.readOrder(bean);
        if (bean instanceof BaseOddDetailBean) {
            BaseOddDetailBean detailBean = (BaseOddDetailBean) bean;
            toid = detailBean.getEmployerId();
            // Replaces the parent's employee target and its client type "0" with the employer id
            // and "1".
            toclienttype = "1";
        } else if (bean instanceof EmployeeOrderItemBean) {
            // 雇员订单列表的一行：只带订单号和岗位名，被评价的雇主由订单确定
            EmployeeOrderItemBean itemBean = (EmployeeOrderItemBean) bean;
            // The parent sets no target for this bean type, so toid and toclienttype keep their
            // initial empty strings.
            sourceId = itemBean.getBusinessNumber();
            sourceTitle = itemBean.getPostName();
        }
    }
}
