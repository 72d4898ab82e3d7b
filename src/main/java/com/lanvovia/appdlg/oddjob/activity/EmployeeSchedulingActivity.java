/*
 * Lets the user book a shift on a calendar day for an order, then shows the order's booked shifts
 * on that calendar. Intent extras supply an inclusive date range, a starting address, the order id
 * and up to three shifts. Checking a shift radio button copies that shift's times and name into
 * fields. A click on a day inside the range reads those fields and the checked address and submits
 * them. Each resume and each successful submit reloads the attendance list into the calendar, and
 * addresses returned from ServiceZoneActivity are added to the address grid unless already
 * present.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.common.utils.DateUtils;
import com.common.utils.DialogUtils;
import com.common.view.SchedulingView.component.MonthView;
import com.common.view.SchedulingView.entity.CalendarInfo;
import com.common.view.SchedulingView.views.GridCalendarView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.oddjob.adapter.SchedulingAddressAdapter;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.oddjob.model.AddrlistBean;
import com.lanvovia.data.oddjob.model.EmployeeAttendanceBean;
import com.lanvovia.data.oddjob.model.Job_time;
import com.lanvovia.data.oddjob.model.ServiceMode;
import com.lanvovia.viewmodel.oddjob.EmployeeAttendanceViewModel;
import com.lanvovia.viewmodel.oddjob.EmployeeSchedulingViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.EmployeeAttendancePresenter;
import com.lanvovia.viewmodel.oddjob.presenter.EmployeeSchedulingPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback target for both view models: scheduling() answers a submit and
 * getEmployeeAttendanceList() answers a reload.
 */
