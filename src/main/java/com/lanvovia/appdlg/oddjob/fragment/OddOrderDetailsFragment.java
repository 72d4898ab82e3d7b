/*
 * Shows one job's orders to the hirer, filtered by the tab index from the arguments, and lets them
 * act on one row through its own button or on many rows through the bottom button bar and the
 * checkboxes. The list loads in pages. First visibility and pull-to-refresh reset pageIndex to 0,
 * load-more increments it, and each page arrives in getOddOrderDetailsList. A button tap stores
 * buttonBean and isList, and getPosition stores position. Later dialogs, fee totals and network
 * callbacks read those fields to decide which row or selected rows they act on. Most actions
 * follow the same chain: confirm dialog, view model request, callback, then onRefresh. Payment
 * paths first check for a password through getHasPwd.
 */
package com.lanvovia.appdlg.oddjob.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.oddjob.activity.HirerOddDetailsActivity;
import com.lanvovia.appdlg.oddjob.activity.OddSendActivity;
import com.lanvovia.appdlg.oddjob.adapter.OddOrderDetailsAdapter;
import com.lanvovia.appdlg.oddjob.view.OddOrderDetailsListView;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.wallet.activity.PaymentActivity;
import com.lanvovia.appdlg.wallet.activity.PublicInputPwdActivity;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.data.oddjob.model.CancleBean;
import com.lanvovia.data.oddjob.model.OddOrderDetailsBean;
import com.lanvovia.data.oddjob.model.ProtocolCancelDetailBean;
import com.lanvovia.viewmodel.Wallet.PayViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.PayViewPresenter;
import com.lanvovia.viewmodel.common.OrderOperaButViewModel;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;
import com.lanvovia.viewmodel.home.DictionaryViewModel;
import com.lanvovia.viewmodel.home.presenter.DictionaryPresenter;
import com.lanvovia.viewmodel.oddjob.CancelProtocolDetailViewModel;
import com.lanvovia.viewmodel.oddjob.CancleOrderViewModel;
import com.lanvovia.viewmodel.oddjob.CancleTrucskViewModel;
import com.lanvovia.viewmodel.oddjob.DeleteOrderViewModel;
import com.lanvovia.viewmodel.oddjob.OddLotsHandleViewModel;
import com.lanvovia.viewmodel.oddjob.OddOrderDetailsViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.CancelProtocolDetailPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.CancelProtocolPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.CancleOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.CancleTruskPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.DeleteOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OddLotsPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OddOrderDetailsPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 零工订单详情
 */
