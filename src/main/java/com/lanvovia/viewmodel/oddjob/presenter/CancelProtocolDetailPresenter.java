/*
 * Single callback that receives a whole list of ProtocolCancelDetailBean items at once.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.ProtocolCancelDetailBean;

import java.util.List;

public interface CancelProtocolDetailPresenter {
    void protocolCancelDetail(List<ProtocolCancelDetailBean> protocolCancelDetailBeanList);
}
