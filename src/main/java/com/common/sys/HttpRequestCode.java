/*
 * Holds the string result codes for requests: success, failure, and specific errors such as bad
 * phone number, parameters, email, date format, codes, password and client type. Each value is
 * identical to its constant's name, so a code held as text matches its constant's name directly.
 */
package com.common.sys;

public class HttpRequestCode {

    /**请求成功*/
    public static final String SUCCESS = "SUCCESS";

    /**请求失败*/
    public static final String FAIL = "FAIL";


    /**手機號錯誤*/
    public static final String PHONEERR = "PHONEERR";
    /**參數錯誤*/
    public static final String PARAMERR = "PARAMERR";
    /**郵箱不正確*/
    public static final String EMAILERROR = "EMAILERROR";
    /**時間格式錯誤*/
    public static final String DATEERROR = "DATEERROR";
    /**授權碼錯誤*/
    public static final String GCODEFAIL = "GCODEFAIL";
    /**驗證碼錯誤*/
    public static final String VCODEFAIL = "VCODEFAIL";

    /**手機號碼已註冊*/
    public static final String PHONEFAIL = "PHONEFAIL";

    /**密碼错误*/
    public static final String PWDFAIL = "PWDFAIL";

    /**該帳號未開啟錄音功能*/
    public static final String NOTRECODER = "NOTRECODER";

    public static final String REGISTERED = "REGISTERED";

    public static final String ENTREGISTERED = "ENTREGISTERED";


    /**用户端錯誤*/
    public static final String CLIENTTYPEERROR = "CLIENTTYPEERROR";




}
