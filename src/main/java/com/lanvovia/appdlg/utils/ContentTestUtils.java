/*
 * Builds random sample data in memory: a five-entry two-level category list, a flat list of five
 * items and a list of 33 strings. Each call creates new objects, and nothing is kept between
 * calls.
 */
package com.lanvovia.appdlg.utils;

import com.lanvovia.data.home.ClassifyBaseBean;
import com.lanvovia.data.home.ClassifyBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ContentTestUtils {

    public static List<ClassifyBaseBean> getData() {
        List<ClassifyBaseBean> items = new ArrayList<>();
        // Each of the 5 parents gets 1 to 10 children, because nextInt(10) gives 0 to 9 and the
        // loop runs index + 1 times. Children are named parent--child, e.g. 2--0.
        for (int i = 0; i < 5; i++) {
            int index = new Random().nextInt(10);

            List<ClassifyBean> itemList = new ArrayList<>();
            for (int j = 0; j < index + 1; j++) {
                ClassifyBean item = new ClassifyBean();
                item.setCname(i+"--"+j);
                itemList.add(item);
            }
            ClassifyBaseBean entity = new ClassifyBaseBean();
            entity.setChildren(itemList);
            entity.setCname("**"+i);
            items.add(entity);
        }
        return items;
    }

    public static List<ClassifyBean> getSingleData (){
        // Always exactly five items with fixed names built from j.
        List<ClassifyBean> itemList = new ArrayList<>();
        for (int j = 0; j < 5; j++) {
            new Random().nextInt(10);
            ClassifyBean item = new ClassifyBean();
            item.setCname("**"+j);
            itemList.add(item);
        }
        return itemList;
    }

    public static List<String> getStringData (){
        List<String> items = new ArrayList<>();
        int type = 0 ;
        // Each of the 33 entries picks one of two label prefixes at random, depending on whether
        // nextInt(10) is even, and ends with its position j.
        for (int j = 0; j < 33; j++) {
            int index = new Random().nextInt(10);
            if (index % 2 ==0){
                type = 0;
            }else {
                type = 1;
            }
            items.add(type == 0 ?"选择型"+j:"选择分类类型"+j);
        }
        return items;
    }

}
