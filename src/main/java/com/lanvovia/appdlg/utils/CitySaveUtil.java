package com.lanvovia.appdlg.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.data.home.model.SelectCityBean;
import com.lanvovia.data.home.model.SelectCityBean.HotCitysBean;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:存储城市列表和历史选择城市数据
 */
public class CitySaveUtil {
    /**
     * Files in the app's private storage, read and written through openFileInput/openFileOutput.
     */
    private static String city = "cityent.txt";
    private static String commoncity = "commoncityent.txt";
    private static SelectCityBean selectCityBean;
    private static List<HotCitysBean> commonCitysBeans;


    /**
     * Lazy load with double-checked locking; a missing or unparsable file gives an empty list,
     * never null.
     */
    public static List<HotCitysBean> getcommonCitysBeans() {
        if (commonCitysBeans == null) {
            synchronized (CitySaveUtil.class) {
                if (commonCitysBeans == null) {
                    String cityJson = read(commoncity);
                    commonCitysBeans = JSON.parseArray(cityJson, HotCitysBean.class);

                    if (commonCitysBeans == null) {
                        commonCitysBeans = new ArrayList<>();
                    }
                }
            }
        }
        return commonCitysBeans;
    }

    /**
     * Loaded once from the file; falls back to an empty SelectCityBean.
     */
    public static SelectCityBean getSelectCityBean() {
        if (selectCityBean == null) {
            synchronized (CitySaveUtil.class) {
                if (selectCityBean == null) {
                    String cityJson1 = read(city);
                    selectCityBean = JSON.parseObject(cityJson1, SelectCityBean.class);


                    if (selectCityBean == null) {
                        selectCityBean = new SelectCityBean();
                    }
                }
            }
        }
        return selectCityBean;
    }


    private CitySaveUtil() {

    }


    // 存取数据
    public static boolean putData(SelectCityBean selectCityBean) {

        // The cache is updated before the write, so memory changes even if saving to disk fails.
        CitySaveUtil.selectCityBean = selectCityBean;

        try {
            // write catches its own exceptions, so this always returns true.
            write(JSON.toJSONString(selectCityBean), city);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 存取数据
    public static boolean putData(List<HotCitysBean> selectCityBean) {

        // commonCitysBeans is null unless getcommonCitysBeans ran first. If the caller passes the
        // cached list itself, clear() empties it before addAll.
        commonCitysBeans.clear();
        commonCitysBeans.addAll(selectCityBean);
        try {
            write(JSON.toJSONString(selectCityBean), commoncity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when the file doesn't exist or reading fails.
     */
    public static String read(String fileName) {
        try {
            FileInputStream inputStream = null;
            try {
                inputStream = MApp.getInstance().openFileInput(fileName);
            } catch (FileNotFoundException e1) {
                return null;
            }

            byte[] buffer = new byte[1024];
            int count;
            StringBuilder sb = new StringBuilder();
            while ((count = inputStream.read(buffer)) != -1) {
                // Each 1024-byte chunk is decoded on its own with the default charset, so a
                // multi-byte character split across chunks comes out wrong.
                sb.append(new String(buffer, 0, count));
            }
            inputStream.close();

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void write(String string, String name) {
        try {
            // Null content is skipped and the file keeps its previous contents.
            if (string == null)
                return;
            FileOutputStream oStream;
            oStream = MApp.getInstance().openFileOutput(name,
                    Context.MODE_PRIVATE);
            oStream.write(string.getBytes());
            oStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }


}
