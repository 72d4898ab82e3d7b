/*
 * Lists three payout methods in a fixed order (ALIPAY, WXPAY, ZJPAY) and lets the user bind an
 * unbound one or unbind a bound one. The rows start with empty names and are filled in toMap from
 * the server's bind list, which is fetched again after every bind. The Alipay and bank card bind
 * screens return through onActivityResult, while WeChat binding runs through Umeng authorization,
 * BandingWeichat and toBind. Unbinding goes through a confirm alert and unBind, and onSuccess then
 * clears the row remembered in position.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.cache.ACache;
import com.common.string.StringUtil;
import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.wallet.adapter.CashAdapter;
import com.lanvovia.data.wallet.model.BindBean;
import com.lanvovia.data.wallet.model.BindPyBean;
import com.lanvovia.viewmodel.Wallet.UnBundCashViewModel;
import com.lanvovia.viewmodel.Wallet.WithdrawalViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.CashPresenter;
import com.lanvovia.viewmodel.Wallet.presenter.WithDrawalPresenter;
import com.lanvovia.viewmodel.common.UnBindViewModel;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.example.umengshare.UmengShareUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SetBindActivity extends BaseActivity implements WithDrawalPresenter, CashPresenter, SuccessObjectPresenter {

    private ListView mLvPayType;
    private CashAdapter adapter;
    private WithdrawalViewModel viewModel;
    private List<BindPyBean> bindBeanList = new ArrayList<>();
    private UnBundCashViewModel model;
    /**
     * Index of the row being unbound; the alert handler sets it and onSuccess reads it to clear
     * that row.
     */
    private int position = 0;

    private UnBindViewModel mUnBindViewModel;


    /**
     * Request codes passed to the bind screens; onActivityResult does not compare them and reloads
     * the list on any RESULT_OK.
     */
    private final int REQUST_ALIPAY = 1;
    private final int REQUST_WEIXIN = 2;
    private final int REQUST_ZJPAY = 3;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_set_bind, ToolBarType.Default);
        mToolBarHelper.setToolbarTitle("绑定/解绑支付方式");

        initView();
        initData();
    }

    private void initView() {
        mLvPayType = (ListView) findViewById(R.id.lv_pay_type);
    }

    private void initData() {
        viewModel = new WithdrawalViewModel(this, this, this);
        mUnBindViewModel = new UnBindViewModel(this, this, this);

        // Placeholder rows whose order must match the click switch and the fixed indices in toMap:
        // 0 ALIPAY, 1 WXPAY, 2 ZJPAY.
        BindPyBean bindBean = new BindPyBean();
        bindBean.setName("");
        bindBean.setBindtype("ALIPAY");
        bindBeanList.add(bindBean);

        BindPyBean bindBean1 = new BindPyBean();
        bindBean1.setName("");
        bindBean1.setBindtype("WXPAY");
        bindBeanList.add(bindBean1);

        BindPyBean bindBean2 = new BindPyBean();
        bindBean2.setName("");
        bindBean2.setBindtype("ZJPAY");
        bindBeanList.add(bindBean2);

        adapter = new CashAdapter(mContext, bindBeanList, true);
        mLvPayType.setAdapter(adapter);
        mLvPayType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                TextView tv_bind_name = (TextView) view.findViewById(R.id.tv_bind_name);
                // The row's tag decides between binding and unbinding; an empty or null tag is
                // treated as unbound.
                String tag = (String) tv_bind_name.getTag();
                //0 支付宝 1 微信 2 银行卡
                Bundle bundle = new Bundle();
                // The "first" extra is passed to both bind screens.
                bundle.putString("first", "first");
                if (TextUtils.isEmpty(tag)) {
                    switch (position) {
                        case 0:
                            ActivityNavigator.navigator().navigateTo(BindAliActivity.class, bundle, REQUST_ALIPAY);
                            break;
                        case 1:
                            // WeChat binding opens no extra screen; it starts Umeng authorization
                            // and continues in authListener.
                            UmengShareUtil.Builder(SetBindActivity.this).getPlatformInfo(SHARE_MEDIA.WEIXIN, authListener);
                            break;
                        case 2:
                            ActivityNavigator.navigator().navigateTo(BindBankCardActivity.class, bundle, REQUST_ZJPAY);
                            break;
                    }
                } else {
                    new AlertView("提示", "确定要解除绑定吗?", "取消", null, new String[]{"确定"},
                            mContext, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int pos) {
                            // Any button index other than -1 confirms the unbind.
                            if (pos != AlertView.CANCEL_POSITION) {
                                // The clicked position is copied into the field so onSuccess can
                                // clear the same row.
                                SetBindActivity.this.position = position;
                                BindPyBean item = adapter.getItem(position);
                                unBind(item.getBindtype());
                            }
                        }
                    }).show();
                }
            }
        });

        // The loading dialog stays up until toMap receives the bind list.
        dialog = DialogUtils.showLoadingDialog(this);
        model = new UnBundCashViewModel(this, this, this);
        model.getBindList();
    }


    @Override
    public void toBind(String resultObject) {
        // After the WeChat bind succeeds, reloads the list so the row shows the bound name.
        ToastUtils.showLong(mContext, "微信绑定成功");
        if (model != null) {
            model.getBindList();
        }
    }

    @Override
    public void toMap(BindBean bindBean) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        List<BindPyBean> bindlist = bindBean.getBindlist();
        // Copies the card id and name onto the fixed row for each returned type. Unknown types are
        // ignored, and types missing from the reply keep their previous values.
        for (BindPyBean cashNumBean : bindlist) {
            switch (cashNumBean.getBindtype()) {
                case "ALIPAY":
                    BindPyBean bindPyBean = bindBeanList.get(0);
                    bindPyBean.setCardid(cashNumBean.getCardid());
                    bindPyBean.setName(cashNumBean.getName());
                    break;
                case "WXPAY":
                    BindPyBean bindPyBean2 = bindBeanList.get(1);
                    bindPyBean2.setCardid(cashNumBean.getCardid());
                    bindPyBean2.setName(cashNumBean.getName());
                    break;
                case "ZJPAY":
                    BindPyBean bindPyBean3 = bindBeanList.get(2);
                    bindPyBean3.setCardid(cashNumBean.getCardid());
                    bindPyBean3.setName(cashNumBean.getName());
                    break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void toMap(String s) {

    }

    @Override
    public void toSet() {

    }

    public void unBind(String bindType) {
        String user_role = ACache.get(mContext).getAsString("user_role");
        // The role defaults to 0 when none is cached. Employee and hirer roles unbind with
        // userType "0", and every other role uses "1".
        int role = 0;
        if (!TextUtils.isEmpty(user_role)) {
            role = Integer.parseInt(user_role);
        }
        String userType = "1";
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            userType = "0";
        }
        mUnBindViewModel.unBind(userType,bindType);
    }


    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Shows the loading dialog while authorization runs.
            SocializeUtils.safeShowDialog(dialog);
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                // The profile map from authorization goes straight into the bind request.
                BandingWeichat(data);

        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from a bind screen triggers a reload; cancelled screens leave
        // the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (model != null) {
                model.getBindList();
            }
        }
    }

    //绑定微信
    private void BandingWeichat(Map<String, String> data) {
        // Uses the WeChat nickname, with emoji filtered out, as the display name and the openid as
        // the account id.
        String screen_name = data.get("screen_name");
        String weixinId = data.get("openid");
        String name = StringUtil.filterEmoji(screen_name,"");
        String user_role = ACache.get(mContext).getAsString("user_role");
        String userType = "1";
        // Here userType is "0" only when the cached role string is exactly "1", whereas unBind
        // derives it from the UserRole values.
        if ("1".equals(user_role)) {
            userType = "0";
        }
        viewModel.getBindWeChat(userType, weixinId, "WXPAY", name);
        // Refreshes the list at once, but the bound name appears only after toBind reloads the
        // bind list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(boolean success) {
        // On success, the remembered row is reset locally to an empty card id and name rather than
        // reloaded from the server.
        if (success) {
            ToastUtils.showLong(mContext, "解绑成功");
            BindPyBean bindPyBean = bindBeanList.get(position);
            bindPyBean.setCardid("");
            bindPyBean.setName("");
            adapter.notifyDataSetChanged();
        }
    }
}
