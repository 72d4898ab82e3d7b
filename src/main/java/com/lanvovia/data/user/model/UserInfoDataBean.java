/*
 * Has no fields or methods; an instance carries only its type.
 */
package com.lanvovia.data.user.model;

import java.io.Serializable;

public class UserInfoDataBean implements Serializable {
}