public class EmployeeSchedulingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, EmployeeSchedulingPresenter, EmployeeAttendancePresenter {
    private GridCalendarView gridMonthView;
    private RadioGroup mRgSelectWorkTime;
    private RadioButton mRbWhiteWork;
    private RadioButton mRgCenterWork;
    private RadioButton mRgEvenWork;
    /**
     * start_date and end_date are parsed with the yyyy-MM-dd helper, and both ends count as inside
     * the range a clicked day must fall in.
     */
    private String start_date;
    private String end_date;
    private String selectTime;
    private EmployeeSchedulingViewModel mEmployeeSchedulingViewModel;
    private EmployeeAttendanceViewModel mEmployeeAttendanceViewModel;
    /**
     * These three stay null until onCheckedChanged fills them, and the date click refuses to
     * submit while any of them is empty.
     */
    private String start_time;
    private String end_time;
    private String work_shift;
    private SchedulingAddressAdapter schedulingAddressAdapter;
    private GridView mGridview;
    private List<CalendarInfo> calendarInfoList = new ArrayList<>();
    private List<ServiceMode> address_list = new ArrayList<>();
    private String mAddress;
    /**
     * Starts as an empty string and is overwritten only when some grid entry is checked, so a
     * submit with nothing checked resends the previously sent address.
     */
    private String address = "";
    private List<Job_time> jobTime;
    private String orderID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_scheduling);
        initView();
    }

    /**
     * Creates the attendance view model once and reuses it, then requests the list for orderID,
     * whose answer arrives in getEmployeeAttendanceList.
     */
    private void initNet() {
        if (mEmployeeAttendanceViewModel == null) {
            mEmployeeAttendanceViewModel = new EmployeeAttendanceViewModel(mContext, this, this);
        }
        mEmployeeAttendanceViewModel.getEmployeeAttendanceList(orderID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so orderID has already been read from the intent when the
        // first reload starts.
        initNet();
    }

    private void initView() {
        getToolBarHelper().setToolbarTitle("换班");
        start_date = getIntent().getStringExtra("start_date");
        end_date = getIntent().getStringExtra("end_date");
        mAddress = getIntent().getStringExtra("address");
        gridMonthView = (GridCalendarView) findViewById(R.id.gridMonthView);
        gridMonthView.setDateClick(new MonthView.IDateClick() {
            @Override
            public void onClickOnDate(int year, int month, int day) {
                // A day whose year, month or day is 0 is ignored without any message.
                if (year == 0 || month == 0 || day == 0) return;
                // Zero-pads month and day so the string matches the yyyy-MM-dd form of the range
                // bounds; month 3 and day 5 give "-03-05" after the year.
                selectTime = year + "-" + (month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" : "") + day;
                // Compares the three dates as millisecond values from the same parser, so a day
                // equal to start_date or end_date is accepted.
                if ((DateUtils.getyyyyMMddToTimeLong(selectTime) >= DateUtils.getyyyyMMddToTimeLong(start_date)) && (DateUtils.getyyyyMMddToTimeLong(selectTime) <= DateUtils.getyyyyMMddToTimeLong(end_date))) {
                    // The scheduling view model is built lazily on the first in-range click that
                    // gets this far.
                    if (mEmployeeSchedulingViewModel == null)
                        mEmployeeSchedulingViewModel = new EmployeeSchedulingViewModel(mContext, EmployeeSchedulingActivity.this, EmployeeSchedulingActivity.this);
                    if (TextUtils.isEmpty(start_time) || TextUtils.isEmpty(end_time) || TextUtils.isEmpty(work_shift)) {
                        ToastUtils.showLong(EmployeeSchedulingActivity.this, "请选择排班");
                    } else {
                        // The first checked entry wins; the grid's click handler keeps at most one
                        // entry checked anyway.
                        if (address_list != null && address_list.size() > 0)
                            for (ServiceMode serviceMode : address_list) {
                                if (serviceMode.isChecked()) {
                                    address = serviceMode.getValue();
                                    break;
                                }

                            }
                        // The loading dialog stays up until scheduling() dismisses it.
                        dialog = DialogUtils.showLoadingDialog(EmployeeSchedulingActivity.this);
                        mEmployeeSchedulingViewModel.scheduling(start_time, end_time, work_shift, selectTime, address, orderID);
                    }
                } else
                    ToastUtils.showShort(mContext, "该天不在任务工作范围内");
            }
        });

        mRgSelectWorkTime = (RadioGroup) findViewById(R.id.rg_select_work_time);
        mRgSelectWorkTime.setOnCheckedChangeListener(this);
        mRbWhiteWork = (RadioButton) findViewById(R.id.rb_white_work);
        mRgCenterWork = (RadioButton) findViewById(R.id.rg_center_work);
        mRgEvenWork = (RadioButton) findViewById(R.id.rg_even_work);
        mGridview = (GridView) findViewById(R.id.gridview);
        // Seeds the grid with the intent's address, unchecked, so the list always holds at least
        // one entry and the user must tap it to send it.
        address_list.clear();
        ServiceMode serviceMode = new ServiceMode();
        serviceMode.setValue(mAddress);
        serviceMode.setChecked(false);
        address_list.add(serviceMode);
        schedulingAddressAdapter = new SchedulingAddressAdapter(this, address_list);
        // The adapter's button opens ServiceZoneActivity with request code 1, which
        // onActivityResult matches.
        schedulingAddressAdapter.setBtnClick(new SchedulingAddressAdapter.onBtnClick() {
            @Override
            public void gotoAddress() {
                Intent intent = new Intent(EmployeeSchedulingActivity.this, ServiceZoneActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        mGridview.setAdapter(schedulingAddressAdapter);
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: the tapped position is checked and every other entry is
                // cleared before the grid redraws.
                if (address_list != null && address_list.size() > 0) {
                    for (int i = 0; i < address_list.size(); i++)
                        if (position == i) {
                            address_list.get(i).setChecked(true);
                        } else {
                            address_list.get(i).setChecked(false);
                        }
                    schedulingAddressAdapter.notifyDataSetChanged();
                }
            }
        });
        // Read after the radio buttons are looked up, because setOddJobWorkTime writes straight
        // into them.
        jobTime = (List<Job_time>) getIntent().getSerializableExtra("jobtime");
        orderID = getIntent().getStringExtra("orderId");
        setOddJobWorkTime(jobTime);
    }

    /**
     * Labels and colours up to three shift buttons from the list; entries beyond the third are
     * ignored. res is declared outside the loop, so an unrecognised shift name reuses the previous
     * entry's background, or the white one for the first entry. Each label is the shift name, a
     * line break, then start and end joined by "-".
     */
    public void setOddJobWorkTime(List<Job_time> jobTimeData) {
        int res = R.drawable.rg_row_work_white;
        for (int i = 0; i < jobTimeData.size(); i++) {
            if ("白班".equals(jobTimeData.get(i).getWork_shift())) {
                res = R.drawable.rg_row_work_white;
            } else if ("早班".equals(jobTimeData.get(i).getWork_shift())) {
                res = R.drawable.rg_row_early_work;
            } else if ("中班".equals(jobTimeData.get(i).getWork_shift())) {
                res = R.drawable.rg_row_work_center;
            } else if ("晚班".equals(jobTimeData.get(i).getWork_shift())) {
                res = R.drawable.rg_row_work_even;
            } else if ("夜班".equals(jobTimeData.get(i).getWork_shift())) {
                res = R.drawable.rg_row_work_night;
            }
            if (i == 0) {
                mRbWhiteWork.setText(jobTimeData.get(i).getWork_shift() + "\n" + jobTimeData.get(i).getStart_time() + "-" + jobTimeData.get(i).getEnd_time());
                mRbWhiteWork.setBackgroundResource(res);
                mRbWhiteWork.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                mRgCenterWork.setText(jobTimeData.get(i).getWork_shift() + "\n" + jobTimeData.get(i).getStart_time() + "-" + jobTimeData.get(i).getEnd_time());
                mRgCenterWork.setBackgroundResource(res);
                mRgCenterWork.setVisibility(View.VISIBLE);
            } else if (i == 2) {
                mRgEvenWork.setText(jobTimeData.get(i).getWork_shift() + "\n" + jobTimeData.get(i).getStart_time() + "-" + jobTimeData.get(i).getEnd_time());
                mRgEvenWork.setBackgroundResource(res);
                mRgEvenWork.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button maps to a fixed list index: rb_white_work to 0, rg_center_work to 1,
        // rg_even_work to 2, whatever shift that entry names.
        if (checkedId == R.id.rb_white_work) {
            if (jobTime != null && jobTime.size() >= 0) {
                start_time = jobTime.get(0).getStart_time();
                end_time = jobTime.get(0).getEnd_time();
                work_shift = jobTime.get(0).getWork_shift();
            }
        } else if (checkedId == R.id.rg_center_work) {
            if (jobTime != null && jobTime.size() >= 1) {
                start_time = jobTime.get(1).getStart_time();
                end_time = jobTime.get(1).getEnd_time();
                work_shift = jobTime.get(1).getWork_shift();
            }

        } else if (checkedId == R.id.rg_even_work) {
            if (jobTime != null && jobTime.size() >= 2) {
                start_time = jobTime.get(2).getStart_time();
                end_time = jobTime.get(2).getEnd_time();
                work_shift = jobTime.get(2).getWork_shift();
            }
        }
    }

    @Override
    public void scheduling(String list) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        ToastUtils.showLong(EmployeeSchedulingActivity.this, "排班成功");
        initNet();
    }

    @Override
    public void getEmployeeAttendanceList(EmployeeAttendanceBean bean) {
        try {
            // Cleared first so each reload replaces the entries rather than adding duplicates.
            calendarInfoList.clear();
            for (EmployeeAttendanceBean.ListBean listBean : bean.getList()) {
                long dayMillis = DateUtils.getyyyyMMddToTimeLong(listBean.getDay_date());
                calendarInfoList.add(new CalendarInfo(Integer.valueOf(DateUtils.getLongToyyyy(dayMillis)),
                        Integer.valueOf(DateUtils.getLongToMM(dayMillis)),
                        Integer.valueOf(DateUtils.getLongTodd(dayMillis)),
                        TextUtils.isEmpty(listBean.getWork_shift()) ? "" : listBean.getWork_shift(), 0));
            }
            gridMonthView.setCalendarInfos(calendarInfoList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null)
            if (requestCode == 1 && data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) return;
                AddrlistBean zone = (AddrlistBean) bundle.getSerializable("zone");
                if (zone != null) {
                    // This local shadows the address field, so adding an entry never changes what
                    // the next submit sends until the user checks it.
                    String address = zone.getProvince_name() + zone.getCity_name()
                            + zone.getArea_name() + zone.getVillage_name()
                            + zone.getDetail_address();
                    if (!TextUtils.isEmpty(address)) {
                        boolean isExist = false;
                        if (address_list != null && address_list.size() > 0) {
                            for (ServiceMode entity : address_list) {
                                // Duplicates are found by exact string equality against every
                                // existing entry, the seeded intent address included.
                                if (address.equals(entity.getValue())) {
                                    isExist = true;
                                    break;
                                }
                            }
                        }
                        if (isExist) {
                            ToastUtils.showLong(EmployeeSchedulingActivity.this, "不可添加重复地址");
                            return;
                        }
                        // The new entry has no checked state set here, so the current selection
                        // stays as it was.
                        ServiceMode newEntry = new ServiceMode();
                        newEntry.setValue(address);
                        address_list.add(newEntry);
                        schedulingAddressAdapter.notifyDataSetChanged();
                    }
                }
            }
    }
}
