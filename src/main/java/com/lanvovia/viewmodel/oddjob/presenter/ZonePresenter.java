package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.ZoneListDataBean;

/**
 * Receives the results of listing, saving and deleting service zones.
 */
public interface ZonePresenter {
    void getZoneList(ZoneListDataBean listDataBean);

    void addOrSaveZoneSuccess(String id);

    void deleteZoneSuccess(String message);
}
