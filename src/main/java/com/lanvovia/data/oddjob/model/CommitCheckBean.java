/*
 * Groups a token, a client type, a user id and a list of child ids with one nested CheckParamBean.
 * Accessors store and return references unchanged, so check_param and child_ids stay null until
 * set, and edits to the objects they return affect this bean.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;
import java.util.List;

public class CommitCheckBean implements Serializable {
    private String access_token;
    private List<String> child_ids;
    private String clienttype;
    private String userid;
    private CommitCheckBean.CheckParamBean check_param;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public List<String> getChild_ids() {
        return child_ids;
    }

    public void setChild_ids(List<String> child_ids) {
        this.child_ids = child_ids;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public CommitCheckBean.CheckParamBean getCheck_param() {
        return check_param;
    }

    public void setCheck_param(CommitCheckBean.CheckParamBean check_param) {
        this.check_param = check_param;
    }

    /**
     * Declared static and Serializable, so it can be built without an outer instance and is
     * written along with the enclosing bean. Its three int fields read 0 and no_acceptance_reason
     * reads null until they are set.
     */
    public static class CheckParamBean implements Serializable {
        /**
         * acceptance_count, punishment and reward are plain ints with no range checks, so negative
         * values are stored as given.
         */
        private int acceptance_count;
        private String no_acceptance_reason;
        private int punishment;
        private int reward;

        public int getAcceptance_count() {
            return acceptance_count;
        }

        public void setAcceptance_count(int acceptance_count) {
            this.acceptance_count = acceptance_count;
        }

        public String getNo_acceptance_reason() {
            return no_acceptance_reason;
        }

        public void setNo_acceptance_reason(String no_acceptance_reason) {
            this.no_acceptance_reason = no_acceptance_reason;
        }

        public int getPunishment() {
            return punishment;
        }

        public void setPunishment(int punishment) {
            this.punishment = punishment;
        }

        public int getReward() {
            return reward;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }
    }
}
