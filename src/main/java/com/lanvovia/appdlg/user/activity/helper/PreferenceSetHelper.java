/*
 * Keeps the selected flags and selectCount values in the "all" tree in line with the chosen tags.
 * Marking goes through mark, which matches on ccode and rewrites every child in a list to 1 or 0,
 * so each marking call replaces the earlier state of that group. processDataForDelete instead
 * matches on cid and clears single entries. For ent, each top-level category gets the count of its
 * own marked children; personal and home are single groups. A null bean or a null all is returned
 * unchanged.
 */
package com.lanvovia.appdlg.user.activity.helper;

import android.text.TextUtils;

import com.lanvovia.data.home.ClassifyBaseBean;
import com.lanvovia.data.home.ClassifyBean;
import com.lanvovia.data.home.model.PreferencePyNewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 偏好设置的数据处理（PreferenceSetActivity）：让"所有分类"(all) 里每个二级分类的选中标记
 * (selected 1/0) 和每个一级分类的选中数 (selectCount) 与用户已选的标签一致，弹出的分类选择框据此
 * 勾选。type 与页面的分组相同：0 企业蓝领 (ent，两级)，1 个人蓝领 (personal)，2 家庭保姆 (home)。
 * 每个方法都改动并返回传入的同一个对象。
 */
public class PreferenceSetHelper {

    /**
     * These values match the type argument; FAMILY selects the home group.
     */
    private static final int ENT = 0;
    private static final int PERSONAL = 1;
    private static final int FAMILY = 2;

    /**
     * 服务器返回偏好后：按 selected 中的标签标记 all 中三组分类
     */
    public static PreferencePyNewBean processPreferenceData(PreferencePyNewBean bean) {
        if (bean == null || bean.getAll() == null) {
            return bean;
        }
        // A null selection leads every group to be marked against nothing, clearing all flags and
        // counts.
        PreferencePyNewBean.PreferenceBean selected = bean.getSelected();
        // Collects the chosen second-level entries from every selected ent category into one list,
        // because markEnt checks each parent's children against the whole list.
        List<ClassifyBean> ent = new ArrayList<>();
        if (selected != null && selected.getEnt() != null) {
            for (ClassifyBaseBean baseBean : selected.getEnt()) {
                if (baseBean.getChildren() != null) {
                    ent.addAll(baseBean.getChildren());
                }
            }
        }
        markEnt(bean.getAll().getEnt(), ent);
        // children returns null for a missing group, which mark treats as nothing chosen.
        markGroup(bean.getAll().getPersonal(), selected == null ? null : children(selected.getPersonal()));
        markGroup(bean.getAll().getHome(), selected == null ? null : children(selected.getHome()));
        return bean;
    }

    /**
     * 打开企业分类选择前：按当前企业标签重新标记 all.ent
     */
    public static PreferencePyNewBean processDataForEnt(PreferencePyNewBean bean, List<ClassifyBean> entClassifyBeans) {
        if (bean == null || bean.getAll() == null) {
            return bean;
        }
        // Replaces every ent flag with the given list; a null or empty list clears them all.
        markEnt(bean.getAll().getEnt(), entClassifyBeans);
        return bean;
    }

    /**
     * 删除一个标签后：把 type 组中 cid 相同的分类标为未选，企业分类同时减少所在一级分类的选中数
     */
    public static PreferencePyNewBean processDataForDelete(String cid, int type, PreferencePyNewBean bean) {
        // An empty cid matches nothing, so nothing is changed.
        if (bean == null || bean.getAll() == null || TextUtils.isEmpty(cid)) {
            return bean;
        }
        if (type == ENT) {
            List<ClassifyBaseBean> ent = bean.getAll().getEnt();
            if (ent != null) {
                for (ClassifyBaseBean baseBean : ent) {
                    if (baseBean.getChildren() == null) {
                        continue;
                    }
                    for (ClassifyBean classifyBean : baseBean.getChildren()) {
                        // Only entries still at 1 lower the count, so a repeated delete does not
                        // subtract twice, and max keeps the count at or above zero.
                        if (cid.equals(classifyBean.getCid()) && classifyBean.getSelected() == 1) {
                            classifyBean.setSelected(0);
                            baseBean.setSelectCount(Math.max(0, baseBean.getSelectCount() - 1));
                        }
                    }
                }
            }
        } else {
            // Any type other than ENT or PERSONAL reaches the home group here.
            List<ClassifyBean> list = children(type == PERSONAL ? bean.getAll().getPersonal() : bean.getAll().getHome());
            if (list != null) {
                for (ClassifyBean classifyBean : list) {
                    if (cid.equals(classifyBean.getCid())) {
                        // Only the flag changes here; this group's selectCount keeps its value
                        // until the next marking call.
                        classifyBean.setSelected(0);
                    }
                }
            }
        }
        return bean;
    }

    /**
     * 保存成功后：type 组的选中标记改为本次保存的标签
     */
    public static PreferencePyNewBean processDataForAdd(List<ClassifyBean> selectBeans, int type, PreferencePyNewBean bean) {
        if (bean == null || bean.getAll() == null) {
            return bean;
        }
        // A type other than 0, 1 or 2 leaves the bean unchanged.
        if (type == ENT) {
            markEnt(bean.getAll().getEnt(), selectBeans);
        } else if (type == PERSONAL) {
            markGroup(bean.getAll().getPersonal(), selectBeans);
        } else if (type == FAMILY) {
            markGroup(bean.getAll().getHome(), selectBeans);
        }
        return bean;
    }

    private static List<ClassifyBean> children(ClassifyBaseBean baseBean) {
        return baseBean == null ? null : baseBean.getChildren();
    }

    private static void markEnt(List<ClassifyBaseBean> ent, List<ClassifyBean> chosen) {
        if (ent == null) {
            return;
        }
        for (ClassifyBaseBean baseBean : ent) {
            // Every top-level category is recounted, so those without chosen children drop to 0.
            baseBean.setSelectCount(mark(baseBean.getChildren(), chosen));
        }
    }

    private static void markGroup(ClassifyBaseBean group, List<ClassifyBean> chosen) {
        if (group != null) {
            group.setSelectCount(mark(group.getChildren(), chosen));
        }
    }

    /**
     * 把 list 中 ccode 在 chosen 里的分类标为选中 (1)，其余标为未选 (0)，返回选中个数
     */
    private static int mark(List<ClassifyBean> list, List<ClassifyBean> chosen) {
        int count = 0;
        if (list == null) {
            return count;
        }
        for (ClassifyBean classifyBean : list) {
            boolean isChosen = false;
            if (chosen != null) {
                for (ClassifyBean c : chosen) {
                    // Entries in chosen that are null or have an empty ccode never match; for list
                    // [A,B,C] and chosen [B,B,D], only B becomes 1 and the count is 1, since the
                    // count is taken per list item.
                    if (c != null && !TextUtils.isEmpty(c.getCcode()) && c.getCcode().equals(classifyBean.getCcode())) {
                        isChosen = true;
                        break;
                    }
                }
            }
            classifyBean.setSelected(isChosen ? 1 : 0);
            if (isChosen) {
                count++;
            }
        }
        return count;
    }
}
