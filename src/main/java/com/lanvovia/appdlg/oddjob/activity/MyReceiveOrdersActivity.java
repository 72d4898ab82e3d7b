/*
 * Hosts the screen of odd jobs the user has taken. A radio-button tab bar and a view pager are
 * kept in step both ways: checking a button moves the pager to its page, and selecting a page
 * checks its button. inintView fills mFragments with an OrderMangerFragment, wraps the list in an
 * EmployeeCardAdapter and opens on the page given by the "levelOneType" intent extra. The toolbar
 * back icon closes the activity.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.oddjob.fragment.OrderMangerFragment;
import com.lanvovia.appdlg.oddjob.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyReceiveOrdersActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private RadioGroup  rg_group;
    private RadioButton rb_jiedan;
    private RadioButton rb_order;

    private EmployeeCardAdapter mCardAdapter;
    private NoScrollViewPager   odd_viewpager;
    /**
     * Backs the pager adapter; the page positions follow the order of this list.
     */
    private List<Fragment>      mFragments = new ArrayList<>();
    private Intent              intent;
    private ImageView           toolbar_back;
    private String isform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_receive_orders);
        // Kept in a field before inintView runs, because inintView reads its extras.
        intent = getIntent();
        inintView();
        initOnClickListener();
    }

    private void inintView() {
        getToolBarHelper().getToolbarTitle().setText("我接的零工");
        toolbar_back = (ImageView) findViewById(R.id.toolbar_back);
        rg_group = (RadioGroup) findViewById(R.id.rg_group);
        rb_jiedan = (RadioButton) findViewById(R.id.rb_jiedan);
        rb_order = (RadioButton) findViewById(R.id.rb_order);
        odd_viewpager = (NoScrollViewPager) findViewById(R.id.odd_viewpager);
        // Keeps up to two pages on each side of the current one alive instead of rebuilding them.
        odd_viewpager.setOffscreenPageLimit(2);
        rg_group.setOnCheckedChangeListener(this);
        // Emptied before filling, so the pages are not added twice if the list already holds
        // fragments.
        mFragments.clear();
        isform = intent.getStringExtra("isform");

            OrderMangerFragment orderMangerFragment = new OrderMangerFragment();
            mFragments.add(orderMangerFragment);

            mCardAdapter = new EmployeeCardAdapter(getSupportFragmentManager(), mFragments);
            odd_viewpager.setAdapter(mCardAdapter);
            // Added before the starting page is set, so the initial selection also reaches
            // onPageSelected and checks the matching tab.
            odd_viewpager.addOnPageChangeListener(this);
            // Defaults to page 0 when the intent has no "levelOneType" extra.
            odd_viewpager.setCurrentItem(intent.getIntExtra("levelOneType", 0));


    }

    private void initOnClickListener() {
        toolbar_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                // Checking a button calls onCheckedChanged back, which asks for the page already
                // shown, so the two listeners do not keep triggering each other.
                rb_jiedan.setChecked(true);
                break;
            case 1:
                rb_order.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_jiedan) {
            // The false argument switches to the page without a smooth-scroll animation.
            odd_viewpager.setCurrentItem(0, false);
        } else if (checkedId == R.id.rb_order) {
            odd_viewpager.setCurrentItem(1, false);
        }
    }
}