public class OddOrderDetailsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OddOrderDetailsPresenter,
        View.OnClickListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener, OddOrderDetailsListView.onButtonClickListener, PayViewPresenter,
        OddOrderDetailsAdapter.onButtonClickListener, OddLotsPresenter, SuccessObjectPresenter, CancelProtocolDetailPresenter,
        DictionaryPresenter, CancleTruskPresenter, CancleOrderPresenter, CancelProtocolPresenter, DeleteOrderPresenter {

    /**
     * Holds the most recently built dialog. Each action replaces it with a new AlertView before
     * showing it.
     */
    private AlertView alertView;

    private OddOrderDetailsViewModel mOddOrderDetailsViewModel; //订单详情

    /**
     * Created in initNet. The demand-type-3 cancel path and the protocolCancelDetail confirm each
     * replace it with a fresh instance before sending their update.
     */
    private OrderOperaButViewModel mOddHandleOrderViewModel; //订单操作

    /**
     * Fee summary labels. setTitalText fills all of them from the rows currently being acted on.
     */
    private TextView mTvAmount, mIncomeText, mXiaofeiText, mTvServiceMoney, mBaoxianText, mTotalText;

    /**
     * Bottom bar of bulk actions. Each non-empty page hands it that page's first row, and its taps
     * arrive in buttOnClick.
     */
    private OddOrderDetailsListView mODLVButton; //动态添加按钮

    private LinearLayout mSlidLinear;
    /**
     * Tapping it toggles mDetailLayout open or closed and swaps its own arrow image.
     */
    private ImageView mBottomPanel;  //底部拉动的进行操作的按钮

    private LinearLayout mDetailLayout; //底部布局

    /**
     * Shown only for tabs 1 and 3, once a page with rows has arrived.
     */
    private RelativeLayout mRlBottom;

    /**
     * Select-all box. Its listener and the per-row listener keep it consistent with the row flags.
     */
    private CheckBox mCbSelect;

    /**
     * Shown only when page 0 comes back with no rows.
     */
    private LinearLayout ll_list_empty;

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyView;
    private OddOrderDetailsAdapter mOddOrderDetailsAdapter;

    /**
     * Every row loaded so far, across all pages; it is cleared only when page 0 arrives. The
     * adapter was built on this same list object, so it is changed in place and never reassigned.
     */
    private List<OddOrderDetailsBean> mListBeen = new ArrayList<>();
    /**
     * Rows currently ticked, kept in step with each bean's select flag. The fee helpers and
     * business-number builders read the flags on mListBeen rather than this list.
     */
    private List<OddOrderDetailsBean> mSelectData = new ArrayList<>();

    /**
     * Tab index from the arguments. getStatus maps it to the status filter for every list request.
     * It also enables checkboxes and the bottom bar (1 and 3) and the total line (3 only).
     */
    private int index; //用来判断类型
    private String jobId;

    /**
     * True while the fee detail panel is expanded.
     */
    private boolean isVisvible;

    /**
     * True while every loaded row is ticked. The select-all listener only clears all rows when
     * this is set, so unticking a single row does not wipe the others.
     */
    private boolean isCheackedAll;
    /**
     * Zero-based page number, sent to the list request as a string.
     */
    private int pageIndex; //列表页面数

    private DeleteOrderViewModel mDeleteOrderViewModel; //单个时删除订单

    /**
     * Service rate as text, parsed with Double.parseDouble in getServiceMoney, so it must always
     * hold a number. It starts at "0", giving zero fees before any page. Each non-empty page
     * replaces it with its first row's rate.
     */
    private String dataValue = "0"; // 费率

    /**
     * Data code of the chosen cancel reason. getDictionary sets it to the first entry and the
     * radio group overwrites it.
     */
    private String cancelCause = null; //选择取消的type

    /**
     * Minutes value from the cancel protocol detail, used in the cancel messages built in
     * protocolCancelDetail and getDictionary.
     */
    private String startMinute = null;  //订单开始的时间
    private String cancelPrice = null; //取消费用

    /**
     * True when the current action came from a row's own button (buttOnOnClick). In that case the
     * fee helpers and business-number builders use only the row at position. It is false for the
     * bottom bar, refresh and first load, so they scan every selected row.
     */
    private boolean isList;

    /**
     * Row index reported by getPosition, -1 until a row reports one. Every single-row path indexes
     * mListBeen with it.
     */
    private int position = -1;

    private CancleTrucskViewModel cancleTrucskViewModel; //获取诚信值和费用

    /**
     * Set by getTruskAndMoney from the first CancleBean, truncated to int, and shown in
     * showForceStopSelect.
     */
    private int compensatoryTrusty;//扣除诚信值
    /**
     * Set by getTruskAndMoney. It is shown in the force-stop texts and sent to PaymentActivity
     * when the next status is 60.
     */
    private double compensatoryPayment;//补偿费用

    /**
     * Its judgePwd answer arrives in getHasPwd, which decides between the payment screen and the
     * password screen.
     */
    private PayViewModel model; //判断密码

    private DictionaryViewModel dictionaryViewModel; //获取字典

    private CancelProtocolDetailViewModel cancelProtocolDetailViewModel; //获取取消协议详情

    private CancleOrderViewModel cancleOrderViewModel;

    /**
     * Last tapped button. The callbacks read it after a network round trip (getHasPwd,
     * getTruskAndMoney, the dialogs), so a newer tap before a reply changes what that reply does.
     */
    private OddOrderDetailsBean.ButtonListBean buttonBean;

    /**
     * Price from getTruskAndMoney. It is passed as "pay" to PaymentActivity when the next status
     * is 60.
     */
    private double price;

    /**
     * "1" or "2", set by the action sheet in showForceStopSelect just before judgePwd, then
     * forwarded by getHasPwd.
     */
    private String compensatoryType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments, otherwise bundle is null and getInt throws.
        // A missing "index" reads as 0, which getStatus maps to "99".
        Bundle bundle = getArguments();
        index = bundle.getInt("index");
        jobId = bundle.getString("jobId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root takes no layout params from container.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_odd_order_details, null);
        initView(view);
        // Runs after initView, so the view models exist before any callback can touch the views
        // they update.
        initNet();
        return view;
    }

    /**
     * Creates each view model only once and passes this fragment as its presenter(s). A second
     * onCreateView therefore reuses the existing instances. These, plus
     * cancelProtocolDetailViewModel, are the ones released in onDestroyView and onDestroy.
     */
    private void initNet() {
        if (mOddHandleOrderViewModel == null) {
            mOddHandleOrderViewModel = new OrderOperaButViewModel(mContext, this, this);
        }
        if (dictionaryViewModel == null) {
            dictionaryViewModel = new DictionaryViewModel(mContext, this, this);
        }
        if (cancleTrucskViewModel == null) {
            cancleTrucskViewModel = new CancleTrucskViewModel(mContext, this, this);
        }
        if (cancleOrderViewModel == null) {
            cancleOrderViewModel = new CancleOrderViewModel(mContext, this, this, this);
        }
        if(model==null){
            model = new PayViewModel(mContext,this);
        }
        if (mOddOrderDetailsViewModel == null) {
            mOddOrderDetailsViewModel = new OddOrderDetailsViewModel(mContext, this, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs setUserVisibleHint with the current value, so a visible page reloads page 0
        // whenever it resumes, for example on return from PaymentActivity.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the page is visible and the base-class flag isRunOnCreate is set.
        // pageIndex and isList are reset so the request is for the first page and the totals work
        // on selected rows.
        if (isVisibleToUser && isRunOnCreate) {
            pageIndex = 0;
            isList = false;
            // Covers a ViewPager calling setUserVisibleHint before onCreateView has run initNet.
            if (mOddOrderDetailsViewModel == null) {
                mOddOrderDetailsViewModel = new OddOrderDetailsViewModel(mContext, this, this);
            }
            mOddOrderDetailsViewModel.getOddOrderDetailsList(jobId, pageIndex+"", getStatus(index));
            // mSwipeRefresh is null until initView runs. Showing the spinner is posted to the
            // queue instead of done inline, so it runs after the current pass finishes.
            if (mSwipeRefresh != null) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefresh.setRefreshing(true);
                    }
                });
            }
        }

    }

    private void initView(View view) {
        mTvAmount = (TextView) view.findViewById(R.id.tv_amount);
        mIncomeText = (TextView) view.findViewById(R.id.income_text);
        mXiaofeiText = (TextView) view.findViewById(R.id.xiaofei_text);
        mTvServiceMoney = (TextView) view.findViewById(R.id.tv_service_money);

        mBaoxianText = (TextView) view.findViewById(R.id.baoxian_text);
        mTotalText = (TextView) view.findViewById(R.id.total_text);
        mODLVButton = (OddOrderDetailsListView) view.findViewById(R.id.odlv_button);
        mSlidLinear = (LinearLayout) view.findViewById(R.id.slid_linear);

        mBottomPanel = (ImageView) view.findViewById(R.id.bottom_panel);
        mDetailLayout = (LinearLayout) view.findViewById(R.id.detail_layout);
        mCbSelect = (CheckBox) view.findViewById(R.id.cb_select);

        ll_list_empty = (LinearLayout) view.findViewById(R.id.ll_list_empty);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mRecyView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRlBottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);

        mRecyView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter receives mListBeen itself, so notifyDataSetChanged after each change to that
        // list is enough to redraw.
        mOddOrderDetailsAdapter = new OddOrderDetailsAdapter(mActivity, mRecyView, mListBeen, R.layout.item_odd_order_details);
        mRecyView.setAdapter(mOddOrderDetailsAdapter);

        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.orange_yellow));
        mSwipeRefresh.setOnRefreshListener(this);

        mBottomPanel.setOnClickListener(this);
        mODLVButton.setButtonClickListener(this);
        mOddOrderDetailsAdapter.setOnLoadMoreListener(this);
        mOddOrderDetailsAdapter.setButtonClickListener(this);

        // Only tab 3 shows the slide panel and the coloured total line. getOddOrderDetailsList
        // repeats this choice per page.
        if (index == 3) {
            mSlidLinear.setVisibility(View.VISIBLE);
            mTvAmount.setVisibility(View.VISIBLE);
        } else {
            mSlidLinear.setVisibility(View.GONE);
            mTvAmount.setVisibility(View.GONE);
        }

        // A finger lifting off the list while the fee panel is open closes the panel and returns
        // true, which consumes that event. Otherwise it returns false and the list handles the
        // touch as usual.
        mRecyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && isVisvible) {
                    mDetailLayout.setVisibility(View.GONE);
                    mBottomPanel.setImageResource(R.mipmap.up_pay_img);
                    isVisvible = false;
                    return true;
                }
                return false;
            }
        });

        // Flips the tapped row's select flag and adds it to or removes it from mSelectData, so the
        // two stay in step.
        mOddOrderDetailsAdapter.setOnCheckedChangeListener(new OddOrderDetailsAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position) {
                if (mListBeen.get(position).getSelect()) {
                    mListBeen.get(position).setSelect(false);
                    mSelectData.remove(mListBeen.get(position));
                    mOddOrderDetailsAdapter.notifyDataSetChanged();
                } else {
                    mListBeen.get(position).setSelect(true);
                    mSelectData.add(mListBeen.get(position));
                    mOddOrderDetailsAdapter.notifyDataSetChanged();
                }
                // Example: with 3 rows all ticked, unticking row 2 leaves size 2 against 3.
                // isCheackedAll is cleared before setChecked(false), so the select-all listener
                // sees it false and keeps the other two ticks.
                if (mSelectData != null && mSelectData.size() == mListBeen.size()) {
                    isCheackedAll = true;
                    mCbSelect.setChecked(true);
                } else {
                    isCheackedAll = false;
                    mCbSelect.setChecked(false);
                }
                // Recomputes every fee label from the new flags.
                setTitalText();
            }
        });

        // Opens the row's detail screen with its business number, status and the isOrderList flag.
        mOddOrderDetailsAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //item 条目点击
                Intent intent = new Intent();
                intent.putExtra("businessNumber", mListBeen.get(position).getBusinessNumber());
                intent.putExtra("status", mListBeen.get(position).getStatus());
                intent.putExtra("isOrderList",true);
                ActivityNavigator.navigator().navigateTo(HirerOddDetailsActivity.class, intent);
            }
        });

        mCbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking select-all replaces mSelectData with every loaded row and sets each
                // row's flag.
                if (mCbSelect.isChecked()) {
                    isCheackedAll = true;
                    mSelectData.clear();
                    mSelectData.addAll(mListBeen);
                    for (int i = 0; i < mListBeen.size(); i++) {
                        mListBeen.get(i).setSelect(true);
                    }
                    mOddOrderDetailsAdapter.notifyDataSetChanged();
                } else if (isCheackedAll) { //全选状态下点击才进来
                    for (int i = 0; i < mListBeen.size(); i++) {
                        mListBeen.get(i).setSelect(false);
                    }
                    mOddOrderDetailsAdapter.notifyDataSetChanged();
                    mSelectData.clear();
                }
                setTitalText();
            }
        });
    }

    /**
     * 获取收入
     */
    private double getPay() {
        // Sums getTotalPrice over the rows being acted on: only the row at position when isList is
        // set, otherwise every row whose select flag is on. A row with demand type 3 and status 58
        // adds 0. Example: selected rows priced 100 and 50, where the 50 row has demand type 3 and
        // status 58, give 100.
        double pay = 0;
        if (isList) {  //单个判断是否为打赏
            if (mListBeen.get(position).getDemandType() == 3 && mListBeen.get(position).getStatus() == 58) {
                pay += 0;
            } else {
                pay += mListBeen.get(position).getTotalPrice();
            }
        } else {
            for (int i = 0; i < mListBeen.size(); i++) {
                if (mListBeen.get(i).getSelect()) {
                    if (mListBeen.get(i).getDemandType() == 3 && mListBeen.get(i).getStatus() == 58) {
                        pay += 0;
                    } else {
                        pay += mListBeen.get(i).getTotalPrice();
                    }
                }
            }
        }
        return pay;
    }

    /**
     * 获取保险费用
     */
    private double getDanger() {
        // Single-row mode starts at 2 and takes the row's insurance amount instead when it is not
        // null. Bulk mode starts at 0 and adds, for each selected row whose getIsFarmersInsurance
        // is 1, its amount or 2 when null. Example: flagged rows with amounts null and 5 plus an
        // unflagged row give 7.
        double danger = 2;
        if (isList) {
            if (mListBeen.get(position).getInsuranceAmount() != null) {
                danger = mListBeen.get(position).getInsuranceAmount();
            }
        } else {
            danger = 0;
            for (int i = 0; i < mListBeen.size(); i++) {
                if (mListBeen.get(i).getSelect() && mListBeen.get(i).getIsFarmersInsurance() == 1) {
                    //  A报酬，判断有没有费用金额
                    int insurance = mListBeen.get(i).getInsuranceAmount() == null ? 2 : mListBeen.get(i).getInsuranceAmount();
                    danger = danger + insurance;
                }
            }
        }
        return danger;
    }

    /**
     * 设置金额
     */
    private void setTitalText() {
        // Each getter rescans mListBeen, and the sum is computed twice, once per total label. With
        // an empty list in bulk mode every label reads 0.0元.
        mTotalText.setText(getTitalMoney() + "元");
        mTvServiceMoney.setText(getServiceMoney() + "元");
        mBaoxianText.setText(getDanger() + "元");
        mIncomeText.setText(getPay() + "元");
        mTvAmount.setText(Html.fromHtml("合计:<font color='#e3a34b'>\u00A5" + getTitalMoney() + "</font>"));
    }

    /**
     * 获取一总价格
     */
    private double getTitalMoney() {
        // Example: pay 100, insurance 2 and service fee 10.2 give 112.2.
        return getPay() + getDanger() + getServiceMoney();
    }

    /**
     * 获取费用
     */
    private double getServiceMoney() {
        // For each row acted on: (price + insurance, 2 when null) × rate. Each row's result is
        // rounded to one decimal by formatting with %.1f and parsing it back, and the results are
        // summed. Locale.US keeps a dot as the decimal mark so parseDouble accepts it. Example:
        // price 100, null insurance and rate 0.1 give (100 + 2) × 0.1 = 10.2.
        double serviceMoney = 0;
        if (isList) { //用户单个详情进来
            serviceMoney +=
                    Double.parseDouble
                            (String.format
                                            (Locale.US, "%.1f"
                                                    , (mListBeen.get(position).getTotalPrice() + ((
                                                            mListBeen.get(position)
                                                                    .getInsuranceAmount()
                                                            == null
                                                            ? 2
                                                            : mListBeen.get(position)
                                                                    .getInsuranceAmount()))) *
                                                            Double.parseDouble(dataValue)
                                            )
                            );// (个体报酬+保险费用)*费率
        } else {
            // In bulk mode each selected row adds its insurance (or 2) here, whatever its
            // farmer-insurance flag.
            for (int i = 0; i < mListBeen.size(); i++) {
                if (mListBeen.get(i).getSelect()) {
                    serviceMoney +=
                            Double.parseDouble
                                    (String.format
                                                    (Locale.US, "%.1f"
                                                            , ((mListBeen.get(i).getTotalPrice() + (mListBeen.get(i).getInsuranceAmount() == null ? 2 : mListBeen.get(i).getInsuranceAmount())) *
                                                            Double.parseDouble(dataValue))
                                                    )
                            );// (个体报酬+保险费用)*费率
                }
            }
        }
        return serviceMoney;
    }

    @Override
    public void onRefresh() {
        isList = false;
        pageIndex = 0;
        mOddOrderDetailsViewModel.getOddOrderDetailsList(jobId, pageIndex+"", getStatus(index));
    }

    @Override
    public void getOddOrderDetailsList(List<OddOrderDetailsBean> oddOrderDetailsBeans) {
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        mOddOrderDetailsAdapter.completeLoadMore();
        if (oddOrderDetailsBeans == null) {
            return;
        } else {
            // Page 0 replaces everything. Rows and selection are cleared, and isCheackedAll is set
            // false before unticking the box so the select-all listener does not run its clear
            // branch again. setTitalText runs while the list is empty, so the labels show zeros.
            if (pageIndex == 0) {
                mListBeen.clear();
                mSelectData.clear();
                isCheackedAll = false;
                mCbSelect.setChecked(false);
                setTitalText();
            } else {
                // A later page with no rows only shows a toast, and the rows already loaded stay.
                if (oddOrderDetailsBeans.size() <= 0) {
                    Toast.makeText(mContext, "无更多内容", Toast.LENGTH_SHORT).show();
                }
            }
        }

        mListBeen.addAll(oddOrderDetailsBeans);

        if (oddOrderDetailsBeans != null && oddOrderDetailsBeans.size() > 0) {
            // The rate comes from the first row of each non-empty page, so the latest page's rate
            // applies to every row in the fee sums.
            dataValue = oddOrderDetailsBeans.get(0).getServerRate();
        }

        // Tabs 1 and 3 get checkboxes and the bottom bar. The bar's buttons come from the page's
        // first row. Without audit permission the bar is made unclickable and select-all is
        // disabled and dimmed to half alpha.
        if (index == 1 || index == 3) {
            mOddOrderDetailsAdapter.setHaveCheckBox(true);
            if (oddOrderDetailsBeans != null && oddOrderDetailsBeans.size() > 0) {
                mODLVButton.setButtonData(oddOrderDetailsBeans.get(0));
                if (!oddOrderDetailsBeans.get(0).isAuditPermission()) { //判断有没有录用权限
                    mODLVButton.setClickButton(false);
                    mCbSelect.setEnabled(false);
                    mCbSelect.setAlpha(0.5f);
                }
                mRlBottom.setVisibility(View.VISIBLE);
                if (index == 3) {
                    mSlidLinear.setVisibility(View.VISIBLE);
                } else {
                    mSlidLinear.setVisibility(View.GONE);
                }
            } else {
                // An empty first page hides the bar and the slide panel. An empty later page
                // leaves them as they were.
                if (pageIndex == 0) {
                    mRlBottom.setVisibility(View.GONE);
                    mSlidLinear.setVisibility(View.GONE);
                }
            }
        } else {
            mRlBottom.setVisibility(View.GONE);
            mOddOrderDetailsAdapter.setHaveCheckBox(false);
        }
        mOddOrderDetailsAdapter.notifyDataSetChanged();

        if (mListBeen != null && mListBeen.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
        } else {
            // The empty view is only shown for page 0, so an empty load-more never hides loaded
            // rows.
            if (pageIndex == 0)
                ll_list_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestError(String msg) {
        // After the base handling, stops the pull spinner and closes any loading dialog an action
        // left open.
        super.requestError(msg);
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        if(loadingDiaLog!=null&&loadingDiaLog.isShowing()){
            loadingDiaLog.dismiss();
        }
    }

    @Override
    public void logInError() {
        // Same cleanup as requestError for a login failure.
        super.logInError();
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        if(loadingDiaLog!=null&&loadingDiaLog.isShowing()){
            loadingDiaLog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the fee detail panel. The arrow image points down while the panel is open
            // and up while it is closed.
            case R.id.bottom_panel:
                if (isVisvible) {
                    mDetailLayout.setVisibility(View.GONE);
                    mBottomPanel.setImageResource(R.mipmap.up_pay_img);
                    isVisvible = false;
                } else if (!isVisvible) {
                    mDetailLayout.setVisibility(View.VISIBLE);
                    mBottomPanel.setImageResource(R.mipmap.down_pay_img);
                    isVisvible = true;
                }
                break;
        }
    }

    /**
     * Builds the businessNumbers text for the bulk payment screen: each number followed by "#0.0",
     * joined by commas with no trailing comma. Example: selected A1 and B2 give "A1#0.0,B2#0.0".
     * In single-row mode it holds only the row at position.
     */
    private String getBussinesses() {
        StringBuffer bussinesses = new StringBuffer();
        if (isList) {
            bussinesses.append(mListBeen.get(position).getBusinessNumber() + "#" + 0.0);
        } else {
            for (int i = 0; i < mListBeen.size(); i++) {
                if (mListBeen.get(i).getSelect()) {
                    String businessNumber = mListBeen.get(i).getBusinessNumber();
                    // A comma is added only once the buffer already holds an entry, so the first
                    // entry has no leading comma.
                    if (!TextUtils.isEmpty(bussinesses.toString())) {
                        bussinesses.append(",");
                    }
                    bussinesses.append(businessNumber + "#" + 0.0);
                }
            }
        }
        return bussinesses.toString();
    }

    /**
     * Each business number is followed by a comma, the last one included. Example: selected A1 and
     * B2 give "A1,B2,". Used for the bulk accept and reject requests.
     */
    private String getBusinessNumbers() {
        StringBuffer bussinesses = new StringBuffer();
        if (isList) {
            bussinesses.append(mListBeen.get(position).getBusinessNumber() + ",");
        } else {
            for (int i = 0; i < mListBeen.size(); i++) {
                if (mListBeen.get(i).getSelect()) {
                    bussinesses.append(mListBeen.get(i).getBusinessNumber() + ",");
                }
            }
        }
        return bussinesses.toString();
    }

    @Override
    public void onLoadMore() {
        // No guard against an overlapping request. Each call asks for the next page with the same
        // job and status filter.
        pageIndex++;
        mOddOrderDetailsViewModel.getOddOrderDetailsList(jobId, pageIndex+"", getStatus(index));
    }

    @Override
    public void getHasPwd(boolean result) {  //判断密码回调
        if (result) {
            Bundle bundle = new Bundle();
            if (buttonBean.getNextStatusCode() == 50) {
                cancleTrucskViewModel.getTruskAndMoney(mListBeen.get(position).getBusinessNumber());
            } else if (buttonBean.getNextStatusCode() == 60) {
                // 跳向支付页面
                bundle.putDouble("compensatoryPayment", compensatoryPayment);
                bundle.putString("businessNum", mListBeen.get(position).getBusinessNumber());
                bundle.putString("compensatoryType", compensatoryType);
                bundle.putString("pay", price + "");
                bundle.putString("tip", "0.0");
                bundle.putString("danger", getDanger() + "");
                ActivityNavigator.navigator().navigateTo(PaymentActivity.class, bundle, 1);
            } else {
                bundle.putString("pay", getPay() + "");
                bundle.putString("tip", "0.0");
                bundle.putString("danger", getDanger() + "");
                bundle.putString("businessNumbers", getBussinesses());
                bundle.putString("serviceMoney", getServiceMoney() + "");
                ActivityNavigator.navigator().navigateTo(PaymentActivity.class, bundle, 1);
            }
        } else {
            ActivityNavigator.navigator().navigateTo(PublicInputPwdActivity.class);
        }
    }

    /**
     * Bottom-bar tap: acts on every selected row.
     */
    @Override
    public void buttOnClick(OddOrderDetailsBean.ButtonListBean buttonBean) {
        this.buttonBean = buttonBean;
        isList = false;
        onClickButton(buttonBean, false);
    }

    /**
     * Row-button tap. It acts on the row at position, which getPosition must already have set.
     */
    @Override
    public void buttOnOnClick(OddOrderDetailsBean.ButtonListBean buttonBean) {
        this.buttonBean = buttonBean;
        isList = true;
        onClickButton(buttonBean, true);
    }

    /**
     * 点击事件
     */
    private void onClickButton(final OddOrderDetailsBean.ButtonListBean buttonBean, boolean fromList) {
        // Operate codes 1 and 2 both open OddSendActivity.
        if (buttonBean.getOperateStatusCode() == 1) { //跳向发布页面
            Intent intent2 = new Intent(mContext, OddSendActivity.class);
            startActivity(intent2);
        } else if (buttonBean.getOperateStatusCode() == 2) { //跳向发布页面
            Intent intent2 = new Intent(mContext, OddSendActivity.class);
            startActivity(intent2);
        } else if (buttonBean.getOperateStatusCode() == 40) {
            String message = null;
            if (!checkSelect(fromList)) {
                return;
            }
            if (buttonBean.getNextStatusCode() == 40) { //去支付
                message = "订单已完成，您要去付款吗?";
            } else if (buttonBean.getNextStatusCode() == 50) {// 已取消
                message = "订单已取消，您要去付款吗?";
            }

            // message stays null for any next status other than 40 or 50. The dialog is still
            // built, but shown only for 40.
            alertView = new AlertView(null, message, null, null,
                    new String[]{"取消", "去付款"}, mContext,
                    AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    switch (position) {
                        case 1:
                            //去付款前判断密码
                            model.judgePwd();
                            break;
                    }
                }
            });
            if (buttonBean.getNextStatusCode() == 40) {
                alertView.show();
            } else if (buttonBean.getNextStatusCode() == 50) {
                //跳向订单详情
                Intent intent = new Intent();
                intent.putExtra("businessNumber", mListBeen.get(position).getBusinessNumber());
                intent.putExtra("status", mListBeen.get(position).getStatus());
                intent.putExtra("isOrderList", true);
                ActivityNavigator.navigator().navigateTo(HirerOddDetailsActivity.class,intent);
            }

        } else if (buttonBean.getOperateStatusCode() == 20) {  //录用 工人 批量 录取
            if (!checkSelect(fromList)) {
                return;
            }
            String message = "确定同意吗?";

            alertView = new AlertView(null, message, null, null,
                    new String[]{"暂不同意", "确定同意"}, mContext,
                    AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    switch (position) {
                        case 1:
                            loadingDiaLog = DialogUtils.loadingProgressDialog(mContext);
                            OddLotsHandleViewModel oddLotsHandleViewModel = new OddLotsHandleViewModel(mContext, OddOrderDetailsFragment.this, OddOrderDetailsFragment.this);
                            oddLotsHandleViewModel.toHandleLots(getBusinessNumbers(), "20", "20");
                            break;
                    }
                }
            });
            alertView.show();
        } else if (buttonBean.getOperateStatusCode() == 11) {  //拒绝
            if (!checkSelect(fromList)) {
                return;
            }
            String message = "确定拒绝吗?";

            alertView = new AlertView(null, message, null, null,
                    new String[]{"暂不拒绝", "确定拒绝"}, mContext,
                    AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    switch (position) {
                        case 1:
                            loadingDiaLog = DialogUtils.loadingProgressDialog(mContext);
                            OddLotsHandleViewModel oddLotsHandleViewModel = new OddLotsHandleViewModel(mContext, OddOrderDetailsFragment.this, OddOrderDetailsFragment.this);
                            oddLotsHandleViewModel.toHandleLots(getBusinessNumbers(), "11", "11");
                            break;
                    }
                }
            });
            alertView.show();

        } else if (buttonBean.getOperateStatusCode() == 3) { //取消
            if (buttonBean.getNextStatusCode() == 50) { //取消
                if (cancelProtocolDetailViewModel == null) {
                    cancelProtocolDetailViewModel = new CancelProtocolDetailViewModel(mContext, this, this);
                }
                cancelProtocolDetailViewModel.getCancleProtocolDetail(mListBeen.get(position).getBusinessNumber());
            } else if (buttonBean.getNextStatusCode() == 51) {  //申请取消
                if (mListBeen.get(position).getDemandType() == 1 || mListBeen.get(position).getDemandType() == 2) {
                    if (cancelProtocolDetailViewModel == null) {
                        cancelProtocolDetailViewModel = new CancelProtocolDetailViewModel(mContext, this, this);
                    }
                    cancelProtocolDetailViewModel.getCancleProtocolDetail(mListBeen.get(position).getBusinessNumber());
                } else {
                    if (mListBeen.get(position).getDemandType() == 3) {

                        String message = mListBeen.get(position).getPostName()
                                + "已经开始工作，现在取消需要支付对方部分" + "<font color='#F3b764'>"
                                + "报酬或小费" + "</font>"
                                + "，你需要与雇员协商并得到对方同意，确定要取消订单？";
                        alertView = new AlertView(null, message, null, null,
                                new String[]{"暂不取消", "确定取消"}, mContext,
                                AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 1:
                                        loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                                        //取消保存状态
                                        ButtonBean buttonBean2 = new ButtonBean();
                                        // The tapped codes are copied into a ButtonBean because
                                        // updateOrderOperaStatus takes that type.
                                        buttonBean2.setOperateStatusCode(buttonBean.getOperateStatusCode());
                                        buttonBean2.setNextStatusCode(buttonBean.getNextStatusCode());
                                        mOddHandleOrderViewModel = new OrderOperaButViewModel(mContext, OddOrderDetailsFragment.this, OddOrderDetailsFragment.this);
                                        // Inside the listener, position is the dialog button
                                        // index, so the row is read through
                                        // OddOrderDetailsFragment.this.position.
                                        mOddHandleOrderViewModel.updateOrderOperaStatus(buttonBean2, mListBeen.get(OddOrderDetailsFragment.this.position).getBusinessNumber());
                                        break;
                                }
                            }
                        });
                        alertView.show();
                    }
                }
            }
        } else if (buttonBean.getOperateStatusCode() == 60) {  //确认完成
            if (buttonBean.getNextStatusCode() == 60) {//跳向订单详情
                Intent intent = new Intent();
                intent.putExtra("businessNumber", mListBeen.get(position).getBusinessNumber());
                intent.putExtra("status", mListBeen.get(position).getStatus());
                intent.putExtra("isOrderList", true);
                ActivityNavigator.navigator().navigateTo(HirerOddDetailsActivity.class,intent);
            }
        } else {
            String message = null;
            String minText = null;
            String maxText = null;

            // Only codes 25, 26, 30, 53 and 57 get confirm texts. Any other code leaves message
            // null and falls to the branch that sends the update at once, with no dialog, for the
            // row at position.
            switch (buttonBean.getOperateStatusCode()) {
                case 25:  //验收通过
                    message = "确定验收通过吗?";
                    minText = "取消";
                    maxText = "确定";
                    break;
                case 26:  //验收拒绝
                    message = "确定验收不通过吗?";
                    minText = "取消";
                    maxText = "不通过";
                    break;
                case 30:
                    message = "您要确认完成吗?";
                    minText = "取消";
                    maxText = "确定";
                    break;
                case 53:  //取消订单拒绝
                    message = "对方申请取消订单，您是否同意?";
                    minText = "取消";
                    maxText = "不同意";
                    break;
                case 57:  //取消订单同意
                    message = "对方申请取消订单，您是否同意?";
                    minText = "取消";
                    maxText = "确定同意";
                    break;
            }
            if (TextUtils.isEmpty(message) || TextUtils.isEmpty(minText) || TextUtils.isEmpty(maxText)) {
                loadingDiaLog = DialogUtils.loadingProgressDialog(mContext);
                //取消保存状态
                ButtonBean buttonBean2 = new ButtonBean();
                buttonBean2.setOperateStatusCode(buttonBean.getOperateStatusCode());
                buttonBean2.setNextStatusCode(buttonBean.getNextStatusCode());
                // Uses whichever mOddHandleOrderViewModel is current: the one from initNet or one
                // of its replacements. Its reply arrives in onSuccess.
                mOddHandleOrderViewModel.updateOrderOperaStatus(buttonBean2, mListBeen.get(position).getBusinessNumber());
            } else {
                alertView = new AlertView(null, message, null, null,
                        new String[]{minText, maxText}, mContext,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 1:
                                loadingDiaLog = DialogUtils.loadingProgressDialog(mContext);
                                //取消保存状态
                                ButtonBean buttonBean2 = new ButtonBean();
                                buttonBean2.setOperateStatusCode(buttonBean.getOperateStatusCode());
                                buttonBean2.setNextStatusCode(buttonBean.getNextStatusCode());
                                // The fields are read when the confirm button is tapped, so they
                                // reflect the row and button at that moment.
                                mOddHandleOrderViewModel.updateOrderOperaStatus(buttonBean2, mListBeen.get(OddOrderDetailsFragment.this.position).getBusinessNumber());
                                break;
                        }
                    }
                });
                alertView.show();
            }

        }
    }

    /**
     * 获取点击事件的位置
     */
    @Override
    public void getPosition(int position) {
        // Called with the index of the row whose control was used. The single-row paths depend on
        // it being set before they run.
        this.position = position;
    }

    @Override
    public void deleteHirerOrder(final String businessNumber, final String userId) {
        alertView = new AlertView(null, "确定删除吗?", null, null,
                new String[]{"取消", "确定"}, mContext,
                AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 1:
                        if (mDeleteOrderViewModel == null) {
                            mDeleteOrderViewModel = new DeleteOrderViewModel(mContext, OddOrderDetailsFragment.this, OddOrderDetailsFragment.this);
                        }
                        mDeleteOrderViewModel.deleteEmployeeOrder(businessNumber, userId);
                        break;
                }
            }
        });
        alertView.show();
    }

    /**
     * 判断是否选择了工人
     */
    private boolean checkSelect(boolean fromList) {
        // Row actions always pass. Bulk actions pass if any row's select flag is set; otherwise a
        // toast asks for a selection and false stops the caller.
        boolean select = true;
        if (!fromList) {  //批量操作时需要选择雇员
            select = false;
            for (int i = 0; i < mListBeen.size(); i++) {
                if (mListBeen.get(i).getSelect()) {
                    select = true;
                }
            }
            if (!select) {
                Toast.makeText(mContext, "请选择雇员", Toast.LENGTH_SHORT).show();
                return select;
            }
        }
        return select;
    }

    @Override
    public void hanleLots(String s) {//批量录取 批量拒绝 订单接口回调
        if(loadingDiaLog!=null&&loadingDiaLog.isShowing()){
            loadingDiaLog.dismiss();
        }
        onRefresh();
    }

    @Override
    public void onSuccess(boolean s) {//订单操作接口回调
        if(loadingDiaLog!=null&&loadingDiaLog.isShowing()){
            loadingDiaLog.dismiss();
        }
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mOddOrderDetailsViewModel != null)
            mOddOrderDetailsViewModel.onDestroyView();
        if(dictionaryViewModel!=null)
            dictionaryViewModel.onDestroyView();
        if(cancleOrderViewModel!=null)
            cancleOrderViewModel.onDestroyView();
        if(cancleTrucskViewModel!=null)
            cancleTrucskViewModel.onDestroyView();
        if(cancelProtocolDetailViewModel!=null)
            cancelProtocolDetailViewModel.onDestroyView();
        if(mOddHandleOrderViewModel!=null){
            mOddHandleOrderViewModel.onDestroyView();
        }
        if(model!=null)
            model.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mOddOrderDetailsViewModel != null)
            mOddOrderDetailsViewModel.onDestroy();
        if(dictionaryViewModel!=null)
            dictionaryViewModel.onDestroy();
        if(cancleOrderViewModel!=null)
            cancleOrderViewModel.onDestroy();
        if(cancleTrucskViewModel!=null)
            cancleTrucskViewModel.onDestroy();
        if(cancelProtocolDetailViewModel!=null)
            cancelProtocolDetailViewModel.onDestroy();
        if(mOddHandleOrderViewModel!=null){
            mOddHandleOrderViewModel.onDestroy();
        }
        if(model!=null)
            model.onDestroy();
    }

    @Override
    public void protocolCancelDetail(List<ProtocolCancelDetailBean> protocolCancelDetailBeen) { //订单详情(取消或者申请取消协议)
        if (protocolCancelDetailBeen != null && protocolCancelDetailBeen.size() > 0) {
            ProtocolCancelDetailBean beanDetail = protocolCancelDetailBeen.get(0);
            startMinute = beanDetail.getStartMinute();
            cancelPrice = beanDetail.getCancelPrice();
            if (beanDetail.isDuty()) {
                String message = mListBeen.get(position).getPostName() + "已经开始" + startMinute +"分钟" + "，现在取消就要支付对方" + "<font color='#F3b764'>" +  cancelPrice + "元（今天全额佣金）"  + "</font>" + "，你需要与雇员协商并得到对方同意，确定要取消订单？";
                alertView = new AlertView(null, message, null, null,
                        new String[]{"暂不取消", "确定取消"}, mContext,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 1:
                                loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                                //取消保存状态
                                ButtonBean buttonBean2 = new ButtonBean();
                                buttonBean2.setOperateStatusCode(buttonBean.getOperateStatusCode());
                                if (mListBeen.get(OddOrderDetailsFragment.this.position).getStatus() == 20) {
                                    buttonBean2.setNextStatusCode(51);
                                } else {
                                    buttonBean2.setNextStatusCode(buttonBean.getNextStatusCode());
                                }
                                mOddHandleOrderViewModel = new OrderOperaButViewModel(mContext, OddOrderDetailsFragment.this, OddOrderDetailsFragment.this);
                                mOddHandleOrderViewModel.updateOrderOperaStatus(buttonBean2, mListBeen.get(OddOrderDetailsFragment.this.position).getBusinessNumber());
                                break;
                        }
                    }
                });
                alertView.show();
            } else { //字典查询
                if (dictionaryViewModel == null) {
                    dictionaryViewModel = new DictionaryViewModel(mContext, this, this);
                }
                // The dictionary answer is handled in getDictionary.
                dictionaryViewModel.getDictionaryData("employer.cancel.cause", "0");
            }
        }
    }

    @Override
    public void getDictionary(final List<DictionaryBean> dictionaryBean) {  //字典回调
        if (dictionaryBean != null && dictionaryBean.size() >= 2) {
            final String postName = mListBeen.get(position).getPostName();
            //取消弹框显示
            View view = LayoutInflater.from(mContext).inflate(R.layout.cancel_cause_alert, null);
            RadioGroup rg_cancel_type = (RadioGroup) view.findViewById(R.id.rg_cancel_type);
            RadioButton rb_one = (RadioButton) view.findViewById(R.id.rb_one);
            RadioButton rb_two = (RadioButton) view.findViewById(R.id.rb_two);

            rb_one.setText(dictionaryBean.get(0).getDataName());
            rb_two.setText(dictionaryBean.get(1).getDataName());
            cancelCause = dictionaryBean.get(0).getDataCode();

            rg_cancel_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                    if (checkId == R.id.rb_one) {
                        cancelCause = dictionaryBean.get(0).getDataCode();
                    } else if (checkId == R.id.rb_two) {
                        cancelCause = dictionaryBean.get(1).getDataCode();
                    }
                }
            });
            // The status is turned into a string so the switch can match "20" and "21".
            switch (mListBeen.get(position).getStatus() + "") {
                case "20":
                    alertView = new AlertView(postName + "还没开始，是否要取消订单", null, null, null, new String[]{"暂不取消", "确定取消"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 1) {
                                loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                                //取消订单
                                cancleOrderViewModel.cancleProtocol(cancelCause, mListBeen.get(OddOrderDetailsFragment.this.position).getBusinessNumber(), null, mListBeen.get(OddOrderDetailsFragment.this.position).getStatus() + "", buttonBean.getOperateStatusCode() + "", "50", null);
                            }
                        }
                    });
                    break;
                case "21":
                    alertView = new AlertView(postName + "已经开始" + startMinute +"分钟，确定要取消订单？", null, null, null, new String[]{"暂不取消", "确定取消"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 1) {
                                loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                                //取消订单
                                cancleOrderViewModel.cancleProtocol(cancelCause, mListBeen.get(OddOrderDetailsFragment.this.position).getBusinessNumber(), null, mListBeen.get(OddOrderDetailsFragment.this.position).getStatus() + "", buttonBean.getOperateStatusCode() + "", "50", null);
                            }
                        }
                    });
                    break;
                default:
                    return;
            }
            alertView.removeExtView(view);
            // The radio group sits inside the dialog as an extra view, so the reason picked there
            // is what cancelCause holds when the confirm button runs.
            alertView.addExtView(view);
            alertView.show();
        }
    }

    /**
     * Lets the user choose a penalty: option 0 sets compensatoryType "1" and option 1 sets "2",
     * then both start the password check. getHasPwd sees next status 60 and opens payment with
     * that type. The sheet is posted to the main looper with a 500 ms delay, so it opens after the
     * click handling of the alert that called this has returned.
     */
    public void showForceStopSelect() {
        final AlertView actionSheetView = new AlertView("请选择惩罚扣除方式", null, "取消", null,
                new String[]{"扣除诚信值" + compensatoryTrusty + "分", "扣除违约金" + compensatoryPayment + "元（当天报酬*10%）"},
                this.mContext, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    //判断密码
                    compensatoryType = "1";
                    model.judgePwd();
                } else if (position == 1) {
                    //判断密码
                    compensatoryType = "2";
                    model.judgePwd();
                }
            }
        });

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                actionSheetView.show();
            }
        }, 500);
    }

    @Override
    public void getTruskAndMoney(List<CancleBean> cancleBean) {
        if (cancleBean != null && cancleBean.size() > 0) {
            CancleBean cancleBean1 = cancleBean.get(0);
            //开始时间 现在时间 差值 以分钟为单位
            String startMinute = (System.currentTimeMillis()
                    - mListBeen.get(position).getStartTimeStamp())
                    / 1000
                    / 60 + "";
            // The cast drops any fraction, so 2.9 becomes 2.
            compensatoryTrusty = (int) cancleBean1.getCompensatoryTrusty();
            compensatoryPayment = cancleBean1.getCompensatoryPayment();
            price = cancleBean1.getPrice();
            // getPay and getDanger follow isList, so a row-button tap bills only that row.
            if (buttonBean.getNextStatusCode() == 50) { //取消协议
                //跳转支付取消
                Bundle bundle = new Bundle();
                bundle.putString("pay", getPay() + "");
                bundle.putString("tip", "0.0");
                bundle.putString("danger", getDanger() + "");
                bundle.putString("businessNum", mListBeen.get(position).getBusinessNumber());
                bundle.putString("orderStatus", mListBeen.get(position).getStatus() + "");
                bundle.putString("orderCurrentOperateStatus", buttonBean.getOperateStatusCode() + "");
                bundle.putString("orderNextStatus", buttonBean.getNextStatusCode() + "");
                ActivityNavigator.navigator().navigateTo(PaymentActivity.class, bundle, 1);
            } else if (buttonBean.getNextStatusCode() == 60) {//选择补偿方式
                // startMinute here is a local that hides the field. It counts whole minutes since
                // the row's start timestamp in milliseconds, using integer division: 150 seconds
                // gives "2". The field keeps its value.
                String message = mListBeen.get(position).getPostName() + "已经开始" + startMinute
                        + "分钟，对方拒绝订单取消，" + "\n"
                        + "您坚持强行终止需<font color='#F3b764'>扣除诚信值（"
                        + compensatoryTrusty + "分）或扣违约金" + "\n"
                        + compensatoryPayment + "元（当天报酬*10%）"
                        + "，并支付对方" + price
                        + "元（今天全额佣金）</font>" + "，" + "\n"
                        + "确定要强行终止？";
                alertView = new AlertView(null, message, null, null,
                        new String[]{"取消", "强行终止"}, mContext,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 1:
                                //选择补偿方式
                                showForceStopSelect();
                                break;
                        }
                    }
                });
                alertView.show();
            }
        }
    }

    @Override
    public void protocolCancelOrder(String s) { //取消订单协议回调
        if(loadingDiaLog!=null&&loadingDiaLog.isShowing()){
            loadingDiaLog.dismiss();
        }
        onRefresh();
    }

    @Override
    public void cancleOrder(String s) { //取消订单回调
        if(loadingDiaLog!=null&&loadingDiaLog.isShowing()){
            loadingDiaLog.dismiss();
        }
        onRefresh();
    }

    @Override
    public void onDeleteOrderSuccess(boolean isSuccess) { //删除回调
        // A failed delete leaves the list as it is.
        if (isSuccess){
            onRefresh();
        }
    }

    /**
     * Despite its name, the argument is the tab index. 0 to 4 map to "99", "10", "22", "30" and
     * "40"; any other value gives an empty string. Example: tab 3 gives "30".
     */
    public String getStatus(int position) {
        String status = "";
        switch (position) {
            case 0:
                status = "99";
                break;
            case 1:
                status = "10";
                break;
            case 2:
                status = "22";
                break;
            case 3:
                status = "30";
                break;
            case 4:
                status = "40";
                break;
        }
        return status;
    }
}
