/*
 * Uploads a business-licence image for one screen. The constructor creates a UserServer and keeps
 * a shared BasePresenter and a licence presenter. The subscriber built in upHead hands the first
 * bean of a response to that licence presenter.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.lanvovia.data.user.model.UpOkBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.UpBusinessLicensePresenter;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class UpBusinessLicenseViewModel extends BaseViewModel<JsonResponse<List<UpOkBean>>> {

    private final UserServer mServer;
    private BasePresenter basePresenter;
    private UpBusinessLicensePresenter upHeadPresenter;


    public UpBusinessLicenseViewModel(Context mContext, BasePresenter mBasePresenter, UpBusinessLicensePresenter upHeadPresenter) {
        this.basePresenter = mBasePresenter;
        mServer = new UserServer(mContext);
        this.upHeadPresenter = upHeadPresenter;
    }

    public void upBusinessLicense(String base64Str, String userId) {
        HashMap params = new HashMap();
        // The base64 image text goes under the "img" key, and the userId argument is not put into
        // the map.
        params.put("img", base64Str);
        mSubscriber = upHead();
    }

    private Subscriber<JsonResponse<List<UpOkBean>>> upHead() {
        // The shared BasePresenter is passed to RXSubscriber, while requestNext receives the
        // response payload typed as List<UpOkBean>.
        return new RXSubscriber<JsonResponse<List<UpOkBean>>, List<UpOkBean>>(basePresenter) {
            @Override
            public void requestNext(List<UpOkBean> upOkBeans) {
                // Only the first bean is forwarded, and an empty list makes get(0) throw
                // IndexOutOfBoundsException.
                upHeadPresenter.getBusinessLicenseInfo(upOkBeans.get(0));
            }

        };
    }

}
