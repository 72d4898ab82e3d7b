/*
 * Shows a map card for one worker. It reads the worker id and coordinates from the fragment
 * arguments, asks EmployeeMapCardViewModel for the profile, and fills the card when
 * getEmployeeInfo is called back. The invite, hire and chat buttons each go through
 * startLogInForResult first; invite and hire then branch on the cached verify_state. Inviting
 * opens a bottom sheet of the current user's own orders. Those orders load page by page through
 * OddHirerV1ViewModel into mJobOrdersInfos, which getMyreleaseOddResult fills and the adapter
 * reads. Picking an order, plus an address when it has several, opens a confirm dialog that sends
 * an invite message and an order message to the worker.
 */
package com.lanvovia.appdlg.develop_new.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.common.view.loadmore.BaseAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.home.activity.HireDetailActivity;
import com.lanvovia.appdlg.home.adapter.ChatOrderSelectAdapter;
import com.lanvovia.appdlg.hxim.HXOperationHelper;
import com.lanvovia.appdlg.hxim.util.Utils;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.appdlg.user.activity.IdentificationActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.dialog.ButtomSelectedAddressDialog;
import com.lanvovia.appdlg.view.dialog.InvitOddjobDialog;
import com.lanvovia.data.home.model.EmployeeMapInfoBean;
import com.lanvovia.data.home.model.OddJobCardBean;
import com.lanvovia.data.model.CreateMessageBean;
import com.lanvovia.data.oddjob.model.MyOddSendListBean;
import com.lanvovia.viewmodel.home.CreateMessageViewModel;
import com.lanvovia.viewmodel.home.EmployeeMapCardViewModel;
import com.lanvovia.viewmodel.home.presenter.CreateMessagePresenter;
import com.lanvovia.viewmodel.home.presenter.EmployeeMapInfoPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.OddHirerV1ViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.GetMyreleaseOddPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图员工卡片页
 */

public class EmployeeMapCardFragment extends BaseFragment implements View.OnClickListener, EmployeeMapInfoPresenter, CreateMessagePresenter, GetMyreleaseOddPresenter {

    /**
     * Id of the worker shown on this card, taken from the "user_id" argument. It is used for the
     * profile request, the hire and detail pages, and as the recipient of an invite.
     */
    private String user_id = "";
    /**
     * Worker position from the arguments; the distance calculation uses x_coord as longitude and
     * y_coord as latitude.
     */
    private double x_coord;
    private double y_coord;
    private CircleImageView mIvHead;
    private TextView mTvCompany;
    private TextView mTvName;
    private TextView mTvAnswer;
    private TextView mTvService;
    private TextView mTvDistance;
    private RatingBar mBarStarts;
    private TextView mTvIdentity;
    private TextView mTvDescribe;
    private TextView tv_hire_ta;
    private TextView tv_invite;
    /**
     * Last profile delivered to getEmployeeInfo; it stays null until that callback runs, and the
     * head click and chat handlers return early while it is null.
     */
    private EmployeeMapInfoBean beans;
    private EmployeeMapCardViewModel employeeMapCardViewModel;
    private ImageView iv_chat;
    private LinearLayout ll_item;
    private OddHirerV1ViewModel oddHirerV1ViewModel;

