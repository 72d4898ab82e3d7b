package com.lanvovia.data.user.model;

import java.io.Serializable;

/**
 * 退出登录
 */

public class LoginOutBean implements Serializable{

}
