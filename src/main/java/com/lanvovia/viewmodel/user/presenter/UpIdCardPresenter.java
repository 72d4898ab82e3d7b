/*
 * Single callback delivering the uploaded ID card's info as an IdCard object.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.IdCard;

public interface UpIdCardPresenter {

    void getIdCardInfo(IdCard s);
}
