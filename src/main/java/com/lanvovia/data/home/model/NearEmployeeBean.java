/*
 * Serializable payload for HomeInteractor.getNearEmployeeList and getInvitingEmployeeHistoryList,
 * nested three levels deep. The outer bean holds a list of ListBean people; each ListBean carries
 * profile strings, a double distance, a LocationBean with double lat and lon, and a list of
 * ServicesBean offers. Each ServicesBean in turn holds strings plus lists of Job_image and
 * ServiceMode from the oddjob model package. All members are plain fields with getters and setters
 * and nothing is computed, so coordinate and count types differ between levels and callers convert
 * them as needed.
 */
package com.lanvovia.data.home.model;

import com.lanvovia.data.oddjob.model.Job_image;
import com.lanvovia.data.oddjob.model.ServiceMode;

import java.io.Serializable;
import java.util.List;

public class NearEmployeeBean implements Serializable {
    /**
     * Serializing the outer bean walks this list, every ListBean, its services and location, and
     * their Job_image and ServiceMode lists, so serialization succeeds only if every object it
     * reaches, lists included, is serializable.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A person entry; every String field is null and distance is 0.0 until set, because no
     * constructor fills anything.
     */
    public static class ListBean implements Serializable {
        /**
         * The setter keeps the caller's list reference, so later edits to that list are seen
         * through this bean.
         */
        private List<ServicesBean> services;
        private String userid;
        /**
         * nickname, name and user_name are three separate String fields; setting one leaves the
         * others unchanged.
         */
        private String nickname;
        private String name;
        private String character;
        private String gender;
        private String logo;
        /**
         * negativeCount and praiseCount are Strings, as is tradingCount below, so numeric use
         * needs parsing and must handle null.
         */
        private String negativeCount;
        private String praiseCount;
        /**
         * The only boolean in ListBean, defaulting to false; its getter is isSelect.
         */
        private boolean select;
        private String avatarpath;
        private String credit;
        /**
         * A double here, while BossListBean and EmployeeListBean keep distance as a String, so
         * moving values between them needs a conversion.
         */
        private double distance;
        /**
         * Null until set, so calling getLocation().getLat() on an entry without a location throws
         * NullPointerException.
         */
        private LocationBean location;
        private String phone;
        private String user_name;
        private String clienttype;
        private String tradingCount;

        public List<ServicesBean> getServices() {
            return services;
        }

        public void setServices(List<ServicesBean> services) {
            this.services = services;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCharacter() {
            return character;
        }

        public void setCharacter(String character) {
            this.character = character;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getNegativeCount() {
            return negativeCount;
        }

        public void setNegativeCount(String negativeCount) {
            this.negativeCount = negativeCount;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getAvatarpath() {
            return avatarpath;
        }

        public void setAvatarpath(String avatarpath) {
            this.avatarpath = avatarpath;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public LocationBean getLocation() {
            return location;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getClienttype() {
            return clienttype;
        }

        public void setClienttype(String clienttype) {
            this.clienttype = clienttype;
        }

        public String getTradingCount() {
            return tradingCount;
        }

        public void setTradingCount(String tradingCount) {
            this.tradingCount = tradingCount;
        }

        /**
         * One service a person offers. Its coordinates are Strings, unlike the double lat and lon
         * in LocationBean, so comparing a service position with the person's location needs
         * parsing first.
         */
        public static class ServicesBean implements Serializable {
            private String self_strength;
            /**
             * Images use Job_image from the oddjob model package, so that type must be
             * serializable for a ServicesBean that holds images to serialize.
             */
            private List<Job_image> service_imgs;
            /**
             * service_period and service_mode are both lists of ServiceMode held in separate
             * fields; changing one list does not touch the other.
             */
            private List<ServiceMode> service_period;
            private String service_title;
            private String id;
            private String post_type;
            /**
             * The charge and its meter unit are Strings; service_charge_meter_unit and
             * service_charge_meter_unit_name are separate fields stored as given, with nothing
             * here keeping them consistent.
             */
            private String service_charge;
            private String x_coordinate;
            private String y_coordinate;
            /**
             * post_type and post_type_name are independent Strings; setting one does not update
             * the other.
             */
            private String post_type_name;
            private String service_charge_meter_unit;
            private String service_charge_meter_unit_name;
            private List<ServiceMode> service_mode;
            private String work_address;

            public String getSelf_strength() {
                return self_strength;
            }

            public void setSelf_strength(String self_strength) {
                this.self_strength = self_strength;
            }

            public List<Job_image> getService_imgs() {
                return service_imgs;
            }

            public void setService_imgs(List<Job_image> service_imgs) {
                this.service_imgs = service_imgs;
            }

            public List<ServiceMode> getService_period() {
                return service_period;
            }

            public void setService_period(List<ServiceMode> service_period) {
                this.service_period = service_period;
            }

            public String getService_title() {
                return service_title;
            }

            public void setService_title(String service_title) {
                this.service_title = service_title;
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

            public String getService_charge() {
                return service_charge;
            }

            public void setService_charge(String service_charge) {
                this.service_charge = service_charge;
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

            public String getPost_type_name() {
                return post_type_name;
            }

            public void setPost_type_name(String post_type_name) {
                this.post_type_name = post_type_name;
            }

            public String getService_charge_meter_unit() {
                return service_charge_meter_unit;
            }

            public void setService_charge_meter_unit(String service_charge_meter_unit) {
                this.service_charge_meter_unit = service_charge_meter_unit;
            }

            public String getService_charge_meter_unit_name() {
                return service_charge_meter_unit_name;
            }

            public void setService_charge_meter_unit_name(String service_charge_meter_unit_name) {
                this.service_charge_meter_unit_name = service_charge_meter_unit_name;
            }

            public List<ServiceMode> getService_mode() {
                return service_mode;
            }

            public void setService_mode(List<ServiceMode> service_mode) {
                this.service_mode = service_mode;
            }

            public String getWork_address() {
                return work_address;
            }

            public void setWork_address(String work_address) {
                this.work_address = work_address;
            }
        }

        /**
         * Holds lat and lon as primitive doubles, so a LocationBean that was never filled reads
         * (0.0, 0.0); only the LocationBean reference itself can be null.
         */
        public static class LocationBean implements Serializable {
            private double lat;
            private double lon;

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLon() {
                return lon;
            }

            public void setLon(double lon) {
                this.lon = lon;
            }
        }
    }
}
