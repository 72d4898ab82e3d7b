/*
 * Two callbacks: getsucessFace takes a boolean isShow flag, and getPayOKOrNo takes a result
 * string.
 */
package com.lanvovia.viewmodel.user.presenter;

public interface FaceIdPresenter {

       void getsucessFace(boolean isShow);

       void getPayOKOrNo(String resultValue);
}
