/*
 * Bottom-anchored dialog with a group of sort radio buttons. It closes as soon as any option is
 * checked, when the view with id view is tapped, or on a touch outside. The window spans the full
 * screen width and the screen height minus the height given to the constructor.
 */
package com.lanvovia.appdlg.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanvovia.appdlg.R;

/**
 * 时间排序
 */

public class IntelligentSortingDialog extends Dialog {

    private RadioGroup rg_sort;
    private RadioButton rb_ai_sort;
    private RadioButton rb_good_value;
    private RadioButton rb_latest_sort;
    private RadioButton rb_desc_sort;
    private RadioButton rb_asc_sort;
    private int distanceHeight = 0;

    /**
     * setContentView runs before init and initView so the views can be found, and distanceHeight
     * is assigned before init reads it.
     */
    public IntelligentSortingDialog(@NonNull Context context,int height) {
        super(context, R.style.TransparentDialog);
        setContentView(R.layout.dialog_intelligent_sorting);
        distanceHeight=height;
        init(context);
        initView();
    }

    private void init(Context context) {
        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a 1920 px tall screen with height 400 gives a 1520 px window pinned to the
        // bottom.
        params.height = context.getResources().getDisplayMetrics().heightPixels - distanceHeight;
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.gravity = Gravity.BOTTOM;

        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntelligentSortingDialog.this.dismiss();
            }
        });

        rg_sort = findViewById(R.id.rg_sort);
        rb_ai_sort = findViewById(R.id.rb_ai_sort);
        rb_latest_sort = findViewById(R.id.rb_latest_sort);
        rb_desc_sort = findViewById(R.id.rb_desc_sort);
        rb_asc_sort = findViewById(R.id.rb_asc_sort);
        rb_good_value = findViewById(R.id.rb_good_value);

        // Any change of the checked button closes the dialog; the checked id i is not passed on.
        rg_sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                dismiss();
            }
        });

    }
}
