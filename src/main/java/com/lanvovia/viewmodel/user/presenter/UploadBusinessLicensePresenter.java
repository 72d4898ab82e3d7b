/*
 * One callback whose boolean says whether the licence upload succeeded.
 */
package com.lanvovia.viewmodel.user.presenter;

/**
 * 营业执照上传回调
 */
public interface UploadBusinessLicensePresenter {

    void getIsSucess(boolean isSuccess);
}
