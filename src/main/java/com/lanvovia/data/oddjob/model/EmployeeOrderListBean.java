/*
 * Wraps a page of orders as a serializable list of EmployeeOrderBean. It also declares ListBean, a
 * smaller order-row shape with its own nested job, user and statistics types. These nested types
 * are distinct classes from the same-named ones inside EmployeeOrderBean, so an object of one
 * cannot be stored in the other's field even where the fields match. All members are plain getters
 * and setters that store and return references unchanged.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;
import java.util.List;

public class EmployeeOrderListBean implements Serializable {
    /**
     * Elements are EmployeeOrderBean, not the ListBean declared below. The list is kept by
     * reference and is null until set, so callers iterating it must check for null.
     */
    private List<EmployeeOrderBean> list;

    public List<EmployeeOrderBean> getList() {
        return list;
    }

    public void setList(List<EmployeeOrderBean> list) {
        this.list = list;
    }

    /**
     * An order row with fewer job fields than EmployeeOrderBean and two extra fields,
     * address_index and has_child. Inside this class the names JobInfoBean, UserInfoBean and
     * StatisticsBean resolve to the nested types below, not to EmployeeOrderBean's.
     */
    public static class ListBean implements Serializable {
        /**
         * employee and employer share the nested UserInfoBean type and are independent references,
         * so either may be null.
         */
        private UserInfoBean employee;
        /**
         * unread_count stays a string, as in EmployeeOrderBean, so callers must parse it and
         * handle null.
         */
        private String unread_count;
        private String id;
        /**
         * Typed as ListBean.JobInfoBean, so a job taken from an EmployeeOrderBean cannot be
         * assigned here directly.
         */
        private JobInfoBean job_info;
        private UserInfoBean employer;
        private StatisticsBean statistics;
        /**
         * ButtonsBean here is the top-level package type shared with the other beans, since no
         * nested class of that name exists in this file.
         */
        private List<ButtonsBean> buttons;
        private String status_text;
        /**
         * checked, status and has_child are primitives, so an unset row reads false, 0 and false,
         * which cannot be told apart from those values being set explicitly.
         */
        private boolean checked;
        /**
         * address_index is kept as a string and is not parsed or range-checked here.
         */
        private String address_index;
        private int status;
        private boolean has_child;

        public UserInfoBean getEmployee() {
            return employee;
        }

        public void setEmployee(UserInfoBean employee) {
            this.employee = employee;
        }

        public String getUnread_count() {
            return unread_count;
        }

        public void setUnread_count(String unread_count) {
            this.unread_count = unread_count;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public JobInfoBean getJob_info() {
            return job_info;
        }

        public void setJob_info(JobInfoBean job_info) {
            this.job_info = job_info;
        }

        public UserInfoBean getEmployer() {
            return employer;
        }

        public void setEmployer(UserInfoBean employer) {
            this.employer = employer;
        }

        public StatisticsBean getStatistics() {
            return statistics;
        }

        public void setStatistics(StatisticsBean statistics) {
            this.statistics = statistics;
        }

        public List<ButtonsBean> getButtons() {
            return buttons;
        }

        public void setButtons(List<ButtonsBean> buttons) {
            this.buttons = buttons;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getAddress_index() {
            return address_index;
        }

        public void setAddress_index(String address_index) {
            this.address_index = address_index;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isHas_child() {
            return has_child;
        }

        public void setHas_child(boolean has_child) {
            this.has_child = has_child;
        }

        /**
         * A subset of the job details in EmployeeOrderBean.JobInfoBean: title, accounting type,
         * commission unit and the four location names, all strings. The wage, price and insurance
         * fields are absent, so a row cannot hold data for them.
         */
        public static class JobInfoBean implements Serializable {
            private String id;
            private String task_title;
            private String cost_accounting_type;
            private String job_meter_unit_commission;
            private String province_name;
            private String city_name;
            private String area_name;
            private String village_name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTask_title() {
                return task_title;
            }

            public void setTask_title(String task_title) {
                this.task_title = task_title;
            }

            public String getCost_accounting_type() {
                return cost_accounting_type;
            }

            public void setCost_accounting_type(String cost_accounting_type) {
                this.cost_accounting_type = cost_accounting_type;
            }

            public String getJob_meter_unit_commission() {
                return job_meter_unit_commission;
            }

            public void setJob_meter_unit_commission(String job_meter_unit_commission) {
                this.job_meter_unit_commission = job_meter_unit_commission;
            }

            public String getProvince_name() {
                return province_name;
            }

            public void setProvince_name(String province_name) {
                this.province_name = province_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public String getArea_name() {
                return area_name;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public String getVillage_name() {
                return village_name;
            }

            public void setVillage_name(String village_name) {
                this.village_name = village_name;
            }
        }

        /**
         * Field-for-field the same as EmployeeOrderBean.UserInfoBean but a separate class, so
         * converting between the two means copying each field by hand, and a change to one does
         * not reach the other.
         */
        public static class UserInfoBean implements Serializable {
            private String userid;
            private String clienttype;
            private String name;
            private String nickname;
            private String avatarpath;
            private String logo;
            private String gender;
            private String credit;
            private String character;
            private String phone;
            /**
             * trading_count is the only numeric field and reads 0 when unset.
             */
            private int trading_count;

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getClienttype() {
                return clienttype;
            }

            public void setClienttype(String clienttype) {
                this.clienttype = clienttype;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatarpath() {
                return avatarpath;
            }

            public void setAvatarpath(String avatarpath) {
                this.avatarpath = avatarpath;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getCredit() {
                return credit;
            }

            public void setCredit(String credit) {
                this.credit = credit;
            }

            public String getCharacter() {
                return character;
            }

            public void setCharacter(String character) {
                this.character = character;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public int getTrading_count() {
                return trading_count;
            }

            public void setTrading_count(int trading_count) {
                this.trading_count = trading_count;
            }
        }

        /**
         * The same single string field as EmployeeOrderBean.StatisticsBean, again as a distinct
         * class that cannot stand in for it.
         */
        public static class StatisticsBean implements Serializable {
            private String submission_count;

            public String getSubmission_count() {
                return submission_count;
            }

            public void setSubmission_count(String submission_count) {
                this.submission_count = submission_count;
            }
        }
    }
}
