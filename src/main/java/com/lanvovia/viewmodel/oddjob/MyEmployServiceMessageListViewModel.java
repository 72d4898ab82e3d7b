/*
 * Fetches one page of the employee-side service notification list from OddServer and forwards the
 * parsed bean to the presenter. The request map carries the page number, a fixed page size of 10
 * and a clienttype chosen from the cached role. The cached user id goes to the server as a
 * separate argument, and the result arrives through an RXSubscriber bound to the BasePresenter.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.MyEmployServiceMessageListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.MyEmployServiceMessageListPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class MyEmployServiceMessageListViewModel extends BaseViewModel<JsonResponse<MyEmployServiceMessageListBean>> {

    private final OddServer mOddServer;
    private MyEmployServiceMessageListPresenter presenter;
    /**
     * Declared here rather than inherited, so this class's reads of mContext use the value set by
     * its own constructor.
     */
    private Context mContext;
    private BasePresenter basePresenter;

    public MyEmployServiceMessageListViewModel(Context context, MyEmployServiceMessageListPresenter presenter, BasePresenter base) {
        this.presenter = presenter;
        mOddServer = new OddServer(context);
        this.mContext = context;
        this.basePresenter = base;
    }

    /**
     * 获取我的雇员版的服务通知列表
     *
     * @param pageNumber 页码
     */
    public void getMyEmployServiceMessageList(int pageNumber) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pagenum", pageNumber);
        map.put("pagesize", 10);
        String userRole = ACache.get(mContext).getAsString("user_role");
        // An empty cached role is treated as 0, and employee or hirer roles map to clienttype 0,
        // everything else to 1.
        int roleInt = TextUtils.isEmpty(userRole)? 0: Integer.parseInt(userRole);
        if (roleInt == UserRole.employee.getRole() || roleInt == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");//操作人，0-雇主，1-雇员
        } else {
            map.put("clienttype", "1");//操作人，0-雇主，1-雇员
        }

        mSubscriber = getSub();

        mOddServer.getMyEmployServiceMessageList(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<MyEmployServiceMessageListBean>> getSub() {
        return new RXSubscriber<JsonResponse<MyEmployServiceMessageListBean>, MyEmployServiceMessageListBean>(basePresenter) {
            @Override
            public void requestNext(MyEmployServiceMessageListBean model) {
                // A null presenter means the result is dropped silently.
                if (presenter != null)
                    presenter.getMyEmployServiceMessageList(model);
            }
        };
    }

}
