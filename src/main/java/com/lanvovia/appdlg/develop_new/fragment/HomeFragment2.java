/*
 * Shows a pager of four MyReleaseOddFragment pages, each given its own "index" argument, under a
 * header of three tabs. A tab tap or a selected page runs setSelectType, which highlights one tab
 * and dims the other two. Tabs 1 to 3 map to pages 0 to 2. onResume routes through
 * onHiddenChanged(false), so isLogIn runs both on resume and when the fragment is shown again
 * after being hidden.
 */
package com.lanvovia.appdlg.develop_new.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.string.LogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.oddjob.fragment.MyReleaseOddFragment;
import com.lanvovia.appdlg.oddjob.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页展示数据
 */

public class HomeFragment2 extends BaseFragment implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Page position equals tab number minus one for the three header tabs.
     */
    private NoScrollViewPager mOddViewpager;
    private LinearLayout mLlType1;
    private TextView mTvType1Name;
    private ImageView mIvType1Bg;
    private LinearLayout mLlType2;
    private TextView mTvType2Name;
    private ImageView mIvType2Bg;
    private LinearLayout mLlType3;
    private TextView mTvType3Name;
    private ImageView mIvType3Bg;

    //fragment列表
    private List<Fragment> mFragments = new ArrayList<>();

    //适配器
    private EmployeeCardAdapter mCardAdapter;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment2, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mOddViewpager = view.findViewById(R.id.odd_viewpager);
        mLlType1 = view.findViewById(R.id.ll_type1);
        mTvType1Name = view.findViewById(R.id.tv_type1_name);
        mIvType1Bg = view.findViewById(R.id.iv_type1_bg);

        mLlType2 = view.findViewById(R.id.ll_type2);
        mTvType2Name = view.findViewById(R.id.tv_type2_name);
        mIvType2Bg = view.findViewById(R.id.iv_type2_bg);

        mLlType3 = view.findViewById(R.id.ll_type3);
        mTvType3Name = view.findViewById(R.id.tv_type3_name);
        mIvType3Bg = view.findViewById(R.id.iv_type3_bg);

        //创建各页fragment
        mFragments.clear();
        // Creates four pages with "index" 0 to 3. They all share the same "isform" value, so only
        // the index tells them apart.
        for (int i = 0; i < 4; i++) {
            Bundle bundle1 = new Bundle();
            bundle1.putInt("index", i);
            bundle1.putString("isform", "enterprise_my_odd");
            MyReleaseOddFragment fragment1 = new MyReleaseOddFragment();
            fragment1.setArguments(bundle1);
            mFragments.add(fragment1);
        }

        // Uses the child fragment manager so the pages are nested under this fragment's lifecycle.
        mCardAdapter = new EmployeeCardAdapter(getChildFragmentManager(), mFragments);
        mOddViewpager.setAdapter(mCardAdapter);
        // A limit of 4 is at least the three neighbours of any page, so once loaded all four pages
        // stay created instead of being rebuilt while paging.
        mOddViewpager.setOffscreenPageLimit(4);//4个预加载
        // Registering this fragment lets page changes, including ones from setCurrentItem, update
        // the tab styling through onPageSelected.
        mOddViewpager.addOnPageChangeListener(this);

        mLlType1.setOnClickListener(this);
        mLlType2.setOnClickListener(this);
        mLlType3.setOnClickListener(this);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Maps rb_01 to rb_03 to pages 0 to 2 without animation. Any other id is ignored.
        if (checkedId == R.id.rb_01) {
            mOddViewpager.setCurrentItem(0, false);
        } else if (checkedId == R.id.rb_02) {
            mOddViewpager.setCurrentItem(1, false);
        } else if (checkedId == R.id.rb_03) {
            mOddViewpager.setCurrentItem(2, false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            isLogIn();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                setSelectType(mTvType1Name, mIvType1Bg, mTvType2Name, mIvType2Bg, mTvType3Name, mIvType3Bg);
                break;
            case 1:
                setSelectType(mTvType2Name, mIvType2Bg, mTvType1Name, mIvType1Bg, mTvType3Name, mIvType3Bg);
                break;
            case 2:
                setSelectType(mTvType3Name, mIvType3Bg, mTvType2Name, mIvType2Bg, mTvType1Name, mIvType1Bg);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("我的零工odd");
        // Calling onHiddenChanged(false) makes resuming take the same path as being shown again,
        // so the visible-state work lives in one place.
        onHiddenChanged(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_type1) {
            // setCurrentItem does not fire onPageSelected when the page is already current. The
            // direct setSelectType call keeps the styling right in that case too, and repeating it
            // is harmless because it only sets fixed values.
            mOddViewpager.setCurrentItem(0, false);
            setSelectType(mTvType1Name, mIvType1Bg, mTvType2Name, mIvType2Bg, mTvType3Name, mIvType3Bg);
        } else if (id == R.id.ll_type2) {
            mOddViewpager.setCurrentItem(1, false);
            setSelectType(mTvType2Name, mIvType2Bg, mTvType1Name, mIvType1Bg, mTvType3Name, mIvType3Bg);
        } else if (id == R.id.ll_type3) {
            mOddViewpager.setCurrentItem(2, false);
            setSelectType(mTvType3Name, mIvType3Bg, mTvType2Name, mIvType2Bg, mTvType1Name, mIvType1Bg);
        }
    }
    /**
     * 选中状态
     */
    private void setSelectType(TextView typeNameSelect, ImageView bgSelect, TextView typeName1, ImageView bg1, TextView typeName2, ImageView bg2) {
        typeNameSelect.setTextColor(getResources().getColor(R.color.color_text_33));
        // COMPLEX_UNIT_PX is used because getDimensionPixelSize already returns pixels. Passing a
        // scaled unit here would apply the density scaling twice.
        typeNameSelect.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15));
        bgSelect.setVisibility(View.VISIBLE);

        typeName1.setTextColor(getResources().getColor(R.color.color_text_66));
        typeName1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_13));
        bg1.setVisibility(View.INVISIBLE);

        typeName2.setTextColor(getResources().getColor(R.color.color_text_66));
        typeName2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_13));
        bg2.setVisibility(View.INVISIBLE);
    }
}