    /**
     * The list instance shared with ChatOrderSelectAdapter; getMyreleaseOddResult changes it in
     * place, so the adapter only redraws after notifyDataSetChanged.
     */
    private List<MyOddSendListBean.ListBean> mJobOrdersInfos = new ArrayList<>();
    private OddJobCardBean oddJobCardBean;
    private BottomSheetDialog orderDialog;
    private ChatOrderSelectAdapter chatOrderSelectAdapter;
    /**
     * Zero-based page of the order list. Opening the invite sheet resets it to 0 and each scroll
     * to the bottom increments it; getMyreleaseOddResult reads it to choose between replacing and
     * appending.
     */
    private int page = 0;
    /**
     * Created lazily on the first confirmed invite and reused after that.
     */
    private CreateMessageViewModel mCreateMessageViewModel;
    private ButtomSelectedAddressDialog buttomSelectedAddressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_employee_map_card, null);
        // The fragment must be created with arguments holding "user_id", "x_coord" and "y_coord";
        // getDouble yields 0.0 for a missing coordinate.
        Bundle bundle = getArguments();
        user_id = bundle.getString("user_id");
        x_coord = bundle.getDouble("x_coord");
        y_coord = bundle.getDouble("y_coord");
        // Views must be bound before bindData, because the profile callback writes into these
        // fields.
        bindViews(root);
        bindData();
        return root;
    }

    private void bindViews(View view) {
        // Looks up every card view and routes the four action views to this fragment's onClick.
        ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
        mIvHead = (CircleImageView) view.findViewById(R.id.iv_head);
        mTvCompany = (TextView) view.findViewById(R.id.tv_company);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvAnswer = (TextView) view.findViewById(R.id.tv_Answer);
        mTvService = (TextView) view.findViewById(R.id.tv_service);
        mTvDistance = (TextView) view.findViewById(R.id.tv_distance);
        mBarStarts = (RatingBar) view.findViewById(R.id.bar_starts);
        mTvIdentity = (TextView) view.findViewById(R.id.tv_identity);
        mTvDescribe = (TextView) view.findViewById(R.id.tv_describe);
        tv_hire_ta = (TextView) view.findViewById(R.id.tv_hire_ta);
        tv_invite = (TextView) view.findViewById(R.id.tv_invite);
        iv_chat = (ImageView) view.findViewById(R.id.iv_chat);

        tv_invite.setOnClickListener(this);
        tv_hire_ta.setOnClickListener(this);
        ll_item.setOnClickListener(this);
        iv_chat.setOnClickListener(this);

        // The avatar opens the detail page with the id from the loaded profile, so it does nothing
        // until getEmployeeInfo has stored a non-null profile.
        mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beans == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("userId", beans.getUserid());
                ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
            }
        });
    }

    private void bindData() {
        // The view model is built once, with this fragment as its presenter, so the profile result
        // comes back through getEmployeeInfo.
        if (employeeMapCardViewModel == null) {
            employeeMapCardViewModel = new EmployeeMapCardViewModel(mContext, this, this);
        }
        employeeMapCardViewModel.getEmployeeMapCardData(user_id);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; the invite, hire and chat branches only act after login succeeds.
        switch (view.getId()) {
            case R.id.tv_invite://邀请任务
                // logInSuccess runs once the user is logged in; the work below depends on the
                // cached verification state.
                startLogInForResult(new LogInRepository() {
                    @Override
                    public void logInSuccess() {
                        int role = 0;
                        String user_role = mACache.getAsString("user_role");
                        if (!TextUtils.isEmpty(user_role)) {
                            role = Integer.parseInt(user_role);
                        }
                        // Cached verify_state values: "2" lets the action proceed, "0" asks the
                        // user to verify, "1" shows an in-progress toast, and "3" opens the
                        // verification page directly. Any other value, or no value, does nothing.
                        if ("2".equals(mACache.getAsString("verify_state"))) {
                            //获取我发布的任务
                            loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                            loadingDiaLog.show();
                            // Resetting to page 0 makes the first result replace any orders left
                            // from an earlier opening.
                            page = 0;
                            requestMyodd(page);
                            // The sheet opens at once over the current list contents and updates
                            // when the request returns.
                            inviteOrderReceive();
                        }
                        if ("0".equals(mACache.getAsString("verify_state"))) {
                            // The confirm button sends agent and enterprise roles to license
                            // verification and every other role to identity verification.
                            new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE)
                                    .setContentText("请先认证")
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            String user_role = mACache.getAsString("user_role");
                                            int role = 0;
                                            // An empty cached role counts as 0. A non-numeric
                                            // value makes Integer.parseInt throw
                                            // NumberFormatException.
                                            if (TextUtils.isEmpty(user_role)) {
                                                role = 0;
                                            } else {
                                                role = Integer.parseInt(user_role);
                                            }
                                            if (role == UserRole.agent.getRole() || role == UserRole.enterprise.getRole()) {
                                                Intent enterpriseIntent = new Intent(mContext, LicenseVerificationActivity.class);
                                                ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class, enterpriseIntent);
                                            } else {
                                                ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                                            }
                                            sDialog.dismiss();
                                        }
                                    }).setTitleText("提示:").show();
                        }
                        if ("1".equals(mACache.getAsString("verify_state"))) {
                            ToastUtils.showShort(mContext, "身份认证中,请稍候");
                        }
                        // State "3" skips the prompt and goes straight to the role-based
                        // verification page.
                        if ("3".equals(mACache.getAsString("verify_state"))) {
                            user_role = mACache.getAsString("user_role");
                            role = 0;
                            if (!TextUtils.isEmpty(user_role)) {
                                role = Integer.parseInt(user_role);
                            }
                            if (role == UserRole.agent.getRole() || role == UserRole.enterprise.getRole()) {
                                Intent enterpriseIntent = new Intent(mContext, LicenseVerificationActivity.class);
                                ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class, enterpriseIntent);
                            } else {
                                ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                            }
                        }
                    }
                });
                break;
            case R.id.tv_hire_ta:
                // Hire follows the same verification branching; when the state is "2" it opens
                // HireDetailActivity.
                startLogInForResult(new LogInRepository() {
                    @Override
                    public void logInSuccess() {
                        int role = 0;
                        String user_role = mACache.getAsString("user_role");
                        if (!TextUtils.isEmpty(user_role)) {
                            role = Integer.parseInt(user_role);
                        }
                        if ("2".equals(mACache.getAsString("verify_state"))) {
                            // Passes the worker id plus the name and avatar from the loaded
                            // profile, with type "0".
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", user_id);
                            bundle.putString("userName", beans.getName());
                            bundle.putString("userLogo", beans.getAvatarpath());
                            bundle.putString("type", "0");
                            ActivityNavigator.navigator().navigateTo(HireDetailActivity.class, bundle);
                        }
                        if ("0".equals(mACache.getAsString("verify_state"))) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE)
                                    .setContentText("请先认证")
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            String user_role = mACache.getAsString("user_role");
                                            int role = 0;
                                            if (TextUtils.isEmpty(user_role)) {
                                                role = 0;
                                            } else {
                                                role = Integer.parseInt(user_role);
                                            }
                                            if (role == UserRole.agent.getRole() || role == UserRole.enterprise.getRole()) {
                                                Intent enterpriseIntent = new Intent(mContext, LicenseVerificationActivity.class);
                                                ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class, enterpriseIntent);
                                            } else {
                                                ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                                            }
                                            sDialog.dismiss();
                                        }
                                    }).setTitleText("提示:").show();
                        }
                        if ("1".equals(mACache.getAsString("verify_state"))) {
                            ToastUtils.showShort(mContext, "身份认证中,请稍候");
                        }
                        if ("3".equals(mACache.getAsString("verify_state"))) {
                            user_role = mACache.getAsString("user_role");
                            role = 0;
                            if (!TextUtils.isEmpty(user_role)) {
                                role = Integer.parseInt(user_role);
                            }
                            if (role == UserRole.agent.getRole() || role == UserRole.enterprise.getRole()) {
                                Intent enterpriseIntent = new Intent(mContext, LicenseVerificationActivity.class);
                                ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class, enterpriseIntent);
                            } else {
                                ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                            }
                        }
                    }
                });
                break;
            case R.id.ll_item:
                // Tapping the card body opens the detail page with the argument user_id, whereas
                // the avatar uses the profile's id.
                Bundle bundle1 = new Bundle();
                bundle1.putString("userId", user_id);
                ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle1);
                break;
            case R.id.iv_chat:
                startLogInForResult(new LogInRepository() {
                    @Override
                    public void logInSuccess() {
                        if (beans == null) return;
                        // Opens a chat with the worker; the nickname is shown when it is present,
                        // otherwise the real name.
                        HXOperationHelper.getInstance(mContext).goToChatActivity(beans.getUserid(),
                                TextUtils.isEmpty(beans.getNickname()) ? beans.getName() : beans.getNickname(),
                                beans.getAvatarpath(),
                                beans.getGender());
                    }
                });
                break;
        }
    }


    @Override
    public void getEmployeeInfo(EmployeeMapInfoBean beans) {
        // Stores the profile even when it is null, which keeps the avatar and chat handlers
        // disabled.
        this.beans = beans;
        if (beans != null) {
            Glide.with(mContext)
                    .load(beans.getAvatarpath())
                    .error(R.mipmap.icon_head_logout)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.icon_head_logout)
                    .dontAnimate()
                    .into(mIvHead);

            // Description and credit only replace the text when they are non-empty; otherwise the
            // layout text stays.
            if (!TextUtils.isEmpty(beans.getDescription())) {
                mTvDescribe.setText(beans.getDescription());
            }
            if (!TextUtils.isEmpty(beans.getCredit())) {
                mTvCompany.setText(beans.getCredit());
            }
            // The service label is hidden on every profile load.
            mTvService.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(beans.getName())) {
                mTvName.setText(beans.getName());
            } else {
                mTvName.setText("");
            }
            // Maps the gender code to an identity label: "1" freelancer, "2" part-time staff, "0"
            // student. Other codes leave the label unchanged.
            switch (beans.getGender()) {
                case "1":
                    mTvIdentity.setText("自由工作者");
                    break;
                case "2":
                    mTvIdentity.setText("兼职人员");
                    break;
                case "0":
                    mTvIdentity.setText("在校学生");
                    break;
            }
            // Distance is only shown once the app knows the user's own location; until then the
            // layout text stays.
            if (MApp.getInstance().getMyLatLng() != null) {
                // LatLng takes latitude first, so y_coord is passed as latitude and x_coord as
                // longitude; the result distanceMeters is in metres.
                float distanceMeters = AMapUtils.calculateLineDistance(MApp.getInstance().getMyLatLng(), new LatLng(y_coord, x_coord));
                // Example: distanceMeters = 2345 m gives "2.3" after division by 1000 and rounding to one
                // decimal. The %.1f pattern follows the default locale, so the decimal separator
                // may differ by device.
                String distance = String.format("%.1f", distanceMeters / 1000);
                // Example: 800 m gives 0.8 and "<1km"; 1,500,000 m gives 1500 and ">1000km";
                // exactly 1000 m gives "1.0km".
                if (distanceMeters / 1000 < 1) {
                    mTvDistance.setText("距离<1km");
                } else if (distanceMeters / 1000 > 1000) {
                    mTvDistance.setText("距离>1000km");
                } else {
                    mTvDistance.setText("距离" + distance + "km");
                }
            }
            // An empty rating fills all 5 stars; otherwise the text is parsed as a float, and a
            // non-numeric value throws NumberFormatException.
            mBarStarts.setRating(TextUtils.isEmpty(beans.getPaudit()) ? 5 : Float.parseFloat(beans.getPaudit()));
            // A null or empty count clears the text; otherwise the "已接…单" text is set.
            mTvAnswer.setText(beans.getTrading_count() == null || TextUtils.isEmpty(beans.getTrading_count() + "") ? "" : "已接" + beans.getTrading_count()
                    + "单");
        }
    }

    /**
     * Returns the straight-line difference in raw degree units, not metres; for example (1,1) and
     * (4,5) give 5.
     */
    private double getDistanceBetweenTwoPoints(double latitude1, double longitude1, double latitude2,
                                               double longitude2) {
        double Lat = latitude1 - latitude2;
        double Lon = longitude1 - longitude2;
        return Math.sqrt(Lat * Lat + Lon * Lon);
    }


    /**
     * 获取我发布的任务
     */
    private void requestMyodd(int page) {
        // The view model is built once; it requests "online" orders for the given page and
        // delivers them to getMyreleaseOddResult.
        if (oddHirerV1ViewModel == null) {
            oddHirerV1ViewModel = new OddHirerV1ViewModel(mContext, this, this);
        }
        oddHirerV1ViewModel.getOddHirerList("online", page, "", "");
    }

    private void inviteOrderReceive() {
        // Each call builds a new bottom sheet and adapter, both bound to the same shared list.
        orderDialog = new BottomSheetDialog(getContext(), R.style.dialogNoBg);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chat_bottom_orderselect, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        chatOrderSelectAdapter = new ChatOrderSelectAdapter(getContext(), mJobOrdersInfos, R.layout.item_chat_select_order);
        recyclerView.setAdapter(chatOrderSelectAdapter);
        chatOrderSelectAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the shared list, so it matches the row only while the adapter
                // has been notified of every change.
                MyOddSendListBean.ListBean listBean = mJobOrdersInfos.get(position);


                //多个地址时先弹出地址选择框
                if (listBean.getAddress_count() > 1) {
                    buttomSelectedAddressDialog = new ButtomSelectedAddressDialog(getActivity(), listBean.getAddress_unread());
                    buttomSelectedAddressDialog.show();
                    orderDialog.dismiss();

                    //地址被选择后
                    buttomSelectedAddressDialog.setOnListener(new ButtomSelectedAddressDialog.Listener() {
                        @Override
                        public void clickItem(String address_index) {
                            ConfirmInvit(listBean, address_index);
                            buttomSelectedAddressDialog.dismiss();
                        }
                    });
                } else {
                    //单地址情况下
                    orderDialog.dismiss();
                    ConfirmInvit(listBean, "");
                }
            }
        });
        orderDialog.setContentView(view);
        // The sheet can be dismissed with back or an outside tap without choosing an order.
        orderDialog.setCancelable(true);
        orderDialog.setCanceledOnTouchOutside(true);
        orderDialog.show();

        // Loads the next page when scrolling stops at the last row.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Stays -1 for any other layout manager. GridLayoutManager is tested before
                    // LinearLayoutManager because it extends it.
                    int lastVisibleItemPosition = -1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastVisibleItemPosition = findMax(lastPositions);
                    }
                    // 滑到底部时加载下一页
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        requestMyodd(++page);
                    }
                }
            }
        });
    }

    /**
     * Returns the largest span position; the array needs at least one entry. For example, [3,7,5]
     * gives 7.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * 邀请弹框
     *
     * @param listBean
     */
    private void ConfirmInvit(final MyOddSendListBean.ListBean listBean, String address_index) {
        // Price text by cost type: "1" and "3" use wage plus unit, "2" uses commission plus unit,
        // and any other type leaves it empty.
        String money = "";
        switch (listBean.getCost_accounting_type()) {
            case "1":
                money = listBean.getPrice_wage() + listBean.getJob_meter_unit_wage_name();
                break;
            case "3":
                money = listBean.getPrice_wage() + listBean.getJob_meter_unit_wage_name();
                break;
            case "2":
                money = listBean.getPrice_commission() + listBean.getJob_meter_unit_commission_name();
                break;
        }

        InvitOddjobDialog dialog = new InvitOddjobDialog(getActivity());
        // With an index, the matching entry's detail address is used; the last match wins, and
        // with no match the address stays empty.
        if (TextUtils.isEmpty(address_index))
            dialog.setData(listBean.getTask_title(), money + "", listBean.getShow_address());
        else {
            String address = "";
            for (int i = 0; i < listBean.getAddress_unread().size(); i++) {
                if (listBean.getAddress_unread().get(i).getAddress_index().equals(address_index)) {
                    address = listBean.getAddress_unread().get(i).getDetail_address();
                }
            }
            dialog.setData(listBean.getTask_title(), money + "", address);
        }
        dialog.show();
        dialog.setOnOkClickListner(new InvitOddjobDialog.OnOkClickLister() {
            @Override
            public void OkClick() {
                // Builds a one-recipient list addressed to this worker, with client type "0".
                List<CreateMessageBean> createMessageBeanList = new ArrayList<>();
                CreateMessageBean createMessageBean = new CreateMessageBean();
                createMessageBean.setClienttype("0");
                createMessageBean.setUserId(user_id);
                createMessageBeanList.add(createMessageBean);

                if (mCreateMessageViewModel == null) {
                    mCreateMessageViewModel = new CreateMessageViewModel(getContext(), EmployeeMapCardFragment.this, EmployeeMapCardFragment.this);
                }
                // Sends the invite for the chosen order with the invite code and the address
                // index; the result comes back through goToCreateMessage.
                mCreateMessageViewModel.goToCreateMessage(createMessageBeanList,
                        listBean.getId(), "OPER_ORDER_INVITE_CODE", "0", "0", "", "", address_index);

                // The order message is sent right away, without waiting for the invite request to
                // return.
                Utils.sendOrdermsg(getContext(), listBean, user_id, address_index);
            }
        });
    }

    @Override
    public void goToCreateMessage(String resContent) {
        ToastUtils.showShort(getContext(), "邀请成功");
    }

    @Override
    public void getMyreleaseOddResult(MyOddSendListBean myOddSendListBean) {
        // Closes the loading dialog opened by the invite button before handling the result.
        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
        if (myOddSendListBean != null) {
            if (myOddSendListBean.getList().size() > 0) {
                // Page 0 replaces the list and later pages append; for example, 10 rows then a
                // page of 10 gives 20.
                if (page == 0) mJobOrdersInfos.clear();
                mJobOrdersInfos.addAll(myOddSendListBean.getList());
                if (chatOrderSelectAdapter != null) chatOrderSelectAdapter.notifyDataSetChanged();
            } else {
                // An empty page 0 clears the list and says there are no orders to invite. An empty
                // later page only toasts, and page stays incremented.
                if (page == 0) {
                    mJobOrdersInfos.clear();
                    if (chatOrderSelectAdapter != null) chatOrderSelectAdapter.notifyDataSetChanged();
                    ToastUtils.showShort(getContext(), "您没有可邀请的订单！");
                } else {
                    ToastUtils.showShort(getContext(), "没有更多数据了");
                }
            }
        }
    }
}
