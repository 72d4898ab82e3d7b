/*
 * Shows the user's invitation page: invite counts, a paged list of invited enterprises or
 * individuals, share buttons and a calling shortcut. onCreate wires views, view models and
 * listeners in that order, then the view models answer through the presenter callbacks implemented
 * here. The list callbacks share currPage, type and dataList with the refresh, load-more and tab
 * handlers. Share taps first record the target in yaoqingtype and request a link;
 * getCreateShareLink then reads that field to show a QR dialog or launch a Umeng share. Calls go
 * through a user-id lookup, then a runtime CALL_PHONE permission check, before dialing.
 */
package com.lanvovia.appdlg.client.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.utils.StringUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.client.adapter.IncClientListAdapter;
import com.lanvovia.appdlg.client.view.ClientShowTwoCodeDialog;
import com.lanvovia.appdlg.user.activity.CallPhoneActivity;
import com.lanvovia.data.common.model.CreateShareBean;
import com.lanvovia.data.common.model.GetPhoneByUserIdBean;
import com.lanvovia.data.common.model.ShareDataBean;
import com.lanvovia.data.wallet.model.ClientBean;
import com.lanvovia.data.wallet.model.ClientListPyBean;
import com.lanvovia.viewmodel.client.ClientLIstPyViewModel;
import com.lanvovia.viewmodel.client.ClientPresenter;
import com.lanvovia.viewmodel.client.ClientViewModel;
import com.lanvovia.viewmodel.common.CreateShareViewModel;
import com.lanvovia.viewmodel.common.GetPhoneByUserIdViewModel;
import com.lanvovia.viewmodel.common.presenter.CreateSharePresenter;
import com.lanvovia.viewmodel.common.presenter.GetPhoneByUserIdPresenter;
import com.lanvovia.viewmodel.common.presenter.ShareClientPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.example.umengshare.UmengShareUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Acts as its own click, refresh and load-more listener, and as the presenter for every view model
 * it creates, so all network results come back to the callbacks below on this instance.
 */
