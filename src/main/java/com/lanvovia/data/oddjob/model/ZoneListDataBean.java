/*
 * Wraps one list of AddrlistBean entries; the getter returns the stored reference, which stays
 * null until set.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;
import java.util.List;

public class ZoneListDataBean implements Serializable {
    private List<AddrlistBean> addrlist;

    public List<AddrlistBean> getAddrlist() {
        return addrlist;
    }

    public void setAddrlist(List<AddrlistBean> addrlist) {
        this.addrlist = addrlist;
    }
}
