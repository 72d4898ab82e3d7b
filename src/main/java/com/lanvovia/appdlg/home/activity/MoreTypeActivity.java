/*
 * Shows every job category in a three-column grid, built from a list passed in the Intent extras
 * with any leading "全部" entry removed. Tapping a category opens OrderListActivity with that
 * category's code and name. The toolbar back button is restyled as a close icon and finishes the
 * screen.
 */
package com.lanvovia.appdlg.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.sys.ActivityNavigator;
import com.common.utils.DimensUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.adapter.OrderTypeAdapter;
import com.lanvovia.data.common.model.SysJobcatgoryBean;

import java.util.List;

/**
 * 功能 全部分类
 */
public class MoreTypeActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyTypeList;
    private OrderTypeAdapter mOrderTypeAdapter;
    private List<SysJobcatgoryBean.PagelistBean> mDictionaryBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_moretype);
        // initView must run first because init uses mRecyTypeList.
        initView();
        init();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, no adapter is set and the grid stays empty.
        if (bundle!=null){
            mDictionaryBean = (List<SysJobcatgoryBean.PagelistBean>) bundle.getSerializable("dictionaryBean");
            // Only the first entry is checked, and the size check guards get(0). Example: [全部, A,
            // B] becomes [A, B], so grid position 0 then maps to A in the click handler below.
            if (mDictionaryBean!=null&&mDictionaryBean.size()>0&&mDictionaryBean.get(0).getCname().equals("全部")){
                mDictionaryBean.remove(0);
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            mOrderTypeAdapter = new OrderTypeAdapter(mContext, mRecyTypeList, mDictionaryBean, R.layout.item_order_type);
            mOrderTypeAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Bundle bundle = new Bundle();
                    // postType carries the category's code and title its name, and isform is set
                    // to "feilei" for OrderListActivity.
                    bundle.putSerializable("postType", mDictionaryBean.get(position).getCcode());
                    bundle.putSerializable("title", mDictionaryBean.get(position).getCname());
                    bundle.putString("isform", "feilei");
                    ActivityNavigator.navigator().navigateTo(OrderListActivity.class,bundle);
                }//点击事件
            });
            mRecyTypeList.setLayoutManager(gridLayoutManager);
            mRecyTypeList.setAdapter(mOrderTypeAdapter);
            mOrderTypeAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        getToolBarHelper().getToolbarTitle().setText("全部");
        getToolBarHelper().getToolbarBack().setImageResource(R.mipmap.close_activity);
        getToolBarHelper().getToolbarBack().setOnClickListener(this);
        RelativeLayout.LayoutParams linearParamsWC = (RelativeLayout.LayoutParams)getToolBarHelper().getToolbarBack().getLayoutParams();//取返回按钮当前的布局参数
        // dip2px converts 8dp to pixels for the screen density before it is used as the left
        // margin.
        linearParamsWC.setMargins(DimensUtils.dip2px(mContext, 8),0,0,0);// 左边距设为8dp
        getToolBarHelper().getToolbarBack().setLayoutParams(linearParamsWC);         //使设置好的布局参数应用到返回按钮
        mRecyTypeList = (RecyclerView) findViewById(R.id.recy_type_list);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back view registers this listener, so any click that reaches here
        // closes the screen.
        finish();
    }

    @Override
    public void onBackPressed() {
        // With more than one fragment on the stack, the default back handling applies; otherwise
        // the activity finishes.
        if (stackFragmentNum() > 1) {
            super.onBackPressed();
        } else {
            finish();
        }
    }
}
