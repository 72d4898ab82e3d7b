/*
 * Groups one user's base info with three lists of order-related beans so they travel together as
 * one object. Getters hand back the stored list references, so changes a caller makes to a
 * returned list show up in this bean; every field stays null until its setter runs.
 */
package com.lanvovia.data.oddjob.model;

import java.util.List;

public class OrderStatisticalBean {

    private List<OrderTakingBean> sendlinggong;
    private List<ServiceListBean> servicelist;
    private List<OrderDispatchBean> sendservice;
    private UserBaseInfo userbaseinfo;

    public UserBaseInfo getUserbaseinfo() {
        return userbaseinfo;
    }

    public void setUserbaseinfo(UserBaseInfo userbaseinfo) {
        this.userbaseinfo = userbaseinfo;
    }

    public List<OrderDispatchBean> getSendservice() {
        return sendservice;
    }

    public void setSendservice(List<OrderDispatchBean> sendservice) {
        this.sendservice = sendservice;
    }

    public List<OrderTakingBean> getSendlinggong() {
        return sendlinggong;
    }

    public void setSendlinggong(List<OrderTakingBean> sendlinggong) {
        this.sendlinggong = sendlinggong;
    }

    public List<ServiceListBean> getServicelist() {
        return servicelist;
    }

    public void setServicelist(List<ServiceListBean> servicelist) {
        this.servicelist = servicelist;
    }
}
