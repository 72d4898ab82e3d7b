/*
 * Lists billable entries in pages so the user can pick some, total their amounts, and pass the
 * total and a comma-joined id string to OrderBillActivity. Row clicks and the select-all checkbox
 * keep three things in step: each bean's select flag, the mSelectData list and the checkbox state.
 * After each change, setTextView recomputes the count, total and id string. Paging follows
 * currentPage through initNet, with results merged in getDataList, and the list reloads from page
 * 0 when the order screen reports an update.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.DateUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.wallet.adapter.InvoiceListAdapter;
import com.lanvovia.data.wallet.model.GetInvoiceListBean;
import com.lanvovia.data.wallet.model.InvoiceListBean;
import com.lanvovia.viewmodel.Wallet.InvoiceViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.InvoicePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 开发票
 */

public class InvoiceActivity extends BaseActivity implements InvoicePresenter, BaseLoadMoreHeaderAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private CheckBox mCbInvoiceAllSelect;
    private RecyclerView mLvInvoiceListing;
    private TextView mTvInvoiceSome, mNextBtn;
    private TextView mTvInvoiceAllMoney;
    private ArrayList<InvoiceListBean> mInvoiceListBeanData = new ArrayList<>();
    /**
     * Currently selected beans, a subset of mInvoiceListBeanData; its size drives the count label
     * and whether the next button is active.
     */
    private ArrayList<InvoiceListBean> mSelectData = new ArrayList<>();
    private InvoiceListAdapter mInvoiceListAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * True while everything is selected. The checkbox listener checks it, so unticking the box in
     * code after one row is deselected does not clear the rest of the selection.
     */
    private boolean isCheackedAll;
    public int currentPage = 0;
    private static final int REQUEST_ORDER = 325;
    /**
     * Sum of the selected amounts rounded to two decimals, recomputed by setTextView.
     */
    private double mAllMoney;
    /**
     * Mirrors the next button's active look; the click handler ignores taps while it is false.
     */
    private boolean isNext = false;
    private LinearLayout ll_list_empty;
    private LinearLayout lin_bootom;

    private InvoiceViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_invoices, ToolBarType.Default);
        initView();
        initData();
    }

    private void initNet() {
        if (mViewModel == null) {
            mViewModel = new InvoiceViewModel(this, this, this);
        } else {
            mViewModel.onDestroy();
        }
        // Requests the page held in currentPage; the rows come back through getDataList.
        viewModel.getInvoiceBalance(currentPage);
    }

    private void initData() {

        viewModel = new InvoiceViewModel(this, this, this);
        mToolBarHelper.setToolbarRightTextVisibility(View.VISIBLE);
        mToolBarHelper.setToolbarTitle("发票");
        mToolBarHelper.setToolbarTextRight("开票历史");

        mToolBarHelper.setToolbarTextRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("invoice", "onClick: 点击了头部右侧发票历史");
                ActivityNavigator.navigator().navigateTo(InvoiceHistoryActivity.class);
            }
        });

        mInvoiceListAdapter = new InvoiceListAdapter(this, mLvInvoiceListing, mInvoiceListBeanData, R.layout.item_invoice_list);
        mLvInvoiceListing.setAdapter(mInvoiceListAdapter);
        mInvoiceListAdapter.setOnLoadMoreListener(this);
        mInvoiceListAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.i("invoice", "onItemClick: 发票 条目点击");
                // Toggles the tapped row. Deselecting removes the bean from mSelectData and keeps
                // next active only if something remains; selecting always activates next.
                if (mInvoiceListBeanData.get(position).getSelect()) {
                    mInvoiceListBeanData.get(position).setSelect(false);
                    mSelectData.remove(mInvoiceListBeanData.get(position));
                    mInvoiceListAdapter.notifyDataSetChanged();
                    if (mSelectData != null && mSelectData.size() > 0) {
                        setNext(true);
                    } else {
                        setNext(false);
                    }
                } else {
                    mInvoiceListBeanData.get(position).setSelect(true);
                    mSelectData.add(mInvoiceListBeanData.get(position));
                    mInvoiceListAdapter.notifyDataSetChanged();
                    setNext(true);
                }
                Log.i("invoice", "onItemClick: 发票 条目点击  mSelectData==  " + mSelectData.size() + "mInvoiceListBeanData   ===  " + mInvoiceListBeanData.size());

                // The flag is set before setChecked so the checkbox listener sees it. Selecting
                // the last unselected row ticks the box, which reselects everything. Deselecting
                // any row unticks the box with the flag already false, so the listener leaves the
                // other selections alone.
                if (mSelectData != null && (mSelectData.size()) == (mInvoiceListBeanData.size())) {
                    isCheackedAll = true;
                    mCbInvoiceAllSelect.setChecked(true);
                } else {
                    isCheackedAll = false;
                    mCbInvoiceAllSelect.setChecked(false);
                }
                setTextView();
            }
        });
        mCbInvoiceAllSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking copies every loaded bean into mSelectData; with no rows loaded the
                // selection stays empty and next stays inactive.
                if (mCbInvoiceAllSelect.isChecked()) {
                    isCheackedAll = true;
                    mSelectData.clear();
                    mSelectData.addAll(mInvoiceListBeanData);
                    setTextView();
                    for (int i = 0; i < mInvoiceListBeanData.size(); i++) {
                        mInvoiceListBeanData.get(i).setSelect(true);
                    }
                    if (mSelectData.size() > 0) {
                        setNext(true);
                    } else {
                        setNext(false);
                    }
                    mInvoiceListAdapter.notifyDataSetChanged();
                } else if (isCheackedAll) {
                    for (int i = 0; i < mInvoiceListBeanData.size(); i++) {
                        mInvoiceListBeanData.get(i).setSelect(false);
                    }
                    setNext(false);
                    mInvoiceListAdapter.notifyDataSetChanged();
                    mSelectData.clear();
                    setTextView();
                }
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange_yellow);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        autoRefresh();
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNext) {
                    Intent intent = new Intent();
                    // The total is sent as a string, and the ids as the comma-joined string built
                    // by setTextView.
                    intent.putExtra("allmoney", "" + mAllMoney);
                    intent.putExtra("selectlistParam", selectlistParam);
                    ActivityNavigator.navigator().navigateTo(OrderBillActivity.class, intent, REQUEST_ORDER);
                }
            }
        });
    }

    private void autoRefresh() {
        if (mSwipeRefreshLayout != null) {
            // Only shows the spinner; the first request comes from onResume.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    private void setTextView() {
        mTvInvoiceSome.setText("" + mSelectData.size());
        mAllMoney = 0;
        for (int i = 0; i < mSelectData.size(); i++) {
            // Amounts are strings parsed as doubles; a non-numeric amount throws
            // NumberFormatException.
            mAllMoney += Double.parseDouble(mSelectData.get(i).getAmount());
        }
        // Rounds to two decimals: amounts "12.345" and "1.001" sum to 13.346, times 100 is 1334.6,
        // which rounds to 1335, giving 13.35.
        double round = Math.round(mAllMoney * 100) / 100.0;
        mAllMoney = round;
        mTvInvoiceAllMoney.setText(mAllMoney + "");
        selectlistParam = "";
        // Builds the achid list with a trailing comma that the next block strips: achids 5 and 9
        // give "5,9," and then "5,9"; an empty selection leaves an empty string.
        for (InvoiceListBean invoiceListBean : mSelectData) {
            selectlistParam += invoiceListBean.getAchid() + ",";
        }
        if (selectlistParam.length() > 0) {
            if (selectlistParam.substring(selectlistParam.length() - 1, selectlistParam.length()).equals(",")) {
                selectlistParam = selectlistParam.substring(0, selectlistParam.length() - 1);
            }
        }

    }

    private void initView() {
        mLvInvoiceListing = ((RecyclerView) findViewById(R.id.lv_invoice_listing));
        ll_list_empty = ((LinearLayout) findViewById(R.id.ll_list_empty));
        lin_bootom = ((LinearLayout) findViewById(R.id.lin_bootom));
        mLvInvoiceListing.setLayoutManager(new LinearLayoutManager(mContext));
        mCbInvoiceAllSelect = ((CheckBox) findViewById(R.id.cb_invoice_all_select));
        mTvInvoiceSome = ((TextView) findViewById(R.id.tv_invoice_some));
        mTvInvoiceAllMoney = ((TextView) findViewById(R.id.tv_invoice_all_money));
        mNextBtn = ((TextView) findViewById(R.id.next_btn));
        mSwipeRefreshLayout = ((SwipeRefreshLayout) findViewById(R.id.swipe_refresh));
        // The next button starts inactive because nothing is selected yet.
        setNext(false);
    }

    /**
     * 下一步是否可以点击，yes代表可以，no代表不能
     *
     * @param next yes代表可以，no代表不能
     */
    private void setNext(boolean next) {
        isNext = next;
        if (isNext) {
            mNextBtn.setBackgroundResource(R.color.yellow_textcolor);
        } else {
            mNextBtn.setBackgroundResource(R.color.app_color_gainsboro);
        }
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        initNet();
    }

    @Override
    public void requestError(String msg) {
        super.requestError(msg);
        // A failed load-more gives back its page so the next attempt asks for the same page.
        if (currentPage > 0)
            currentPage--;
        mInvoiceListAdapter.completeLoadMore();
    }


    /**
     * Comma-joined achids of the selection, rebuilt by setTextView and sent to OrderBillActivity.
     */
    String selectlistParam = "";

    @Override
    public void getDataList(List<GetInvoiceListBean> list) {
        Log.i("invoice", "toMap: 得到了需要的数据" + (list == null ? 0 : list.size()));
        // The load-more state and spinner are reset before the early return, so they stop even
        // when nothing is added.
        mInvoiceListAdapter.completeLoadMore();
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
        if (list == null || (list.size() == 0 && currentPage != 0)) {
            return;
        }
        // A first-page load clears the select-all flag before unticking the box, so the listener
        // skips its clear-all branch.
        if (currentPage == 0) {
            isCheackedAll = false;
            mCbInvoiceAllSelect.setChecked(false);
            mInvoiceListBeanData.clear();
            mSelectData.clear();
            setNext(false);
            setTextView();
        }
        if (list.size() > 0) {
            // Only the first wrapper's acclist is used.
            mInvoiceListBeanData.addAll(list.get(0).getAcclist());
        }
        // Marks where a month heading belongs: "0" for the first row and for any row whose year
        // and month differ from the row above, "1" when they match. For three rows where only the
        // first two share a month, the flags are 0, 1, 0. The pass covers the whole merged list,
        // so headings stay right across page boundaries.
        for (int i = 0; i < mInvoiceListBeanData.size(); i++) {
            if (i == 0) {
                mInvoiceListBeanData.get(0).setShowDate("0");
            } else if (i < mInvoiceListBeanData.size()) {
                String yearAndMonthNow = DateUtils.getDate_yyyyAndMM(mInvoiceListBeanData.get(i).getTimespace());
                String yearAndMonthOld = DateUtils.getDate_yyyyAndMM(mInvoiceListBeanData.get(i - 1).getTimespace());
                if (yearAndMonthNow.equals(yearAndMonthOld)) {
                    mInvoiceListBeanData.get(i).setShowDate("1");
                } else {
                    mInvoiceListBeanData.get(i).setShowDate("0");
                }
            }
        }
        // With rows, the list and the bottom total bar are shown; otherwise, which happens only on
        // the first page, the empty view replaces them.
        if (mInvoiceListBeanData != null && mInvoiceListBeanData.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            lin_bootom.setVisibility(View.VISIBLE);
        } else if (currentPage == 0) {
            ll_list_empty.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
            lin_bootom.setVisibility(View.GONE);
        }
        LogUtils.i("数据f放入集合 " + mInvoiceListBeanData.size());
        mInvoiceListAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 0 only when the order screen finishes with RESULT_OK and sets isUpdata
        // to true. The spinner is turned on here because onRefresh does not start it.
        if (requestCode == REQUEST_ORDER && resultCode == RESULT_OK) {
            if (data != null) {
                boolean isUpdata = data.getBooleanExtra("isUpdata", false);
                if (isUpdata) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        currentPage = 0;
        initNet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so this is where the first page is requested. It asks
        // only while no rows are loaded, so returning here keeps the pages already shown.
        if (mInvoiceListBeanData.isEmpty()) {
            initNet();
        }
    }

}
