/*
 * Shows one odd job on a map, taken from the serialized "oddJobDetailBean" intent extra, with a
 * price marker, a toolbar title with the price and an employee card, and offers call, share and
 * accept actions. Each action goes through a view model that reports back through the presenter
 * callbacks this class implements. The phone lookup ends in getPhoneByUserId, the share link in
 * getCreateShareLink and the order request in goToCreateMessage. Share and accept first run
 * startLogInForResult and go on only in logInSuccess. The map view must receive the activity's
 * onCreate, onResume, onPause and onSaveInstanceState calls, which are forwarded to it here.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.maps.model.LatLng;
import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.activity.OddJobOrderSuccessActivity;
import com.lanvovia.appdlg.home.view.HomeEmployeeCardView;
import com.lanvovia.appdlg.home.view.OddJobOrderPopWindow;
import com.lanvovia.appdlg.user.activity.CallPhoneActivity;
import com.lanvovia.appdlg.user.activity.IdentificationActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.DlgMapView;
import com.lanvovia.appdlg.view.UmengSharePop;
import com.lanvovia.data.common.model.CreateShareBean;
import com.lanvovia.data.common.model.GetPhoneByUserIdBean;
import com.lanvovia.data.home.model.OddJobDetailBean;
import com.lanvovia.data.home.model.WorkCardBean;
import com.lanvovia.data.model.CreateMessageBean;
import com.lanvovia.viewmodel.common.CreateShareViewModel;
import com.lanvovia.viewmodel.common.GetPhoneByUserIdViewModel;
import com.lanvovia.viewmodel.common.presenter.CreateSharePresenter;
import com.lanvovia.viewmodel.common.presenter.GetPhoneByUserIdPresenter;
import com.lanvovia.viewmodel.home.CreateMessageViewModel;
import com.lanvovia.viewmodel.home.presenter.CreateMessagePresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 零工地图界面
 */
