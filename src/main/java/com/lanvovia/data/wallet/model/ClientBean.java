/*
 * Holds two counts as text, so callers must parse them before any arithmetic; each stays null
 * until its setter runs.
 */
package com.lanvovia.data.wallet.model;

import java.io.Serializable;

public class ClientBean implements Serializable {
    //散工数量
    private String person_count;

    //雇主数量
    private String ent_count;

    public String getPerson_count() {
        return person_count;
    }

    public void setPerson_count(String person_count) {
        this.person_count = person_count;
    }

    public String getEnt_count() {
        return ent_count;
    }

    public void setEnt_count(String ent_count) {
        this.ent_count = ent_count;
    }
}
