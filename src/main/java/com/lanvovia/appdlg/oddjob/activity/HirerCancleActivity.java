/*
 * Lets a hirer pick a reason and cancel an order, first paying a penalty when one is due. On start
 * it fetches the list of cancellation reasons, shown as a selectable list through CancleAdapter,
 * and the penalty figures for the business number. getTruskAndMoney fills the labels and sets isWY
 * again from the penalty amount, replacing the intent flag. Submit needs a selected reason, then
 * either cancels directly through CancleOrderViewModel or checks for a payment password and opens
 * PaymentActivity or password setup. A direct success, or a result from the payment screen, ends
 * in requestNext or cancleOrder, which close this screen or unwind earlier ones.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.oddjob.adapter.CancleAdapter;
import com.lanvovia.appdlg.wallet.activity.PaymentActivity;
import com.lanvovia.appdlg.wallet.activity.PublicInputPwdActivity;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.data.oddjob.model.CancleBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.Wallet.PayViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.PayViewPresenter;
import com.lanvovia.viewmodel.home.DictionaryViewModel;
import com.lanvovia.viewmodel.home.presenter.DictionaryPresenter;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.key.H5WebType;
import com.lanvovia.viewmodel.oddjob.CancleOrderViewModel;
import com.lanvovia.viewmodel.oddjob.CancleTrucskViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.CancleOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.CancleTruskPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

@SuppressWarnings("ALL")
public class HirerCancleActivity extends BaseActivity implements DictionaryPresenter,CancleTruskPresenter, CancleOrderPresenter,PayViewPresenter {
    private RecyclerView mRecyclerCancle;
    private ScrollView mScrollview;
    private DictionaryViewModel dictionaryViewModel;
    /**
     * The same list instance is handed to the adapter and refilled in place by getDictionary.
     */
    private List<DictionaryBean> beans=new ArrayList<>();
    private List<Boolean> booleen = new ArrayList<>();
    private CancleAdapter cancleAdapter;
    private CircleImageView mIvHead;
    private TextView mFenText;
    private TextView mGuizeText;
    private TextView mIncomeText;
    private TextView mXmText;
    private PayViewModel model;
    private TextView mSubmitBtn;
    private String businessNumber;
    private CancleTrucskViewModel cancleTrucskViewModel;
    /**
     * Penalty figures from getTruskAndMoney; only the first element is ever read.
     */
    private List<CancleBean> mCancleBeen=new ArrayList<>();
    /**
     * Starts from the intent extra and is overwritten once the penalty figures arrive.
     */
    private boolean isWY;
    private LinearLayout mBottomLinear;
    private LinearLayout mIncomeLinear;
    private LinearLayout mWeiyueLinear;
    private LinearLayout mWeiyue_linear;

    private CancleOrderViewModel cancleOrderViewModel;
    private double compensatoryPayment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_cancle);

        // Identifies the order in the penalty request, the cancel request and the payment bundle.
        businessNumber = getIntent().getStringExtra("businessNumber");
        isWY = getIntent().getBooleanExtra("isWY",false);
        initView();
    }

    private void initView() {
        getToolBarHelper().getToolbarTitle().setText("取消订单");
        TextView toolbarTextRight = getToolBarHelper().getToolbarTextRight();
        toolbarTextRight.setVisibility(View.VISIBLE);
        toolbarTextRight.setText("关闭");
        toolbarTextRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The back arrow is hidden and made unclickable, so the toolbar's "关闭" text is the
        // toolbar's only way to close.
        getToolBarHelper().getToolbarBack().setVisibility(View.INVISIBLE);
        getToolBarHelper().getToolbarBack().setClickable(false);
        mScrollview = (ScrollView) findViewById(R.id.scrollview);
        mIvHead = (CircleImageView) findViewById(R.id.iv_head);
        mFenText = (TextView) findViewById(R.id.fen_text);
        mGuizeText = (TextView) findViewById(R.id.guize_text);
        mIncomeLinear = (LinearLayout) findViewById(R.id.income_linear);
        mWeiyue_linear = (LinearLayout) findViewById(R.id.weiyue_linear);
        mIncomeText = (TextView) findViewById(R.id.income_text);
        mWeiyueLinear = (LinearLayout) findViewById(R.id.weiyue_linear);
        mXmText = (TextView) findViewById(R.id.xm_text);
        mRecyclerCancle = (RecyclerView) findViewById(R.id.recycler_cancle);
        mBottomLinear = (LinearLayout) findViewById(R.id.bottom_linear);
        mSubmitBtn = (TextView) findViewById(R.id.submit_btn);
        View lineView = findViewById(R.id.line_view);

        // mWeiyue_linear is found by the same id as mWeiyueLinear, so getTruskAndMoney can show
        // this penalty row again after it is hidden here.
        if (!isWY){
            mIncomeLinear.setVisibility(View.GONE);
            mWeiyueLinear.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

        mGuizeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle =new Bundle();
                bundle.putString("TITLE_NAME",H5WebType.help.getName());
                bundle.putString("H5_URL",CommonUrl.H5_WEB_URL);
                bundle.putString("H5_TYPE",""+H5WebType.help.getType());
                // The user id comes from mACache under "my_user_id"; the same key is used for the
                // cancel request.
                bundle.putString("USER_ID", mACache.getAsString("my_user_id"));
                ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
            }
        });

        // Both requests start together and their replies may come back in either order; the
        // adapter that submit reads is only built when the reasons come back.
        dictionaryViewModel = new DictionaryViewModel(this, this, this);
        dictionaryViewModel.getDictionaryData("employer.cancel.cause", "0");
        cancleTrucskViewModel = new CancleTrucskViewModel(this, this, this);
        cancleTrucskViewModel.getTruskAndMoney(businessNumber);

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected position of -1 means no reason has been chosen yet.
                if (cancleAdapter==null||cancleAdapter.getSeletetPosition()==-1) {
                    Toast.makeText(mContext, "请选择取消原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A new view model is built on each submit; its inline presenter handles the
                // direct cancel: success shows the message, returns CANCLE_KEY and finishes, while
                // an error dismisses the dialog and shows the code.
                cancleOrderViewModel = new CancleOrderViewModel(HirerCancleActivity.this, new BasePresenter() {
                    @Override
                    public void requestStart() {
                    }

                    @Override
                    public void requestComplete() {
                        if (dialog!=null&&dialog.isShowing()){
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void requestNext(String o) {
                        Toast.makeText(mContext, o, Toast.LENGTH_SHORT).show();
                        setResult(AppKey.PageRequestCodeKey.CANCLE_KEY);
                        HirerCancleActivity.this.finish();
                    }

                    @Override
                    public void requestError(String code) {
                        if (dialog!=null&&dialog.isShowing()){
                            dialog.dismiss();
                        }
                        Toast.makeText(mContext, code, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void logInError() {

                    }
                }, (PayViewPresenter) HirerCancleActivity.this,null);
                // A penalty is due: the payment password must be checked before paying
                if (mCancleBeen.size()>0&&isWY) {
                    if (model == null) {
                        model = new PayViewModel(mContext, HirerCancleActivity.this);
                    }
                    // The answer comes back through getHasPwd.
                    model.judgePwd();
                }else {
                    dialog = DialogUtils.showLoadingDialog(mContext);
                    // Cancels at once with the selected reason codes, passing null for the
                    // remaining arguments on this path.
                    cancleOrderViewModel.goToCancleOrder(mACache.getAsString("my_user_id"),businessNumber, cancleAdapter.getCodeData(),null,null,null,isWY,null);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one getHasPwd uses to open PaymentActivity, so returning from
        // payment dismisses the loading dialog shown there.
        if (requestCode==0){
            if (dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
        }

        // Result code 18 with data carrying "cancleString" is handled as a finished cancellation
        // and passed to cancleOrder.
        if (resultCode==18){
            if (data!=null){
                String cancleString = data.getStringExtra("cancleString");
                cancleOrder(cancleString);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getDictionary(List<DictionaryBean> dictionaryBeans) {
        // Each reply builds a new adapter in initRecy, which resets any chosen reason.
        beans.clear();
        beans.addAll(dictionaryBeans);
        initRecy();
    }

    private void initRecy() {
        mRecyclerCancle.setLayoutManager(new LinearLayoutManager(this));
        cancleAdapter = new CancleAdapter(mContext, mRecyclerCancle, beans,R.layout.item_cancle_reason);
        mRecyclerCancle.setAdapter(cancleAdapter);
        cancleAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The selection lives in the adapter; submit reads it with getSeletetPosition and
                // getCodeData.
                cancleAdapter.setSeleted(position);
            }
        });
    }

    @Override
    public void getTruskAndMoney(List<CancleBean> cancleBeen) {
        mCancleBeen.clear();
        mCancleBeen.addAll(cancleBeen);
        // Only the first entry drives the screen; an empty list leaves the labels and isWY as they
        // were.
        if (cancleBeen!=null&&cancleBeen.size()>0){
            CancleBean cancleBean = cancleBeen.get(0);
            mIncomeText.setText(cancleBean.getPrice()+"元");
            // The income row is hidden when the price is 0.
            if(cancleBean.getPrice()==0){
                mIncomeLinear.setVisibility(View.GONE);
            }
            double compensatoryTrusty = cancleBean.getCompensatoryTrusty();
            // The cast drops the fraction: 2.7 becomes 2, shown as "扣除诚信值2分".
            int trustys = (int) compensatoryTrusty;
            mFenText.setText("扣除诚信值"+trustys+"分");
            compensatoryPayment = cancleBean.getCompensatoryPayment();
            mXmText.setText(compensatoryPayment+"元");
            // Decides the submit path: 0 hides the penalty row and cancels directly, while 15.5
            // shows the row and goes through the password check and payment.
            if (compensatoryPayment==0){
                isWY = false;
                mWeiyue_linear.setVisibility(View.GONE);
            }else {
                isWY = true;
                mWeiyue_linear.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the two view models created in initView.
        if (dictionaryViewModel!=null){
            dictionaryViewModel.onDestroy();
        }

        if (cancleTrucskViewModel!=null){
            cancleTrucskViewModel.onDestroy();
        }
    }


    @Override
    public void cancleOrder(String cancleString) {
        // Looks back through ActivityNavigator with argument 3; if nothing is found, this screen
        // simply stays open.
        AppCompatActivity lastActivity = ActivityNavigator.getLastActivity(3);
        if (lastActivity==null){
            return;
        }
        // Coming from home or a detail screen, it returns CANCLE_KEY to the caller and closes.
        if(lastActivity instanceof HomeActivity||lastActivity instanceof HirerOddDetailsActivity||lastActivity instanceof EmployeeOddDetailsActivity){
            setResult(AppKey.PageRequestCodeKey.CANCLE_KEY);
            finish();
        }else if(lastActivity instanceof OddSendActivity){
            Stack<Class> classes = new Stack<>();
            classes.add(HomeActivity.class);
            classes.add(OddSendActivity.class);
            ActivityNavigator.navigator().keepRemoverActivity(classes);
        }
    }

    @Override
    public void requestNext(String result) {
        super.requestNext(result);
    }

    @Override
    public void getHasPwd(boolean isHas) {
        // With a password set, it shows a loading dialog and opens the payment screen with the
        // penalty amount, business number, reason codes, cancel bean and flag, using request code
        // 0 so onActivityResult can dismiss the dialog.
        if (isHas){
            dialog = DialogUtils.showLoadingDialog(mContext);
            Bundle bundle =new Bundle();
            bundle.putString("cancerMoney",String.valueOf(mCancleBeen.get(0).getCompensatoryPayment()));
            bundle.putString("businessNumber",businessNumber);
            bundle.putString("codeData", cancleAdapter.getCodeData());
            bundle.putSerializable("cancleBean",mCancleBeen.get(0));
            bundle.putBoolean("isWY",isWY);
            ActivityNavigator.navigator().navigateTo(PaymentActivity.class,bundle,0);
        }else {
            // Without a password, it opens password setup with no request code, so no result comes
            // back here and the user must press submit again.
            ActivityNavigator.navigator().navigateTo(PublicInputPwdActivity.class);
        }
    }
}
