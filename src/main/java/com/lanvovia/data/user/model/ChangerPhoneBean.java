package com.lanvovia.data.user.model;

import java.io.Serializable;

/**
 * 1、再变更后的手机号上收验证码
 *              忘记密码
 */

public class ChangerPhoneBean implements Serializable {

}
