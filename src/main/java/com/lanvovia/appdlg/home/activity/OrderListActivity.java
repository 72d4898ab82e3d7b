/*
 * Hosts an OrderListFragment below the toolbar and passes it the launching intent's extras. The
 * toolbar title comes from the "title" extra. The back key finishes the activity once at most one
 * fragment remains on the back stack.
 */
package com.lanvovia.appdlg.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.common.string.LogUtils;
import com.common.utils.DimensUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.fragment.OrderListFragment;

/**
 * 查看订单列表
 */
public class OrderListActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout frameLayout;

    private OrderListFragment orderListFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_orderlist);
        initView();
        init();
    }

    private void init() {
        String isForm = getIntent().getStringExtra("isform");
        LogUtils.i("isForm==orderListActivity" + isForm);
        orderListFragment = new OrderListFragment();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, no fragment is added and the title is left unchanged. The extras
            // bundle itself becomes the fragment's arguments, with isFromOther set to true and
            // isform copied back in.
            getToolBarHelper().getToolbarTitle().setText(bundle.getString("title"));
            bundle.putBoolean("isFromOther", true);
            bundle.putString("isform", isForm);
            orderListFragment = new OrderListFragment();
            orderListFragment.setArguments(bundle);
            addFragmentToBackStack(R.id.frame_layout, orderListFragment, "orderListFragment");
        }

    }


    private void initView() {
        getToolBarHelper().getToolbarBack().setOnClickListener(OrderListActivity.this);
        // 修改toolbarBack的外边距
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getToolBarHelper().getToolbarBack().getLayoutParams();
        // Sets an 8dp left margin and zeroes the other margins.
        layoutParams.setMargins(DimensUtils.dip2px(mContext, 8), 0, 0, 0);
        getToolBarHelper().getToolbarBack().setLayoutParams(layoutParams);

        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
    }


    @Override
    public void onClick(View v) {
        // Only the toolbar back button is registered with this listener, so any click finishes the
        // activity.
        finish();
    }

    @Override
    public void onBackPressed() {
        // When stackFragmentNum counts one or none, the activity finishes; a deeper stack is left
        // to the superclass handling.
        if (stackFragmentNum() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

}
