/*
 * A header row that holds a list of city names. It is never converted, so its index tag comes from
 * the constructor and its group title from suspensionTag.
 */
package com.lanvovia.appdlg.view.IndexBar.bean;

import java.util.List;

/**
 * 城市列表的头部（如"当前定位"、"热门城市"）：一组城市名，分组标题为suspensionTag，
 * 索引栏上显示indexBarTag（如"定"、"热"），不转拼音。
 */
public class CityHeaderBean extends BaseIndexPinyinBean {

    private List<String> cityList;
    private String suspensionTag;

    public CityHeaderBean(List<String> cityList, String suspensionTag, String indexBarTag) {
        this.cityList = cityList;
        this.suspensionTag = suspensionTag;
        // Set here because convert skips this bean. Its sort key stays null, which the comparator
        // treats as empty, so the header sorts ahead of lettered rows unless its tag is #.
        setBaseIndexTag(indexBarTag);
    }

    public List<String> getCityList() {
        return cityList;
    }

    public void setCityList(List<String> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String getTarget() {
        return suspensionTag;
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }
}
