package com.lanvovia.viewmodel.user;

import com.lanvovia.viewmodel.BaseViewModel;

import okhttp.rx.JsonResponse;

/**
 * 更新用户主要信息
 * EnterpriseInfoActivity and IncUserInfoActivity keep a field of this type but never build it, so
 * the class only names that field's type.
 */
public class UpUserInfoMainViewModel extends BaseViewModel<JsonResponse<String>> {
}
