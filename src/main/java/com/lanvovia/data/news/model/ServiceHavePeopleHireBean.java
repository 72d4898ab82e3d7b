/*
 * Models a list of service reservations, in which each ListBean pairs the hiring party's details
 * and action entries with a ContentBean describing the booked service. It reuses ButtonsBean and
 * Job_time from the oddjob model package, so changes to those classes change this bean's shape as
 * well. Everything else is a plain mutable Serializable field with no validation.
 */
package com.lanvovia.data.news.model;

import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.Job_time;

import java.io.Serializable;
import java.util.List;

public class ServiceHavePeopleHireBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private ContentBean content;
        private String gender;
        private String nickname;
        /**
         * Action entries use the shared oddjob ButtonsBean, not a nested class as the other
         * message beans do.
         */
        private List<ButtonsBean> buttons;
        private String character;
        private String employer_client_type;
        private String employer_id;
        private String logo;
        private String name;
        /**
         * Spelled statustext without the underscore used by status_text in the other message
         * beans; a serializer will treat it as a different name.
         */
        private String statustext;
        /**
         * The reservation message's id, used to accept or refuse it.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public List<ButtonsBean> getButtons() {
            return buttons;
        }

        public void setButtons(List<ButtonsBean> buttons) {
            this.buttons = buttons;
        }

        public String getCharacter() {
            return character;
        }

        public void setCharacter(String character) {
            this.character = character;
        }

        public String getEmployer_client_type() {
            return employer_client_type;
        }

        public void setEmployer_client_type(String employer_client_type) {
            this.employer_client_type = employer_client_type;
        }

        public String getEmployer_id() {
            return employer_id;
        }

        public void setEmployer_id(String employer_id) {
            this.employer_id = employer_id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatustext() {
            return statustext;
        }

        public void setStatustext(String statustext) {
            this.statustext = statustext;
        }

        /**
         * Describes the booked service: title, date range, a list of time slots, mode, address and
         * charge. Dates and charge are Strings, so the bean enforces no format and no range,
         * including the order of start_date and end_date.
         */
        public static class ContentBean implements Serializable {
            private String service_title;
            private String start_date;
            private String end_date;
            /**
             * A list of the shared Job_time type; it may be null or empty, and the bean does not
             * check that slots fall inside the date range.
             */
            private List<Job_time> job_time;
            /**
             * The mode is held both as an int and as a name; the bean keeps no link between them,
             * so setting one leaves the other unchanged.
             */
            private int service_mode;
            private String service_mode_name;
            private String service_address;
            /**
             * The charge is text without a unit; its unit name is stored separately below.
             */
            private String service_charge;
            private String service_charge_meter_unit_name;

            public String getService_title() {
                return service_title;
            }

            public void setService_title(String service_title) {
                this.service_title = service_title;
            }

            public String getStart_date() {
                return start_date;
            }

            public void setStart_date(String start_date) {
                this.start_date = start_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public List<Job_time> getJob_time() {
                return job_time;
            }

            public void setJob_time(List<Job_time> job_time) {
                this.job_time = job_time;
            }

            public int getService_mode() {
                return service_mode;
            }

            public void setService_mode(int service_mode) {
                this.service_mode = service_mode;
            }

            public String getService_mode_name() {
                return service_mode_name;
            }

            public void setService_mode_name(String service_mode_name) {
                this.service_mode_name = service_mode_name;
            }

            public String getService_address() {
                return service_address;
            }

            public void setService_address(String service_address) {
                this.service_address = service_address;
            }

            public String getService_charge() {
                return service_charge;
            }

            public void setService_charge(String service_charge) {
                this.service_charge = service_charge;
            }

            public String getService_charge_meter_unit_name() {
                return service_charge_meter_unit_name;
            }

            public void setService_charge_meter_unit_name(String service_charge_meter_unit_name) {
                this.service_charge_meter_unit_name = service_charge_meter_unit_name;
            }
        }
    }
}
