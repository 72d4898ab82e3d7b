/*
 * Carries only an entid String, emitted as a list element by incUpUser in UserInteractor.
 */
package com.lanvovia.data.user.model;

import java.io.Serializable;

/**
 * 上传企业信息
 */

public class UpEnterpriceUserPyBean implements Serializable{

    private String entid;

    public String getEntid() {
        return entid;
    }

    public void setEntid(String entid) {
        this.entid = entid;
    }



}
