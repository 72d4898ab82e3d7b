/*
 * Shows workers near a map point as markers and swipeable cards for a hirer, on a map view
 * borrowed from the host HomeActivity. onCreateView runs initView, which binds views, the card
 * pager and the listeners, and then initData, which creates the NearEmployeeViewModel and places
 * the center pin. Every path that picks a location (cached city, app location, a fresh fix, a
 * camera move, a tab or type change) goes through loadMapData. loadMapData writes the point into
 * the shared oddJobListParamsBean and asks for a page of workers. getNearEmployeeListResult then
 * rebuilds the markers and the card fragments from the same list, so marker index and card index
 * stay aligned. onMoveFinish reverse-geocodes each settled camera center into the cached city,
 * which onResume and sortForField read back.
 */
package com.lanvovia.appdlg.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.common.map.MapManager;
import com.common.overlay.AMapUtil;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.SearchNearEmployeeActivity;
import com.lanvovia.appdlg.home.activity.SelectCityNewActivity;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.home.view.HomePromptCardView;
import com.lanvovia.appdlg.home.view.HomeTypeView;
import com.lanvovia.appdlg.oddjob.activity.ReleaseOrEditActivity;
import com.lanvovia.appdlg.oddjob.activity.SerachNearPointActivity;
import com.lanvovia.appdlg.user.activity.IdentificationActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.DlgMapView;
import com.lanvovia.appdlg.view.ListEmployeeChoose;
import com.lanvovia.appdlg.view.pop.EmployeeFiltratePopWindow;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.data.home.model.NearEmployeeBean;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.model.OddJobListParamsBean;
import com.lanvovia.data.model.SelectCityMapLocation;
import com.lanvovia.viewmodel.home.NearEmployeeViewModel;
import com.lanvovia.viewmodel.home.presenter.DictionaryPresenter;
import com.lanvovia.viewmodel.home.presenter.HirerDoingPresenter;
import com.lanvovia.viewmodel.home.presenter.NearEmployeePresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.user.UpdateUserLocationPyViewModel;
import com.lanvovia.viewmodel.user.presenter.AddUserLoginPresenter;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Besides the click, tab and pager callbacks, the presenter interfaces are how the view models
 * created here deliver their results back: dictionary tabs, nearby workers, ongoing-order state
 * and the login-location upload.
 */
public class HirerMapFragment extends BaseFragment implements View.OnClickListener, TabLayout.OnTabSelectedListener, DictionaryPresenter, NearEmployeePresenter, DlgMapView.OnCameraChangeFinish, ViewPager.OnPageChangeListener,HirerDoingPresenter ,AddUserLoginPresenter {
    /**
     * Request code passed when the city label opens the city picker; onActivityResult does not
     * check request codes.
     */
    private static final int TO_SELECT_CITY = 1;
    public final int FROM_SERVICE = 0;
    public final int FROM_EMPLOYEE = 1;
    private TabLayout mTabLayout;
    private ImageView mButtonList;
    private ImageView mImageViewTask;
    private LinearLayout mLinearLayoutTask;
    private ImageView mIvList, ivKeFu, ivMyLocation;
    private TextView mTvChooseCity;
    /**
     * Assigned only when the host activity is a HomeActivity, so the map and its markers are
     * shared with that activity; initListener and later calls dereference it without a null check.
     */
    private DlgMapView mMapView;
    private HomeActivity mHomeActivity;
    private NearEmployeeViewModel mNearEmployeeViewModel;
    private HirerListFragment mHirerListFragment;
    private FragmentManager mManager;
    /**
     * Set through setFromDesk before the view is created. It makes initData place the pin at once,
     * makes onMoveFinish reload on every settle, and makes doingOrder ignore an ongoing order.
     */
    private boolean isFromDesk;
    /**
     * Filled by getDictionary; the index of each entry matches its tab position, which
     * onTabSelected relies on.
     */
    private List<DictionaryBean> mDictionaryBean; // 底部title
    /**
     * mDataCode is the code of the selected tab; mDataListCode remembers the last code chosen
     * while the list fragment was showing.
     */
    private String mDataListCode, mDataCode;
    private SelectCityMapLocation cityMapLocation;
    private ImageView iv_order_search;
    private ListEmployeeChoose list_employee_choose;
    /**
     * Center pin that loadMapData animates; initData creates it once, either at once or after a
     * delay.
     */
    private Marker mPinMarker;
    private HomeTypeView mHomeType;
    /**
     * Code from the home type view, sent as the cost accounting type on map reloads; null until
     * the user picks one, which sends no type.
     */
    private String mDemandType;

