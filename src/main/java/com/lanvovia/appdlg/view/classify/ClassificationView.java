/*
 * Shows a two-pane category picker: a left list of first-level categories and a right list of the
 * highlighted category's children, or only the right list after setSingleData. Tapping a
 * right-hand item toggles its selected flag and adds it to or removes it from selectBean.
 * selectRefesh then rebuilds every flag and per-category count from selectBean, so that list
 * decides the final state. The adapters copy the lists they are given but share the same bean
 * objects, so flags set here appear on the next notifyDataSetChanged. setData or setSingleData
 * must come before taps or restores.
 */
package com.lanvovia.appdlg.view.classify;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.common.string.LogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.classify.adapter.ClassificationAdapter;
import com.lanvovia.appdlg.view.classify.adapter.TwoClassificationAdapter;
import com.lanvovia.data.home.ClassifyBaseBean;
import com.lanvovia.data.home.ClassifyBean;

import java.util.ArrayList;
import java.util.List;

public class ClassificationView extends FrameLayout {
    private int curentindex;
    /**
     * Total selected across all categories; it is checked against selectMaxCount before a new
     * selection and is reset to selectBean.size() on every refresh.
     */
    private int allSelectedCount = 0;
    /**
     * The limit is only checked when selecting, so items can still be deselected once it is
     * reached; a value of 0 blocks every new selection.
     */
    private int selectMaxCount = 10000;//可以选择的最大数量

    /**
     * Lowering the limit below the current count drops no selections; it only blocks further ones.
     */
    public void setMaxSelectCount(int maxCount) {
        selectMaxCount = maxCount;
    }

    /**
     * Becomes the caller's list after setData and stays the initial empty list in single-line
     * mode; reset and the refresh code use its emptiness to tell the two modes apart.
     */
    private List<ClassifyBaseBean> classFirtstBeans = new ArrayList<>();
    /**
     * Starts as the very list object the right adapter is built with, so in single-line mode it
     * sees the items setSingleData copies in; setData and the refresh loops reassign it to a
     * category's children.
     */
    private List<ClassifyBean> classTwoBeans = new ArrayList<>();
    private ClassificationAdapter firstAdapter;
    private TwoClassificationAdapter twoAdapter;
    private RecyclerView rv_first_list, rv_two_list;
    /**
     * Selected items in tap order; getSelectBean returns this list, and every refresh rebuilds
     * flags and counts from it.
     */
    private List<ClassifyBean> selectBean = new ArrayList<>();
    /**
     * Set by setData and setSingleData; when false, the tap handler skips all first-level
     * bookkeeping.
     */
    private boolean isDouleLine = true;//是否显示一级分类
    /**
     * Scratch count for one first-level category, loaded from its bean and written back within a
     * single tap or refresh pass.
     */
    private int selectCount = 0;
    private int removeindex = -1;

