/*
 * Three callbacks: two receive a WaitPayBean and the third a BatchPayBean, each through its own
 * method.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.BatchPayBean;
import com.lanvovia.data.oddjob.model.WaitPayBean;

public interface EmployeeWaitPayPresenter {
    void getEmployeeOddList(WaitPayBean waitPayBean);
    void toPay(BatchPayBean data);
    void ChangePriceSuc(WaitPayBean waitPayBean);
}
