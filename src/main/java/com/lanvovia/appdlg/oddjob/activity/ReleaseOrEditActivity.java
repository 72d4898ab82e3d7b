/*
 * Drives one form screen for posting a new odd job or a contacts request, or for editing one
 * passed in as editBean: either a live order (orderID set) or a local draft (isFromDrafts).
 * onCreate binds both form sections, fills one of them from editBean and shows the section chosen
 * by oddjobType. Listeners keep the shared fields (pay type, units, sex, strict, the
 * service-charge and agent flags, job_times, address_lists and the image list) in step with the
 * widgets. On commit, checkEmpty or checkRmEmpty validates the form and images are uploaded first
 * when present. setBean then copies everything into a ReleaseOddJobBean, which submit sends to
 * releaseJob or modifyHirerOrder, and the success callbacks clear the draft, broadcast a refresh
 * and close the screen. Location fields come from the app-wide cached location, or from a one-shot
 * fix that is reverse geocoded here.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.TimePickerView;
import com.common.cache.ACache;
import com.common.map.MapManager;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.DateUtils;
import com.common.utils.DialogUtils;
import com.common.utils.DimensUtils;
import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.pickerview.DatePackerUtil;
import com.common.view.pickerview.LoopListener;
import com.common.view.pickerview.LoopView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.oddjob.adapter.RealeaseAddressAdapter;
import com.lanvovia.appdlg.oddjob.adapter.ReleaseServiceAdapter;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ScreenUtils;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.UploadPicUtils;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.appdlg.view.ContainsEmojiEditText;
import com.lanvovia.appdlg.view.pop.ClassifyPopWindow;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.home.ClassifyBaseBean;
import com.lanvovia.data.home.ClassifyBean;
import com.lanvovia.data.home.model.AddressBean;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.oddjob.model.AddrlistBean;
import com.lanvovia.data.oddjob.model.Job_image;
import com.lanvovia.data.oddjob.model.Job_time;
import com.lanvovia.data.oddjob.model.ReleaseOddJobBean;
import com.lanvovia.viewmodel.home.ClassifyViewModel;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.key.H5WebType;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.OperateOrderViewModel;
import com.lanvovia.viewmodel.oddjob.ReleaseJobViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.OperateOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.ReleaseJobPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for the form, as the callback target of the release and
 * order-operation view models, and as the receiver of UploadPicUtils results, so all asynchronous
 * work reports back into this activity.
 */
public class ReleaseOrEditActivity extends BaseActivity implements View.OnClickListener,ReleaseJobPresenter,OperateOrderPresenter,UploadPicUtils.UploadPicCallBack{

    private int from = 0; //from 零工和人脉跳转过来的 0零工，1人脉
    /**
     * oddjobType, not from, decides which section is shown and which validator and setBean branch
     * run; when editing, it is taken from editBean's post type instead of from.
     */
    private int oddjobType = 0; //oddjobType 用来确定当前用户的显示界面  编辑判断界面用 0零工，1人脉
    private LinearLayout llReleaseOddjob;
    private ContainsEmojiEditText workText;
    private EditText numText;
    private RadioGroup rgSexType;
    private RadioButton rbAll,rbMan,rbWomen;
    private RadioGroup rg_pay_type;
    private RadioButton mJishiRbtn, mJijianRbtn, mJishijianRbtn;
    private EditText et_pay_text;
    private LinearLayout ll_pay_timeunit,ll_ticheng_timeunit;
    private TextView tv_pay_timeunit,tv_ticheng_timeunit,tv_baoxian;
    private ImageView iv_pay_timeunit;
    private LinearLayout ll_price,ll_ticheng,baoxian_linear;
    private EditText et_ticheng_text;
    //加入保险
    private CheckBox checkbox;
    private TextView tv_end_date, tv_start_date, tv_add_time;
    /**
     * Created by showTimePop on the first add-time tap and reused after that, so the wheels keep
     * their last positions between openings.
     */
    private PopupWindow servicetime_pop;
    private LinearLayout ll_time_loop;
    private LoopView start_loopView,end_loopView,time_loopView;
    private TextView tv_cancel, tv_confirm;
    /**
     * startTime, endTime and workShift hold the wheel selections and change only through the
     * LoopView listeners set in showTimePop; the confirm button reads them.
     */
    private String startTime;
    private String endTime;
    private String workShift;
    private View timeView;
    private LinearLayout ll_time,ll_time_content,ll_strict;
    private RadioGroup rg_strict_type;
    private RadioButton rb_actual_time, rb_strict_time;
    //必须到场 及干活区域
    private LinearLayout ll_must_to_addr,ll_zone;
    private Switch st_must_to_addr,st_zone;
    private RecyclerView recycler_address;
    private RealeaseAddressAdapter releaseAddressAdapter;
    private TextView tv_add_address;
    private TextView describe_text_notice;
    private EditText describeText;
    private TextView need_text_notice;
    private EditText need_text;
    private TextView tv_contact_title;
    private EditText contact_text, phone_text, email_text;
    private TextView commitBtn;
    private GridView mGridview;
    private ImageView iv_daili_pop;
    private LinearLayout mLlBottomDaili;
    private Switch mStDaili;
    private Switch st_service_charge;
    private ImageView iv_service_charge;


    private RelativeLayout mRlWhoAudit;
    private TextView mTvWe, mTvOddMarket;


    //人脉部分
    private LinearLayout llRmOddjob;
    private RadioGroup rmRgType;
    private RadioButton rmRbCall, rmRbArrange;
    private RadioGroup rmRgPrice;
    private RadioButton rmRbPrice1, rmRbPrice2, rmRbPrice3;
    private EditText rmEtTipPrice;
    private ContainsEmojiEditText rmEdCompanyName, rmEdCompanyShort, rmEdName, rmEdPost;
    private EditText rmEdNeed;
    private TextView rmNeedTextNotice;
    private ImageView rmIvServiceCharge;
    private Switch rmStServiceCharge;


    /**
     * Holds the most recent popup from showPop so its close icon can dismiss it; each showPop call
     * replaces it.
     */
    private PopupWindow window;//添加弹框

    private boolean mClearClick = false;
    /**
     * Also selects which price set the three buttons show: 10/50/500 for type 1 and 100/500/2000
     * for type 2.
     */
    private int rmType = 1;//报酬类型类型1电话 2面谈
    /**
     * Kept as a string because it is compared with the button presets; setBean parses it with
     * Integer.valueOf.
     */
    private String rmPrice = "10"; //报酬金额
    private int isRmServiceCharge = 1;//是否收取服务费 1是 0否

    private String typeCode;//当前选择的第二个级分类代码
    private String tType;//当前选择的第二个级分类代码名称
    private String firstTypeCode;//当前选择的第一个级分类代码
    private String firstTypeName;//当前选择的第一个级分类代码名称


    private List<ClassifyBaseBean> typeBeans = new ArrayList<>();
    private List<ClassifyBean> selectList = new ArrayList<>();
    private ClassifyViewModel classifyViewModel;
    private UploadPicUtils uploadPicUtils;

    /**
     * Sex filter code written by rgSexType: 3 for rb_all, 1 for rb_man and 2 for any other checked
     * button.
     */
    private int sex = 3;
    /**
     * Drives which price rows, time rows and insurance row are visible; when it is 2, setBean
     * sends null work periods.
     */
    private int cost_accounting_type = 1;//费用计算方式：1（记时），2（按件），3（记时加按件）
    private int job_meter_unit_wage = 1;//计时单位 1天，2小时
    private int job_meter_unit_commission = 1;//提成计时单位 1件，2次
    private List<String> timeUnitData = new ArrayList<>();//计时单位数据
    private ListView timeUnitListView;// 计时单位列表
    private PopupWindow timeUnitPopup;
    /**
     * Work periods kept in the same order as the row views in ll_time_content. addTimeView's
     * delete handler removes by the row's child index, so rows and entries must always be added
     * together and in the same order.
     */
    private List<Job_time> job_times = new ArrayList<>();//上班时间段
    private List<String> start_listItem = new ArrayList<>();//开始计时
    private List<String> end_listItem = new ArrayList<>();//结束计时
    private List<String> time_listItem = new ArrayList<>();//班次计时
    /**
     * Shift labels shown on the third wheel; showTimePop preselects index 1.
     */
    private String[] timeList = new String[]{"早班","白班","中班","晚班","夜班"};
    private ArrayAdapter<String> timeUnitAdapter;
    private int strict = 1;//是否严格计时 1 是 0 否
    /**
     * Image paths or URLs behind the grid adapter. onActivityResult caps it at three entries, and
     * checkEmpty uploads it when it is not empty.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Images sent with the bean: filled from upload results in uploadSuccess, or straight from
     * list when setBean runs with isSubmit false.
     */
    private List<Job_image> job_images = new ArrayList<>();
    /**
     * Capped at maxNum by hiding tv_add_address; entries are appended or overwritten in
     * regeocodeSearched1 and removed by the adapter's delete callback.
     */
    private List<AddressBean> address_lists = new ArrayList<>(); //干活区域
    private ReleaseServiceAdapter releaseServiceAdapter;
    /**
     * 1 while mStDaili is on, which also shows the who-audits selector; 0 otherwise.
     */
    private int isAllowAgent = 0;
    /**
     * 1 while st_service_charge is on; initBean overwrites it from editBean.
     */
    private int isServiceCharge = 1;
    /**
     * Role parsed from the cached user_role string, 0 when it is missing. Compared with UserRole
     * values to set the work-period limit and to decide whether the agent switch is shown.
     */
    private int user;
    private ReleaseJobViewModel viewModel;
    private View view_bg;
    private ClassifyPopWindow popWindowClassification;
    /**
     * 0 while tv_we is selected and 1 while tv_odd_market is; it only restyles the two tabs and is
     * sent with the bean.
     */
    private int is_transfer_check = 0;
    /**
     * editBean is the order or draft passed in by intent; bean is rebuilt by every setBean call
     * and is what gets sent or saved as a draft.
     */
    private ReleaseOddJobBean bean, editBean;
    private RelativeLayout rl_root;
    private String obj_id;

    private OperateOrderViewModel mOperateOrderViewModel;
    /**
     * Index of the edited draft in the cached drafts list, used by saveOrDelDraft to replace or
     * remove it.
     */
    private int position = 0;
    //地图地址信息

