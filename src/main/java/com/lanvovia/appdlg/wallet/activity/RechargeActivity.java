/*
 * Lets the user recharge 橙子: the amount typed into edMoney and the chosen pay type (WXPAY or
 * ALIPAY) go to RechargePyViewModel, whose reply arrives in toMap and starts either a WeChat Pay
 * request or an Alipay payment. The chosen type is kept in defaultPayType and cached under
 * "lastrechargetype" so the next visit starts on it. Payment outcomes come back on two paths: an
 * RxBus event for WeChat and mHandler for Alipay. Both finish the activity on success, or else
 * call cancelOrder, which uses the orderId saved in toMap to cancel the order after the user
 * acknowledges a failure alert.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.alipayUtils.AlipayUtils;
import com.common.alipayUtils2_0.PayResult;
import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.wallet.adapter.RechargeAdapter;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.wallet.model.RechargePyBean;
import com.lanvovia.data.wallet.model.TypeBean;
import com.lanvovia.viewmodel.Wallet.OrderCancelViewModel;
import com.lanvovia.viewmodel.Wallet.RechargePyViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.OrderCancelPresenter;
import com.lanvovia.viewmodel.Wallet.presenter.RechargePyPresenter;
import com.lanvovia.viewmodel.key.H5WebType;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 充值页面
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener, RechargePyPresenter, OrderCancelPresenter {

    private TextView tvPayType;
    private LinearLayout llTypeSelector;
    private ImageView ivTypeSelector;
    private TextView tvTypeSelector;
    private Button btRecharge;
    private TextView tvBuyTips;
    private RelativeLayout rlBuyInput;
    private EditText edMoney;
    private ImageView ivClearInput;
    private TextView tvBuySwitch;
    /**
     * Amount text captured when the recharge button is pressed; toMap reuses it as the Alipay
     * amount, so it must be set before the pay reply arrives.
     */
    private String inputMoney = "";
    /**
     * Pay type sent to the server and checked in toMap; only "WXPAY" and "ALIPAY" are ever
     * assigned, with WXPAY used when no cached choice exists.
     */
    private String defaultPayType = "WXPAY";
    private RechargePyViewModel rechargeViewModel;
    private IWXAPI iwxapi;
    private Subscription payResultSubscription;
    private OrderCancelViewModel orderCancelViewModel;
    /**
     * Order id from the latest recharge reply; cancelOrder skips the cancel request while it is
     * empty.
     */
    private String orderId;
    private ImageView basebarRightImg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_recharge, ToolBarType.Default);
        initView();
    }

    private void initView() {
        mToolBarHelper.getToolbarTitle().setText("买橙子");
        basebarRightImg = mToolBarHelper.getToolbarImgRight();
        basebarRightImg.setVisibility(View.VISIBLE);
        tvPayType = (TextView) findViewById(R.id.tv_pay_type);
        llTypeSelector = (LinearLayout) findViewById(R.id.ll_type_selector);
        ivTypeSelector = (ImageView) findViewById(R.id.iv_type_selector);
        tvTypeSelector = (TextView) findViewById(R.id.tv_type_selector);
        tvBuyTips = (TextView) findViewById(R.id.tv_buy_tips);
        rlBuyInput = (RelativeLayout) findViewById(R.id.rl_buy_input);
        edMoney = (EditText) findViewById(R.id.ed_money);
        ivClearInput = (ImageView) findViewById(R.id.iv_clear_input);
        tvBuySwitch = (TextView) findViewById(R.id.tv_buy_switch);
        btRecharge = (Button) findViewById(R.id.bt_recharge);

        // Stays disabled until the text watcher sees a positive amount.
        btRecharge.setEnabled(false);

        // Restores the type last picked in the popup; any other cached value leaves the WXPAY
        // default and the selector as the layout shows it.
        String lastRecharegeType = mACache.getAsString("lastrechargetype");
        if (!TextUtils.isEmpty(lastRecharegeType)) {
            if (lastRecharegeType.equals("WXPAY")) {
                defaultPayType = "WXPAY";
                tvTypeSelector.setText("微信");
                ivTypeSelector.setImageResource(R.mipmap.zhifu_weixin);
            } else if (lastRecharegeType.equals("ALIPAY")) {
                defaultPayType = "ALIPAY";
                tvTypeSelector.setText("支付宝");
                ivTypeSelector.setImageResource(R.mipmap.zhifu_alipay);
            }
        }

        // Toggles the soft keyboard open after a 200 ms delay so it appears as the page opens.
        inputMethodWindow(true, 200);

        //微信支付
        iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true); // 第二个参数是指你应用在微信开放平台上的AppID
        // Subscribes to the WeChat pay result event before any payment can be started.
        registerWeichatPayReceiver();
        // 将该app注册到微信
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // iwxapi ends up holding this instance, which toMap uses to send the PayReq.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The right toolbar icon opens the recharge introduction page in DefaultWebActivity.
        basebarRightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("TITLE_NAME", H5WebType.chongzhiinfo.getName());
                bundle.putString("H5_URL", CommonUrl.H5_CHONGZHIJIESHAO_URL);
                ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
            }
        });

        llTypeSelector.setOnClickListener(this);
        btRecharge.setOnClickListener(this);
        ivClearInput.setOnClickListener(this);

        edMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String money = s.toString();
                // Only a positive whole number enables buying. For example, "5" shows 折合：50个橙子 at
                // 10 橙子 per unit, while "" or "0" disables the button and hides the conversion
                // text and the clear icon.
                if (!TextUtils.isEmpty(money) && Integer.parseInt(money) > 0) {
                    btRecharge.setEnabled(true);
                    tvBuySwitch.setVisibility(View.VISIBLE);
                    ivClearInput.setVisibility(View.VISIBLE);
                    tvBuySwitch.setText("折合：" + Long.valueOf(money) * 10 + "个橙子");
                } else {
                    btRecharge.setEnabled(false);
                    tvBuySwitch.setVisibility(View.GONE);
                    ivClearInput.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //事件处理
    @Override
    public void onClick(View v) {
        // Debounces rapid taps on every view handled here.
        if (isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.ll_type_selector:
                //选择支付方式
                showPayType(defaultPayType);
                break;
            case R.id.bt_recharge:
                //充值
                inputMoney = edMoney.getText().toString();
                // Re-checks the amount at click time; the watcher already keeps the button
                // disabled for zero.
                if (Long.parseLong(inputMoney) <= 0) {
                    ToastUtils.showShort(mContext, "输入金额不能为零");
                    return;
                }
                // The loading dialog is created once and reused; toMap dismisses it when the
                // payment reply arrives.
                if (dialog == null) {
                    dialog = DialogUtils.showLoadingDialog(mContext);
                }
                dialog.show();
                // The view model is created on the first recharge and reused afterwards; its reply
                // comes back through toMap.
                if (rechargeViewModel == null) {
                    rechargeViewModel = new RechargePyViewModel(this, this);
                }
                rechargeViewModel.pay(defaultPayType, inputMoney);
                break;
            case R.id.iv_clear_input:
                // Clearing the text fires the watcher, which disables the button and hides the
                // clear icon.
                edMoney.setText("");
                break;
        }
    }

    /**
     * 开启/关闭 输入法
     *
     * @param delayed 延迟时间
     * @param isShow  是否显示
     */
    private void inputMethodWindow(final boolean isShow, long delayed) {
        // Runs on a Handler after the delay. Showing uses toggleSoftInput, while hiding uses the
        // window token of the currently focused view.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isShow) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(RechargeActivity.this.getCurrentFocus().getWindowToken(), 0);
                }
            }
        }, delayed);
    }

    private void showPayType(String payType) {
        // Hides the keyboard shortly before the popup covers the screen.
        inputMethodWindow(false, 10);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.view_pop_pay_type, null);
        LinearLayout content = (LinearLayout) view.findViewById(R.id.content);
        ImageView iv_close_pay_type = (ImageView) view.findViewById(R.id.iv_close_pay_type);
        ListView lv_pay_type = (ListView) view.findViewById(R.id.lv_pay_type);
        TextView tv_pay_type = (TextView) view.findViewById(R.id.tv_pay_type);
        tv_pay_type.setText("支付方式");

        //构造 popWindow
        final PopupWindow payTypePw = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Shown full screen from the bottom, anchored to a freshly inflated main layout.
        payTypePw.showAtLocation(LayoutInflater.from(this).inflate(R.layout.main, null), Gravity.BOTTOM, 0, 0);

        // Icons and names are read in parallel by index, so both arrays must keep the same order
        // and length. The item listener below also relies on index 0 being WeChat and index 1
        // being Alipay.
        TypedArray working_iv = mContext.getResources().obtainTypedArray(R.array.pay_type_icon);
        TypedArray working_tv = mContext.getResources().obtainTypedArray(R.array.pay_type_name);

        List<TypeBean> list = new ArrayList<>();

        for (int i = 0; i < working_tv.length(); i++) {
            TypeBean bean = new TypeBean();
            String typeName = working_tv.getString(i);
            // Marks the row for the current type as selected by comparing display names; for
            // example, WXPAY selects the row named 微信.
            if (defaultPayType.equals("WXPAY") && typeName.equals("微信")) {
                bean.setSelect(true);
            } else if (defaultPayType.equals("ALIPAY") && typeName.equals("支付宝")) {
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
            bean.setName(typeName);
            bean.setDrawable((BitmapDrawable) working_iv.getDrawable(i));
            list.add(bean);
        }

        RechargeAdapter adapter = new RechargeAdapter(mContext, list, true);
        lv_pay_type.setAdapter(adapter);
        // Tapping the background or the close icon dismisses the popup without changing the type.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payTypePw.dismiss();
            }
        });
        iv_close_pay_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payTypePw.dismiss();
            }
        });

        lv_pay_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position, not its name, decides the type. A row past index 1 leaves the
                // type unchanged but still caches it and closes the popup.
                if (i == 0) {
                    defaultPayType = "WXPAY";
                    tvTypeSelector.setText("微信");
                    ivTypeSelector.setImageResource(R.mipmap.zhifu_weixin);
                } else if (i == 1) {
                    defaultPayType = "ALIPAY";
                    tvTypeSelector.setText("支付宝");
                    ivTypeSelector.setImageResource(R.mipmap.zhifu_alipay);
                }
                // Persists the choice so initView restores it on the next visit.
                mACache.put("lastrechargetype", defaultPayType);
                payTypePw.dismiss();
            }
        });
        // The typed arrays are recycled only after every row has taken its name and drawable from
        // them.
        working_iv.recycle();
        working_tv.recycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payResultSubscription != null) {
            payResultSubscription.unsubscribe();
        }
    }

    //支付宝支付
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtils.showShort(mContext, "购买成功");
                RechargeActivity.this.finish();
            } else {
                cancelOrder("ALIPAY");
            }
        }
    };

    @Override
    public void toMap(RechargePyBean rechargePyBean) {
        // Stored first so a later failure on either channel can cancel this order.
        orderId = rechargePyBean.getAchid();
        if (defaultPayType.equals("WXPAY")) {
            // Builds the WeChat Pay request from the server's prepay fields, with packageValue
            // fixed at Sign=WXPay.
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = rechargePyBean.getMch_id();
            req.prepayId = rechargePyBean.getPrepay_id();
            req.nonceStr = rechargePyBean.getNonce_str();
            req.timeStamp = rechargePyBean.getTime();
            req.packageValue = "Sign=WXPay";
            req.sign = rechargePyBean.getSign();
            req.extData = "app Data"; // optional
            iwxapi.sendReq(req);
        } else if (defaultPayType.equals("ALIPAY")) {
            // Alipay is started with the server's order id and return URL, the amount typed at
            // click time, and mHandler to receive the outcome.
            String orderid = rechargePyBean.getOrderid();
            String returnurl = rechargePyBean.getReturnurl();
            AlipayUtils alipayUtils = new AlipayUtils(mContext, orderid, returnurl, mHandler);
            alipayUtils.aliPay("橙子", "橙子信息", inputMoney);
        }
        // The loading dialog closes once the payment is handed off, whichever type was used.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //微信支付
    private void registerWeichatPayReceiver() {
        // Listens for the errCode string posted on RxBus under this key and switches to the main
        // thread before touching the UI. "0" counts as success; any other code leads to
        // cancelOrder.
        payResultSubscription = RxBus.get().register2("com.selnozo.weichatPay.errCode", String.class).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String errCode) {
                if (errCode.equals("0")) {
                    ToastUtils.showShort(mContext, "购买成功");
                    RechargeActivity.this.finish();
                } else {
                    cancelOrder("WXPAY");
                }
            }
        });
    }

    private void cancelOrder(final String payType) {
        // Shows a failure alert. Its button handler sends the cancel request only when an order id
        // exists, creating the view model on first use.
        AlertView alertView = new AlertView("提示", "橙子购买失败", "确定", null, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (TextUtils.isEmpty(orderId)) return;
                if (orderCancelViewModel == null) {
                    orderCancelViewModel = new OrderCancelViewModel(mContext, RechargeActivity.this, RechargeActivity.this);
                }
                orderCancelViewModel.OrderCancel(payType, orderId, "");
            }
        });
        alertView.show();
    }

    /**
     * The cancel outcome is ignored, and the page stays open either way.
     */
    @Override
    public void OrderCancelSuccess(boolean isSuccess) {
    }
}
