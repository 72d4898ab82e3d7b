/*
 * Drives a full-width popup where the user picks service periods (seven boxes plus an "all" box),
 * service modes (three boxes plus an "all" box) and a minimum and maximum price. Each checkbox tap
 * goes through onCheckedChanged, which keeps the two code lists servicePeriods and serviceModes in
 * step with the boxes. The reset button clears that shared state, reports through revert and
 * dismisses the popup. The complete button parses the prices, joins each list into a comma string,
 * checks the range with judgePrice and hands everything to complte. Checkbox changes made in code
 * are ignored by the listener, which lets handlers tick and untick boxes without re-entering the
 * list logic.
 */
package com.lanvovia.appdlg.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//找服务页面筛选条件PopWindow

public class ServiceFiltratePopWindow extends PopupWindow implements CompoundButton.OnCheckedChangeListener{

    /**
     * May be null. Reset still clears the fields and dismisses the popup, but complete then does
     * nothing, and it skips price validation too.
     */
    private PopClickListener popClickListener;

    private CheckBox cb_service_time_all;
    private CheckBox cb_service_time_1;
    private CheckBox cb_service_time_2;
    private CheckBox cb_service_time_3;
    private CheckBox cb_service_time_4;
    private CheckBox cb_service_time_5;
    private CheckBox cb_service_time_6;
    private CheckBox cb_service_time_7;
    private CheckBox cb_service_type_all;
    private CheckBox cb_service_type_here;
    private CheckBox cb_service_type_there;
    private CheckBox cb_service_type_online;
    private EditText et_min_price;
    private EditText et_max_price;

    /**
     * Null means the price field was left empty. Only the complete handler sets these, and
     * judgePrice reads them right after.
     */
    private Integer service_min_price = null;
    private Integer service_max_price = null;
    /**
     * Mode codes are "1" for here, "2" for there and "3" for online, kept in tap order. The "all"
     * box fills in all three.
     */
    private List<String> serviceModes = new ArrayList<>();
    private boolean modeIsHand = true;
    /**
     * Period codes "1" to "7", one per period box, kept in tap order. The "all" box fills in all
     * seven.
     */
    private List<String> servicePeriods = new ArrayList<>();
    private boolean periodIsHand = true;

    public ServiceFiltratePopWindow(Context context, int screenHeight, PopClickListener popClickListener) {
        super(context);
        this.popClickListener = popClickListener;
        // With a null root, the layout's root size attributes are not applied, so the width and
        // height are set explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.view_near_service_filtrate, null);
        this.setContentView(view);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // The caller's screenHeight sets the popup height, so the layout's view_bg area can cover
        // the space around the filter panel.
        this.setHeight(screenHeight);
        // Focusable, so the price EditTexts can take keyboard input while the popup shows.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupDefaultAnimation);
        // ARGB colour: translucent black behind the layout.
        ColorDrawable dw = new ColorDrawable(0x55000000);
        this.setBackgroundDrawable(dw);
        setFiltrateWindowViewEvent(context, view);
    }

