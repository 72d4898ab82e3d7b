/*
 * Lets the user create or edit a saved work-address zone. The form shows the chosen place, a
 * free-text detail line and a single tag, then submits everything through ZoneViewModel. The
 * starting place comes from the launch extras or, after the address row is tapped, from
 * ServiceZoneLocationActivity's result. Each time, the point is reverse-geocoded with the AMap
 * search API to fill the province, city, district and village names and ids that the save needs.
 * The tag choice lives in the shared tag field, which the checkbox listener and the custom-tag
 * button keep up to date and the OK handler reads. A non-empty object_id means edit mode and is
 * passed with the save request.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.oddjob.model.AddrlistBean;
import com.lanvovia.data.oddjob.model.ZoneListDataBean;
import com.lanvovia.viewmodel.oddjob.ZoneViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.ZonePresenter;

public class ServiceZoneReleaseOrEditActivity extends BaseActivity implements View.OnClickListener, ZonePresenter, CompoundButton.OnCheckedChangeListener {
    private TextView tv_add_tag, tv_tag_button, tv_address_name, tv_address_detail, tv_ok;
    //标签
    private String tag = "";
    private LinearLayout ll_diy, ll_address;
    private EditText et_diy;
    private EditText et_detail_address;
    /**
     * Four tag boxes in a fixed order: the three preset tags at indexes 0 to 2 and the
     * user-defined tag at index 3. The listener, the restore code and the submit code all rely on
     * this order.
     */
    private CheckBox[] checkBoxes = new CheckBox[4];
    private ZoneViewModel zoneViewModel;

    /**
     * 回显的字段
     */
    private LatLonPoint point;
    /**
     * Set from the picked point with xCoordinate holding the latitude and yCoordinate the
     * longitude. On submit they are written crosswise, so the bean's X coordinate receives the
     * longitude.
     */
    private double xCoordinate, yCoordinate;
    private String provinceName;//省
    private String cityName;//市
    private String areaName;//区
    private String villageName;//详细地址
    private String provinceId;//省id
    private String cityId;//市id
    private String areaId;//区id
    private String villageId;//详细地址id
    private String workAddress;//工作地址
    private String zone_detail;
    private String detail_address;//详细地址
    /**
     * Empty or null means a new zone; otherwise it identifies the zone being edited and also
     * selects the success toast text.
     */
    private String object_id;//编辑id

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_service_zone_release_edit);
        initView();
        // Created after initView, so the geocoding started there does not depend on it; it is only
        // used when OK is tapped.
        if (zoneViewModel == null) {
            zoneViewModel = new ZoneViewModel(this, this, ServiceZoneReleaseOrEditActivity.this);
        }
    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            object_id = bundle.getString("id");
            // A tag is only restored when an id is present, that is when editing; a new zone
            // always starts with no tag.
            if(!TextUtils.isEmpty(object_id)){
                tag = getIntent().getStringExtra("tag");
            }
            workAddress = bundle.getString("name");
            zone_detail = bundle.getString("address");
            detail_address = bundle.getString("detail_address");
            // When extras are present they must include a point, because its latitude and
            // longitude are read unconditionally right after the lookup starts. The loading dialog
            // shown here is dismissed by the handler once geocoding succeeds.
            point = (LatLonPoint) bundle.get("point");
            dialog = DialogUtils.showLoadingDialog(this);
            regeocodeSearched(point);
            xCoordinate = point.getLatitude();
            yCoordinate = point.getLongitude();
        }
        getToolBarHelper().getToolbarTitle().setText("工作地址");
        getToolBarHelper().getToolBar().setBackgroundColor(getResources().getColor(R.color.app_main_color));
        getToolBarHelper().getToolbarBack().setImageResource(R.mipmap.ic_black_white);
        getToolBarHelper().getToolbarBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceZoneReleaseOrEditActivity.this.finish();
            }
        });
        getToolBarHelper().getToolbarTitle().setTextColor(getResources().getColor(android.R.color.white));
        getToolBarHelper().getToolbarTextRight().setTextColor(getResources().getColor(android.R.color.white));
        ll_address = findViewById(R.id.ll_address);
        ll_address.setOnClickListener(this);
        tv_address_name = findViewById(R.id.tv_address_name);
        tv_address_name.setText(workAddress);
        tv_address_detail = findViewById(R.id.tv_address_detail);
        tv_address_detail.setText(zone_detail);
        et_detail_address = findViewById(R.id.et_detail_address);
        et_detail_address.setText(detail_address);
        checkBoxes[0] = findViewById(R.id.cb_default);
        checkBoxes[1] = findViewById(R.id.cb_home);
        checkBoxes[2] = findViewById(R.id.cb_company);
        checkBoxes[3] = findViewById(R.id.cb_diy);
        checkBoxes[0].setOnCheckedChangeListener(this);
        checkBoxes[1].setOnCheckedChangeListener(this);
        checkBoxes[2].setOnCheckedChangeListener(this);
        checkBoxes[3].setOnCheckedChangeListener(this);
        tv_add_tag = findViewById(R.id.tv_add_tag);
        tv_add_tag.setOnClickListener(this);
        ll_diy = findViewById(R.id.ll_diy);
        et_diy = findViewById(R.id.et_diy);
        et_diy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Greys the confirm button while the custom-tag field is empty and turns it orange
                // once text is entered. This only changes its look; the emptiness check on tap is
                // done in onClick.
                if (TextUtils.isEmpty(et_diy.getText().toString())) {
                    tv_tag_button.setBackgroundResource(R.drawable.bg_address_tag_confirm_gray_corner);
                    tv_tag_button.setTextColor(getResources().getColor(R.color.inc_black));
                } else {
                    tv_tag_button.setBackgroundResource(R.drawable.bg_address_tag_confirm_orange_corner);
                    tv_tag_button.setTextColor(getResources().getColor(R.color.inc_white));
                }
            }
        });
        tv_tag_button = findViewById(R.id.tv_tag_button);
        tv_tag_button.setOnClickListener(this);
        tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        //编辑标签回显
        if (!TextUtils.isEmpty(tag)) {
            // A saved tag equal to one of the three preset labels checks the matching preset box;
            // any other text is treated as a custom tag.
            if ("默认".equals(tag)) {
                checkBoxes[0].setChecked(true);
                tv_add_tag.setVisibility(View.VISIBLE);
                ll_diy.setVisibility(View.GONE);
            } else if ("家".equals(tag)) {
                checkBoxes[1].setChecked(true);
                tv_add_tag.setVisibility(View.VISIBLE);
                ll_diy.setVisibility(View.GONE);
            } else if ("公司".equals(tag)) {
                checkBoxes[2].setChecked(true);
                tv_add_tag.setVisibility(View.VISIBLE);
                ll_diy.setVisibility(View.GONE);
            } else {
                // A custom tag is shown as the checked fourth box rather than in the edit field.
                // The button is switched to its edit label, so the next tap reopens the field.
                ll_diy.setVisibility(View.VISIBLE);
                et_diy.setVisibility(View.GONE);
                checkBoxes[3].setVisibility(View.VISIBLE);
                checkBoxes[3].setText(tag);
                if (!TextUtils.isEmpty(tag)) {
                    checkBoxes[3].setChecked(true);
                }
                tv_tag_button.setText("编辑");
                tv_tag_button.setTextColor(getResources().getColor(R.color.inc_black));
                tv_tag_button.setBackgroundResource(R.drawable.bg_address_tag_edit_orange_corner);
            }
        } else {
            //无标签
            tv_add_tag.setVisibility(View.VISIBLE);
            ll_diy.setVisibility(View.GONE);
        }
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.app_main_color;
    }

    @Override
    public void onClick(View v) {
        // Opens the custom-tag area in input mode and hides the fourth box until a tag is
        // confirmed.
        if (v.getId() == R.id.tv_add_tag) {
            tv_add_tag.setVisibility(View.GONE);
            ll_diy.setVisibility(View.VISIBLE);
            checkBoxes[3].setVisibility(View.GONE);
            et_diy.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.tv_tag_button) {
            // The button's own label is its mode. The confirm label validates and commits the
            // typed tag, while the edit label moves the current custom tag back into the field.
            if ("确定".equals(tv_tag_button.getText().toString())) {
                if (TextUtils.isEmpty(et_diy.getText().toString())) {
                    ToastUtils.showLong(this, "请输入标签");
                    return;
                }
                // The limit counts Java chars, so a five-letter entry such as "abcde" is rejected
                // while four Chinese characters pass.
                if (!TextUtils.isEmpty(et_diy.getText().toString()) && et_diy.getText().toString().length() > 4) {
                    ToastUtils.showLong(this, "标签不能超过4个字");
                    return;
                }
                // Rejecting the preset labels keeps the custom box's text distinct from the
                // presets. This matters because onCheckedChanged pairs boxes by their text, so a
                // duplicate would leave two boxes checked.
                if (!TextUtils.isEmpty(et_diy.getText().toString()) && ("默认".equals(et_diy.getText().toString()) || "家".equals(et_diy.getText().toString()) || "公司".equals(et_diy.getText().toString()))) {
                    ToastUtils.showLong(this, "输入的标签已存在");
                    return;
                }
                et_diy.setVisibility(View.GONE);
                checkBoxes[3].setVisibility(View.VISIBLE);
                checkBoxes[3].setText(et_diy.getText().toString());
                // Checking the box fires onCheckedChanged, which unchecks the preset boxes; tag is
                // set here as well, since an already checked box fires no callback.
                checkBoxes[3].setChecked(true);
                tag = checkBoxes[3].getText().toString();
                tv_tag_button.setText("编辑");
                tv_tag_button.setTextColor(getResources().getColor(R.color.inc_black));
                tv_tag_button.setBackgroundResource(R.drawable.bg_address_tag_edit_orange_corner);
            } else if ("编辑".equals(tv_tag_button.getText().toString())) {
                et_diy.setVisibility(View.VISIBLE);
                // The field is refilled with the current custom tag, and the button colour
                // reflects whether it is empty, matching what the TextWatcher would show.
                et_diy.setText(checkBoxes[3].getText().toString());
                checkBoxes[3].setVisibility(View.GONE);
                tv_tag_button.setText("确定");
                tv_tag_button.setTextColor(getResources().getColor(R.color.inc_white));
                if (TextUtils.isEmpty(et_diy.getText().toString())) {
                    tv_tag_button.setBackgroundResource(R.drawable.bg_address_tag_confirm_gray_corner);
                } else {
                    tv_tag_button.setBackgroundResource(R.drawable.bg_address_tag_confirm_orange_corner);
                }
            }
        } else if (v.getId() == R.id.ll_address) {
            // Request code 0 is the only one onActivityResult accepts; the flag tells the location
            // screen it was opened from this form.
            Intent intent = new Intent();
            intent.putExtra("isFromEdit",true);
            ActivityNavigator.navigator().navigateTo(ServiceZoneLocationActivity.class, intent, 0);
        } else if (v.getId() == R.id.tv_ok) {
            // tag keeps its last value when a box is unchecked, because the listener only acts on
            // checks. Counting the checked boxes here is what clears it when the user has
            // deselected everything.
            int checkedCount = 0;
            for (int i = 0; i < checkBoxes.length; i++) {
                if (checkBoxes[i].isChecked()) {
                    checkedCount++;
                }
            }
            if (checkedCount == 0) {
                tag = "";
            }
            AddrlistBean addrlistBean = new AddrlistBean();
            // Coordinates are sent as strings built by concatenation, so a longitude of 120.15
            // becomes "120.15". The province-to-village values are whatever the latest successful
            // geocode stored, and they stay null if none has completed yet.
            addrlistBean.setX_coordinate(yCoordinate + "");
            addrlistBean.setY_coordinate(xCoordinate + "");
            addrlistBean.setProvince_name(provinceName);
            addrlistBean.setCity_name(cityName);
            addrlistBean.setArea_name(areaName);
            addrlistBean.setVillage_name(villageName);
            addrlistBean.setPrivince_id(provinceId);
            addrlistBean.setCity_id(cityId);
            addrlistBean.setArea_id(areaId);
            addrlistBean.setVillage_id(villageId);
            addrlistBean.setWork_address(workAddress);
            addrlistBean.setTag(tag);
            addrlistBean.setDetail_address(et_detail_address.getText().toString());
            dialog = DialogUtils.showLoadingDialog(this);
             // The dialog stays up until addOrSaveZoneSuccess dismisses it. object_id is passed
             // through unchanged and is empty for a new zone.
             zoneViewModel.addOrSaveZone(addrlistBean,object_id);
        }
    }

    /**
     * 逆地址编码
     *
     * @param point
     */
    public void regeocodeSearched(LatLonPoint point) {
        // Results are written only to the address-name and id fields, never to the views, so a
        // later lookup simply overwrites an earlier one.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Any code other than CODE_AMAP_SUCCESS closes the loading dialog. A
                // success with no address object leaves the fields and the loading dialog as they are.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getRegeocodeAddress() != null) {
                        RegeocodeAddress address = result.getRegeocodeAddress();
                        address.getPois();
                        provinceName = address.getProvince();
                        cityName = address.getCity();
                        areaName = address.getDistrict();
                        if (address.getRoads() != null && address.getRoads().size() > 0) {
                            // villageName joins the township, the first road name and the street
                            // number, and drops the road when none is returned.
                            villageName = address.getTownship() + address.getRoads().get(0).getName() + address.getStreetNumber().getNumber();
                        } else {
                            villageName = address.getTownship() + address.getStreetNumber().getNumber();
                        }
                        // Province and city ids are derived from the district code by zeroing its
                        // tail, so adcode 330106 gives province 330000 and city 330100. Codes of
                        // four characters or fewer leave those two ids unchanged, while areaId
                        // always takes the raw code.
                        if (!TextUtils.isEmpty(address.getAdCode()) && address.getAdCode().length() > 4) {
                            provinceId = address.getAdCode().substring(0, 2) + "0000";
                            cityId = address.getAdCode().substring(0, 4) + "00";
                        }
                        areaId = address.getAdCode();
                        villageId = address.getTowncode();
                        // Dismissal is posted to the handler rather than done here, so it runs on
                        // the thread that owns the handler.
                        Message message = Message.obtain();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                } else {
                    // On failure the loading dialog is closed and the fields keep their values.
                    Message message = Message.obtain();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // The search radius is 200 metres around the point, in AMap's own coordinate system.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(point, 200f, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    /**
     * Built during field initialisation on the activity's thread without an explicit looper, so it
     * is bound to the main looper. Only messages with what == 1 are acted on.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            return true;
        }
    });


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getZoneList(ZoneListDataBean zoneListDataBean) {

    }

    /**
     * Closes the submit dialog, reports add or edit depending on object_id, and closes the form.
     */
    @Override
    public void addOrSaveZoneSuccess(String msg) {
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        ToastUtils.showLong(this, TextUtils.isEmpty(object_id)  ? "新增成功":"编辑成功");
        finish();
    }

    @Override
    public void deleteZoneSuccess(String msg) {

    }

    /**
     * Makes the four boxes act as a single choice by matching their text: the box whose label
     * equals the clicked one is checked and becomes tag, and every other box is unchecked.
     * Unchecking calls back with isChecked false and is ignored, so there is no recursion. The
     * fourth box's button is drawn orange when that box is chosen and grey otherwise.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            for (int i = 0; i < checkBoxes.length; i++) {
                if (checkBoxes[i].getText().toString().equals(buttonView.getText().toString())) {
                    tag = buttonView.getText().toString();
                    checkBoxes[i].setChecked(true);
                    if (i == 3) {
                        tv_tag_button.setTextColor(getResources().getColor(R.color.inc_black));
                        tv_tag_button.setBackgroundResource(R.drawable.bg_address_tag_edit_orange_corner);
                    }
                } else {
                    checkBoxes[i].setChecked(false);
                    if (i == 3) {
                        tv_tag_button.setTextColor(getResources().getColor(R.color.inc_black));
                        tv_tag_button.setBackgroundResource(R.drawable.bg_address_tag_edit_gray_corner);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address-picker result (request 0) with RESULT_OK is handled, and the
        // detail-address text the user typed is kept.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data != null && data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    workAddress = bundle.getString("name");
                    zone_detail = bundle.getString("address");
                    // The new point replaces the old one before the lookup. Coordinates update
                    // at once, while the region names and ids
                    // update only when geocoding succeeds.
                    point = (LatLonPoint) bundle.get("point");
                    dialog = DialogUtils.showLoadingDialog(this);
                    regeocodeSearched(point);
                    xCoordinate = point.getLatitude();
                    yCoordinate = point.getLongitude();
                    tv_address_name.setText(workAddress);
                    tv_address_detail.setText(zone_detail);
                }
            }
        }
    }
}
