/*
 * Shows a bottom popup with three linked wheels for province, city and area, filled from a JSON
 * array that the constructor reads once from a raw resource. Each wheel's value is an index into
 * the JSON at its own level, so a selection is always read back by walking provinces[p], its
 * "city"[c], then that city's "area"[a]. Changing the province calls showCities, which refills the
 * city wheel and, through showAreas, the area wheel. Changing the city refills only the areas.
 * setAddress can move the wheels before the popup is shown, and the OK button passes the three
 * names to the listener set with setAddresskListener.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 底部省、市、区三级滚轮选择框。地区数据在res/raw/change_address_popwindow.json：
 * [{"name":省,"city":[{"name":市,"area":[区...]}]}]。换省时市、区回到第一项，换市时区回到第一项。
 * 点"确定"回调所选的省、市、区。
 */
public class ChangeAddressPopwindow extends PopupWindow {

    /**
     * Parsed once; every wheel value is an index into this array or into its nested "city" and
     * "area" arrays.
     */
    private final JSONArray provinces;
    private final NumberPicker npProvince, npCity, npArea;
    /**
     * Stays null until setAddresskListener is called; until then OK only dismisses the popup.
     */
    private OnAddressCListener onAddressCListener;

    public interface OnAddressCListener {
        void onClick(String province, String city, String area);
    }

    public ChangeAddressPopwindow(Context context) {
        super(context);
        provinces = JSON.parseArray(readAddressData(context));
        View view = LayoutInflater.from(context).inflate(R.layout.pop_change_address, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimBottom);

        npProvince = (NumberPicker) view.findViewById(R.id.np_address_province);
        npCity = (NumberPicker) view.findViewById(R.id.np_address_city);
        npArea = (NumberPicker) view.findViewById(R.id.np_address_area);
        for (NumberPicker picker : new NumberPicker[]{npProvince, npCity, npArea}) {
            // Blocking descendant focus stops the wheel's inner text field from taking focus, so
            // values can be scrolled but not typed.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // With wrapping off, the wheel stops at the first and last entries instead of cycling
            // round.
            picker.setWrapSelectorWheel(false);
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < provinces.size(); i++) {
            names.add(provinces.getJSONObject(i).getString("name"));
        }
        setValues(npProvince, names);
        // Fills the city and area wheels for the first province, so all three wheels show data
        // before any scroll.
        showCities(0);

        npProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // newVal is the new province index; showCities sends the city and area wheels back
                // to index 0.
                showCities(newVal);
            }
        });
        npCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Reads the current province from its wheel so the area list matches the province
                // and city pair just chosen.
                showAreas(npProvince.getValue(), newVal);
            }
        });

        view.findViewById(R.id.tv_address_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_address_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing does not reset the wheels, so their values can still be read below.
                dismiss();
                if (onAddressCListener != null) {
                    // Walks the JSON by the three wheel indices; e.g. values 2, 0, 3 give
                    // provinces[2], its city[0], and that city's area[3].
                    JSONObject province = provinces.getJSONObject(npProvince.getValue());
                    JSONObject city = province.getJSONArray("city").getJSONObject(npCity.getValue());
                    String area = city.getJSONArray("area").getString(npArea.getValue());
                    onAddressCListener.onClick(province.getString("name"), city.getString("name"), area);
                }
            }
        });
    }

    /**
     * Reads the whole raw resource into memory in 4096-byte chunks and decodes it as UTF-8. An
     * IOException becomes an IllegalStateException, and the stream is closed in finally even when
     * reading fails.
     */
    private static String readAddressData(Context context) {
        InputStream in = context.getResources().openRawResource(R.raw.change_address_popwindow);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("地区数据读取失败", e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Gives a wheel a new label list with indices 0 to size-1 and selects index 0; e.g. five
     * labels give min 0 and max 4.
     */
    private static void setValues(NumberPicker picker, List<String> values) {
        // The old labels are cleared first: NumberPicker checks the labels against the range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[values.size()]));
        // Resetting to 0 is what sends the child wheels back to their first item whenever a parent
        // level changes.
        picker.setValue(0);
    }

    /**
     * Lists the city names of the given province and then fills the area wheel for that province's
     * first city, so the three levels stay consistent.
     */
    private void showCities(int provinceIndex) {
        JSONArray cities = provinces.getJSONObject(provinceIndex).getJSONArray("city");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            names.add(cities.getJSONObject(i).getString("name"));
        }
        setValues(npCity, names);
        showAreas(provinceIndex, 0);
    }

    /**
     * Area entries are plain strings, unlike the province and city entries, which are objects
     * carrying a "name".
     */
    private void showAreas(int provinceIndex, int cityIndex) {
        JSONArray areas = provinces.getJSONObject(provinceIndex).getJSONArray("city")
                .getJSONObject(cityIndex).getJSONArray("area");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < areas.size(); i++) {
            names.add(areas.getString(i));
        }
        setValues(npArea, names);
    }

    /**
     * 打开时停在给定的省、市、区；找不到的一级及其下级停在第一项
     */
    public void setAddress(String province, String city, String area) {
        // Linear scan by exact name match over all provinces.
        for (int p = 0; p < provinces.size(); p++) {
            JSONObject provinceObj = provinces.getJSONObject(p);
            if (!provinceObj.getString("name").equals(province)) {
                continue;
            }
            // setValue does not fire the change listener, so the dependent wheels are refilled
            // explicitly by showCities right after.
            npProvince.setValue(p);
            showCities(p);
            JSONArray cities = provinceObj.getJSONArray("city");
            for (int c = 0; c < cities.size(); c++) {
                JSONObject cityObj = cities.getJSONObject(c);
                if (!cityObj.getString("name").equals(city)) {
                    continue;
                }
                npCity.setValue(c);
                showAreas(p, c);
                // indexOf compares entries with equals, so only an exact area string matches; -1
                // leaves the area at index 0, as set by showAreas.
                int a = cityObj.getJSONArray("area").indexOf(area);
                if (a >= 0) {
                    npArea.setValue(a);
                }
                return;
            }
            // A matching province with no matching city stops here, with city and area on their
            // first items from showCities.
            return;
        }
        // Reached only when no province name matches; all three wheels go back to their first
        // items.
        npProvince.setValue(0);
        showCities(0);
    }

    public void setAddresskListener(OnAddressCListener onAddressCListener) {
        this.onAddressCListener = onAddressCListener;
    }
}
