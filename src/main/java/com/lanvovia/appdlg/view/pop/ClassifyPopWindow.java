/*
 * Shows a full-width popup holding a ClassificationView for picking ClassifyBean entries, and
 * reports the result through OnComplteClickListener. The constructor stores the data, selection
 * limit and layout flag before setViewEvent inflates and wires the view. isDouleLine decides, both
 * there and in updateViewForData, whether the list goes to setData or setSingleData. Reset sends
 * null to the listener and clears the view. Complete sends the current selection and closes the
 * popup, but only when something is selected.
 */
package com.lanvovia.appdlg.view.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.classify.ClassificationView;
import com.lanvovia.data.home.ClassifyBean;

import java.util.List;

public class ClassifyPopWindow extends PopupWindow {
    private Context mContext;
    private boolean isDouleLine = true;
    List mDatte;
    private List<ClassifyBean> classifyBeans;
    private ClassificationView cv_classification;
    private OnComplteClickListener onComplteClickListener;
    /**
     * Sent to the classification view once, in setViewEvent; changing this field later has no
     * effect on the view.
     */
    private int maxSelectCount = -1;
    public ClassifyPopWindow(Context context, int maxSelectCount,boolean isDouleLine, List dates, OnComplteClickListener onComplteClickListener) {
        super(context);
        this.mContext = context;
        this.mDatte = dates;
        this.isDouleLine = isDouleLine;
        this.maxSelectCount = maxSelectCount;
        this.onComplteClickListener = onComplteClickListener;
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_preference_classification_two, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupDefaultAnimation);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must run after the assignments above, because setViewEvent reads mDatte, isDouleLine and
        // maxSelectCount.
        setViewEvent(view);
    }

    private void setViewEvent(View view) {
        cv_classification = view.findViewById(R.id.cv_classification);
        if(isDouleLine) {
            cv_classification.setData(mDatte);
        } else {
            cv_classification.setSingleData(mDatte);
        }
        if(classifyBeans != null) {
            cv_classification.setSelectBeans(classifyBeans);
        }
        cv_classification.setMaxSelectCount(maxSelectCount);

        view.findViewById(R.id.view_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isShowing()) {
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reset reaches the listener as a null argument, not an empty list, and is sent
                // before the view clears its own selection.
                if(onComplteClickListener != null) {
                    onComplteClickListener.complte(null);
                }
                cv_classification.reset();
            }
        });
        view.findViewById(R.id.tv_complte).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection shows a toast and returns, so the popup stays open and the
                // listener is not called.
                if(cv_classification.getSelectBean().size() == 0) {
                    ToastUtils.showToast(mContext, "请选择零工类型");
                    return;
                }
                if(onComplteClickListener != null) {
                    onComplteClickListener.complte(cv_classification.getSelectBean());
                }
                if(isShowing()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * The null check skips the call if the classification view was not found in the layout.
     */
    public void setSelectBeans(List<ClassifyBean> classifyBeans) {
        if(cv_classification != null) {
            cv_classification.setSelectBeans(classifyBeans);
        }
    }

    public void notifyChangeData() {
        if(cv_classification != null) {
            cv_classification.invalidateList();
        }
    }

    /**
     * Has no null guard, unlike the two methods above.
     */
    public void updateViewForData(List list) {
        if(isDouleLine) {
            cv_classification.setData(list);
        } else {
            cv_classification.setSingleData(list);
        }
    }

    public interface OnComplteClickListener {
        public void complte(List<ClassifyBean> selectList);
    }
}
