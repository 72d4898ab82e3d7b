/*
 * Shows the detail screen for one odd job. It reads the job id and display flags from the
 * launching Intent, then gets the job bean in one of two ways: when pagefrom is "scan" it takes a
 * ready bean from the Intent, otherwise it asks OddJobDetailViewModel to load it, which calls back
 * into getOddJobDetail. setJobBeanDate does the rendering: it closes the loading dialog opened in
 * onCreate and picks one of two layouts, setRmDate for post types VolunteerUtils.isRm accepts and
 * setDate for all others. The loaded bean is kept in oddJobDetailBean, rendered again on every
 * onResume, and read by the click handlers, the address rows and the share dialog. The toolbar's
 * right button requests a share link after login, and getCreateShareLink shows the result in an
 * OddJobDetailDialog.
 */
package com.lanvovia.appdlg.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.common.cache.ACache;
import com.common.recyclerViewUtils.CommonAdapter;
import com.common.recyclerViewUtils.ViewHolder;
import com.common.sys.ActivityNavigator;
import com.common.utils.DateUtils;
import com.common.utils.DialogUtils;
import com.common.utils.DimensUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.home.view.OddJobDetailDialog;
import com.lanvovia.appdlg.home.view.OddJobOrderPopWindow;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.appdlg.oddjob.activity.OrderAddressMapActivity;
import com.lanvovia.appdlg.oddjob.view.AgentOrderShareDialog;
import com.lanvovia.appdlg.oddjob.view.AgentOrderShareJishijianDialog;
import com.lanvovia.appdlg.user.activity.IdentificationActivity;
import com.lanvovia.appdlg.user.activity.ImageAtivity;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.appdlg.view.ExpandableTextView;
import com.lanvovia.data.common.model.CreateShareBean;
import com.lanvovia.data.home.model.AddressBean;
import com.lanvovia.data.home.model.OddJobDetailBean;
import com.lanvovia.data.home.model.OddJobListBean;
import com.lanvovia.data.model.CreateMessageBean;
import com.lanvovia.data.oddjob.model.Job_time;
import com.lanvovia.viewmodel.common.CreateShareViewModel;
import com.lanvovia.viewmodel.common.presenter.CreateSharePresenter;
import com.lanvovia.viewmodel.home.CreateMessageViewModel;
import com.lanvovia.viewmodel.home.OddJobDetailViewModel;
import com.lanvovia.viewmodel.home.presenter.CreateMessagePresenter;
import com.lanvovia.viewmodel.home.presenter.OddJobDetailPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.AgentOrderShareViewModel;
import com.lanvovia.viewmodel.oddjob.MyColletionViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.AgentOrderSharePresenter;
import com.lanvovia.viewmodel.user.UpUserInfoPyViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for the shared onClick handler and the presenter for its
 * view models. Network results therefore come back to this instance through getOddJobDetail,
 * getCreateShareLink, goToCreateMessage and agentOrderShare.
 */
