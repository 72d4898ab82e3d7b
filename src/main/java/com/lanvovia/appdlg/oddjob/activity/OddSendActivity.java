/*
 * Shows the user's published odd jobs as four tabbed pages of MyReleaseOddFragment, each told its
 * tab position through an "index" argument. Three inputs pick a page: the radio group, the four
 * type rows and swiping. All three end in the NoScrollViewPager, and onPageSelected then checks
 * the matching radio button and restyles the type rows through setSelectType, so the three stay in
 * step. The cached user role read in onCreate only decides the toolbar title. The search icon
 * opens OddjobSerachActivity with isfrom "1", so the search results use the same fragment type.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.oddjob.fragment.MyReleaseOddFragment;
import com.lanvovia.appdlg.oddjob.view.NoScrollViewPager;
import com.lanvovia.viewmodel.key.UserRole;

import java.util.ArrayList;
import java.util.List;

public class OddSendActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, View.OnClickListener{
    private RadioGroup mRgOrderact;
    private RadioButton mRb01, mRb02, mRb03, mRb04;
    private NoScrollViewPager mOddViewpager;
    private EmployeeCardAdapter mCardAdapter;
    /**
     * Holds the four page fragments in tab order; the adapter is built from this list, so position
     * i must match radio button rb_0(i+1) and type row i+1.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    // 二级分类
    private LinearLayout mLlType1, mLlType2, mLlType3, mLlType4;
    private TextView mTvType1Name, mTvType2Name, mTvType3Name, mTvType4Name;
    private ImageView mIvType1Bg, mIvType2Bg, mIvType3Bg, mIvType4Bg;
    /**
     * Role code read from the cache in onCreate and compared with UserRole values in initView; 0
     * when no role is cached.
     */
    private int user;
    private PopupWindow pop;
    private LinearLayout ll_pop_root;
    private View view_bg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_odd_send);
        String roleName = mACache.getAsString("user_role");
        // A missing or empty cached role gives 0, while a non-numeric string makes parseInt throw.
        // This must run before initView, which reads user to pick the title.
        user = TextUtils.isEmpty(roleName) ? 0 : Integer.parseInt(roleName);
        initView();
    }

    /**
     * 设置标题向上下的图标
     */
    protected void setTriangleIcon(boolean isUp) {
        Drawable draw;
        if (isUp) {
            draw = getResources().getDrawable(R.mipmap.up_gray_smalltriangle);
        } else {
            draw = getResources().getDrawable(R.mipmap.down_gray_smalltriangle);
        }
        // setCompoundDrawables draws a drawable at its current bounds, so the bounds are set to
        // the drawable's own minimum size first; without this the triangle would have empty
        // bounds.
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        getToolBarHelper().getToolbarTitle().setCompoundDrawables(null, null, draw, null);
        getToolBarHelper().getToolbarTitle().setCompoundDrawablePadding(10);
    }

    private void initView() {
        // Enterprise and agent roles get the first title; every other role, including the 0 used
        // when no role is cached, gets the second.
        if (user == UserRole.enterprise.getRole() || user == UserRole.agent.getRole()) {
            getToolBarHelper().getToolbarTitle().setText("我的零工");
        }else {
            getToolBarHelper().getToolbarTitle().setText("我发的零工");
        }
        getToolBarHelper().getToolbarBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getToolBarHelper().setToolbarImgRight(R.mipmap.search_black);
        getToolBarHelper().getToolbarImgRight().setVisibility(View.VISIBLE);
        // Opens the search screen with isfrom "1", which makes OddjobSerachActivity show its
        // results in a MyReleaseOddFragment like the pages here.
        getToolBarHelper().setToolbarImgRightgRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OddjobSerachActivity.class);
                intent.putExtra("isfrom","1");
                mContext.startActivity(intent);
            }
        });
        getToolBarHelper().setIsShownDividerLine(false);
        mRgOrderact = findViewById(R.id.rg_orderact);
        mRb01 = findViewById(R.id.rb_01);
        mRb02 = findViewById(R.id.rb_02);
        mRb03 = findViewById(R.id.rb_03);
        mRb04 = findViewById(R.id.rb_04);
        mOddViewpager = findViewById(R.id.odd_viewpager);
        mLlType1 = findViewById(R.id.ll_type1);
        mTvType1Name = findViewById(R.id.tv_type1_name);
        mIvType1Bg = findViewById(R.id.iv_type1_bg);

        mLlType2 = findViewById(R.id.ll_type2);
        mTvType2Name = findViewById(R.id.tv_type2_name);
        mIvType2Bg = findViewById(R.id.iv_type2_bg);

        mLlType3 = findViewById(R.id.ll_type3);
        mTvType3Name = findViewById(R.id.tv_type3_name);
        mIvType3Bg = findViewById(R.id.iv_type3_bg);

        mLlType4 = findViewById(R.id.ll_type4);
        mTvType4Name = findViewById(R.id.tv_type4_name);
        mIvType4Bg = findViewById(R.id.iv_type4_bg);

        mOddViewpager.setOffscreenPageLimit(0);
        mRgOrderact.setOnCheckedChangeListener(this);
        // Cleared so that a repeated initView call leaves only the four new fragments, in tab
        // order, in the list handed to the adapter.
        mFragments.clear();
        for (int i = 0; i < 4; i++) {
            Bundle bundle = new Bundle();
            // The fragment reads its tab position 0 to 3 from this argument; the search screen
            // creates the same fragment type without an index and sets isFromOther instead.
            bundle.putInt("index", i);

            MyReleaseOddFragment frag = new MyReleaseOddFragment();
            frag.setArguments(bundle);
            mFragments.add(frag);
        }
        mCardAdapter = new EmployeeCardAdapter(getSupportFragmentManager(), mFragments);

        mOddViewpager.setAdapter(mCardAdapter);
        mOddViewpager.addOnPageChangeListener(this);

        mLlType1.setOnClickListener(this);
        mLlType2.setOnClickListener(this);
        mLlType3.setOnClickListener(this);
        mLlType4.setOnClickListener(this);
    }


    /**
     * Radio button to page: rb_01 to rb_04 move to pages 0 to 3 without animation, and the
     * resulting onPageSelected call restyles the type rows. Any other id is ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        if (checkedId == R.id.rb_01) {
            mOddViewpager.setCurrentItem(0, false);
        } else if (checkedId == R.id.rb_02) {
            mOddViewpager.setCurrentItem(1, false);
        } else if (checkedId == R.id.rb_03) {
            mOddViewpager.setCurrentItem(2, false);
        } else if (checkedId == R.id.rb_04) {
            mOddViewpager.setCurrentItem(3, false);

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Central sync point for page changes from any source: it checks the matching radio button and
     * highlights the matching type row. Checking a button that is already checked fires no new
     * onCheckedChanged, so the radio listener and this method do not call each other in a loop.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                mRb01.setChecked(true);
                // setSelectType takes the selected name and image pair first and the other three
                // pairs after it in any order; for example, page 2 passes type 3 first, then types
                // 2, 1 and 4.
                setSelectType(mTvType1Name, mIvType1Bg, mTvType2Name, mIvType2Bg,mTvType3Name,mIvType3Bg,mTvType4Name,mIvType4Bg);
                break;
            case 1:
                mRb02.setChecked(true);
                setSelectType(mTvType2Name, mIvType2Bg, mTvType1Name, mIvType1Bg,mTvType3Name,mIvType3Bg,mTvType4Name,mIvType4Bg);
                break;
            case 2:
                mRb03.setChecked(true);
                setSelectType(mTvType3Name, mIvType3Bg, mTvType2Name, mIvType2Bg,mTvType1Name,mIvType1Bg,mTvType4Name,mIvType4Bg);
                break;
            case 3:
                mRb04.setChecked(true);
                setSelectType(mTvType4Name, mIvType4Bg, mTvType2Name, mIvType2Bg,mTvType3Name,mIvType3Bg,mTvType1Name,mIvType1Bg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Type rows select a page directly. setSelectType is also called here because ViewPager
     * reports onPageSelected only when the page actually changes, so the styling is applied even
     * when the tapped row's page is already showing.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_serach) {
            Intent intent = new Intent(OddSendActivity.this, OddjobSerachActivity.class);
            intent.putExtra("isfrom","1");
            mContext.startActivity(intent);

        } else if (viewId == R.id.ll_type1) {
            mOddViewpager.setCurrentItem(0, false);
            setSelectType(mTvType1Name, mIvType1Bg, mTvType2Name, mIvType2Bg,mTvType3Name,mIvType3Bg,mTvType4Name,mIvType4Bg);
        } else if (viewId == R.id.ll_type2) {
            mOddViewpager.setCurrentItem(1, false);
            setSelectType(mTvType2Name, mIvType2Bg, mTvType1Name, mIvType1Bg, mTvType3Name, mIvType3Bg,mTvType4Name,mIvType4Bg);
        } else if (viewId == R.id.ll_type3) {
            mOddViewpager.setCurrentItem(2, false);
            setSelectType(mTvType3Name, mIvType3Bg, mTvType2Name, mIvType2Bg,mTvType1Name,mIvType1Bg,mTvType4Name,mIvType4Bg);
        } else if (viewId == R.id.ll_type4) {
            mOddViewpager.setCurrentItem(3, false);
            setSelectType(mTvType4Name, mIvType4Bg, mTvType2Name, mIvType2Bg,mTvType3Name,mIvType3Bg,mTvType1Name,mIvType1Bg);
        }
    }

    /**
     * The selected tab text gets color_text_33 at text_size_15 and its background image is shown.
     * The three others get color_text_66 at text_size_13, and their images are made INVISIBLE
     * rather than GONE, so they keep their space and the row layout does not shift.
     * getDimensionPixelSize returns pixels, hence COMPLEX_UNIT_PX.
     */
    private void setSelectType(TextView selectedTv, ImageView selectedIv,
                               TextView unSelectedTv1, ImageView unSelectedIv1,TextView unSelectedTv2, ImageView unSelectedIv2,
                               TextView unSelectedTv3, ImageView unSelectedIv3) {
        selectedTv.setTextColor(getResources().getColor(R.color.color_text_33));
        selectedTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15));
        selectedIv.setVisibility(View.VISIBLE);

        unSelectedTv1.setTextColor(getResources().getColor(R.color.color_text_66));
        unSelectedTv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_13));
        unSelectedIv1.setVisibility(View.INVISIBLE);

        unSelectedTv2.setTextColor(getResources().getColor(R.color.color_text_66));
        unSelectedTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_13));
        unSelectedIv2.setVisibility(View.INVISIBLE);

        unSelectedTv3.setTextColor(getResources().getColor(R.color.color_text_66));
        unSelectedTv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_13));
        unSelectedIv3.setVisibility(View.INVISIBLE);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
