/*
 * Holds a page of banner entries with a total count; each entry carries an image, a target, a
 * description, a type and a sort value. All fields start as null, or as 0 for sort, and are set
 * through plain setters.
 */
package com.lanvovia.data.common.model;

import java.io.Serializable;
import java.util.List;

public class SysBannerBean implements Serializable {
    /**
     * Kept as a String and not derived from pagelist, so it need not equal pagelist.size(); a
     * reader that wants a number must parse it.
     */
    private String total;
    private List<PagelistBean> pagelist;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<PagelistBean> getPagelist() {
        return pagelist;
    }

    public void setPagelist(List<PagelistBean> pagelist) {
        this.pagelist = pagelist;
    }

    public static class PagelistBean implements Serializable{
        private String adid;
        private String bannerurl;
        private String tourl;
        private String desc;
        private String btype;
        /**
         * The only primitive field: an unset sort reads as 0, not null, and nothing here orders
         * pagelist by it.
         */
        private int sort;

        public String getAdid() {
            return adid;
        }

        public void setAdid(String adid) {
            this.adid = adid;
        }

        public String getBannerurl() {
            return bannerurl;
        }

        public void setBannerurl(String bannerurl) {
            this.bannerurl = bannerurl;
        }

        public String getTourl() {
            return tourl;
        }

        public void setTourl(String tourl) {
            this.tourl = tourl;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getBtype() {
            return btype;
        }

        public void setBtype(String btype) {
            this.btype = btype;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
