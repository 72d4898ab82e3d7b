/*
 * Holds one loading page entry as four text fields: a page URL, a target URL, a wait time and a
 * description. All start as null and are set by plain setters.
 */
package com.lanvovia.data.common.model;

import java.io.Serializable;

public class SysLoadingBean implements Serializable {
    private String pageurl;
    private String tourl;
    /**
     * Kept as text, so its unit and number format are left to the reader.
     */
    private String waittime;
    private String desc;

    public String getPageurl() {
        return pageurl;
    }

    public void setPageurl(String pageurl) {
        this.pageurl = pageurl;
    }

    public String getTourl() {
        return tourl;
    }

    public void setTourl(String tourl) {
        this.tourl = tourl;
    }

    public String getWaittime() {
        return waittime;
    }

    public void setWaittime(String waittime) {
        this.waittime = waittime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
