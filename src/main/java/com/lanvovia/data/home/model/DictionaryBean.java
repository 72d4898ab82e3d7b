/*
 * Serializable entry with dataName, dataCode, code, isChecked and dataValue strings;
 * HomeInteractor.getDictionaryList emits a bare list of these with no JsonResponse wrapper.
 */
package com.lanvovia.data.home.model;

import java.io.Serializable;

public class DictionaryBean implements Serializable {
    private String dataName;
    private String dataCode;
    private String code;
    /**
     * A String rather than a boolean, so tests on it compare text, and null means unset.
     */
    private String isChecked;
    private String dataValue;

    /**
     * Leaves every field null; the two-argument constructor fills only dataName and dataCode, so
     * code, isChecked and dataValue start null either way.
     */
    public DictionaryBean() {
    }

    public DictionaryBean(String dataName, String dataCode) {
        this.dataName = dataName;
        this.dataCode = dataCode;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public String getDataCode() {
        return dataCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }
}
