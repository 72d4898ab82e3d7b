/*
 * Callbacks that hand back a market job or a hirer, each with a tip amount.
 */
package com.lanvovia.appdlg.home.view;

import com.lanvovia.data.home.model.OddJobMarketBean;
import com.lanvovia.data.oddjob.model.OddHirerBean;

public interface OnTransmitDialogDissmissListener {
    void getGetSend(OddJobMarketBean marketBean, double moneyTip);

    void getGetSendMap(OddHirerBean oddHirerBean, double moneyTip);
}
