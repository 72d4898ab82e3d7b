/*
 * Collects enterprise profile fields for a user into a map. Most keys match the parameter names.
 * It also prepares a subscriber that hands the first string of a list response to
 * IncUpdateUserPresenter.incUpdateUserInfo.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.IncUpdateUserPresenter;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 描述： 完善用户信息的ViewModel
 */
public class IncUpdateUserInfoViewModel extends BaseViewModel<JsonResponse<List<String>>> {

    private final UserServer mServer;
    private IncUpdateUserPresenter updateUserPresenter;

    public IncUpdateUserInfoViewModel(Context context, IncUpdateUserPresenter updateUserPresenter) {
        this.mServer = new UserServer(context);
        this.updateUserPresenter = updateUserPresenter;
    }

    /**
     * @描述： 更新用户详细信息
     */
    public void incUpUser(String userId, String shortName, String enterpriseNature, String enterpriseNatureName, String industry,
                          String name, String corporateRepresentative, String registrationNumber, String address, String businessTerm,
                          String officeAddress, String description, String contact, String enterpriseEmail, String contactTelephone) {

        // This is a raw HashMap, so keys and values are not type-checked; every value put below is
        // a String.
        HashMap map = new HashMap<>();
        map.put("userId", userId);
        map.put("shortName", shortName);
        map.put("enterpriseNature", enterpriseNature);
        map.put("enterpriseNatureName", enterpriseNatureName);
        map.put("industry", industry);
        map.put("name", name);
        map.put("corporateRepresentative", corporateRepresentative);
        map.put("registrationNumber", registrationNumber);
        map.put("address", address);
        map.put("businessTerm", businessTerm);
        map.put("officeAddress", officeAddress);
        map.put("description", description);
        map.put("contact", contact);

        map.put("enterpriseEmail", enterpriseEmail);
        // contactTel is always set to an empty string; the caller's number goes under
        // contactTelephone instead.
        map.put("contactTel", "");
        map.put("contactTelephone", contactTelephone);

        // Both document fields are fixed to empty strings here, and no parameter feeds them.
        map.put("businessLicense", "");
        map.put("qualificationCertification", "");
        mSubscriber = incUpUser();

    }

    /**
     * @描述： 更新用户详细信息
     */
    private Subscriber<JsonResponse<List<String>>> incUpUser() {
        // Built with a null base presenter, like the other incUpUser subscriber.
        return new RXSubscriber<JsonResponse<List<String>>, List<String>>(null) {
            @Override
            public void requestNext(List<String> result) {
                // Only the first list element is passed on.
                updateUserPresenter.incUpdateUserInfo(result.get(0));
            }
        };
    }
}