public class OddJobDetailActivity extends BaseActivity implements View.OnClickListener, OddJobDetailPresenter, CreateSharePresenter,
        CreateMessagePresenter, AgentOrderSharePresenter {

    private View v_sex;
    private View mViewAddress;
    private RelativeLayout mRl_address;
    private View mViewEnterprise;
    private ImageView mIvMyTurnSingle;
    private LinearLayout mLlEnterprise;
    private View mViewPicture;
    private View mViewTaskDescription;
    private LinearLayout mLlTaskDescription;
    private View mViewJobRequirement;
    private LinearLayout mLlJobRequirement;
    private LinearLayout mLlCommission;
    private TextView mTvCommissionPrice;
    private TextView mTvCommissionUnit;
    private RelativeLayout mRlPicture;
    private ExpandableTextView mExpandableTextView;
    private TextView mTvOrderBtn;
    private TextView mTvShare;
    private TextView mRejectText;
    private LinearLayout llOddjob;
    private LinearLayout mLlWorkTime;
    private ImageView mIv_baoxian;
    private ImageView mIs_online;
    private TextView mTv_task_title;
    private TextView mTv_post_type_name;
    private TextView mTv_job_meter_unit_wage;
    private TextView mTv_surplus_recruit_number;
    private TextView mTv_sex;
    private LinearLayout mLl_price_unit;
    private TextView mTv_profit_space;
    private TextView mTv_price;
    private TextView mTv_unit;
    private TextView mTv_collect;
    private TextView mTv_old_price;
    private TextView mTv_old_price_unit;
    private TextView mTv_faith_valve;
    private CircleImageView mIv_head;
    private TextView mTv_task_description;
    private TextView mTv_white_work;
    private TextView mTv_center_work;
    private TextView mTv_even_work;

    private RelativeLayout mRl_time_line;
    private ImageView mIv_time_line;
    private TextView mTv_start_time;
    private TextView mTv_after_time;
    private TextView mTv_end_time;

    private TextView mTv_address_h;
    private TextView mTv_work_address;
    private TextView mTv_distance;
    private TextView mTv_need_people;
    private TextView mTv_have_order;
    private ImageView mIv_pic_01;
    private ImageView mIv_pic_02;
    private ImageView mIv_pic_03;
    private CircleImageView mCiv_enterprise_head;
    private LinearLayout mLl_collect;
    private LinearLayout mLl_share;

    private TextView mTv_enterprise_name;
    private TextView mTv_enterprise_faith;
    private CircleImageView mCiv_agent_head;
    private TextView mCiv_agent_name;
    private TextView mCiv_agent_faith;

    private LinearLayout mLayout_bottom;

    private RelativeLayout mRlHead;

    private TextView tvChat;
    private LinearLayout ll_address;
    private LinearLayout mLlAgent;
    private FrameLayout image_close;
    private View line_address;
    private RelativeLayout mRlWorktime;

    private RecyclerView rcy_address;


    private LinearLayout rmLlOddjob;
    private LinearLayout llRmTip;
    private LinearLayout ll_expand;
    private ImageView iv_expand;
    private TextView tv_expand;
    private TextView tvTip;
    private CircleImageView rmIvHead;
    private TextView rmTvTaskTitle;
    private TextView rmRejectText;
    private TextView rmTvPrice;
    private TextView rmTvFaithValve;
    private TextView rmTvHaveOrder;
    private TextView rmCompanyName;
    private TextView rmName;
    private TextView rmCompanyPost;
    private RelativeLayout rmRlName;
    private RelativeLayout rmRlCompanyPost;
    private LinearLayout rmLlTodo;
    private ExpandableTextView rmJobRequirement;
    private TextView rmTvChat;


    private OddJobDetailViewModel mOddJobDetailViewModel;
    /**
     * Job id from the "id" extra. The same value is sent with the detail request in initNet and
     * with the share-link request from the toolbar button.
     */
    private String id_2;
    private String userId;
    private List<Job_time> job_time;
    private CreateMessageViewModel mCreateMessageViewModel;
    private MyColletionViewModel myColletionViewModel;
    private CreateShareViewModel mCreateShareViewModel;


    /**
     * Adapter built in initAddressList over addressBeanList. It must exist before setDate or the
     * expand toggle call notifyDataSetChanged on it.
     */
    private CommonAdapter<AddressBean> addressAdapter;
    /**
     * Rows actually shown by the address RecyclerView. The list is always cleared and refilled in
     * place from addressData, never reassigned, and holds either only the first address or all of
     * them.
     */
    private List<AddressBean> addressBeanList = new ArrayList<>();
    /**
     * Full address list of the current job. setDate rebuilds it from the bean on every render, and
     * the expand toggle copies from it.
     */
    private List<AddressBean> addressData = new ArrayList<>();
    private int selectWorkTime = -1;
    /**
     * Entry mode from the "isComeFrom" extra. 1 and 2 hide the order button and restyle the share
     * button. 3 shows the order button relabelled for transferring. 4 hides the bottom bar and the
     * picture strip. Any other value keeps the default layout.
     */
    private int isComeFrom = 0;
    /**
     * Set to 1 just before the toolbar button requests a share link.
     */
    private int shareType = 0;//分享类型

    //收藏状态
    private boolean is_collect = false;
    private AlertView alertView;

    private int c_order = 0;

    private int s_order = 0;
    /**
     * Only c_qrcode and c_photo are incremented in this class, and only while pagefrom is
     * non-null.
     */
    private int c_qrcode = 0;//查看二维码次数
    private int c_photo = 0;//点击头像次数
    private int c_diffuse = 0;
    private int c_collect = 0;
    private int st_time = 0;
    private AgentOrderShareViewModel agentOrderShareViewModel;
    private int page_source = 0;//页面来源
    /**
     * A non-null value turns on the click counters and the capture of p_type_1 and p_type_2. The
     * value "scan" also makes initNet take the bean from the Intent instead of the network.
     */
    private String pagefrom; //页面来源类型
    private long start_time = 0;
    private long end_time = 0;
    /**
     * Sent together with id_2 in the detail request.
     */
    private String address_index;
    private boolean isCheckCredit = false;
    private UpUserInfoPyViewModel upInfoViewModel;


    private AlertView alert_sfz; //身份证认证提示
    /**
     * 是否隐藏底部操作栏
     */
    private boolean isHiddenShare;
    /**
     * 分享人ID
     */
    private String shareUserId;
    /**
     * 分享人客户端类型
     */
    private String shareClientType;

    /**
     * 扩散引导状态缓存
     */
    private ACache firstEnterCache;
    /**
     * Last job bean rendered. It stays null until the first load completes, so onResume skips
     * rendering before then. The head, address and picture listeners that read it are attached
     * only during rendering, after it is set.
     */
    private OddJobDetailBean oddJobDetailBean;
    /**
     * Captured from the bean in setJobBeanDate only when pagefrom is non-null; otherwise both stay
     * null.
     */
    private String p_type_1;
    private String p_type_2;
    private String isform;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_odd_job_detail);
        // Opens the "dlg_data" cache. The image_close handler writes the "kuosan" flag into it.
        firstEnterCache = ACache.get(this, "dlg_data");
        // The loading dialog stays up until setJobBeanDate dismisses it, so the first successful
        // render is what closes it.
        dialog = DialogUtils.showLoadingDialog(mContext);
        dialog.show();
        // initView must run before initNet. It fills id_2, pagefrom and address_index, which
        // initNet reads, and finds every view that rendering writes to.
        initView();
        initNet();
    }


    private void initView() {
        // All launch parameters are read once here. Missing string extras stay null and missing
        // numeric or boolean extras fall back to 0 or false.
        id_2 = getIntent().getStringExtra("id");
        userId = getIntent().getStringExtra("userId");
        isComeFrom = getIntent().getIntExtra("isComeFrom", 0);
        isform = getIntent().getStringExtra("waitagree");

        pagefrom = getIntent().getStringExtra("pagefrom");
        address_index = getIntent().getStringExtra("address_index");
        isHiddenShare = getIntent().getBooleanExtra("isHiddenShare", false);

        shareUserId = getIntent().getStringExtra("shareuserid");
        shareClientType = getIntent().getStringExtra("shareclienttype");

        getToolBarHelper().setToolbarTitle("零工详情");
        getToolBarHelper().setToolbarRightTextVisibility(View.VISIBLE);
        // Turns the toolbar's right text view into an icon button. The height wraps content, the
        // right margin is 15dp converted to pixels with dip2px, the text is cleared and the QR
        // image is set as the background.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getToolBarHelper().getToolbarTextRight().getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.rightMargin = DimensUtils.dip2px(mContext, 15);
        getToolBarHelper().getToolbarTextRight().setLayoutParams(layoutParams);
        getToolBarHelper().getToolbarTextRight().setText("");
        getToolBarHelper().getToolbarTextRight().setBackgroundResource(R.mipmap.qr_code);
        getToolBarHelper().getToolbarTextRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pagefrom != null) {
                    c_qrcode++;
                }
                // The share link is requested only after startLogInForResult reports a successful
                // login. The view model is created on first use and reused afterwards, and its
                // answer arrives asynchronously in getCreateShareLink.
                startLogInForResult(new LogInRepository() {
                    @Override
                    public void logInSuccess() {
                        shareType = 1;
                        if (mCreateShareViewModel == null) {
                            mCreateShareViewModel = new CreateShareViewModel(mContext, OddJobDetailActivity.this, OddJobDetailActivity.this);
                        }
                        mCreateShareViewModel.getCreateShareLink(id_2, "j");
                    }
                });
            }
        });


        // The rm-prefixed views make up the alternative layout filled by setRmDate, and the views
        // found after it belong to setDate. Both live in the same content view, and setJobBeanDate
        // switches between the two containers.
        rmLlOddjob = findViewById(R.id.rm_ll_oddjob);
        rmTvChat = findViewById(R.id.tv_rm_chat);
        rmTvTaskTitle = findViewById(R.id.rm_tv_task_title);
        rmTvPrice = findViewById(R.id.rm_tv_price);
        llRmTip = findViewById(R.id.ll_rm_tip);
        tvTip = findViewById(R.id.tv_tip);
        rmRejectText = findViewById(R.id.rm_reject_text);
        rmIvHead = findViewById(R.id.rm_iv_head);
        rmTvFaithValve = findViewById(R.id.rm_tv_faith_valve);
        rmTvHaveOrder = findViewById(R.id.rm_tv_have_order);
        rmCompanyName = findViewById(R.id.rm_company_name);
        rmName = findViewById(R.id.rm_name);
        rmCompanyPost = findViewById(R.id.rm_company_post);
        rmRlName = findViewById(R.id.rm_rl_name);
        rmRlCompanyPost = findViewById(R.id.rm_rl_company_post);
        rmLlTodo = findViewById(R.id.rm_ll_todo);
        rmJobRequirement = findViewById(R.id.rm_job_requirement);


        llOddjob = findViewById(R.id.ll_oddjob);
        tvChat = findViewById(R.id.tv_chat);
        mRejectText = findViewById(R.id.reject_text);
        mViewJobRequirement = findViewById(R.id.view_job_requirement);
        mLlJobRequirement = findViewById(R.id.ll_job_requirement);
        mViewTaskDescription = findViewById(R.id.view_task_description);
        mLlTaskDescription = findViewById(R.id.ll_task_description);
        mLlAgent = findViewById(R.id.ll_agent);
        mViewEnterprise = findViewById(R.id.view_enterprise);
        mViewPicture = findViewById(R.id.view_picture);
        mLlEnterprise = findViewById(R.id.ll_enterprise);
        mIvMyTurnSingle = findViewById(R.id.iv_my_turn_single);
        mRlHead = findViewById(R.id.rl_head);
        mTvShare = findViewById(R.id.tv_share);
        mLlCommission = findViewById(R.id.ll_commission);
        mViewAddress = findViewById(R.id.view_address);
        mTvCommissionPrice = findViewById(R.id.tv_commission_price);
        mTvCommissionUnit = findViewById(R.id.tv_commission_unit);
        mRlPicture = findViewById(R.id.rl_picture);
        mExpandableTextView = findViewById(R.id.etv_job_requirement);
        mTvOrderBtn = findViewById(R.id.tv_order_btn);
        mLlWorkTime = findViewById(R.id.ll_work_time);
        mTv_task_title = findViewById(R.id.tv_task_title);
        mIv_baoxian = findViewById(R.id.iv_baoxian);
        mIs_online = findViewById(R.id.is_online);
        mTv_post_type_name = findViewById(R.id.tv_post_type_name);
        mTv_job_meter_unit_wage = findViewById(R.id.tv_job_meter_unit_wage);
        v_sex = findViewById(R.id.v_sex);
        mTv_surplus_recruit_number = findViewById(R.id.tv_surplus_recruit_number);
        mTv_sex = findViewById(R.id.tv_sex);
        mLl_price_unit = findViewById(R.id.ll_price_unit);
        mTv_profit_space = findViewById(R.id.tv_profit_space);
        mTv_price = findViewById(R.id.tv_price);
        mTv_unit = findViewById(R.id.tv_unit);
        mTv_collect = findViewById(R.id.tv_collect);
        mTv_old_price = findViewById(R.id.tv_old_price);
        mTv_old_price_unit = findViewById(R.id.tv_old_price_unit);
        mIv_head = findViewById(R.id.iv_head);
        mTv_faith_valve = findViewById(R.id.tv_faith_valve);
        mTv_task_description = findViewById(R.id.tv_task_description);
        mTv_white_work = findViewById(R.id.tv_white_work);
        mTv_center_work = findViewById(R.id.tv_center_work);
        mTv_even_work = findViewById(R.id.tv_even_work);
        mRl_time_line = findViewById(R.id.rl_time_line);
        mIv_time_line = findViewById(R.id.iv_time_line);
        mTv_start_time = findViewById(R.id.tv_start_time);
        mTv_after_time = findViewById(R.id.tv_after_time);
        mTv_end_time = findViewById(R.id.tv_end_time);
        mRl_address = findViewById(R.id.rl_address);
        mTv_address_h = findViewById(R.id.tv_address_h);
        mTv_work_address = findViewById(R.id.tv_work_address);
        mTv_distance = findViewById(R.id.tv_distance);
        mTv_need_people = findViewById(R.id.tv_need_people);
        mTv_have_order = findViewById(R.id.tv_have_order);
        mIv_pic_01 = findViewById(R.id.iv_pic_01);
        mIv_pic_02 = findViewById(R.id.iv_pic_02);
        mIv_pic_03 = findViewById(R.id.iv_pic_03);
        mCiv_enterprise_head = findViewById(R.id.civ_enterprise_head);
        mTv_enterprise_name = findViewById(R.id.tv_enterprise_name);
        mTv_enterprise_faith = findViewById(R.id.tv_enterprise_faith);
        mCiv_agent_head = findViewById(R.id.civ_agent_head);
        mCiv_agent_name = findViewById(R.id.civ_agent_name);
        mCiv_agent_faith = findViewById(R.id.civ_agent_faith);
        mLayout_bottom = findViewById(R.id.layout_bottom);
        mLl_collect = findViewById(R.id.ll_collect);
        mLl_share = findViewById(R.id.ll_share);
        image_close = findViewById(R.id.image_close);
        mRlWorktime = findViewById(R.id.rl_worktime);
        rcy_address = findViewById(R.id.rcy_address);
        ll_expand = findViewById(R.id.ll_expand);
        tv_expand = findViewById(R.id.tv_expand);
        iv_expand = findViewById(R.id.iv_expand);
        ll_address = findViewById(R.id.ll_address);
        line_address = findViewById(R.id.line_address);

        // Applied here so the bottom buttons already fit the entry mode before data arrives.
        // setRmDate and setDate repeat this block because they first reset the order button's
        // visibility from job ownership.
        if (isComeFrom == 1 || isComeFrom == 2) {//没有下单按钮
            mTvOrderBtn.setVisibility(View.GONE);
            mTvShare.setBackgroundResource(R.drawable.btn_selector_orange);
            mTvShare.setTextColor(getResources().getColor(R.color.app_color_white));
            mTvShare.setCompoundDrawables(null, null, null, null);
            mTvShare.setTextSize(16);
        } else if (isComeFrom == 3) {//转单
            mLl_share.setVisibility(View.VISIBLE);
            mTvOrderBtn.setVisibility(View.VISIBLE);
            mTvOrderBtn.setText("转单");
        }
        // The guide overlay starts hidden. Its click handler in onClick also records the "kuosan"
        // flag.
        image_close.setVisibility(View.GONE);

        initAddressList();
    }

    public void initAddressList() {

        rcy_address.setLayoutManager(new LinearLayoutManager(this));
        // Each row joins province, city, area, village and street with no separator, and shows the
        // row's distance text as supplied.
        addressAdapter = new CommonAdapter<AddressBean>(this, R.layout.item_addres_list, addressBeanList) {
            @Override
            public void convert(ViewHolder holder, final AddressBean addressBean) {
                TextView textAddressh = holder.getView(R.id.tv_work_address);
                TextView tv_distance = holder.getView(R.id.tv_distance);
                textAddressh.setText(addressBean.getProvince_name() + addressBean.getCity_name() + addressBean.getArea_name() + addressBean.getVillage_name() + addressBean.getWork_address());
                tv_distance.setText(addressBean.getDistance());
                // The listener is reattached on every bind, so it always captures the address of
                // the row being shown. The map screen gets the whole job bean plus that row's
                // coordinates under the keys "y_corde" and "x_corde".
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("oddJobDetailBean", oddJobDetailBean);
                        bundle.putDouble("y_corde", addressBean.getY_coordinate());
                        bundle.putDouble("x_corde", addressBean.getX_coordinate());
                        ActivityNavigator.navigator().navigateTo(OrderAddressMapActivity.class, bundle);
                    }
                });
            }
        };
        rcy_address.setAdapter(addressAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both listeners are registered on every resume. The address toggle and the close button
        // therefore respond from the first resume, even before any data has arrived.
        image_close.setOnClickListener(this);
        ll_expand.setOnClickListener(this);
        // Renders the cached bean again when the screen returns to the foreground. Any exception
        // is swallowed, so views that were filled before the failure keep their values.
        if (oddJobDetailBean != null) {
            try {
                setJobBeanDate(oddJobDetailBean);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initNet() {

        // In scan mode the bean comes from the serializable "jobbean" extra and is rendered at
        // once, with exceptions swallowed, and no request is made. Otherwise the view model is
        // created once and asked for id_2 and address_index, and the answer comes back through
        // getOddJobDetail.
        if (pagefrom != null && pagefrom.equals("scan")) {
            oddJobDetailBean = (OddJobDetailBean) getIntent().getSerializableExtra("jobbean");
            if (oddJobDetailBean != null) {
                try {
                    setJobBeanDate(oddJobDetailBean);
                } catch (Exception e) {

                }
            }
        } else {
            if (mOddJobDetailViewModel == null) {
                mOddJobDetailViewModel = new OddJobDetailViewModel(mContext, this, this);
            }
            mOddJobDetailViewModel.getOddJobDetailDatas(id_2, address_index);
        }


    }

    @Override
    public void onClick(View v) {
        Bundle bundle = null;
        int id = v.getId();
        // The main address line opens the map with the bean alone, without the per-row coordinates
        // that list rows pass.
        if (id == R.id.tv_work_address) {
            bundle = new Bundle();
            bundle.putSerializable("oddJobDetailBean", oddJobDetailBean);
            ActivityNavigator.navigator().navigateTo(OrderAddressMapActivity.class, bundle);
        } else if (id == R.id.ll_expand) {
            // The label text itself is the toggle state. While it shows the collapsed wording, a
            // click copies all of addressData into the shown list and switches the icon to
            // expand_less. Otherwise a click keeps only the first address. setDate reads the same
            // label, so a later render keeps whatever state the user chose.
            if (tv_expand.getText().toString().equals("展开")) {
                tv_expand.setText("收起");
                iv_expand.setImageResource(R.mipmap.expand_less);
                addressBeanList.clear();
                addressBeanList.addAll(addressData);
                addressAdapter.notifyDataSetChanged();

            } else {
                tv_expand.setText("展开");
                iv_expand.setImageResource(R.mipmap.expand_more);
                addressBeanList.clear();
                addressBeanList.add(addressData.get(0));
                addressAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.image_close) {
            // Records in firstEnterCache that the guide overlay was closed, then hides it.
            firstEnterCache.put("kuosan", true);
            image_close.setVisibility(View.GONE);//分享点击关闭扩散引导
        } else if (id == R.id.civ_agent_head) {
            // Agent head: opens the profile of the agent in agenter_detail, always with client
            // type "1".
            if (pagefrom != null) {
                c_photo++;
            }
            bundle = new Bundle();
            bundle.putString("userId", oddJobDetailBean.getAgenter_detail().getUserid());
            bundle.putString("clienttype", "1");
            bundle.putString("isfrom", "inviting");
            ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
        } else if (id == R.id.iv_head//零工有关头像
                || id == R.id.civ_enterprise_head//零工头像
                || id == R.id.rm_iv_head) {//零工头像
            // All three poster heads open the poster's profile with the bean's own user id and
            // client type, and the same "inviting" source as the agent head.
            if (pagefrom != null) {
                c_photo++;
            }
            bundle = new Bundle();
            bundle.putString("userId", oddJobDetailBean.getUserid());
            bundle.putString("clienttype", oddJobDetailBean.getClienttype());
            bundle.putString("isfrom", "inviting");
            ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
        } else if (id == R.id.tv_chat || id == R.id.tv_rm_chat) {//聊天
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {

                }
            });
        } else if (id == R.id.tv_order_btn && isComeFrom == 3) {//转单
            // The same split dialogs and request as the transfer list: types "1" and "2" use the
            // general dialog, "3" the time-and-piece one, and any other type opens none. The
            // answer arrives in agentOrderShare.
            final String accountType = oddJobDetailBean.getCost_accounting_type();
            OddJobListBean.ListBean item = new OddJobListBean.ListBean();
            item.setTask_title(oddJobDetailBean.getTask_title());
            item.setCost_accounting_type(accountType);
            item.setPrice_wage(oddJobDetailBean.getPrice_wage());
            item.setPrice_commission(oddJobDetailBean.getPrice_commission());
            item.setJob_meter_unit_wage_name(oddJobDetailBean.getJob_meter_unit_wage_name());
            item.setJob_meter_unit_commission_name(oddJobDetailBean.getJob_meter_unit_commission_name());
            if (agentOrderShareViewModel == null) {
                agentOrderShareViewModel = new AgentOrderShareViewModel(mContext, this, this);
            }
            if ("1".equals(accountType) || "2".equals(accountType)) {
                final AgentOrderShareDialog agentOrderShareDialog = new AgentOrderShareDialog(mContext, item);
                agentOrderShareDialog.setOnConfirmOnClickListener(new AgentOrderShareDialog.OnConfirmOnClickListener() {
                    @Override
                    public void OnClick(View view, int moneys1, int defaultShareBenefit, int siteBenifit, int agentBenifit) {
                        agentOrderShareDialog.dismiss();
                        dialog = DialogUtils.showLoadingDialog(mContext);
                        agentOrderShareViewModel.agentOrderShare(id_2, accountType, moneys1, defaultShareBenefit, siteBenifit, agentBenifit);
                    }
                });
                agentOrderShareDialog.show();
            } else if ("3".equals(accountType)) {
                final AgentOrderShareJishijianDialog agentOrderShareJishijianDialog = new AgentOrderShareJishijianDialog(mContext, item);
                agentOrderShareJishijianDialog.setOnConfirmOnClickListener(new AgentOrderShareJishijianDialog.OnConfirmOnClickListener() {
                    @Override
                    public void OnClick(View view, int moneys, int siteBenifit, int agentBenifit, int fulltime) {
                        agentOrderShareJishijianDialog.dismiss();
                        dialog = DialogUtils.showLoadingDialog(mContext);
                        agentOrderShareViewModel.agentOrderShare(id_2, accountType, moneys, siteBenifit, agentBenifit, fulltime);
                    }
                });
                agentOrderShareJishijianDialog.show();
            }
        } else if (id == R.id.tv_order_btn) {//接单
            // The same checks and request as the map screen's take-order button: agent and
            // enterprise users are refused, verify_state "2" opens the shift popup, "0" asks the
            // user to verify, "1" says verification is pending and "3" opens verification. The
            // answer arrives in goToCreateMessage.
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    String string = mACache.getAsString("user_role");
                    int user = TextUtils.isEmpty(string) ? 0 : Integer.parseInt(string);
                    String verifyState = mACache.getAsString("verify_state");
                    if (user == UserRole.agent.getRole() || user == UserRole.enterprise.getRole()) {
                        Toast.makeText(mContext, "您是企业用户不能接单哦", Toast.LENGTH_SHORT).show();
                    } else if ("2".equals(verifyState)) {
                        // A job limited to one sex refuses users whose cached sex (key "3", empty
                        // read as "3") differs.
                        String news = mACache.getAsString("3");
                        news = TextUtils.isEmpty(news) ? "3" : news;
                        if (("1".equals(oddJobDetailBean.getSex()) || "2".equals(oddJobDetailBean.getSex())) && !news.equals(oddJobDetailBean.getSex())) {
                            ToastUtils.showShort(mContext, "此零工仅限" + ("1".equals(oddJobDetailBean.getSex()) ? "男" : "女") + "性接单");
                            return;
                        }
                        final OddJobOrderPopWindow oddJobOrderPopWindow = new OddJobOrderPopWindow(mContext);
                        oddJobOrderPopWindow.setOddJobWorkTime(oddJobDetailBean);
                        oddJobOrderPopWindow.setOnOddJobSingleOrderListener(new OddJobOrderPopWindow.onOddJobSingleOrderListener() {
                            @Override
                            public void onOddJobSingleOrder(View v, int selectWorkTimePosition) {
                                selectWorkTime = selectWorkTimePosition;
                                dialog = DialogUtils.showLoadingDialog(mContext);
                                // One receiver, the job's publisher. Position -1 is sent as "0".
                                List<CreateMessageBean> createMessageBeen = new ArrayList<>();
                                CreateMessageBean createMessageBean = new CreateMessageBean();
                                createMessageBean.setClienttype(oddJobDetailBean.getClienttype());
                                createMessageBean.setUserId(oddJobDetailBean.getUserid());
                                createMessageBeen.add(createMessageBean);
                                if (mCreateMessageViewModel == null) {
                                    mCreateMessageViewModel = new CreateMessageViewModel(mContext, OddJobDetailActivity.this, OddJobDetailActivity.this);
                                }
                                mCreateMessageViewModel.goToCreateMessage(createMessageBeen, oddJobDetailBean.getId(), "OPER_ORDER_APPLY_CODE", selectWorkTimePosition == -1 ? "0" : selectWorkTimePosition + "", "0", shareUserId, shareClientType);
                                oddJobOrderPopWindow.dismiss();
                            }
                        });
                        oddJobOrderPopWindow.showAtLocation(mTvOrderBtn, Gravity.BOTTOM, 0, 0);
                    } else if ("0".equals(verifyState)) {
                        new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE).setContentText("请先认证")
                                .setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                                sweetAlertDialog.dismiss();
                            }
                        }).setTitleText("提示:").show();
                    } else if ("1".equals(verifyState)) {
                        ToastUtils.showShort(mContext, "身份认证中,请稍候");
                    } else if ("3".equals(verifyState)) {
                        ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                    }
                }
            });
        }
    }

    /**
     * 获取零工详情
     */
    @Override
    public void getOddJobDetail(OddJobDetailBean bean) {
        // Stores the bean before rendering so that onResume and the click handlers see it. Unlike
        // the calls in initNet and onResume, exceptions from rendering are not caught on this
        // path.
        oddJobDetailBean = bean;
        setJobBeanDate(bean);
    }


    private void setJobBeanDate(OddJobDetailBean bean) {
        // The dialog is dismissed before any field is read, so a failure later in rendering still
        // leaves the loading dialog closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (null != pagefrom) {
            p_type_1 = bean.getFirst_post_type();
            p_type_2 = bean.getPost_type();
        }
        // Chooses the layout from the post type alone. Exactly one of the two containers is
        // visible afterwards, and only the matching fill method runs.
        if (VolunteerUtils.isRm(bean.getPost_type())) {
            llOddjob.setVisibility(View.GONE);
            rmLlOddjob.setVisibility(View.VISIBLE);
            setRmDate(bean);
        } else {
            llOddjob.setVisibility(View.VISIBLE);
            rmLlOddjob.setVisibility(View.GONE);
            setDate(bean);
        }
    }

    //Rm 类型零工
    private void setRmDate(OddJobDetailBean bean) {
        // Ownership check against the "my_user_id" value in ACache. For the viewer's own job the
        // collect area, order button and chat button are hidden.
        mLl_collect.setVisibility(bean.getUserid().equals(ACache.get(mContext).getAsString("my_user_id")) ? View.GONE : View.VISIBLE);
        mTvOrderBtn.setVisibility(bean.getUserid().equals(ACache.get(mContext).getAsString("my_user_id")) ? View.GONE : View.VISIBLE);
        // Mode 4 always hides the bottom bar. Otherwise the "isHiddenShare" extra decides.
        if (isComeFrom == 4) {
            mLayout_bottom.setVisibility(View.GONE);
        } else {
            mLayout_bottom.setVisibility(isHiddenShare ? View.GONE : View.VISIBLE);
        }
        if (isComeFrom == 1 || isComeFrom == 2) {//没有下单按钮
            mTvOrderBtn.setVisibility(View.GONE);
            mTvShare.setBackgroundResource(R.drawable.btn_selector_orange);
            mTvShare.setTextColor(getResources().getColor(R.color.app_color_white));
            mTvShare.setCompoundDrawables(null, null, null, null);
            mTvShare.setTextSize(16);
        } else if (isComeFrom == 3) {//转单
            mLl_share.setVisibility(View.VISIBLE);
            mTvOrderBtn.setVisibility(View.VISIBLE);
            mTvOrderBtn.setText("转单");
        }


        // The head image falls back to the logged-out icon while loading and when loading fails.
        Glide.with(mContext).load(bean.getLogo())
                .placeholder(R.mipmap.icon_head_logout)
                .error(R.mipmap.icon_head_logout)
                .dontAnimate().into(rmIvHead);
        mTvOrderBtn.setOnClickListener(this);
        rmIvHead.setOnClickListener(this);
        rmTvChat.setOnClickListener(this);
        rmTvTaskTitle.setText(bean.getTask_title());
        //诚信档案
        rmTvFaithValve.setText("诚信档案 " + bean.getCredit());
        // The price is the commission price with the commission unit name appended directly, with
        // no separator.
        rmTvPrice.setText(bean.getPrice_commission() + bean.getJob_meter_unit_commission_name());
        rmTvChat.setVisibility(bean.getUserid().equals(ACache.get(mContext).getAsString("my_user_id")) ? View.GONE : View.VISIBLE);
        // The tip row is hidden both when the tip is empty and when it is the literal "0".
        if (TextUtils.isEmpty(bean.getTip()) || bean.getTip().equals("0")) {
            llRmTip.setVisibility(View.GONE);
        } else {
            llRmTip.setVisibility(View.VISIBLE);
            tvTip.setText(bean.getTip());
        }
        //已接单数量
        rmTvHaveOrder.setText((TextUtils.isEmpty(bean.getOrder_taking_user_number())
                ? Integer.parseInt(bean.getRecruit_number()) - Integer.parseInt(bean.getSurplus_recruit_number()) : bean.getOrder_taking_user_number()) + "人");
        //公司名称
        rmCompanyName.setText(bean.getCompany_name());
        //姓名
        if (TextUtils.isEmpty(bean.getContact_name())) {
            rmRlName.setVisibility(View.GONE);
        } else {
            rmRlName.setVisibility(View.VISIBLE);
            rmName.setText(bean.getContact_name());
        }
        //职位
        if (TextUtils.isEmpty(bean.getCompany_duty())) {
            rmRlCompanyPost.setVisibility(View.GONE);
        } else {
            rmRlCompanyPost.setVisibility(View.VISIBLE);
            rmCompanyPost.setText(bean.getCompany_duty());
        }
        //待办事项
        if (TextUtils.isEmpty(bean.getContact_business())) {
            rmLlTodo.setVisibility(View.GONE);
        } else {
            rmLlTodo.setVisibility(View.VISIBLE);
            rmJobRequirement.setText(bean.getContact_business());
        }

        // The reject line shows when the audit status is "3" or when a reject cause is present, so
        // either condition alone is enough.
        if ("3".equals(bean.getAudit_status())
                || !TextUtils.isEmpty(bean.getReject_cause())) {
            rmRejectText.setVisibility(View.VISIBLE);
            rmRejectText.setText("驳回原因：" + bean.getReject_cause());
        } else {
            rmRejectText.setVisibility(View.GONE);
        }
        // Transfer mode 3 keeps its own label. In every other mode, is_apply decides between a
        // disabled grey button and an enabled orange one.
        if (isComeFrom != 3) {
            if (bean.isIs_apply()) {

                mTvOrderBtn.setEnabled(false);
                mTvOrderBtn.setText("已接单");
                mTvOrderBtn.setBackgroundResource(R.color.app_color_grey_01);
            } else {

                mTvOrderBtn.setEnabled(true);
                mTvOrderBtn.setText("立即接单");
                mTvOrderBtn.setBackgroundResource(R.drawable.btn_selector_orange);
            }
        }
        // An inactive job ("0") overrides the button setup above, whoever owns the job: collect
        // and share are hidden, and the order button is shown disabled with a grey background.
        if (bean.getActive().equals("0")) {
            mLl_collect.setVisibility(View.GONE);
            mLl_share.setVisibility(View.GONE);
            mTvOrderBtn.setVisibility(View.VISIBLE);
            mTvOrderBtn.setText("该零工已不存在");
            mTvOrderBtn.setEnabled(false);
            mTvOrderBtn.setBackgroundResource(R.color.app_color_grey_01);
        }

    }

    //普通零工
    private void setDate(OddJobDetailBean bean) {
        // Rebuilt on every render. A null address list from the bean leaves addressData empty.
        addressData.clear();
        if (bean.getAddress_list() != null) {
            addressData.addAll(bean.getAddress_list());
        }


        String asString = mACache.getAsString("user_role");
        // The role comes from the cached "user_role" string. Empty becomes 0, and a non-numeric
        // value throws NumberFormatException.
        int role = TextUtils.isEmpty(asString) ? 0 : Integer.parseInt(asString);

        // Same ownership rule as in setRmDate, with the chat button added.
        mLl_collect.setVisibility(bean.getUserid().equals(ACache.get(mContext).getAsString("my_user_id")) ? View.GONE : View.VISIBLE);
        tvChat.setVisibility(bean.getUserid().equals(ACache.get(mContext).getAsString("my_user_id")) ? View.GONE : View.VISIBLE);
        mTvOrderBtn.setVisibility(bean.getUserid().equals(ACache.get(mContext).getAsString("my_user_id")) ? View.GONE : View.VISIBLE);
        if (isComeFrom == 4) {
            mLayout_bottom.setVisibility(View.GONE);
        } else {
            mLayout_bottom.setVisibility(isHiddenShare ? View.GONE : View.VISIBLE);
        }
        if (isComeFrom == 1 || isComeFrom == 2) {//没有下单按钮
            mTvOrderBtn.setVisibility(View.GONE);
            mTvShare.setBackgroundResource(R.drawable.btn_selector_orange);
            mTvShare.setTextColor(getResources().getColor(R.color.app_color_white));
            mTvShare.setCompoundDrawables(null, null, null, null);
            mTvShare.setTextSize(16);
        } else if (isComeFrom == 3) {//转单
            mLl_share.setVisibility(View.VISIBLE);
            mTvOrderBtn.setVisibility(View.VISIBLE);
            mTvOrderBtn.setText("转单");
        }


        // Agent viewers see the enterprise block in place of the regular header. The "my turn"
        // badge shows only when the cached user id equals the agent id on the job.
        if (role == UserRole.agent.getRole()) {
            if (bean.getAgenter_detail() != null && mACache.getAsString("my_user_id").equals(bean.getAgenter_detail().getUserid())) {
                mIvMyTurnSingle.setVisibility(View.VISIBLE);
            } else {
                mIvMyTurnSingle.setVisibility(View.GONE);
            }

            // The agent row appears only when agenter_detail exists and carries a non-empty user
            // id. Only then does the agent head get its click listener.
            if (bean.getAgenter_detail() != null && !TextUtils.isEmpty(bean.getAgenter_detail().getUserid())) {
                mLlAgent.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(bean.getAgenter_detail().getLogo())
                        .placeholder(R.mipmap.icon_head_logout)
                        .error(R.mipmap.icon_head_logout)
                        .dontAnimate().into(mCiv_agent_head);
                mCiv_agent_head.setOnClickListener(this);
                mCiv_agent_name.setText(bean.getAgenter_detail().getName());
                mCiv_agent_faith.setText("诚信值 " + bean.getAgenter_detail().getCredit());
            } else {
                mLlAgent.setVisibility(View.GONE);
            }
            mRlHead.setVisibility(View.GONE);
            mLlEnterprise.setVisibility(View.VISIBLE);
            mViewEnterprise.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(bean.getLogo())
                    .placeholder(R.mipmap.icon_head_logout)
                    .error(R.mipmap.icon_head_logout)
                    .dontAnimate().into(mCiv_enterprise_head);
            mCiv_enterprise_head.setOnClickListener(this);
            // The enterprise name prefers the nickname and falls back to the name when the
            // nickname is empty.
            mTv_enterprise_name.setText(TextUtils.isEmpty(bean.getNickname()) ? bean.getName() : bean.getNickname());
            mTv_enterprise_faith.setText("诚信值 " + bean.getCredit());
        } else {
            mRlHead.setVisibility(View.VISIBLE);
            mIvMyTurnSingle.setVisibility(View.GONE);
        }


        // mIv_head is always loaded and wired, even when agent viewers have its header hidden.
        Glide.with(mContext).load(bean.getLogo())
                .placeholder(R.mipmap.icon_head_logout)
                .error(R.mipmap.icon_head_logout)
                .dontAnimate().into(mIv_head);


        mTvOrderBtn.setOnClickListener(this);
        mIv_head.setOnClickListener(this);
        tvChat.setOnClickListener(this);


        //诚信档案
        mTv_faith_valve.setText("诚信档案 " + bean.getCredit());
        //保险标签
        if ("1".equals(bean.getIs_buy_insurance())) {
            mIv_baoxian.setVisibility(View.VISIBLE);
        } else {
            mIv_baoxian.setVisibility(View.GONE);
        }
        // An empty work address turns on the online marker. The address section below hides under
        // the same condition.
        if (TextUtils.isEmpty(bean.getWork_address())) {
            mIs_online.setVisibility(View.VISIBLE);
        } else {
            mIs_online.setVisibility(View.GONE);
        }


        if ("3".equals(bean.getAudit_status())
                || !TextUtils.isEmpty(bean.getReject_cause())) {
            mRejectText.setVisibility(View.VISIBLE);
            mRejectText.setText("驳回原因：" + bean.getReject_cause());
        } else {
            mRejectText.setVisibility(View.GONE);
        }
        // Up to three shifts fill the three fixed time views in list order. Entries after the
        // third have no view, and entries without both start and end times are skipped.
        job_time = bean.getJob_time();
        if (job_time != null && job_time.size() > 0) {
            int color = R.drawable.bg_day_shift;
            for (int i = 0; i < job_time.size(); i++) {
                if ("白班".equals(job_time.get(i).getWork_shift())) {//白班
                    color = R.drawable.bg_day_shift;
                } else if ("早班".equals(job_time.get(i).getWork_shift())) {//早班
                    color = R.drawable.bg_early_work;
                } else if ("中班".equals(job_time.get(i).getWork_shift())) {//中班
                    color = R.drawable.bg_center_work;
                } else if ("晚班".equals(job_time.get(i).getWork_shift())) {//晚班
                    color = R.drawable.bg_even_work;
                } else if ("夜班".equals(job_time.get(i).getWork_shift())) {//夜班
                    color = R.drawable.bg_night_work;
                }
                if (!TextUtils.isEmpty(job_time.get(i).getStart_time())
                        && !TextUtils.isEmpty(job_time.get(i).getEnd_time())) {
                    // Each time must begin with "HH:mm". The first five characters are shown, and
                    // hours and minutes are parsed from positions 0–1 and 3–4. For a shift from
                    // 08:30 to 17:15, the hours give 9 and the minutes -15, so the hour borrows to
                    // 8 and the minutes become 15.
                    String strat_time_s = job_time.get(i).getStart_time().substring(0, 5);
                    String end_time_s = job_time.get(i).getEnd_time().substring(0, 5);
                    int end_time_hour = Integer.parseInt(end_time_s.substring(0, 2));
                    int start_time_hour = Integer.parseInt(strat_time_s.substring(0, 2));
                    int hour_time = end_time_hour - start_time_hour;
                    int end_time_min = Integer.parseInt(end_time_s.substring(3, 5));
                    int start_time_min = Integer.parseInt(strat_time_s.substring(3, 5));
                    int min_time = end_time_min - start_time_min;
                    if (min_time < 0) {
                        hour_time = hour_time - 1;
                    }
                    if (min_time < 0) {
                        min_time = -min_time;
                    }
                    String allTime = "干" + hour_time + "小时" + (min_time == 0 ? "" : min_time + "分");
                    if (i == 0) {
                        mTv_white_work.setVisibility(View.VISIBLE);
                        mTv_white_work.setText(strat_time_s + "-" + end_time_s);
                    } else if (i == 1) {
                        mTv_center_work.setVisibility(View.VISIBLE);
                        mTv_center_work.setText(strat_time_s + "-" + end_time_s);

                    } else if (i == 2) {
                        mTv_even_work.setVisibility(View.VISIBLE);
                        mTv_even_work.setText(strat_time_s + "-" + end_time_s);

                    }
                }
            }
        } else {
            // With no shifts at all, the whole work-time row is hidden.
            mRlWorktime.setVisibility(View.GONE);
        }
        // Pictures are skipped in mode 4. The strip shows only when the bean has at least one
        // image.
        if (null != bean.getJob_imgs() && bean.getJob_imgs().size() > 0 && isComeFrom != 4) {
            mRlPicture.setVisibility(View.VISIBLE);
            mViewPicture.setVisibility(View.VISIBLE);
            // Collects every image URL, not just the first three. Any thumbnail therefore opens
            // the viewer with the full set. The list is created as an ArrayList, so the cast at
            // each putStringArrayListExtra holds.
            final List<String> list = new ArrayList<>();
            for (int i = 0; i < bean.getJob_imgs().size(); i++) {
                list.add(bean.getJob_imgs().get(i).getUrl());
                if (i == 0) {
                    mIv_pic_01.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(bean.getJob_imgs().get(i).getUrl())
                            .centerCrop()
                            .placeholder(R.mipmap.list_default_pic)
                            .error(R.mipmap.list_default_pic)
                            .into(mIv_pic_01);
                    mIv_pic_01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Opens ImageAtivity at index 0 of the shared URL list; the second and
                            // third thumbnails pass 1 and 2.
                            Intent intent = new Intent(OddJobDetailActivity.this, ImageAtivity.class);
                            intent.putExtra("position", 0);
                            intent.putStringArrayListExtra("ImagesUrlList", (ArrayList<String>) list);
                            startActivity(intent);

                        }
                    });
                } else if (i == 1) {
                    mIv_pic_02.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(bean.getJob_imgs().get(i).getUrl())
                            .centerCrop()
                            .placeholder(R.mipmap.list_default_pic)
                            .error(R.mipmap.list_default_pic)
                            .into(mIv_pic_02);
                    mIv_pic_02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(OddJobDetailActivity.this, ImageAtivity.class);
                            intent.putExtra("position", 1);
                            intent.putStringArrayListExtra("ImagesUrlList", (ArrayList<String>) list);
                            startActivity(intent);
                        }
                    });
                } else if (i == 2) {
                    mIv_pic_03.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(bean.getJob_imgs().get(i).getUrl())
                            .centerCrop()
                            .placeholder(R.mipmap.list_default_pic)
                            .error(R.mipmap.list_default_pic)
                            .into(mIv_pic_03);
                    mIv_pic_03.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(OddJobDetailActivity.this, ImageAtivity.class);
                            intent.putExtra("position", 2);
                            intent.putStringArrayListExtra("ImagesUrlList", (ArrayList<String>) list);
                            startActivity(intent);
                        }
                    });
                }
            }

        } else {
            mViewPicture.setVisibility(View.GONE);
            mRlPicture.setVisibility(View.GONE);
        }


        // The requirement block and its divider are shown or hidden together.
        if (TextUtils.isEmpty(bean.getJob_requirement())) {
            mLlJobRequirement.setVisibility(View.GONE);
            mViewJobRequirement.setVisibility(View.GONE);
        } else {
            mLlJobRequirement.setVisibility(View.VISIBLE);
            mViewJobRequirement.setVisibility(View.VISIBLE);
            mExpandableTextView.setText(bean.getJob_requirement());
        }
        mTv_task_title.setText(bean.getTask_title());
        /**
         * 计时   显示计时单位
         *
         * 计件   显示计件单位
         *
         * 时薪+计件  显示时薪及其单位  佣金及其单位
         * */

        switch (bean.getCost_accounting_type()) {
            // Type "1" shows the wage price and unit, type "2" the commission price and unit, and
            // type "3" the wage in the main slot plus the commission in the extra row. Any other
            // value leaves the price views as a previous render set them.
            case "1"://计时
                mTv_price.setText(bean.getPrice_wage());
                mTv_unit.setText(bean.getJob_meter_unit_wage_name());
                mLlCommission.setVisibility(View.GONE);
                break;

            case "2"://计件
                mTv_price.setText(bean.getPrice_commission());
                mTv_unit.setText(bean.getJob_meter_unit_commission_name());
                mLlCommission.setVisibility(View.GONE);
                break;
            case "3"://计时+计件
                mTv_price.setText(bean.getPrice_wage());
                mTv_unit.setText(bean.getJob_meter_unit_wage_name());
                mLlCommission.setVisibility(View.VISIBLE);
                mTvCommissionPrice.setText(bean.getPrice_commission());
                mTvCommissionUnit.setText(bean.getJob_meter_unit_commission_name());
                break;
            default:
                break;
        }

        // Runs after the price switch so it can override it. Empty prices count as "0": a
        // volunteer post with wage "" and commission "0" sums to 0, so it shows the volunteers
        // string, clears the unit and hides the commission row. A wage of "15" keeps the price.
        if (VolunteerUtils.isVolunteer(bean.getPost_type())
                && Double.parseDouble((TextUtils.isEmpty(bean.getPrice_wage())) ? "0" : bean.getPrice_wage())
                + Double.parseDouble((TextUtils.isEmpty(bean.getPrice_commission())) ? "0" : bean.getPrice_commission()) == 0) {
            mTv_price.setText(R.string.volunteers);
            mTv_unit.setText("");
            mLlCommission.setVisibility(View.GONE);
        }


        // Billing-type label for the same three codes. Other values leave the label unchanged.
        switch (bean.getCost_accounting_type()) {
            case "1"://计时
                mTv_job_meter_unit_wage.setText("计时");
                break;
            case "2"://计件
                mTv_job_meter_unit_wage.setText("计件");
                break;
            case "3"://时薪+计件
                mTv_job_meter_unit_wage.setText("计时+计件");
                break;
            default:
                break;
        }
        // Both this line and the need-people line show the total recruit number, not the surplus.
        mTv_surplus_recruit_number.setText("需" + bean.getRecruit_number() + "人");
        if (!TextUtils.isEmpty(bean.getSex())) {
            // "1" and "2" set the sex text and show its separator, and "3" hides both. Any other
            // non-empty value leaves them as they were.
            if ("1".equals(bean.getSex())) {
                v_sex.setVisibility(View.VISIBLE);
                mTv_sex.setText("男");
            } else if ("2".equals(bean.getSex())) {
                v_sex.setVisibility(View.VISIBLE);
                mTv_sex.setText("女");
            } else if ("3".equals(bean.getSex())) {
                v_sex.setVisibility(View.GONE);
                mTv_sex.setText("");
            }
        } else {
            v_sex.setVisibility(View.GONE);
            mTv_sex.setText("");
        }

        if (TextUtils.isEmpty(bean.getTask_description())) {
            mLlTaskDescription.setVisibility(View.GONE);
            mViewTaskDescription.setVisibility(View.GONE);
        } else {
            mViewTaskDescription.setVisibility(View.VISIBLE);
            mLlTaskDescription.setVisibility(View.VISIBLE);
            mTv_task_description.setText(bean.getTask_description());
        }
        //工作地址
        if (TextUtils.isEmpty(bean.getWork_address())) {
            // The address section, its divider and the row list stay hidden whenever the main work
            // address is empty, whatever the address list holds.
            mViewAddress.setVisibility(View.GONE);
            mRl_address.setVisibility(View.GONE);
        } else {
            mRl_address.setVisibility(View.VISIBLE);
            // The main line joins area, village and street only. Unlike the list rows, it leaves
            // out province and city.
            String s = bean.getArea_name() + bean.getVillage_name() + bean.getWork_address();
            mTv_work_address.setText(s);
            // With more than one address, the list and the expand control replace the single
            // divider line. The shown rows follow the current label: three addresses give one row
            // while collapsed and three rows while expanded.
            if (addressData.size() > 1) {
                rcy_address.setVisibility(View.VISIBLE);
                ll_expand.setVisibility(View.VISIBLE);
                line_address.setVisibility(View.GONE);
                addressBeanList.clear();
                if (tv_expand.getText().toString().equals("展开")) {
                    addressBeanList.add(addressData.get(0));
                } else {
                    addressBeanList.addAll(addressData);
                }
                addressAdapter.notifyDataSetChanged();
            } else {
                // With one or no extra address, the fixed single-line layout is used and the list
                // stays hidden.
                line_address.setVisibility(View.VISIBLE);
                rcy_address.setVisibility(View.GONE);
                ll_address.setVisibility(View.VISIBLE);
                ll_expand.setVisibility(View.GONE);
            }


        }

        // Dates show with dots instead of hyphens, so "2020-01-02" style input becomes dotted.
        // Both dates must be non-null here.
        mTv_start_time.setText(bean.getStart_date().replaceAll("-", "."));
        mTv_end_time.setText(bean.getEnd_date().replaceAll("-", "."));
        mTv_need_people.setText(bean.getRecruit_number() + "人");
        //已接单数量

        try {
            // The same derivation as in setRmDate, but a parse failure is caught and logged, so
            // the text keeps its previous value.
            mTv_have_order.setText((TextUtils.isEmpty(bean.getOrder_taking_user_number())
                    ? Integer.parseInt(bean.getRecruit_number()) - Integer.parseInt(bean.getSurplus_recruit_number()) : bean.getOrder_taking_user_number()) + "人");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // DateUtils turns each yyyy-MM-dd date into milliseconds, so the difference is a whole
        // number of days for plain dates.
        long distanceTime = (DateUtils.getyyyyMMddToTimeLong(bean.getEnd_date()) - DateUtils.getyyyyMMddToTimeLong(bean.getStart_date()));
        //天数含首尾两天
        long day = (distanceTime + (24 * 60 * 60 * 1000)) / (24 * 60 * 60 * 1000);
        // The day count includes both end days: equal dates give 0 ms and 1 day, and dates three
        // days apart give (259,200,000 + 86,400,000) / 86,400,000 = 4 days. For such whole-day
        // gaps, the remainder after subtracting those days is minus one day. The hour then comes
        // out as -24 and the minutes as 0, so neither is appended.
        long hour = (distanceTime - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long min = ((distanceTime - day * (24 * 60 * 60 * 1000)) - hour * (60 * 60 * 1000)) / (60 * 1000);

        StringBuffer sb = new StringBuffer();
        if (day > 0) {
            sb.append(day + "天");
        }
        if (hour > 0) {
            sb.append(hour + "小时");
        }
        if (min > 0) {
            sb.append(min + "分");
        }

        // day is 0 only when the end date is before the start date, and that case still shows
        // "共1天".
        mTv_after_time.setText(day == 0 ? "共1天" : "共" + sb.toString());
        mTv_work_address.setOnClickListener(this);
        // LatLng takes latitude first, so y_coordinate is used as latitude and x_coordinate as
        // longitude. Each falls back to a fixed default when empty.
        LatLng mryLatling = new LatLng(
                Double.parseDouble(TextUtils.isEmpty(bean.getY_coordinate()) ? "39.911207" : bean.getY_coordinate()),
                Double.parseDouble(TextUtils.isEmpty(bean.getX_coordinate()) ? "116.41475" : bean.getX_coordinate()));
        // The distance is computed only when the app already has the user's location; otherwise
        // the text keeps its previous value. The straight-line distance is in metres: 800 m shows
        // "<1km", 2,345 m shows "2.3km", and anything over 1,000,000 m shows ">1000km".
        if (MApp.getInstance().getMyLatLng() != null) {
            float distance = AMapUtils.calculateLineDistance(MApp.getInstance().getMyLatLng(), mryLatling);
            String format = String.format("%.1f", distance / 1000);

            if (distance / 1000 < 1) {
                mTv_distance.setText("<1km");
            } else if (distance / 1000 > 1000) {
                mTv_distance.setText(">1000km");
            } else {
                mTv_distance.setText(format + "km");
            }
        }

    }

    @Override
    public void goToCreateMessage(String result) {
        // Order taken: the job and the chosen shift go to the success screen, and this detail
        // closes.
        ToastUtils.showShort(mContext, "接单成功");
        Intent intent = new Intent();
        intent.putExtra("oddJobDetailBean", oddJobDetailBean);
        intent.putExtra("selectWorkTime", selectWorkTime);
        ActivityNavigator.navigator().navigateTo(OddJobOrderSuccessActivity.class, intent);
        finish();
    }

    @Override
    public void agentOrderShare(String result) {
        ToastUtils.showLong(mContext, "转单成功");
    }

    @Override
    public void getCreateShareLink(CreateShareBean shareBean) {

        // Creates a fresh dialog for each link, filled with the current job bean and the returned
        // link. The local variable shadows the loading-dialog field of the same name.
        OddJobDetailDialog dialog = new OddJobDetailDialog(mContext);
        dialog.setOddJobDetailBean(oddJobDetailBean);
        dialog.setShareLink(shareBean.getSharelink());
        dialog.show();
    }
}
