/*
 * Serializable holder for a list of PagelistBean entries, each carrying four strings (name,
 * active_url, code, LOGO) exposed through plain getters and setters.
 */
package com.lanvovia.data.common.model;

import java.io.Serializable;
import java.util.List;

public class SysHomeLableBean implements Serializable {
    /**
     * Stays null until setPagelist is called; the setter stores the caller's list reference as it
     * is, so later changes to that list show through this bean.
     */
    private List<SysHomeLableBean.PagelistBean> pagelist;

    public List<SysHomeLableBean.PagelistBean> getPagelist() {
        return pagelist;
    }

    public void setPagelist(List<SysHomeLableBean.PagelistBean> pagelist) {
        this.pagelist = pagelist;
    }

    /**
     * A different type from SysJobcatgoryBean.PagelistBean despite the shared simple name, so
     * imports must name the outer class.
     */
    public static class PagelistBean implements Serializable {
        private String name;
        private String active_url;
        private String code;
        private String LOGO;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getActive_url() {
            return active_url;
        }

        public void setActive_url(String active_url) {
            this.active_url = active_url;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getLOGO() {
            return LOGO;
        }

        public void setLOGO(String LOGO) {
            this.LOGO = LOGO;
        }
    }
}
