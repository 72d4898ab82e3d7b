/*
 * Builds a hire request for one service from the launching intent's extras, the user's chosen
 * service mode, a date range, a daily time range and, for some modes, an address. initView reads
 * the extras, shows only the offered mode buttons and checks one, and the radio listener keeps
 * serviceMode and the address rows in step. The date picker, the time-wheel popup and the
 * map-selection activity each fill one field; the wheels write the shared startTime and endTime
 * fields. On commit, onClick checks every field, builds the address string and hands the request
 * to AppointmentServiceViewModel. The success callback then sends an IM notice and opens the
 * success page.
 */
package com.lanvovia.appdlg.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.TimePickerView;
import com.common.sys.ActivityNavigator;
import com.common.utils.DateUtils;
import com.common.utils.DialogUtils;
import com.common.utils.StringUtils;
import com.common.view.pickerview.DatePackerUtil;
import com.common.view.pickerview.LoopListener;
import com.common.view.pickerview.LoopView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.hxim.HXOperationHelper;
import com.lanvovia.appdlg.oddjob.activity.AddressSelectForMapActivity;
import com.lanvovia.appdlg.utils.ScreenUtils;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.oddjob.model.AddrlistBean;
import com.lanvovia.data.oddjob.model.AppointmentServiceBean;
import com.lanvovia.data.oddjob.model.ServiceMode;
import com.lanvovia.viewmodel.oddjob.AppointmentServiceViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.AppointmentServicePresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The activity passes itself to AppointmentServiceViewModel as the presenter, so the result of a
 * commit comes back through getAppointmentServiceData below.
 */
