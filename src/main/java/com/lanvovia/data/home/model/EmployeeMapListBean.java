/*
 * Serializable list of map points, each a ListBean with double x_coord and y_coord and a userid
 * string, emitted by HomeInteractor.getEmployeeMapList.
 */
package com.lanvovia.data.home.model;

import java.io.Serializable;
import java.util.List;

public class EmployeeMapListBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A different type from EmployeeTownMapListBean.ListBean despite the same name.
     */
    public static class ListBean implements Serializable {
        /**
         * Doubles default to 0.0, so a point that was never given coordinates sits at (0.0, 0.0).
         */
        private double x_coord;
        private double y_coord;
        private String userid;

        public double getX_coord() {
            return x_coord;
        }

        public void setX_coord(double x_coord) {
            this.x_coord = x_coord;
        }

        public double getY_coord() {
            return y_coord;
        }

        public void setY_coord(double y_coord) {
            this.y_coord = y_coord;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