    private void setFiltrateWindowViewEvent(final Context context, View view) {
        cb_service_type_all = (CheckBox) view.findViewById(R.id.cb_service_type_all);
        cb_service_type_here = (CheckBox) view.findViewById(R.id.cb_service_type_here);
        cb_service_type_there = (CheckBox) view.findViewById(R.id.cb_service_type_there);
        cb_service_type_online = (CheckBox) view.findViewById(R.id.cb_service_type_online);
        et_min_price = (EditText) view.findViewById(R.id.et_min_price);
        et_max_price = (EditText) view.findViewById(R.id.et_max_price);
        cb_service_time_all = (CheckBox) view.findViewById(R.id.cb_service_time_all);
        cb_service_time_1 = (CheckBox) view.findViewById(R.id.cb_service_time_1);
        cb_service_time_2 = (CheckBox) view.findViewById(R.id.cb_service_time_2);
        cb_service_time_3 = (CheckBox) view.findViewById(R.id.cb_service_time_3);
        cb_service_time_4 = (CheckBox) view.findViewById(R.id.cb_service_time_4);
        cb_service_time_5 = (CheckBox) view.findViewById(R.id.cb_service_time_5);
        cb_service_time_6 = (CheckBox) view.findViewById(R.id.cb_service_time_6);
        cb_service_time_7 = (CheckBox) view.findViewById(R.id.cb_service_time_7);
        TextView tv_revert = (TextView) view.findViewById(R.id.tv_revert);
        TextView tv_complte = (TextView) view.findViewById(R.id.tv_complte);

        view.findViewById(R.id.view_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceFiltratePopWindow.this.dismiss();     //点击透明区域，也就是弹窗的外部隐藏弹窗
            }
        });
        // All twelve boxes share onCheckedChanged, which tells them apart by view id.
        cb_service_time_all.setOnCheckedChangeListener(this);
        cb_service_time_1.setOnCheckedChangeListener(this);
        cb_service_time_2.setOnCheckedChangeListener(this);
        cb_service_time_3.setOnCheckedChangeListener(this);
        cb_service_time_4.setOnCheckedChangeListener(this);
        cb_service_time_5.setOnCheckedChangeListener(this);
        cb_service_time_6.setOnCheckedChangeListener(this);
        cb_service_time_7.setOnCheckedChangeListener(this);
        cb_service_type_all.setOnCheckedChangeListener(this);
        cb_service_type_here.setOnCheckedChangeListener(this);
        cb_service_type_there.setOnCheckedChangeListener(this);
        cb_service_type_online.setOnCheckedChangeListener(this);

        //重置筛选条件
        tv_revert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_min_price.setText("");
                et_max_price.setText("");
                serviceModes.clear();
                servicePeriods.clear();
                // These setChecked calls are not presses, so onCheckedChanged returns early and
                // adds nothing. Both lists stay empty even though both "all" boxes show checked,
                // so a complete right after reset sends two empty strings.
                cb_service_type_all.setChecked(true);
                cb_service_time_1.setChecked(false);
                cb_service_time_2.setChecked(false);
                cb_service_time_3.setChecked(false);
                cb_service_time_4.setChecked(false);
                cb_service_time_5.setChecked(false);
                cb_service_time_6.setChecked(false);
                cb_service_time_7.setChecked(false);
                cb_service_time_all.setChecked(true);
                cb_service_type_here.setChecked(false);
                cb_service_type_there.setChecked(false);
                cb_service_type_online.setChecked(false);
                // The listener is told only after the fields and lists are cleared. The popup then
                // closes.
                if (popClickListener != null) {
                    popClickListener.revert();
                }
                ServiceFiltratePopWindow.this.dismiss();
            }
        });


        //完成选择
        tv_complte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text becomes null, meaning no bound. Text such as " 12" with a space fails
                // parseInt and shows the toast. "-3" parses but is rejected later by judgePrice.
                if (et_min_price.getText().toString().isEmpty()) {
                    service_min_price = null;
                }else{
                    // parseInt throws NumberFormatException on text that is not an integer or is
                    // beyond int range, for example "3000000000". Such text shows a toast and
                    // nothing is sent.
                    try {
                        service_min_price = Integer.parseInt(et_min_price.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtils.showShort(context, "请输入正确的价格");
                        return;
                    }
                }
                if (et_max_price.getText().toString().isEmpty()) {
                    service_max_price = null;
                }else{
                    try {
                        service_max_price = Integer.parseInt(et_max_price.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtils.showShort(context, "请输入正确的价格");
                        return;
                    }
                }
                // Joins the codes in tap order. For example, tapping online and then here gives
                // ["3","1"], which becomes "3,1". An empty list gives "".
                StringBuffer stringBuffer1 = new StringBuffer();
                for (String str:serviceModes) {
                    if (!TextUtils.isEmpty(stringBuffer1.toString())) {
                        str = ","+str;
                    }
                    stringBuffer1.append(str);
                }
                StringBuffer stringBuffer2 = new StringBuffer();
                for (String str:servicePeriods) {
                    if (!TextUtils.isEmpty(stringBuffer2.toString())) {
                        str = ","+str;
                    }
                    stringBuffer2.append(str);
                }
                // On a failed check, judgePrice has already shown a toast. Nothing here dismisses
                // the popup, whether the values are sent or not.
                if (popClickListener != null) {
                    if (judgePrice(context)) {
                        popClickListener.complte(stringBuffer1.toString(), stringBuffer2.toString(), service_min_price, service_max_price);
                    }else{
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
        // Only real user presses get through. Changes from setChecked in this class, such as
        // unticking the "all" box, end here, which stops the handlers from undoing each other's
        // list edits.
        if (!compoundButton.isPressed()) {
            return;
        }
        int id = compoundButton.getId();
        // While "all" is checked, the list holds all seven codes, so a tap on a single period box
        // first empties it. For example, with "all" ticked and [1..7] stored, tapping box 3 clears
        // the list, adds "3" and unticks "all", leaving ["3"].
        if (cb_service_time_all.isChecked() && Arrays.asList(cb_service_time_1, cb_service_time_2,
                cb_service_time_3, cb_service_time_4, cb_service_time_5, cb_service_time_6,
                cb_service_time_7).contains(compoundButton)) {
            servicePeriods.clear();
        }
        // Same reset for modes. With "all" ticked and ["1","2","3"] stored, tapping online leaves
        // ["3"].
        if (cb_service_type_all.isChecked() && Arrays.asList(cb_service_type_here,
                cb_service_type_there, cb_service_type_online).contains(compoundButton)) {
            serviceModes.clear();
        }
        // Ticking "all" unticks the single boxes, which the listener ignores, and stores all seven
        // codes. Unticking it by hand leaves the list empty.
        if (id == R.id.cb_service_time_all) {
            //服务时段全部
            if (ischecked) {
                cb_service_time_1.setChecked(false);
                cb_service_time_2.setChecked(false);
                cb_service_time_3.setChecked(false);
                cb_service_time_4.setChecked(false);
                cb_service_time_5.setChecked(false);
                cb_service_time_6.setChecked(false);
                cb_service_time_7.setChecked(false);
            }
            servicePeriods.clear();
            if (ischecked) {
                servicePeriods.addAll(Arrays.asList("1", "2", "3", "4", "5", "6", "7"));
            }
            return;
        }
        // Works like the period "all" branch, with codes "1" to "3".
        if (id == R.id.cb_service_type_all) {
            //上门类型全部
            if (ischecked) {
                cb_service_type_here.setChecked(false);
                cb_service_type_there.setChecked(false);
                cb_service_type_online.setChecked(false);
            }
            serviceModes.clear();
            if (ischecked) {
                serviceModes.addAll(Arrays.asList("1", "2", "3"));
            }
            return;
        }
        if (id == R.id.cb_service_time_1) {
            //服务时段
            if (ischecked) {
                // add appends at the end, and remove(Object) drops the first matching string. A
                // box can only be added while unticked, so a code is not stored twice.
                servicePeriods.add("1");
            }else{
                servicePeriods.remove("1");
            }
            // Any single period tap clears the "all" box. Its own listener skips that change
            // because it is not pressed, so the codes that "all" added were removed above,
            // before this one was added.
            cb_service_time_all.setChecked(false);
            return;
        }
        if (id == R.id.cb_service_time_2) {
            //服务时段
            if (ischecked) {
                servicePeriods.add("2");
            }else{
                servicePeriods.remove("2");
            }
            cb_service_time_all.setChecked(false);
            return;
        }
        if (id == R.id.cb_service_time_3) {
            //服务时段
            if (ischecked) {
                servicePeriods.add("3");
            }else{
                servicePeriods.remove("3");
            }
            cb_service_time_all.setChecked(false);
            return;
        }
        if (id == R.id.cb_service_time_4) {
            //服务时段
            if (ischecked) {
                servicePeriods.add("4");
            }else{
                servicePeriods.remove("4");
            }
            cb_service_time_all.setChecked(false);
            return;
        }
        if (id == R.id.cb_service_time_5) {
            //服务时段
            if (ischecked) {
                servicePeriods.add("5");
            }else{
                servicePeriods.remove("5");
            }
            cb_service_time_all.setChecked(false);
            return;
        }
        if (id == R.id.cb_service_time_6) {
            //服务时段
            if (ischecked) {
                servicePeriods.add("6");
            }else{
                servicePeriods.remove("6");
            }
            cb_service_time_all.setChecked(false);
            return;
        }
        if (id == R.id.cb_service_time_7) {
            //服务时段
            if (ischecked) {
                servicePeriods.add("7");
            }else{
                servicePeriods.remove("7");
            }
            cb_service_time_all.setChecked(false);
            return;
        }
        // Here, there and online map to "1", "2" and "3". Each branch also unticks the mode "all"
        // box, which the listener then ignores.
        if (id == R.id.cb_service_type_here) {
            //上门类型
            if (ischecked) {
                serviceModes.add("1");
            }else{
                serviceModes.remove("1");
            }
            cb_service_type_all.setChecked(false);
            return;
        }
        if (id == R.id.cb_service_type_there) {
            //上门类型
            if (ischecked) {
                serviceModes.add("2");
            }else{
                serviceModes.remove("2");
            }
            cb_service_type_all.setChecked(false);
            return;
        }
        if (id == R.id.cb_service_type_online) {
            //上门类型
            if (ischecked) {
                serviceModes.add("3");
            }else{
                serviceModes.remove("3");
            }
            cb_service_type_all.setChecked(false);
            return;
        }
    }

    /**
     * Returns true if both prices are null, or if both are set with 0 ≤ min ≤ max ≤ 999999. In
     * every other case it shows one toast for the first rule broken and returns false. For
     * example, min 100 and max 50 fail at the first min > max check. Min null and max 10 fail at
     * the missing-minimum check.
     */
    private boolean judgePrice(Context context) {
        if (service_min_price != null) {
            if (service_min_price < 0) {
                ToastUtils.showShort(context, "最小价格不能小于0元");
                return false;
            }
            // A minimum without a maximum is caught here, before the maximum block runs.
            if (service_max_price == null) {
                ToastUtils.showShort(context, "请输入价格区间最大值");
                return false;
            }
            if (service_min_price > service_max_price) {
                ToastUtils.showShort(context, "最小价格不能大于最大价格");
                return false;
            }
        }
        if (service_max_price != null) {
            // The upper limit is checked only here. With min 0 and max 1000000, the first block
            // passes and this check rejects.
            if (service_max_price > 999999) {
                ToastUtils.showShort(context, "最大价格不能大于999999元");
                return false;
            }
            // A maximum without a minimum reaches here, since the first block was skipped.
            if (service_min_price == null) {
                ToastUtils.showShort(context, "请输入价格区间最小值");
                return false;
            }
            if (service_min_price > service_max_price) {
                ToastUtils.showShort(context, "最小价格不能大于最大价格");
                return false;
            }
        }
        return true;
    }

    /**
     * Callbacks from the popup's two buttons.
     */
    public interface PopClickListener{
        void revert();

        /**
         * The modes and periods arrive as comma-joined codes such as "1,3", or "" when none were
         * picked. The prices are either both null or both set and already range-checked.
         */
        void complte(String serviceModes, String servicePeriods, Integer minPrice, Integer maxPrice);
    }
}