public class WillServiceActivity extends BaseActivity implements View.OnClickListener, AppointmentServicePresenter {
    /**
     * 雇TA场景
     * **/
    private TextView mTvCommitService;// 提交
    private EditText mEdtSupplementAddress;// 补充地址
    private RadioGroup mRgServiceMode;// 服务方式
    private RadioButton mRb01;
    private RadioButton mRb02;
    private RadioButton mRb03;
    private String service_owner_clienttype ;
    private String service_name;
    private String post_type;
    private String workAddress;
    private String service_charge_meter_unit;
    /**
     * Area code of the current map location, or the literal code when there is no location or its
     * code is empty; regeocodeSearched1 may later replace it with the code found for a picked
     * address.
     */
    private String mAreaId = MApp.getInstance().getMapLocation() == null
            || TextUtils.isEmpty(MApp.getInstance().getMapLocation().getAdCode()) ? "000000" : MApp.getInstance().getMapLocation().getAdCode();
    private String address = MApp.getInstance().getAddress();// 地址
    private LinearLayout mLlEndDate;
    private LinearLayout mLlAddress;
    private LinearLayout mLlDetailedAddress;
    /**
     * Modes the service offers, read from the extras; each entry's code (1, 2 or 3) makes the
     * matching radio button visible.
     */
    private ArrayList<ServiceMode> service_mode;
    private ImageView mIvArrowAddress;// 到你那弹出箭头
    private TextView mTvStartDate;
    private TextView mTvEndDate;
    private TextView mTvStartTime;
    private TextView mTvAddress;// 地址
    private MyMapLocation myMapLocation;
    // 经纬度
    private double xCoordinate;
    /**
     * xCoordinate holds longitude and yCoordinate latitude; both stay 0 when no location is known
     * at start, and a picked address replaces them.
     */
    private double yCoordinate;
    /**
     * Starts at 2, but the radio listener overwrites it as soon as initView checks a button.
     */
    private int serviceMode = 2;// 服务方式  1到我这  2到你哪   3在线服务
    /**
     * startTime and endTime hold the wheel items last selected in the time popup; the commit
     * checks and the success page both read them instead of mTvStartTime.
     */
    private String startTime;
    private String endTime;
    /**
     * The two lists are filled with the same items, so a given index means the same time on both
     * wheels.
     */
    private List<String> start_listItem = new ArrayList<>();
    private List<String> end_listItem = new ArrayList<>();
    private PopupWindow servicetime_pop;// 服务时间弹框
    private View timeView;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private LoopView start_loopView;// 开始时间
    private LoopView end_loopView;// 结束时间
    // 雇TA IM
    private String userId ;// 派单人id
    private String id_2;// 服务订单id
    private String userName; //名称
    private String userLogo;//头像
    /**
     * Step in minutes for both the wheel items built in onCreate and the index math in
     * defaultTime; the two agree only while both use this value.
     */
    private int interval = 15;
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_will_service);
        try {
            start_listItem.clear();
            end_listItem.clear();
            // The lists are filled before initView runs, so they are ready whenever the time popup
            // opens.
            List<String> splitTimeAllList = DatePackerUtil.getSplitTimeAllList("00:00:00", "23:45:00", interval);
            if (splitTimeAllList != null && splitTimeAllList.size() > 0) {
                start_listItem.addAll(splitTimeAllList);
                end_listItem.addAll(splitTimeAllList);
            }
        } catch (ParseException e) {
            // On a parse failure the lists stay empty and both wheels show nothing.
            e.printStackTrace();
        }
        initView();
    }
    /**
     * 初始化布局
     */
    private void initView() {
        getToolBarHelper().getToolbarTitle().setText("雇TA");
        // 获取参数
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            userName = intent.getExtras().getString("userName");// 名称
            userLogo = intent.getExtras().getString("userLogo");// 头像
            id_2 = intent.getExtras().getString("id");// 服务订单id
            userId = intent.getExtras().getString("userId");// 派单人id
            // Null when the extra is missing; then no mode button is made visible here.
            service_mode = (ArrayList<ServiceMode>) intent.getExtras().getSerializable("service_mode");// 服务方式 1到我这  2到你哪   3在线服务
            // The client type defaults to "0" when the extra is absent, unlike the other strings,
            // which become null.
            service_owner_clienttype = getIntent().getExtras().getString("service_owner_clienttype", "0");
            service_name = getIntent().getExtras().getString("service_name");// 服务名称
            post_type = getIntent().getExtras().getString("post_type");// 业务类型
            workAddress = getIntent().getExtras().getString("workAddress");// 服务地址
            service_charge_meter_unit = getIntent().getExtras().getString("service_charge_meter_unit");// 计费方式
        }
        // 获取当前经纬度
        myMapLocation = MApp.getInstance().getMapLocation();
        // Coordinates are taken only when both the location and the lat/lng are present.
        if (myMapLocation != null && MApp.getInstance().getMyLatLng() != null) {
            xCoordinate = MApp.getInstance().getMyLatLng().longitude;
            yCoordinate = MApp.getInstance().getMyLatLng().latitude;
        }
        mRgServiceMode = (RadioGroup) findViewById(R.id.rg_service_mode);
        mRb01 = (RadioButton) findViewById(R.id.rb_01);
        mRb02 = (RadioButton) findViewById(R.id.rb_02);
        mRb03 = (RadioButton) findViewById(R.id.rb_03);
        mLlEndDate = (LinearLayout) findViewById(R.id.ll_end_date);
        mIvArrowAddress = (ImageView) findViewById(R.id.iv_arrow_address);
        mTvStartDate = (TextView) findViewById(R.id.tv_start_date);
        mTvEndDate = (TextView) findViewById(R.id.tv_end_date);
        mEdtSupplementAddress = (EditText) findViewById(R.id.edt_supplement_address);
        mTvStartDate.setOnClickListener(this);
        mTvEndDate.setOnClickListener(this);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvStartTime.setOnClickListener(this);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvAddress.setOnClickListener(this);
        mLlAddress = (LinearLayout) findViewById(R.id.ll_address);
        mLlDetailedAddress = (LinearLayout) findViewById(R.id.ll_detailed_address);
        mTvCommitService = (TextView) findViewById(R.id.tv_commit_service);
        mTvCommitService.setOnClickListener(this);
        mRgServiceMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_01) {
                    serviceMode = 1;
                    // Mode 1 uses the service's own workAddress from the extras, and disables the
                    // field so the map picker cannot be opened.
                    mTvAddress.setText(workAddress);
                    mTvAddress.setEnabled(false);
                    mIvArrowAddress.setVisibility(View.GONE);
                    mLlAddress.setVisibility(View.VISIBLE);
                    mLlDetailedAddress.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_02) {
                    serviceMode = 2;
                    // Switching to mode 2 always clears the address, so a workAddress shown for
                    // mode 1 is never sent as the user's address.
                    mTvAddress.setText("");
                    mTvAddress.setEnabled(true);
                    mIvArrowAddress.setVisibility(View.VISIBLE);
                    mLlAddress.setVisibility(View.VISIBLE);
                    mLlDetailedAddress.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.rb_03) {
                    // Mode 3 leaves mTvAddress's text alone and only hides its rows; the commit
                    // and the success page both ignore the address for this mode.
                    serviceMode = 3;
                    mLlAddress.setVisibility(View.GONE);
                    mLlDetailedAddress.setVisibility(View.GONE);
                }
            }
        });
        // This loop only makes buttons visible and never hides any, so a code listed twice has no
        // further effect.
        if (service_mode != null && service_mode.size() > 0) {
            for (int i = 0; i < service_mode.size(); i++) {
                if (service_mode.get(i).getCode() == 1) {// 到我
                    mRb01.setVisibility(View.VISIBLE);
                }
                if (service_mode.get(i).getCode() == 2) {// 到你那
                    mRb02.setVisibility(View.VISIBLE);
                }
                if (service_mode.get(i).getCode() == 3) {// 在线
                    mRb03.setVisibility(View.VISIBLE);
                }
            }
        }
        // The later clicks win, so among the visible buttons rb_01 ends up checked first, then
        // rb_02, then rb_03; performClick checks the button and fires the listener above.
        if (mRb03.getVisibility() == View.VISIBLE) {
            mRb03.performClick();
        }
        if (mRb02.getVisibility() == View.VISIBLE) {
            mRb02.performClick();
        }
        if (mRb01.getVisibility() == View.VISIBLE) {
            mRb01.performClick();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_start_date) {
            // The current text, if any, becomes the picker's starting date.
            selectDate(true, mTvStartDate.getText().toString());
        } else if (v.getId() == R.id.tv_end_date) {
            selectDate(false, mTvEndDate.getText().toString());
        } else if (v.getId() == R.id.tv_start_time) {
            // With no time chosen yet the popup opens on 09:00:00 to 18:00:00; otherwise the text
            // "start-end" written by the confirm button is split back into its two times.
            String timeDuration = mTvStartTime.getText().toString();
            if (TextUtils.isEmpty(timeDuration)) {
                showTimePop("09:00:00", "18:00:00");
            } else {
                // Times use ":" only, so the single "-" is the separator; text without one opens
                // no popup.
                if (timeDuration.contains("-")) {
                    String[] split = timeDuration.split("-");
                    if (split.length >= 2) {
                        showTimePop(split[0], split[1]);
                    }
                }
            }
        } else if (v.getId() == R.id.tv_end_time) {

        } else if (v.getId() == R.id.tv_address) {
            // Request code 1 is what onActivityResult matches; the current coordinates let the map
            // open where the user is.
            Intent intent = new Intent(WillServiceActivity.this, AddressSelectForMapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putDouble("xCoordinate",xCoordinate);
            bundle.putDouble("yCoordinate",yCoordinate);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.tv_commit_service) {
            // 校验
            if (mRgServiceMode.getCheckedRadioButtonId() == -1) {
                // -1 means no button is checked, which is the case when no code in service_mode
                // made any button visible.
                Toast.makeText(mContext, "请选择服务方式", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(mTvStartDate.getText().toString())) {
                Toast.makeText(mContext, "开始日期不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(mTvEndDate.getText().toString())) {
                Toast.makeText(mContext, "结束日期不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(mTvStartTime.getText().toString())) {
                Toast.makeText(mContext, "时间不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // An address is required for modes 1 and 2 only; mode 1 gets it from workAddress, mode
            // 2 from the map picker.
            if (serviceMode != 3 && TextUtils.isEmpty(mTvAddress.getText().toString())) {
                Toast.makeText(mContext, "地址不能为空",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // isCurrentLater is recomputed for each branch; it returns -1 on any exception,
            // including a null startTime or endTime, 1 when the start is not after the present,
            // and 2 when the order is reversed.
            if (isCurrentLater(mTvStartDate.getText().toString(), mTvEndDate.getText().toString(), startTime, endTime) == -1) {
                Toast.makeText(mContext, "时间选择异常,请检查",
                        Toast.LENGTH_SHORT).show();
                return;
            } else if (isCurrentLater(mTvStartDate.getText().toString(), mTvEndDate.getText().toString(), startTime, endTime) == 1) {
                Toast.makeText(mContext, "开始时间不能早于当前时间",
                        Toast.LENGTH_SHORT).show();
                return;
            } else if (isCurrentLater(mTvStartDate.getText().toString(), mTvEndDate.getText().toString(), startTime, endTime) == 2) {
                Toast.makeText(mContext, "开始时间不能晚于结束时间",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // For hourly billing the span from startTime to endTime must be whole hours: 09:00:00
            // to 11:00:00 gives 120 minutes and passes, while 09:00:00 to 11:30:00 gives 150
            // minutes, 150 % 60 = 30, and is rejected.
            if ("2".equals(service_charge_meter_unit)) {//计费单位为小时
                long hour = DateUtils.getFormatForTime("hh:mm:ss", startTime);
                long time = DateUtils.getFormatForTime("hh:mm:ss", endTime);
                // The difference is treated as milliseconds, so dividing by 60000 gives minutes
                // before the modulo.
                boolean wholeHours = ((time - hour) / 60000) % 60 == 0;
                if (!wholeHours) {
                    ToastUtils.showShort(mContext, "当前单位是小时，只能选择整数小时");
                    return;
                }
            }
            // The loading dialog stays up until the success callback dismisses it.
            dialog = DialogUtils.showLoadingDialog(this);
            // 地址
            String address = "";
            switch (serviceMode) {
                case 1:// 到我这
                    address = workAddress;
                    if(mLlDetailedAddress.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mEdtSupplementAddress.getText().toString().trim())){
                        // The extra address is appended directly with no separator, and only when
                        // its field is shown and it is not blank.
                        address += mEdtSupplementAddress.getText().toString();
                    }
                    break;
                case 2:// 到你那
                    // In mode 2 the extra text is appended whenever it is not blank, with no
                    // separator and no check on row visibility.
                    address = mTvAddress.getText().toString();
                    if(!TextUtils.isEmpty(mEdtSupplementAddress.getText().toString().trim())){
                        address += mEdtSupplementAddress.getText().toString();
                    }
                    break;
                case 3:// 在线服务
                    address = "";
                    break;
            }
            // Dates are sent as yyyy-MM-dd text, times as the wheel strings, and address is empty
            // for online service.
            new AppointmentServiceViewModel(this, this, this)
                    .getAppointmentServiceData(userId, service_owner_clienttype, id_2, serviceMode, mTvStartDate.getText().toString(),
                            mTvEndDate.getText().toString(), startTime, endTime, address);
        }
    }
    /**
     * 开始日期和结束日期判断
     **/
    private int isCurrentLater(String agreement_content_start_date, String agreement_content_end_date, String startTime, String endTime) {
        // Returns 0 when the range is usable; 1 and 2 are decided only from the parsed dates and
        // string comparisons of the times.
        int flag = 0;// 正常 , -1 异常 ，1早于当前时间 ，2 晚于结束时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date startTimeDate = sdf.parse(agreement_content_start_date);
            Date endTimeDate = sdf.parse(agreement_content_end_date);
            Long time = System.currentTimeMillis();
            // temp is today's date in milliseconds as DateUtils gives it; an exact match with the
            // parsed start date means the range starts today.
            Long temp = Long.valueOf(DateUtils.getyyyyMMddToTimeLong(String.valueOf(new Date().getTime())));// 当前
            boolean startsToday = temp - startTimeDate.getTime() == 0;
            if (startsToday) {
                // Times are compared as strings, which orders them correctly only while both sides
                // use the same fixed-width format. For example, a start of 08:00 today at 10:15
                // gives 1, and a start of 11:00 with an end of 10:00 gives 2.
                if (startTime.compareTo(DateUtils.getDate_Hm(time + "")) <= 0) {
                    flag = 1;
                } else if (endTime.compareTo(startTime) <= 0) {
                    flag = 2;
                }
            } else {
                // For a range that does not start today, only the dates are ordered here; the time
                // order within a day was already checked by the popup's confirm button.
                if (startTimeDate.getTime() - endTimeDate.getTime() > 0) {
                    flag = 2;
                } else {
                    // Formatting then parsing drops the time of day, giving today at midnight, so
                    // a start date of today still yields 1 when its time has passed.
                    Date date = sdf.parse(sdf.format(new Date()));
                    long startTime1 = startTimeDate.getTime() - date.getTime();
                    if (startTime1 == 0 && startTime.compareTo(DateUtils.getDate_Hm(time + "")) <= 0) {
                        flag = 1;
                    }
                }
            }
            return flag;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only through the catch, so any parse or null failure is reported as -1.
        return -1;
    }
    /**
     * 显示时间弹窗
     ***/
    public void showTimePop(String startTimeIn, String endTimeIn) {
        // A new view and popup are built on each opening, so the wheels never keep state from an
        // earlier one.
        timeView = LayoutInflater.from(mContext).inflate(R.layout.service_time_pop, null);
        tv_cancel = (TextView) timeView.findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) timeView.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTimePop();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startTime and endTime are set by the wheel listeners, which are told the items
                // defaultTime shows as they are set, and again whenever a wheel is turned.
                int startTime1 = StringUtils.replaceTime(startTime);
                int endTime1 = StringUtils.replaceTime(endTime);
                // replaceTime turns each time string into a number so the two can be ordered;
                // equal or reversed times keep the popup open.
                if (startTime1 == endTime1) {
                    ToastUtils.showShort(mContext, "开始时间不能等于结束时间");
                    return;
                }
                if (startTime1 > endTime1) {
                    ToastUtils.showShort(mContext, "开始时间不能大于结束时间");
                    return;
                }
                // This "start-end" text is what the start-time click handler splits back apart.
                mTvStartTime.setText(startTime + "-" + endTime);
                closeTimePop();
            }
        });
        start_loopView = (LoopView) timeView.findViewById(R.id.start_loopView);
        end_loopView = (LoopView) timeView.findViewById(R.id.end_loopView);
        start_loopView.setList(start_listItem);
        end_loopView.setList(end_listItem);
        start_loopView.setNotLoop();
        end_loopView.setNotLoop();
        // 设置默认时间
        defaultTime(start_loopView, startTimeIn);
        defaultTime(end_loopView, endTimeIn);
        // Listeners are attached after defaultTime has set the current items.
        start_loopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                startTime = start_listItem.get(item);
            }
        });
        end_loopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                endTime = end_listItem.get(item);
            }
        });
        // The popup is sized to the full screen and anchored at the bottom of the root view.
        servicetime_pop = new PopupWindow(timeView, ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this));
        servicetime_pop.showAtLocation((View) findViewById(R.id.my_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * 取消时间选择框
     **/
    public void closeTimePop() {
        // Does nothing when no popup has been shown yet or it is already dismissed.
        if (servicetime_pop != null && servicetime_pop.isShowing()) {
            servicetime_pop.dismiss();
        }
    }

    // 获取默认值
    private void  defaultTime(LoopView start_loopView, String time) {
        int minute, hour;
        // A missing value, or one without ":", falls back to the device's current hour and minute.
        if(TextUtils.isEmpty(time) || !time.contains(":")){
            hour = DateUtils.getHour();
            minute = DateUtils.getMinute();
        }else {
            String[] split = time.split(":");
            if(split.length >= 2){
                hour = Integer.valueOf(split[0]);
                minute = Integer.valueOf(split[1]);
            }else {
                hour = DateUtils.getHour();
                minute = DateUtils.getMinute();
            }
        }
        // 计算默认选中项
        int x = 60 / interval;
        int minTime = 0;
        // The selected index is the hour times four (60 / 15 slots) plus the minute rounded up to
        // the next slot: 09:00 gives 36, 09:10 gives 9*4+1 = 37, 09:30 gives 38, and 09:50 gives
        // 40, the first slot of 10:00. The else branch sets an interim item that a later pass
        // replaces.
        for (int i = 0; i <= x; i++) {
            if (minute == minTime) {
                start_loopView.setCurrentItem(hour * x);
                break;
            } else if (minute > minTime && minute <= minTime + interval) {
                start_loopView.setCurrentItem(hour * x + (minTime + interval) / interval);
                break;
            } else {
                start_loopView.setCurrentItem(hour * x + x);
            }
            minTime += interval;
        }
    }

    /**
     * 选择日期
     * ***/
    private void selectDate(boolean isStartDate, String initTime) {
        // If initTime fails to parse, the calendar keeps the current date.
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(initTime)) {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                calendar.setTime(sf.parse(initTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date selectedTime = sdf.parse(sdf.format(new Date()));
                    // The reference is today at midnight, so today itself is allowed and only
                    // earlier days are refused, leaving the field unchanged.
                    if (selectedTime.getTime() > date.getTime()) {
                        ToastUtils.showLong(WillServiceActivity.this, "不能选择今天以前的日期");
                        return;
                    }
                    String selectTime = sdf.format(date);
                    if (isStartDate) {
                        mTvStartDate.setText(selectTime);
                    } else {
                        mTvEndDate.setText(selectTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).setCancelText("取消").setSubmitText("确定").setContentSize(20).setTitleSize(20)
                .setOutSideCancelable(true).isCyclic(false).setTextColorCenter(Color.BLACK).setTitleColor(Color.BLACK)
                .setSubmitColor(Color.GRAY).setCancelColor(Color.GRAY).setRange(Calendar.getInstance().get(Calendar.YEAR), 2100)
                .setDate(calendar).isCenterLabel(false).build();
        pvTime.show();
    }

    /**
     * 选择地址栏目
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results of the map picker started with request code 1 are handled.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data != null) {
                Bundle mBundle = data.getExtras();
                if (mBundle != null) {
                    // A null zone means the user left without choosing an address.
                    AddrlistBean zone = (AddrlistBean) mBundle.getSerializable("zone");
                    Double delXCoordinate = mBundle.getDouble("delXCoordinate");
                    Double delYCoordinate = mBundle.getDouble("delYCoordinate");
                    if (zone != null) {
                        // 经度
                        xCoordinate =
                                TextUtils.isEmpty(zone.getX_coordinate()) ? 0 : Double.parseDouble(zone.getX_coordinate());
                        // 纬度
                        yCoordinate =
                                TextUtils.isEmpty(zone.getY_coordinate()) ? 0 : Double.parseDouble(zone.getY_coordinate());
                        mTvAddress.setText(zone.getWork_address());
                        // LatLonPoint takes latitude first, while x here holds longitude, so the
                        // order as given here matters for the lookup result: y is passed first.
                        regeocodeSearched1(new LatLonPoint(yCoordinate, xCoordinate), zone);
                    } else {// 不选地址
                        // getDouble gives 0 for a missing key, so a deleted address clears the
                        // field only when it is present and its coordinates equal the current
                        // ones.
                        if (delXCoordinate != 0 && delYCoordinate != 0) {
                            if (delXCoordinate == xCoordinate && delYCoordinate == yCoordinate) {
                                    mTvAddress.setText("");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 逆地址编码
     * ***/
    public void regeocodeSearched1(LatLonPoint latLonPoint, AddrlistBean zone) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        // Looks up the address within 200 metres of the point; the answer comes later through the
        // listener, not as a return value.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override public void onRegeocodeSearched(RegeocodeResult result, int code) {
                if (code == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getRegeocodeAddress() != null) {
                        RegeocodeAddress reg = result.getRegeocodeAddress();

                        // The area code is replaced only when the picked zone carries an area id
                        // of its own.
                        if (!TextUtils.isEmpty(zone.getArea_id())) {
                            mAreaId = reg.getAdCode();
                        }
                    }
                }
            }

            @Override public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }
    /**
     * 雇主主动找工人
     ***/
    @Override
    public void getAppointmentServiceData(AppointmentServiceBean appointmentServiceBean) {
        // Called by the view model after a successful request; it notifies the hired user over IM,
        // then builds the extras for the success page.
        Toast.makeText(mContext, "成功", Toast.LENGTH_SHORT).show();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // 雇TA 成功
        HXOperationHelper.getInstance(getApplicationContext()).setMessage(userId, userName, userLogo,
                mACache.getAsString("name")+ "雇佣了您，请注意查看!");
        Intent intent = new Intent();
        intent.putExtra("service_name", service_name);
        String serviceAddress = "";
        if (serviceMode == 1) {
            serviceAddress = "到我这";
        } else if (serviceMode == 2) {
            serviceAddress = "去你那";
        } else if (serviceMode == 3) {
            serviceAddress = "在线服务";
        }
        intent.putExtra("service_mode", serviceAddress);
        // Dates have "-" replaced by ".", so the text reads "start - end" on the first line and
        // "startTime - endTime" on the second.
        intent.putExtra("service_time", mTvStartDate.getText().toString().replaceAll("-", ".")
                + " - " + mTvEndDate.getText().toString().replaceAll("-", ".")
                + "\n" + startTime + " - " + endTime);
        String address = serviceMode == 3 ? "" : mTvAddress.getText().toString();
        // The address shown on the next page is built from the shown address fields, so for online
        // service it is empty.
        intent.putExtra("service_address", mLlDetailedAddress.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mEdtSupplementAddress.getText().toString().trim()) ?
                address + mEdtSupplementAddress.getText().toString() : address
        );
        intent.putExtra("post_type", post_type);
        ActivityNavigator.navigator().navigateTo(AppointmentOddJobSuccessActivity.class, intent);
        finish();
    }
}
