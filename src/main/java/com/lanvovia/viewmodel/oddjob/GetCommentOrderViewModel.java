/*
 * Requests a list of evaluations linked to a given uid and passes the parsed list of
 * CommentInfoBean to GetCommentOrderPresenter. The map holds a role-based clienttype, the page
 * argument as startindex, a fixed count of 10, the cached access token and the uid. The cached
 * user id goes to OddServer separately. Because the response type wraps a list, the subscriber's
 * requestNext receives the list itself.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.oddjob.model.CommentInfoBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.GetCommentOrderPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;


public class GetCommentOrderViewModel extends BaseViewModel<JsonResponse<List<CommentInfoBean>>> {
    private GetCommentOrderPresenter presenter;
    private OddServer mOddServer;
    private BasePresenter basePresenter;

    public GetCommentOrderViewModel(Context context, BasePresenter basePresenter, GetCommentOrderPresenter presenter) {
        this.presenter = presenter;
        mOddServer = new OddServer(context);
        mContext = context;
        this.basePresenter = basePresenter;
    }

    /**
     * 评价零工信息列表
     *
     * @param page
     */
    public void getCommentOrderList(int page, String uid) {
        HashMap map = new HashMap();
        String role_str = ACache.get(mContext).getAsString("user_role");
        int role = 0;
        if (!TextUtils.isEmpty(role_str))
            role = Integer.parseInt(role_str);
        // This uses the same role rule as the other lists: employee or hirer send 0, and anything
        // else, including a missing role unless one of them has value 0, sends 1.
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        // The page argument is sent as startindex text, so page 2 becomes "2", and the count is
        // fixed at 10.
        map.put("startindex", page + "");
        map.put("count", "10");
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        map.put("uid", uid);
        mSubscriber = getCommentOrderListSub();
        // Two ids reach the server: uid inside the map and the cached my_user_id as a separate
        // argument.
        mOddServer.getCommentOrderList(mSubscriber,map,ACache.get(mContext).getAsString("my_user_id"));
    }

    /**
     * 回调
     *
     * @return
     */
    private Subscriber<JsonResponse<List<CommentInfoBean>>> getCommentOrderListSub() {
        return new RXSubscriber<JsonResponse<List<CommentInfoBean>>, List<CommentInfoBean>>(basePresenter) {
            @Override
            public void requestNext(List<CommentInfoBean> object) {
                // A null presenter drops the result quietly instead of failing.
                if (presenter != null)
                    presenter.getCommentOrderList(object);
            }
        };
    }

}