    private HomePromptCardView mPromptCardView;
    private ViewPager mHomeHirerPager;
    private EmployeeCardAdapter mCardAdapter;
    /**
     * Backing list for mCardAdapter; it is cleared and refilled on each result so position i holds
     * the card for marker i.
     */
    private List<Fragment> mCardFragments = new ArrayList<>();
    /**
     * True while the card pager is shown. onMoveFinish skips address and reload work in that
     * state, and onTabSelected hides the cards first.
     */
    private boolean cardVisible;
    /**
     * Marks that the pager moved because a marker was tapped; onPageSelected reads it and resets
     * it.
     */
    private boolean isClick;
    private LinearLayout llBtn;

    private UpdateUserLocationPyViewModel mUpdateUserLocationViewModel;

    /**
     * Address text returned by the point search screen; the next onMoveFinish shows it instead of
     * reverse-geocoding, then clears it.
     */
    private String backAddress;

    private EmployeeFiltratePopWindow employeeFiltratePopWindow;
    /**
     * True while the list fragment is attached, so tab selections go to it instead of reloading
     * the map.
     */
    private boolean isEnterList;

    /**
     * Created with the fragment, so posted runnables run on the looper of the thread that
     * constructed it.
     */
    private Handler mHandler = new Handler();
    private LinearLayout ll_title;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hirerhome, null);
        // initView must run before initData, because initData uses mMapView, mPromptCardView and
        // the pager that initView binds.
        initView(view);
        initData();
        return view;

    }

    /**
     * Only takes effect if called before onCreateView, since initData reads the flag once.
     */
    public void setFromDesk(boolean fromDesk) {
        isFromDesk = fromDesk;
    }

    private void initData() {
        mNearEmployeeViewModel = new NearEmployeeViewModel(mContext, this, this);
        mMapView.setOnCameraChangeFinish(this);
        // The map view belongs to the activity, so markers left by an earlier screen are removed
        // before this fragment adds its own.
        mMapView.clearAllMarkers();
        // From the desk, the pin and the user's marker go down at once; the delayed block below
        // then sees a non-null pin and skips adding them again.
        if (isFromDesk) {
            mPinMarker = mMapView.addPin();
            mMapView.addMyMarker(mMapView.getMyLng());
        }

        // After 500 ms the pin and user marker are added if still missing. lastLatLng is seeded
        // with the user's position so onMoveFinish's distance check has a baseline, and the center
        // is reverse-geocoded into the card's address text.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPinMarker == null) {
                    mPinMarker = mMapView.addPin();
                    lastLatLng = mMapView.getMyLng();
                    mMapView.addMyMarker(mMapView.getMyLng());
                }
                mMapView.regeocodeSearched(AMapUtil.convertToLatLonPoint(mMapView.getCenterLatLng()), mPromptCardView.getTvAddress());
            }
        }, 500);

        mHomeHirerPager.addOnPageChangeListener(this);
    }

    /**
     * Runs on every resume. The cached city selection, written by regeocodeSearched after each
     * camera settle, takes precedence over the app-wide location.
     */
    @Override
    public void onResume() {
        super.onResume();
        mLinearLayoutTask.setVisibility(View.GONE);
        // Always hides the ongoing-task bar on resume; doingOrder hides it again when there is no
        // order.
        cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
        if (cityMapLocation != null) {
            // An empty city name falls back to a fixed default label, here and at every other
            // place the city label is set.
            mTvChooseCity.setText(TextUtils.isEmpty(cityMapLocation.getCity()) ? "北京市" : cityMapLocation.getCity());
            LatLng oldLatLng = mMapView.getCenterLatLng();
            // Exact double comparison. Because regeocodeSearched caches the settled center itself,
            // coming back without a move finds equal coordinates and skips the reload; a city
            // picked elsewhere differs and triggers a move plus reload.
            if (oldLatLng.longitude != cityMapLocation.getLongitude() || oldLatLng.latitude != cityMapLocation.getLatitude()) {
                LatLng latLng = new LatLng(cityMapLocation.getLatitude(), cityMapLocation.getLongitude());
                mMapView.moveToLocation(latLng);
                loadMapData(latLng,mDemandType);
            }
        } else {
            // With no cached selection (initMap removes it), the map always moves to the app
            // location and reloads, whether or not it was already there.
            MyMapLocation mapLocation = MApp.getInstance().getMapLocation();
            if (mapLocation != null) {
                mTvChooseCity.setText(TextUtils.isEmpty(mapLocation.getCity()) ? "北京市" : mapLocation.getCity());
                mMapView.moveToLocation(new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude()));
                loadMapData(mMapView.getCenterLatLng(),mDemandType);
            }
        }
    }

    /**
     * Leaves mHomeType in whatever state it had; only visibilityCardView hides it, and nothing
     * here shows it again.
     */
    private void goneCardView() {
        mHomeHirerPager.setVisibility(View.GONE);
        llBtn.setVisibility(View.VISIBLE);
        mPromptCardView.setVisibility(View.VISIBLE);
        cardVisible = false;
    }

    private void visibilityCardView() {
        mHomeHirerPager.setVisibility(View.VISIBLE);
        llBtn.setVisibility(View.GONE);
        mPromptCardView.setVisibility(View.GONE);
        mHomeType.setVisibility(View.GONE);
        cardVisible = true;
    }

    /**
     * Animates the pin at once. After 10 ms it calls onDestroy on the view model before asking for
     * page 0 with size 100. The x coordinate is longitude and y is latitude. A code such as "2"
     * becomes 2; an empty or null code becomes null; a non-numeric code throws
     * NumberFormatException. Filter fields left in the shared bean by sortForFiltrate are sent
     * again.
     */
    private void loadMapData(final LatLng latLng, final String code) {
        mMapView.jumpPin(mPinMarker, latLng);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mNearEmployeeViewModel != null) {
                    mNearEmployeeViewModel.onDestroy();
                    oddJobListParamsBean.setX_coordinate(latLng.longitude);
                    oddJobListParamsBean.setY_coordinate(latLng.latitude);
                    oddJobListParamsBean.setCost_accounting_type(TextUtils.isEmpty(code) ? null : Integer.valueOf(code));
                    mNearEmployeeViewModel.getNearEmployeeList(0, 100, oddJobListParamsBean);
                }
            }
        }, 10);

    }

    public void initView(View view) {
        ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        // The title widgets are looked up inside ll_title, not in the whole fragment view.
        mTvChooseCity = (TextView) ll_title.findViewById(R.id.tv_choose_city);
        mIvList = (ImageView) ll_title.findViewById(R.id.iv_list);
        iv_order_search = (ImageView) ll_title.findViewById(R.id.iv_order_search);
        View scanCode = ll_title.findViewById(R.id.iv_scan_qr_code);
        scanCode.setVisibility(View.GONE);
        // Parses an ARGB color whose alpha is zero, so the search icon's background is fully
        // transparent.
        iv_order_search.setBackgroundColor(Color.parseColor("#00000000"));
        mTabLayout = (TabLayout) view.findViewById(R.id.tablayout_hirerhome);
        mButtonList = (ImageView) view.findViewById(R.id.btn_list);
        mLinearLayoutTask = (LinearLayout) view.findViewById(R.id.layout_task);
        mImageViewTask = (ImageView) view.findViewById(R.id.image_task);
        ivKeFu = (ImageView) view.findViewById(R.id.iv_kefu);
        ivMyLocation = (ImageView) view.findViewById(R.id.iv_my_location);
        mHomeType = (HomeTypeView) view.findViewById(R.id.home_type);
        mPromptCardView = (HomePromptCardView) view.findViewById(R.id.home_tv_card);
        mHomeHirerPager = (ViewPager) view.findViewById(R.id.home_hirer_pager);
        llBtn = (LinearLayout) view.findViewById(R.id.layout_btn);
        // Only a HomeActivity host supplies the map; with any other host mMapView stays null and
        // initListener below fails on it.
        if (mActivity instanceof HomeActivity) {
            mHomeActivity = (HomeActivity) mActivity;
            mMapView = mHomeActivity.getMapView();
        }
        mManager = getChildFragmentManager();
        mCardAdapter = new EmployeeCardAdapter(getChildFragmentManager(), mCardFragments);
        mHomeHirerPager.setAdapter(mCardAdapter);
        initListener();
        // The cached role string is parsed as an int; a missing value means 0, and a non-numeric
        // value throws.
        String sIsEmployee = mACache.getAsString("user_role");
        int isEmployee = 0;
        if (!TextUtils.isEmpty(sIsEmployee)) {
            isEmployee = Integer.parseInt(sIsEmployee);
        }

        if (isEmployee == UserRole.employee.getRole()) {
            mPromptCardView.getBtnReleaseJobs().setText("你想找什么样的零工");
        } else {
            mPromptCardView.getBtnReleaseJobs().setText("你想找什么样的雇员");
        }
        list_employee_choose = (ListEmployeeChoose) view.findViewById(R.id.list_employee_choose);
        // Positions 0, 1 and 2 fall through to sortForField with the same position; position 3
        // opens the filter popup. The checked flag is not used.
        list_employee_choose.setOnCheckedChangeListener(new ListEmployeeChoose.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, boolean checked) {
                switch (position) {
                    case 0:

                    case 1:

                    case 2:
                        sortForField(position);
                        break;
                    case 3:
                        sortForFiltrate();
                        break;
                }
            }
        });

    }

    private void initListener() {
        mTvChooseCity.setOnClickListener(this);
        iv_order_search.setOnClickListener(this);
        mIvList.setOnClickListener(this);
        mButtonList.setOnClickListener(this);
        ivKeFu.setOnClickListener(this);
        ivMyLocation.setOnClickListener(this);
        mLinearLayoutTask.setOnClickListener(this);
        mImageViewTask.setOnClickListener(this);
        mPromptCardView.setTvAddressClick(this);
        mPromptCardView.setBtnReleaseJobsClick(this);
        mTabLayout.setOnTabSelectedListener(this);

        // The chosen code is stored so that later reloads (tab change, camera settle, resume) keep
        // the same cost type.
        mHomeType.setHomeTypeClick(new HomeTypeView.onHomeTypeClick() {
            @Override
            public void onClick(String code) {

                mDemandType = code;
                if (mMapView != null){
                    HirerMapFragment.this.loadMapData(mMapView.getCenterLatLng(),code);
                }
            }
        });

        // The tapped marker's position selects the card at the same index; this matches because
        // getNearEmployeeListResult builds markers and cards from one list in one order.
        mMapView.setClickMarkerItem(0, false, new DlgMapView.ClickMarker() {
            @Override
            public void clickMa(int position) {
                mHomeHirerPager.setCurrentItem(position,false);
                visibilityCardView();
                isClick = true;
            }
        });


        // Tapping empty map hides the cards and shrinks the enlarged marker.
        mMapView.setMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                goneCardView();
                mMapView.setSmallLastMarker(false);
            }
        });
    }

    private void callPhone(final String num) {
        // Asks for CALL_PHONE at run time. ACTION_CALL dials without a confirm screen, so it
        // starts only when the permission is granted; otherwise a toast asks the user to enable
        // it.
        new RxPermissions(mActivity).request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + num));
                    startActivity(intent);
                } else {
                    Toast.makeText(mContext, "请开启打电话权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_list:
                // The list fragment is created once and kept until removeListFragment; it receives
                // the current tab code only when created here, and onTabSelected forwards later
                // codes.
                if (mHirerListFragment == null) {
                    mHirerListFragment = new HirerListFragment();
                    mHirerListFragment.changeTab(mDataCode);
                }


                isEnterList = true;
                // Uses the child fragment manager, so the list lives inside this fragment's
                // layout_fragment container.
                mManager.beginTransaction().replace(R.id.layout_fragment, mHirerListFragment).commit();


                break;
            case R.id.iv_kefu:
                callPhone("4000000000");
                break;
            case R.id.iv_my_location:
                // Requests a fresh location fix rather than reusing the cached one.
                initMap();
                break;
            case R.id.layout_task:
            case R.id.image_task:
                // Only a HireFragment parent can open the hire desk; with any other parent the tap
                // does nothing.
                if (getParentFragment() instanceof HireFragment) {
                    ((HireFragment) getParentFragment()).checkHireDesk(true);
                }
                break;
            case R.id.tv_address:
                // Sends the shown address and the app city to the point search. That screen's
                // result comes back through onActivityResult as a point plus backAddress.
                String location = mPromptCardView.getTvAddress().getText().toString();
                String city = MApp.getInstance().getCity();
                ActivityNavigator.navigator().navigateTo(SerachNearPointActivity.class, new Intent().putExtra("location", location).putExtra("city", city), 0);
                break;
            case R.id.btn_release_jobs:
                // Runs only after login succeeds, then branches on the cached verify_state. "2"
                // opens job release and returns; "0" shows a prompt leading to verification; "1"
                // shows a pending toast; "3" goes straight to verification. Any other value does
                // nothing, and the distinct string values mean at most one branch runs.
                startLogInForResult(new LogInRepository() {
                    @Override
                    public void logInSuccess() {
                        // 登录完成之后的回调
                        if ("2".equals(mACache.getAsString("verify_state"))) {
                            ActivityNavigator.navigator().navigateTo(ReleaseOrEditActivity.class);
                            return;
                        }
                        if ("0".equals(mACache.getAsString("verify_state"))) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE)
                                    .setContentText("请先认证")
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            String sIsAgent = mACache.getAsString("user_role");
                                            int isAgent = 0;
                                            if (!TextUtils.isEmpty(sIsAgent)) {
                                                isAgent = Integer.parseInt(sIsAgent);
                                            }
                                            // Agents and enterprises verify a business license;
                                            // every other role, including a missing role parsed as
                                            // 0, goes to identity verification.
                                            if (isAgent == UserRole.agent.getRole() || isAgent == UserRole.enterprise.getRole()) {
                                                Intent intent = new Intent(mContext, LicenseVerificationActivity.class);
                                                ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class, intent);
                                            } else {
                                                ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                                            }
                                            sDialog.dismiss();
                                        }
                                    })
                                    .setTitleText("提示:").show();

                        }
                        if ("1".equals(mACache.getAsString("verify_state"))) {
                            ToastUtils.showShort(mContext, "身份认证中,请稍候");
                        }
                        if ("3".equals(mACache.getAsString("verify_state"))) {
                            String sIsAgent = mACache.getAsString("user_role");
                            int isAgent = 0;
                            if (!TextUtils.isEmpty(sIsAgent)) {
                                isAgent = Integer.parseInt(sIsAgent);
                            }
                            if (isAgent == UserRole.agent.getRole() || isAgent == UserRole.enterprise.getRole()) {
                                Intent intent = new Intent(mContext, LicenseVerificationActivity.class);
                                ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class, intent);
                            } else {
                                ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                            }
                        }
                    }
                });
                break;
            case R.id.tv_choose_city:
                // onResume re-reads the cached city on each resume, so it picks up any change in
                // the cache after this screen returns.
                ActivityNavigator.navigator().navigateTo(SelectCityNewActivity.class, TO_SELECT_CITY);
                break;
            // Both parent types offer a list mode; with any other parent the tap is ignored.
            case R.id.iv_list:
                //切换到列表页
                if (getParentFragment() instanceof HireFragment) {
                    ((HireFragment) getParentFragment()).toHireList();
                }else if (getParentFragment() instanceof OddMarketHireFragment){
                    ((OddMarketHireFragment) getParentFragment()).toHireList();
                }
                break;
            case R.id.iv_order_search:
                // Opens the worker search with a "page" extra of 1.
                Intent intent = new Intent(getActivity(), SearchNearEmployeeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("page", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    private void initMap() {
        // One-shot fix: location stops on the first callback, even a failed one. A non-zero error
        // code returns before anything is stored or moved.
        MapManager.startLocation(mActivity, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LogUtils.i("雇主页定位onLocationChanged==" + aMapLocation.toString());
                MapManager.stopLocation();
                if (aMapLocation.getErrorCode() != 0) {
                    return;
                }
                MyMapLocation myMapLocation = new MyMapLocation();
                myMapLocation.setAdCode(aMapLocation.getAdCode());
                myMapLocation.setLatitude(aMapLocation.getLatitude());
                myMapLocation.setLongitude(aMapLocation.getLongitude());
                myMapLocation.setProvince(aMapLocation.getProvince());
                myMapLocation.setCity(aMapLocation.getCity());
                myMapLocation.setDistrict(aMapLocation.getDistrict());
                myMapLocation.setCityCode(aMapLocation.getCityCode());
                myMapLocation.setAdCode(aMapLocation.getAdCode());
                myMapLocation.setAddress(aMapLocation.getAddress());
                myMapLocation.setCountry(aMapLocation.getCountry());
                myMapLocation.setRoad(aMapLocation.getRoad());
                myMapLocation.setPoiName(aMapLocation.getPoiName());
                myMapLocation.setStreet(aMapLocation.getStreet());
                // Stores the fix app-wide and removes the cached city selection, so the next
                // onResume falls back to this location instead of the old selection.
                MApp.getInstance().setMapLocation(myMapLocation);
                mACache .remove("select_city_map_location");
                mACache.put("map_location_latlng",myMapLocation);
                // Points the map's "my location" at the new fix before centering on it.
                mMapView.setMyLng(MApp.getInstance().getMyLatLng());
                mMapView.toMyLocation();
                mTvChooseCity.setText(TextUtils.isEmpty(myMapLocation.getCity()) ? "北京市" : myMapLocation.getCity());
                // The location is uploaded only for a logged-in user; the map reloads either way.
                if (isLogIn()) {
                    addUserLogin();
                }
                loadMapData(mMapView.getCenterLatLng(),mDemandType);
            }
        });
    }

    /**
     * Does nothing without an app-wide position. The view model is created on first use and
     * reused. Employee and hirer roles are sent as "0"; every other role, including a missing one,
     * is sent as "1".
     */
    private void addUserLogin() {
        if (MApp.getInstance().getMyLatLng() != null) {
            if (mUpdateUserLocationViewModel == null) {
                mUpdateUserLocationViewModel = new UpdateUserLocationPyViewModel(mActivity, this, this);
            }
            String sIsEmployee = mACache.getAsString("user_role");
            int isEmployee = 0;
            if (!TextUtils.isEmpty(sIsEmployee)) {
                isEmployee = Integer.parseInt(sIsEmployee);
            }
            String role;
            if (isEmployee == UserRole.employee.getRole() || isEmployee == UserRole.hirer.getRole()) {
                role = "0";
            } else {
                role = "1";
            }
            mUpdateUserLocationViewModel.updateUserLocation(MApp.getInstance().getMyLatLng().latitude, MApp.getInstance().getMyLatLng().longitude, mACache.getAsString("my_user_id"), role);
        }
    }

    /**
     * Detaches the list and returns tab handling to the map. The map reloads only if a tab code
     * was chosen in the list and differs from mDemandType; for example list code "3" with demand
     * type "1" reloads, while an unset list code does not. The reload still sends mDemandType.
     */
    public void removeListFragment() {
        if (mHirerListFragment != null) {
            mManager.beginTransaction().remove(mHirerListFragment).commit();
            mHirerListFragment = null;
            isEnterList = false;
            if (!TextUtils.isEmpty(mDataListCode) && !TextUtils.equals(mDataListCode, mDemandType)) {
                loadMapData(mMapView.getCenterLatLng(), mDemandType);
            }
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Assumes mDictionaryBean holds an entry for every tab; getDictionary is the only code
        // shown that adds tabs.
        mDataCode = mDictionaryBean.get(tab.getPosition()).getDataCode();
        if (isEnterList) {
            mDataListCode = mDataCode;
            mHirerListFragment.changeTab(mDataCode);
        } else {
            // Before the pin exists, map-mode tab changes only record the code. Afterwards, open
            // cards are hidden and the map reloads at its center using mDemandType, not the tab's
            // code.
            if (mPinMarker != null) {
                if (cardVisible) {
                    goneCardView();
                }
                HirerMapFragment.this.loadMapData(mMapView.getCenterLatLng(), mDemandType);
            }
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Center of the last reload triggered by onMoveFinish, used as the baseline for its distance
     * check.
     */
    private LatLng lastLatLng;

    @Override
    public void onMoveFinish(CameraPosition cameraPosition) {
        LatLng centerLatLng = cameraPosition.target;
        //更新城市
        regeocodeSearched(new LatLonPoint(centerLatLng.latitude, centerLatLng.longitude));

        // With cards open, a pan neither updates the address nor reloads markers.
        if (cardVisible == false) {
            // backAddress is shown once, for the move that onActivityResult started, then cleared
            // so later moves reverse-geocode again.
            if (TextUtils.isEmpty(backAddress)) {
                mMapView.regeocodeSearched(AMapUtil.convertToLatLonPoint(centerLatLng), mPromptCardView.getTvAddress());
            } else {
                mPromptCardView.getTvAddress().setText(backAddress);
                backAddress = null;
            }
            // 重新渲染雇员marker
            float distance = 0;
            // For example, with the last point at (39.90, 116.40) and the new center at (39.93,
            // 116.40), the distance is about 3.3 km, so the map reloads.
            if (lastLatLng != null)
                distance = AMapUtils.calculateLineDistance(lastLatLng, centerLatLng);
            // Reload only on the first settle, after the center moves more than 3000 metres from
            // the last loaded point, or always when opened from the desk; small pans keep the
            // current markers. This path passes the selected mDemandType as the cost type.
            if (lastLatLng == null || distance > 3000 || isFromDesk) {
                loadMapData(centerLatLng, mDemandType);
                lastLatLng = centerLatLng;
            }
        }
    }

    /**
     * Builds a new search per call and queries within 200 m using the GPS coordinate type. On
     * success it caches the queried point's own coordinates with the result's region names under
     * the key that onResume and sortForField read, and updates the city label. A failure code or a
     * null result leaves the cache and label unchanged.
     */
    public void regeocodeSearched(final LatLonPoint centerPoint) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
        // 逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
        LatLonPoint latLonPoint = centerPoint;
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.GPS);
        geocodeSearch.getFromLocationAsyn(query);
        // 设置逆地理编码查询监听者
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getRegeocodeAddress() != null) {

                        SelectCityMapLocation cityMapLocation = new SelectCityMapLocation();
                        cityMapLocation.setAdCode(result.getRegeocodeAddress().getAdCode());
                        cityMapLocation.setCity(result.getRegeocodeAddress().getCity());
                        cityMapLocation.setDistrict(result.getRegeocodeAddress().getDistrict());
                        cityMapLocation.setLatitude(centerPoint.getLatitude());
                        cityMapLocation.setLongitude(centerPoint.getLongitude());
                        cityMapLocation.setProvince(result.getRegeocodeAddress().getProvince());
                        cityMapLocation.setTownship(result.getRegeocodeAddress().getTownship());
                        mACache.put("select_city_map_location", cityMapLocation);
                        mTvChooseCity.setText(TextUtils.isEmpty(result.getRegeocodeAddress().getCity()) ? "北京市" : result.getRegeocodeAddress().getCity());

                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mNearEmployeeViewModel is assumed to exist because initData, run from onCreateView,
        // creates it; the location view model exists only if a location upload happened.
        mNearEmployeeViewModel.onDestroyView();
        if (mUpdateUserLocationViewModel != null) {
            mUpdateUserLocationViewModel.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mNearEmployeeViewModel.onDestroy();
        if (mUpdateUserLocationViewModel != null) {
            mUpdateUserLocationViewModel.onDestroy();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A swipe enlarges the matching marker. After a marker tap the marker is left as it is,
        // and the flag is cleared for the next change.
        if (!isClick){
            mMapView.setBigMarker(false, position);
        }
        isClick = false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void getDictionary(List<DictionaryBean> dictionaryBeen) {
        // A null or empty list leaves tabs and state unchanged. Each call appends tabs without
        // removing existing ones. mDictionaryBean is assigned before the loop because adding the
        // first tab to an empty TabLayout selects it and calls onTabSelected, which indexes this
        // list.
        if (dictionaryBeen != null && dictionaryBeen.size() > 0) {
            mDictionaryBean = dictionaryBeen;
            for (int i = 0; i < dictionaryBeen.size(); i++) {
                TabLayout.Tab tabAt = mTabLayout.newTab().setText(dictionaryBeen.get(i).getDataName());
                mTabLayout.addTab(tabAt);
            }
            mDataCode = dictionaryBeen.get(0).getDataCode();
        }
    }

    @Override
    public void doingOrder(boolean  hasDoing) {
        // With no ongoing order the map reloads and the task bar stays hidden. With one, the desk
        // flow keeps its state; otherwise the pending request is stopped and a HireFragment parent
        // is asked to show the hire desk.
        if (!hasDoing) {
            mNearEmployeeViewModel.onDestroy();
            loadMapData(mMapView.getCenterLatLng(), mDemandType);
            mLinearLayoutTask.setVisibility(View.GONE);
        } else {
            if (isFromDesk) {
                return;
            }
            mNearEmployeeViewModel.onDestroy();

            if (getParentFragment() instanceof HireFragment) {
                ((HireFragment) getParentFragment()).checkHireDesk(hasDoing);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result with data is handled, whatever its request code. backAddress is kept even
        // when no point came back, and it is then used by the next camera settle.
        if (data != null & resultCode == Activity.RESULT_OK) {
            LatLonPoint point = data.getParcelableExtra("point");
            backAddress = data.getStringExtra("backAddress");
            // The map moves only when both values came back; the move's onMoveFinish then shows
            // backAddress.
            if (point != null && backAddress != null) {
                mMapView.moveToLocation(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
    }

    @Override
    public void addUserLogin(String msg) {
        LogUtils.e("新增登录信息成功：" + msg);
    }

    @Override
    public void getNearEmployeeListResult(NearEmployeeBean nearEmployeeBeen) {
        // Markers and cards come from the same list in the same order, so n workers give n markers
        // and n cards. A null result leaves the current markers and cards in place.
        if(nearEmployeeBeen != null) {
            mMapView.setHirerAddMarkers(nearEmployeeBeen.getList());
            mCardFragments.clear();
            for (int i = 0; i < nearEmployeeBeen.getList().size(); i++) {
                HirerCardFragment fragment = new HirerCardFragment();
                fragment.setHomeMapDataId(nearEmployeeBeen.getList().get(i).getUserid());
                mCardFragments.add(fragment);
            }
            mCardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @param itemPosition 从0开始
     */
    private void sortForField(int itemPosition) {
        cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
        OddJobListParamsBean oddJobListParamsBean = new OddJobListParamsBean();
        if (itemPosition == 0) {
            oddJobListParamsBean.setSort_field("");
            oddJobListParamsBean.setSort_order("");
        } else if (itemPosition == 1) {
            oddJobListParamsBean.setSort_field("trading_count");
            oddJobListParamsBean.setSort_order("desc");
        } else if (itemPosition == 2) {
            oddJobListParamsBean.setSort_field("credit_count");
            oddJobListParamsBean.setSort_order("desc");
        }
        // The cached city point is used without moving the map; the app-location branch moves the
        // map and reads its center back.
        if (cityMapLocation != null) {
            double longitude = cityMapLocation.getLongitude();
            double latitude = cityMapLocation.getLatitude();
            oddJobListParamsBean.setX_coordinate(longitude);
            oddJobListParamsBean.setY_coordinate(latitude);
            mNearEmployeeViewModel.getNearEmployeeList(0, 100, oddJobListParamsBean);
        } else {
            MyMapLocation mapLocation = MApp.getInstance().getMapLocation();
            if (mapLocation != null) {
                mMapView.moveToLocation(new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude()));
                oddJobListParamsBean.setX_coordinate(mMapView.getCenterLatLng().longitude);
                oddJobListParamsBean.setY_coordinate(mMapView.getCenterLatLng().latitude);
                mNearEmployeeViewModel.getNearEmployeeList(0, 100, oddJobListParamsBean);
            }
        }

    }


    /**
     * 筛选
     */
    private void sortForFiltrate() {
        WindowManager windowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        int[] xy = new int[2];
        list_employee_choose.getLocationInWindow(xy);
        // Space from the bottom of the choose bar to the bottom of the screen; for example screen
        // height 1920, bar top 300 and bar height 120 give 1500. It is computed on every call but
        // used only when the popup is first built, so later opens keep the first height.
        int height = size.y - xy[1] - list_employee_choose.getMeasuredHeight();

        if (employeeFiltratePopWindow == null) {
            employeeFiltratePopWindow = new EmployeeFiltratePopWindow(mContext, height, new EmployeeFiltratePopWindow.PopClickListener() {
                @Override
                public void complte(Integer sex, Integer ageMin, Integer ageMax, Integer heightMin, Integer heightMax, List<Integer> characters) {
                    if (mNearEmployeeViewModel != null) {
                        mNearEmployeeViewModel.onDestroy();
                        oddJobListParamsBean.setSex(sex);
                        oddJobListParamsBean.setAge_min(ageMin);
                        oddJobListParamsBean.setAge_max(ageMax);
                        oddJobListParamsBean.setHeight_min(heightMin);
                        oddJobListParamsBean.setHeight_max(heightMax);
                        oddJobListParamsBean.setCharacters(characters);
                        mNearEmployeeViewModel.getNearEmployeeList(0, 10, oddJobListParamsBean);
                        if (employeeFiltratePopWindow != null && employeeFiltratePopWindow.isShowing()) {
                            employeeFiltratePopWindow.dismiss();
                        }
                    }
                }

                @Override
                public void revert() {
                    if (mNearEmployeeViewModel != null) {
                        mNearEmployeeViewModel.onDestroy();
                        oddJobListParamsBean.setSex(null);
                        oddJobListParamsBean.setAge_min(null);
                        oddJobListParamsBean.setAge_max(null);
                        oddJobListParamsBean.setHeight_min(null);
                        oddJobListParamsBean.setHeight_max(null);
                        oddJobListParamsBean.setCharacters(null);
                        mNearEmployeeViewModel.getNearEmployeeList(0, 10, oddJobListParamsBean);
                        if (employeeFiltratePopWindow != null && employeeFiltratePopWindow.isShowing()) {
                            employeeFiltratePopWindow.dismiss();
                        }
                    }
                }
            });
            // Whichever way the popup closes, the fourth choose button's image is reset.
            employeeFiltratePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    list_employee_choose.setRb04Img(true);
                }
            });
        }
        // The popup is reused across opens and is anchored at the bottom of the window containing
        // the choose bar.
        employeeFiltratePopWindow.showAtLocation(list_employee_choose, Gravity.BOTTOM, 0, 0);


    }

    /**
     * Shared request state. loadMapData sets the coordinates and cost type, and the filter
     * callbacks set the worker filters, so each request sends whatever the others left;
     * sortForField uses its own bean instead.
     */
    OddJobListParamsBean oddJobListParamsBean = new OddJobListParamsBean();
}
