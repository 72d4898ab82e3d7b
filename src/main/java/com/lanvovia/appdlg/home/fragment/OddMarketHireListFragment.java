/*
 * Hirer list screen with a header row and a ViewPager. The header holds a search bar, a message
 * icon, a map icon and a QR-scan icon. bindViews finds the views, registers this fragment as their
 * click listener, and fills the pager through initViewPage. onClick routes each tap: messages
 * after login, the map through the parent OddMarketHireFragment, scanning after a runtime
 * permission request, and search to another activity. On resume, the pager pages are resumed and
 * the selected-city location is reloaded from mACache.
 */
package com.lanvovia.appdlg.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.common.sys.ActivityNavigator;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.MessageActivity;
import com.lanvovia.appdlg.home.activity.QrCodeScanningActivity;
import com.lanvovia.appdlg.home.activity.SearchNearEmployeeActivity;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.view.DlgMapView;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.model.SelectCityMapLocation;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class OddMarketHireListFragment extends BaseFragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private ViewPager mViewPager;
    private List<Fragment> mFragments;
    private NearEmployeeFragment nearEmployeeFragment;
    private NearServiceFragment nearServiceFragment;
    private LinearLayout ll_search;
    private ImageView iv_oddmarket_message;
    private ImageView mIvMap;
    private static final int TO_SELECT_CITY = 0x01;
    private ImageView iv_scan_qr_code;
    private DlgMapView mMapView;
    private MyMapLocation mapLocation;
    private SelectCityMapLocation cityMapLocation;

    public OddMarketHireListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oddmarket_hire_list, null);
        bindViews(view);
        return view;
    }

    /**
     * 找到所有控件
     */
    private void bindViews(View view) {
        // mMapView is only taken from a HomeActivity host.
        if (mActivity instanceof HomeActivity) {
            mMapView = ((HomeActivity) mActivity).getMapView();
        }
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        iv_oddmarket_message = (ImageView) view.findViewById(R.id.iv_oddmarket_message);
        mIvMap = (ImageView) view.findViewById(R.id.iv_map);
        iv_scan_qr_code = (ImageView) view.findViewById(R.id.iv_scan_qr_code);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        iv_oddmarket_message.setOnClickListener(this);
        mIvMap.setOnClickListener(this);
        iv_scan_qr_code.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        // The pager is built after the views are bound, because initViewPage needs mViewPager.
        initViewPage();
    }

    /**
     * initview page
     */
    private void initViewPage() {
        mFragments = new ArrayList<>();
        nearEmployeeFragment = new NearEmployeeFragment();
        nearServiceFragment = new NearServiceFragment();
        // Only nearEmployeeFragment goes into the page list, so the pager gets exactly one page.
        // nearServiceFragment is still created and receives onResume calls.
        mFragments.add(nearEmployeeFragment);
        // The adapter uses the child fragment manager, so the pages are nested under this
        // fragment.
        EmployeeCardAdapter adapter = new EmployeeCardAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_oddmarket_message:
                //消息界面
                startLogInForResult(new LogInRepository() {
                    @Override
                    public void logInSuccess() {
                        ActivityNavigator.navigator().navigateTo(MessageActivity.class);
                    }
                });
                break;
            case R.id.iv_map:
                // The tap does nothing unless the parent is an OddMarketHireFragment. When it is,
                // the parent swaps this list for a new map child with fromDesk false.
                if (getParentFragment() instanceof OddMarketHireFragment) {
                    ((OddMarketHireFragment) getParentFragment()).toHireMap(false);
                }
                break;
            case R.id.iv_scan_qr_code:
                RxPermissions rxPermissions = new RxPermissions(mActivity);
                // With several permissions, RxPermissions request emits one Boolean, which is true
                // only when every requested permission is granted.
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // If the camera or storage permission is refused, a short toast is shown
                        // instead of opening the scanner.
                        if (aBoolean)
                            ActivityNavigator.navigator().navigateTo(QrCodeScanningActivity.class);
                        else
                            Toast.makeText(mContext, "请开启摄像头权限", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.ll_search:
                //去搜索附近
                Intent intent = new Intent(getActivity(), SearchNearEmployeeActivity.class);
                Bundle bundle = new Bundle();
                // The search activity receives a "page" extra of 1 in the intent bundle.
                bundle.putInt("page", 1);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks cover onResume arriving before the pager fragments exist. Both page
        // fragments are resumed by hand.
        if (nearEmployeeFragment != null) {
            nearEmployeeFragment.onResume();
        }
        if (nearServiceFragment != null) {
            nearServiceFragment.onResume();
        }
        // Re-read on every resume, so the field holds whatever the cache had under
        // "select_city_map_location" at the last resume.
        cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
    }

}
