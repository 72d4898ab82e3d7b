/*
 * Builds the form used to publish a new service offer, edit an existing one, or save it as a local
 * draft. onCreate fills the work location from the app's cached location, or from a one-shot
 * location fix followed by reverse geocoding. initView then binds the views and, when an editBean
 * extra is present, initBean copies that bean into the widgets. On submit, checkEmpty validates
 * the form in a fixed order and uploads pictures if there are any; releaseService then builds the
 * bean with setBean and sends it through ReleaseServiceViewModel, whose results return through the
 * presenter callbacks. Going back runs showBackSelect, which can store the form in the per-user
 * draft list through saveOrDelDraft.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.common.cache.ACache;
import com.common.map.MapManager;
import com.common.sys.ActivityNavigator;
import com.common.utils.DateUtils;
import com.common.utils.DialogUtils;
import com.common.utils.DimensUtils;
import com.common.utils.StringUtils;
import com.common.view.loadmore.BaseAdapter;
import com.common.view.pickerview.DatePackerUtil;
import com.common.view.pickerview.LoopListener;
import com.common.view.pickerview.LoopView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.oddjob.adapter.ReleaseServiceAdapter;
import com.lanvovia.appdlg.oddjob.adapter.ServiceSelectAdapter;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.utils.ScreenUtils;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.UploadPicUtils;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.appdlg.view.ContainsEmojiEditText;
import com.lanvovia.appdlg.view.pop.ClassifyPopWindow;
import com.lanvovia.data.home.ClassifyBaseBean;
import com.lanvovia.data.home.ClassifyBean;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.oddjob.model.AddrlistBean;
import com.lanvovia.data.oddjob.model.Job_image;
import com.lanvovia.data.oddjob.model.Job_time;
import com.lanvovia.data.oddjob.model.ReleaseOddServiceBean;
import com.lanvovia.data.oddjob.model.ServiceMode;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.home.ClassifyViewModel;
import com.lanvovia.viewmodel.home.presenter.ClassifyPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.ReleaseServiceViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.ReleaseServicePresenter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for most of its own views. It receives view-model results through
 * the presenter interfaces and picture-upload results through UploadPicCallBack.
 */
public class ReleaseServiceActivity extends BaseActivity implements View.OnClickListener, ReleaseServicePresenter, UploadPicUtils.UploadPicCallBack, BasePresenter,ClassifyPresenter {


    private ReleaseServiceViewModel releaseServiceViewModel;
    private ContainsEmojiEditText mTvOddSerice;
    private TextView mTypeText;
    private RecyclerView style_recycler;
    private GridView mGridview;
    private TextView describe_text_notice;
    private TextView mTvRelese;
    private EditText mDescText;
    private RelativeLayout rl_root;
    private LinearLayout ll_zone;
    private String typeCode;
    private String firstTypeCode;
    private String firstTypeName;
    private String tType;
    private TextView zone_text;
    private PopupWindow advantage_pop;
    private TextView advantage_text;
    private RecyclerView time_recycler;
    private PopupWindow servicetime_pop;
    private TextView time_text;
    private View timeView;
    private EditText et_pay_text;
    private TextView tv_confirm;
    private TextView tv_cancel;
    private LinearLayout ll_pay_timeunit;
    private ImageView iv_pay_timeunit;
    private PopupWindow timeUnitPopup;
    private ListView timeUnitListView;
    private ArrayAdapter<String> timeUnitAdapter;
    private TextView tv_pay_timeunit;
    /**
     * Charge unit chosen in the unit popup. The value 1 is shown as "单" and 2 as "时". With 2,
     * checkEmpty and the time popup require the service time range to span whole hours.
     */
    private int service_charge_meter_unit = 1;
    private View view_bg;
    private ClassifyPopWindow popWindowClassification;

    /**
     * Service styles, which initView numbers 1 to 3 in this order. The first entry is the only one
     * that shows the address row, and the only one that makes an address required in checkEmpty.
     */
    private String[] style_string_list = {"到我这", "去你那", "在线服务"};
    private List<ServiceMode> style_list = new ArrayList<>();
    private ServiceSelectAdapter style_adapter;

    private List<String> timeUnitData = new ArrayList<>();

    /**
     * Weekday labels, which initView numbers 1 to 7. initBean matches saved periods against these
     * codes.
     */
    private String[] week_string_list = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private List<ServiceMode> week_list = new ArrayList<>();
    private ServiceSelectAdapter time_adapter;
    private String workAddress; //	工作地址
    private double xCoordinate;//x坐标
    private double yCoordinate;//y坐标
    private String provinceId;//省ID
    private String provinceName;//省名称
    private String cityId;//市ID
    private String cityName;//市名称
    private String areaId;//区ID
    private String areaName;//区名称
    private String villageId;//镇ID
    private String villageName;//镇名称
    /**
     * Role number read from the cache, or 0 when none is stored. showClassifyPop uses it to choose
     * tType.
     */
    private int user;
    /**
     * Cache key of this user's draft list. onCreate builds it from the cached user id, and
     * saveOrDelDraft reads and writes under it.
     */
    private String user_odd_service_key;
    private LoopView start_loopView;

    /**
     * Entries for the start and end wheels. onCreate fills both from the same generated slot list,
     * and defaultTime assumes entry i lies i*interval minutes after midnight.
     */
    private List<String> start_listItem = new ArrayList<>();
    private List<String> end_listItem = new ArrayList<>();

    private LoopView end_loopView;
    /**
     * Holds at most one Job_time, because showTimePop and initBean clear the list before adding.
     */
    private List<Job_time> service_times = new ArrayList<>();

