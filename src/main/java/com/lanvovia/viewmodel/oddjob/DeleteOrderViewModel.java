/*
 * Deletes orders and reports the outcome to a DeleteOrderPresenter as a boolean. Each public
 * method builds its own parameter map and takes a fresh subscriber from deleteOrderSub, storing it
 * in mSubscriber. deleteEmployeeOrder sends a business number and a caller-supplied user id
 * through OddServer. The subscriber reads only the first string of the List reply and treats "0"
 * as success.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.oddjob.presenter.DeleteOrderPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * description 删除单个订单
 */
public class DeleteOrderViewModel extends BaseViewModel<JsonResponse<List<String>>> {

    private OddServer mOddServer;
    private DeleteOrderPresenter mPresenter;
    private BasePresenter basePresenter;

    public DeleteOrderViewModel(Context mContext, BasePresenter basePresenter, DeleteOrderPresenter mPresenter) {
        this.mPresenter = mPresenter;
        mOddServer = new OddServer(mContext);
        this.mContext = mContext;
        this.basePresenter = basePresenter;
    }

    /**
     * 雇员删除订单
     *
     * @param businessNumber
     * @param userId
     */
    public void deleteEmployeeOrder(String businessNumber, String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("businessNumber", businessNumber);
        // The user id goes under the key userVo, whereas deleteHirerOrder uses the key userId.
        map.put("userVo", userId);
        mSubscriber = deleteOrderSub();
        mOddServer.deleteEmployeeOrder(mSubscriber, map);
    }

    /**
     * 雇主删除订单
     *
     * @param taskId
     */
    public void deleteHirerOrder(String taskId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("taskId", taskId);
        // Here the user id is read from ACache instead of being passed in by the caller.
        String userId = ACache.get(mContext).getAsString("my_user_id");
        map.put("userId", userId);
        mSubscriber = deleteOrderSub();
    }

    /*方法返回*/
    private Subscriber<JsonResponse<List<String>>> deleteOrderSub() {
        return new RXSubscriber<JsonResponse<List<String>>, List<String>>(basePresenter) {
            @Override
            public void requestNext(List<String> strings) {
                // When mPresenter is null the reply is ignored.
                if (null != mPresenter) {
                    // A null or empty list produces no callback, so the presenter gets no result
                    // at all. Otherwise only element 0 counts: ["0","x"] reports true, and ["1"]
                    // reports false.
                    if (null != strings && strings.size() > 0) {
                        String temp = strings.get(0);
                        if ("0".equals(temp)) {
                            mPresenter.onDeleteOrderSuccess(true);
                        } else {
                            mPresenter.onDeleteOrderSuccess(false);
                        }
                    }
                }
            }
        };
    }
}
