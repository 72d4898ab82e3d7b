/*
 * Serializable category container whose list holds ListBean entries of cname and ccode strings;
 * HomeInteractor.getSysHotFindList emits it inside a JsonResponse.
 */
package com.lanvovia.data.common.model;

import java.io.Serializable;
import java.util.List;

public class SysJobcatgoryBean implements Serializable {
    /**
     * Java serialization of this bean succeeds only if the List implementation assigned here is
     * itself serializable.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String cname;
        private String ccode;

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getCcode() {
            return ccode;
        }

        public void setCcode(String ccode) {
            this.ccode = ccode;
        }
    }

    /**
     * Has the same cname and ccode pair as ListBean plus photourl, but it is a separate type: the
     * list field is typed to ListBean, so a PagelistBean cannot be stored in it.
     */
    public static class PagelistBean implements Serializable {
        private String cname;
        private String ccode;
        private String photourl;

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getCcode() {
            return ccode;
        }

        public void setCcode(String ccode) {
            this.ccode = ccode;
        }

        public String getPhotourl() {
            return photourl;
        }

        public void setPhotourl(String photourl) {
            this.photourl = photourl;
        }
    }
}