    /**
     * Last values reported by the start and end wheels. They change only through the wheel
     * listeners, and the confirm button of the time popup reads these fields rather than the
     * arguments of showTimePop.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Local paths or URLs of the pictures shown in the grid. onActivityResult keeps the list at
     * three entries or fewer.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Job_image list attached to the bean. uploadSuccess fills it from the upload results, or
     * setBean(false) rebuilds it from list.
     */
    private List<Job_image> service_images = new ArrayList<>();
    private ReleaseServiceAdapter releaseServiceAdapter;
    private UploadPicUtils uploadPicUtils;
    private ReleaseOddServiceBean bean;
    /**
     * Slot in the cached draft list, read from the intent with a default of 0. When isFromDrafts
     * is set, saveOrDelDraft replaces or removes this index.
     */
    private int position = 0; //草稿箱列表中的下标
    /**
     * Step of the time wheels, in minutes. defaultTime divides 60 by this value, so the value has
     * to divide 60 evenly for the index arithmetic to work.
     */
    private int interval = 15;
    private LinearLayout ll_price;
    private boolean isYG = false;
    private Switch st_service_charge;
    /**
     * 1 when the charge switch is on, 0 otherwise. initBean can set it before the switch is found,
     * and the switch then starts in that state.
     */
    private int isServiceCharge = 0;
    /**
     * Non-null when the screen is opened to edit a service or a draft. showBackSelect compares the
     * current form against it to detect changes.
     */
    private ReleaseOddServiceBean editBean;
    private PopupWindow window;
    private String orderID;
    private boolean isFromDrafts;
    private MyMapLocation myMapLocation;
    private ClassifyViewModel classifyViewModel;
    /**
     * Classification tree kept after the first load that returns entries, so later taps open the
     * popup without a new request.
     */
    private List<ClassifyBaseBean> typeBeans=new ArrayList<>();
    private AlertView alertView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.page_release_service);
        try {
            start_listItem.clear();
            end_listItem.clear();
            // Generates slots from 00:00:00 to 23:45:00 at interval-minute steps. If parsing
            // fails, both wheels stay empty.
            List<String> splitTimeAllList = DatePackerUtil.getSplitTimeAllList("00:00:00", "23:45:00", interval);
            if (splitTimeAllList != null && splitTimeAllList.size() > 0) {
                start_listItem.addAll(splitTimeAllList);
                end_listItem.addAll(splitTimeAllList);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The key combines a fixed prefix with the cached user id, so each user has a separate
        // draft list.
        user_odd_service_key = "odd_service_keys" + ACache.get(this).getAsString("my_user_id");
        myMapLocation = MApp.getInstance().getMapLocation();
        // Cached-location path. Longitude goes into xCoordinate and latitude into yCoordinate.
        // workAddress stays empty, so the address text field still shows nothing selected.
        if (myMapLocation != null) {
            if (MApp.getInstance().getMyLatLng() != null) {
                xCoordinate = MApp.getInstance().getMyLatLng().longitude;
                yCoordinate = MApp.getInstance().getMyLatLng().latitude;
            }
            workAddress = "";
            provinceName = myMapLocation.getProvince();
            cityName = myMapLocation.getCity();
            areaName = myMapLocation.getDistrict();

            String township = "";
            String street = "";
            String streetNum = "";
            if (!TextUtils.isEmpty(myMapLocation.getTownship())) {
                township = myMapLocation.getTownship();
            }
            if (!TextUtils.isEmpty(myMapLocation.getStreet())) {
                street = myMapLocation.getStreet();
            }
            if (!TextUtils.isEmpty(myMapLocation.getStreetNum())) {
                streetNum = myMapLocation.getStreetNum();
            }
            // Parts that are missing become "". For example, township "A", no street and street
            // number "5" give "A5".
            villageName = township + street + streetNum;

            // Province and city ids are derived from the area code. With "123456", provinceId
            // becomes "120000" and cityId becomes "123400". A code of four characters or fewer
            // leaves both ids unchanged, while areaId below is still assigned.
            if (!TextUtils.isEmpty(myMapLocation.getAdCode()) && myMapLocation.getAdCode().length() > 4) {
                provinceId = myMapLocation.getAdCode().substring(0, 2) + "0000";
                cityId = myMapLocation.getAdCode().substring(0, 4) + "00";
            }
            areaId = myMapLocation.getAdCode();
            villageId = myMapLocation.getTowncode();
        } else {
            // No cached location, so a one-shot request runs. The first callback stops location
            // updates, copies the fix into a MyMapLocation and passes it to regeocodeSearched,
            // which fills the form fields later.
            MapManager.startLocation(this, new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    MapManager.stopLocation();
                    MyMapLocation mapLocation = new MyMapLocation();
                    mapLocation.setAdCode(aMapLocation.getAdCode());
                    mapLocation.setLatitude(aMapLocation.getLatitude());
                    mapLocation.setLongitude(aMapLocation.getLongitude());
                    mapLocation.setProvince(aMapLocation.getProvince());
                    mapLocation.setCity(aMapLocation.getCity());
                    mapLocation.setDistrict(aMapLocation.getDistrict());
                    mapLocation.setCityCode(aMapLocation.getCityCode());
                    mapLocation.setAdCode(aMapLocation.getAdCode());
                    mapLocation.setAddress(aMapLocation.getAddress());
                    mapLocation.setCountry(aMapLocation.getCountry());
                    mapLocation.setRoad(aMapLocation.getRoad());
                    mapLocation.setPoiName(aMapLocation.getPoiName());
                    mapLocation.setStreet(aMapLocation.getStreet());
                    mapLocation.setStreetNum(aMapLocation.getStreetNum());
                    regeocodeSearched(mapLocation, new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()));

                }
            });
        }
        // initView runs at once in both branches. In the location-request branch the address
        // fields are therefore filled after the views are already set up.
        initView();
    }

    /**
     * Binds every view in an order that matters. ll_zone, describe_text_notice and the other
     * widgets must be found before initBean runs, and the charge switch is bound after initBean so
     * that it reflects the isServiceCharge value initBean loaded.
     */
    private void initView() {
        String user_role = mACache.getAsString("user_role");
        if (TextUtils.isEmpty(user_role)) {
            user = 0;
        } else {
            // Integer.parseInt throws if the cached role is not numeric.
            user = Integer.parseInt(user_role);
        }
        //toolbar设置
        getToolBarHelper().getToolbarTitle().setText("发布服务");
        // The toolbar back arrow runs the same change check as the hardware back key.
        getToolBarHelper().getToolbarBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBackSelect();
            }
        });
        mTvOddSerice = (ContainsEmojiEditText) findViewById(R.id.tv_odd_serice);
        mTypeText = (TextView) findViewById(R.id.type_text);
        mTypeText.setOnClickListener(this);
        rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        view_bg = findViewById(R.id.view_bg);
        view_bg.setOnClickListener(this);

        //style
        style_list.clear();
        // Codes start at 1, so they are list index plus one. initBean relies on this when it
        // matches saved modes.
        for (int i = 0; i < style_string_list.length; i++) {
            ServiceMode mode = new ServiceMode();
            mode.setValue(style_string_list[i]);
            mode.setCode(i + 1);
            style_list.add(mode);
        }
        style_recycler = (RecyclerView) findViewById(R.id.style_recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        style_recycler.setLayoutManager(layoutManager);
        style_adapter = new ServiceSelectAdapter(mContext, style_list, R.layout.service_time_text);
        style_recycler.setAdapter(style_adapter);
        // A tap toggles the tapped style. Entries are compared with equals, so every entry equal
        // to the tapped one flips as well. The first style's state then decides whether the
        // address row is visible. ll_zone is found later in initView, before any tap can arrive.
        style_adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                if (style_list != null && style_list.size() > 0) {
                    ServiceMode serviceMode = style_list.get(pos);
                    for (int i = 0; i < style_list.size(); i++) {
                        if (serviceMode.equals(style_list.get(i))) {
                            if (serviceMode.isChecked()) {
                                style_list.get(i).setChecked(false);
                            } else {
                                style_list.get(i).setChecked(true);
                            }

                        }
                    }
                    ServiceMode serviceMode1 = style_list.get(0);
                    if (serviceMode1.isChecked()) {
                        ll_zone.setVisibility(View.VISIBLE);
                    } else {
                        ll_zone.setVisibility(View.GONE);
                    }
                    style_adapter.notifyDataSetChanged();
                }
            }
        });
        // The price row and the unit selector: tapping the unit label opens the popup built by
        // initSelectPopup.
        ll_price = (LinearLayout) findViewById(R.id.ll_price);
        et_pay_text = (EditText) findViewById(R.id.et_pay_text);
        ll_pay_timeunit = (LinearLayout) findViewById(R.id.ll_pay_timeunit);
        ll_pay_timeunit.setOnClickListener(this);
        tv_pay_timeunit = (TextView) findViewById(R.id.tv_pay_timeunit);
        iv_pay_timeunit = (ImageView) findViewById(R.id.iv_pay_timeunit);

        //week
        week_list.clear();
        // Weekday codes also start at 1, in the order of week_string_list.
        for (int i = 0; i < week_string_list.length; i++) {
            ServiceMode mode = new ServiceMode();
            mode.setValue(week_string_list[i]);
            mode.setCode(i + 1);
            week_list.add(mode);
        }
        time_recycler = (RecyclerView) findViewById(R.id.time_recycler);
        GridLayoutManager layoutManager_week = new GridLayoutManager(this, 4);
        time_recycler.setLayoutManager(layoutManager_week);
        time_adapter = new ServiceSelectAdapter(mContext, week_list, R.layout.service_time_text);
        time_recycler.setAdapter(time_adapter);
        // Same toggle rule as the style grid, but weekdays have no side effect on other views.
        time_adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                if (week_list != null && week_list.size() > 0) {
                    ServiceMode serviceMode = week_list.get(pos);
                    for (int i = 0; i < week_list.size(); i++) {
                        if (serviceMode.equals(week_list.get(i))) {
                            if (serviceMode.isChecked()) {
                                week_list.get(i).setChecked(false);
                            } else {
                                week_list.get(i).setChecked(true);
                            }
                        }
                    }
                    time_adapter.notifyDataSetChanged();
                }
            }
        });

        // Address row and text. Tapping the text opens the map picker, whose result arrives in
        // onActivityResult under request code 1.
        ll_zone = (LinearLayout) findViewById(R.id.ll_zone);
        zone_text = (TextView) findViewById(R.id.zone_text);
        zone_text.setOnClickListener(this);
        time_text = (TextView) findViewById(R.id.time_text);
        time_text.setOnClickListener(this);

        advantage_text = (TextView) findViewById(R.id.advantage_text);
        advantage_text.setOnClickListener(this);
        mDescText = (EditText) findViewById(R.id.desc_text);
        // Caps the description at 500 characters. The trimmed setText runs this watcher again with
        // exactly 500 characters, and that second pass updates the counter. describe_text_notice
        // is found just after the watcher is added, which works because the text does not change
        // in between.
        mDescText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = mDescText.getText().toString();
                if (str.length() > 500) {
                    mDescText.setText(str.substring(0, 500));
                    mDescText.setSelection(mDescText.getText().toString().length());
                    ToastUtils.getCenterMessageToast(mContext, "文字输入已达上限").show();
                } else {
                    describe_text_notice.setText(str.length() + "/500");
                }
            }
        });
        describe_text_notice = (TextView) findViewById(R.id.describe_text_notice);
        mGridview = (GridView) findViewById(R.id.gridview);
        // The grid adapter shares list, so adding to or clearing list followed by
        // notifyDataSetChanged refreshes the pictures.
        releaseServiceAdapter = new ReleaseServiceAdapter(this, list);
        mGridview.setAdapter(releaseServiceAdapter);
        mTvRelese = (TextView) findViewById(R.id.tv_relese);
        mTvRelese.setOnClickListener(this);

        // After 100 ms the title field takes focus and the description becomes focusable.
        mTvOddSerice.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvOddSerice.requestFocus();
                mDescText.setFocusable(true);
                mDescText.setFocusableInTouchMode(true);
            }
        }, 100);

        // The view model reports back to this activity through its presenter interfaces.
        if (releaseServiceViewModel == null) {
            releaseServiceViewModel = new ReleaseServiceViewModel(this, this, this);
        }

        //从编辑/草稿箱跳转此页面 需要数据回显
        editBean = (ReleaseOddServiceBean) getIntent().getSerializableExtra("editBean");
        orderID = getIntent().getStringExtra("orderID");
        isFromDrafts = getIntent().getBooleanExtra("isFromDrafts", false);
        position = getIntent().getIntExtra("position", 0);
        if (editBean != null) {
            getToolBarHelper().getToolbarTitle().setText("编辑服务");
            initBean();
        }
        mTvOddSerice.setEditTextInhibitInputSpeChat(10);

        st_service_charge = (Switch) findViewById(R.id.st_service_charge);
        // The switch starts from isServiceCharge, which initBean may already have set from the
        // bean.
        st_service_charge.setChecked(isServiceCharge == 1 ? true : false);
        st_service_charge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isServiceCharge = 1;
                } else {
                    isServiceCharge = 0;
                }
            }
        });
        // The info icon opens the charge rules text in a full-screen popup.
        findViewById(R.id.iv_service_charge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPop("服务费收取规则", getResources().getString(R.string.pay_service_charge));
            }
        });
    }

    /**
     * Copies editBean into the widgets and into the fields that setBean reads back. It assumes
     * initView has already created the style and week lists and found every view.
     */
    private void initBean() {
        mTvOddSerice.setText(editBean.getService_title());
        typeCode = editBean.getPost_type();
        firstTypeCode = editBean.getFirst_post_type();
        firstTypeName =editBean.getFirst_post_type_name();
        tType = editBean.getTtype();
        mTypeText.setText(editBean.getPost_type_name());
        List<ServiceMode> serviceModes = new ArrayList<>();
        // Saved modes are copied, and a null or empty list leaves every style unchecked.
        if (editBean.getService_mode() != null && editBean.getService_mode().size() > 0) {
            serviceModes.addAll(editBean.getService_mode());
        }
        if (serviceModes != null && serviceModes.size() > 0) {
            if (style_list != null && style_list.size() > 0) {
                // Each saved style is matched to style_list by code and checked; codes with no
                // match are ignored. The address row visibility is then recomputed from the first
                // style.
                for (ServiceMode mode : serviceModes) {
                    for (int j = 0; j < style_list.size(); j++) {
                        if (mode.getCode() == style_list.get(j).getCode()) {
                            style_list.get(j).setChecked(true);
                            break;
                        }
                    }
                }
                ServiceMode st_mode = style_list.get(0);
                if (st_mode.isChecked()) {
                    ll_zone.setVisibility(View.VISIBLE);
                } else {
                    ll_zone.setVisibility(View.GONE);
                }
                style_adapter.notifyDataSetChanged();
            }
        }
        // The price row is always shown for a loaded bean. A charge of 0 shows as an empty field,
        // so showBackSelect treats it as empty.
        ll_price.setVisibility(View.VISIBLE);
        et_pay_text.setText(editBean.getService_charge() == 0 ? "" : editBean.getService_charge() + "");
        // Units other than 1 or 2 keep the unit label set in the layout.
        service_charge_meter_unit = editBean.getService_charge_meter_unit();
        if (service_charge_meter_unit == 1) {
            tv_pay_timeunit.setText("单");
        } else if (service_charge_meter_unit == 2) {
            tv_pay_timeunit.setText("时");
        }

        List<ServiceMode> serviceModeTimes = new ArrayList<>();
        if (editBean.getService_period() != null && editBean.getService_period().size() > 0) {
            serviceModeTimes.addAll(editBean.getService_period());
        }
        if (serviceModeTimes != null && serviceModeTimes.size() > 0) {
            if (week_list != null && week_list.size() > 0) {
                // Saved periods check the weekday entries with matching codes, using the same
                // matching as the styles.
                for (ServiceMode mode : serviceModeTimes) {
                    for (int j = 0; j < week_list.size(); j++) {
                        if (mode.getCode() == week_list.get(j).getCode()) {
                            week_list.get(j).setChecked(true);
                            break;
                        }
                    }
                }
                time_adapter.notifyDataSetChanged();
            }
        }
        // Only the first saved job time is shown and kept in service_times.
        List<Job_time> job_times = editBean.getJob_time();
        if (job_times != null && job_times.size() > 0) {
            Job_time jTime = job_times.get(0);
            time_text.setText(jTime.getStart_time() + "-" + jTime.getEnd_time());
            if (service_times != null) {
                service_times.clear();
                service_times.add(jTime);
            }
        }

        workAddress = editBean.getWork_address(); //	工作地址
        zone_text.setText(workAddress);
        xCoordinate = editBean.getX_coordinate();//x坐标
        yCoordinate = editBean.getY_coordinate();//y坐标
        // Each id is concatenated with "" so that it becomes a string whatever the getter returns.
        provinceId = editBean.getProvince_id() + "";//省ID
        provinceName = editBean.getProvince_name();//省名称
        cityId = editBean.getCity_id() + "";//市ID
        cityName = editBean.getCity_name();//市名称
        areaId = editBean.getArea_id() + "";//区ID
        areaName = editBean.getArea_name();//区名称
        villageId = editBean.getVillage_id() + "";//镇ID
        villageName = editBean.getVillage_name();//镇名称

        advantage_text.setText(editBean.getSelf_strength());
        // Read here, before the switch exists; initView sets the switch from this value
        // afterwards.
        isServiceCharge = editBean.getIs_bear_service_charge();

        //详细描述
        mDescText.setText(editBean.getService_description());
        // The picture list is replaced by the saved URLs. The grid is refreshed only when there
        // are images.
        if (list != null) {
            list.clear();
        }
        List<Job_image> service_imgs = editBean.getService_imgs();
        if (service_imgs != null && service_imgs.size() > 0) {
            for (Job_image image : service_imgs) {
                list.add(image.getUrl());
            }
            releaseServiceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reverse-geocodes the point to add a town code and township to mapLocation, stores the result
     * as the app-wide location, then repeats onCreate's filling of the form fields from it. The
     * search is asynchronous, so the fields change only when the listener fires.
     */
    public void regeocodeSearched(final MyMapLocation mapLocation, LatLonPoint latLonPoint){
        GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
        //设置逆地理编码监听器
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // Town data is copied only when rCode is CODE_AMAP_SUCCESS and a formatted address
                // is present. Otherwise the location is stored without it, and villageId becomes
                // whatever getTowncode then returns.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                            && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                        String towncode = regeocodeResult.getRegeocodeAddress().getTowncode();
                        String township = regeocodeResult.getRegeocodeAddress().getTownship();
                        mapLocation.setTowncode(towncode);
                        mapLocation.setTownship(township);
                    }
                }
                // The location is stored even when the search failed, so later screens read it
                // from the app instance.
                MApp.getInstance().setMapLocation(mapLocation);
                myMapLocation = MApp.getInstance().getMapLocation();
                if (myMapLocation != null && editBean == null) {
                    if (MApp.getInstance().getMyLatLng() != null) {
                        xCoordinate = MApp.getInstance().getMyLatLng().longitude;
                        yCoordinate = MApp.getInstance().getMyLatLng().latitude;
                    }
                    workAddress = "";
                    provinceName = myMapLocation.getProvince();
                    cityName = myMapLocation.getCity();
                    areaName = myMapLocation.getDistrict();

                    String township = "";
                    String street = "";
                    String streetNum = "";
                    if (!TextUtils.isEmpty(myMapLocation.getTownship())) {
                        township = myMapLocation.getTownship();
                    }
                    if (!TextUtils.isEmpty(myMapLocation.getStreet())) {
                        street = myMapLocation.getStreet();
                    }
                    if (!TextUtils.isEmpty(myMapLocation.getStreetNum())) {
                        streetNum = myMapLocation.getStreetNum();
                    }
                    villageName = township + street + streetNum;

                    if (!TextUtils.isEmpty(myMapLocation.getAdCode()) && myMapLocation.getAdCode().length() > 4) {
                        provinceId = myMapLocation.getAdCode().substring(0, 2) + "0000";
                        cityId = myMapLocation.getAdCode().substring(0, 4) + "00";
                    }
                    areaId = myMapLocation.getAdCode();
                    villageId = myMapLocation.getTowncode();
                }
            }
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // Queries around latLonPoint with the "gps" coordinate type. The answer arrives in
        // onRegeocodeSearched.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200f,
                "gps");
        geocoderSearch.getFromLocationAsyn(regeocodeQuery);
    }

    /**
     * The hardware back key goes through showBackSelect instead of closing the screen directly.
     */
    @Override
    public void onBackPressed() {
        showBackSelect();
    }

    /**
     * Validates in a fixed order and stops at the first failure, showing one toast. When
     * everything passes it shows the loading dialog and either uploads the pictures, continuing in
     * uploadSuccess or uploadError, or releases at once.
     */
    public void checkEmpty() {
        if (TextUtils.isEmpty(mTvOddSerice.getText())) {
            Toast.makeText(mContext, "请输入服务名称", Toast.LENGTH_SHORT).show();
        } else if (mTvOddSerice.getText().toString().length() < 2 || mTvOddSerice.getText().toString().length() > 10) {
            ToastUtils.showShort(mContext, "服务名称需要2~10个字");
        } else if (StringUtils.noContainsEmoji(mTvOddSerice.getText().toString())) {
            ToastUtils.showShort(mContext, "服务名称不能有表情符号");
        } else if (TextUtils.isEmpty(mTypeText.getText())) {
            Toast.makeText(mContext, "请选择服务类型", Toast.LENGTH_SHORT).show();
        } else {
            // At least one style must be checked; otherwise validation returns here.
            if (style_list != null && style_list.size() > 0) {
                int num = 0;
                for (int i = 0; i < style_list.size(); i++) {
                    ServiceMode serviceMode = style_list.get(i);
                    if (serviceMode.isChecked()) {
                        num++;
                    }
                }
                if (num == 0) {
                    Toast.makeText(mContext, "请选择服务方式", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (TextUtils.isEmpty(et_pay_text.getText())) {
                Toast.makeText(mContext, "请输入报酬", Toast.LENGTH_SHORT).show();
            } else {
                // At least one weekday must be checked.
                if (week_list != null && week_list.size() > 0) {
                    int num = 0;
                    for (int i = 0; i < week_list.size(); i++) {
                        ServiceMode mode = week_list.get(i);
                        if (mode.isChecked()) {
                            num++;
                        }
                    }
                    if (num == 0) {
                        Toast.makeText(mContext, "请选择服务时段", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Whole-hour rule for unit 2. The millisecond difference is turned into minutes,
                // then taken modulo 60. From 09:00:00 to 17:30:00 gives 510 minutes, and 510 % 60
                // = 30, so the form is rejected. From 09:00:00 to 17:00:00 gives 0, so it passes.
                // With unit 1, any range passes.
                if (service_times != null && service_times.size() > 0) {
                    boolean flag = false;
                    for (Job_time mode : service_times) {
                        Long time = DateUtils.getFormatForTime("hh:mm:ss", mode.getStart_time());
                        Long endTime = DateUtils.getFormatForTime("hh:mm:ss", mode.getEnd_time());
                        Long interval = endTime - time;
                        Long min = interval / (60 * 1000) % 60;
                        if (min != 0 && service_charge_meter_unit == 2) {
                            flag = true;
                            break;
                        }
                    }
                    if (flag) {
                        ToastUtils.showLong(this, "当前单位是小时，只能选择整数小时");
                        return;
                    }
                }
                // An address is required only when the first style is checked.
                if (TextUtils.isEmpty(zone_text.getText()) && style_list.get(0).isChecked()) {
                    Toast.makeText(mContext, "请选择服务地址", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mDescText.getText().toString())) {
                    ToastUtils.showShort(mContext, "请输入服务描述");
                } else if (StringUtils.noContainsEmoji(mDescText.getText().toString())) {
                    ToastUtils.showShort(mContext, "服务描述不能有表情符号");
                } else if (mDescText.getText().toString().length() < 20) {
                    ToastUtils.showShort(mContext, "服务描述不得少于20个字");
                } else {
                    // The loading dialog is the activity's inherited dialog field, which the
                    // upload and result callbacks dismiss.
                    dialog = DialogUtils.showLoadingDialog(this);
                    if (list != null && list.size() > 0) {
                        uploadPicUtils = new UploadPicUtils(mContext, UploadPicUtils.uploadType.SERVICE.toString(), true, this);
                        uploadPicUtils.uploadPics(list);
                    } else {
                        releaseService(true);
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh bean from the form. With isEdit true, used when releasing, it passes the full
     * style_list and week_list including their checked flags, and it keeps service_images as they
     * are. With isEdit false, used for drafts and the change check, it copies only the checked
     * modes into new ServiceMode objects and rebuilds service_images from list.
     */
    public void setBean(boolean isEdit) {
        bean = new ReleaseOddServiceBean();
        bean.setService_title(mTvOddSerice.getText().toString());
        bean.setPost_type(typeCode);

        bean.setFirst_post_type(firstTypeCode);
        bean.setFirst_post_type_name(firstTypeName);

        bean.setTtype(tType);
        bean.setPost_type_name(mTypeText.getText().toString());
        if (!isEdit) {
            List<ServiceMode> style_modes = new ArrayList<>();
            if (style_list != null && style_list.size() > 0) {
                for (ServiceMode mode : style_list) {
                    if (mode.isChecked()) {
                        ServiceMode serviceMode = new ServiceMode();
                        serviceMode.setCode(mode.getCode());
                        serviceMode.setValue(mode.getValue());
                        style_modes.add(serviceMode);
                    }
                }
            }
            bean.setService_mode(style_modes);
        } else {
            bean.setService_mode(style_list);
        }
        // An empty pay field becomes 0. Text that is not numeric throws from Integer.valueOf.
        bean.setService_charge(TextUtils.isEmpty(et_pay_text.getText().toString()) ? 0 : Integer.valueOf(et_pay_text.getText().toString()));
        bean.setService_charge_meter_unit(service_charge_meter_unit);

        if (!isEdit) {
            List<ServiceMode> week_modes = new ArrayList<>();
            if (week_list != null && week_list.size() > 0) {
                for (ServiceMode mode : week_list) {
                    if (mode.isChecked()) {
                        ServiceMode serviceMode = new ServiceMode();
                        serviceMode.setCode(mode.getCode());
                        serviceMode.setValue(mode.getValue());
                        week_modes.add(serviceMode);
                    }
                }
            }
            bean.setService_period(week_modes);
        } else {
            bean.setService_period(week_list);
        }


        bean.setJob_time(service_times);
        bean.setWork_address(workAddress);
        bean.setX_coordinate(xCoordinate);
        bean.setY_coordinate(yCoordinate);
        // Location parts that are null or empty are sent as "".
        bean.setProvince_id(TextUtils.isEmpty(provinceId) ? "" : provinceId);
        bean.setProvince_name(TextUtils.isEmpty(provinceName) ? "" : provinceName);
        bean.setCity_id(TextUtils.isEmpty(cityId) ? "" : cityId);
        bean.setCity_name(TextUtils.isEmpty(cityName) ? "" : cityName);
        bean.setArea_id(TextUtils.isEmpty(areaId) ? "" : areaId);
        bean.setArea_name(TextUtils.isEmpty(areaName) ? "" : areaName);
        bean.setVillage_id(TextUtils.isEmpty(villageId) ? "" : villageId);
        bean.setVillage_name(TextUtils.isEmpty(villageName) ? "" : villageName);

        // The advantage and description text are taken exactly as displayed.
        bean.setSelf_strength(advantage_text.getText().toString());
        bean.setService_description(mDescText.getText().toString());

        if (!isEdit) {
            service_images.clear();
            for (String str : list) {
                Job_image job_image = new Job_image();
                job_image.setUrl(str);
                service_images.add(job_image);
            }
        }

        bean.setService_imgs(service_images);

        bean.setIs_bear_service_charge(isServiceCharge);
    }

    /**
     * With isRelease true, the bean goes to the server: a release when there is no orderID, an
     * edit otherwise. With false, the bean is stored as a draft by saveOrDelDraft(true), which
     * also closes the screen.
     */
    public void releaseService(boolean isRelease) {
        setBean(isRelease);
        if (isRelease) {
            if (TextUtils.isEmpty(orderID)) {
                releaseServiceViewModel.releaseService(bean);
            } else {
                releaseServiceViewModel.editService(bean, orderID);
            }
        } else {
            saveOrDelDraft(true);
        }
    }

    /**
     * The popup is created only once, so its completion listener keeps the classify list from the
     * first call. Later calls only show the popup again.
     */
    private void showClassifyPop(boolean isType, List<ClassifyBaseBean> classify) {
        if (popWindowClassification == null) {
            popWindowClassification = new ClassifyPopWindow(mContext, 1, isType, classify, new ClassifyPopWindow.OnComplteClickListener() {
                @Override
                public void complte(List<ClassifyBean> select) {
                    // An empty selection only shows a toast and leaves the popup open.
                    if (select != null && select.size() > 0) {
                        ClassifyBean classifyBean = select.get(0);
                        mTypeText.setText(classifyBean.getCname());
                        typeCode = classifyBean.getCcode();
                        firstTypeCode = classifyBean.getFirstCcode();
                        // The first-level name is found by matching firstTypeCode against the
                        // top-level codes. The last match wins, and no match keeps the previous
                        // name.
                        for (int i = 0; i < classify.size(); i++) {
                            if (classify.get(i).getCcode().equals(firstTypeCode)) {
                                firstTypeName = classify.get(i).getCname();
                            }
                        }
                        // tType depends on the role. Agent and enterprise use the item position: 0
                        // gives "home", 1 gives "personal", and other positions leave tType
                        // unchanged. Employee and hirer always get "business". Any other role
                        // leaves tType unchanged.
                        if (user == UserRole.agent.getRole() || user == UserRole.enterprise.getRole()) {
                            switch (classifyBean.getPosition()) {
                                case 0:
                                    tType = "home";
                                    break;
                                case 1:
                                    tType = "personal";
                                    break;
                            }
                        }
                        if (user == UserRole.employee.getRole() || user == UserRole.hirer.getRole()) {
                            tType = "business";
                        }
                        // Volunteer types set the pay to 0 and lock the field. Any other type
                        // clears the field and unlocks it, so changing the type discards an amount
                        // already typed.
                        if (VolunteerUtils.isVolunteer(classifyBean.getCcode())) {
                            et_pay_text.setText("0");
                            et_pay_text.setEnabled(false);
                        } else {
                            et_pay_text.setText("");
                            et_pay_text.setEnabled(true);
                        }
                        ll_price.setVisibility(View.VISIBLE);
                        view_bg.setVisibility(View.GONE);
                        if (popWindowClassification != null && popWindowClassification.isShowing()) {
                            popWindowClassification.dismiss();
                        }
                    } else {
                        ToastUtils.showShort(mContext, "请选择一项类型");
                    }

                }
            });
        }
        popWindowClassification.showAtLocation(mTypeText, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens a new advantage editor each time, prefilled with the current text, with the background
     * dimmed. The text is copied back only when OK is pressed with non-empty input; cancel or an
     * outside dismiss leaves it unchanged.
     */
    public void showAdvangePop() {
        String advantage = advantage_text.getText().toString();
        view_bg.setVisibility(View.VISIBLE);
        View popView = getLayoutInflater().inflate(R.layout.advange_pop, null);
        TextView advange_ok = (TextView) popView.findViewById(R.id.advange_ok);
        TextView advange_cancel = (TextView) popView.findViewById(R.id.advange_cancel);
        final TextView advantage_text_notice = (TextView) popView.findViewById(R.id.advantage_text_notice);
        final EditText et_advantage_text = (EditText) popView.findViewById(R.id.advantage_text);
        et_advantage_text.setText(advantage);
        et_advantage_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = et_advantage_text.getText().toString();
                // Caps the text at 30 characters, using the same re-entry pattern as the
                // description watcher.
                if (str.length() > 30) {
                    et_advantage_text.setText(str.substring(0, 30));
                    et_advantage_text.setSelection(et_advantage_text.getText().toString().length());
                    ToastUtils.getCenterMessageToast(mContext, "文字输入已达上限").show();
                } else {
                    advantage_text_notice.setText(str.length() + "/30");
                }
            }
        });
        advange_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(et_advantage_text.getText().toString())) {
                    ToastUtils.getCenterMessageToast(mContext, "请输入优势").show();
                } else {
                    view_bg.setVisibility(View.GONE);
                    if (advantage_pop != null && advantage_pop.isShowing()) {
                        advantage_pop.dismiss();
                    }
                    advantage_text.setText(et_advantage_text.getText().toString());
                }
            }
        });
        advange_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_bg.setVisibility(View.GONE);
                if (advantage_pop != null && advantage_pop.isShowing()) {
                    advantage_pop.dismiss();
                }
            }
        });

        // Full screen width. The popup is focusable and resizes for the input method, so the
        // keyboard can push its content up.
        advantage_pop = new PopupWindow(popView, ScreenUtils.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);
        advantage_pop.setFocusable(true);
        advantage_pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        advantage_pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        advantage_pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                view_bg.setVisibility(View.GONE);
            }
        });
        advantage_pop.showAtLocation(rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View view) {
        // Routes clicks by view id. Views that are not listed here are ignored.
        int id = view.getId();
        if (id == R.id.type_text) {
            // Uses the cached tree when it has entries. Otherwise it shows the loading dialog and
            // requests the list, and getClassifyListResult opens the popup when the data arrives.
            if (typeBeans!=null && typeBeans.size()>0){
                showClassifyPop(true, typeBeans);
            }else{
                dialog = DialogUtils.showLoadingDialog(mContext);
                classifyViewModel = new ClassifyViewModel(mContext, this,this);
                classifyViewModel.getClassifyList("s","0");
            }
        } else if (id == R.id.advantage_text) {
            showAdvangePop();
        } else if (id == R.id.view_bg) {
            // Hides the keyboard, then closes whichever of the classification and advantage popups
            // is open.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            view_bg.setVisibility(View.GONE);
            if (popWindowClassification != null && popWindowClassification.isShowing()) {
                popWindowClassification.dismiss();
            }
            if (advantage_pop != null && advantage_pop.isShowing()) {
                advantage_pop.dismiss();
            }
        } else if (id == R.id.time_text) {
            // Empty text opens the wheels preset to 09:00:00 and 18:00:00. Otherwise the
            // "start-end" text written by the confirm button is split and reused. Text without "-"
            // opens nothing.
            String time = time_text.getText().toString();
            if (TextUtils.isEmpty(time)) {
                showTimePop("09:00:00", "18:00:00");
            } else if (time.contains("-")) {
                String[] split = time.split("-");
                if (split.length >= 2) {
                    showTimePop(split[0], split[1]);
                }
            }
        } else if (id == R.id.zone_text) {
            // Opens the map picker with request code 1, passing the current coordinates.
            Intent intent = new Intent(this, AddressSelectForMapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putDouble("xCoordinate", xCoordinate);
            bundle.putDouble("yCoordinate", yCoordinate);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        } else if (id == R.id.ll_pay_timeunit) {
            // The unit popup is rebuilt on every tap. The arrow icon is changed while the popup
            // shows and restored in its dismiss listener.
            initSelectPopup();
            if (timeUnitPopup != null && !timeUnitPopup.isShowing()) {
                iv_pay_timeunit.setBackgroundResource(R.mipmap.release_hide);
                timeUnitPopup.showAsDropDown(tv_pay_timeunit, -20, 0);
            }
        } else if (id == R.id.tv_relese) {
            // Repeated taps that isFastDoubleClick reports are dropped, so one submit starts at
            // most one validation.
            if (!isFastDoubleClick()) {
                checkEmpty();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles request 1, the address picker, and request 2, the picture selection, and only
        // when the result is RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        AddrlistBean addressBean = (AddrlistBean) extras.getSerializable("zone");
                        Double delXCoordinate = extras.getDouble("delXCoordinate");
                        Double delYCoordinate = extras.getDouble("delYCoordinate");
                        if (addressBean != null) {
                            // xCoordinate is filled from getY_coordinate and yCoordinate from
                            // getX_coordinate. Empty values become 0, and values that are not
                            // numeric throw.
                            xCoordinate = TextUtils.isEmpty(addressBean.getY_coordinate()) ? 0 : Double.parseDouble(addressBean.getY_coordinate());
                            yCoordinate = TextUtils.isEmpty(addressBean.getX_coordinate()) ? 0 : Double.parseDouble(addressBean.getX_coordinate());
                            workAddress = addressBean.getWork_address();
                            zone_text.setText(workAddress);
                            provinceName = addressBean.getProvince_name();
                            cityName = addressBean.getCity_name();
                            areaName = addressBean.getArea_name();
                            villageName = addressBean.getVillage_name();
                            // Uses the same id derivation as onCreate, but starting from the
                            // picker's area id.
                            if (!TextUtils.isEmpty(addressBean.getArea_id()) && addressBean.getArea_id().length() > 4) {
                                provinceId = addressBean.getArea_id().substring(0, 2) + "0000";
                                cityId = addressBean.getArea_id().substring(0, 4) + "00";
                            }
                            areaId = addressBean.getArea_id();
                            villageId = addressBean.getVillage_id();
                        } else {
                            // When no address comes back but deleted coordinates do, the address
                            // text is cleared only if those coordinates equal the current ones.
                            // The coordinate fields and the other address parts stay as they were.
                            if (delXCoordinate != 0 && delYCoordinate != 0) {
                                if (delXCoordinate == xCoordinate && delYCoordinate == yCoordinate) {
                                    zone_text.setText("");
                                }
                            }
                        }
                    }
                }
            }
            // Pictures are limited to three in total. A batch that would exceed this is rejected
            // whole: 2 + 2 = 4 gives a toast and nothing is added, while 1 + 2 = 3 is accepted.
            if (requestCode == 2) {
                List<String> select_result = data.getStringArrayListExtra("select_result");
                if (list.size() + select_result.size() > 3) {
                    Toast.makeText(mContext, "最多只能上传三张", Toast.LENGTH_SHORT).show();
                } else {
                    list.addAll(select_result);
                    releaseServiceAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * After a successful release, the draft is removed if the screen was opened from drafts;
     * saveOrDelDraft also calls finish. The list screen is then opened, passing on "formpop" from
     * the incoming intent, with a default of 0.
     */
    @Override
    public void releaseServiceSuccess(String data) {
        saveOrDelDraft(false);
        ToastUtils.showLong(this, "发布服务成功");
        finish();
        Intent intent=new Intent();
        intent.putExtra("formpop",getIntent().getIntExtra("formpop",0));
        ActivityNavigator.navigator().navigateTo(SeviceListActivity.class,intent);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A successful edit closes the screen without touching the draft list.
     */
    @Override
    public void editServiceSuccess(String data) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.showLong(this, "编辑服务成功");
        finish();
    }

    /**
     * Upload results replace service_images only while the loading dialog is still showing and the
     * data is non-empty. The release proceeds in every case, and setBean(true) uses service_images
     * instead of rebuilding them from local paths.
     */
    @Override
    public void uploadSuccess(List<String> data) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            if (data != null && data.size() > 0) {
                service_images.clear();
                for (String str : data) {
                    Job_image job_image = new Job_image();
                    job_image.setUrl(str);
                    service_images.add(job_image);
                }
            }
        }
        releaseService(true);
    }

    /**
     * The dialog is dismissed and a toast is shown only if the dialog is showing. Nothing is
     * released after an upload error.
     */
    @Override
    public void uploadError(String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            Toast.makeText(mContext, "图片上传错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Messages containing "敏感词" are shown in a one-button alert whose reference is kept in
     * alertView, so showBackSelect can close it. All other errors use the inherited handling.
     */
    @Override
    public void requestError(String errorMsg) {
        if (errorMsg.contains("敏感词")){
            alertView=new AlertView("提示", errorMsg, null, null, new String[]{"知道了"}, mContext,
                    AlertView.Style.Alert, new com.lanvovia.appdlg.user.view.OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position==0){
                        alertView.dismiss();
                    }
                }
            });
            alertView.show();
        }else {
            super.requestError(errorMsg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view model created in initView.
        if (releaseServiceViewModel != null) {
            releaseServiceViewModel.onDestroy();
        }
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.app_color_white;
    }


    /**
     * Inflates a new full-screen popup with two non-looping wheels, preset by defaultTime to the
     * given start and end times. The arguments only position the wheels; the confirm button checks
     * the fields that the wheel listeners set.
     */
    public void showTimePop(String startTime, String endTime) {
        timeView = LayoutInflater.from(mContext).inflate(R.layout.service_time_pop, null);
        tv_cancel = (TextView) timeView.findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) timeView.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeTimePop();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // StringUtils.replaceTime turns each field into a number for comparison. Equal
                // times are rejected, and so is a start later than the end.
                int star_time = StringUtils.replaceTime(ReleaseServiceActivity.this.startTime);
                int end_time = StringUtils.replaceTime(ReleaseServiceActivity.this.endTime);
                if (star_time == end_time) {
                    ToastUtils.showShort(mContext, "开始时间不能等于结束时间");
                } else if (star_time > end_time) {
                    ToastUtils.showShort(mContext, "开始时间不能大于结束时间");
                } else {
                    Long time = DateUtils.getFormatForTime("hh:mm:ss", ReleaseServiceActivity.this.startTime);
                    Long endTime = DateUtils.getFormatForTime("hh:mm:ss", ReleaseServiceActivity.this.endTime);
                    Long interval = endTime - time;
                    Long min = interval / (60 * 1000) % 60;
                    // Applies the same whole-hour rule as checkEmpty, so a range is rejected here
                    // before it can reach the submit step.
                    if (min != 0 && service_charge_meter_unit == 2) {
                        ToastUtils.showLong(ReleaseServiceActivity.this, "当前单位是小时，只能选择整数小时");
                    } else {
                        // An accepted range replaces the only entry in service_times and is shown
                        // as "start-end", the format that onClick splits to reopen the popup.
                        time_text.setText(ReleaseServiceActivity.this.startTime + "-" + ReleaseServiceActivity.this.endTime);
                        Job_time job_time = new Job_time();
                        job_time.setStart_time(ReleaseServiceActivity.this.startTime);
                        job_time.setEnd_time(ReleaseServiceActivity.this.endTime);
                        if (service_times != null) {
                            service_times.clear();
                            service_times.add(job_time);
                        }
                        closeTimePop();
                    }
                }
            }
        });
        start_loopView = (LoopView) timeView.findViewById(R.id.start_loopView);
        end_loopView = (LoopView) timeView.findViewById(R.id.end_loopView);
        start_loopView.setList(start_listItem);
        end_loopView.setList(end_listItem);
        start_loopView.setNotLoop();
        end_loopView.setNotLoop();
        defaultTime(start_loopView, startTime);
        defaultTime(end_loopView, endTime);
        // Each wheel writes its chosen entry into the matching field, and only these listeners
        // change those fields.
        start_loopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int index) {
                ReleaseServiceActivity.this.startTime = start_listItem.get(index);
            }
        });
        end_loopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int index) {
                ReleaseServiceActivity.this.endTime = end_listItem.get(index);
            }
        });
        // The popup is sized to the whole screen, so it covers the form until closeTimePop
        // dismisses it.
        servicetime_pop = new PopupWindow(timeView, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
        servicetime_pop.showAtLocation(rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void closeTimePop() {
        if (servicetime_pop != null && servicetime_pop.isShowing()) {
            servicetime_pop.dismiss();
        }
    }

    /**
     * Sets the wheel to the given time, or to the current time when the value is empty or cannot
     * be parsed. Minutes are rounded up to the next slot. With interval 15, k = 4: "09:00" gives
     * index 36, "09:20" gives 36 + 30/15 = 38 (09:30), and minute 50 gives 36 + 60/15 = 40
     * (10:00).
     */
    private void defaultTime(LoopView loopView, String time) {
        int hour = 0;
        int min = 0;
        if (TextUtils.isEmpty(time)) {
            hour = DateUtils.getHour();
            min = DateUtils.getMinute();
        } else {
            if (time.contains(":")) {
                // "09:00:00" splits into three parts. Only the hour and minute are used.
                String[] split = time.split(":");
                if (split.length >= 2) {
                    hour = Integer.valueOf(split[0]);
                    min = Integer.valueOf(split[1]);
                } else {
                    hour = DateUtils.getHour();
                    min = DateUtils.getMinute();
                }
            } else {
                hour = DateUtils.getHour();
                min = DateUtils.getMinute();
            }
        }

        // The loop walks the slot boundaries 0, 15, 30, 45 and 60. The else branch keeps pointing
        // at the next hour until a later boundary matches.
        int slotsPerHour = 60 / interval;
        int mins = 0;
        for (int i = 0; i <= slotsPerHour; i++) {
            if (min == mins) {
                loopView.setCurrentItem(hour * slotsPerHour);
                break;
            } else if (min > mins && min <= mins + interval) {
                loopView.setCurrentItem(hour * slotsPerHour + (mins + interval) / interval);
                break;
            } else {
                loopView.setCurrentItem(hour * slotsPerHour + slotsPerHour);
            }
            mins += interval;
        }
    }

    /**
     * Builds the unit list "单" then "时". The tapped position plus 1 becomes
     * service_charge_meter_unit, so the list order defines the codes.
     */
    private void initSelectPopup() {
        timeUnitData.clear();
        timeUnitData.add("单");
        timeUnitData.add("时");
        timeUnitListView = new ListView(this);
        timeUnitListView.setBackgroundColor(getResources().getColor(R.color.app_color_white));
        timeUnitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                service_charge_meter_unit = position + 1;
                String unit = timeUnitData.get(position);
                tv_pay_timeunit.setText(unit);
                timeUnitPopup.dismiss();
            }
        });
        timeUnitAdapter = new ArrayAdapter<String>(this, R.layout.popup_text_item,
                timeUnitData);
        timeUnitListView.setAdapter(timeUnitAdapter);
        // The width is the unit label's width plus 15 dp. The popup is focusable and
        // outside-touchable with a background drawable, so a tap outside dismisses it.
        timeUnitPopup = new PopupWindow(timeUnitListView, tv_pay_timeunit.getWidth() + DimensUtils.dip2px(this, 15), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        timeUnitPopup.setFocusable(true);
        timeUnitPopup.setOutsideTouchable(true);
        timeUnitPopup.setBackgroundDrawable(new BitmapDrawable());
        timeUnitPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_pay_timeunit.setBackgroundResource(R.mipmap.release_show);
                timeUnitPopup.dismiss();
            }
        });
    }

    /**
     * Decides whether the form has changed, then handles back. Back closes only the topmost open
     * popup or alert. With none open, a changed form gets an action sheet and an unchanged one
     * finishes.
     */
    public void showBackSelect() {
        boolean isChanged = false;
        // For a new form, any field with content counts as a change, while a pay of 0 counts as
        // empty.
        if (editBean == null) {
            int style_num = 0;
            if (style_list != null && style_list.size() > 0) {
                for (int i = 0; i < style_list.size(); i++) {
                    ServiceMode serviceMode = style_list.get(i);
                    if (serviceMode.isChecked()) {
                        style_num++;
                    }
                }
            }

            int week_num = 0;
            if (week_list != null && week_list.size() > 0) {
                for (int i = 0; i < week_list.size(); i++) {
                    ServiceMode mode = week_list.get(i);
                    if (mode.isChecked()) {
                        week_num++;
                    }
                }
            }
            boolean payIsNotEmpty = TextUtils.isEmpty(et_pay_text.getText()) ? false : true;
            boolean payIsEmpty = TextUtils.isEmpty(et_pay_text.getText()) ? true : false;
            boolean payIsZero = false;
            if (payIsNotEmpty) {
                // Pay text that is not numeric throws here.
                payIsZero = Integer.valueOf(et_pay_text.getText().toString()) == 0 ? true : false;
            }
            if (!(TextUtils.isEmpty(mTvOddSerice.getText()) && TextUtils.isEmpty(mTypeText.getText())
                    && style_num == 0 && week_num == 0 && (payIsEmpty || payIsZero)
                    && TextUtils.isEmpty(time_text.getText()) && TextUtils.isEmpty(zone_text.getText())
                    && TextUtils.isEmpty(advantage_text.getText()) && TextUtils.isEmpty(mDescText.getText().toString())
                    && list != null && list.size() == 0)) {
                isChanged = true;
            } else {
                isChanged = false;
            }
        } else {
            // For an edited form, setBean(false) builds a bean whose toString is compared with
            // editBean. This overwrites bean and rebuilds service_images from list.
            setBean(false);
            if (bean != null && editBean.toString().equals(bean.toString())) {
                isChanged = false;
            } else {
                isChanged = true;
            }
        }
        view_bg.setVisibility(View.GONE);
        if (popWindowClassification != null && popWindowClassification.isShowing()) {
            popWindowClassification.dismiss();
        } else if (advantage_pop != null && advantage_pop.isShowing()) {
            advantage_pop.dismiss();
        } else if (servicetime_pop != null && servicetime_pop.isShowing()) {
            servicetime_pop.dismiss();
        } else if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
        }else {
            if (isChanged) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                alertView = new AlertView("选择返回方式", null, "取消", null, new String[]{"直接返回", "保存并返回"},
                        ReleaseServiceActivity.this, AlertView.Style.ActionSheet, new com.lanvovia.appdlg.user.view.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position 0 leaves without saving. Position 1 saves a draft through
                        // releaseService(false).
                        if (position == 0) {
                            finish();
                        } else if (position == 1) {
                            releaseService(false);
                        }
                    }
                });
                // The sheet is shown after 100 ms on the main looper, once the keyboard hide has
                // been requested.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alertView.show();
                    }
                }, 100);
            } else {
                finish();
            }
        }
    }


    /**
     * Reads the user's draft list from the "dlg_data" cache, starting a new list if none exists.
     * Saving replaces the entry at position when the screen came from drafts, and otherwise
     * inserts the bean at the front, then writes the list back. Deleting removes position when the
     * screen came from drafts. Both paths finish the activity.
     */
    public void saveOrDelDraft(boolean isSave) {
        ArrayList<ReleaseOddServiceBean> data = (ArrayList<ReleaseOddServiceBean>) ACache.get(this, "dlg_data").getAsObject(user_odd_service_key);
        if (data == null) {
            data = new ArrayList<>();
        }
        if (isSave) {
            if (bean != null && data != null) {
                // position comes from the intent and must be a valid index of the cached list, or
                // set and remove throw.
                if (isFromDrafts && position >= 0) {
                    //修改
                    data.set(position, bean);
                    ToastUtils.showLong(this, "已成功修改");
                } else {
                    //新增
                    data.add(0, bean);
                    ToastUtils.showLong(this, "已成功保存到草稿箱");
                }
                ACache.get(this, "dlg_data").put(user_odd_service_key, data);
            }
        } else {
            if (data != null && data.size() > 0) {
                //从草稿箱点进来的
                if (isFromDrafts && position >= 0) {
                    data.remove(position);
                    ACache.get(this, "dlg_data").put(user_odd_service_key, data);
                }
            }
        }
        finish();
    }

    /**
     * Shows a title and body text in a full-screen focusable popup that the close icon dismisses.
     */
    private void showPop(String why, String content) {
        View popView = LayoutInflater.from(this).inflate(R.layout.inc_view_daili_service_notice, null);
        ImageView iv_close = (ImageView) popView.findViewById(R.id.iv_close);
        TextView tv_why = (TextView) popView.findViewById(R.id.tv_why);
        TextView tv_content = (TextView) popView.findViewById(R.id.tv_content);
        tv_why.setText(why);
        tv_content.setText(content);

        window = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View view = LayoutInflater.from(this).inflate(R.layout.main, null);
        //设置popupWindow弹出窗体的位置
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
    }

    /**
     * Required by ReleaseServicePresenter; this screen takes no action on delete results.
     */
    @Override
    public void deleteServiceSuccess(String data) {

    }

    /**
     * Required by the presenter interface and left without action here.
     */
    @Override
    public void groundingServiceSuccess(String data) {

    }

    /**
     * Required by the presenter interface and left without action here.
     */
    @Override
    public void undercarriageServiceSuccess(String data) {

    }

    /**
     * Dismisses the loading dialog, caches the list and opens the popup. An empty or null result
     * only shows a toast, and the next tap requests the list again.
     */
    @Override
    public void getClassifyListResult(List<ClassifyBaseBean> data) {
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        typeBeans=data;
        if (typeBeans!=null && typeBeans.size()>0){
            showClassifyPop(true, typeBeans);
        }else{
            ToastUtils.showShort(mContext,"没有服务类型数据");
        }
    }


}
