/*
 * Shows the hire list screen: a city label, a map button, a search button, and a two-choice radio
 * group kept in step with a ViewPager of child list fragments. bindViews, called from
 * onCreateView, finds the views, wires the clicks and builds the pager through initViewPage. Radio
 * changes move the pager, and page changes check the matching radio button, so either control
 * drives the other. Every click and every radio change first closes the sort popups of the child
 * fragments. On each resume the city label is refreshed from the cached chosen city or, failing
 * that, the app's current location.
 */
package com.lanvovia.appdlg.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.sys.ActivityNavigator;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.SearchNearEmployeeActivity;
import com.lanvovia.appdlg.home.activity.SearchNearServiceActivity;
import com.lanvovia.appdlg.home.activity.SelectCityNewActivity;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.view.DlgMapView;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.model.SelectCityMapLocation;

import java.util.ArrayList;
import java.util.List;

public class HireListFragment extends BaseFragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Request code used when opening the city picker.
     */
    private static final int TO_SELECT_CITY = 1;
    private TextView mTvChooseCity;
    private ImageView mIvMap;
    private RadioButton mRb01;
    private RadioButton mRb02;
    private RadioGroup mMapRg;
    private SelectCityMapLocation cityMapLocation;
    private MyMapLocation mapLocation;
    private List<Fragment> mFragments;
    private ViewPager mViewPager;
    private ImageView image_search;
    private NearServiceFragment nearServiceFragment;
    private NearEmployeeFragment nearEmployeeFragment;
    private DlgMapView mMapView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout params of fragment_hire_list are not
        // resolved against container.
        View view = inflater.inflate(R.layout.fragment_hire_list, null);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        // The map view is only taken when the host is HomeActivity; with any other host mMapView
        // stays null.
        if (mActivity instanceof HomeActivity) {
            mMapView = ((HomeActivity) mActivity).getMapView();
        }
        mTvChooseCity = (TextView) view.findViewById(R.id.tv_choose_city);
        mIvMap = (ImageView) view.findViewById(R.id.iv_map);
        mRb01 = (RadioButton) view.findViewById(R.id.rb_01);
        mRb02 = (RadioButton) view.findViewById(R.id.rb_02);
        mMapRg = (RadioGroup) view.findViewById(R.id.map_rg);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        image_search = (ImageView) view.findViewById(R.id.image_search);
        mTvChooseCity.setOnClickListener(this);
        image_search.setOnClickListener(this);
        mIvMap.setOnClickListener(this);
        // Runs last, after mViewPager and mMapRg are found, because it attaches listeners to both.
        initViewPage();
    }

    private void initViewPage() {
        // The pager holds one page here, the employee list at index 0, and its pages live in this
        // fragment's child fragment manager.
        mFragments = new ArrayList<>();
        nearEmployeeFragment = new NearEmployeeFragment();
        mFragments.add(nearEmployeeFragment);
        EmployeeCardAdapter mAdapter = new EmployeeCardAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        // Both listeners are added after the adapter is set; together with onPageSelected and
        // onCheckedChanged they keep the pager and radio group in step.
        mViewPager.addOnPageChangeListener(this);
        mMapRg.setOnCheckedChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        /**不管去哪里 排序popupwindow都必须关闭**/
        if (nearServiceFragment != null)
            nearServiceFragment.dismissPop();
        if (nearEmployeeFragment != null)
            nearEmployeeFragment.dismissPop();
        switch (v.getId()) {
            case R.id.tv_choose_city:
                // Opens the city picker with request code TO_SELECT_CITY (1); the label itself is
                // refreshed in onResume from the cached city.
                ActivityNavigator.navigator().navigateTo(SelectCityNewActivity.class, TO_SELECT_CITY);
                break;
            case R.id.iv_map:
                // Only acts when this fragment is nested inside HireFragment; with any other
                // parent the tap only closes the popups.
                if (getParentFragment() instanceof HireFragment)
                    ((HireFragment) getParentFragment()).toHireMap(false);
                break;
            case R.id.image_search:
                /**这里应该跳转到搜索近雇员 判断现在显示的页面**/
                switch (mMapRg.getCheckedRadioButtonId()) {
                    // rb_01 checked opens the near-employee search; any other id, including -1
                    // when nothing is checked, opens the near-service search, and both pass page =
                    // 1 in the extras.
                    case R.id.rb_01:
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("page", 1);
                        intent.putExtras(bundle);
                        ActivityNavigator.navigator().navigateTo(SearchNearEmployeeActivity.class, intent);
                        break;
                    default:
                        Intent intent2 = new Intent();
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("page", 1);
                        intent2.putExtras(bundle2);
                        ActivityNavigator.navigator().navigateTo(SearchNearServiceActivity.class, intent2);
                        break;
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        /**通知两个子fragment重置数据**/
        if (nearEmployeeFragment != null)
            nearEmployeeFragment.onResume();
        if (nearServiceFragment != null)
            nearServiceFragment.onResume();
        // The cached city choice wins over the live location; when neither exists the label keeps
        // whatever text it already had.
        cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
        if (cityMapLocation != null) {
            // An empty city name falls back to a fixed default city label, here and in the
            // location branch below.
            mTvChooseCity.setText(TextUtils.isEmpty(cityMapLocation.getCity()) ? "北京市" : cityMapLocation.getCity());
        } else {
            mapLocation = MApp.getInstance().getMapLocation();
            if (mapLocation != null)
                mTvChooseCity.setText(TextUtils.isEmpty(mapLocation.getCity()) ? "北京市" : mapLocation.getCity());
        }
    }


    /********************************ViewPage切换***********************************************/
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 maps to rb_01 and every other index to rb_02; checking a button fires
        // onCheckedChanged, which asks the pager for that same page again.
        switch (position) {
            case 0:
                mRb01.setChecked(true);
                break;
            default:
                mRb02.setChecked(true);
                break;
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /********************************RadioGroup选中***********************************************/
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        /**不管去哪里 排序popupwindow都必须关闭**/
        if (nearEmployeeFragment != null)
            nearEmployeeFragment.dismissPop();
        if (nearServiceFragment != null)
            nearServiceFragment.dismissPop();
        switch (checkedId) {
            case R.id.rb_01:
                // Switches without smooth scrolling; rb_01 means page 0, any other checked id
                // means page 1.
                mViewPager.setCurrentItem(0, false);
                break;
            default:
                mViewPager.setCurrentItem(1, false);
                break;
        }
    }
}
