/*
 * Shows four pages of released odd-job lists, each a MyReleaseOddFragment told its position
 * through a Bundle, inside a pager whose page can be picked by either a RadioGroup or a row of
 * four custom tab layouts. initView must run from onCreateView before any callback, since it looks
 * up every view and wires all listeners. Radio checks and tab clicks move the pager without
 * animation, and onPageSelected then checks the matching radio button and restyles the tabs
 * through setSelectType, so the radio group, tabs and pager stay in step. Each resume or re-show
 * calls isLogIn, and the search icon opens OddjobSerachActivity.
 */
package com.lanvovia.appdlg.home.fragment;

import android.content.Intent;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.string.LogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.oddjob.activity.OddjobSerachActivity;
import com.lanvovia.appdlg.oddjob.fragment.MyReleaseOddFragment;
import com.lanvovia.appdlg.oddjob.view.NoScrollViewPager;
import com.lanvovia.viewmodel.user.UserCountViewModel;

import java.util.ArrayList;
import java.util.List;

public class MyOddFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, View.OnClickListener {


    private RadioGroup mRgOrderact;
    private RadioButton mRb01;
    private RadioButton mRb02;
    private RadioButton mRb03;
    private RadioButton mRb04;
    private NoScrollViewPager mOddViewpager;
    /**
     * Page fragments in tab order: position i in this list is the pager page for radio button i+1
     * and tab i+1.
     */
    private List<Fragment> mFragments=new ArrayList<>();
    private EmployeeCardAdapter mCardAdapter;

    //自定义导航本

    private LinearLayout mLlType1;
    private TextView mTvType1Name;
    private ImageView mIvType1Bg;
    private LinearLayout mLlType2;
    private TextView mTvType2Name;
    private ImageView mIvType2Bg;
    private LinearLayout mLlType3;
    private TextView mTvType3Name;
    private ImageView mIvType3Bg;
    private LinearLayout mLlType4;
    private TextView mTvType4Name;
    private ImageView mIvType4Bg;
    private UserCountViewModel userCountViewModel;
    private ImageView mIvSerach;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View  view= inflater.inflate(R.layout.fragment_myodd,null);

