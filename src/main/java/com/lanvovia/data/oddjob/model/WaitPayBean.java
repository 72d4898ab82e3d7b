/*
 * Holds a list of entries awaiting payment, plus one achid string for the whole list. Each
 * ListBean entry nests employee and employer party records, an amount breakdown, a source summary
 * and a list of ButtonsBean items, all plain holders whose accessors only store and return
 * references. Money values are strings and nothing here sums or checks them, so the amount total
 * and the parts in amount_detail can disagree unless the data that fills them agrees. Every nested
 * type is static and Serializable, so entries can be created and serialized without an outer
 * instance, provided the list implementations are serializable.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;
import java.util.List;

public class WaitPayBean implements Serializable {
    /**
     * achid belongs to the wrapper as a whole, not to any single entry in list.
     */
    private String achid;
    /**
     * The list is null until set and is returned as the same object, so a caller that adds or
     * removes entries changes this bean directly.
     */
    private List<ListBean> list;

    public String getAchid() {
        return achid;
    }

    public void setAchid(String achid) {
        this.achid = achid;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Each entry's fields are independent of one another; for example, setting employee does not
     * touch source_id or any id inside the nested records.
     */
    public static class ListBean implements Serializable {
        private WaitPayBean.ListBean.EmployeeBean employee;
        private String id;
        /**
         * amount is a string, so totalling entries needs parsing: for "12.50" and "7.50", parsing
         * gives 20.0, while string concatenation gives "12.507.50".
         */
        private String amount;
        /**
         * checked is the only boolean field in an entry; it is false until set and is not derived
         * from status_text or from any other field.
         */
        private boolean checked;
        /**
         * unread_count is a string even though it holds a count, so a test for zero must parse it
         * or compare its text.
         */
        private String unread_count;
        private AmountDetailBean amount_detail;
        /**
         * buttons is held by reference and may be null, so loops over it need a null check.
         */
        private List<ButtonsBean> buttons;
        private SourceDetailBean source_detail;
        private WaitPayBean.ListBean.EmployerBean employer;
        /**
         * source_id is kept apart from source_detail, and that record has no id field of its own.
         */
        private String source_id;
        /**
         * status_text is stored verbatim, with no status code field beside it.
         */
        private String status_text;

        public WaitPayBean.ListBean.EmployeeBean getEmployee() {
            return employee;
        }

        public void setEmployee(WaitPayBean.ListBean.EmployeeBean employee) {
            this.employee = employee;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getUnread_count() {
            return unread_count;
        }

        public void setUnread_count(String unread_count) {
            this.unread_count = unread_count;
        }

        public AmountDetailBean getAmount_detail() {
            return amount_detail;
        }

        public void setAmount_detail(AmountDetailBean amount_detail) {
            this.amount_detail = amount_detail;
        }

        public List<ButtonsBean> getButtons() {
            return buttons;
        }

        public void setButtons(List<ButtonsBean> buttons) {
            this.buttons = buttons;
        }

        public SourceDetailBean getSource_detail() {
            return source_detail;
        }

        public void setSource_detail(SourceDetailBean source_detail) {
            this.source_detail = source_detail;
        }

        public WaitPayBean.ListBean.EmployerBean getEmployer() {
            return employer;
        }

        public void setEmployer(WaitPayBean.ListBean.EmployerBean employer) {
            this.employer = employer;
        }

        public String getSource_id() {
            return source_id;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        /**
         * EmployeeBean and EmployerBean declare the same eight fields but are distinct types, so
         * one cannot be used where the other is expected without copying it field by field.
         */
        public static class EmployeeBean implements Serializable {
            private String name;
            private String avatarpath;
            private String credit;
            /**
             * gender and sex are two separate strings, neither setter updates the other, and
             * callers choose which one to read.
             */
            private String gender;
            private String nickname;
            private String sex;
            /**
             * userid and clienttype are strings kept exactly as given.
             */
            private String userid;
            private String clienttype;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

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
        }

        /**
         * Matches EmployeeBean field for field, but a change to the fields of one class leaves the
         * other unchanged.
         */
        public static class EmployerBean implements Serializable {
            private String name;
            private String avatarpath;
            private String credit;
            private String gender;
            private String nickname;
            private String sex;
            private String userid;
            private String clienttype;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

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
        }

        /**
         * AmountDetailBean keeps reward, tips and punishment as separate strings, and no method
         * combines them or relates them to the entry's amount.
         */
        public static class AmountDetailBean implements Serializable {
            private String reward;
            private String tips;
            /**
             * punishment is stored as given, so whether it is subtracted or already signed is left
             * to the caller.
             */
            private String punishment;

            public String getReward() {
                return reward;
            }

            public void setReward(String reward) {
                this.reward = reward;
            }

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            public String getPunishment() {
                return punishment;
            }

            public void setPunishment(String punishment) {
                this.punishment = punishment;
            }
        }

        /**
         * SourceDetailBean reuses the names task_title and cost_accounting_type from JobInfoBean
         * in the order details, but it is a separate type with no link to that class.
         */
        public static class SourceDetailBean implements Serializable {
            private String cost_accounting_type;
            private String task_title;

            public String getCost_accounting_type() {
                return cost_accounting_type;
            }

            public void setCost_accounting_type(String cost_accounting_type) {
                this.cost_accounting_type = cost_accounting_type;
            }

            public String getTask_title() {
                return task_title;
            }

            public void setTask_title(String task_title) {
                this.task_title = task_title;
            }
        }
    }
}
