/*
 * Shows odd jobs as markers on a map owned by HomeActivity, with swipeable cards over the map and
 * three drop-down popups for sort order, category and combined filters. Every filter choice writes
 * into one shared OddJobListParamsBean and then calls loadMapData, which waits 100 ms and asks
 * OddJobListViewModel for results. The view model answers through getListData, which rebuilds the
 * map markers and the card fragments from the same list in the same order. Camera moves reported
 * to onMoveFinish refresh the address line and reload only on the first move, after a move of more
 * than 3000 m, or always when isFromDesk is set. The category popup is built lazily: the first tap
 * fetches categories through FiltrateClassifyViewModel, and the popup opens from
 * getFiltrateClassifyListResult. setFromShare and setFromDesk must be called before the view is
 * created, because initView and initData read those flags.
 */
package com.lanvovia.appdlg.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.common.cache.ACache;
import com.common.overlay.AMapUtil;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.utils.DialogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.SelectCityNewActivity;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.home.view.HomePromptCardView;
import com.lanvovia.appdlg.home.view.HomeTypeView;
import com.lanvovia.appdlg.oddjob.activity.ReleaseOrEditActivity;
import com.lanvovia.appdlg.oddjob.activity.SerachNearPointActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.appdlg.user.view.IncAlertView;
import com.lanvovia.appdlg.view.DlgMapView;
import com.lanvovia.appdlg.view.ListHomeChoose;
import com.lanvovia.appdlg.view.classify.ClassificationView;
import com.lanvovia.data.home.ClassifyBaseBean;
import com.lanvovia.data.home.ClassifyBean;
import com.lanvovia.data.home.model.OddJobListBean;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.model.OddJobListParamsBean;
import com.lanvovia.data.user.model.UserAttributeInfoBean;
import com.lanvovia.viewmodel.home.FiltrateClassifyViewModel;
import com.lanvovia.viewmodel.home.OddJobListViewModel;
import com.lanvovia.viewmodel.home.presenter.FiltrateClassifyPresenter;
import com.lanvovia.viewmodel.home.presenter.OddJobListPresenter;
import com.lanvovia.viewmodel.key.UserRole;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class IncOddMarketFragment extends BaseFragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener,
        OddJobListPresenter, DlgMapView.OnCameraChangeFinish, FiltrateClassifyPresenter {

    /**
     * Request code for the city picker; onActivityResult matches it to update the city label.
     */
    private static final int TO_SELECT_CITY = 1;

    private ListHomeChoose mlistChoose;
    private EmployeeCardAdapter mCardAdapter;
    /**
     * Card fragments backing the pager; getListData clears and refills this same list object, so
     * card i belongs to the i-th entry sent to the map.
     */
    private List<Fragment> mCardFragments = new ArrayList<>();
    private DlgMapView mMapView;                // 地图
    private ImageView mBtnList;                 // 列表方式
    private HomeTypeView mHomeType;             // 雇佣单位过滤
    private HomePromptCardView mHomePromptCardView; // 点位提示
    private LinearLayout mLayoutBtn;             // 列表、雇主端、定位
    private ImageView mIvKefu;                  // 客服电话
    private ImageView mIvMyLocation;            // 我的位置
    private ViewPager mHomeMarketPager;          // 卡片

    private LinearLayout mLayoutTask;
    private CircleImageView mImageTask;

    private HomeActivity mHomeActivity;
    private ImageView mOddmarket_list;
    private TextView tv_title;
    private TextView mTvChooseCity;
    private MyMapLocation mapLocation;
    private MyMapLocation myMapLocation;

    /**
     * Map centre at the last reload; onMoveFinish measures each new camera target against it to
     * skip reloads for short moves.
     */
    private LatLng lastLatLng;
    /**
     * Centre pin that loadMapData animates on each reload; initData creates it at once when
     * isFromDesk is set, otherwise after a 500 ms delay.
     */
    private Marker mPinMarker;

    private String mDemandType;
    private IncAlertView alertView;
    /**
     * Role code read from the cache in onCreate; loadMapData compares it with UserRole.agent to
     * choose a region-based query instead of a coordinate-based one.
     */
    private int userAccountType;//用户账号类型

    private double longitude;
    private boolean isFromShare;
    private boolean isFromDesk;
    private boolean isEnterList;
    /**
     * True while the card pager is shown; onMoveFinish ignores camera moves while it is set.
     */
    private boolean cardVisible;
    /**
     * Set after a marker tap moves the pager; onPageSelected skips enlarging a marker while it is
     * true and clears it on each selection.
     */
    private boolean isClick;
    private OddJobListViewModel mOddJobListViewModel;
    /**
     * Query shared by all popups and reloads. Each filter change edits only its own fields, so
     * sort, category and filter choices persist across later reloads.
     */
    private OddJobListParamsBean oddJobListParamsBean = new OddJobListParamsBean();
    /**
     * Popups and their content views are created on first use and then reused, so chosen options
     * stay checked between openings.
     */
    private PopupWindow windowSort;
    private PopupWindow windowType;
    private PopupWindow windowFiltrate;
    private View viewSort;
    private View viewType;
    private View viewFiltrate;
    private FiltrateClassifyViewModel filtrateClassifyViewModel;
    /**
     * Main-thread handler that runs the delayed pin setup in initData and the delayed query in
     * loadMapData.
     */
    private Handler mHandler = new Handler();
    /**
     * Address parts for the query: the agent's cached region in share mode, otherwise province and
     * city from the app's last located position.
     */
    private String cityName;
    private String provinceName;
    private String areaName;
    private String viliageName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing or empty cached role maps to 0; a cached value that is not an integer would
        // make parseInt throw NumberFormatException.
        String role = mACache.getAsString("user_role");
        userAccountType = TextUtils.isEmpty(role) ? 0 : Integer.parseInt(role);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View mView = inflater.inflate(R.layout.inc_fragment_markethome, null);
        // Order matters: initView fetches the map view and view model that initData and
        // initListener use, and initData attaches the camera and page listeners.
        initView(mView);
        initData();
        initListener();
        return mView;
    }

    private void initListener() {
        // Must run after initView, because it uses mMapView and every view found there without
        // null checks.
        mTvChooseCity.setOnClickListener(this);
        mOddmarket_list.setOnClickListener(this);
        mBtnList.setOnClickListener(this);
        mIvKefu.setOnClickListener(this);
        mIvMyLocation.setOnClickListener(this);
        mLayoutTask.setOnClickListener(this);
        mImageTask.setOnClickListener(this);
        mHomePromptCardView.setTvAddressClick(this);
        mHomePromptCardView.setBtnReleaseJobsClick(this);
        mHomeType.setHomeTypeClick(new HomeTypeView.onHomeTypeClick() {
            @Override
            public void onClick(String data) {
                // Keeps the chosen type and reloads around the current map centre, passing the
                // type on.
                mDemandType = data;

                if (mMapView != null) {
                    LatLng centerLatln = mMapView.getCenterLatLng();
                    loadMapData(centerLatln, data);
                }
            }
        });

        mMapView.setClickMarkerItem(1, false, new DlgMapView.ClickMarker() {
            @Override
            public void clickMa(int position) {
                // The marker index equals the card index because getListData builds both from the
                // same filtered entries; passing false jumps to the card without a swipe
                // animation.
                mHomeMarketPager.setCurrentItem(position, false);
                visibilityCardView();
                isClick = true;
            }
        });

        // 点击地图
        mMapView.setMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                LogUtils.d("点击了地图");
                // Tapping empty map hides the cards and shrinks the last enlarged marker, which
                // brings back the button row and the address prompt.
                goneCardView();
                mMapView.setSmallLastMarker(false);
            }
        });

        mlistChoose.setOnCheckedChangeListener(new ListHomeChoose.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, boolean checked) {
                // Tab 0 toggles the sort popup, tab 1 the category popup and tab 2 the combined
                // filter popup.
                if (position == 0) {
                    onSmartSort();
                } else if (position == 1) {
                    // On first use there is no category popup yet, so this shows a loading dialog
                    // and fetches categories; the popup opens later from
                    // getFiltrateClassifyListResult, and only if the list is non-empty.
                    if (windowType == null) {
                        if (filtrateClassifyViewModel == null)
                            filtrateClassifyViewModel =
                                    new FiltrateClassifyViewModel(mContext, IncOddMarketFragment.this,
                                            IncOddMarketFragment.this);
                        loadingDiaLog = DialogUtils.loadingProgressDialog(mContext);
                        filtrateClassifyViewModel.getFiltrateClassifyList("j");
                    } else {
                        // On later uses the existing popup is shown directly below the chooser:
                        // its y is the chooser's top in the window plus the chooser's measured
                        // height.
                        int[] location = new int[2];
                        mlistChoose.getLocationInWindow(location);
                        windowType.showAtLocation(mlistChoose, Gravity.NO_GRAVITY, 0, location[1]
                                + mlistChoose.getMeasuredHeight());
                    }
                } else if (position == 2) {
                    onSynthFiltrate();
                }
            }
        });
    }

    /**
     * 智能排序
     */
    private void onSmartSort() {
        // 获取屏幕尺寸
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The popup fills the screen below the chooser. For example, a screen height of 1920 with
        // the chooser's top at 300 and a height of 120 gives 1920 - 300 - 120 = 1500. The height
        // is fixed when the popup is first created.
        Point outSize = new Point();
        display.getSize(outSize);
        int[] location = new int[2];
        mlistChoose.getLocationInWindow(location);
        if (viewSort == null)
            viewSort = LayoutInflater.from(mContext).inflate(R.layout.view_oddjob_sort, null);
        if (windowSort == null)
            windowSort = new PopupWindow(viewSort, ViewGroup.LayoutParams.MATCH_PARENT, outSize.y - location[1] -
                    mlistChoose.getMeasuredHeight(), true);
        // A second tap on the same tab closes the popup; opening it first closes the other two, so
        // only one popup is visible at a time.
        if (windowSort.isShowing()) {
            windowSort.dismiss();
        } else {
            if (windowType != null && windowType.isShowing()) {
                windowType.dismiss();
            }
            if (windowFiltrate != null && windowFiltrate.isShowing()) {
                windowFiltrate.dismiss();
            }
            final RadioGroup rgSort = (RadioGroup) viewSort.findViewById(R.id.rg_sort);
            windowSort.setAnimationStyle(R.style.PopupDefaultAnimation);
            windowSort.showAtLocation(mlistChoose, Gravity.NO_GRAVITY, 0, location[1] + mlistChoose
                    .getMeasuredHeight());
            windowSort.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Resets the first tab's arrow whenever the popup closes, by any route.
                    mlistChoose.setRb01Img(true);
                }
            });
            viewSort.findViewById(R.id.view_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windowSort.dismiss();
                }
            });
            rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                    // Each option sets the tab label and the server's sort field and order. Smart
                    // sort clears both fields to empty strings; price high to low, for example,
                    // sends sort_price with desc.
                    if (checkId == R.id.rb_smart_sort) {
                        mlistChoose.setRb01Tv("智能排序");
                        oddJobListParamsBean.setSort_field("");
                        oddJobListParamsBean.setSort_order("");
                    } else if (checkId == R.id.rb_new_create) {
                        mlistChoose.setRb01Tv("最新发布");
                        oddJobListParamsBean.setSort_field("create_time");
                        oddJobListParamsBean.setSort_order("desc");
                    } else if (checkId == R.id.rb_price_max) {
                        mlistChoose.setRb01Tv("价格从高到低");
                        oddJobListParamsBean.setSort_field("sort_price");
                        oddJobListParamsBean.setSort_order("desc");
                    } else if (checkId == R.id.rb_price_min) {
                        mlistChoose.setRb01Tv("价格从低到高");
                        oddJobListParamsBean.setSort_field("sort_price");
                        oddJobListParamsBean.setSort_order("asc");
                    } else if (checkId == R.id.rb_integrity_value) {
                        mlistChoose.setRb01Tv("诚信值");
                        oddJobListParamsBean.setSort_field("credit_count");
                        oddJobListParamsBean.setSort_order("desc");
                    }
                    windowSort.dismiss();
                    // Reloads around the current centre so the new sort applies at once.
                    loadMapData(mMapView.getCenterLatLng(), "");
                }
            });
        }
    }

    /**
     * 工单分类
     */
    private void onOddjobType(final List<ClassifyBaseBean> datas) {
        // 获取屏幕尺寸
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Runs on each category result. The view and window are kept from the first call, but the
        // tree data and button listeners are set again each time, and then the popup toggles like
        // the sort popup.
        Point outSize = new Point();
        display.getSize(outSize);
        int[] location = new int[2];
        mlistChoose.getLocationInWindow(location);
        if (viewType == null)
            viewType = LayoutInflater.from(mContext).inflate(R.layout.view_oddjob_type, null);
        if (windowType == null)
            windowType = new PopupWindow(viewType, ViewGroup.LayoutParams.MATCH_PARENT, outSize.y - location[1] -
                    mlistChoose.getMeasuredHeight(), true);
        final ClassificationView cv_classify = (ClassificationView) viewType.findViewById(R.id.cv_classify);
        // Replaces the tree's data with the latest fetched categories.
        cv_classify.setData(datas);
        viewType.findViewById(R.id.view_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowType.dismiss();
            }
        });
        viewType.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset only clears the selection in the tree; the query keeps its post_type until
                // the next commit.
                cv_classify.reset();
            }
        });
        viewType.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the selected category codes with commas; for example, codes A, B and C
                // give "A,B,C". With nothing selected the string stays empty, so an empty
                // post_type is sent.
                String types = "";
                List<ClassifyBean> selectBean = cv_classify.getSelectBean();
                for (int i = 0; i < selectBean.size(); i++) {
                    if (i == selectBean.size() - 1) {
                        types += selectBean.get(i).getCcode();
                    } else {
                        types += selectBean.get(i).getCcode() + ",";
                    }
                }
                oddJobListParamsBean.setPost_type(types);
                windowType.dismiss();
                loadMapData(mMapView.getCenterLatLng(), "");
            }
        });
        windowType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the second tab's arrow on every close.
                mlistChoose.setRb02Img(true);
            }
        });
        if (windowType.isShowing()) {
            windowType.dismiss();
        } else {
            if (windowSort != null && windowSort.isShowing()) {
                windowSort.dismiss();
            }
            if (windowFiltrate != null && windowFiltrate.isShowing()) {
                windowFiltrate.dismiss();
            }
            windowType.setAnimationStyle(R.style.PopupDefaultAnimation);
            windowType.showAtLocation(mlistChoose, Gravity.NO_GRAVITY, 0, location[1] + mlistChoose
                    .getMeasuredHeight());
        }
    }

    /**
     * 综合筛选
     */
    private void onSynthFiltrate() {
        // 获取屏幕尺寸
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Uses the same sizing rule as the sort popup, taken from the screen and chooser position
        // at first creation only.
        Point outSize = new Point();
        display.getSize(outSize);
        int[] location = new int[2];
        mlistChoose.getLocationInWindow(location);
        if (viewFiltrate == null)
            viewFiltrate = LayoutInflater.from(mContext).inflate(R.layout.view_oddjob_filtrate, null);
        if (windowFiltrate == null)
            windowFiltrate = new PopupWindow(viewFiltrate, ViewGroup.LayoutParams.MATCH_PARENT, outSize.y -
                    location[1] - mlistChoose.getMeasuredHeight(), true);
        // A second tap closes the popup; opening it first closes the sort and category popups.
        if (windowFiltrate.isShowing()) {
            windowFiltrate.dismiss();
        } else {
            if (windowSort != null && windowSort.isShowing()) {
                windowSort.dismiss();
            }
            if (windowType != null && windowType.isShowing()) {
                windowType.dismiss();
            }
            final RadioGroup rgOddjobType = (RadioGroup) viewFiltrate.findViewById(R.id.rg_oddjob_type);
            final RadioGroup rgRewardType = (RadioGroup) viewFiltrate.findViewById(R.id.rg_reward_type);
            final EditText etPriceSection = (EditText) viewFiltrate.findViewById(R.id.et_price_section);
            final RadioGroup rgSexType = (RadioGroup) viewFiltrate.findViewById(R.id.rg_sex_type);
            final RadioGroup rgInsuranceType = (RadioGroup) viewFiltrate.findViewById(R.id.rg_insurance_type);
            final TextView tvReset = (TextView) viewFiltrate.findViewById(R.id.tv_reset);
            TextView tvCommit = (TextView) viewFiltrate.findViewById(R.id.tv_commit);

            windowFiltrate.setAnimationStyle(R.style.PopupDefaultAnimation);
            windowFiltrate.showAtLocation(mlistChoose, Gravity.NO_GRAVITY, 0, location[1] + mlistChoose
                    .getMeasuredHeight());
            windowFiltrate.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mlistChoose.setRb03Img(true);
                }
            });
            viewFiltrate.findViewById(R.id.view_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windowFiltrate.dismiss();
                }
            });
            tvReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset clears every control and sets every filter field to null, then closes
                    // the popup and reloads so the cleared filters apply at once.
                    rgOddjobType.clearCheck();
                    rgRewardType.clearCheck();
                    rgSexType.clearCheck();
                    rgInsuranceType.clearCheck();
                    etPriceSection.setText("");
                    oddJobListParamsBean.setSift_online_job(null);
                    oddJobListParamsBean.setCost_accounting_type(null);
                    oddJobListParamsBean.setSex(null);
                    oddJobListParamsBean.setIs_buy_insurance(null);
                    oddJobListParamsBean.setPrice(null);
                    windowFiltrate.dismiss();
                    loadMapData(mMapView.getCenterLatLng(), "");
                }
            });
            tvCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 工单类型
                    int rgId = rgOddjobType.getCheckedRadioButtonId();
                    if (rgId == R.id.rb_oddjob_online) {
                        oddJobListParamsBean.setSift_online_job(1);
                    } else if (rgId == R.id.rb_oddjob_offline) {
                        oddJobListParamsBean.setSift_online_job(0);
                    } else {
                        oddJobListParamsBean.setSift_online_job(null);
                    }
                    // 赏金要求
                    int rrgId = rgRewardType.getCheckedRadioButtonId();
                    if (rrgId == R.id.rb_reward_time) {
                        oddJobListParamsBean.setCost_accounting_type(1);
                    } else if (rrgId == R.id.rb_reward_num) {
                        oddJobListParamsBean.setCost_accounting_type(2);
                    } else if (rrgId == R.id.rb_reward_time_num) {
                        oddJobListParamsBean.setCost_accounting_type(3);
                    } else {
                        oddJobListParamsBean.setCost_accounting_type(null);
                    }
                    // 性别要求
                    int rsgId = rgSexType.getCheckedRadioButtonId();
                    if (rsgId == R.id.rb_sex_men) {
                        oddJobListParamsBean.setSex(1);
                    } else if (rsgId == R.id.rb_sex_women) {
                        oddJobListParamsBean.setSex(2);
                    } else {
                        oddJobListParamsBean.setSex(null);
                    }
                    // 购买意外保险
                    int rigId = rgInsuranceType.getCheckedRadioButtonId();
                    if (rigId == R.id.rb_insurance_hava) {
                        oddJobListParamsBean.setIs_buy_insurance(1);
                    } else {
                        oddJobListParamsBean.setIs_buy_insurance(null);
                    }
                    // 价格
                    String price = etPriceSection.getText().toString().trim();
                    if (TextUtils.isEmpty(price))
                        oddJobListParamsBean.setPrice(null);
                    else {
                        try {
                            oddJobListParamsBean.setPrice(Integer.valueOf(price));
                        } catch (NumberFormatException e) {
                            Toast.makeText(mContext, "请输入整数金额", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Closes the popup first, then reloads with all filters.
                    windowFiltrate.dismiss();
                    loadMapData(mMapView.getCenterLatLng(), "");
                }
            });
        }
    }

    /**
     * 隐藏卡片显示控件
     */
    private void goneCardView() {
        // Leaves card mode and shows the button row and address prompt again; clearing cardVisible
        // lets onMoveFinish react to camera moves.
        mHomeMarketPager.setVisibility(View.GONE);
        mLayoutBtn.setVisibility(View.VISIBLE);
        mHomePromptCardView.setVisibility(View.VISIBLE);
        cardVisible = false;
    }

    /**
     * 显示卡片控件
     */
    private void visibilityCardView() {
        // Enters card mode by hiding the buttons, prompt and type filter; cardVisible then stops
        // camera moves from triggering reloads or address lookups.
        mHomeMarketPager.setVisibility(View.VISIBLE);
        mLayoutBtn.setVisibility(View.GONE);
        mHomePromptCardView.setVisibility(View.GONE);
        mHomeType.setVisibility(View.GONE);
        cardVisible = true;
    }

    // 加载数据
    private void loadMapData(final LatLng latLng, String demand_type) {
        // The pin animates right away, but the query waits 100 ms on the handler. Each call
        // schedules its own request, so quick successive calls each send one.
        mMapView.jumpPin(mPinMarker, latLng);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // agent_type is 0 in share mode and 1 otherwise; is_allow_agent is always 1.
                oddJobListParamsBean.setAgent_type(isFromShare ? 0 : 1);
                oddJobListParamsBean.setIs_allow_agent(1);
                oddJobListParamsBean.setProvince_name(provinceName);
                // Agents query by region, and the deepest non-empty level wins: an area without a
                // village sets city and area, for example. Region fields not set here keep
                // whatever the shared query held before.
                if (userAccountType == UserRole.agent.getRole()) {
                    if (!TextUtils.isEmpty(viliageName)) {
                        oddJobListParamsBean.setCity_name(cityName);
                        oddJobListParamsBean.setArea_name(areaName);
                        oddJobListParamsBean.setVillage_name(viliageName);
                    } else if (!TextUtils.isEmpty(areaName)) {
                        oddJobListParamsBean.setCity_name(cityName);
                        oddJobListParamsBean.setArea_name(areaName);
                    } else if (!TextUtils.isEmpty(cityName)) {
                        oddJobListParamsBean.setCity_name(cityName);
                    }
                } else {
                    // Other roles query by city plus the centre's coordinates, with longitude as x
                    // and latitude as y.
                    oddJobListParamsBean.setCity_name(cityName);
                    oddJobListParamsBean.setX_coordinate(latLng.longitude);
                    oddJobListParamsBean.setY_coordinate(latLng.latitude);
                }
                // Sends the query with 0 and 10; the answer arrives in getListData.
                mOddJobListViewModel.getOddJobList(0, 10, oddJobListParamsBean);
            }
        }, 100);
    }

    public boolean isEnterList() {
        return isEnterList;
    }

    private void initData() {
        mMapView.setOnCameraChangeFinish(this);
        mMapView.clearAllMarkers();
        // When isFromDesk is set, the pin and own-position marker are placed at once. Otherwise
        // they are added after 500 ms, and only if no pin exists by then.
        if (isFromDesk) {
            mPinMarker = mMapView.addPin();
            mMapView.addMyMarker(mMapView.getMyLng());
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPinMarker == null) {
                    mPinMarker = mMapView.addPin();

                    // Seeds lastLatLng with the user's position, so the first camera move is
                    // measured against it rather than reloading unconditionally.
                    lastLatLng = mMapView.getMyLng();
                    mMapView.addMyMarker(mMapView.getMyLng());
                }
                // Reverse-geocodes the map centre into the address prompt once the delay has
                // passed.
                mMapView.regeocodeSearched(AMapUtil.convertToLatLonPoint(mMapView.getCenterLatLng()),
                        mHomePromptCardView.getTvAddress());
            }
        }, 500);

        // 设置监听
        mHomeMarketPager.addOnPageChangeListener(this);
    }

    private void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        // The title and the address source both depend on isFromShare, so setFromShare must be
        // called before the view is created.
        tv_title.setText(isFromShare ? "转单" : "扩散");
        mOddmarket_list = (ImageView) view.findViewById(R.id.iv_oddmarket_list);
        mBtnList = (ImageView) view.findViewById(R.id.btn_list);                     // 列表方式
        mLayoutTask = (LinearLayout) view.findViewById(R.id.layout_task);
        mImageTask = (CircleImageView) view.findViewById(R.id.image_task);
        mHomeType = (HomeTypeView) view.findViewById(R.id.home_type);           // 雇佣单位过滤
        mHomePromptCardView = (HomePromptCardView) view.findViewById(R.id.home_tv_card);    // 点位提示
        mLayoutBtn = (LinearLayout) view.findViewById(R.id.layout_btn);              // 列表、雇主端、定位
        mIvKefu = (ImageView) view.findViewById(R.id.iv_kefu);                     // 客服电话
        mIvMyLocation = (ImageView) view.findViewById(R.id.iv_my_location);               // 我的位置
        mHomeMarketPager = (ViewPager) view.findViewById(R.id.home_market_pager);            // 卡片
        mlistChoose = (ListHomeChoose) view.findViewById(R.id.list_choose);

        mHomeType.setVisibility(View.GONE);
        // 初始化地图
        if (mActivity instanceof HomeActivity) {
            mHomeActivity = (HomeActivity) mActivity;
            mMapView = mHomeActivity.getMapView();
        }
        mOddJobListViewModel = new OddJobListViewModel(getActivity(), this, this);

        // 初始化卡片控件
        mCardAdapter = new EmployeeCardAdapter(getChildFragmentManager(), mCardFragments);
        mHomeMarketPager.setAdapter(mCardAdapter);
        mTvChooseCity = (TextView) view.findViewById(R.id.tv_choose_city);
        mapLocation = MApp.getInstance().getMapLocation();
        if (mapLocation != null) {
            // Falls back to a fixed city label when the located city is empty; with no location at
            // all, the layout's own text stays.
            mTvChooseCity.setText(TextUtils.isEmpty(mapLocation.getCity()) ? "北京市" : mapLocation
                    .getCity());
        }
        if (isFromShare) {
            // Share mode takes the region from the agent's cached address parts, which loadMapData
            // sends for agent queries.
            provinceName = mACache.getAsString("agent_province");
            cityName = mACache.getAsString("agent_city");
            areaName = mACache.getAsString("agent_area");
            viliageName = mACache.getAsString("agent_viliage");
        } else {
            myMapLocation = MApp.getInstance().getMapLocation();
            if (myMapLocation != null) {
                provinceName = myMapLocation.getProvince();
                cityName = myMapLocation.getCity();
            }
        }
        // Only logged-in users get the initial load; for others the task switch is hidden instead.
        if (isLogIn()) {
            loadMapData(mMapView.getCenterLatLng(), "1");
        } else {
            mLayoutTask.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_choose_city) {// 选择城市
            // Opens the city picker with TO_SELECT_CITY so onActivityResult can update the label.
            ActivityNavigator.navigator().navigateTo(SelectCityNewActivity.class, TO_SELECT_CITY);

        } else if (id == R.id.iv_oddmarket_list) {// 列表方式
            // Hands list mode to whichever of the two parent fragment types hosts this one; under
            // any other parent the tap does nothing.
            if (getParentFragment() instanceof OddMarketFragment)
                ((OddMarketFragment) getParentFragment()).toOddMarketList();
            else if (getParentFragment() instanceof OddMarketShareFragment)
                ((OddMarketShareFragment) getParentFragment()).toOddMarketList();

        } else if (id == R.id.iv_kefu) {// 客服电话
            // Dials a fixed support number.
            SystemUtil.callPhone(getActivity(), "4000000000");

        } else if (id == R.id.iv_my_location) {// 我的位置
            mMapView.toMyLocation();

        } else if (id == R.id.layout_task || id == R.id.image_task) {// 切换雇主端
            // Switching to the hirer side works only under OddMarketFragment.
            if (getParentFragment() instanceof OddMarketFragment)
                ((OddMarketFragment) getParentFragment()).checkHireDesk(true);

        } else if (id == R.id.tv_address) { // 修改地址
            // Passes the shown address and the app's city to the nearby-point search. Its result
            // returns to onActivityResult with point and backAddress.
            String location = mHomePromptCardView.getTvAddress().getText().toString();
            String city = MApp.getInstance().getCity();
            ActivityNavigator.navigator().navigateTo(SerachNearPointActivity.class, new Intent()
                    .putExtra("location", location).putExtra("city", city), 0);

        } else if (id == R.id.btn_release_jobs) {//发布工单
            // Reads the cached user info. An audit status of "2" allows posting. Missing info or
            // any other status asks the user to verify first.
            UserAttributeInfoBean userAttributeInfoBean = (UserAttributeInfoBean) ACache.get(mContext).getAsObject
                    ("my_user_info");
            if (userAttributeInfoBean != null && "2".equals(userAttributeInfoBean.getAuditStatus())) {//已实名,可发单
                ActivityNavigator.navigator().navigateTo(ReleaseOrEditActivity.class);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                        .setContentText("请先认证")
                        .setConfirmText("确定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class);
                                sweetAlertDialog.dismiss();
                            }
                        }).setTitleText("提示:").show();
            }
        }
    }

    @Override
    public void onMoveFinish(CameraPosition cameraPosition) {
        // Camera moves are ignored while the cards are visible.
        if (!cardVisible) {
            LatLng latLng = cameraPosition.target;
            // After a nearby-point pick, the returned address is shown once instead of geocoding,
            // then cleared so later moves geocode again.
            if (TextUtils.isEmpty(backAddress)) {
                mMapView.regeocodeSearched(AMapUtil.convertToLatLonPoint(latLng),
                        mHomePromptCardView.getTvAddress());

            } else {
                mHomePromptCardView.getTvAddress().setText(backAddress);
                backAddress = null;
            }
            // Reloads on the first move, after a move of more than 3000 m from the last load, or
            // on every move when isFromDesk is set. A 2500 m pan without isFromDesk, for example,
            // only updates the address. lastLatLng changes only on a reload, so small pans add up.
            float distance = 0;
            if (lastLatLng != null) {
                distance = AMapUtils.calculateLineDistance(lastLatLng, latLng);
            }
            if (lastLatLng == null || distance > 3000 || isFromDesk) {
                loadMapData(latLng, "1");
                lastLatLng = latLng;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        // Swiping cards enlarges the matching marker, except when isClick was set by a marker tap.
        if (!isClick)
            mMapView.setBigMarkerForOddMarket(position);
        isClick = false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    public void setFromDesk(boolean fromDesk) {
        // Must be set before onCreateView: initData reads it to place the pin at once, and
        // onMoveFinish reads it to reload on every move.
        isFromDesk = fromDesk;
    }

    public void setFromShare(boolean fromShare) {
        // Must be set before onCreateView; it picks the title, the region source and agent_type,
        // and it is passed to each card.
        isFromShare = fromShare;
    }

    /**
     * Address text from the nearby-point search, used and cleared by the next onMoveFinish.
     */
    private String backAddress;
    private int TAG_ADDRESS = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result carrying both point and backAddress moves the camera there at zoom 15,
        // whatever the request code. The move then reaches onMoveFinish, which shows backAddress.
        if (resultCode == Activity.RESULT_OK & data != null) {
            LatLonPoint point = data.getParcelableExtra("point");
            backAddress = data.getStringExtra("backAddress");
            if (point != null && backAddress != null) {
                mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(point.getLatitude(),
                        point.getLongitude()), 15f));
            }
        }
        if (requestCode == TO_SELECT_CITY) {    // 城市筛选
            // An empty or missing selectcity falls back to the fixed default label.
            if (resultCode == Activity.RESULT_OK && data != null)
                mTvChooseCity.setText(TextUtils.isEmpty(data.getStringExtra("selectcity")) ? "北京市" : data
                        .getStringExtra("selectcity"));
        }
    }

    @Override
    public void getListData(OddJobListBean oddJobListBean) {
        if (oddJobListBean != null) {
            // Only entries with both id and is_agent become markers and cards, so card positions
            // match marker positions. A null result leaves the old markers and cards in place.
            List<OddJobListBean.ListBean> mOddMarketEnties = new ArrayList<>();
            // Filters once here so that the markers and the cards below both come from one list in
            // one order.
            for (OddJobListBean.ListBean bean : oddJobListBean.getList()) {
                if (bean.getId() != null && bean.getIs_agent() != null)
                    mOddMarketEnties.add(bean);
            }
            mMapView.setOddmarketAddMarkers(mOddMarketEnties);
            mCardFragments.clear();
            for (int i = 0; i < mOddMarketEnties.size(); i++) {
                if (mOddMarketEnties.get(i).getId() == null || mOddMarketEnties.get(i).getIs_agent() == null)
                    continue;
                IncOddMArketCardFragment cardFragment = new IncOddMArketCardFragment();
                // Each card gets the share flag plus the entry's is_agent and id, and shows that
                // entry.
                cardFragment.setFromShare(isFromShare);
                cardFragment.setHomeMapDataId(mOddMarketEnties.get(i).getIs_agent(), mOddMarketEnties.get(i)
                        .getId());
                mCardFragments.add(cardFragment);
            }
            // Tells the pager the card list was replaced, so it rebuilds its pages.
            mCardAdapter.notifyDataSetChanged();
        }
    }

    private String mDataListCode;
    private String mDataCode;

    @Override
    public void getFiltrateClassifyListResult(List<ClassifyBaseBean> classifyBaseBeans) {
        // A null or empty category list opens no popup, and because windowType stays null, the
        // next tap on the tab fetches again.
        if (classifyBaseBeans != null && classifyBaseBeans.size() > 0)
            onOddjobType(classifyBaseBeans);
    }
}