        initView(view);
        return view;
    }

    private void initView(View view) {

        mRgOrderact = (RadioGroup) view.findViewById(R.id.rg_orderact);
        mRb01 = (RadioButton) view.findViewById(R.id.rb_01);
        mRb02 = (RadioButton) view.findViewById(R.id.rb_02);
        mRb03 = (RadioButton) view.findViewById(R.id.rb_03);
        mRb04 = (RadioButton) view.findViewById(R.id.rb_04);
        mOddViewpager = (NoScrollViewPager) view.findViewById(R.id.odd_viewpager);

        mLlType1 = (LinearLayout) view.findViewById(R.id.ll_type1);
        mTvType1Name = (TextView) view.findViewById(R.id.tv_type1_name);
        mIvType1Bg = (ImageView) view.findViewById(R.id.iv_type1_bg);
        mLlType2 = (LinearLayout) view.findViewById(R.id.ll_type2);
        mTvType2Name = (TextView) view.findViewById(R.id.tv_type2_name);
        mIvType2Bg = (ImageView) view.findViewById(R.id.iv_type2_bg);
        mLlType3 = (LinearLayout) view.findViewById(R.id.ll_type3);
        mTvType3Name = (TextView) view.findViewById(R.id.tv_type3_name);
        mIvType3Bg = (ImageView) view.findViewById(R.id.iv_type3_bg);
        mLlType4 = (LinearLayout) view.findViewById(R.id.ll_type4);
        mTvType4Name = (TextView) view.findViewById(R.id.tv_type4_name);
        mIvType4Bg = (ImageView) view.findViewById(R.id.iv_type4_bg);
        mIvSerach = (ImageView) view.findViewById(R.id.iv_serach);

        mIvSerach.setOnClickListener(this);
        mRgOrderact.setOnCheckedChangeListener(this);
        // onCreateView can run again when the view is rebuilt, so the list is emptied first to
        // keep exactly four pages instead of appending four more each time.
        mFragments.clear();

        for (int i = 0; i < 4; i++) {
            Bundle bundle;

                // Every page gets the same "isform" value and differs only in "index", 0 to 3,
                // which equals its pager position.
                bundle=new Bundle();
                bundle.putInt("index", i);
                bundle.putString("isform", "enterprise_my_odd");
                MyReleaseOddFragment myReleaseOddFragment = new MyReleaseOddFragment();
                myReleaseOddFragment.setArguments(bundle);
                mFragments.add(myReleaseOddFragment);

        }

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        mCardAdapter = new EmployeeCardAdapter(getChildFragmentManager(), mFragments);
        mOddViewpager.setAdapter(mCardAdapter);
        // A limit of 4 covers all three pages beside the current one, so none of the four pages is
        // torn down when switching tabs.
        mOddViewpager.setOffscreenPageLimit(4);
        mOddViewpager.addOnPageChangeListener(this);

        mLlType1.setOnClickListener(this);
        mLlType2.setOnClickListener(this);
        mLlType3.setOnClickListener(this);
        mLlType4.setOnClickListener(this);

    }



    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // Radio button ids map to pages 0 to 3, and false skips the scroll animation; any other id
        // leaves the pager unchanged.
        if(checkedId==R.id.rb_01){
            mOddViewpager.setCurrentItem(0,false);
        }
        else if (checkedId==R.id.rb_02) {
            mOddViewpager.setCurrentItem(1,false);
        }
        else if (checkedId==R.id.rb_03) {
            mOddViewpager.setCurrentItem(2,false);
        }
        else if (checkedId==R.id.rb_04) {
            mOddViewpager.setCurrentItem(3,false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible re-runs isLogIn; hiding does nothing beyond the superclass.
        if (!hidden) {
            isLogIn();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {


        // Checking a button that is already checked fires no change event, so the call back into
        // onCheckedChanged does not loop.
        switch (position){
            case 0:
                mRb01.setChecked(true);
                // The selected tab's name and image go first, then the other three in any order,
                // since setSelectType treats those alike.
                setSelectType(mTvType1Name,mIvType1Bg,mTvType2Name,mIvType2Bg,mTvType3Name
                        ,mIvType3Bg,mTvType4Name,mIvType4Bg);

                break;
            case 1:
                mRb02.setChecked(true);
                setSelectType(mTvType2Name,mIvType2Bg,mTvType1Name,mIvType1Bg,mTvType3Name
                        ,mIvType3Bg,mTvType4Name,mIvType4Bg);
                break;
            case 2:
                mRb03.setChecked(true);
                setSelectType(mTvType3Name,mIvType3Bg,mTvType2Name,mIvType2Bg,mTvType1Name
                        ,mIvType1Bg,mTvType4Name,mIvType4Bg);

                break;
            case 3:
                mRb04.setChecked(true);
                setSelectType(mTvType4Name,mIvType4Bg,mTvType2Name,mIvType2Bg,mTvType3Name
                        ,mIvType3Bg,mTvType1Name,mIvType1Bg);


                break;

        }

    }


    /**
     * Callers must pass all four tabs with the chosen one first. The first pair gets
     * color_text_33, text_size_15 and a visible image; the other three get color_text_66,
     * text_size_13 and an INVISIBLE image that still keeps its space, so the tab row does not
     * shift.
     */
    private void setSelectType(final TextView select_tv,final ImageView select_iv,final TextView select_tv1, final ImageView select_iv1, final TextView select_tv2, final ImageView select_iv2, final TextView select_tv3,final ImageView select_iv3) {
        select_tv.setTextColor(getResources().getColor(R.color.color_text_33));
        // getDimensionPixelSize already returns pixels, so the size is set with COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        select_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size_15));
        select_iv.setVisibility(View.VISIBLE);
        select_tv1.setTextColor(getResources().getColor(R.color.color_text_66));
        select_tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size_13));
        select_iv1.setVisibility(View.INVISIBLE);
        select_tv2.setTextColor(getResources().getColor(R.color.color_text_66));
        select_tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size_13));
        select_iv2.setVisibility(View.INVISIBLE);
        select_tv3.setTextColor(getResources().getColor(R.color.color_text_66));
        select_tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size_13));
        select_iv3.setVisibility(View.INVISIBLE);
    }



    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onResume() {
        super.onResume();


        LogUtils.e("我的零工odd");
        // Reuses the re-show path so isLogIn also runs on every resume, not only when the fragment
        // is shown again.
        onHiddenChanged(false);
    }

    @Override
    public void onPause() {
        super.onPause();

    }





    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_serach) {
            Intent setting_intent = new Intent(getActivity(), OddjobSerachActivity.class);
            // The search screen receives "isfrom" = "1".
            setting_intent.putExtra("isfrom","1");
            mContext.startActivity(setting_intent);
        } else if (id == R.id.ll_type1) {
            // The tab is restyled here directly because selecting the page that is already current
            // raises no page-selected event to do it.
            mOddViewpager.setCurrentItem(0,false);
            setSelectType(mTvType1Name,mIvType1Bg,mTvType2Name,mIvType2Bg,mTvType3Name
                    ,mIvType3Bg,mTvType4Name,mIvType4Bg);
        } else if (id == R.id.ll_type2) {
            mOddViewpager.setCurrentItem(1,false);
            setSelectType(mTvType2Name,mIvType2Bg,mTvType1Name,mIvType1Bg,mTvType3Name
                    ,mIvType3Bg,mTvType4Name,mIvType4Bg);
        } else if (id == R.id.ll_type3) {
            mOddViewpager.setCurrentItem(2,false);
            setSelectType(mTvType3Name,mIvType3Bg,mTvType2Name,mIvType2Bg,mTvType1Name
                    ,mIvType1Bg,mTvType4Name,mIvType4Bg);
        } else if (id == R.id.ll_type4) {
            mOddViewpager.setCurrentItem(3,false);
            setSelectType(mTvType4Name,mIvType4Bg,mTvType2Name,mIvType2Bg,mTvType3Name
                    ,mIvType3Bg,mTvType1Name,mIvType1Bg);
        }
    }



}
