/*
 * Callback contract for the client view models. ClientViewModel delivers one ClientBean to
 * getData, and ClientLIstPyViewModel delivers a list of ClientListPyBean to getDataList.
 */
package com.lanvovia.viewmodel.client;

import com.lanvovia.data.wallet.model.ClientBean;
import com.lanvovia.data.wallet.model.ClientListPyBean;

import java.util.List;

public interface ClientPresenter {
    void getData(ClientBean customerBeanList);
    void getDataList(List<ClientListPyBean> clientListBeanList);
}
