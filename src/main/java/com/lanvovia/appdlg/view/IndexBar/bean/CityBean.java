/*
 * A city entry whose name is the text converted into the sort key and the index letter.
 */
package com.lanvovia.appdlg.view.IndexBar.bean;

/**
 * 城市列表中的一个城市，按城市名的拼音索引
 */
public class CityBean extends BaseIndexPinyinBean {

    private String city;

    public CityBean() {
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String getTarget() {
        return city;
    }
}
