/*
 * Shows an employee filter popup with gender, age range, height range and five element checkboxes,
 * and hands the chosen values to PopClickListener. The radio group updates gender at once. Ages,
 * heights and checkbox positions are read only when the complete button is tapped, then checked by
 * judgeAgeHeight, and the listener's complte runs only if every rule passes. The revert button
 * returns each widget to its unlimited or empty state, clears the fields through resetData and
 * calls revert on the listener. Tapping the background area dismisses the popup.
 */
package com.lanvovia.appdlg.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EmployeeFiltratePopWindow extends PopupWindow {
    private RadioButton rb_employee_gender_unlimited;
    private RadioButton rb_employee_gender_man;
    private RadioButton rb_employee_gender_women;
    private EditText et_min_age;
    private EditText et_max_age;
    private EditText et_min_height;
    private EditText et_max_height;
    private CheckBox cb_life_unlimited;
    /**
     * Fixed order gold, wood, water, fire, soil; a box's index here is the number reported in
     * characters, so reordering the adds changes what the listener receives.
     */
    private List<CheckBox> checkBoxes;

    /**
     * null means no gender filter; the radio group listener sets 1 for the man button and 2 for
     * the women button.
     */
    private Integer gender = null;  //性别
    private Integer age_min = null;  //最小年龄
    private Integer age_max = null;  //最大年龄
    private Integer height_min = null;  //最小身高
    private Integer height_max = null;  //最大身高
    /**
     * Cleared and refilled on each complete tap and passed by reference, so the listener gets the
     * same list instance every time.
     */
    private List<Integer> characters = new ArrayList<>();//五行性格筛选

    private PopClickListener popClickListener;

    public EmployeeFiltratePopWindow(Context context, int height, PopClickListener popClickListener) {
        super(context);
        this.popClickListener = popClickListener;
        View view = LayoutInflater.from(context).inflate(R.layout.view_near_employee_filtrate, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
        setFocusable(true);
        setAnimationStyle(R.style.PopupDefaultAnimation);
        // The 0x55 alpha makes this background semi-transparent black.
        setBackgroundDrawable(new ColorDrawable(0X55000000));
        setPopWindowEmployeeViewEnvent(context, view);
    }

    private void setPopWindowEmployeeViewEnvent(Context context, View view) {

        RadioGroup rg_employee_gender = (RadioGroup) view.findViewById(R.id.rg_employee_gender);
        rb_employee_gender_unlimited = (RadioButton) view.findViewById(R.id.rb_employee_gender_unlimited);
        rb_employee_gender_man = (RadioButton) view.findViewById(R.id.rb_employee_gender_man);
        rb_employee_gender_women = (RadioButton) view.findViewById(R.id.rb_employee_gender_women);
        et_min_age = (EditText) view.findViewById(R.id.et_min_age);
        et_max_age = (EditText) view.findViewById(R.id.et_max_age);
        et_min_height = (EditText) view.findViewById(R.id.et_min_height);
        et_max_height = (EditText) view.findViewById(R.id.et_max_height);

        cb_life_unlimited = (CheckBox) view.findViewById(R.id.cb_life_unlimited);
        CheckBox cb_life_gold = (CheckBox) view.findViewById(R.id.cb_life_gold);
        CheckBox cb_life_wood = (CheckBox) view.findViewById(R.id.cb_life_wood);
        CheckBox cb_life_water = (CheckBox) view.findViewById(R.id.cb_life_water);
        CheckBox cb_life_fire = (CheckBox) view.findViewById(R.id.cb_life_fire);
        CheckBox cb_life_soil = (CheckBox) view.findViewById(R.id.cb_life_soil);
        TextView tv_revert = (TextView) view.findViewById(R.id.tv_revert);
        TextView tv_complte = (TextView) view.findViewById(R.id.tv_complte);

        // Closes the popup without telling the listener anything.
        View view_bg = view.findViewById(R.id.view_bg);
        view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        checkBoxes = new ArrayList<>();
        checkBoxes.add(cb_life_gold);
        checkBoxes.add(cb_life_wood);
        checkBoxes.add(cb_life_water);
        checkBoxes.add(cb_life_fire);
        checkBoxes.add(cb_life_soil);

        // Checking unlimited unchecks all five element boxes; checking an element box does not
        // uncheck unlimited.
        cb_life_unlimited.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    for (CheckBox checkBox : checkBoxes) {
                        checkBox.setChecked(false);
                    }
                }
            }
        });

        // An id that matches none of the three buttons leaves gender unchanged.
        rg_employee_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rb_employee_gender_unlimited.getId() == checkedId) {
                    gender = null;
                }
                if (rb_employee_gender_man.getId() == checkedId) {
                    gender = 1;
                }
                if (rb_employee_gender_women.getId() == checkedId) {
                    gender = 2;
                }
            }
        });

        tv_revert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If unlimited was not already checked, this fires the group listener above, which
                // sets gender to null before resetData does the same.
                rb_employee_gender_unlimited.setChecked(true);
                rb_employee_gender_man.setChecked(false);
                rb_employee_gender_women.setChecked(false);
                // If this changes the state, its listener clears the element boxes; the loop below
                // clears them again in case unlimited was already checked.
                cb_life_unlimited.setChecked(true);
                et_min_age.setText("");
                et_max_age.setText("");
                et_min_height.setText("");
                et_max_height.setText("");
                for (CheckBox checkBox : checkBoxes) {
                    checkBox.setChecked(false);
                }
                resetData();
                if (popClickListener != null) {
                    popClickListener.revert();
                }
            }
        });

        tv_complte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text becomes null, meaning no bound; other text goes to Integer.parseInt,
                // which throws NumberFormatException for text that isn't a whole number.
                if (et_min_age.getText().toString().isEmpty()) {
                    age_min = null;
                } else {
                    age_min = Integer.parseInt(et_min_age.getText().toString());
                }
                if (et_max_age.getText().toString().isEmpty()) {
                    age_max = null;
                } else {
                    age_max = Integer.parseInt(et_max_age.getText().toString());
                }
                if (et_min_height.getText().toString().isEmpty()) {
                    height_min = null;
                } else {
                    height_min = Integer.parseInt(et_min_height.getText().toString());
                }
                if (et_max_height.getText().toString().isEmpty()) {
                    height_max = null;
                } else {
                    height_max = Integer.parseInt(et_max_height.getText().toString());
                }
                // Stores positions, not labels: with wood and fire checked, characters becomes [1,
                // 3].
                characters.clear();
                for (int i = 0; i < checkBoxes.size(); i++) {
                    if (checkBoxes.get(i).isChecked() == true) {
                        characters.add(i);
                    }
                }
                // The fields above are updated even when the listener is null or validation fails,
                // and a successful complete leaves the popup open.
                if (popClickListener != null) {
                    if (!judgeAgeHeight(context)) {
                        return;
                    }
                    popClickListener.complte(gender, age_min, age_max, height_min, height_max, characters);
                }
            }
        });
    }

    /**
     * Clears only the stored values; the revert handler clears the widgets before calling this.
     */
    private void resetData() {
        age_min = null;  //最小年龄
        age_max = null;  //最大年龄
        height_min = null;  //最小身高
        height_max = null;  //最大身高
        gender = null;
        characters.clear();
    }

    /**
     * 判断筛选条件
     */
    private boolean judgeAgeHeight(Context context) {
        // Checks stop at the first failure with one toast. Each range needs both ends or neither.
        // Limits are inclusive: ages 18 to 65, heights 130 to 230, and min may equal max. Example:
        // min age 20 with max empty fails the missing-max check; min 20 with max 70 passes this
        // block, then fails the 65 limit below.
        if (age_min != null) {
            if (age_min < 18) {
                ToastUtils.showShort(context, "最小年龄不能小于18岁");
                return false;
            }
            if (age_max == null) {
                ToastUtils.showShort(context, "请输入年龄区间最大值");
                return false;
            }
            if (age_min > age_max) {
                ToastUtils.showShort(context, "最小年龄不能大于最大年龄");
                return false;
            }
        }
        if (age_max != null) {
            if (age_max > 65) {
                ToastUtils.showShort(context, "最大年龄不能大于65岁");
                return false;
            }
            if (age_min == null) {
                ToastUtils.showShort(context, "请输入年龄区间最小值");
                return false;
            }
            if (age_min > age_max) {
                ToastUtils.showShort(context, "最小年龄不能大于最大年龄");
                return false;
            }
        }
        if (height_min != null) {
            if (height_min < 130) {
                ToastUtils.showShort(context, "最小身高不能小于130cm");
                return false;
            }
            if (height_max == null) {
                ToastUtils.showShort(context, "请输入身高区间最大值");
                return false;
            }
            if (height_min > height_max) {
                ToastUtils.showShort(context, "最小身高不能大于最大身高");
                return false;
            }
        }
        if (height_max != null) {
            if (height_max > 230) {
                ToastUtils.showShort(context, "最大身高不能大于230cm");
                return false;
            }
            if (height_min == null) {
                ToastUtils.showShort(context, "请输入身高区间最小值");
                return false;
            }
            if (height_min > height_max) {
                ToastUtils.showShort(context, "最小身高不能大于最大身高");
                return false;
            }
        }
        // Also true when all four bounds are null, so a blank form passes.
        return true;
    }

    /**
     * complte gets null for each absent bound and for no gender; revert is called after the popup
     * has cleared its own fields and widgets.
     */
    public interface PopClickListener {
        public void complte(Integer gender, Integer ageMin, Integer ageMax, Integer heightMin, Integer heightMax, List<Integer> characters);

        public void revert();
    }
}
