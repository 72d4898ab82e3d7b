/*
 * Serializable holder pairing two ClassifyBaseBean values, one under home and one under personal.
 * The accessors are plain, with no checks, so either value may be null.
 */
package com.lanvovia.data.home.model;

import com.lanvovia.data.home.ClassifyBaseBean;

import java.io.Serializable;

public class ClassifyRoleBean implements Serializable {

    private ClassifyBaseBean home;
    private ClassifyBaseBean personal;

    public ClassifyBaseBean getHome() {
        return home;
    }

    public void setHome(ClassifyBaseBean home) {
        this.home = home;
    }

    public ClassifyBaseBean getPersonal() {
        return personal;
    }

    public void setPersonal(ClassifyBaseBean personal) {
        this.personal = personal;
    }
}
