/*
 * Sends a base64 identity-card image to UserServer.UpIdCard and passes the first returned IdCard
 * to UpIdCardPresenter.getIdCardInfo. The shared BasePresenter is handed to the subscriber, and
 * the result callback goes to the ID-card presenter.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.lanvovia.data.user.model.IdCard;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.UpIdCardPresenter;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class UpIdCardViewModel extends BaseViewModel<JsonResponse<List<IdCard>>> {

    private final UserServer mServer;
    private BasePresenter basePresenter;
    private UpIdCardPresenter upIdCardPresenter;

    public UpIdCardViewModel(Context mContext, BasePresenter mBasePresenter, UpIdCardPresenter upIdCardPresenter) {
        this.basePresenter = mBasePresenter;
        mServer = new UserServer(mContext);
        this.upIdCardPresenter = upIdCardPresenter;
    }

    public void upIdCard(String base64Image, String userId) {
        HashMap params = new HashMap();
        // Only the image goes into the request, and the userId argument is not put into the map.
        params.put("base64Image", base64Image);
        // The subscriber is stored in mSubscriber before the server call, which reads that field.
        mSubscriber = upHead();
        mServer.UpIdCard(mSubscriber, params);
    }

    private Subscriber<JsonResponse<List<IdCard>>> upHead() {
        return new RXSubscriber<JsonResponse<List<IdCard>>, List<IdCard>>(basePresenter) {
            @Override
            public void requestNext(List<IdCard> upOkBeans) {
                // Only the first parsed card is used, and an empty list makes get(0) throw
                // IndexOutOfBoundsException.
                upIdCardPresenter.getIdCardInfo(upOkBeans.get(0));
            }

        };
    }

}
