/*
 * Shows a paged, pull-to-refresh list of saved addresses and lets the user either pick one or
 * delete several. Requests go through ZoneViewModel, and results come back through this activity's
 * ZonePresenter callbacks, getZoneList and deleteZoneSuccess. In normal mode, tapping an item
 * returns it to the caller as the "zone" extra and closes the screen. The toolbar's right text
 * switches to edit mode, where taps toggle selection. Each item's selector flag and selectList are
 * kept in step. Delete sends the joined ids and reloads from page 0, and pageindex tells the list
 * callback whether to replace or append.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.utils.DialogUtils;
import com.common.utils.DimensUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.BaseBarHelper;
import com.lanvovia.appdlg.oddjob.adapter.AddressHistoryAdapter;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.oddjob.model.AddrlistBean;
import com.lanvovia.data.oddjob.model.ZoneListDataBean;
import com.lanvovia.viewmodel.oddjob.ZoneViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.ZonePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 历史地址
 */

public class AddressHistoryActivity extends BaseActivity implements View.OnClickListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener, ZonePresenter {

    private BaseBarHelper baseBar;
    private RecyclerView mRecycler;
    private AddressHistoryAdapter addressHistoryAdapter;
    /**
     * The adapter is built on this same list, so it is always changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<AddrlistBean> mDatas = new ArrayList<>();//列表
    private boolean isEdit = false;
    /**
     * True only when every item is selected; it picks the select-all icon and decides what the
     * next select-all tap does.
     */
    private boolean isCheckAll = false;
    private RelativeLayout mRelManager;
    private ImageView mCbSelectAll;
    private TextView mTvDel;
    private LinearLayout mLlListEmpty;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * The page most recently requested; getZoneList replaces the list when it is 0 and appends
     * otherwise.
     */
    private int pageindex = 0;
    private ZoneViewModel zoneViewModel;
    /**
     * The items to delete, mirroring the beans whose selector flag is set, with no duplicates.
     */
    private List<AddrlistBean> selectList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_history);
        initView();
        initdata();
    }

    private void initView() {
        getIntent().getExtras();
        baseBar = getToolBarHelper();
        baseBar.setToolbarTitle("历史地址");
        baseBar.setToolbarRightTextVisibility(View.VISIBLE);
        // The right toolbar text is resized to wrap its content with a 15dp right margin before
        // being labelled as the edit toggle.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) baseBar.getToolbarTextRight().getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.rightMargin = DimensUtils.dip2px(mContext, 15);
        baseBar.getToolbarTextRight().setLayoutParams(layoutParams);
        baseBar.getToolbarTextRight().setText("编辑");
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mLlListEmpty = (LinearLayout) findViewById(R.id.ll_list_empty);
        mRelManager = (RelativeLayout) findViewById(R.id.rel_manager);
        mCbSelectAll = (ImageView) findViewById(R.id.cb_select_all);
        mTvDel = (TextView) findViewById(R.id.tv_del);
        // One listener serves all three views, and onClick tells them apart by view identity or
        // id.
        baseBar.getToolbarTextRight().setOnClickListener(this);
        mCbSelectAll.setOnClickListener(this);
        mTvDel.setOnClickListener(this);
    }


    private void initdata() {
        // The activity implements ZonePresenter, so its callbacks below receive the answers to the
        // list and delete requests.
        if (zoneViewModel == null) {
            zoneViewModel = new ZoneViewModel(this, this, this);
        }
        // pageindex is still 0 here, so the first response replaces the list.
        zoneViewModel.httpZoneList(0);//获取地址列表
        addressHistoryAdapter = new AddressHistoryAdapter(mContext, mRecycler, mDatas, R.layout.item_addressselect);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(addressHistoryAdapter);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the refreshed page replace the list instead of being
                // appended after the old items.
                pageindex = 0;
                zoneViewModel.httpZoneList(pageindex);
            }
        });
        addressHistoryAdapter.setOnLoadMoreListener(this);
        addressHistoryAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (isEdit) {
                    // Flip the tapped item's flag, then add it to or remove it from selectList;
                    // the contains checks stop duplicates.
                    mDatas.get(position).setSelector(!mDatas.get(position).isSelector());
                    if (mDatas.get(position).isSelector()) {
                        if (!selectList.contains(mDatas.get(position))) {
                            selectList.add(mDatas.get(position));
                        }
                    } else {
                        if (selectList.contains(mDatas.get(position))) {
                            selectList.remove(mDatas.get(position));
                        }
                    }
                    addressHistoryAdapter.notifyDataSetChanged();
                    // Rebuild the all-selected state from every item: with 3 items of which 2 are
                    // selected, the flags include false, so isCheckAll becomes false and the
                    // unchecked icon shows.
                    List<Boolean> isselectlist = new ArrayList<>();
                    if (mDatas != null && mDatas.size() > 0) {
                        for (AddrlistBean m : mDatas) {
                            isselectlist.add(m.isSelector());
                        }
                    }
                    isCheckAll = isselectlist.contains(false) ? false : true;
                    mCbSelectAll.setImageResource(isCheckAll ? R.mipmap.duihaoyellow : R.mipmap.duihao3x);
                } else {
                    // Outside edit mode, a tap picks the address and hands it back with RESULT_OK.
                    Intent intent = new Intent();
                    Bundle mbundle = new Bundle();
                    AddrlistBean bean = mDatas.get(position);
                    // The full address is city, area and work address joined with no separator,
                    // and it is written onto the list item itself.
                    bean.setDetail_address(bean.getCity_name() + bean.getArea_name() + bean.getWork_address());
                    mbundle.putSerializable("zone", bean);
                    intent.putExtras(mbundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }


    @Override
    public void onLoadMore() {
        // Advance before requesting so the response lands with a nonzero pageindex and is
        // appended.
        pageindex++;
        zoneViewModel.httpZoneList(pageindex);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view == baseBar.getToolbarTextRight()) {
            // The toggle does nothing while the list is empty.
            if (mDatas != null && mDatas.size() > 0) {
                // every item gets deselected, so the selection starts over
                selectList.clear();
                isCheckAll = false;
                if (isEdit) {
                    baseBar.getToolbarTextRight().setText("编辑");
                    mRelManager.setVisibility(View.GONE);
                    isEdit = false;
                    // Leaving edit mode hides the checkboxes and clears every item's selection
                    // along with selectList.
                    setItemCbState(isEdit, false);
                } else {
                    baseBar.getToolbarTextRight().setText("完成");
                    mRelManager.setVisibility(View.VISIBLE);
                    isEdit = true;
                    setItemCbState(isEdit, false);
                }
            }
        } else if (view.getId() == R.id.cb_select_all) {
            //全选/反选
            if (isCheckAll) {
                // isCheckAll still holds the old state here: if all were selected, clear
                // everything; otherwise select every item and copy the whole list into selectList.
                // The flag is flipped afterwards.
                setItemCbState(true, false);
                selectList.clear();
            } else {
                setItemCbState(true, true);
                selectList.clear();
                selectList.addAll(mDatas);
            }
            isCheckAll = !isCheckAll;
        } else if (view.getId() == R.id.tv_del) {
            // The loading dialog stays up until deleteZoneSuccess dismisses it.
            dialog = DialogUtils.showLoadingDialog(this);
            // ids joined with "+"
            StringBuilder ids = new StringBuilder();
            // For selected ids 5, 9 and 12, the string sent is "5+9+12".
            for (int i = 0; i < selectList.size(); i++) {
                if (i != 0) {
                    ids.append("+");
                }
                ids.append(selectList.get(i).getId());
            }
            zoneViewModel.delZone(ids.toString());
        }
    }

    /*
    设置 是否显示 CheckBox
    */
    private void setItemCbState(boolean ischeck, boolean isSelectAll) {
        // ischeck shows or hides each item's checkbox and isSelectAll sets every item's selection
        // and the select-all icon; selectList is left for the caller to update.
        mCbSelectAll.setImageResource(isSelectAll ? R.mipmap.duihaoyellow : R.mipmap.duihao3x);
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setShowCb(ischeck);//设置显示checkBox
            mDatas.get(i).setSelector(isSelectAll);//选中
        }
        // Builds the adapter if it does not exist yet; after initdata it only refreshes.
        if (addressHistoryAdapter == null) {
            addressHistoryAdapter = new AddressHistoryAdapter(mContext, mRecycler, mDatas, R.layout.item_addressselect);
            mRecycler.setLayoutManager(new LinearLayoutManager(this));
            mRecycler.setAdapter(addressHistoryAdapter);
        } else {
            addressHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getZoneList(ZoneListDataBean listDataBean) {
        mLlListEmpty.setVisibility(View.GONE);
        List<AddrlistBean> temp = new ArrayList<>();
        // A null response leaves temp empty, so on page 0 the list is cleared and the empty view
        // appears.
        if (listDataBean != null) {
            temp.addAll(listDataBean.getAddrlist());
        }
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // Tells the adapter the load-more request is finished, whether or not new items arrived.
        addressHistoryAdapter.completeLoadMore();
        // For example, after onLoadMore sets pageindex to 1, the new items go after the ones
        // already shown; a refresh at 0 discards them first.
        if (pageindex == 0) {
            mDatas.clear();
            mDatas.addAll(temp);
        } else {
            mDatas.addAll(temp);
        }
        addressHistoryAdapter.notifyDataSetChanged();
        // The empty view depends on the merged list, not on this page alone.
        if (mDatas.size() > 0) {
            mLlListEmpty.setVisibility(View.GONE);
        } else {
            mLlListEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addOrSaveZoneSuccess(String id) {

    }

    @Override
    public void deleteZoneSuccess(String str) {
        ToastUtils.showLong(this, "删除成功");
        // The dialog may already be gone, so it is dismissed only if it is still showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The deleted items must not stay selected, and resetting the page makes the reload
        // replace the whole list.
        selectList.clear();
        pageindex = 0;
        zoneViewModel.httpZoneList(0);//获取地址列表
    }
}
