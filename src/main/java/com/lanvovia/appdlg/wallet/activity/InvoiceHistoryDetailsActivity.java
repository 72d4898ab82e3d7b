/*
 * Shows the details of one invoice request. The id from the launching intent is sent to the same
 * view-model request the history list uses, and the reply fills the header fields and a list of
 * the bills the invoice covers. onCreate reads the views and the id, creates the view model, and
 * sends the request for page currentPage only when an id is present. getDataList passes the first
 * record to setView, appends that record's bill list to billBeenData, and then attaches a new
 * adapter. The refresh and load-more callbacks do nothing, so the page loads only once.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.wallet.adapter.InvoiceDetailsListAdapter;
import com.lanvovia.data.wallet.model.BillHistoryPyBean;
import com.lanvovia.data.wallet.model.FaPiaoListBean;
import com.lanvovia.data.wallet.model.WalletListPyBean;
import com.lanvovia.viewmodel.Wallet.InvoiceHistoryPyViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.InvoiceHistoryPyPresenter;

import java.util.ArrayList;
import java.util.List;

public class InvoiceHistoryDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener, InvoiceHistoryPyPresenter {


    private TextView mTvHdetailApplyTime;
    private TextView mTvHdetailSendoffTime;
    private TextView mTvHdetailReceiptType;
    private TextView mTvHdetailRecipientsName;
    private TextView mTvHdetailRecipientsPhone;
    private TextView mTvHdetailRecipientsAddress;
    private TextView mTvHdetailBillName;
    private TextView mTvHdetailBillMoney;
    private TextView mTvHdetailBillNumber;
    private TextView mTvHdetailBillAddress;
    private TextView mTvHdetailBillPhone;
    private TextView mTvHdetailBillBank;
    private TextView mTvHdetailBillBankNumber;
    private RecyclerView mLvHdetailList;
    private InvoiceDetailsListAdapter adapter;
    private TextView tv_hdetail_bill_type;

    private InvoiceHistoryPyViewModel viewModel;
    /**
     * Bill rows for the adapter; each reply appends to this list and nothing clears it.
     */
    private ArrayList<WalletListPyBean> billBeenData = new ArrayList<>();
    /**
     * Stays 0, because nothing in this class advances it.
     */
    private int currentPage=0;
    /**
     * Read in initView from the "invoice_id" extra set by InvoiceHistoryActivity; when it is null
     * or empty, no request is sent.
     */
    private String invoice_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_invoice_history_details, ToolBarType.Default);
        initView();
        initData();
        // initView must run first because it reads invoice_id, which initNet checks.
        initNet();
    }
    private void initView() {
        mTvHdetailApplyTime = (TextView)findViewById(R.id.tv_hdetail_apply_time);
        mTvHdetailSendoffTime = (TextView)findViewById(R.id.tv_hdetail_sendoff_time);
        mTvHdetailReceiptType = (TextView)findViewById(R.id.tv_hdetail_receipt_type);
        mTvHdetailRecipientsName = (TextView)findViewById(R.id.tv_hdetail_recipients_name);
        mTvHdetailRecipientsPhone = (TextView)findViewById(R.id.tv_hdetail_recipients_phone);
        mTvHdetailRecipientsAddress = (TextView)findViewById(R.id.tv_hdetail_recipients_address);
        mTvHdetailBillName = (TextView)findViewById(R.id.tv_hdetail_bill_name);
        mTvHdetailBillMoney = (TextView)findViewById(R.id.tv__hdetail_bill_money);
        mTvHdetailBillNumber = (TextView)findViewById(R.id.tv__hdetail_bill_number);
        mTvHdetailBillAddress = (TextView)findViewById(R.id.tv__hdetail_bill_address);
        mTvHdetailBillPhone = (TextView)findViewById(R.id.tv_hdetail_bill_phone);
        mTvHdetailBillBank = (TextView)findViewById(R.id.tv_hdetail_bill_bank);
        mTvHdetailBillBankNumber = (TextView)findViewById(R.id.tv_hdetail_bill_bank_number);

        tv_hdetail_bill_type = (TextView) findViewById(R.id.tv_hdetail_bill_type);
        mLvHdetailList = (RecyclerView)findViewById(R.id.lv_hdetail_list);
        mLvHdetailList.setLayoutManager(new LinearLayoutManager(mContext));
        invoice_id=getIntent().getStringExtra("invoice_id");
    }

    private void initData() {
        getToolBarHelper().setToolbarTitle("开票详情");
        viewModel=new InvoiceHistoryPyViewModel(this,this,this);
    }

    private void initNet() {
        if(mViewModel==null){
            mViewModel=new InvoiceHistoryPyViewModel(this,this,this);
        } else {
            mViewModel.onDestroy();
        }
        // Without an id, the screen keeps the layout's default texts and has no list adapter.
        if(!TextUtils.isEmpty(invoice_id)){
            viewModel.getInvoiceHistory(currentPage,invoice_id);
        }

    }

    @Override
    public void getDataList(List<BillHistoryPyBean> part) {
        // part must hold at least one element whose getData() is not null. An empty data list
        // leaves the screen unchanged and creates no adapter.
        if(part.get(0).getData().size()>0){
            //显示开票单据信息
            faPiaoListBean = part.get(0).getData().get(0);
            setView(faPiaoListBean);
            //处理开票单据金额明细列表
            billBeenData.addAll(part.get(0).getBill());
            // A new adapter is attached on each reply because no adapter exists until data
            // arrives.
            adapter=new InvoiceDetailsListAdapter(this, mLvHdetailList, billBeenData, R.layout.item_bill_history_list);
            mLvHdetailList.setAdapter(adapter);
        }
    }
    /**
     * The record last shown, set just before setView is called.
     */
    private FaPiaoListBean faPiaoListBean;
    public void setView(FaPiaoListBean faPiaoListBean){

        mTvHdetailApplyTime .setText( faPiaoListBean.getCreate_time());//申请时间
        // The send-off time is cleared first and is only filled with getModify_time() for statuses
        // "4" and "7".
        mTvHdetailSendoffTime .setText("");
        // getStatus() must not be null, since equals is called on it. A status other than "1" or
        // "3" through "7" leaves the label's text and color as the layout set them.
        if(faPiaoListBean.getStatus().equals("1")){
            mTvHdetailReceiptType .setText("待审核");
            mTvHdetailReceiptType .setTextColor(getResources().getColor(R.color.app_main_color));
        }else if(faPiaoListBean.getStatus().equals("3")){//已开票
            mTvHdetailReceiptType .setText("已开票");
            mTvHdetailReceiptType .setTextColor(getResources().getColor(R.color.app_main_color));
        }else if(faPiaoListBean.getStatus().equals("4")){//已签收
            mTvHdetailReceiptType .setText("已签收");
            mTvHdetailReceiptType .setTextColor(getResources().getColor(R.color.app_main_color));
            mTvHdetailSendoffTime .setText(faPiaoListBean.getModify_time());
        }else if(faPiaoListBean.getStatus().equals("5")){//已驳回
            mTvHdetailReceiptType .setText("已驳回");
            // Status "5" is the only one drawn in app_text_color; every other listed status uses
            // app_main_color.
            mTvHdetailReceiptType .setTextColor(getResources().getColor(R.color.app_text_color));
        }else if(faPiaoListBean.getStatus().equals("6")){//待开票
            mTvHdetailReceiptType .setText("待开票");
            mTvHdetailReceiptType .setTextColor(getResources().getColor(R.color.app_main_color));
        }else if(faPiaoListBean.getStatus().equals("7")){//已寄出
            mTvHdetailReceiptType .setText("已寄出");
            mTvHdetailReceiptType .setTextColor(getResources().getColor(R.color.app_main_color));
            mTvHdetailSendoffTime .setText(faPiaoListBean.getModify_time());
        }

        // An invoice type other than "1" or "2" leaves the type label untouched.
        if(!TextUtils.isEmpty(faPiaoListBean.getInvoice_type())){
            if("1".equals(faPiaoListBean.getInvoice_type())){
                tv_hdetail_bill_type.setText("增值税普通发票");//发票类型
            } else if("2".equals(faPiaoListBean.getInvoice_type())){
                tv_hdetail_bill_type.setText("增值税专用发票");//发票类型
            }
        }

        mTvHdetailBillName .setText(faPiaoListBean.getCompany_name());//公司名称
        // A tax value from the server is shown as it is, followed by the currency suffix.
        if(!TextUtils.isEmpty(faPiaoListBean.getInvoice_tax())){
            mTvHdetailBillMoney .setText(faPiaoListBean.getInvoice_tax()+"元");//税额
        }else {
            //未返回税额时按金额的6%计算
            String  invoice_amount= String.format("%.2f", Double.parseDouble(faPiaoListBean.getInvoice_amount())*0.06);
            // Example of the fallback: an amount of "250" gives 250 × 0.06 = 15.0, which is
            // formatted as "15.00". A missing or non-numeric amount makes parseDouble throw.
            mTvHdetailBillMoney .setText(invoice_amount+"元");
        }
        mTvHdetailBillPhone .setText(faPiaoListBean.getRegister_phone());//开户电话
        mTvHdetailBillNumber .setText(faPiaoListBean.getTaxpayer_identification_code());//纳税人识别号
        mTvHdetailBillAddress .setText(faPiaoListBean.getRegister_address());//开户地址
        mTvHdetailBillBank .setText(faPiaoListBean.getBank_name());//开户银行
        mTvHdetailBillBankNumber  .setText(faPiaoListBean.getBank_account());//银行账号
        mTvHdetailRecipientsName .setText(faPiaoListBean.getTaker_name());//收件人
        mTvHdetailRecipientsAddress .setText(faPiaoListBean.getTaker_address());//收件地址
        mTvHdetailRecipientsPhone .setText(faPiaoListBean.getTaker_phone());//手机号
    }
    /**
     * Empty, and nothing in this class calls it.
     */
    private void autoRefresh() {

    }

    /**
     * Does nothing; the details load once, from onCreate.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Does nothing; no adapter in this class is given this listener.
     */
    @Override
    public void onLoadMore() {

    }



}
