/*
 * Wraps a serializable list of service listings. Each ListBean carries the service's text fields,
 * its charge, its location as ids, names, address and coordinates, its schedule, images and
 * buttons, and an OrderList holding a text plus a list of avatar path entries. All members are
 * plain getters and setters, so every value is stored and returned unchanged, and lists and nested
 * objects are shared by reference with whoever set them.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;
import java.util.List;

public class MyServiceListBean implements Serializable {
    /**
     * Null until set, and callers should treat null and an empty list as separate cases.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One service listing. Every field is a reference type, so each getter returns null until its
     * setter runs.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String service_charge;
        private String service_title;
        /**
         * update_time is stored as text and not parsed, so this class offers no ordering or time
         * arithmetic for it.
         */
        private String update_time;
        /**
         * order_list is a nested object rather than a list: its own text plus the list of entries,
         * and either level may be null.
         */
        private OrderList order_list;
        private String service_charge_meter_unit_name;
        private String statustext;
        /**
         * service_period and service_mode share the ServiceMode element type but are separate
         * lists, so a change to one leaves the other as it was.
         */
        private List<ServiceMode> service_period;
        /**
         * The charge, its unit code and the unit's display name are three independent strings;
         * nothing derives one from another or checks that they agree.
         */
        private String service_charge_meter_unit;
        /**
         * Location is stored twice, as ids (province_id, city_id, area_id, village_id) and as
         * names further down. The class never keeps the two sets in step, so code that changes one
         * must update the other.
         */
        private String area_id;
        private List<ButtonsBean> buttons;
        private String city_id;
        /**
         * is_bear_service_charge is a string, not a boolean, so its meaning rests on the stored
         * text, and no value is treated specially here.
         */
        private String is_bear_service_charge;
        private String post_type;
        private String post_type_name;
        private String province_id;
        private List<ServiceMode> service_mode;
        /**
         * unread_bat is kept as a string, so callers that need a count must parse it and handle
         * null.
         */
        private String unread_bat;
        private String village_id;
        private String work_address;
        /**
         * Coordinates are strings here, unlike the double fields in
         * EmployeeOrderItemBean.XyCoordinateVo. Converting between the two needs parsing, and text
         * that is not a number fails only at that point.
         */
        private String x_coordinate;
        private String y_coordinate;
        private String area_name;
        private String city_name;
        /**
         * clienttype is a plain string, and this class enforces no fixed set of values for it.
         */
        private String clienttype;
        /**
         * Schedule entries use the top-level Job_time type, shared with the other beans in this
         * package.
         */
        private List<Job_time> job_time;
        private String province_name;
        /**
         * self_strength and service_description are free text, stored without length or content
         * checks.
         */
        private String self_strength;
        private String service_description;
        /**
         * Images are Job_image objects, each wrapping one url string that may itself be null.
         */
        private List<Job_image> service_imgs;
        private String village_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getService_charge() {
            return service_charge;
        }

        public void setService_charge(String service_charge) {
            this.service_charge = service_charge;
        }

        public String getService_title() {
            return service_title;
        }

        public void setService_title(String service_title) {
            this.service_title = service_title;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public OrderList getOrder_list() {
            return order_list;
        }

        public void setOrder_list(OrderList order_list) {
            this.order_list = order_list;
        }

        public String getService_charge_meter_unit_name() {
            return service_charge_meter_unit_name;
        }

        public void setService_charge_meter_unit_name(String service_charge_meter_unit_name) {
            this.service_charge_meter_unit_name = service_charge_meter_unit_name;
        }

        public String getStatustext() {
            return statustext;
        }

        public void setStatustext(String statustext) {
            this.statustext = statustext;
        }

        public List<ServiceMode> getService_period() {
            return service_period;
        }

        public void setService_period(List<ServiceMode> service_period) {
            this.service_period = service_period;
        }

        public String getService_charge_meter_unit() {
            return service_charge_meter_unit;
        }

        public void setService_charge_meter_unit(String service_charge_meter_unit) {
            this.service_charge_meter_unit = service_charge_meter_unit;
        }

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public List<ButtonsBean> getButtons() {
            return buttons;
        }

        public void setButtons(List<ButtonsBean> buttons) {
            this.buttons = buttons;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getIs_bear_service_charge() {
            return is_bear_service_charge;
        }

        public void setIs_bear_service_charge(String is_bear_service_charge) {
            this.is_bear_service_charge = is_bear_service_charge;
        }

        public String getPost_type() {
            return post_type;
        }

        public void setPost_type(String post_type) {
            this.post_type = post_type;
        }

        public String getPost_type_name() {
            return post_type_name;
        }

        public void setPost_type_name(String post_type_name) {
            this.post_type_name = post_type_name;
        }

        public String getProvince_id() {
            return province_id;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public List<ServiceMode> getService_mode() {
            return service_mode;
        }

        public void setService_mode(List<ServiceMode> service_mode) {
            this.service_mode = service_mode;
        }

        public String getUnread_bat() {
            return unread_bat;
        }

        public void setUnread_bat(String unread_bat) {
            this.unread_bat = unread_bat;
        }

        public String getVillage_id() {
            return village_id;
        }

        public void setVillage_id(String village_id) {
            this.village_id = village_id;
        }

        public String getWork_address() {
            return work_address;
        }

        public void setWork_address(String work_address) {
            this.work_address = work_address;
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

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getClienttype() {
            return clienttype;
        }

        public void setClienttype(String clienttype) {
            this.clienttype = clienttype;
        }

        public List<Job_time> getJob_time() {
            return job_time;
        }

        public void setJob_time(List<Job_time> job_time) {
            this.job_time = job_time;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getSelf_strength() {
            return self_strength;
        }

        public void setSelf_strength(String self_strength) {
            this.self_strength = self_strength;
        }

        public String getService_description() {
            return service_description;
        }

        public void setService_description(String service_description) {
            this.service_description = service_description;
        }

        public List<Job_image> getService_imgs() {
            return service_imgs;
        }

        public void setService_imgs(List<Job_image> service_imgs) {
            this.service_imgs = service_imgs;
        }

        public String getVillage_name() {
            return village_name;
        }

        public void setVillage_name(String village_name) {
            this.village_name = village_name;
        }

        /**
         * Groups a label with a list of entries. text and list are set separately, so a label can
         * exist with a null or empty list.
         */
        public static class OrderList implements Serializable {
            private String text;
            private List<OrderListBean> list;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public List<OrderListBean> getList() {
                return list;
            }

            public void setList(List<OrderListBean> list) {
                this.list = list;
            }

            /**
             * Each entry holds only an avatar path string, which is null until set.
             */
            public static class OrderListBean implements Serializable {
                private String avatarpath;

                public String getAvatarpath() {
                    return avatarpath;
                }

                public void setAvatarpath(String avatarpath) {
                    this.avatarpath = avatarpath;
                }
            }
        }
    }
}
