/*
 * Holds one status group: its name, numeric code, count text and entry list.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;
import java.util.List;

public class OrderStatusListBean implements Serializable{
    public String status_name;
    public int status;
    public String count;

    public List<ListBean> list;
}