public class IncAgentClientActivity extends BaseActivity implements View.OnClickListener,
        CreateSharePresenter,
        ClientPresenter,
        SwipeRefreshLayout.OnRefreshListener,
        BaseLoadMoreHeaderAdapter.OnLoadMoreListener,
        IncClientListAdapter.TellOnclickInterface,
        ShareClientPresenter,
        GetPhoneByUserIdPresenter
{

    private ClientViewModel clientViewModel;
    private CreateShareViewModel mCreateShareViewModel;

    private IncClientListAdapter adapter;

    /**
     * Zero-based page index, sent to the list request as a string; 0 means the first page, which
     * replaces the list rather than appending to it.
     */
    private int currPage = 0;
    /**
     * Which list is shown, "1" or "0"; kept between requests so refresh and load-more stay on the
     * selected tab.
     */
    private String type = "1";

    private RadioButton rb_client_inc ;
    private RadioButton rb_client_personal;
    private TextView tv_line;
    private LinearLayout lin_shouyi;
    private SwipeRefreshLayout mSwipeRefresh;
    private TextView mTvClientIncNumber;
    private TextView mTvClientPersonalNumber;
    private TextView mTvClientMoney;

    private LinearLayout mLlClientWechat;
    private LinearLayout mLlClientPyq;
    private LinearLayout mLlClientWeibo;
    private LinearLayout mLlClientQq;
    private LinearLayout mLlClientQqkj;

    private LinearLayout mLlClientInc;
    private LinearLayout mLlClientPersonal;

    private RecyclerView mLvInvoiceHistoryList;

    private ClientLIstPyViewModel clientLIstViewModel;

    /**
     * Handed to the adapter at construction and later changed in place, with notifyDataSetChanged
     * called after each change.
     */
    private List<ClientListPyBean.ClintListPyBean> dataList = new ArrayList<>();

    private LinearLayout ll_list_empty;
    /**
     * Kept so a second link result can find a dialog that is still open.
     */
    private ClientShowTwoCodeDialog dialog;
    private String shareUrl;
    /**
     * Holds the last share button tapped; the link callback arrives later and uses this to decide
     * what to do with the URL.
     */
    private String yaoqingtype;
    private String shareTitle = "邀你一起打零工，赚钱路上捎上你";
    private String shareContent = "邀请注册";

    private String shareMyName;//分享标题前面使用的名字
    /**
     * 打电话
     */
    private GetPhoneByUserIdViewModel mGetPhoneByUserIdViewModel;
    private ShareDataBean mShareDataBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before initData, which uses the RecyclerView and SwipeRefreshLayout it
        // finds; initListener runs last because the click handlers use the adapter and view models
        // that initData creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inc_page_client, ToolBarType.Default);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mTvClientIncNumber = (TextView) findViewById(R.id.tv_inc_number);
        mTvClientPersonalNumber = (TextView) findViewById(R.id.tv_personal_number);
        mTvClientMoney = (TextView) findViewById(R.id.tv_money);
        mLlClientWechat = (LinearLayout) findViewById(R.id.ll_client_wechat);
        mLlClientPyq = (LinearLayout) findViewById(R.id.ll_client_pyq);
        mLlClientWeibo = (LinearLayout) findViewById(R.id.ll_client_weibo);
        mLlClientQq = (LinearLayout) findViewById(R.id.ll_client_qq);
        mLlClientQqkj = (LinearLayout) findViewById(R.id.ll_client_qqkj);
        mLlClientInc = (LinearLayout) findViewById(R.id.ll_client_inc);
        mLlClientPersonal = (LinearLayout) findViewById(R.id.ll_client_personal);
        rb_client_inc = (RadioButton) findViewById(R.id.rb_client_inc);
        rb_client_personal = (RadioButton) findViewById(R.id.rb_client_personal);
        mLvInvoiceHistoryList = (RecyclerView) findViewById(R.id.lv_invoice_history_list);
        mLvInvoiceHistoryList.setLayoutManager(new LinearLayoutManager(mContext));

        tv_line = (TextView) findViewById(R.id.tv_line);
        lin_shouyi = (LinearLayout) findViewById(R.id.lin_shouyi);
        ll_list_empty = (LinearLayout) findViewById(R.id.ll_list_empty);


        // The role is cached as a string; an empty value is treated as 0, which never matches the
        // agent role, so the earnings section stays hidden.
        String role = ACache.get(mContext).getAsString("user_role");
        int userRole = (TextUtils.isEmpty(role) ? 0 : Integer.parseInt(role));
        if(userRole == UserRole.agent.getRole()){
            tv_line.setVisibility(View.VISIBLE);
            lin_shouyi.setVisibility(View.VISIBLE);
        }else{
            tv_line.setVisibility(View.GONE);
            lin_shouyi.setVisibility(View.GONE);
        }

    }

    /**
     * The view models are created only when null, so calling this again reuses them; both data
     * requests start before the adapter exists, and their results land in getData and getDataList.
     */
    private void initData() {
        getToolBarHelper().setToolbarTitle("我的邀请");
        if(clientViewModel == null){
            clientViewModel = new ClientViewModel(mContext,this,this);
        }
        if(clientLIstViewModel == null){
            clientLIstViewModel = new ClientLIstPyViewModel(mContext,this,this);
        }
        if(mCreateShareViewModel == null){
            mCreateShareViewModel = new CreateShareViewModel(mContext,this,this);
        }

        clientViewModel.getData();
        clientLIstViewModel.getDataList(currPage + "", type);

        // Style "1" matches the initial type "1", so the first list draws in the enterprise style.
        adapter = new IncClientListAdapter(mContext,mLvInvoiceHistoryList,dataList,R.layout.inc_item_client_list,this);
        mLvInvoiceHistoryList.setAdapter(adapter);
        adapter.setStyle("1");
        adapter.setOnLoadMoreListener(this);

        mSwipeRefresh.setColorSchemeResources(R.color.orange_yellow);
        mSwipeRefresh.setOnRefreshListener(this);

        // shareMyName is put in front of shareTitle in every social share, so whatever is picked
        // here becomes the start of the shared title.
        if( !TextUtils.isEmpty(mACache.getAsString("nick_name"))){
            shareMyName = mACache.getAsString("nick_name");
        }else if(!TextUtils.isEmpty(mACache.getAsString("name"))){
            //优先用昵称，如果昵称为空 取真实姓名 否则用手机号
            shareMyName = mACache.getAsString("name");
        }else{
            shareMyName = StringUtils.showMidHintPhone(mACache.getAsString("user_phone"));
        }

        // Only shows the spinner; the first page was already requested above, and getDataList
        // turns the spinner off when it arrives.
        autoRefresh();
    }


    /**
     * 自动刷新
     */
    private void autoRefresh() {
        if (mSwipeRefresh != null) {
            // Posted to the view's queue so setRefreshing runs after the layout is attached;
            // calling setRefreshing this way does not fire onRefresh, so no second request is
            // made.
            mSwipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefresh.setRefreshing(true);
                }
            });
        }
    }


    private void initListener() {
        mLlClientWechat.setOnClickListener(this);
        mLlClientPyq.setOnClickListener(this);
        mLlClientWeibo.setOnClickListener(this);
        mLlClientQq.setOnClickListener(this);
        mLlClientQqkj.setOnClickListener(this);

        mLlClientInc.setOnClickListener(this);
        mLlClientPersonal.setOnClickListener(this);

        rb_client_inc.setOnClickListener(this);
        rb_client_personal.setOnClickListener(this);
    }

    /**
     * Share buttons only store the target and ask for a link; the actual share or dialog happens
     * in getCreateShareLink once the link returns.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_client_wechat:
                LogUtils.d("点击了微信");
                yaoqingtype = "weixin";
                mCreateShareViewModel.getCreateShareLink("","rp");
                break;
            case R.id.ll_client_pyq:
                LogUtils.d("点击了朋友圈");
                yaoqingtype = "weixin_circle";
                mCreateShareViewModel.getCreateShareLink("","rp");
                break;
            case R.id.ll_client_weibo:
                LogUtils.d("点击了微博");
                yaoqingtype = "sina";
                mCreateShareViewModel.getCreateShareLink("","rp");
                break;
            case R.id.ll_client_qq:
                LogUtils.d("点击了QQ");
                yaoqingtype = "qq";
                mCreateShareViewModel.getCreateShareLink("","rp");
                break;
            case R.id.ll_client_qqkj:
                LogUtils.d("点击了QQ空间");
                yaoqingtype = "qq_zone";
                mCreateShareViewModel.getCreateShareLink("","rp");
                break;
            case R.id.ll_client_inc:
                LogUtils.d("点击了邀请企业");
                yaoqingtype = "qiye";
                // The enterprise invitation is the only button that passes "re"; every other
                // button, including the personal invitation, passes "rp".
                mCreateShareViewModel.getCreateShareLink("","re");
                break;
            case R.id.ll_client_personal:
                LogUtils.d("点击了邀请个人");
                yaoqingtype = "geren";
                mCreateShareViewModel.getCreateShareLink("","rp");
                break;

            // Resetting currPage to 0 makes the coming response clear dataList before filling it,
            // so the old tab's rows remain until then.
            case R.id.rb_client_inc:
                type = "1";//type类型，类型0为个人,1为企业
                currPage = 0;
                adapter.setStyle("1");
                adapter.notifyDataSetChanged();
                clientLIstViewModel.getDataList(currPage + "", type);
                break;
            case R.id.rb_client_personal:
                type = "0";
                currPage = 0;
                adapter.setStyle("0");
                adapter.notifyDataSetChanged();
                clientLIstViewModel.getDataList(currPage + "", type);
                break;

        }
    }

    /**
     * Dispatches on the value yaoqingtype holds when the link arrives; with two quick taps, the
     * later button's value decides what is done with each returning link.
     */
    @Override
    public void getCreateShareLink(CreateShareBean link) {
        shareUrl = link.getSharelink();
        if("qiye".equals(yaoqingtype)){
            if(!TextUtils.isEmpty(shareUrl)){
                // If an earlier QR dialog is still showing, this result only dismisses it and
                // returns, so a tap while the dialog is open closes it instead of opening a second
                // one.
                if(dialog != null && dialog.ad.isShowing()) {
                    dialog.dismiss();
                    return;
                }
                dialog = new ClientShowTwoCodeDialog(mContext, shareUrl,true);
            }else {
                Toast.makeText(mContext,"二维码加载失败",Toast.LENGTH_SHORT).show();
            }
        }else if("geren".equals(yaoqingtype)){
            if(!TextUtils.isEmpty(shareUrl)){
                if(dialog != null && dialog.ad.isShowing()) {
                    dialog.dismiss();
                    return;
                }
                dialog = new ClientShowTwoCodeDialog(mContext, shareUrl,false);
            }else {
                Toast.makeText(mContext,"二维码加载失败",Toast.LENGTH_SHORT).show();
            }
        }else if("weixin".equals(yaoqingtype)){
            // Each social branch builds the title as shareMyName followed by shareTitle; with
            // shareMyName "X" the title is "X邀你一起打零工，赚钱路上捎上你", and shareContent is the body.
            UmengShareUtil.Builder(mContext).initListener()
                    .initShareAction(SHARE_MEDIA.WEIXIN, shareMyName + shareTitle
                            , shareContent, shareUrl, "")
                    .share();
        }else if("weixin_circle".equals(yaoqingtype)){
            UmengShareUtil.Builder(mContext).initListener()
                    .initShareAction(SHARE_MEDIA.WEIXIN_CIRCLE, shareMyName + shareTitle
                            , shareContent, shareUrl, "")
                    .share();
        }else if("sina".equals(yaoqingtype)){
            UmengShareUtil.Builder(mContext).initListener()
                    .initShareAction(SHARE_MEDIA.SINA, shareMyName + shareTitle
                            , shareContent, shareUrl, "")
                    .share();
        }else if("qq".equals(yaoqingtype)){
            UmengShareUtil.Builder(mContext).initListener()
                    .initShareAction(SHARE_MEDIA.QQ, shareMyName + shareTitle
                            , shareContent, shareUrl, "")
                    .share();
        }else if("qq_zone".equals(yaoqingtype)){
            UmengShareUtil.Builder(mContext).initListener()
                    .initShareAction(SHARE_MEDIA.QZONE, shareMyName + shareTitle
                            , shareContent, shareUrl, "")
                    .share();

        }
    }

    /**
     * Fills the two tab labels with the invited counts; a null bean leaves the labels unchanged.
     */
    @Override
    public void getData(ClientBean clientBean) {

        LogUtils.d("得到了代理商详情");
        if(clientBean != null){
            // An empty count is shown as "0"; with ent_count "3" the label reads "已邀请企业（3）".
            String ent_count = TextUtils.isEmpty(clientBean.getEnt_count())?"0":clientBean.getEnt_count();
            String person_count = TextUtils.isEmpty(clientBean.getPerson_count())?"0":clientBean.getPerson_count();

            rb_client_inc.setText("已邀请企业（"+ent_count+"）");
            rb_client_personal.setText("已邀请个人（"+person_count+"）");

        }
    }



    @Override
    public void getDataList(List<ClientListPyBean> clientListPyBean) {
        LogUtils.d("得到代理商客户列表 "+clientListPyBean.size());
        // Load-more is closed and the spinner stopped before the result is checked, so neither
        // stays active even when the result is dropped below.
        adapter.completeLoadMore();

        if(mSwipeRefresh != null) {
            // 结束刷新
            if (mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }
        }

        if(clientListPyBean != null) {

            // An empty page after the first adds nothing and leaves the list and empty view as
            // they are; currPage keeps its advanced value.
            if(clientListPyBean.size() == 0 && currPage != 0){
                return;
            }

            if(currPage == 0) {
                // 刷新时先清空已有数据
                dataList.clear();
            }
            // Only the first bean's datalist is used; for example, on page 1 with 10 rows already
            // shown and 10 returned, the list grows to 20.
            if(clientListPyBean.size() > 0) {
                dataList.addAll(clientListPyBean.get( 0).getDatalist());
            }
            adapter.notifyDataSetChanged();
            // The empty placeholder is hidden whenever rows exist, but shown only for an empty
            // first page, so an empty later page never brings it back.
            if(dataList != null && dataList.size()>0){
                ll_list_empty.setVisibility(View.GONE);
            }else{
                if(currPage == 0){
                    ll_list_empty.setVisibility(View.VISIBLE);
                }
            }
        }

    }



    /**
     * Restarts at page 0 for the current tab; the response clears dataList before adding rows.
     */
    @Override
    public void onRefresh() {
        currPage = 0;
        clientLIstViewModel.getDataList(currPage + "", type);
    }


    /**
     * Advances the page before asking, so the request fetches the next page for the current tab
     * and the response appends to dataList.
     */
    @Override
    public void onLoadMore() {
        currPage++;
        clientLIstViewModel.getDataList(currPage + "", type);
    }

    /**
     * 一键打电话
     */
    @Override
    public void send(String userid, String phone, String username, String logo, String toclienttype) {

        // Called from the list adapter's call button; the number passed in is only logged, and the
        // number dialed comes from the lookup started in call.
        LogUtils.d("点击了打电话" + phone);
        call(userid,phone, username, logo, toclienttype);


    }

    /**
     * Stores the share data received from the view model.
     */
    @Override
    public void onShareData(ShareDataBean shareData) {
        LogUtils.d("客户页面 得到分享信息成功  ");
        mShareDataBean = shareData;
    }


    /**
     * 根据用户id获取号码后打电话
     *
     * @param touserid
     */
    private void call(String touserid, String phone, String username, String logo, String toclienttype) {

        // Created on first use only, so pages that never place a call make no lookup view model.
        if(mGetPhoneByUserIdViewModel == null){
            mGetPhoneByUserIdViewModel = new GetPhoneByUserIdViewModel(mContext,this,this);
        }

        // Only the user id and client type reach the lookup; the result comes back in
        // getPhoneByUserId.
        mGetPhoneByUserIdViewModel.getPhoneByUserId(touserid,toclienttype);

    }

    @Override
    public void getPhoneByUserId(GetPhoneByUserIdBean getPhoneBean) {
        // Uses the one-argument callPhone, which dials the looked-up number directly rather than
        // opening CallPhoneActivity.
        callPhone(getPhoneBean.getPhone());
    }

    /**
     * Asks for CALL_PHONE first; when granted, opens CallPhoneActivity with the target's id,
     * number, name, logo and client type as extras, otherwise shows a toast.
     */
    private void callPhone(final String userid,final String phone, final String username, final String logo, final String toclienttype) {

        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent intent = new Intent(IncAgentClientActivity.this, CallPhoneActivity.class);
                            intent.putExtra("touserid", userid);
                            intent.putExtra("phone", phone);
                            intent.putExtra("username", username);
                            intent.putExtra("logo", logo);
                            intent.putExtra("toclienttype", toclienttype);
                            startActivity(intent);
                        } else {
                            Toast.makeText(IncAgentClientActivity.this, "请开启打电话权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Dials only after the runtime CALL_PHONE permission is granted, since ACTION_CALL starts the
     * call without the dialer asking the user; a refusal just shows a toast.
     */
    private void callPhone(final String phone) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            // The number is placed after the "tel:" scheme, so "10086" becomes the
                            // URI tel:10086.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + phone));
                            startActivity(intent);
                        } else {
                            Toast.makeText(mContext, "请开启打电话权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}
