/*
 * Binds each job-application message row in a load-more RecyclerView list: job name, date range,
 * price text, status text, and a call button that depends on the row status. Taps lead three ways.
 * The button strip hands the tapped button and the row position to a listener set from outside.
 * The row itself opens the job detail screen. The call button starts a lookup of the sender's
 * phone number through one GetPhoneByUserIdViewModel, built on the first call and kept after that,
 * whose success callback dials the number. Calls do anything only when the adapter was built with
 * an Activity context.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.utils.StringUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.oddjob.view.HavePeopleButtonView;
import com.lanvovia.appdlg.user.activity.CallPhoneActivity;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.data.common.model.GetPhoneByUserIdBean;
import com.lanvovia.data.news.model.JobApplyMessageListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.common.GetPhoneByUserIdViewModel;
import com.lanvovia.viewmodel.common.presenter.GetPhoneByUserIdPresenter;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.functions.Action1;

public class HavePeopleOddJoinAdapter extends BaseLoadMoreHeaderAdapter<JobApplyMessageListBean.ListBean> {
    /**
     * Kept so call and callPhone, which have no context parameter, can check for an Activity and
     * show toasts.
     */
    private Context mContext;
    /**
     * Typed with HavePeopleOrderAdapter's interface, so one listener implementation can serve both
     * adapters. It stays null until the setter runs, and button taps are dropped while it is null.
     */
    private HavePeopleOrderAdapter.OnButtonClickLintener onButtonClickLintener;
    public HavePeopleOddJoinAdapter(Context context, RecyclerView mRecyclerView, List<JobApplyMessageListBean.ListBean> mDatas, int mLayoutId) {
        super(context, mRecyclerView, mDatas, mLayoutId);
        mContext = context;
    }


    @Override
    public void convert(Context context, RecyclerView.ViewHolder viewHolder, int position, final JobApplyMessageListBean.ListBean getMessageListBean) {
         if (viewHolder instanceof BaseViewHolder){
             // Only status 1 shows the call button. Any other status hides it.
             if (getMessageListBean.getStatus() == 1) {
                 ((BaseViewHolder) viewHolder).setVisible(R.id.order_callphone, true);
             } else {
                 ((BaseViewHolder) viewHolder).setVisible(R.id.order_callphone, false);
             }

             //和我联系onClick
             ((BaseViewHolder) viewHolder).setOnClickListener(R.id.order_sendmessage, new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                 }
             });

             //通话onClick
             ((BaseViewHolder) viewHolder).setOnClickListener(R.id.order_callphone, new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // Fetches the phone of the message sender, identified by sender id together
                     // with the sender's client type. The logo argument is passed as an empty
                     // string.
                     call(getMessageListBean.getContent().getSender_id(), getMessageListBean.getContent().getSender_name(), "", getMessageListBean.getSender_client_type());

                 }
             });

             HavePeopleButtonView view = ((BaseViewHolder) viewHolder).getView(R.id.button_view);
             view.setButtonParam(75, 25, 10);
             view.setButtonListData(getMessageListBean.getButtons());
             // A new listener is set on every bind and captures this row's position. The outer
             // listener therefore receives the position the row had when it was bound.
             view.setButtonClickListener(new HavePeopleButtonView.onButtonClickListener() {
                 @Override
                 public void buttonOnClick(JobApplyMessageListBean.ListBean.ButtonsBean button) {
                     if (onButtonClickLintener != null) {
                         onButtonClickLintener.onButtonClick(button, position);
                     }
                 }
             });


             if (getMessageListBean != null) {

                 if (getMessageListBean.getContent() != null) {
                     //职位名称
                     ((BaseViewHolder) viewHolder).setText(R.id.tv_order_name, getMessageListBean.getContent().getJobname());
                     //时间
                     if (!TextUtils.isEmpty(getMessageListBean.getContent().getStartdate()) &&
                             !TextUtils.isEmpty(getMessageListBean.getContent().getEnddate())) {
                         ((BaseViewHolder) viewHolder).setText(R.id.tv_time, StringUtils.dateIntervalManage(getMessageListBean.getContent().
                                 getStartdate(), getMessageListBean.getContent().getEnddate()));
                     }

                     //雇主的薪酬类型和工资信息
                     String pricewage = TextUtils.isEmpty(getMessageListBean.getContent().getPricewage()) ? "0" : getMessageListBean.getContent().getPricewage();
                     // Empty or null price fields become "0". This lets the volunteer checks below
                     // compare against "0", and keeps a missing price from printing as "null".
                     String pricecommission = TextUtils.isEmpty(getMessageListBean.getContent().getPricecommission()) ? "0" : getMessageListBean.getContent().getPricecommission();
                     String job_meter_unit_wage_name = getMessageListBean.getContent()
                             .getJob_meter_unit_wage_name();
                     String job_meter_unit_commission_name = getMessageListBean.getContent()
                             .getJob_meter_unit_commission_name();
                     // Cost type "1" shows the wage only. For example, wage "150" with unit name
                     // "/day" gives "150/day". A wage of "0" on a post type that VolunteerUtils
                     // counts as volunteer shows the volunteers string instead.
                     if ("1".equals(getMessageListBean.getContent().getCost_accounting_type())) {
                         if ("0".equals(pricewage) && VolunteerUtils.isVolunteer(getMessageListBean.getContent().getPost_type_name())) {
                             ((BaseViewHolder) viewHolder).setText(R.id.tv_price, context.getResources().getString(R.string.volunteers));
                         } else {
                             ((BaseViewHolder) viewHolder).setText(R.id.tv_price, pricewage + job_meter_unit_wage_name);
                         }

                     } else if ("2".equals(getMessageListBean.getContent().getCost_accounting_type())) {
                         // Cost type "2" follows the same rule with the commission and its unit
                         // name.
                         if ("0".equals(pricecommission) && VolunteerUtils.isVolunteer(getMessageListBean.getContent().getPost_type_name())) {
                             ((BaseViewHolder) viewHolder).setText(R.id.tv_price, context.getResources().getString(R.string.volunteers));
                         } else {
                             ((BaseViewHolder) viewHolder).setText(R.id.tv_price, pricecommission + job_meter_unit_commission_name);
                         }
                     } else if ("3".equals(getMessageListBean.getContent().getCost_accounting_type())) {
                         // Cost type "3" shows both parts separated by a space, so wage "120"
                         // "/day" and commission "5" "/item" give "120/day 5/item". The volunteers
                         // string appears only when both prices are "0" and the post type counts
                         // as volunteer.
                         if ("0".equals(pricewage) && "0".equals(pricecommission) && VolunteerUtils.isVolunteer(getMessageListBean.getContent().getPost_type_name())) {
                             ((BaseViewHolder) viewHolder).setText(R.id.tv_price, context.getResources().getString(R.string.volunteers));
                         } else {
                             ((BaseViewHolder) viewHolder).setText(R.id.tv_price, pricewage + job_meter_unit_wage_name +" "+pricecommission + job_meter_unit_commission_name);
                         }

                     }
                 }
                 //零工类型隐藏
                 ((BaseViewHolder) viewHolder).setVisible_INVisible(R.id.tv_type, false);
                 //保险信息隐藏
                 ((BaseViewHolder) viewHolder).setVisible_INVisible(R.id.tv_insurance, false);
                 //设置订单状态
                 ((BaseViewHolder) viewHolder).setText(R.id.tv_status, getMessageListBean.getStatus_text());
                 ((BaseViewHolder) viewHolder).setVisible(R.id.ll_look_scheduling,false);
                 ((BaseViewHolder) viewHolder).setVisible(R.id.ll_odd_join_detail,true);

                 //订单详情
                 ((BaseViewHolder) viewHolder).setOnClickListener(R.id.rl_order_parent, new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         Intent intent = new Intent();
                         // The detail screen receives source code 4, the job id, and the
                         // "waitagree" marker under the "isform" key.
                         intent.putExtra("isComeFrom", 4);
                         intent.putExtra("id", getMessageListBean.getJob_id());
                         intent.putExtra("isform","waitagree");
                         ActivityNavigator.navigator().navigateTo(OddJobDetailActivity.class, intent);

                     }
                 });

             }


         }
    }
    /**
     * Fetches the user's phone number by id and client type, then dials it from the success
     * callback. Nothing happens unless mContext is an Activity. The username and logo arguments do
     * not take part in the request.
     */
    private void call(String userID, final String username, final String logo, final String toclienttype) {
        if (mContext instanceof Activity) {
            // The view model and its callbacks are built once per adapter. Later taps reuse it and
            // only issue a new request.
            if (mGetPhoneByUserIdViewModel == null) {
                mGetPhoneByUserIdViewModel = new GetPhoneByUserIdViewModel(mContext, new BasePresenter() {
                    @Override
                    public void requestStart() {

                    }

                    @Override
                    public void requestError(String errorMsg) {

                        // An empty message or the fixed login-failure text is dropped silently.
                        // Any other message is shown as a toast, replaced by the fixed network
                        // text when the device has no network.
                        if (TextUtils.isEmpty(errorMsg) || "登录失败".equals(errorMsg)) {
                            return;
                        } else {
                            if (!SystemUtil.isNetworkAvailable(mContext)) {
                                errorMsg = "网络异常";
                            }
                            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }


                    @Override
                    public void logInError() {

                    }

                    @Override
                    public void requestNext(String json) {

                    }

                    @Override
                    public void requestComplete() {

                    }
                }, new GetPhoneByUserIdPresenter() {
                    @Override
                    public void getPhoneByUserId(GetPhoneByUserIdBean getPhoneByUserIdBean) {
                        // On success the returned number goes straight to SystemUtil.callPhone,
                        // not through CallPhoneActivity.
                        callPhone(getPhoneByUserIdBean.getPhone());
                    }
                });
            }
            mGetPhoneByUserIdViewModel.getPhoneByUserId(userID, toclienttype);
        }
    }

    /**
     * Dials through SystemUtil with the Activity. It does nothing for a non-Activity context.
     */
    private void callPhone(String tel) {
        if (mContext instanceof Activity) {
            SystemUtil.callPhone(((Activity) mContext), tel);
        }
    }
    public void setOnButtonClickLintener(HavePeopleOrderAdapter.OnButtonClickLintener onButtonClickLintener) {
        this.onButtonClickLintener = onButtonClickLintener;
    }

    /**
     * Asks for CALL_PHONE through RxPermissions. When the permission is granted, it opens
     * CallPhoneActivity with the phone, name, logo and client type as extras. When it is refused,
     * it shows a toast asking the user to enable it.
     */
    private void callPhone(final String phone, final String username, final String logo, final String toclienttype) {
        if (mContext instanceof Activity) {
            new RxPermissions((Activity) mContext).request("android.permission.CALL_PHONE").subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        Intent intent = new Intent(mContext, CallPhoneActivity.class);
                        // The phone value travels under the "touserid" key.
                        intent.putExtra("touserid", phone);
                        intent.putExtra("username", username);
                        intent.putExtra("logo", logo);
                        intent.putExtra("toclienttype", toclienttype);
                        mContext.startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "请开启打电话权限", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Starts null and is set lazily by call.
     */
    private GetPhoneByUserIdViewModel mGetPhoneByUserIdViewModel;
    public interface OnButtonClickLintener {
        void onButtonClick(JobApplyMessageListBean.ListBean.ButtonsBean button, int position);
    }
}
