/*
 * Binds rows of people tied to an order: name, status text, an optional task title, a character
 * image, a selection checkbox, and one of two call buttons. The string given to setStatus switches
 * the row between two layouts. A non-empty status shows the task title and uses tv_call_phone1,
 * while an empty status hides the title and uses tv_call_phone. Because convert reads that string
 * at bind time, rows already on screen keep the old layout until they are bound again. Call taps
 * fetch the person's phone through a lazily built GetPhoneByUserIdViewModel and dial it, and
 * checkbox changes are written back to the bean and posted on RxBus.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.utils.RxBus;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.appdlg.oddjob.view.HavePeopleButtonView;
import com.lanvovia.appdlg.user.activity.CallPhoneActivity;
import com.lanvovia.data.common.model.GetPhoneByUserIdBean;
import com.lanvovia.data.news.model.JobApplyMessageListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.common.GetPhoneByUserIdViewModel;
import com.lanvovia.viewmodel.common.presenter.GetPhoneByUserIdPresenter;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.functions.Action1;

public class HavePeopleOrderAdapter extends BaseLoadMoreHeaderAdapter<JobApplyMessageListBean.ListBean> {
    /**
     * Only tested for emptiness, so null and "" behave the same.
     */
    private String status;
    private GetPhoneByUserIdViewModel mGetPhoneByUserIdViewModel;
    private OnButtonClickLintener onButtonClickLintener;
    private Context context;
    /**
     * Fixed at construction and applied to every row's checkbox.
     */
    private boolean isShowCb;

    public HavePeopleOrderAdapter(Context context, RecyclerView mRecyclerView, List<JobApplyMessageListBean.ListBean> mDatas,
                                  int mLayoutId, boolean isShowCb) {
        super(context, mRecyclerView, mDatas, mLayoutId);
        this.context = context;
        this.isShowCb = isShowCb;
    }

    public void setStatus(String Status) {
        this.status = Status;
    }

    @Override
    public void convert(Context context, RecyclerView.ViewHolder viewHolder, final int position, final JobApplyMessageListBean.ListBean getMessageListBean) {

        if (viewHolder instanceof BaseViewHolder) {
            final BaseViewHolder viewHolder1 = (BaseViewHolder) viewHolder;

            // Each tap on the button strip reports the tapped button and the row position from
            // this bind to the outer listener, if one is set.
            HavePeopleButtonView view = ((BaseViewHolder) viewHolder).getView(R.id.button_view);
            view.setButtonParam(75, 25, 10);
            view.setButtonListData(getMessageListBean.getButtons());
            view.setButtonClickListener(new HavePeopleButtonView.onButtonClickListener() {
                @Override
                public void buttonOnClick(JobApplyMessageListBean.ListBean.ButtonsBean button) {
                    if (onButtonClickLintener != null) {
                        onButtonClickLintener.onButtonClick(button, position);
                    }
                }
            });

            //设置状态
            viewHolder1.setText(R.id.statusText, getMessageListBean.getStatus_text());

            viewHolder1.setText(R.id.tv_name, getMessageListBean.getContent().getEmployeename());
            if (!TextUtils.isEmpty(status)) {
                viewHolder1.setVisible(R.id.tv_task_title, true);
                viewHolder1.setText(R.id.tv_task_title, getMessageListBean.getContent().getJobname());
            } else {
                viewHolder1.setVisible(R.id.tv_task_title, false);
            }

            // Both call buttons run the same lookup for the employee id and client type. Only
            // visibility decides which one the user can reach.
            viewHolder1.setOnClickListener(R.id.tv_call_phone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(getMessageListBean.getContent().getEmployeeid(), getMessageListBean.getContent().getEmployeename(), "", getMessageListBean.getContent().getEmployeeidclienttype());
                }
            });
            viewHolder1.setOnClickListener(R.id.tv_call_phone1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(getMessageListBean.getContent().getEmployeeid(), getMessageListBean.getContent().getEmployeename(), "", getMessageListBean.getContent().getEmployeeidclienttype());
                }
            });
            // Both buttons are hidden first, so a recycled row starts clean. Row statuses 2, 3, or
            // any value not listed in the switch keep both hidden.
            viewHolder1.setVisible(R.id.tv_call_phone, false);
            viewHolder1.setVisible(R.id.tv_call_phone1, false);
            // Statuses 0 and 1 show exactly one call button, chosen by the status field. For
            // example, a row with status 0 shows tv_call_phone1 when setStatus got a non-empty
            // string, and shows tv_call_phone when it got an empty one.
            switch (getMessageListBean.getStatus()) {
                case 0:
                    if (!TextUtils.isEmpty(status)) {
                        viewHolder1.setVisible(R.id.tv_call_phone1, true);
                        viewHolder1.setVisible(R.id.tv_call_phone, false);
                    } else {
                        viewHolder1.setVisible(R.id.tv_call_phone1, false);
                        viewHolder1.setVisible(R.id.tv_call_phone, true);
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(status)) {
                        viewHolder1.setVisible(R.id.tv_call_phone1, true);
                        viewHolder1.setVisible(R.id.tv_call_phone, false);
                    } else {
                        viewHolder1.setVisible(R.id.tv_call_phone1, false);
                        viewHolder1.setVisible(R.id.tv_call_phone, true);
                    }
                    break;
                case 2:
                case 3:
                    viewHolder1.setVisible(R.id.tv_call_phone, false);
                    viewHolder1.setVisible(R.id.tv_call_phone1, false);
                    break;
            }
            //特征信息  0金 1木 2水 3火 4土
            String character = getMessageListBean.getCharacter();
            // An empty character hides the image. Each of "0" to "4" selects one of five images.
            if (!TextUtils.isEmpty(character)) {
                viewHolder1.setVisible(R.id.iv_shu, true);
                switch (character) {
                    case "0":
                        viewHolder1.setImageResource(R.id.iv_shu, R.mipmap.mine_py_jin);
                        break;
                    case "1":
                        viewHolder1.setImageResource(R.id.iv_shu, R.mipmap.mine_py_mu);
                        break;
                    case "2":
                        viewHolder1.setImageResource(R.id.iv_shu, R.mipmap.mine_py_shui);
                        break;
                    case "3":
                        viewHolder1.setImageResource(R.id.iv_shu, R.mipmap.mine_py_huo);
                        break;
                    case "4":
                        viewHolder1.setImageResource(R.id.iv_shu, R.mipmap.mine_py_tu);
                        break;
                }
            } else {
                viewHolder1.setVisible(R.id.iv_shu, false);
            }
            viewHolder1.setOnClickListener(R.id.tv_task_title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Opens the job detail with source code 1 and the job id, with no "isform"
                    // extra.
                    intent.putExtra("isComeFrom", 1);
                    intent.putExtra("id", getMessageListBean.getJob_id());
                    ActivityNavigator.navigator().navigateTo(OddJobDetailActivity.class, intent);
                }
            });
            //查看更多资料
            viewHolder1.setOnClickListener(R.id.iv_head, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the person's profile with user id, client type and the "inviting"
                    // marker, passed in a Bundle instead of an Intent.
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", getMessageListBean.getContent().getEmployeeid());
                    bundle.putString("clienttype", getMessageListBean.getContent().getEmployeeidclienttype());
                    bundle.putString("isfrom", "inviting");
                    ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
                }
            });
            CheckBox mCheckBox = viewHolder1.getView(R.id.cb_select);
            // GONE rather than INVISIBLE, so a hidden checkbox takes no space in the row.
            mCheckBox.setVisibility(isShowCb ? View.VISIBLE : View.GONE);
            // The listener left over from the previous binding is cleared before setChecked, so
            // restoring the state neither touches the old item nor posts a bus event.
            mCheckBox.setOnCheckedChangeListener(null);
            mCheckBox.setChecked(getMessageListBean.isChecked());
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The bean holds the checked state, which lets setChecked above restore it
                    // when the row is recycled.
                    getMessageListBean.setChecked(isChecked);
                    // Subscribers get only the new boolean, not which row changed.
                    RxBus.get().post("TAKE_OEDERS_CHECKED", isChecked);
                }
            });
        }

    }

    public void setOnButtonClickLintener(OnButtonClickLintener onButtonClickLintener) {
        this.onButtonClickLintener = onButtonClickLintener;
    }

    public interface OnButtonClickLintener {
        void onButtonClick(JobApplyMessageListBean.ListBean.ButtonsBean button, int position);
    }

    /**
     * Asks for CALL_PHONE through RxPermissions. When the permission is granted, it opens
     * CallPhoneActivity with the phone, name, logo and client type as extras. When it is refused,
     * it shows a toast.
     */
    private void callPhone(final String phone, final String username, final String logo, final String toclienttype) {
        if (context instanceof Activity) {
            new RxPermissions((Activity) context).request("android.permission.CALL_PHONE").subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        Intent intent = new Intent(context, CallPhoneActivity.class);
                        intent.putExtra("touserid", phone);
                        intent.putExtra("username", username);
                        intent.putExtra("logo", logo);
                        intent.putExtra("toclienttype", toclienttype);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "请开启打电话权限", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Uses the context field given to the constructor, not convert's context parameter. Nothing
     * happens unless that context is an Activity.
     */
    private void call(String userID, final String username, final String logo, final String toclienttype) {
        if (context instanceof Activity) {
            // The view model is built on the first tap and reused, and each tap issues a new
            // request for the given user.
            if (mGetPhoneByUserIdViewModel == null) {
                mGetPhoneByUserIdViewModel = new GetPhoneByUserIdViewModel(context, new BasePresenter() {
                    @Override
                    public void requestStart() {

                    }

                    @Override
                    public void requestError(String errorMsg) {

                        // An empty message or the fixed login-failure text is dropped. Any other
                        // message is toasted, replaced by the fixed network text when the device
                        // is offline.
                        if (TextUtils.isEmpty(errorMsg) || "登录失败".equals(errorMsg)) {
                            return;
                        } else {
                            if (!SystemUtil.isNetworkAvailable(context)) {
                                errorMsg = "网络异常";
                            }
                            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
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
                        // On success the returned number is dialed directly through SystemUtil.
                        callPhone(getPhoneByUserIdBean.getPhone());
                    }
                });
            }
            mGetPhoneByUserIdViewModel.getPhoneByUserId(userID, toclienttype);
        }
    }

    private void callPhone(String tel) {
        if (context instanceof Activity) {
            SystemUtil.callPhone(((Activity) context), tel);
        }
    }


}