    public ClassificationView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ClassificationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClassificationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_secondary_classification, this, true);

        // Field initializers run before a constructor calls init, so isDouleLine is true here and
        // the left list and firstAdapter are always built; setSingleData hides that list later.
        if (isDouleLine) {
            rv_first_list = findViewById(R.id.rv_first_list);
            rv_first_list.setVisibility(VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setSmoothScrollbarEnabled(true);
            manager.setAutoMeasureEnabled(true);
            rv_first_list.setLayoutManager(manager);
            rv_first_list.setNestedScrollingEnabled(false);
            rv_first_list.setHasFixedSize(true);
            firstAdapter = new ClassificationAdapter(classFirtstBeans, context);
            rv_first_list.setAdapter(firstAdapter);
        } else {
            rv_first_list = findViewById(R.id.rv_first_list);
            rv_first_list.setVisibility(GONE);
        }

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        rv_two_list = findViewById(R.id.rv_two_list);
        rv_two_list.setLayoutManager(manager);
        rv_two_list.setNestedScrollingEnabled(false);
        rv_two_list.setHasFixedSize(true);
        // The adapter keeps this list object as its data, so classTwoBeans and
        // twoAdapter.getData() start out as one list.
        twoAdapter = new TwoClassificationAdapter(classTwoBeans, context);
        rv_two_list.setAdapter(twoAdapter);

        //  二级分类点击事件监听(右侧)
        twoAdapter.setOnClickListener(new TwoClassificationAdapter.ItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // In two-level mode these are the same bean objects as the current category's
                // children, so toggling a flag here also changes the source data.
                List<ClassifyBean> selectList = twoAdapter.getData();

                if (isDouleLine) {
                    // Loads the highlighted category's stored count so that the increment or
                    // decrement below adjusts it.
                    selectCount = classFirtstBeans.get(firstAdapter.getSelectPosition()).getSelectCount();
                }
                // Only new selections are blocked: with selectMaxCount 3 and allSelectedCount 3,
                // tapping an unselected item shows the toast and changes nothing, while tapping a
                // selected one still clears it.
                if (allSelectedCount >= selectMaxCount && selectList.get(position).getSelected() == 0) {
                    //已达到最大选择数量
                    ToastUtils.showShort(context, "最多选中" + selectMaxCount + "项");
                    return;
                }
                //    0.表示内容没被选中     1.表示内容被选中
                selectList.get(position).setSelected(selectList.get(position).getSelected() == 0 ? 1 : 0);

                // 选中了分类则存入 并计算选中的分类数量
                if (selectList.get(position).getSelected() == 1) {
                    allSelectedCount++;//选中
                    // The item is tagged with the code and index of the category highlighted on
                    // the left, which is where it was tapped.
                    if (isDouleLine)
                        selectCount++;
                    // 存入二级分类所在一级分类标识
                    if (isDouleLine)
                        selectList.get(position).setFirstCcode(classFirtstBeans.get(firstAdapter.getSelectPosition()).getCcode());//设置一级标识
                    if (isDouleLine)
                        selectList.get(position).setPosition(firstAdapter.getSelectPosition());
                    // Appends the bean itself, which keeps tap order.
                    selectBean.add(selectList.get(position));

                } else {
                    allSelectedCount--;//取消选中
                    if (isDouleLine)
                        selectCount--;
                    // Entries are matched by ccode, not by object, and the loop keeps the last
                    // match. For example, with codes [A, B, A], tapping A removes index 2.
                    removeindex = -1;
                    for (int i = 0; i < selectBean.size(); i++) {
                        if (selectBean.get(i).getCcode().equals(selectList.get(position).getCcode())) {
                            removeindex = i;
                        }
                    }
                    if (removeindex != -1)
                        selectBean.remove(removeindex);
                    selectList.get(position).setSelected(0);//设置成未选中状态
                    LogUtils.e("移除" + selectList.get(position).getSelected() + selectList.get(position).getCname());
                }

                // selectRefesh right after this rebuilds all flags and counts from selectBean, so
                // the final state follows selectBean rather than this incremental count.
                if (isDouleLine)
                    classFirtstBeans.get(firstAdapter.getSelectPosition()).setSelectCount(selectCount);//更新数据
                selectRefesh();
            }
        });

        // 一级分类点击事件监听(左侧)
        firstAdapter.setOnClickListener(new ClassificationAdapter.ItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // A category with no children keeps the current highlight and right-hand list, and
                // only shows a toast.
                if (classFirtstBeans.get(position).getChildren() != null
                        && classFirtstBeans.get(position).getChildren().size() > 0) {
                    firstAdapter.setSelectPosition(position);
                    // 获取子分类集合
                    twoAdapter.updateData(classFirtstBeans.get(position).getChildren());
                } else {
                    ToastUtils.showToast(context, "该分类没有数据");
                }
            }
        });
    }

    /**
     * 重置数据
     */
    public void reset() {
        // Clears the selection, every flag and every count, but keeps the loaded data and the left
        // highlight.
        allSelectedCount = 0;
        selectBean.clear();
        //reset
        if (classFirtstBeans != null && classFirtstBeans.size() > 0) {
            for (ClassifyBaseBean baseBean : classFirtstBeans) {
                baseBean.setSelectCount(0);
                List<ClassifyBean> list = baseBean.getChildren();
                if (list != null) {
                    for (ClassifyBean bean : list) {
                        bean.setSelected(0);
                    }
                }
            }
        } else {
            if (classTwoBeans != null) {
                for (ClassifyBean bean : classTwoBeans) {
                    bean.setSelected(0);
                }
            }
        }
        invalidateList();
    }

    public List<ClassifyBean> getSelectBean() {
        // Returns the live list, not a copy; changes the caller makes alter this view's selection,
        // and the next refresh rebuilds flags from them.
        return selectBean;//返回选中集合
    }

    /**
     * 刷新适配器
     */
    public void invalidateList() {
        // 刷新 RecyclerView
        if (twoAdapter != null) {
            // Both adapters redraw fully because flags and counts may have changed on any row.
            twoAdapter.notifyDataSetChanged();
        }
        if (firstAdapter != null) {
            firstAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置数据
     */
    public void setData(List<ClassifyBaseBean> selectTwoBeans) {
        isDouleLine = true;
        // 设置一级数据
        if (selectTwoBeans.size() > 0) {
            // classFirtstBeans becomes the caller's list, while firstAdapter copies its elements;
            // both hold the same beans in the same order, so adapter positions index this list.
            classFirtstBeans = selectTwoBeans;
            firstAdapter.updateData(classFirtstBeans);
        }
        //获取二级数据  当前选中一级分类的二级分类
        if (selectTwoBeans.size() > 0) {
            // The left highlight kept from earlier taps (0 on first load) picks whose children to
            // show; a category with no children leaves the right list unchanged.
            List<ClassifyBean> children = classFirtstBeans.get(firstAdapter.getSelectPosition()).getChildren();
            if (children != null && children.size() > 0) {
                classTwoBeans = children;
                twoAdapter.updateData(classTwoBeans);
            }
        }

    }

    /**
     * 设置二级数据
     */
    public void setSingleData(List<ClassifyBean> selectTwoBeans) {
        isDouleLine = false;
        // isDouleLine was just set to false, so this branch always hides the left list.
        if (isDouleLine) {
            rv_first_list = findViewById(R.id.rv_first_list);
            rv_first_list.setVisibility(VISIBLE);
        } else {
            rv_first_list = findViewById(R.id.rv_first_list);
            rv_first_list.setVisibility(GONE);
        }
        // 设置二级数据
        if (null != selectTwoBeans && selectTwoBeans.size() > 0) {
            // updateData clears the adapter's list before copying, so passing twoAdapter.getData()
            // itself would empty it; while classTwoBeans is still that adapter list, it now holds
            // these items.
            twoAdapter.updateData(selectTwoBeans);//这里外面必须要new集合对象,否则数据会混乱
        }
    }

    /**
     * 重新打开
     */

    public void setSelectBeans(List<ClassifyBean> selectBeans) {
        // selectBeans must be non-null.
        LogUtils.e("重新打开" + selectBeans.size());
        if (classFirtstBeans != null && classFirtstBeans.size() > 0) {
            for (ClassifyBaseBean baseBean : classFirtstBeans) {
                baseBean.setSelectCount(0);
                List<ClassifyBean> list = baseBean.getChildren();
                if (list != null) {
                    for (ClassifyBean bean : list) {
                        bean.setSelected(0);
                    }
                }
            }
        } else {
            if (classTwoBeans != null) {
                for (ClassifyBean bean : classTwoBeans) {
                    bean.setSelected(0);
                }
            }
        }
        // selectBeans must be a different list from selectBean; otherwise the clear below would
        // empty it before the copy.
        allSelectedCount = selectBeans.size();
        //顺序已经乱了 ;selectBean保存的就是顺序数据;没办法;遍历
        selectBean.clear();//清除上次保存的
        selectBean.addAll(selectBeans);//重新打开保存的
        // Matching is by ccode, so the flags are set on the matching children, not on the given
        // beans. Each match adds one to that category's count: selected codes A and B with
        // children [A, C] and [B] give counts 1 and 1.
        for (int i = 0; i < selectBean.size(); i++) {
            for (int j = 0; j < classFirtstBeans.size(); j++)// 获取选中了的二级
            {
                selectCount = classFirtstBeans.get(j).getSelectCount();
                // When both lists are non-empty, classTwoBeans is reassigned on each pass and ends
                // up pointing at the last category's children.
                classTwoBeans = classFirtstBeans.get(j).getChildren();
                if (classTwoBeans != null)
                    for (int k = 0; k < classTwoBeans.size(); k++) {
                        if (selectBean.get(i).getCcode().equals(classTwoBeans.get(k).getCcode())) {
                            //更新一级的计数
                            selectCount++;
                            // 设置标识
                            classTwoBeans.get(k).setFirstCcode(classFirtstBeans.get(j).getCcode());
                            //设置所在一级分类位置
                            classTwoBeans.get(k).setPosition(j);
                            //设置选中
                            classTwoBeans.get(k).setSelected(1);
                        }
                    }
                //更新数据
                classFirtstBeans.get(j).setSelectCount(selectCount);
            }
        }
        // Handles single-line mode, where the loop above finds no categories.
        markSingleSelected();
        invalidateList();
    }

    //根据选中集合刷新选中状态
    public void selectRefesh() {
        //reset
        if (classFirtstBeans != null && classFirtstBeans.size() > 0) {
            // Every flag and count is cleared first, so items dropped from selectBean end up
            // unselected; the pass below sets the rest again.
            for (ClassifyBaseBean baseBean : classFirtstBeans) {
                baseBean.setSelectCount(0);
                List<ClassifyBean> list = baseBean.getChildren();
                if (list != null) {
                    for (ClassifyBean bean : list) {
                        bean.setSelected(0);
                    }
                }
            }
        } else {
            if (classTwoBeans != null) {
                for (ClassifyBean bean : classTwoBeans) {
                    bean.setSelected(0);
                }
            }
        }

        // After a refresh the total always equals the list size, whatever the incremental counting
        // did.
        allSelectedCount = selectBean.size();
        //顺序已经乱了 ;selectBean保存的就是顺序数据;没办法;遍历
        for (int i = 0; i < selectBean.size(); i++) {
            for (int j = 0; j < classFirtstBeans.size(); j++)// 获取选中了的二级
            {
                selectCount = classFirtstBeans.get(j).getSelectCount();
                classTwoBeans = classFirtstBeans.get(j).getChildren();
                if (classTwoBeans != null)
                    for (int k = 0; k < classTwoBeans.size(); k++) {
                        if (selectBean.get(i).getCcode().equals(classTwoBeans.get(k).getCcode())) {
                            //更新一级的计数
                            selectCount++;
                            // 设置标识
                            classTwoBeans.get(k).setFirstCcode(classFirtstBeans.get(j).getCcode());
                            //设置所在一级分类位置
                            classTwoBeans.get(k).setPosition(j);
                            //设置选中
                            classTwoBeans.get(k).setSelected(1);
                        }
                    }
                //更新数据
                classFirtstBeans.get(j).setSelectCount(selectCount);
            }
        }
        markSingleSelected();
        invalidateList();
    }

    /**
     * Runs only when there are no first-level categories: it marks each classTwoBeans item whose
     * ccode appears in selectBean, the single-line counterpart of the loop in selectRefesh.
     */
    private void markSingleSelected() {
        if ((classFirtstBeans == null || classFirtstBeans.size() == 0) && classTwoBeans != null) {
            for (ClassifyBean bean : classTwoBeans) {
                for (ClassifyBean picked : selectBean) {
                    if (picked.getCcode().equals(bean.getCcode())) {
                        bean.setSelected(1);
                    }
                }
            }
        }
    }
}
