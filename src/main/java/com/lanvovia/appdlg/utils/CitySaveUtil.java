/*
 * Caches a selected-city object and a list of common cities in memory and keeps each as JSON in
 * the app's private files. The getters load lazily with double-checked locking on volatile fields.
 * The first call reads the file, parses it with fastjson, and falls back to an empty object or
 * list when parsing yields null. putData updates the cache before writing, so readers see the new
 * value even if the write fails. read and writeFile go through the application instance's
 * openFileInput and openFileOutput.
 */
package com.lanvovia.appdlg.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.data.home.model.SelectCityBean;
import com.lanvovia.data.home.model.SelectCityBean.HotCitysBean;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:存储城市列表和历史选择城市数据
 */
public class CitySaveUtil {
    /**
     * File names in the app's private storage. The single object and the list are kept in separate
     * files.
     */
    private static String city = "cityent.txt";
    private static String commoncity = "commoncityent.txt";
    /**
     * volatile makes the fully built value visible to other threads after the unsynchronized first
     * check in the getters.
     */
    private static volatile SelectCityBean selectCityBean;
    private static volatile List<HotCitysBean> commonCitysBeans;


    public static List<HotCitysBean> getcommonCitysBeans() {
        if (commonCitysBeans == null) {
            synchronized (CitySaveUtil.class) {
                if (commonCitysBeans == null) {
                    String cityJson = read(commoncity);
                    // Parsing yields null when read returned null for a missing file. The check
                    // below replaces that with an empty mutable list, which putData can later fill
                    // in place.
                    List<HotCitysBean> beans = JSON.parseArray(cityJson, HotCitysBean.class);

                    if (beans == null) {
                        beans = new ArrayList<>();
                    }
                    // The field is set only after the list is ready, so no thread sees a
                    // half-built value.
                    commonCitysBeans = beans;
                }
            }
        }
        return commonCitysBeans;
    }

    public static SelectCityBean getSelectCityBean() {
        if (selectCityBean == null) {
            synchronized (CitySaveUtil.class) {
                if (selectCityBean == null) {
                    String cityJson1 = read(city);
                    // Same lazy load as the list getter, falling back to a new empty
                    // SelectCityBean.
                    SelectCityBean bean = JSON.parseObject(cityJson1, SelectCityBean.class);


                    if (bean == null) {
                        bean = new SelectCityBean();
                    }
                    selectCityBean = bean;
                }
            }
        }
        return selectCityBean;
    }


    private CitySaveUtil() {

    }


    // 存取数据
    public static boolean putData(SelectCityBean selectCityBean) {

        // The cache keeps the caller's object itself, so later changes to it show up in
        // getSelectCityBean without another putData.
        CitySaveUtil.selectCityBean = selectCityBean;

        try {
            // true means the write finished. Any exception from writing is printed and turns into
            // false.
            writeFile(JSON.toJSONString(selectCityBean), city);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 存取数据
    public static boolean putData(List<HotCitysBean> selectCityBean) {

        // The cached list is loaded if needed; passing the cached list itself leaves it as is.
        List<HotCitysBean> beans = getcommonCitysBeans();
        if (beans != selectCityBean) {
            // Copying into the cached list keeps references that getcommonCitysBeans handed out
            // earlier in step with the new contents.
            beans.clear();
            beans.addAll(selectCityBean);
        }
        try {
            writeFile(JSON.toJSONString(selectCityBean), commoncity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the whole file as one string, or null when the file doesn't exist or reading throws.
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
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            while ((count = inputStream.read(buffer)) != -1) {
                // All bytes are collected first and decoded once with the default charset.
                bytes.write(buffer, 0, count);
            }
            inputStream.close();

            return new String(bytes.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Public wrapper that prints write errors and swallows them instead of throwing.
     */
    public static void write(String string, String name) {
        try {
            writeFile(string, name);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    private static void writeFile(String string, String name) throws IOException {
        // A null string writes nothing and leaves any existing file as it was.
        if (string == null)
            return;
        FileOutputStream oStream;
        // MODE_PRIVATE replaces the file's contents instead of appending.
        oStream = MApp.getInstance().openFileOutput(name,
                Context.MODE_PRIVATE);
        // getBytes uses the default charset, which matches the decoding in read.
        oStream.write(string.getBytes());
        oStream.close();
    }


}