public class OrderAddressMapActivity extends BaseActivity implements View.OnClickListener, CreateSharePresenter, CreateMessagePresenter, GetPhoneByUserIdPresenter {
    private ImageView mToolbarBack;
    private TextView mToolbarTitle;
    private TextView mTvCallHier, mTvActive, mTvShare;
    private DlgMapView mMapView;
    private HomeEmployeeCardView mCardView;
    /**
     * Job read from the intent in initView; initData skips all map setup when it is null, while
     * the click handlers and callbacks read it directly.
     */
    private OddJobDetailBean oddJobDetailBean;
    /**
     * Job title for the toolbar, cut to six characters plus an ellipsis when longer.
     */
    private String mPostName;
    private WorkCardBean cardBean = new WorkCardBean();
    /**
     * The three view models are created lazily on first use and then reused; each gets this
     * activity as its presenter, so results come back through the overridden callbacks.
     */
    private CreateShareViewModel mCreateShareViewModel;
    private CreateMessageViewModel mCreateMessageViewModel;
    private GetPhoneByUserIdViewModel mGetPhoneByUserIdViewModel;
    /**
     * Work time position picked in the order popup, kept so goToCreateMessage can pass it to the
     * success screen.
     */
    private int selectWorkTime;
    /**
     * Cached role used in the accept flow: string holds the raw cached value and user the parsed
     * number, 0 when the cache is empty.
     */
    String string;
    int user;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_order_address_map, ToolBarType.NO);
        // initView must run first because it loads oddJobDetailBean and the views that
        // initListener and initData use.
        initView(savedInstanceState);
        initListener();
        initData();
    }

    private void initView(Bundle savedInstanceState) {
        // getExtras() is dereferenced directly, so the activity has to be started with extras
        // present.
        oddJobDetailBean = (OddJobDetailBean) getIntent().getExtras().getSerializable("oddJobDetailBean");
        mToolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        mTvCallHier = (TextView) findViewById(R.id.tv_call_hier);
        mMapView = (DlgMapView) findViewById(R.id.map_view);
        mCardView = (HomeEmployeeCardView) findViewById(R.id.card_view);
        mTvShare = (TextView) findViewById(R.id.tv_share);
        mTvActive = (TextView) findViewById(R.id.tv_active);
        // The map view gets the saved state so it can restore what it wrote in
        // onSaveInstanceState.
        mMapView.onCreate(savedInstanceState);

        String cachedRole = mACache.getAsString("user_role");
        // An empty cached role counts as 0. Any role other than agent or enterprise gets the
        // orange button; agent and enterprise get a gray background, but the button stays
        // clickable and the accept handler checks the role again.
        int roleId = TextUtils.isEmpty(cachedRole)?0:Integer.parseInt(cachedRole);
        if( roleId!= UserRole.agent.getRole()&& roleId!= UserRole.enterprise.getRole()){
            mTvActive.setBackgroundResource(R.drawable.btn_selector_orange);

        }else {
            mTvActive.setBackgroundColor(getResources().getColor(R.color.inc_gray_text));

        }
    }

    private void initListener() {
        mToolbarBack.setOnClickListener(this);
        mTvCallHier.setOnClickListener(this);
        mTvActive.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
    }

    private void initData() {
        if (null != oddJobDetailBean) {
            // The Y coordinate is used as latitude and X as longitude; each falls back to a fixed
            // value when empty, so the marker and camera always have a position.
            LatLng latLng = new LatLng(Double.parseDouble(TextUtils.isEmpty(oddJobDetailBean.getY_coordinate()) ?
                            "39.911207" : oddJobDetailBean.getY_coordinate())
                    , Double.parseDouble(TextUtils.isEmpty(oddJobDetailBean.getX_coordinate()) ?
                            "116.41475" : oddJobDetailBean.getX_coordinate()));
            mPostName = oddJobDetailBean.getTask_title();
            // A nine-character title, for example, becomes its first six characters followed by
            // "..."; titles of six characters or fewer stay whole.
            if (mPostName.length() > 6) {
                mPostName = mPostName.substring(0, 6) + "...";
            }
            StringBuilder title = new StringBuilder(mPostName);
            // Cost type "2" shows the commission price and unit in both the title and the marker;
            // every other type, "3" included, shows the wage price and unit.
            if ("2".equals(oddJobDetailBean.getCost_accounting_type())) {
                title.append(" ");
                title.append(oddJobDetailBean.getPrice_commission());
                title.append(oddJobDetailBean.getJob_meter_unit_commission_name());
                mMapView.addMarkerPrice(latLng, oddJobDetailBean.getPrice_commission(), oddJobDetailBean.getJob_meter_unit_commission_name());
            } else {
                title.append(" ");
                title.append(oddJobDetailBean.getPrice_wage());
                title.append(oddJobDetailBean.getJob_meter_unit_wage_name());
                mMapView.addMarkerPrice(latLng, oddJobDetailBean.getPrice_wage(), oddJobDetailBean.getJob_meter_unit_wage_name());
            }
            mToolbarTitle.setText(title.toString());
            // Centers the camera on the job at zoom level 14.
            mMapView.moveToLocation(latLng, 14.0f);
            // Selects marker 0, the one added above; the click callback does nothing.
            mMapView.setClickMarkerItem(0, true, new DlgMapView.ClickMarker() {
                @Override
                public void clickMa(int item) {

                }
            });
            mCardView.setCardData(oddJobDetailBean);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.toolbar_back:
                finish();
                break;
            //呼叫雇主
            case R.id.tv_call_hier:
                // Uses the real name when the publisher has no nickname.
                String name = TextUtils.isEmpty(oddJobDetailBean.getNickname()) ? oddJobDetailBean.getName() : oddJobDetailBean.getNickname();
                call(oddJobDetailBean.getUserid(), oddJobDetailBean.getPhone(),name,oddJobDetailBean.getLogo()
                        , oddJobDetailBean.getClienttype());
                break;
            //分享
            case R.id.tv_share:
                // The link request runs only after login succeeds; its result arrives in
                // getCreateShareLink.
                startLogInForResult(new LogInRepository() {
                    @Override
                    public void logInSuccess() {
                        if (mCreateShareViewModel == null) {
                            mCreateShareViewModel = new CreateShareViewModel(mContext,
                                    OrderAddressMapActivity.this, OrderAddressMapActivity.this);
                        }
                        mCreateShareViewModel.getCreateShareLink(oddJobDetailBean.getId(), "j");
                    }
                });
                break;
            //接单
            case R.id.tv_active:
                startLogInForResult(new LogInRepository() {
                    @Override
                    public void logInSuccess() {
                        // The role is read inside the login callback so it reflects the cache
                        // after a login that may have just happened; agent and enterprise users
                        // get a refusal toast and go no further.
                        string = mACache.getAsString("user_role");
                        user = TextUtils.isEmpty(string)?0:Integer.parseInt(string);
                        if(user== UserRole.agent.getRole()|| user == UserRole.enterprise.getRole()){
                            Toast.makeText(mContext,"您是企业用户不能接单哦",Toast.LENGTH_SHORT).show();

                        }else {
                            // The verify_state checks are separate ifs, but at most one matches
                            // because the cached value equals one string: "2" opens the order
                            // popup, "0" asks the user to verify first, "1" shows a pending toast
                            // and "3" opens the verification screen directly.
                            if ("2".equals(mACache.getAsString("verify_state"))) {
                                // The value cached under key "3" is compared with the job's sex
                                // field; when it is empty it becomes "3".
                                String news = mACache.getAsString("3");
                                news = TextUtils.isEmpty(news) ? "3" : news;
                                // Only jobs with sex "1" or "2" are restricted, and then only for
                                // users whose cached value differs. For example, a job with "2"
                                // and an empty cache gives "3", which differs, so the toast names
                                // 女 and the flow stops.
                                if(("1".equals(oddJobDetailBean.getSex())||"2".equals(oddJobDetailBean.getSex()))&&!news.equals(oddJobDetailBean.getSex())){
                                    String sex = "";
                                    if("1".equals(oddJobDetailBean.getSex())){
                                        sex = "男";
                                    }else  if("2".equals(oddJobDetailBean.getSex())){
                                        sex = "女";
                                    }
                                    ToastUtils.showShort(mContext,"此零工仅限"+sex+"性接单");
                                    return;
                                }
                                // The popup lets the user pick a work time; the order request is
                                // sent from its listener, not here.
                                final OddJobOrderPopWindow oddJobOrderPopWindow = new OddJobOrderPopWindow(mContext);
                                oddJobOrderPopWindow.setOddJobWorkTime(oddJobDetailBean);
                                oddJobOrderPopWindow.setOnOddJobSingleOrderListener(new OddJobOrderPopWindow.onOddJobSingleOrderListener() {
                                    @Override
                                    public void onOddJobSingleOrder(View v, int selectWorkTimePosition) {
                                        //选中的工作时间
                                        selectWorkTime = selectWorkTimePosition;
                                        // The loading dialog is stored in the inherited dialog
                                        // field while the order request runs.
                                        dialog = DialogUtils.showLoadingDialog(mContext);
                                        // The message list holds a single entry for the job's
                                        // publisher, addressed by user id and client type.
                                        List<CreateMessageBean> createMessageBeen = new ArrayList<>();
                                        CreateMessageBean createMessageBean = new CreateMessageBean();
                                        createMessageBean.setClienttype(oddJobDetailBean.getClienttype());
                                        createMessageBean.setUserId(oddJobDetailBean.getUserid());
                                        createMessageBeen.add(createMessageBean);
                                        if(mCreateMessageViewModel==null){
                                            mCreateMessageViewModel = new CreateMessageViewModel(mContext,OrderAddressMapActivity.this,OrderAddressMapActivity.this);

                                        }
                                        // Position -1 is sent as "0" and other positions as their
                                        // decimal string, so 2 becomes "2"; on success the view
                                        // model calls goToCreateMessage.
                                        mCreateMessageViewModel.goToCreateMessage(createMessageBeen, oddJobDetailBean.getId(), "OPER_ORDER_APPLY_CODE", selectWorkTimePosition == -1 ? "0" + "" : selectWorkTimePosition + "", "0", "", "");
                                        oddJobOrderPopWindow.dismiss();
                                    }
                                });
                                // Anchored to the accept button and shown at the bottom of the
                                // window.
                                oddJobOrderPopWindow.showAtLocation((View) findViewById(R.id.tv_active), Gravity.BOTTOM, 0, 0);
                            }
                            if ("0".equals(mACache.getAsString("verify_state"))) {
                                new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE).setContentText("请先认证")
                                        .setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        // The role is read again when the dialog is confirmed:
                                        // agent and enterprise users go to license verification,
                                        // all others to identity verification.
                                        String string = mACache.getAsString("user_role");
                                        user = TextUtils.isEmpty(string)?0:Integer.parseInt(string);
                                        if(user== UserRole.agent.getRole()|| user == UserRole.enterprise.getRole()){
                                            Intent intent = new Intent(mContext, LicenseVerificationActivity.class);
                                            ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class, intent);

                                        }else {
                                            ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);

                                        }

                                        sweetAlertDialog.dismiss();
                                    }
                                }).setTitleText("提示:").show();

                            }
                            if ("1".equals(mACache.getAsString("verify_state"))) {
                                ToastUtils.showShort(mContext, "身份认证中,请稍候");
                            }
                            if ("3".equals(mACache.getAsString("verify_state"))) {
                                // If the cached role is empty here, user keeps the value parsed
                                // earlier in this callback.
                                string = mACache.getAsString("user_role");
                                if(!TextUtils.isEmpty(string)){
                                    user = Integer.parseInt(string);
                                }
                                if(user== UserRole.agent.getRole()|| user == UserRole.enterprise.getRole()){
                                    Intent intent = new Intent(mContext, LicenseVerificationActivity.class);
                                    ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class, intent);

                                }else {
                                    ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);

                                }
                            }
                        }

                    }
                });

                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view write its own state into the same bundle that onCreate later hands
        // back to it.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding resume and pause keeps the map view's lifecycle in step with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 打电话
     */
    private void callPhone(final String phone) {
        // Asks for CALL_PHONE each time it is called; if granted, ACTION_CALL dials the number
        // directly through a tel: URI, and otherwise a toast asks the user to enable the
        // permission.
        new RxPermissions(this)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + phone);
                            intent.setData(data);
                            startActivity(intent);
                        } else {
                            Toast.makeText(mContext, "请开启打电话权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**
     * This variant opens CallPhoneActivity with the callee's details instead of dialing; the phone
     * argument goes in the "touserid" extra.
     */
    private void callPhone(final String phone,final String name,final String logo,final String toclienttype) {
        new RxPermissions(this)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(OrderAddressMapActivity.this, CallPhoneActivity.class);
                            intent.putExtra("touserid", phone);
                            intent.putExtra("username", name);
                            intent.putExtra("logo", logo);
                            intent.putExtra("toclienttype", toclienttype);
                            startActivity(intent);
                        } else {
                            Toast.makeText(OrderAddressMapActivity.this, "请开启打电话权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    // 号码总是按用户ID查询, 结果在 getPhoneByUserId 中回调
    private void call(final String userId, final String phone, final String userName, final String logo, final String clientType){
        if(mGetPhoneByUserIdViewModel==null){
            mGetPhoneByUserIdViewModel = new GetPhoneByUserIdViewModel(mContext,this,this);
        }
        mGetPhoneByUserIdViewModel.getPhoneByUserId(userId,clientType);
    }

    @Override
    public void getCreateShareLink(CreateShareBean bean) {
        //分享文案
        String title = TextUtils.isEmpty(oddJobDetailBean.getNickname()) ? oddJobDetailBean.getName() : oddJobDetailBean.getNickname();
        String content = new StringBuilder()
                .append(title)
                .append("推荐了一个空闲时间可以赚钱的零工")
                .toString();
        String text = oddJobDetailBean.getTask_title();
        // The price suffix depends on the cost type: "1" appends the wage, "2" the commission and
        // "3" both, separated by two spaces, as in "title--wage+unit  commission+unit". Any other
        // type leaves the bare title.
        switch (oddJobDetailBean.getCost_accounting_type()) {
            case "1":
                text = text + "--" + oddJobDetailBean.getPrice_wage() + oddJobDetailBean.getJob_meter_unit_wage_name();
                break;
            case "2":
                text = text + "--" + oddJobDetailBean.getPrice_commission() + oddJobDetailBean.getJob_meter_unit_commission_name();
                break;
            case "3":
                text = text + "--" + oddJobDetailBean.getPrice_wage() + oddJobDetailBean.getJob_meter_unit_wage_name() + "  " + oddJobDetailBean.getPrice_commission() + oddJobDetailBean.getJob_meter_unit_commission_name();
                break;
        }
        // Opens the share popup with the content, the text, the server link and the job logo.
        UmengSharePop.Builder(this)
                .setShareData(content, text, bean.getSharelink(),oddJobDetailBean.getLogo())
                .open();

    }

    @Override
    public void goToCreateMessage(String jobTaskId) {
        // Order accepted: the job and the chosen work time go to the success screen, and finish()
        // takes this map off the back stack.
        ToastUtils.showShort(mContext, "接单成功");
        Intent intent = new Intent();
        intent.putExtra("oddJobDetailBean", oddJobDetailBean);
        intent.putExtra("selectWorkTime", selectWorkTime);
        ActivityNavigator.navigator().navigateTo(OddJobOrderSuccessActivity.class, intent);
        finish();
    }

    @Override
    public void getPhoneByUserId(GetPhoneByUserIdBean getPhoneByUserIdBean) {
        // Dials the number that was looked up, through the permission-checked callPhone.
        callPhone(getPhoneByUserIdBean.getPhone());
    }
}
