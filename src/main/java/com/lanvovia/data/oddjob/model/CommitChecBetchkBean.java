/*
 * Groups a token, a client type, a user id, a list of child ids and an eligible flag into one
 * object, and eligible reads false until it is set. The setter stores the caller's list reference,
 * so later changes to that list show through getChild_ids, and serializing the bean needs that
 * list implementation to be Serializable.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;
import java.util.List;

public class CommitChecBetchkBean implements Serializable {
    private String access_token;
    private List<String> child_ids;
    private String clienttype;
    private boolean eligible;
    private String userid;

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

    public boolean isEligible() {
        return eligible;
    }

    public void setEligible(boolean eligible) {
        this.eligible = eligible;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
