/*
 * Public mutable fields with no accessors. The price is kept as a String, and list holds
 * OrderCreateInfo entries.
 */
package com.lanvovia.data.home.model;

import java.util.List;

public final class DataBean {

    public String price;
    public String id;
    public String postName;
    public int status;
    public int usedNum;
    public int jobMeterUnit;
    public String jobMeterUnitName;

    public List<OrderCreateInfo> list;


}
