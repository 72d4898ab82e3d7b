/*
 * Models a paged list of job-application messages: each ListBean carries delivery details, an int
 * status with separate status text, a list of action entries and a nested ContentBean describing
 * the job and the people involved. The outer bean adds a total kept as text. All classes are plain
 * mutable Serializable holders. Nothing here validates values, derives one field from another or
 * keeps related fields consistent, so any such rule belongs to the code that fills or reads them.
 */
package com.lanvovia.data.news.model;

import java.io.Serializable;
import java.util.List;

public class JobApplyMessageListBean implements Serializable {
    private List<ListBean> list;
    /**
     * The total is kept as a String, so counting or comparing needs parsing, and a null or
     * non-numeric value must be handled by the caller.
     */
    private String total;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public static class ListBean implements Serializable {
        private ContentBean content;
        /**
         * Receivers are plain Strings with no type of their own; the list may be null or empty,
         * and duplicates are not filtered.
         */
        private List<String> receivers;
        /**
         * Status is an int while status_text is separate text; the bean does not keep the two in
         * step, so changing one does not change the other.
         */
        private int status;
        /**
         * Refers to this class's own nested ButtonsBean, not the shared oddjob ButtonsBean that
         * ServiceHavePeopleHireBean uses, so changes to one do not reach the other.
         */
        private List<JobApplyMessageListBean.ListBean.ButtonsBean> buttons;
        /**
         * Times and dates are kept as raw Strings; no format is enforced, and parsing is left to
         * the reader.
         */
        private String create_time;
        private String job_id;
        private String status_text;
        private String character;
        private String id;
        private String sender_client_type;
        /**
         * No other field sets or reads this flag, and as a primitive boolean it defaults to false
         * until setChecked is called.
         */
        private boolean checked;

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public List<String> getReceivers() {
            return receivers;
        }

        public void setReceivers(List<String> receivers) {
            this.receivers = receivers;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<JobApplyMessageListBean.ListBean.ButtonsBean> getButtons() {
            return buttons;
        }

        public void setButtons(List<JobApplyMessageListBean.ListBean.ButtonsBean> buttons) {
            this.buttons = buttons;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getJob_id() {
            return job_id;
        }

        public void setJob_id(String job_id) {
            this.job_id = job_id;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public String getCharacter() {
            return character;
        }

        public void setCharacter(String character) {
            this.character = character;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSender_client_type() {
            return sender_client_type;
        }

        public void setSender_client_type(String sender_client_type) {
            this.sender_client_type = sender_client_type;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Each entry holds only one text field; the order of entries is whatever order the list
         * was given.
         */
        public static class ButtonsBean implements Serializable {
            private String operateStatusText;

            public String getOperateStatusText() {
                return operateStatusText;
            }

            public void setOperateStatusText(String operateStatusText) {
                this.operateStatusText = operateStatusText;
            }
        }

        /**
         * Every job and person field here is a String, including ids and amounts, so numeric use
         * needs parsing and has to handle null. Renaming a field or accessor changes the property
         * name a serializer sees.
         */
        public static class ContentBean implements Serializable {
            private String jobname;
            private String startdate;
            private String enddate;
            /**
             * The wage and commission amounts are text and carry no unit; the unit names sit in
             * separate fields further down, and the bean does not pair them.
             */
            private String pricewage;
            private String pricecommission;
            private String cost_accounting_type;
            private String post_type_name;
            private String employeeid;
            private String employeename;
            private String employeeidclienttype;
            private String sender_id;
            private String sender_name;
            private String job_meter_unit_wage_name;
            private String job_meter_unit_commission_name;

            public String getJobname() {
                return jobname;
            }

            public void setJobname(String jobname) {
                this.jobname = jobname;
            }

            public String getStartdate() {
                return startdate;
            }

            public void setStartdate(String startdate) {
                this.startdate = startdate;
            }

            public String getEnddate() {
                return enddate;
            }

            public void setEnddate(String enddate) {
                this.enddate = enddate;
            }

            public String getPricewage() {
                return pricewage;
            }

            public void setPricewage(String pricewage) {
                this.pricewage = pricewage;
            }

            public String getPricecommission() {
                return pricecommission;
            }

            public void setPricecommission(String pricecommission) {
                this.pricecommission = pricecommission;
            }

            public String getCost_accounting_type() {
                return cost_accounting_type;
            }

            public void setCost_accounting_type(String cost_accounting_type) {
                this.cost_accounting_type = cost_accounting_type;
            }

            public String getPost_type_name() {
                return post_type_name;
            }

            public void setPost_type_name(String post_type_name) {
                this.post_type_name = post_type_name;
            }

            public String getEmployeeid() {
                return employeeid;
            }

            public void setEmployeeid(String employeeid) {
                this.employeeid = employeeid;
            }

            public String getEmployeename() {
                return employeename;
            }

            public void setEmployeename(String employeename) {
                this.employeename = employeename;
            }

            public String getEmployeeidclienttype() {
                return employeeidclienttype;
            }

            public void setEmployeeidclienttype(String employeeidclienttype) {
                this.employeeidclienttype = employeeidclienttype;
            }

            public String getSender_id() {
                return sender_id;
            }

            public void setSender_id(String sender_id) {
                this.sender_id = sender_id;
            }

            public String getSender_name() {
                return sender_name;
            }

            public void setSender_name(String sender_name) {
                this.sender_name = sender_name;
            }

            public String getJob_meter_unit_wage_name() {
                return job_meter_unit_wage_name;
            }

            public void setJob_meter_unit_wage_name(String job_meter_unit_wage_name) {
                this.job_meter_unit_wage_name = job_meter_unit_wage_name;
            }

            public String getJob_meter_unit_commission_name() {
                return job_meter_unit_commission_name;
            }

            public void setJob_meter_unit_commission_name(String job_meter_unit_commission_name) {
                this.job_meter_unit_commission_name = job_meter_unit_commission_name;
            }
        }
    }
}
