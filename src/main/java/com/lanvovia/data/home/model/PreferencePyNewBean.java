/*
 * Wraps two PreferenceBean groupings of ClassifyBaseBean entries, selected and all, each holding a
 * list under ent and single entries under home and personal. Every method only stores or returns
 * the given reference.
 */
package com.lanvovia.data.home.model;

import com.lanvovia.data.home.ClassifyBaseBean;

import java.util.List;

public class PreferencePyNewBean {
    private PreferenceBean selected;  //可用的 优选
    private PreferenceBean all;  //所有的优选

    public PreferenceBean getSelected() {
        return selected;
    }

    public void setSelected(PreferenceBean selected) {
        this.selected = selected;
    }

    public PreferenceBean getAll() {
        return all;
    }

    public void setAll(PreferenceBean all) {
        this.all = all;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to an enclosing
     * PreferencePyNewBean. Outside the outer class it must be created as outer.new
     * PreferenceBean().
     */
    public class PreferenceBean {
        private List<ClassifyBaseBean> ent;

        public List<ClassifyBaseBean> getEnt() {
            return ent;
        }

        public void setEnt(List<ClassifyBaseBean> ent) {
            this.ent = ent;
        }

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

        private ClassifyBaseBean home;
        private ClassifyBaseBean personal;
    }
}
