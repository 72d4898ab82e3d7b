/*
 * Shows a vertical list of services through OddServiceAdapter, inside a LinearLayout that stays
 * hidden until setOddServiceData receives a non-empty list. Row taps go to the listener passed to
 * setOddServiceItemClick.
 */
package com.lanvovia.appdlg.oddjob.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.adapter.OddServiceAdapter;
import com.lanvovia.data.oddjob.model.OrderDispatchBean;

import java.util.List;

/**
 * 个人资料页中"TA 的服务"一栏：标题加服务列表（名称、价格及计费单位），点一项交给
 * setOddServiceItemClick 设置的监听；没有服务时整栏隐藏。
 */
public class OddServiceView extends LinearLayout {

    private RecyclerView mRecyServiceList;
    private OddServiceAdapter mOddServiceAdapter;

    public OddServiceView(Context context) {
        this(context, null);
    }

    public OddServiceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OddServiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Inflated with this view as the root, so the layout's views become its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_odd_service, this);
        mRecyServiceList = (RecyclerView) view.findViewById(R.id.recy_service_list);
        // Nested scrolling is off, so the list moves with its scrolling parent instead of
        // scrolling on its own.
        mRecyServiceList.setNestedScrollingEnabled(false);
        mRecyServiceList.setLayoutManager(new LinearLayoutManager(getContext()));
        mOddServiceAdapter = new OddServiceAdapter();
        mRecyServiceList.setAdapter(mOddServiceAdapter);
        // Starts hidden, so nothing shows before data arrives.
        setVisibility(GONE);
    }

    public void setOddServiceData(List<OrderDispatchBean> list) {
        mOddServiceAdapter.setBeanList(list);
        // The list, null included, goes to the adapter first. The view then shows for one or more
        // services and hides for null or empty.
        setVisibility(list != null && list.size() > 0 ? VISIBLE : GONE);
    }

    public void setOddServiceItemClick(OddServiceAdapter.onOddServiceItemClick oddServiceItemClick) {
        mOddServiceAdapter.setOddServiceItemClick(oddServiceItemClick);
    }
}
