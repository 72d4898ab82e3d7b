/*
 * Two-level city picker data: a flat list of hot city names, and a list of provinces that each
 * hold their own list of child names. Every level carries only a name string. The nested types are
 * static, so each can be built on its own.
 */
package com.lanvovia.data.home.model;

import java.io.Serializable;
import java.util.List;

public class SelectCityBean implements Serializable {
    private List<HotCitysBean> hot_citys;
    private List<ProvinceBean> province;

    public List<HotCitysBean> getHot_citys() {
        return hot_citys;
    }

    public void setHot_citys(List<HotCitysBean> hot_citys) {
        this.hot_citys = hot_citys;
    }

    public List<ProvinceBean> getProvince() {
        return province;
    }

    public void setProvince(List<ProvinceBean> province) {
        this.province = province;
    }

    /**
     * A hot city entry is only a name; it holds no link to the province it belongs to.
     */
    public static class HotCitysBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class ProvinceBean implements Serializable {
        private String name;
        /**
         * Null until setChild is called, so code that walks provinces should treat null like an
         * empty list.
         */
        private List<ChildBean> child;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public static class ChildBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
