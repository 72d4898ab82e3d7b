/*
 * Base for list items that the index bar can sort and jump through. IndexBarDataHelper fills in
 * the two stored fields when isNeedToPinyin is true, and subclasses that return false must set the
 * tag themselves.
 */
package com.lanvovia.appdlg.view.IndexBar.bean;

/**
 * 可按拼音索引的数据。getTarget()是要索引的文字（如城市名）；排序时由IndexBarDataHelper算出
 * 拼音排序键和索引字母（A-Z，非汉字母开头的为#）。不需要转拼音的数据（如列表头部）自己给出
 * 索引字母。getSuspensionTag()是分组标题，默认就是索引字母。
 */
public abstract class BaseIndexPinyinBean {

    /**
     * Sort key from IndexBarDataHelper.convert. It stays null for beans that skip conversion.
     */
    private String baseIndexPinyin;
    /**
     * Entry on the index bar, also returned as the group title unless getSuspensionTag is
     * overridden.
     */
    private String baseIndexTag;

    public abstract String getTarget();

    /**
     * 是否需要由getTarget()转拼音得到索引字母
     */
    public boolean isNeedToPinyin() {
        return true;
    }

    /**
     * 是否显示分组标题
     */
    public boolean isShowSuspension() {
        return true;
    }

    public String getSuspensionTag() {
        return baseIndexTag;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
