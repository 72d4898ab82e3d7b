/*
 * Holds a list of nearby service entries. Each entry is a flat set of strings, one distance and
 * two lists of mode objects from the oddjob model package. The outer bean only wraps the list.
 * Every accessor stores or returns the reference as given, so edits made through a returned list
 * show in the bean. Nothing is checked or given a default value, so an unset list reads back as
 * null.
 */
package com.lanvovia.data.home.model;

import com.lanvovia.data.oddjob.model.ServiceMode;
import com.lanvovia.data.oddjob.model.ServiceModeBean;

import java.io.Serializable;
import java.util.List;

public class NearServiceListBean implements Serializable {
    /**
     * Null until setList is called, so code that iterates it needs a null check.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry; it is static, so it can be created and serialized without an outer instance.
     */
    public static class ListBean implements Serializable {
        /**
         * Holds ServiceMode elements, while service_mode below holds ServiceModeBean; the two
         * lists are not interchangeable.
         */
        private List<ServiceMode> service_period;
        /**
         * Coordinates are Strings here, so distance or map math must parse them first; a null or
         * non-numeric value fails at that parse.
         */
        private String x_coordinate;
        private String y_coordinate;
        private String service_charge;
        private String id;
        private String post_type;
        private String service_charge_meter_unit_name;
        private String service_title;
        /**
         * Primitive, so an entry whose distance was never set reads 0.0, the same as a real zero
         * distance.
         */
        private double distance;
        private List<ServiceModeBean> service_mode;

        public List<ServiceMode> getService_period() {
            return service_period;
        }

        public void setService_period(List<ServiceMode> service_period) {
            this.service_period = service_period;
        }

        public String getX_coordinate() {
            return x_coordinate;
        }

        public void setX_coordinate(String x_coordinate) {
            this.x_coordinate = x_coordinate;
        }

        public String getY_coordinate() {
            return y_coordinate;
        }

        public void setY_coordinate(String y_coordinate) {
            this.y_coordinate = y_coordinate;
        }

        public String getService_charge() {
            return service_charge;
        }

        public void setService_charge(String service_charge) {
            this.service_charge = service_charge;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPost_type() {
            return post_type;
        }

        public void setPost_type(String post_type) {
            this.post_type = post_type;
        }

        public String getService_charge_meter_unit_name() {
            return service_charge_meter_unit_name;
        }

        public void setService_charge_meter_unit_name(String service_charge_meter_unit_name) {
            this.service_charge_meter_unit_name = service_charge_meter_unit_name;
        }

        public String getService_title() {
            return service_title;
        }

        public void setService_title(String service_title) {
            this.service_title = service_title;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public List<ServiceModeBean> getService_mode() {
            return service_mode;
        }

        public void setService_mode(List<ServiceModeBean> service_mode) {
            this.service_mode = service_mode;
        }
    }
}
