/*
 * Shows the invoiceable records as a paged, pull-to-refresh list where the user picks rows, keeps
 * a running count, total and comma-joined id list of the picks, and hands them to
 * InvoiceToPayActivity. onResume resets all selection state and requests page 0 through
 * InvoiceViewModel; replies come back in getDataList, which replaces the rows on page 0 and
 * appends on later pages. Row clicks and the select-all box both edit mSelectData and the rows'
 * select flags, then setTextView recomputes the summary. The next button asks
 * SearchOrderBillViewModel for a template, and getMubanBean opens the payment screen only when one
 * comes back.
 */
package com.lanvovia.appdlg.wallet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.DateUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.wallet.activity.InvoiceToPayActivity;
import com.lanvovia.appdlg.wallet.adapter.InvoiceListAdapter;
import com.lanvovia.data.wallet.model.BillHistoryPyBean;
import com.lanvovia.data.wallet.model.FaPiaoListBean;
import com.lanvovia.data.wallet.model.GetInvoiceListBean;
import com.lanvovia.data.wallet.model.InvoiceListBean;
import com.lanvovia.viewmodel.Wallet.InvoiceViewModel;
import com.lanvovia.viewmodel.Wallet.SearchOrderBillViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.InvoicePresenter;
import com.lanvovia.viewmodel.Wallet.presenter.SearchOrderBillPresenter;

import java.util.ArrayList;
import java.util.List;

public class InvoiceFragment extends BaseFragment implements InvoicePresenter, BaseLoadMoreHeaderAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, SearchOrderBillPresenter {

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView mLvInvoiceListing;

    /**
     * Rows shown in the list; this same list object is given to InvoiceListAdapter, and the
     * handlers below clear and refill it in place.
     */
    private ArrayList<InvoiceListBean> mInvoiceListBeanData = new ArrayList<>();
    /**
     * Rows the user has picked, kept in step with each row's select flag by the click and
     * select-all handlers and read by setTextView for the count and total.
     */
    private ArrayList<InvoiceListBean> mSelectData = new ArrayList<>();
    /**
     * Sum of the picked amounts, rounded to two decimals by setTextView and sent on as the
     * allmoney extra.
     */
    private double mAllMoney;
    private InvoiceViewModel viewModel;
    private InvoiceListAdapter mInvoiceListAdapter;
    /**
     * Zero-based page of the last request: 0 means the rows are replaced, higher values append.
     */
    public int currentPage = 0;

    private CheckBox mCbInvoiceAllSelect;
    private TextView mTvInvoiceSome;
    private TextView mTvInvoiceAllMoney;

    private TextView mNextBtn;
    private LinearLayout ll_list_empty;
    private LinearLayout lin_bootom;
    /**
     * Whether the next button acts; setNext keeps it in step with the button colour.
     */
    private boolean isNext = false;
    /**
     * Request code passed with the navigation to InvoiceToPayActivity.
     */
    private static final int REQUEST_ORDER = 325;
    private SearchOrderBillViewModel searchOrderBillViewModel;
    /**
     * Achids of the picked rows joined by commas, rebuilt by setTextView and sent as the
     * selectlistParam extra.
     */
    String selectlistParam = "";
    private FaPiaoListBean mububean;
    /**
     * Set when every row becomes picked and cleared when a row is dropped or page 0 reloads; the
     * box's listener reads it to tell a user uncheck, which clears every pick, from an uncheck
     * made in code, which must keep the remaining picks.
     */
    private boolean isCheackedAll;
    /**
     * True from onLoadMore until the page arrives, so requestError rolls back only a load-more
     * page and not a failed template request.
     */
    private boolean loadingMore;

