/*
 * Holds one dispatch entry as four strings: an id, a title, a charge and the charge's unit. The
 * accessors only store and return values.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

public class OrderDispatchBean implements Serializable {
    private String service_title;
    private String id;
    /**
     * The charge is not parsed here, so arithmetic needs the caller to convert it, and matching it
     * with service_charge_meter_unit is also left to the caller.
     */
    private String service_charge;
    private String service_charge_meter_unit;

    public String getService_title() {
        return service_title;
    }

    public void setService_title(String service_title) {
        this.service_title = service_title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getService_charge() {
        return service_charge;
    }

    public void setService_charge(String service_charge) {
        this.service_charge = service_charge;
    }

    public String getService_charge_meter_unit() {
        return service_charge_meter_unit;
    }

    public void setService_charge_meter_unit(String service_charge_meter_unit) {
        this.service_charge_meter_unit = service_charge_meter_unit;
    }
}
