/*
 * Shows a bottom popup with one NumberPicker whose indices map directly into the datas list passed
 * in. The constructor fills the wheel and selects current. OK dismisses and hands the entry at the
 * wheel index to the listener set through setOnWvCListener, while Cancel only dismisses.
 */
package com.lanvovia.appdlg.user.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.lanvovia.appdlg.R;

import java.util.ArrayList;

/**
 * 底部单列滚轮选择框：从列表中选一项，点"确定"回调所选文字，点"取消"或外部只关闭。
 * 打开时停在current所在的位置，current不在列表中时停在第一项。
 */
public class WvScrollPopupWindow extends PopupWindow {

    /**
     * The reference is kept as given, while the wheel labels come from a separate array built by
     * toArray. Later changes by the caller can therefore alter what OK reports but not what the
     * wheel shows.
     */
    private final ArrayList<String> datas;
    private final NumberPicker npWheel;
    private OnWvCListener onWvCListener;

    public interface OnWvCListener {
        void onClick(String value);
    }

    public WvScrollPopupWindow(Context context, ArrayList<String> datas, String current) {
        super(context);
        this.datas = datas;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_wv_scroll, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimBottom);

        npWheel = (NumberPicker) view.findViewById(R.id.np_wv_scroll);
        npWheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        npWheel.setWrapSelectorWheel(false);
        // Range setup is skipped for an empty list, where the maximum would be -1; OK then reports
        // "".
        if (!datas.isEmpty()) {
            npWheel.setMinValue(0);
            npWheel.setMaxValue(datas.size() - 1);
            npWheel.setDisplayedValues(datas.toArray(new String[datas.size()]));
            // indexOf uses equals, so a null or unmatched current gives -1 and the wheel stays at
            // index 0; e.g. "B" in [A, B, C] selects 1.
            int index = datas.indexOf(current);
            npWheel.setValue(index < 0 ? 0 : index);
        }

        view.findViewById(R.id.tv_wv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_wv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onWvCListener != null) {
                    // An empty list yields "" instead of indexing into it.
                    onWvCListener.onClick(WvScrollPopupWindow.this.datas.isEmpty() ? "" : WvScrollPopupWindow.this.datas.get(npWheel.getValue()));
                }
            }
        });
    }

    public void setOnWvCListener(OnWvCListener onWvCListener) {
        this.onWvCListener = onWvCListener;
    }
}
