/*
 * For each bean that needs it, builds a sort key character by character and an index letter, then
 * sorts the list so the A-Z groups come first and # comes last. convert must run before the
 * comparator or getSortedIndexDatas, because both read the stored values. sortSourceDatas runs
 * convert itself. convert and sortSourceDatas return this so calls can be chained.
 */
package com.lanvovia.appdlg.view.IndexBar.helper;

import android.content.Context;
import android.text.TextUtils;

import com.lanvovia.appdlg.view.IndexBar.bean.BaseIndexPinyinBean;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 拼音索引数据处理：算出每条数据的拼音排序键和索引字母，并按索引字母排序。
 * 常用汉字（GB2312一级汉字）在GB2312中按拼音排列，这里用各声母在GB2312中的起始编码
 * 定出首字母；其它汉字和符号的索引为#，排在最后。
 */
public class IndexBarDataHelper {

    private static final Charset GB2312 = Charset.forName("GB2312");

    /** 每个字母在GB2312一级汉字中的起始编码，最后一个是一级汉字的结束编码 */
    private static final int[] LETTER_START = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * LETTER_START has one more entry than LETTERS, so LETTER_START[i + 1] in sortKey stays in
     * bounds for every i.
     */
    private static final char[] LETTERS = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q',
            'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    /**
     * 为需要转拼音的数据算出排序键和索引字母
     */
    public IndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas) {
        for (BaseIndexPinyinBean bean : datas) {
            if (!bean.isNeedToPinyin()) {
                continue;
            }
            String target = bean.getTarget();
            StringBuilder key = new StringBuilder();
            if (!TextUtils.isEmpty(target)) {
                for (int i = 0; i < target.length(); i++) {
                    key.append(sortKey(target.charAt(i)));
                }
            }
            String pinyin = key.toString();
            bean.setBaseIndexPinyin(pinyin);
            // Only a key that starts with A-Z gets a letter tag. Example: the target "3D" gives
            // the key "3D", so the first character is '3' and the tag is #.
            char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
            bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
        }
        return this;
    }

    /**
     * 转拼音并排序：A-Z在前，#在最后，同一字母内按拼音顺序
     */
    public IndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas, Context context) {
        // Null or empty input returns at once without converting or sorting.
        if (datas == null || datas.isEmpty()) {
            return this;
        }
        convert(datas);
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean o1, BaseIndexPinyinBean o2) {
                // Any # item sorts after every lettered item, whatever their keys.
                boolean other1 = "#".equals(o1.getBaseIndexTag());
                boolean other2 = "#".equals(o2.getBaseIndexTag());
                if (other1 != other2) {
                    return other1 ? 1 : -1;
                }
                // Beans that were never converted, such as headers, compare as an empty key and
                // come first. Collections.sort is stable, so equal keys keep their input order.
                String p1 = o1.getBaseIndexPinyin() == null ? "" : o1.getBaseIndexPinyin();
                String p2 = o2.getBaseIndexPinyin() == null ? "" : o2.getBaseIndexPinyin();
                return p1.compareTo(p2);
            }
        });
        return this;
    }

    /**
     * 索引字母列表，按数据顺序去重（数据应已排序）
     */
    public List<String> getSortedIndexDatas(List<? extends BaseIndexPinyinBean> datas) {
        List<String> indexes = new ArrayList<>();
        for (BaseIndexPinyinBean bean : datas) {
            String tag = bean.getBaseIndexTag();
            // Keeps the first appearance of each tag, so sorted data gives the tags in display
            // order. Empty or null tags are skipped.
            if (!TextUtils.isEmpty(tag) && !indexes.contains(tag)) {
                indexes.add(tag);
            }
        }
        return indexes;
    }

    /**
     * 一个字符的排序键：一级汉字为首字母加GB2312编码（同字母内按拼音序），字母为大写，
     * 其它字符原样（排序在字母之后）
     */
    private static String sortKey(char c) {
        // ASCII characters are upper-cased, so "b" gives "B". Digits and symbols stay as they are
        // and later fall into #.
        if (c < 0x80) {
            return String.valueOf(Character.toUpperCase(c));
        }
        // Only characters that encode to two bytes in GB2312 are looked up. Any other character is
        // returned as it is and sorts after the letters.
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length == 2) {
            // Joins the two bytes into one unsigned code. The & 0xFF stops Java's signed bytes
            // from turning into negative values.
            int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
            for (int i = 0; i < LETTERS.length; i++) {
                // A code in the half-open range from entry i to entry i + 1 gets LETTERS[i]. Every
                // code in the table range has four hex digits, so comparing the strings gives the
                // same order as comparing the numbers.
                if (code >= LETTER_START[i] && code < LETTER_START[i + 1]) {
                    return LETTERS[i] + Integer.toHexString(code);
                }
            }
        }
        return String.valueOf(c);
    }
}
