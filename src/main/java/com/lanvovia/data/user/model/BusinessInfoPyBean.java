package com.lanvovia.data.user.model;

/**
 * 工商类型
 */

public class BusinessInfoPyBean {

}