    public InvoiceFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; initView must run before initData, because initData wires
        // listeners onto the views initView finds.
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.page_invoices, null);
        initView(rootView);
        initData();
        return rootView;
    }

    /**
     * Requests page currentPage through viewModel; the answer arrives in getDataList or
     * requestError.
     */
    private void initNet() {
        if (mViewModel == null) {
            mViewModel = new InvoiceViewModel(mActivity, this, this);
        } else {
            mViewModel.onDestroy();
        }
        viewModel.getInvoiceBalance(currentPage);
    }

    private void initView(View rootView) {
        searchOrderBillViewModel = new SearchOrderBillViewModel(mActivity, this, this);
        mLvInvoiceListing = (RecyclerView) rootView.findViewById(R.id.lv_invoice_listing);
        ll_list_empty = (LinearLayout) rootView.findViewById(R.id.ll_list_empty);
        lin_bootom = (LinearLayout) rootView.findViewById(R.id.lin_bootom);
        mLvInvoiceListing.setLayoutManager(new LinearLayoutManager(mContext));
        mCbInvoiceAllSelect = (CheckBox) rootView.findViewById(R.id.cb_invoice_all_select);
        mTvInvoiceSome = (TextView) rootView.findViewById(R.id.tv_invoice_some);
        mTvInvoiceAllMoney = (TextView) rootView.findViewById(R.id.tv_invoice_all_money);
        mNextBtn = (TextView) rootView.findViewById(R.id.next_btn);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        // The next button starts disabled until a row is picked.
        setNext(false);
    }

    /**
     * Stores the flag the click handler checks and greys or highlights the button to match.
     */
    private void setNext(boolean isNext) {
        this.isNext = isNext;
        if (isNext) {
            mNextBtn.setBackgroundResource(R.color.yellow_textcolor);
        } else {
            mNextBtn.setBackgroundResource(R.color.app_color_gainsboro);
        }
    }

    private void initData() {
        viewModel = new InvoiceViewModel(mActivity, this, this);
        mInvoiceListAdapter = new InvoiceListAdapter(mActivity, mLvInvoiceListing, mInvoiceListBeanData, R.layout.item_invoice_list);
        mLvInvoiceListing.setAdapter(mInvoiceListAdapter);
        mInvoiceListAdapter.setOnLoadMoreListener(this);
        mInvoiceListAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.i("InvoiceFragment", "onItemClick: 发票 条目点击");
                // A click flips the row's select flag and adds it to or removes it from
                // mSelectData, so the list holds the same rows as the flags; the next button stays
                // enabled while anything is picked.
                if (mInvoiceListBeanData.get(position).getSelect()) {//已选中状态下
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
                Log.i("InvoiceFragment", "onItemClick: 发票 条目点击  mSelectData==  " + mSelectData.size() + "mInvoiceListBeanData   ===  " + mInvoiceListBeanData.size());
                // The select-all box mirrors whether every row is picked, e.g. 3 of 3 checks it
                // and 2 of 3 unchecks it. isCheackedAll is set before setChecked because
                // setChecked fires the box's listener when the state changes; with the flag
                // already false, that listener leaves the remaining picks in place instead of
                // clearing them.
                if ( mSelectData != null && mSelectData.size() == mInvoiceListBeanData.size()) {
                    isCheackedAll=true;
                    mCbInvoiceAllSelect.setChecked(true);
                } else {
                    isCheackedAll=false;
                    mCbInvoiceAllSelect.setChecked(false);
                }
                setTextView();
            }
        });

        mCbInvoiceAllSelect.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking the box picks every row and rebuilds mSelectData from the full
                        // list; this also runs when the row handler checks the box after the last
                        // row is picked, which yields the same set.
                        if (mCbInvoiceAllSelect.isChecked()) {
                            isCheackedAll=true;
                            mSelectData.clear();
                            mSelectData.addAll(mInvoiceListBeanData);
                            for (int i = 0; i < mInvoiceListBeanData.size(); i++) {
                                mInvoiceListBeanData.get(i).setSelect(true);
                            }
                            // On an empty list, checking the box picks nothing and the next button
                            // stays disabled.
                            if (mSelectData.size() > 0) {
                                setNext(true);
                            } else {
                                setNext(false);
                            }
                            setTextView();
                            mInvoiceListAdapter.notifyDataSetChanged();
                        } else {
                            // Clears every pick only for a user uncheck; an uncheck made by the
                            // row handler, a reload or onResume arrives with the flag already
                            // false and changes nothing here.
                            if (isCheackedAll==true) {
                                for (int i = 0; i < mInvoiceListBeanData.size(); i++) {
                                    mInvoiceListBeanData.get(i).setSelect(false);
                                }
                                setNext(false);
                                mInvoiceListAdapter.notifyDataSetChanged();
                                mSelectData.clear();
                                setTextView();
                            }
                        }

                    }
                });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange_yellow);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Only shows the spinner; setRefreshing does not call onRefresh, and the data request
        // itself comes from onResume.
        autoRefresh();//自动刷新

        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while no row is picked; the template reply arrives in getMubanBean.
                if (isNext) {
                    searchOrderBillViewModel.getOrderBIlltemplate("0");
                }
            }
        });
    }

    //自动刷新
    private void autoRefresh() {
        if (mSwipeRefreshLayout != null) {
            // Posted to the view's message queue, so the spinner is turned on after the current
            // setup code has run.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    private void setTextView() {
        // The count is the size of mSelectData; the total parses each picked amount as a double,
        // so an amount that is not a number throws NumberFormatException.
        mTvInvoiceSome.setText("" + mSelectData.size());
        mAllMoney = 0.00;
        for (int i = 0; i < mSelectData.size(); i++) {
            mAllMoney += Double.parseDouble(mSelectData.get(i).getAmount());
        }
        // Example: picks of 1.234 and 2.0 sum to 3.234, times 100 is 323.4, rounded to 323,
        // divided back to 3.23.
        mAllMoney = Math.round(mAllMoney * 100) / 100.0;//保留两位小数精确显示
        mTvInvoiceAllMoney.setText("" + mAllMoney);

        selectlistParam = "";
        // The id list walks the full row list in display order and reads each row's flag, e.g.
        // picked rows with achids A and B give "A,B," and then "A,B" once the trailing comma is
        // cut; with no picks it stays empty.
        for (InvoiceListBean sb : mInvoiceListBeanData) {
            if (sb.isSelect()) {//判断是否选中
                selectlistParam = selectlistParam + sb.getAchid() + ",";
            }
        }
        if (selectlistParam.length() > 0) {
            String string = selectlistParam.substring(selectlistParam.length() - 1, selectlistParam.length());
            if (string.equals(",")) {//去除最后一个，
                selectlistParam = selectlistParam.substring(0, selectlistParam.length() - 1);

            }
        }
    }

    //下拉刷新操作
    @Override
    public void onRefresh() {
        // Pull-to-refresh goes back to page 0, which getDataList treats as a full reload.
        currentPage = 0;
        initNet();
    }

    //加载更多操作
    @Override
    public void onLoadMore() {
        // Marks the request as a load-more so a failure can give the page back.
        loadingMore = true;
        currentPage++;
        initNet();
    }

    @Override
    public void getDataList(List<GetInvoiceListBean> orderBeen) {
        loadingMore = false;
        mInvoiceListAdapter.completeLoadMore();// 加载更多完成
        // Stops the spinner for both a pull-to-refresh and the first load.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // A null reply is ignored, and an empty later page means there is nothing more to add; an
        // empty page 0 still runs on so the empty view can show.
        if (orderBeen == null || (orderBeen.size() == 0 && currentPage != 0)) {
            return;
        }

        // A fresh first page discards earlier rows, so the select-all box is reset as well. Row
        // selections, mSelectData and the totals are cleared with them.
        if (currentPage == 0) {
            isCheackedAll = false;
            mCbInvoiceAllSelect.setChecked(false);
            mInvoiceListBeanData.clear();
            mSelectData.clear();
            setTextView();
            setNext(false);
        }
        // Only the first element's acclist is taken from the reply.
        if (!orderBeen.isEmpty()) {
            mInvoiceListBeanData.addAll(orderBeen.get(0).getAcclist());
        }
        // Recomputes the month header flag over the whole list, so appended rows continue from the
        // last loaded row: "0" shows the header on the first row and wherever the year-month
        // differs from the row before, "1" hides it. For rows in months A, A, B the flags are "0",
        // "1", "0".
        for (int i = 0; i < mInvoiceListBeanData.size(); i++) {
            if (i == 0) {
                mInvoiceListBeanData.get(0).setShowDate("0");
            } else if (i < mInvoiceListBeanData.size()) {
                if (!DateUtils.getDate_yyyyAndMM(mInvoiceListBeanData.get(i).getTimespace()).equals(DateUtils.getDate_yyyyAndMM(mInvoiceListBeanData.get(i - 1).getTimespace()))) {//显示
                    mInvoiceListBeanData.get(i).setShowDate("0");
                } else {//不显示
                    mInvoiceListBeanData.get(i).setShowDate("1");
                }
            }
        }
        // The empty view replaces the list and bottom bar only for an empty page 0; an empty later
        // page has already returned above.
        if (mInvoiceListBeanData != null && mInvoiceListBeanData.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            lin_bootom.setVisibility(View.VISIBLE);
        } else {
            if (currentPage == 0) {
                ll_list_empty.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setVisibility(View.GONE);
                lin_bootom.setVisibility(View.GONE);
            }
        }
        LogUtils.i("数据f放入集合 " + mInvoiceListBeanData.size());
        mInvoiceListAdapter.notifyDataSetChanged();

    }

    @Override
    public void requestError(String errorMsg) {
        super.requestError(errorMsg);
        // A failed load-more gives its page back so the next attempt requests it again; the
        // template request's errors leave the page alone.
        if (loadingMore && currentPage > 0) {
            loadingMore = false;
            currentPage--;
            mInvoiceListAdapter.completeLoadMore();
        }
    }

    /**
     * Every return to the screen drops all picks and totals and reloads page 0, so selections do
     * not outlast leaving the screen, and this is where the screen's first data request is made.
     */
    @Override
    public void onResume() {
        super.onResume();
        isCheackedAll = false;
        selectlistParam = "";
        mSelectData.clear();
        currentPage = 0;
        mAllMoney = 0.00;
        isNext = false;
        // isCheackedAll is cleared first, so this setChecked leaves the listener's clearing branch
        // idle.
        mCbInvoiceAllSelect.setChecked(false);
        mInvoiceListBeanData.clear();
        mInvoiceListAdapter.notifyDataSetChanged();
        mSelectData.clear();
        setTextView();
        setNext(false);
        initNet();
    }


    @Override
    public void getMubanBean(BillHistoryPyBean billHistoryPyBeen) {
        // Only the first template in the reply is used; without one, or when it is null, a toast
        // asks the user to set a template and nothing opens.
        if (billHistoryPyBeen.getData().size() > 0) {
            mububean = billHistoryPyBeen.getData().get(0);
            if (mububean != null) {
                Intent intent = new Intent();
                // Passes the rounded total as a string, the comma-joined achids and the template
                // to InvoiceToPayActivity.
                intent.putExtra("allmoney", "" + mAllMoney);
                intent.putExtra("selectlistParam", selectlistParam);
                LogUtils.i("selectlistParam1==" + selectlistParam);
                intent.putExtra("bean", mububean);
                ActivityNavigator.navigator().navigateTo(InvoiceToPayActivity.class, intent, REQUEST_ORDER);
            } else {
                ToastUtils.showLong(mContext, "请去开票设置里面设置模板");
            }
        } else {
            ToastUtils.showLong(mContext, "请去开票设置里面设置模板");
        }
    }

}
