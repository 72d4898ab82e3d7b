/*
 * Shows the employees of one odd job in five tabbed pages, configured entirely from the launching
 * intent's extras: jobId, title, price, type, userId, address_index and the entry marker isform.
 * Pages 0, 1 and 4 are EmployeeManagerFragment, page 2 is EmployeeWaitCheckFragment and page 3 is
 * EmployeeWaitPayFragment, and all receive the same jobId. initView builds the pages and may
 * preselect one. onResume then wires the back and detail buttons and keeps the radio group and the
 * pager on the same position in both directions. The detail button forwards the launch intent
 * itself to OddJobDetailActivity.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.oddjob.fragment.EmployeeManagerFragment;
import com.lanvovia.appdlg.oddjob.fragment.EmployeeWaitCheckFragment;
import com.lanvovia.appdlg.oddjob.fragment.EmployeeWaitPayFragment;
import com.lanvovia.appdlg.oddjob.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的零工
 *
 */
public class OddjobManagerActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout toolbar;
    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private TextView tvTitlePrice,dividerLine,tvDetail;
    private RadioGroup rgOrderact;
    private RadioButton rb01, rb02, rb03, rb04,rb05;
    private NoScrollViewPager oddViewpager;
    private EmployeeCardAdapter mCardAdapter;
    private List<Fragment> mFragments;
    /**
     * The launch intent, kept so initView can read its extras and onClick can forward it with
     * extra keys added.
     */
    private Intent intent;
    /**
     * isform picks the starting page ("waitpay" or "waitcheck"), and type "1" hides the third tab
     * button.
     */
    private String isform,status,address_index,type,userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oddjob_manager, ToolBarType.NO);
        intent = getIntent();
        initView();
    }

    private void initView() {
        isform = intent.getStringExtra("isform");
        status = intent.getStringExtra("status");
        userId = intent.getStringExtra("userId");
        address_index = intent.getStringExtra("address_index");
        type = intent.getStringExtra("type");
        toolbar =  findViewById(R.id.toolbar);
        toolbarBack =  findViewById(R.id.toolbar_back);
        toolbarTitle =  findViewById(R.id.toolbar_title);
        tvTitlePrice =  findViewById(R.id.tv_title_price);
        tvDetail =  findViewById(R.id.tv_detail);
        dividerLine =  findViewById(R.id.divider_line);
        rgOrderact =  findViewById(R.id.rg_orderact);
        rb01 =  findViewById(R.id.rb_01);
        rb02 =  findViewById(R.id.rb_02);
        rb03 =  findViewById(R.id.rb_03);
        rb04 =  findViewById(R.id.rb_04);
        rb05 =  findViewById(R.id.rb_05);
        oddViewpager = findViewById(R.id.odd_viewpager);
        // With type "1" the third tab button leaves the layout, but page 2 still exists in the
        // pager and is still reached by setCurrentItem(2) on the "waitcheck" entry.
        if (type!=null&&type.equals("1")){
            rb03.setVisibility(View.GONE);
        }
        // With five pages and a limit of five on each side, every fragment is created and kept
        // rather than rebuilt when tabs change.
        oddViewpager.setOffscreenPageLimit(5);
        toolbarTitle.setText(intent.getStringExtra("title"));
        // The price label is hidden when the extra is missing, empty or contains "null" in any
        // letter case, as in "null" or "NULL元"; a value such as "120" is shown exactly as given.
        if (TextUtils.isEmpty(intent.getStringExtra("price")) || intent.getStringExtra("price").toLowerCase().contains("null")) {
            tvTitlePrice.setVisibility(View.GONE);
        } else {
            tvTitlePrice.setVisibility(View.VISIBLE);
            tvTitlePrice.setText(intent.getStringExtra("price"));
        }
        // A reused list is cleared so the adapter always receives exactly five fragments in page
        // order.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        } else {
            mFragments.clear();
        }
        // Pages 0, 1, 2 and 4 receive their index plus userId and address_index; page 3 receives
        // no index or userId but a fixed isform of "ER".
        for (int i = 0; i < 5; i++) {
            if (i == 2) {//待验收
                Bundle bundle = new Bundle();
                bundle.putString("jobId", intent.getStringExtra("jobId"));
                bundle.putInt("index", i);
                bundle.putString("userId",userId);
                bundle.putString("address_index",address_index);

                EmployeeWaitCheckFragment frag = new EmployeeWaitCheckFragment();
                frag.setArguments(bundle);
                mFragments.add(frag);
            } else if (i == 3) {//待付款
                Bundle bundle = new Bundle();
                bundle.putString("jobId", intent.getStringExtra("jobId"));
                bundle.putString("isform", "ER");
                bundle.putString("address_index",address_index);

                EmployeeWaitPayFragment frag = new EmployeeWaitPayFragment();
                frag.setArguments(bundle);
                mFragments.add(frag);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("jobId", intent.getStringExtra("jobId"));
                bundle.putInt("index", i);
                bundle.putString("userId",userId);
                bundle.putString("address_index",address_index);

                EmployeeManagerFragment frag = new EmployeeManagerFragment();
                frag.setArguments(bundle);
                mFragments.add(frag);
            }
        }

        mCardAdapter = new EmployeeCardAdapter(getSupportFragmentManager(), mFragments);
        oddViewpager.setAdapter(mCardAdapter);
        // Only these two entry markers preselect a page; any other value leaves the pager on page
        // 0.
        if (isform.equals("waitpay")){
            LogUtils.e("点击待付款");
            setCurrentItem(3);
        }else if (isform.equals("waitcheck")){
            LogUtils.e("点击待验收");
            setCurrentItem(2);
        }
    }
    /**
     * Moves the pager and checks the matching radio button itself, because when initView calls
     * this method the radio and page listeners are not attached yet; they are set in onResume.
     * Indexes outside 0 to 4 check no button.
     */
    public void setCurrentItem(int index){
        oddViewpager.setCurrentItem(index);
        if (index==0){
            rb01.setChecked(true);
        }
        if (index==1){
            rb02.setChecked(true);
        }
        if (index==2){
            rb03.setChecked(true);
        }
        if (index==3){
            rb04.setChecked(true);
        }
        if (index==4){
            rb05.setChecked(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        toolbarBack.setOnClickListener(this);
        tvDetail.setOnClickListener(this);
        // Maps rb_01 to rb_05 onto pages 0 to 4 without animation; since it is registered in
        // onResume, only checks made after the first resume move the pager.
        rgOrderact.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_01) {
                    oddViewpager.setCurrentItem(0, false);
                } else if (checkedId == R.id.rb_02) {
                    oddViewpager.setCurrentItem(1, false);
                } else if (checkedId == R.id.rb_03) {
                    oddViewpager.setCurrentItem(2, false);
                } else if (checkedId == R.id.rb_04) {
                    oddViewpager.setCurrentItem(3, false);
                } else if (checkedId == R.id.rb_05) {
                    oddViewpager.setCurrentItem(4, false);
                }
            }
        });
        // Keeps the radio group in step with swipes and with setCurrentItem calls. A check on a
        // button that is already checked does not call the radio listener again, so the two
        // listeners do not loop.
        oddViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        rb01.setChecked(true);
                        break;
                    case 1:
                        rb02.setChecked(true);
                        break;
                    case 2:
                        rb03.setChecked(true);
                        break;
                    case 3:
                        rb04.setChecked(true);
                        break;
                    case 4:
                        rb05.setChecked(true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_back) {
            finish();
        } else if (id == R.id.tv_detail) { //零工信息
            intent.putExtra("isComeFrom", 4);
            intent.putExtra("id",intent.getStringExtra("jobId"));
            ActivityNavigator.navigator().navigateTo(OddJobDetailActivity.class, intent);
        }
    }

}