    private MyMapLocation myMapLocation;
    /**
     * xCoordinate holds longitude and yCoordinate latitude, both copied from the app's cached
     * LatLng.
     */
    private double xCoordinate,yCoordinate;
    private String provinceName,cityName,areaName,villageName;
    private String provinceId,cityId,areaId,villageId;
    private String workAddress;
    private AlertView alertView;
    private String orderID;
    /**
     * Minutes between wheel entries; both the time lists built in initView and the index
     * arithmetic in defaultTime depend on it.
     */
    private int interval = 15 ;
    /**
     * -1 means the next picked address is appended; any other value is the list index to
     * overwrite, set when an address row is tapped.
     */
    private int add_index = -1;
    /**
     * True when a locally saved draft is being edited; the pay type then stays editable, and
     * saveOrDelDraft works on position.
     */
    private boolean isFromDrafts;
    /**
     * Maximum number of work-area addresses; reaching it hides the add button.
     */
    private int maxNum = 10;
    /**
     * Cache key for this user's drafts, built in initView from the cached user id.
     */
    private String user_odd_job_key;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.page_release_or_edit);
        // Intent extras set the mode: an editBean with orderID edits a live order, an editBean
        // with isFromDrafts edits a draft, and no editBean starts a blank form of type from.
        from = getIntent().getIntExtra("from",0);
        editBean = (ReleaseOddJobBean) getIntent().getSerializableExtra("editBean");
        orderID = getIntent().getStringExtra("orderID");
        isFromDrafts = getIntent().getBooleanExtra("isFromDrafts",false);
        position = getIntent().getIntExtra("position", 0);
        LogUtils.e("from" + from);
        // Both form sections are bound before any data is loaded, because initBean and initRmBean
        // write straight into their widgets.
        initView();
        initRmView();
        if (editBean != null) {
            // The title changes only when a live order is edited; drafts keep the release title
            // set in initView.
            if (orderID != null) {
               getToolBarHelper().getToolbarTitle().setText("编辑零工");
            }
            // The post type of the edited bean, not the intent's from value, chooses the section,
            // so an edit always opens the section the record was created in.
            if (VolunteerUtils.isRm(editBean.getPost_type())) {
                oddjobType = 1;
                initRmBean();
            } else {
                oddjobType = 0;
                initBean();
            }
        }else{
            oddjobType = from;
        }

        if (oddjobType == 0) {
            llReleaseOddjob.setVisibility(View.VISIBLE);
            llRmOddjob.setVisibility(View.GONE);
        } else {
            llReleaseOddjob.setVisibility(View.GONE);
            llRmOddjob.setVisibility(View.VISIBLE);
            // Contacts requests have no category picker, so the second- and first-level category
            // fields are fixed here; setBean later copies them into the bean.
            tType = "人脉";
            typeCode = VolunteerUtils.getRmCcode();
            firstTypeCode = "job.qita_1";
            firstTypeName = "其他";
        }
        //获取定位信息
        setDefaultLocation();
    }

    /**
     * Fills the province, city, area and village names and ids and the coordinates that setBean
     * sends. With a cached location this happens at once. Otherwise a one-shot fix is requested,
     * and the fields are filled only later, when the reverse geocode in regeocodeSearched returns;
     * a submit before that sends empty strings.
     */
    private void setDefaultLocation() {
        myMapLocation = MApp.getInstance().getMapLocation();
        if (myMapLocation != null) {
            // Coordinates come from the app's cached LatLng, not from the location object; when
            // that is null, the previous values stay.
            if (MApp.getInstance().getMyLatLng() != null) {
                xCoordinate = MApp.getInstance().getMyLatLng().longitude;
                yCoordinate = MApp.getInstance().getMyLatLng().latitude;
            }
            provinceName = myMapLocation.getProvince();
            cityName = myMapLocation.getCity();
            areaName = myMapLocation.getDistrict();
            // The village name joins township, street and street number and skips empty parts; for
            // example, township T, no street and number 5 give T5.
            villageName = (TextUtils.isEmpty(myMapLocation.getTownship()) ? "" : myMapLocation.getTownship())
                    + (TextUtils.isEmpty(myMapLocation.getStreet()) ? "" : myMapLocation.getStreet())
                    + (TextUtils.isEmpty(myMapLocation.getStreetNum()) ? "" : myMapLocation.getStreetNum());
            // Province and city ids come from the area code by zeroing trailing digits; for
            // example, 123456 gives 120000 and 123400. A code of four characters or fewer leaves
            // the previous ids unchanged.
            if (!TextUtils.isEmpty(myMapLocation.getAdCode()) && myMapLocation.getAdCode().length() > 4) {
                provinceId = myMapLocation.getAdCode().substring(0, 2) + "0000";
                cityId = myMapLocation.getAdCode().substring(0, 4) + "00";
            }
            areaId = myMapLocation.getAdCode();
            villageId = myMapLocation.getTowncode();
        } else {
            MapManager.startLocation(this, new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Location updates stop on the first callback, so only one fix is used.
                    MapManager.stopLocation();
                    // The fix is copied into the app's own MyMapLocation type; township and town
                    // code are not set here, and the reverse geocode adds them.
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
    }

    /**
     * Binds the contacts-request section and wires its listeners, which keep rmType, rmPrice and
     * isRmServiceCharge consistent with the radio groups, the switch and the 500-character need
     * text.
     */
    private void initRmView() {
        llRmOddjob = (LinearLayout) findViewById(R.id.ll_rm_oddjob);
        rmRgType = (RadioGroup) findViewById(R.id.rm_rg_type);
        rmRbCall = (RadioButton) findViewById(R.id.rm_rb_call);
        rmRbArrange = (RadioButton) findViewById(R.id.rm_rb_arrange);
        rmRgPrice = (RadioGroup) findViewById(R.id.rm_rg_price);
        rmRbPrice1 = (RadioButton) findViewById(R.id.rm_rb_price1);
        rmRbPrice2 = (RadioButton) findViewById(R.id.rm_rb_price2);
        rmRbPrice3 = (RadioButton) findViewById(R.id.rm_rb_price3);
        rmEtTipPrice = (EditText) findViewById(R.id.rm_et_tip_price);
        rmEdCompanyName = (ContainsEmojiEditText) findViewById(R.id.rm_ed_company_name);
        rmEdCompanyShort = (ContainsEmojiEditText) findViewById(R.id.rm_ed_company_short);
        rmEdName = (ContainsEmojiEditText) findViewById(R.id.rm_ed_name);
        rmEdPost = (ContainsEmojiEditText) findViewById(R.id.rm_ed_post);
        rmEdNeed = (EditText) findViewById(R.id.rm_ed_need);
        rmNeedTextNotice = (TextView) findViewById(R.id.rm_need_text_notice);
        rmIvServiceCharge = (ImageView) findViewById(R.id.rm_iv_service_charge);
        rmStServiceCharge = (Switch) findViewById(R.id.rm_st_service_charge);
        // The switch starts from isRmServiceCharge, which defaults to 1; initRmBean may change
        // both later.
        rmStServiceCharge.setChecked(isRmServiceCharge == 1);
        rmRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Switching to the call type relabels the price buttons 10/50/500 and keeps the
                // current price when it is one of them, otherwise falls back to 10. For example, a
                // price of 500 from the arrange type stays on button 3, while 2000 becomes 10.
                if (i == R.id.rm_rb_call) {
                    rmType = 1;
                    rmRbPrice1.setText("10");
                    rmRbPrice2.setText("50");
                    rmRbPrice3.setText("500");

                    if (rmPrice.equals("10")) {
                        rmRbPrice1.setChecked(true);
                        rmPrice = "10";
                    } else if (rmPrice.equals("50")) {
                        rmPrice = "50";
                        rmRbPrice2.setChecked(true);
                    } else if (rmPrice.equals("500")) {
                        rmPrice = "500";
                        rmRbPrice3.setChecked(true);
                    } else {
                        rmRbPrice1.setChecked(true);
                        rmPrice = "10";
                    }

                } else if (i == R.id.rm_rb_arrange) {
                    rmType = 2;
                    rmRbPrice1.setText("100");
                    rmRbPrice2.setText("500");
                    rmRbPrice3.setText("2000");

                    if (rmPrice.equals("100")) {
                        rmPrice = "100";
                        rmRbPrice1.setChecked(true);
                    } else if (rmPrice.equals("500")) {
                        rmPrice = "500";
                        rmRbPrice2.setChecked(true);
                    } else if (rmPrice.equals("2000")) {
                        rmPrice = "2000";
                        rmRbPrice3.setChecked(true);
                    } else {
                        rmPrice = "100";
                        rmRbPrice1.setChecked(true);
                    }
                }

            }
        });
        // The price comes from the checked button's position and the current rmType, not from its
        // label: button 3 gives 500 for the call type and 2000 otherwise.
        rmRgPrice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rm_rb_price1) {
                    if (mClearClick == false) {
                    }
                    if (rmType == 1) {
                        rmPrice = "10";
                    } else {
                        rmPrice = "100";
                    }

                } else if (i == R.id.rm_rb_price2) {
                    if (mClearClick == false) {
                    }
                    if (rmType == 1) {
                        rmPrice = "50";
                    } else {
                        rmPrice = "500";
                    }

                } else if (i == R.id.rm_rb_price3) {
                    if (mClearClick == false) {
                    }
                    if (rmType == 1) {
                        rmPrice = "500";
                    } else {
                        rmPrice = "2000";
                    }

                }

            }
        });


        rmEdNeed.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input over 500 characters is cut to the first 500 and the cursor is moved to the
                // end. setText fires this watcher again, and that second pass sets the counter to
                // 500/500. Otherwise the counter shows length/500, for example 42/500.
                String temp = rmEdNeed.getText().toString();

                if (temp.length() > 500) {
                    rmEdNeed.setText(temp.substring(0, 500));
                    rmEdNeed.setSelection(rmEdNeed.getText().toString().length());
                    ToastUtils.getCenterMessageToast(mContext, "文字输入已达上限").show();
                } else {
                    rmNeedTextNotice.setText(temp.length() + "/500");
                }


            }
        });
        // Mirrors the switch into isRmServiceCharge as 1 or 0 for setBean.
        rmStServiceCharge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isRmServiceCharge = 1;
                } else {
                    isRmServiceCharge = 0;
                }
            }
        });
        rmIvServiceCharge.setOnClickListener(this);


    }

    /**
     * Binds and wires the odd-job section and the shared controls, builds the wheel lists, reads
     * the role and cached user data, and creates the view models and adapters. It must run before
     * initBean, which writes into these widgets.
     */
    private void initView() {
        try {
            // The lists are cleared first so the wheels never hold duplicate entries.
            start_listItem.clear();
            end_listItem.clear();
            time_listItem.clear();

            // The start and end wheels share one list of times from 00:00 to 23:45, spaced
            // interval minutes apart; defaultTime relies on this spacing when it turns a clock
            // time into a wheel index. A ParseException leaves both lists empty.
            List<String> list = DatePackerUtil.getSplitTimeAllList("00:00:00","23:45:00",interval);
            if (list != null && list.size() > 0){
                start_listItem.addAll(list);
                end_listItem.addAll(list);
            }

            if (timeList != null && timeList.length > 0){
                for (String time : timeList){
                    time_listItem.add(time);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Drafts are stored per user, so the key appends the cached user id.
        user_odd_job_key = "odd_job_keys" + ACache.get(this).getAsString("my_user_id");
        String user_rule = mACache.getAsString("user_role");
        // A missing role counts as 0.
        user = TextUtils.isEmpty(user_rule) ? 0 : Integer.parseInt(user_rule);
        getToolBarHelper().getToolbarTitle().setText("发布零工");
        getToolBarHelper().getToolbarBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llReleaseOddjob = (LinearLayout) findViewById(R.id.ll_release_oddjob);
        workText = (ContainsEmojiEditText) findViewById(R.id.work_text);
        rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        view_bg = findViewById(R.id.view_bg);
        view_bg.setOnClickListener(this);
        numText = (EditText) findViewById(R.id.num_text);
        rgSexType = (RadioGroup) findViewById(R.id.rg_sex_type);
        rgSexType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_all) {
                    sex = 3;
                } else if (checkedId == R.id.rb_man) {
                    sex = 1;
                } else {
                    sex = 2;
                }
            }
        });
        rbAll = (RadioButton) findViewById(R.id.rb_all);
        rbMan = (RadioButton) findViewById(R.id.rb_man);
        rbWomen = (RadioButton) findViewById(R.id.rb_women);

        rg_pay_type = (RadioGroup) findViewById(R.id.rg_pay_type);
        // Switching pay type shows the matching price rows and syncs cost_accounting_type. Both
        // time-based types (1 and 3) show the time section and the insurance row with the box
        // ticked by default, plus the must-arrive row when the zone switch is on; the strict row
        // appears only for an hourly wage unit. Piece pay (2) hides all of these and unticks
        // insurance.
        rg_pay_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_jishi) {
                    ll_price.setVisibility(View.VISIBLE);
                    ll_ticheng.setVisibility(View.GONE);
                    if(job_meter_unit_wage == 2){
                        ll_strict.setVisibility(View.VISIBLE);
                    }
                    ll_time.setVisibility(View.VISIBLE);
                    iv_pay_timeunit.setVisibility(View.VISIBLE);
                    baoxian_linear.setVisibility(View.VISIBLE);
                    //记时默认购买保险
                    checkbox.setChecked(true);
                    cost_accounting_type = 1;
                    if (st_zone.isChecked()) {
                        ll_must_to_addr.setVisibility(View.VISIBLE);
                    } else {
                        ll_must_to_addr.setVisibility(View.GONE);
                    }

                } else if (checkedId == R.id.rb_jijian) {
                    ll_price.setVisibility(View.GONE);
                    ll_ticheng.setVisibility(View.VISIBLE);
                    ll_strict.setVisibility(View.GONE);
                    ll_time.setVisibility(View.GONE);
                    baoxian_linear.setVisibility(View.GONE);
                    checkbox.setChecked(false);
                    cost_accounting_type = 2;
                    ll_must_to_addr.setVisibility(View.GONE);
                } else {
                    ll_price.setVisibility(View.VISIBLE);
                    ll_ticheng.setVisibility(View.VISIBLE);
                    if(job_meter_unit_wage == 2){
                        ll_strict.setVisibility(View.VISIBLE);
                    }
                    ll_time.setVisibility(View.VISIBLE);
                    iv_pay_timeunit.setVisibility(View.VISIBLE);
                    baoxian_linear.setVisibility(View.VISIBLE);
                    //记时加佣金默认购买保险
                    checkbox.setChecked(true);
                    cost_accounting_type = 3;

                    if (st_zone.isChecked()) {
                        ll_must_to_addr.setVisibility(View.VISIBLE);
                    } else {
                        ll_must_to_addr.setVisibility(View.GONE);
                    }

                }
            }
        });
        mJishiRbtn = (RadioButton) findViewById(R.id.rb_jishi);
        mJijianRbtn = (RadioButton) findViewById(R.id.rb_jijian);
        mJishijianRbtn = (RadioButton) findViewById(R.id.rb_jishijian);

        et_pay_text = (EditText) findViewById(R.id.et_pay_text);
        // Limits the pay amount to one decimal place and normalises leading zeros; each setText
        // re-enters this watcher with the corrected text.
        et_pay_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // For example, typing 12.345 leaves three digits after the point, so the text is
                // cut to indexOf('.') + 2 characters, giving 12.3.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2);
                        et_pay_text.setText(s);
                        et_pay_text.setSelection(s.length());
                    }
                }
                // A lone point becomes 0. with the cursor after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_pay_text.setText(s);
                    et_pay_text.setSelection(2);
                }

                // A leading zero followed by anything other than a point is cut back to 0; for
                // example, 05 becomes 0, while 0.5 is still allowed.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_pay_text.setText(s.subSequence(0, 1));
                        et_pay_text.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ll_pay_timeunit = (LinearLayout) findViewById(R.id.ll_pay_timeunit);
        ll_pay_timeunit.setOnClickListener(this);
        ll_ticheng_timeunit = (LinearLayout) findViewById(R.id.ll_ticheng_timeunit);
        ll_ticheng_timeunit.setOnClickListener(this);
        tv_pay_timeunit = (TextView) findViewById(R.id.tv_pay_timeunit);
        tv_ticheng_timeunit = (TextView) findViewById(R.id.tv_ticheng_timeunit);
        iv_pay_timeunit = (ImageView) findViewById(R.id.iv_pay_timeunit);
        ll_price = (LinearLayout) findViewById(R.id.ll_price);
        ll_ticheng = (LinearLayout) findViewById(R.id.ll_ticheng);
        et_ticheng_text = (EditText) findViewById(R.id.et_ticheng_text);
        // Applies the same one-decimal and leading-zero rules as the pay amount to the commission
        // amount.
        et_ticheng_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                        et_ticheng_text.setText(s);
                        et_ticheng_text.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_ticheng_text.setText(s);
                    et_ticheng_text.setSelection(2);
                }

                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_ticheng_text.setText(s.subSequence(0, 1));
                        et_ticheng_text.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_start_date = (TextView) findViewById(R.id.tv_start_date);
        tv_end_date = (TextView) findViewById(R.id.tv_end_date);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        ll_time_content = (LinearLayout) findViewById(R.id.ll_time_content);
        tv_add_time = (TextView) findViewById(R.id.tv_add_time);
        ll_strict = (LinearLayout) findViewById(R.id.ll_strict);
        rg_strict_type = (RadioGroup) findViewById(R.id.rg_strict_type);
        // strict is 1 for rb_strict_time and 0 for rb_actual_time; the row is shown only for
        // hourly wages.
        rg_strict_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_strict_time){
                    strict = 1;
                }else if (checkedId == R.id.rb_actual_time){
                    strict = 0;
                }
            }
        });
        ll_must_to_addr = (LinearLayout) findViewById(R.id.ll_must_to_addr);
        rb_strict_time = (RadioButton) findViewById(R.id.rb_strict_time);
        rb_actual_time = (RadioButton) findViewById(R.id.rb_actual_time);

        st_zone = (Switch) findViewById(R.id.st_zone);
        st_must_to_addr = (Switch) findViewById(R.id.st_must_to_addr);
        recycler_address = (RecyclerView) findViewById(R.id.recycler_address);
        tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        // Turning the work-area switch on shows the address list and, unless pay is per piece, the
        // must-arrive row. Turning it off hides both and re-reads the default location; the picked
        // addresses stay in address_lists, but setBean sends an empty list while the switch is
        // off.
        st_zone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    ll_zone.setVisibility(View.VISIBLE);
                    if (cost_accounting_type == 2){
                        ll_must_to_addr.setVisibility(View.GONE);
                    }else{
                        ll_must_to_addr.setVisibility(View.VISIBLE);
                    }
                }else{
                    ll_zone.setVisibility(View.GONE);
                    ll_must_to_addr.setVisibility(View.GONE);
                    setDefaultLocation();
                }
            }
        });
        ll_zone = (LinearLayout) findViewById(R.id.ll_zone);
        tv_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        tv_add_time.setOnClickListener(this);
        ll_zone.setOnClickListener(this);
        tv_add_address.setOnClickListener(this);
        describe_text_notice = (TextView) findViewById(R.id.describe_text_notice);
        describeText = (EditText) findViewById(R.id.describe_text);
        // Same 500-character cap and counter as the contacts need text, applied to the
        // description.
        describeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String temp = describeText.getText().toString();
                if (temp.length() > 500) {
                    describeText.setText(temp.substring(0, 500));
                    describeText.setSelection(describeText.getText().toString().length());
                    ToastUtils.getCenterMessageToast(mContext,  "文字输入已达上限").show();
                } else {
                    describe_text_notice.setText(temp.length() + "/500");
                }
            }
        });

        need_text_notice = (TextView) findViewById(R.id.need_text_notice);
        need_text = (EditText) findViewById(R.id.need_text);
        // Same 500-character cap and counter, applied to the requirement text.
        need_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = need_text.getText().toString();
                if (temp.length() > 500) {
                    need_text.setText(temp.substring(0, 500));
                    need_text.setSelection(need_text.getText().toString().length());
                    ToastUtils.getCenterMessageToast(mContext,  "文字输入已达上限").show();
                } else {
                    need_text_notice.setText(temp.length() + "/500");
                }
            }
        });
        tv_contact_title = (TextView) findViewById(R.id.tv_contact_title);
        contact_text = (EditText) findViewById(R.id.contact_text);
        phone_text = (EditText) findViewById(R.id.phone_text);
        email_text = (EditText) findViewById(R.id.email_text);
        // Both role branches set the same title; only users who are neither enterprise nor agent
        // get the cached name prefilled.
        if (user == UserRole.enterprise.getRole() || user == UserRole.agent.getRole()) {
            tv_contact_title.setText("联系方式");

        } else {
            tv_contact_title.setText("联系方式");
            contact_text.setText(ACache.get(this).getAsString("name"));
        }
        // The cached phone number is prefilled for every role; initBean overwrites the contact
        // fields when editing.
        phone_text.setText(ACache.get(this).getAsString("user_phone"));

        mGridview = (GridView) findViewById(R.id.gridview);
        releaseServiceAdapter = new ReleaseServiceAdapter(this, list);
        mGridview.setAdapter(releaseServiceAdapter);

        mLlBottomDaili = (LinearLayout) findViewById(R.id.ll_bottom_daili);
        iv_daili_pop = (ImageView) findViewById(R.id.iv_daili_pop);
        iv_daili_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(getResources().getString(R.string.allow_agents_transact_orders),getResources().getString(R.string.hint_allow_agents_transact_orders));
            }
        });
        mStDaili = (Switch) findViewById(R.id.st_daili);

        // The allow-agents row is offered only to enterprise users.
        if (user == UserRole.enterprise.getRole()) {
            mLlBottomDaili.setVisibility(View.VISIBLE);
        } else {
            mLlBottomDaili.setVisibility(View.GONE);
        }
        mStDaili.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    LogUtils.d("选中");
                    isAllowAgent  = 1;
                    mRlWhoAudit.setVisibility(View.VISIBLE);
                } else {
                    LogUtils.d("不选中");
                    isAllowAgent  = 0;
                    mRlWhoAudit.setVisibility(View.GONE);
                }
            }
        });

        iv_service_charge = (ImageView) findViewById(R.id.iv_service_charge);
        iv_service_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop("服务费收取规则",getResources().getString(R.string.pay_oredit_charge));
            }
        });
        st_service_charge = (Switch) findViewById(R.id.st_service_charge);
        st_service_charge.setChecked(isServiceCharge == 1 ? true : false);

        mRlWhoAudit = (RelativeLayout) findViewById(R.id.rl_who_audit);
        mTvWe = (TextView) findViewById(R.id.tv_we);
        mTvOddMarket = (TextView) findViewById(R.id.tv_odd_market);
        mTvWe.setOnClickListener(this);
        mTvOddMarket.setOnClickListener(this);
        // tv_we starts selected, which matches the default is_transfer_check of 0.
        mTvWe.setBackgroundResource(R.drawable.inc_shape_text_select_left_ok);
        mTvWe.setTextColor(getResources().getColor(R.color.inc_app_color_yellow));
        mTvOddMarket.setBackgroundResource(R.drawable.inc_shape_text_select_right_no);
        mTvOddMarket.setTextColor(getResources().getColor(R.color.inc_app_color_grey));

        //加入保险
        baoxian_linear = (LinearLayout)findViewById(R.id.baoxian_linear);
        checkbox = (CheckBox)findViewById(R.id.checkbox);
        tv_baoxian = (TextView)findViewById(R.id.tv_baoxian);
        tv_baoxian.setOnClickListener(this);

        commitBtn = (TextView) findViewById(R.id.commit_btn);
        commitBtn.setOnClickListener(this);

        // The view models are created once, and both report back to this activity through the
        // presenter interfaces.
        if (viewModel == null){
            viewModel = new ReleaseJobViewModel(mContext,this,this);
        }

        if (mOperateOrderViewModel == null){
            mOperateOrderViewModel = new OperateOrderViewModel(mContext,this,this);
        }

        st_service_charge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isServiceCharge = 1;
                } else {
                    isServiceCharge = 0;
                }
            }
        });

        // The name field is focused 100 ms after setup, and the description and requirement fields
        // are made focusable only at that moment.
        workText.postDelayed(new Runnable() {
            @Override
            public void run() {
                workText.requestFocus();
                describeText.setFocusable(true);
                describeText.setFocusableInTouchMode(true);
                need_text.setFocusable(true);
                need_text.setFocusableInTouchMode(true);
            }
        },100);
        workText.setEditTextInhibitInputSpeChat(10);

        // The adapter is given address_lists itself, so changes made in the delete handler and in
        // regeocodeSearched1 appear after notifyDataSetChanged.
        releaseAddressAdapter = new RealeaseAddressAdapter(mContext,recycler_address,address_lists,R.layout.item_release_address);
        recycler_address.setLayoutManager(new LinearLayoutManager(this));
        recycler_address.setAdapter(releaseAddressAdapter);
        // Tapping a row records its index so that the next map pick replaces that row instead of
        // being appended.
        releaseAddressAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                add_index = position;
                Intent intent = new Intent(ReleaseOrEditActivity.this,AddressSelectForMapActivity.class);
                startActivityForResult(intent,1);
            }
        });

        // Deleting always shows the add button again, because the list is then below maxNum.
        releaseAddressAdapter.OnDeletClickListner(new RealeaseAddressAdapter.OnDeletClickListner() {
            @Override
            public void deleteClick(int position) {
                address_lists.remove(position);
                releaseAddressAdapter.notifyDataSetChanged();
                tv_add_address.setVisibility(View.VISIBLE);
            }
        });

    }


    /**
     * Restores a contacts request from editBean. rmType and rmPrice are assigned before any button
     * is checked, because checking a type button runs the type listener, which relabels the price
     * buttons using the current rmPrice. An unknown price falls back to the first preset of its
     * type; for example, 75 with the call type becomes 10.
     */
    private void initRmBean() {
        rmType = editBean.getContact_wage_type();
        rmPrice = editBean.getPrice_commission() + "";
        LogUtils.e("金额"+rmPrice);
        if (rmType == 1) {
            rmRbCall.setChecked(true);
            if (rmPrice.equals("10")) {
                rmRbPrice1.setChecked(true);
            } else if (rmPrice.equals("50")) {
                rmRbPrice2.setChecked(true);
            } else if (rmPrice.equals("500")) {
                rmRbPrice3.setChecked(true);
            } else {
                rmPrice = "10";
                rmRbPrice1.setChecked(true);
            }

        } else {
            rmRbArrange.setChecked(true);
            if (rmPrice.equals("100")) {
                rmRbPrice1.setChecked(true);
            } else if (rmPrice.equals("500")) {
                rmRbPrice2.setChecked(true);
            } else if (rmPrice.equals("2000")) {
                rmRbPrice3.setChecked(true);
            } else {
                rmPrice = "100";
                rmRbPrice1.setChecked(true);
            }
        }

        rmEtTipPrice.setText(editBean.getTip());
        rmEdCompanyName.setText(editBean.getCompany_name());
        rmEdCompanyShort.setText(editBean.getCompany_short_name());
        rmEdName.setText(editBean.getContact_name());
        rmEdPost.setText(editBean.getCompany_duty());
        rmEdNeed.setText(editBean.getContact_business());
        // The service-charge switch follows the restored flag, and its listener writes the same
        // value back.
        isRmServiceCharge = editBean.getIs_bear_service_charge();
        rmStServiceCharge.setChecked(isRmServiceCharge == 1 ? true : false);


    }

    /**
     * Restores the odd-job section from editBean in an order that relies on the listeners.
     * Checking a pay-type button runs the pay listener, which resets visibility and ticks
     * insurance, so the strict row and the insurance box are set again further down.
     */
    private void initBean() {
        workText.setText(editBean.getTask_title());
        // A count of zero is shown as an empty field.
        numText.setText(editBean.getRecruit_number() == 0 ? "" : editBean.getRecruit_number()+"");
        st_must_to_addr.setChecked(editBean.getMust_to_addr() == 1);
        sex = editBean.getSex();
        if (sex == 1) {
            rbMan.setChecked(true);
        } else if (sex == 2) {
            rbWomen.setChecked(true);
        } else if (sex == 3) {
            rbAll.setChecked(true);
        }

        // An unknown pay type leaves the default buttons and visibility unchanged.
        cost_accounting_type = editBean.getCost_accounting_type();
        if (cost_accounting_type == 1) {
            mJishiRbtn.setChecked(true);
            baoxian_linear.setVisibility(View.VISIBLE);
        } else if (cost_accounting_type == 2) {
            mJijianRbtn.setChecked(true);
            baoxian_linear.setVisibility(View.GONE);
            checkbox.setChecked(false);
        } else if (cost_accounting_type == 3) {
            mJishijianRbtn.setChecked(true);
            baoxian_linear.setVisibility(View.VISIBLE);
        }
        job_meter_unit_wage = editBean.getJob_meter_unit_wage();
        if (job_meter_unit_wage == 1){
            tv_pay_timeunit.setText("天");
        }else if (job_meter_unit_wage == 2){
            tv_pay_timeunit.setText("时");
        }
        strict = editBean.getIs_strict();
        if (strict == 1){
            rb_strict_time.setChecked(true);
        }else if (strict == 0){
            rb_actual_time.setChecked(true);
        }
        // The strict row applies only to hourly time-based pay, so it is hidden for piece pay or
        // daily wages.
        if (cost_accounting_type != 2 && job_meter_unit_wage == 2) {
            ll_strict.setVisibility(View.VISIBLE);
        } else {
            ll_strict.setVisibility(View.GONE);
        }
        job_meter_unit_commission = editBean.getJob_meter_unit_commission();
        if (job_meter_unit_commission == 1){
            tv_ticheng_timeunit.setText("件");
        }else if (job_meter_unit_commission == 2){
            tv_ticheng_timeunit.setText("次");
        }
        // For a live order, as opposed to a draft, the pay type is locked.
        if (!isFromDrafts && !TextUtils.isEmpty(orderID)) {
            mJishiRbtn.setEnabled(false);
            mJijianRbtn.setEnabled(false);
            mJishijianRbtn.setEnabled(false);
        }

        // A zero price is shown empty, so the validator asks for it again.
        et_pay_text.setText(editBean.getPrice_wage() == 0 ? "" :editBean.getPrice_wage()+"");
        et_ticheng_text.setText(editBean.getPrice_commission() == 0 ? "" :editBean.getPrice_commission()+"");

        tv_start_date.setText(editBean.getStart_date());
        tv_end_date.setText(editBean.getEnd_date());
        List<Job_time> job_time = editBean.getJob_time();
        // Entries are appended to job_times, and a row view is added for each in the same order,
        // which keeps the index pairing the delete handler relies on.
        if (job_time != null && job_time.size() > 0){
            job_times.addAll(job_time);
            for (Job_time job_time1 : job_time){
                addTimeView(job_time1.getStart_time()+"-"+job_time1.getEnd_time()+" "+job_time1.getWork_shift());
            }
        }
        // The add-time button hides once the role's limit is reached: one period for employees,
        // three for everyone else.
        if (user == UserRole.employee.getRole()){
            if(job_times.size() >= 1){
                tv_add_time.setVisibility(View.GONE);
            }
        }else{
            if(job_times.size() >= 3){
                tv_add_time.setVisibility(View.GONE);
            }
        }

        // Saved addresses switch the work-area section on, which also runs its listener.
        if (editBean.getAddress_list() != null && editBean.getAddress_list().size() > 0){

            address_lists.addAll(editBean.getAddress_list());
            st_zone.setChecked(true);
            if (address_lists.size() >= maxNum){
                tv_add_address.setVisibility(View.GONE);
            }
            releaseAddressAdapter.notifyDataSetChanged();
        }

        // The work-area switch is locked when the record is not deletable.
        if (editBean.isDeleteable()){
            st_zone.setEnabled(true);
        }else{
            st_zone.setEnabled(false);
        }

        st_must_to_addr.setChecked(editBean.getMust_to_addr() == 1);


        describeText.setText(editBean.getTask_description());
        need_text.setText(editBean.getJob_requirement());
        contact_text.setText(editBean.getChecker());
        phone_text.setText(editBean.getChecker_phone());
        email_text.setText(editBean.getChecker_email());

        // Existing image URLs go into list, so they show in the grid and are re-sent through the
        // upload on submit.
        list.clear();
        if (editBean.getJob_imgs() != null && editBean.getJob_imgs().size() > 0){
            for (Job_image job_image : editBean.getJob_imgs()){
                list.add(job_image.getUrl());
            }
            releaseServiceAdapter.notifyDataSetChanged();
        }


        isAllowAgent = editBean.getIs_allow_agent();
        isServiceCharge = editBean.getIs_bear_service_charge();
        mStDaili.setChecked(isAllowAgent == 0 ? false : true);
        st_service_charge.setChecked(isServiceCharge == 1 ? true : false);
        is_transfer_check = editBean.getIs_transfer_check();
        // Only 0 and 1 restyle the tabs; any other value keeps the styling set in initView.
        if (is_transfer_check == 0) {
            mTvWe.setBackgroundResource(R.drawable.inc_shape_text_select_left_ok);
            mTvWe.setTextColor(getResources().getColor(R.color.inc_app_color_yellow));
            mTvOddMarket.setBackgroundResource(R.drawable.inc_shape_text_select_right_no);
            mTvOddMarket.setTextColor(getResources().getColor(R.color.inc_app_color_grey));
        } else if (is_transfer_check == 1) {
            mTvWe.setBackgroundResource(R.drawable.inc_shape_text_select_left_no);
            mTvWe.setTextColor(getResources().getColor(R.color.inc_app_color_grey));
            mTvOddMarket.setBackgroundResource(R.drawable.inc_shape_text_select_right_ok);
            mTvOddMarket.setTextColor(getResources().getColor(R.color.inc_app_color_yellow));
        }

        //加入保险
        if(editBean.getIs_buy_insurance() == 1 && cost_accounting_type != 2)
            checkbox.setChecked(true);
        else
            checkbox.setChecked(false);
    }



    /**
     * Dispatches by view id through independent if checks, so every matching branch runs.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rm_iv_service_charge) {
            showPop("服务费收取规则", getResources().getString(R.string.pay_oredit_charge));
        }
        if (view.getId() == R.id.ll_pay_timeunit) {
            // Only the pay unit row opens a unit dropdown here.
            initSelectPopup(true);
        }
        if (view.getId() == R.id.tv_start_date) {
            selectDate(true,tv_start_date.getText().toString());
        }
        if (view.getId() == R.id.tv_end_date) {
            selectDate(false,tv_end_date.getText().toString());
        }
        if (view.getId() == R.id.tv_add_time) {
            // The time popup is built on first use with 09:00 to 18:00 preselected; later taps
            // show the same popup again.
            if (servicetime_pop == null) {
                showTimePop("09:00:00","18:00:00");

            } else {
                servicetime_pop.showAtLocation(rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
        // Tapping the dim background hides the keyboard and closes the category popup if it is
        // open.
        if (view.getId() == R.id.view_bg) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            view_bg.setVisibility(View.GONE);
            if (popWindowClassification != null && popWindowClassification.isShowing()) {
                popWindowClassification.dismiss();
            }
        }
        if (view.getId() == R.id.commit_btn) {
            // Repeated taps on commit are filtered by isFastDoubleClick; the section on screen
            // decides which validator runs.
            if (!isFastDoubleClick()) {
                if (oddjobType == 0) {
                    checkEmpty();
                } else {
                    checkRmEmpty();
                }
            }
        }
        // ll_zone opens the map picker without resetting add_index, whereas tv_add_address resets
        // it to -1 so the pick is appended.
        if (view.getId() == R.id.ll_zone){
            Intent intent = new Intent(ReleaseOrEditActivity.this,AddressSelectForMapActivity.class);
            startActivityForResult(intent,1);
        }
        if (view.getId() == R.id.tv_add_address){
            add_index = -1;
            Intent intent = new Intent(ReleaseOrEditActivity.this,AddressSelectForMapActivity.class);
            startActivityForResult(intent,1);
        }

        if (view.getId() == R.id.tv_we) {
            mTvWe.setBackgroundResource(R.drawable.inc_shape_text_select_left_ok);
            mTvWe.setTextColor(getResources().getColor(R.color.inc_app_color_yellow));
            mTvOddMarket.setBackgroundResource(R.drawable.inc_shape_text_select_right_no);
            mTvOddMarket.setTextColor(getResources().getColor(R.color.inc_app_color_grey));
            is_transfer_check = 0;
        }
        if (view.getId() == R.id.tv_odd_market) {
            mTvWe.setBackgroundResource(R.drawable.inc_shape_text_select_left_no);
            mTvWe.setTextColor(getResources().getColor(R.color.inc_app_color_grey));
            mTvOddMarket.setBackgroundResource(R.drawable.inc_shape_text_select_right_ok);
            mTvOddMarket.setTextColor(getResources().getColor(R.color.inc_app_color_yellow));
            is_transfer_check = 1;
        }
        //保险说明
        if (view.getId() == R.id.tv_baoxian) {
            // Opens the insurance explanation page in the shared web activity.
            Bundle bundle = new Bundle();
            bundle.putString("TITLE_NAME", H5WebType.baoxian.getName());
            bundle.putString("H5_URL", CommonUrl.H5_BAOXIANSHUOMING_URL);
            ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
        }
    }






    /**
     * Shows a full-screen focusable popup with the given title and text, anchored at the bottom of
     * a freshly inflated main layout; its close icon dismisses the popup stored in window.
     */
    private void showPop(String title,String content){
        View popView = LayoutInflater.from(this).inflate(R.layout.inc_view_daili_service_notice,null);
        ImageView iv_close = (ImageView) popView.findViewById(R.id.iv_close);
        TextView tv_why = (TextView) popView.findViewById(R.id.tv_why);
        TextView tv_content = (TextView) popView.findViewById(R.id.tv_content);
        tv_why.setText(title);
        tv_content.setText(content);

        window  = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        View rootview = LayoutInflater.from(this).inflate(R.layout.main, null);
        window.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * Validates the contacts form in order and stops at the first failure with a toast. A tip,
     * when given, is parsed as an integer and must not exceed the price; for example, a tip of 20
     * with a price of 10 is rejected. The company name needs 2–100 characters and the short name
     * 2–6, plus at least one of a name (2–6) or a post (2–10). Success shows the loading dialog
     * and submits directly, with no image upload.
     */
    private void checkRmEmpty() {
        if (rmPrice.equals("0")) {
            if (rmType == 0) {
                ToastUtils.showShort(mContext, "请选择报酬金额");
            } else {
                ToastUtils.showShort(mContext, "请选择或输入报酬金额");
            }
            return;
        } else if (!TextUtils.isEmpty(rmEtTipPrice.getText().toString()) && Integer.parseInt(rmEtTipPrice.getText().toString()) > Integer.parseInt(rmPrice)) {
            ToastUtils.showShort(mContext, "小费金额不能超过报酬");
            return;
        }
        if (TextUtils.isEmpty(rmEdCompanyName.getText().toString())) {
            ToastUtils.showShort(mContext, "请输入对方公司名称");
            return;
        } else if (rmEdCompanyName.getText().toString().length() < 2 || rmEdCompanyName.getText().toString().length() > 100) {
            ToastUtils.showShort(mContext, "请输入2~100字的公司名称");
            return;
        } else if (TextUtils.isEmpty(rmEdCompanyShort.getText().toString())) {
            ToastUtils.showShort(mContext, "请输入对方公司简称");
            return;
        } else if (rmEdCompanyShort.getText().toString().length() < 2 || rmEdCompanyShort.getText().toString().length() > 6) {
            ToastUtils.showShort(mContext, "请输入2~6字的公司简称");
            return;
        } else if (TextUtils.isEmpty(rmEdName.getText().toString()) && TextUtils.isEmpty(rmEdPost.getText().toString())) {
            ToastUtils.showShort(mContext, "请输入想认识的人姓名或职位");
            return;
        } else if (!TextUtils.isEmpty(rmEdName.getText().toString()) && (rmEdName.getText().toString().length() < 2 || rmEdName.getText().toString().length() > 6)) {
            ToastUtils.showShort(mContext, "请输入2~6字的想认识的人姓名");
            return;
        } else if (!TextUtils.isEmpty(rmEdPost.getText().toString()) && (rmEdPost.getText().toString().length() < 2 || rmEdPost.getText().toString().length() > 10)) {
            ToastUtils.showShort(mContext, "请输入2~10字的想认识的人职位");
            return;
        }
        dialog = DialogUtils.showLoadingDialog(mContext);
        submit(true);
    }

    /**
     * Validates the odd-job form in order and returns at the first failing rule with a toast. When
     * every rule passes, it shows the loading dialog and then either uploads the images, with
     * submission continuing in uploadSuccess, or submits at once.
     */
    private void checkEmpty() {
        if (TextUtils.isEmpty(workText.getText().toString())) {
            ToastUtils.showShort(mContext, "请输入零工名称");
            return;
        } else if (workText.getText().toString().length() < 2 || workText.getText().toString().length() > 10) {
            ToastUtils.showShort(mContext, "零工名称需要2~10个字");
            return;
        } else if(StringUtils.noContainsEmoji(workText.getText().toString())){
            ToastUtils.showShort(mContext, "零工名称不能输入特殊字符");
            return;
        } else if (TextUtils.isEmpty(numText.getText().toString())) {
            ToastUtils.showShort(mContext, "请输入零工人数");
            return;
        } else if(!TextUtils.isEmpty(numText.getText().toString())&&Integer.valueOf(numText.getText().toString())==0){
            ToastUtils.showShort(mContext, "请输入零工人数");
            return;
        }else if (TextUtils.isEmpty(et_pay_text.getText().toString()) && cost_accounting_type != 2) {
            ToastUtils.showShort(mContext, "请输入报酬金额");
            return;
        } else if (TextUtils.isEmpty(et_ticheng_text.getText().toString()) && cost_accounting_type != 1) {
            ToastUtils.showShort(mContext, "请输入提成金额");
            return;
        } else if (job_times != null && job_times.size() == 0 && cost_accounting_type != 2) {
            ToastUtils.showShort(mContext, "请添加上班时段");
            return;
        } else if (job_times != null && job_times.size() > 0){
            boolean isDataSelected = false;
            for(Job_time job_time : job_times){
                long startTime = DateUtils.getFormatForTime("hh:mm:ss",job_time.getStart_time());
                long endTime = DateUtils.getFormatForTime("hh:mm:ss",job_time.getEnd_time());
                if (((endTime - startTime)/(1000 * 60)) % 60 != 0 && (cost_accounting_type == 1 || cost_accounting_type == 3) && job_meter_unit_wage == 2){
                    isDataSelected = true;
                    break;
                }
            }
            if (isDataSelected){
                ToastUtils.showLong(this, "当前单位是小时，只能选择整数小时");
                return;
            }
        }

        // An enabled work area needs at least one picked address.
        if (st_zone.isChecked() && address_lists.size() == 0){
            ToastUtils.showShort(mContext,"请选择干活地点");
            return;
        }

        // Contact name and phone are required; the email is checked only when it is filled in.
        if (TextUtils.isEmpty(contact_text.getText().toString())) {
            ToastUtils.showShort(mContext, "请输入真实姓名");
            return;
        } else if (TextUtils.isEmpty(phone_text.getText().toString())) {
            ToastUtils.showShort(mContext, "请输入手机号码");
            return;
        } else if (!TextUtils.isEmpty(phone_text.getText().toString()) && !StringUtils.isPhoneNumber(phone_text.getText().toString())) {
            ToastUtils.showShort(mContext, "电话格式不正确，请重新输入");
            return;
        } else if (!TextUtils.isEmpty(email_text.getText().toString()) && !StringUtils.isEmail(email_text.getText().toString())) {
            ToastUtils.showShort(mContext, "邮箱格式不正确，请重新输入");
            return;
        }
        dialog = DialogUtils.showLoadingDialog(mContext);
        // The image upload runs first when list has entries, and its callback then submits.
        if (list != null && list.size() > 0) {
            uploadPicUtils = new UploadPicUtils(mContext, UploadPicUtils.uploadType.JOB.toString(), true, this);
            uploadPicUtils.uploadPics(list);
        } else {
            submit(true);
        }
    }

    /**
     * Builds a new ReleaseOddJobBean from the current form state of the section on screen and the
     * location fields; editBean itself is never modified.
     */
    public void setBean(boolean isSubmit) {
        bean = new ReleaseOddJobBean();
        if (oddjobType == 1) {
            bean.setPost_type(typeCode);
            bean.setFirst_post_type(firstTypeCode);
            bean.setFirst_post_type_name(firstTypeName);
            bean.setContact_wage_type(rmType);
            bean.setPost_type_name(tType);
            // rmPrice holds a preset amount string, parsed here into the commission price.
            bean.setPrice_commission(Integer.valueOf(rmPrice));
            // A tip of 0 is sent as an empty string.
            bean.setTip("0".equals(rmEtTipPrice.getText().toString()) ? "" : rmEtTipPrice.getText().toString());
            bean.setCompany_name(rmEdCompanyName.getText().toString());
            bean.setCompany_short_name(rmEdCompanyShort.getText().toString());
            bean.setMust_to_addr(st_must_to_addr.isChecked() ? 1 : 0);
            bean.setContact_name(rmEdName.getText().toString());
            bean.setCompany_duty(rmEdPost.getText().toString());
            bean.setContact_business(rmEdNeed.getText().toString());

            bean.setX_coordinate(xCoordinate);
            bean.setY_coordinate(yCoordinate);
            bean.setProvince_id(TextUtils.isEmpty(provinceId) ? "" : provinceId);
            bean.setProvince_name(TextUtils.isEmpty(provinceName) ? "" : provinceName);
            bean.setCity_id(TextUtils.isEmpty(cityId) ? "" : cityId);
            bean.setCity_name(TextUtils.isEmpty(cityName) ? "" : cityName);
            bean.setArea_id(TextUtils.isEmpty(areaId) ? "" : areaId);
            bean.setArea_name(TextUtils.isEmpty(areaName) ? "" : areaName);
            bean.setVillage_id(TextUtils.isEmpty(villageId) ? "" : villageId);
            bean.setVillage_name(TextUtils.isEmpty(villageName) ? "" : villageName);
            // Contacts requests send address_lists regardless of the work-area switch.
            bean.setAddress_list(address_lists);
            bean.setIs_bear_service_charge(isRmServiceCharge);
            // The commission unit is fixed at 3 for contacts requests, whereas the odd-job unit
            // dropdown only yields 1 or 2.
            bean.setJob_meter_unit_commission(3);


        } else {
            bean.setTask_title(workText.getText().toString());
            bean.setMust_to_addr(st_must_to_addr.isChecked() ? 1 : 0);
            // An empty count becomes 0; the prices below are parsed with Integer.valueOf, and
            // empty ones become 0.
            bean.setRecruit_number(TextUtils.isEmpty(numText.getText().toString())?0:Integer.valueOf(numText.getText().toString()));
            bean.setSex(sex);

            bean.setCost_accounting_type(cost_accounting_type);
            bean.setPrice_wage(TextUtils.isEmpty(et_pay_text.getText().toString()) ? 0 : Integer.valueOf(et_pay_text.getText().toString()));
            bean.setJob_meter_unit_wage(job_meter_unit_wage);
            bean.setPrice_commission(TextUtils.isEmpty(et_ticheng_text.getText().toString()) ? 0 : Integer.valueOf(et_ticheng_text.getText().toString()));
            bean.setJob_meter_unit_commission(job_meter_unit_commission);


            bean.setStart_date(tv_start_date.getText().toString());
            bean.setEnd_date(tv_end_date.getText().toString());
            // Piece pay sends null work periods, so periods entered before switching to piece pay
            // are not sent.
            bean.setJob_time(cost_accounting_type == 2 ? null : job_times);
            bean.setIs_strict(strict);
            bean.setX_coordinate(xCoordinate);
            bean.setY_coordinate(yCoordinate);
            bean.setProvince_id(TextUtils.isEmpty(provinceId) ? "" : provinceId);
            bean.setProvince_name(TextUtils.isEmpty(provinceName) ? "" : provinceName);
            bean.setCity_id(TextUtils.isEmpty(cityId) ? "" : cityId);
            bean.setCity_name(TextUtils.isEmpty(cityName) ? "" : cityName);
            bean.setArea_id(TextUtils.isEmpty(areaId) ? "" : areaId);
            bean.setArea_name(TextUtils.isEmpty(areaName) ? "" : areaName);
            bean.setVillage_id(TextUtils.isEmpty(villageId) ? "" : villageId);
            bean.setVillage_name(TextUtils.isEmpty(villageName) ? "" : villageName);
            // Addresses are sent only while the work-area switch is on; otherwise an empty list is
            // sent, not null.
            if (st_zone.isChecked()){
                bean.setAddress_list(address_lists);
            }else{
                bean.setAddress_list(new ArrayList<AddressBean>());
            }
            bean.setTask_description(describeText.getText().toString());
            bean.setJob_requirement(need_text.getText().toString());
            bean.setChecker(contact_text.getText().toString());
            bean.setChecker_phone(phone_text.getText().toString());
            bean.setChecker_email(email_text.getText().toString());
            // For a draft save (isSubmit false), the image list is rebuilt directly from list; for
            // a real submit, job_images holds whatever uploadSuccess last stored.
            if (!isSubmit) {
                job_images.clear();
                for (String imgPath : list) {
                    Job_image job_image = new Job_image();
                    job_image.setUrl(imgPath);
                    job_images.add(job_image);
                }
            }
            bean.setJob_imgs(job_images);

            bean.setIs_allow_agent(isAllowAgent);
            bean.setIs_bear_service_charge(isServiceCharge);
            bean.setIs_transfer_check(is_transfer_check);
            //加入保险
            bean.setIs_buy_insurance(checkbox.isChecked() ? 1 : 0);
        }
    }


    /**
     * Rebuilds bean and then either sends it (a new order through releaseJob, an existing order
     * through modifyHirerOrder keyed by orderID) or saves it as a draft. A draft opened with
     * isFromDrafts has no orderID, so submitting it creates a new order.
     */
    private void submit(boolean isSubmit){
        setBean(isSubmit);
        if (isSubmit){
            if (TextUtils.isEmpty(orderID)){
                viewModel.releaseJob(bean);
            }else{
                mOperateOrderViewModel.modifyHirerOrder(bean,orderID);
            }
        }else{
            saveOrDelDraft(true);
        }
    }

    /**
     * Handles two results: request 1 returns a map-picked zone, which is reverse geocoded before
     * being stored, and request 2 returns selected image paths.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == 1){
                Bundle bundle = data.getExtras();
                if (bundle !=null){
                    AddrlistBean zone = (AddrlistBean) bundle.getSerializable("zone");
                    if (zone != null){
                        // Coordinates arrive as strings, and missing ones become 0; LatLonPoint
                        // takes latitude first, so y_coordinate is passed first.
                        double lat = 0;
                        double lon = 0;
                        if (!TextUtils.isEmpty(zone.getY_coordinate())){
                            lat = Double.parseDouble(zone.getY_coordinate());
                        }
                        if (!TextUtils.isEmpty(zone.getX_coordinate())){
                            lon = Double.parseDouble(zone.getX_coordinate());
                        }
                        regeocodeSearched1(new LatLonPoint(lat,lon),zone);
                    }
                }
            }
            if (requestCode == 2) {
                List<String> selected = data.getStringArrayListExtra("select_result");
                // The whole selection is refused when it would push the total past three (for
                // example, two existing plus two new), and nothing is added.
                if (list.size() + selected.size() > 3) {
                    Toast.makeText(mContext,"最多只能上传三张",Toast.LENGTH_SHORT).show();
                    return;
                }
                list.addAll(selected);
                releaseServiceAdapter.notifyDataSetChanged();
            }


        }
    }



    /**
     * Reverse geocodes a picked zone to fill in the province, the ids and any missing names, then
     * appends it to address_lists or overwrites the row at add_index. Names picked on the map win
     * over the geocoder's city, district and village, while the province name and all ids come
     * from the geocoder's result.
     */
    public void regeocodeSearched1(LatLonPoint latLonPoint,final AddrlistBean bean) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        // 200 is the radius argument of the query, and the point is given in the
        // GeocodeSearch.AMAP coordinate type.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
        //根据反查返回的结果获取详细地址
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Nothing happens unless rCode is CODE_AMAP_SUCCESS and an address came back, so a
                // failed lookup drops the pick without a message.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getRegeocodeAddress() != null) {
                        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                        String work_address = bean.getWork_address();
                        double x = TextUtils.isEmpty(bean.getX_coordinate()) ? 0 : Double.parseDouble(bean.getX_coordinate());
                        double y = TextUtils.isEmpty(bean.getY_coordinate()) ? 0 : Double.parseDouble(bean.getY_coordinate());
                        String province = regeocodeAddress.getProvince();
                        String city = TextUtils.isEmpty(bean.getCity_name()) ? regeocodeAddress.getCity() : bean.getCity_name();
                        String area = TextUtils.isEmpty(bean.getArea_name()) ? regeocodeAddress.getDistrict() : bean.getArea_name();
                        // Without a picked village name, one is built from the township, the first
                        // road name if there is one, and the street number.
                        String village = TextUtils.isEmpty(bean.getVillage_name()) ? (regeocodeAddress.getRoads() != null && regeocodeAddress.getRoads().size() > 0 ? (regeocodeAddress.getTownship() + regeocodeAddress.getRoads().get(0).getName() + regeocodeAddress.getStreetNumber().getNumber()) : (regeocodeAddress.getTownship() + regeocodeAddress.getStreetNumber().getNumber())) : bean.getVillage_name();
                        String province_id = "";
                        String city_id = "";
                        // Same area-code rule as setDefaultLocation; a short code leaves both ids
                        // empty.
                        if (!TextUtils.isEmpty(regeocodeAddress.getAdCode()) && regeocodeAddress.getAdCode().length() > 4) {
                            province_id = regeocodeAddress.getAdCode().substring(0, 2) + "0000";
                            city_id = regeocodeAddress.getAdCode().substring(0, 4) + "00";
                        }
                        String area_id = regeocodeAddress.getAdCode();
                        String village_id = regeocodeAddress.getTowncode();

                        // A zone whose coordinates exactly equal a stored entry's is ignored, and
                        // the list stays unchanged.
                        if (address_lists.size() > 0){
                            for (int i = 0; i < address_lists.size(); i++){
                                AddressBean addressBean = address_lists.get(i);
                                if (addressBean.getX_coordinate() == x && addressBean.getY_coordinate() == y ){
                                    return;
                                }
                            }
                        }
                        // With a row index, the existing bean is updated in place; otherwise a new
                        // bean is appended.
                        if (add_index != -1){
                            AddressBean addressBean = address_lists.get(add_index);
                            addressBean.setX_coordinate(x);
                            addressBean.setY_coordinate(y);
                            addressBean.setProvince_id(TextUtils.isEmpty(province_id) ? "" : province_id);
                            addressBean.setProvince_name(TextUtils.isEmpty(province) ? "" : province);
                            addressBean.setCity_id(TextUtils.isEmpty(city_id) ? "" : city_id);
                            addressBean.setCity_name(TextUtils.isEmpty(city) ? "" : city);
                            addressBean.setArea_id(TextUtils.isEmpty(area_id) ? "" : area_id);
                            addressBean.setArea_name(TextUtils.isEmpty(area) ? "" : area);
                            addressBean.setVillage_id(TextUtils.isEmpty(village_id) ? "" : village_id);
                            addressBean.setVillage_name(TextUtils.isEmpty(village) ? "" : village);
                            addressBean.setWork_address(TextUtils.isEmpty(work_address) ? "" : work_address);
                        }else{
                            AddressBean addressBean = new AddressBean();
                            addressBean.setX_coordinate(x);
                            addressBean.setY_coordinate(y);
                            addressBean.setProvince_id(TextUtils.isEmpty(province_id) ? "" : province_id);
                            addressBean.setProvince_name(TextUtils.isEmpty(province) ? "" : province);
                            addressBean.setCity_id(TextUtils.isEmpty(city_id) ? "" : city_id);
                            addressBean.setCity_name(TextUtils.isEmpty(city) ? "" : city);
                            addressBean.setArea_id(TextUtils.isEmpty(area_id) ? "" : area_id);
                            addressBean.setArea_name(TextUtils.isEmpty(area) ? "" : area);
                            addressBean.setVillage_id(TextUtils.isEmpty(village_id) ? "" : village_id);
                            addressBean.setVillage_name(TextUtils.isEmpty(village) ? "" : village);
                            addressBean.setWork_address(TextUtils.isEmpty(work_address) ? "" : work_address);
                            address_lists.add(addressBean);
                        }
                        // The index is cleared so the next pick appends unless another row is
                        // tapped.
                        add_index = -1;
                        for (int i = 0; i < address_lists.size(); i++){
                            LogUtils.e("address_lists--x:"+address_lists.get(i).getX_coordinate()+"--y:"+address_lists.get(i).getY_coordinate());
                        }
                        // The add button is hidden once the list reaches maxNum entries and shown
                        // below that.
                        if (address_lists.size() >= maxNum){
                            tv_add_address.setVisibility(View.GONE);
                        }else{
                            tv_add_address.setVisibility(View.VISIBLE);
                        }
                        releaseAddressAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {

            }
        });
    }

    /**
     * Completes a fresh location fix. The reverse geocode adds the township and town code, the
     * result becomes the app-wide location, and the same fields as in setDefaultLocation are then
     * filled from it.
     */
    public void regeocodeSearched(final MyMapLocation mapLocation, LatLonPoint latLonPoint) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Only the town data depend on a successful lookup; the location is stored and the
                // fields are filled whatever rCode is.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getFormatAddress() != null) {
                        String Towncode = result.getRegeocodeAddress().getTowncode();
                        String Township = result.getRegeocodeAddress().getTownship();
                        mapLocation.setTowncode(Towncode);
                        mapLocation.setTownship(Township);
                    }

                }
                MApp.getInstance().setMapLocation(mapLocation);
                myMapLocation = MApp.getInstance().getMapLocation();
                if (MApp.getInstance().getMyLatLng() != null) {
                    xCoordinate = MApp.getInstance().getMyLatLng().longitude;
                    yCoordinate = MApp.getInstance().getMyLatLng().latitude;
                }
                provinceName = myMapLocation.getProvince();
                cityName = myMapLocation.getCity();
                areaName = myMapLocation.getDistrict();
                villageName = (TextUtils.isEmpty(myMapLocation.getTownship()) ? "" : myMapLocation.getTownship())
                        + (TextUtils.isEmpty(myMapLocation.getStreet()) ? "" : myMapLocation.getStreet())
                        + (TextUtils.isEmpty(myMapLocation.getStreetNum()) ? "" : myMapLocation.getStreetNum());
                if (!TextUtils.isEmpty(myMapLocation.getAdCode()) && myMapLocation.getAdCode().length() > 4) {
                    provinceId = myMapLocation.getAdCode().substring(0, 2) + "0000";
                    cityId = myMapLocation.getAdCode().substring(0, 4) + "00";
                }
                areaId = myMapLocation.getAdCode();
                villageId = myMapLocation.getTowncode();
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {

            }
        });
        //根据反查返回的结果获取详细地址
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }



    /**
     * Success callback for a new release: shows a toast, broadcasts a refresh to the job lists,
     * removes the source draft when there is one, closes the form and opens OddSendActivity.
     */
    @Override
    public void ReleaseJobData(List<String> data) {
        //发布成功  删除草稿。
        ToastUtils.showShort(mContext, "发布零工成功");
        // Listeners on RELEASE_SUC_MYJOB_REFRESH receive true.
        RxBus.get().post(AppKey.ListRefresh.RELEASE_SUC_MYJOB_REFRESH,true);
        saveOrDelDraft(false);
        finish();
        ActivityNavigator.navigator().navigateTo(OddSendActivity.class);
        if (dialog != null && dialog.isShowing())
        dialog.dismiss();
    }

    /**
     * Replaces job_images with the uploaded image URLs and then submits. The URLs are copied only
     * while the loading dialog is still showing, and that dialog is dismissed before submit runs.
     */
    @Override
    public void uploadSuccess(List<String> strings) {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            if (strings != null && strings.size() > 0){
                job_images.clear();
                for (String imgPath : strings) {
                    Job_image job_image = new Job_image();
                    job_image.setUrl(imgPath);
                    job_images.add(job_image);
                }
            }
        }
        submit(true);
    }

    /**
     * Closes the loading dialog and shows a toast; nothing is submitted.
     */
    @Override
    public void uploadError(String s) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            Toast.makeText(mContext, "图片上传错误", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Errors that mention sensitive words get a modal alert with a single button; all other errors
     * go to the base handler.
     */
    @Override
    public void requestError(String error) {
        if (error.contains("敏感词")){
            alertView = new AlertView("提示",error,null,null,new String[]{"知道了"},mContext,AlertView.Style.Alert,new OnItemClickListener(){
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0){
                        alertView.dismiss();
                    }
                }
            });
            alertView.show();
        }else{
            super.requestError(error);
        }
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.app_color_white;
    }

    /**
     * Builds a two-entry unit dropdown for pay (isPay) or commission and maps the tapped position
     * to a unit code by adding 1: day is 1 and hour is 2 for pay, piece is 1 and time is 2 for
     * commission. Picking hourly pay shows the strict row, and picking daily pay hides it.
     */
    private void initSelectPopup(final boolean isPay) {
        timeUnitData.clear();
        //添加要显示的内容
        timeUnitListView = new ListView(this);
        timeUnitListView.setBackgroundColor(getResources().getColor(R.color.app_color_white));
        if (isPay){
            timeUnitData.add("天");
            timeUnitData.add("时");
        }else{
            timeUnitData.add("件");
            timeUnitData.add("次");
        }
        // 新建适配器，指定布局文件
        timeUnitAdapter = new ArrayAdapter<String>(this,
                R.layout.popup_text_item, timeUnitData);
        timeUnitListView.setAdapter(timeUnitAdapter);
        // 设置监听器
        timeUnitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition,
                                    long id) {
                String unit = timeUnitData.get(itemPosition);
                if (isPay){
                    job_meter_unit_wage = itemPosition + 1 ;
                    tv_pay_timeunit.setText(unit);
                    if (job_meter_unit_wage == 1){
                        ll_strict.setVisibility(View.GONE);
                    }else if (job_meter_unit_wage == 2){
                        ll_strict.setVisibility(View.VISIBLE);
                    }
                }else{
                    job_meter_unit_commission = itemPosition + 1;
                    tv_ticheng_timeunit.setText(unit);
                }
                timeUnitPopup.dismiss();
            }

        });

        // 第一个参数：指定下拉后，要显示的内容，listView
        // 第二个参数：下拉列表的宽度
        // 第三个参数：下拉列表的高度
        // 第四个参数：显示情况。我们当然要点击后获得焦点，在显示
        timeUnitPopup = new PopupWindow(timeUnitListView,
                (isPay ? tv_pay_timeunit : tv_ticheng_timeunit).getWidth() + DimensUtils.dip2px(this, 15), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置PopupWindow的焦点
        timeUnitPopup.setFocusable(true);
        timeUnitPopup.setOutsideTouchable(true);
        // A background drawable is set so that touches outside can dismiss the popup.
        timeUnitPopup.setBackgroundDrawable(new BitmapDrawable());

        // 消失时还原箭头图标
        timeUnitPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // Restores the pay row's arrow icon when the dropdown closes.
            @Override
            public void onDismiss() {
                if (isPay){
                    iv_pay_timeunit.setBackgroundResource(R.mipmap.release_show);
                }
                timeUnitPopup.dismiss();
            }
        });
        // On the pay branch, the dropdown appears under the pay unit text with a 20 px left
        // offset, and the arrow icon is swapped while it is open.
        if (timeUnitPopup != null && !timeUnitPopup.isShowing()) {
            if (isPay) {
                iv_pay_timeunit.setBackgroundResource(R.mipmap.release_hide);
                timeUnitPopup.showAsDropDown(tv_pay_timeunit, -20, 0);
            }
        }
    }

    /**
     * Opens a year-month-day picker preset to the field's current date, or to today when the field
     * is empty or unparsable, with a range from this year to 2100. A date before today is refused
     * with a toast; otherwise it is written back as yyyy-MM-dd.
     */
    private void selectDate(final boolean isStartDate,String time){
        Calendar client_birth = Calendar.getInstance();
        if (!TextUtils.isEmpty(time)){
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date = format.parse(time);
                client_birth.setTime(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String sendTime = format.format(date);
                String nowTime = format.format(new Date());
                long todayMillis = DateUtils.getFormatForTime("yyyy-MM-dd", nowTime);
                long arriveTime = DateUtils.getFormatForTime("yyyy-MM-dd", sendTime);
                // Both dates are reparsed at day precision, so picking today counts as valid.
                boolean isBefore = todayMillis > arriveTime;
                if (isStartDate){
                    if (isBefore){
                        ToastUtils.showLong(ReleaseOrEditActivity.this, "开始日期不能早于当前日期");
                    }else{
                        tv_start_date.setText(sendTime);
                    }
                }else{
                    if (isBefore){
                        ToastUtils.showLong(ReleaseOrEditActivity.this, "结束日期不能早于当前日期");
                    }else{
                        tv_end_date.setText(sendTime);
                    }
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(20)
                .setTitleSize(20)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTextColorCenter(Color.BLACK)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.GRAY)
                .setCancelColor(Color.GRAY)
                .setRange(Calendar.getInstance().get(Calendar.YEAR), 2100).setDate(client_birth)
                .isCenterLabel(false)
                .build();
        pvTime.show();
    }

    /**
     * Builds the work-period popup: start and end wheels over the shared time lists, a shift
     * wheel, and a confirm button that validates and records the period.
     */
    public void showTimePop(final String service_start_time, final String service_end_time){
        timeView = LayoutInflater.from(mContext).inflate(R.layout.service_time_pop, null);
        ll_time_loop = (LinearLayout) timeView.findViewById(R.id.ll_time_loop);
        ll_time_loop.setVisibility(View.VISIBLE);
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
                // Start must be strictly before end, compared through the integer form that
                // replaceTime produces for both times.
                int start = StringUtils.replaceTime(startTime);
                int end = StringUtils.replaceTime(endTime);
                if (start == end){
                    ToastUtils.showShort(mContext,"开始时间不能等于结束时间");
                    return;
                }else if (start > end){
                    ToastUtils.showShort(mContext,"开始时间不能大于结束时间");
                    return;
                }
                long startMillis = DateUtils.getFormatForTime("hh:mm:ss",startTime);
                long endMillis = DateUtils.getFormatForTime("hh:mm:ss",endTime);
                // Same whole-hour rule as checkEmpty for hourly time-based pay; for example, 08:00
                // to 12:15 gives 255 minutes and is refused.
                if (((endMillis - startMillis)/(1000 * 60)) % 60 != 0 && (cost_accounting_type == 1 || cost_accounting_type == 3) && job_meter_unit_wage == 2){
                    ToastUtils.showLong(ReleaseOrEditActivity.this, "当前单位是小时，只能选择整数小时");
                    return;
                }
                // Two periods with the same start and end are refused even when their shifts
                // differ.
                String time = startTime +"-"+endTime;
                if (job_times != null && job_times.size() > 0){
                    for (Job_time j_time : job_times){
                        String s_time = j_time.getStart_time()+"-"+j_time.getEnd_time();
                        if (time.equals(s_time)){
                            ToastUtils.showShort(mContext,"两个干活时间重复，请重新选择");
                            return;
                        }
                    }
                }
                // The row view is added just before the entry is appended, both at the end, which
                // keeps row and list indexes aligned.
                addTimeView(String.format("%s-%s %s",startTime,endTime,workShift));
                Job_time job_time = new Job_time();
                job_time.setStart_time(startTime);
                job_time.setEnd_time(endTime);
                job_time.setWork_shift(workShift);
                // After adding, the add button hides at the role limit: one period for employees,
                // three otherwise.
                if (job_times != null){
                    job_times.add(job_time);
                    if (user == UserRole.employee.getRole()) {
                        if (job_times.size() >= 1) {
                            tv_add_time.setVisibility(View.GONE);
                        }
                    } else {
                        if (job_times.size() >= 3) {
                            tv_add_time.setVisibility(View.GONE);
                        }
                    }
                }
                closeTimePop();
            }
        });
        start_loopView = (LoopView) timeView.findViewById(R.id.start_loopView);
        end_loopView = (LoopView) timeView.findViewById(R.id.end_loopView);
        time_loopView = (LoopView) timeView.findViewById(R.id.time_loopView);

        start_loopView.setList(start_listItem);
        end_loopView.setList(end_listItem);
        time_loopView.setList(time_listItem);

        start_loopView.setNotLoop();
        end_loopView.setNotLoop();
        time_loopView.setNotLoop();

        // The wheels open at the given times, rounded up to the next step, and the shift wheel
        // opens at its second label.
        defaultTime(start_loopView, service_start_time);
        defaultTime(end_loopView, service_end_time);
        time_loopView.setCurrentItem(1);

        start_loopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(final int index) {
                startTime = start_listItem.get(index);
            }
        });

        end_loopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(final int index) {
                endTime = end_listItem.get(index);
            }
        });

        time_loopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int index) {
                workShift = time_listItem.get(index);
            }
        });
        // The popup covers the whole screen and is shown at the bottom of rl_root.
        servicetime_pop = new PopupWindow(timeView, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(ReleaseOrEditActivity.this));
        servicetime_pop.showAtLocation(rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Dismisses the time popup only when it exists and is showing, so both cancel and confirm can
     * call this freely.
     */
    public void closeTimePop(){
        if (servicetime_pop != null && servicetime_pop.isShowing()){
            servicetime_pop.dismiss();
        }
    }

    /**
     * Appends one removable row to ll_time_content. The delete handler looks up the row's child
     * index at tap time, so earlier deletions shift it correctly; it then removes the view,
     * removes the job_times entry at the same index when one exists, and shows the add button
     * again once the count is below the role limit.
     */
    public void addTimeView(String time){
        final View timeView = LayoutInflater.from(this).inflate(R.layout.release_time_select, null);
        TextView tv_time = (TextView) timeView.findViewById(R.id.tv_time);
        tv_time.setText(time);
        TextView tv_time_delete = (TextView) timeView.findViewById(R.id.tv_time_delete);
        tv_time_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = ll_time_content.indexOfChild(timeView);
                ll_time_content.removeViewAt(index);
                if (job_times != null && job_times.size() - 1 >= index){
                    job_times.remove(index);
                    if (user == UserRole.employee.getRole()) {
                        if (job_times.size() == 0) {
                            tv_add_time.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (job_times.size() < 3) {
                            tv_add_time.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        ll_time_content.addView(timeView);
    }

    /**
     * Turns a clock time into a wheel index, assuming one entry every interval minutes starting at
     * 00:00; empty input or input without a colon uses the current time.
     */
    private void defaultTime(LoopView loopView, String startTime) {

        int hour;
        int minute;
        if (TextUtils.isEmpty(startTime) || !startTime.contains(":")){
            hour = DateUtils.getHour();
            minute = DateUtils.getMinute();
        }else{
            String[] time = startTime.split(":");
            if (time != null && time.length >= 2){
                hour = Integer.valueOf(time[0]);
                minute = Integer.valueOf(time[1]);
            }else{
                hour = DateUtils.getHour();
                minute = DateUtils.getMinute();
            }
        }

        // With interval 15, num is 4 entries per hour. A minute on a step maps exactly, and any
        // other minute rounds up: 09:00 gives 36, 09:20 gives 9*4 + 30/15 = 38 (the 09:30 entry),
        // and 09:50 gives 9*4 + 60/15 = 40, the 10:00 entry.
        int num = 60 / interval;
        int fenzhong = 0;
        int index = 0;
        // Each pass tests the step that starts at fenzhong; a minute above it and within the next
        // interval picks the upper step.
        for (int i = 0; i <= num; ++i){
            if (minute == fenzhong){
                index = hour * num;
                break;
            }
            if (minute > fenzhong && minute <= fenzhong + interval){
                index = hour * num + (fenzhong + interval) / interval ;
                break;
            }else{
                index = hour * num + num;
                fenzhong += interval;
            }
        }
        loopView.setCurrentItem(index);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reads the user's draft list from the dlg_data cache, or starts an empty one. Saving replaces
     * the draft at position when a draft is being edited, or otherwise inserts the bean at the
     * front; deleting removes the draft at position only when the form came from drafts. The
     * activity finishes in every case.
     */
    public void saveOrDelDraft(boolean needSave){//发布和草稿箱删除共用这一个方法
        final ACache aCache = ACache.get(this, "dlg_data");
        ArrayList<ReleaseOddJobBean> drafts = (ArrayList<ReleaseOddJobBean>) aCache.getAsObject(user_odd_job_key);
        if (drafts == null) {
            drafts = new ArrayList<>();
        }
        if (needSave){
            if (bean != null && drafts != null){
                // position defaults to 0 when the extra is absent, so only isFromDrafts decides
                // between replacing and inserting.
                if (isFromDrafts && position >= 0){
                    drafts.set(position,bean);
                    ToastUtils.showLong(this, "已成功修改");
                }else {
                    drafts.add(0,bean);
                    ToastUtils.showLong(this, "已成功保存到草稿箱");
                }
                // The whole list is written back under the same key.
                aCache.put(user_odd_job_key, drafts);
            }
        }else{
            if (drafts != null && drafts.size() > 0 && isFromDrafts && position >= 0) {
                drafts.remove(position);
                aCache.put(user_odd_job_key,drafts);
            }
        }
        finish();
    }

    /**
     * Success callback for editing a live order: only a true status shows the toast, broadcasts
     * the refresh and closes the form; the draft list is not touched.
     */
    @Override
    public void onModifyOrderSuccess(boolean status) {
        if (status){
            ToastUtils.showShort(mContext,"修改零工成功");
            RxBus.get().post(AppKey.ListRefresh.RELEASE_SUC_MYJOB_REFRESH,true);
            finish();
        }
    }

    /**
     * These order-operation callbacks do nothing in this form.
     */
    @Override
    public void onComleteOrderSuccess(boolean status) {

    }

    @Override
    public void onDeleteOrderSuccess(boolean status) {

    }

    @Override
    public void onGroundingSuccess(boolean status) {

    }

    @Override
    public void onUndercarriageSuccess(boolean status) {

    }
}
