/*
 * Binds the rows of a list of order invitations: each row shows an avatar, a name, a status text,
 * a row of action buttons and a symbol image chosen by a character code, and sets up taps for
 * calling, opening the task and opening the person's profile. A call tap first asks the server for
 * the person's phone number through a view model that is created once per adapter and reused. The
 * phone call is then placed through the system helper. The stored Context must be an Activity for
 * the call paths to do anything.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.appdlg.oddjob.view.OrderInviteButtonView;
import com.lanvovia.appdlg.user.activity.CallPhoneActivity;
import com.lanvovia.data.common.model.GetPhoneByUserIdBean;
import com.lanvovia.data.news.model.OrderInviteMessageListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.common.GetPhoneByUserIdViewModel;
import com.lanvovia.viewmodel.common.presenter.GetPhoneByUserIdPresenter;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.functions.Action1;

/**
 * description: 订单待处理适配器
 */

public class OrderWaitingAgreedAdpter extends BaseLoadMoreHeaderAdapter<OrderInviteMessageListBean.ListBean> {

    private GetPhoneByUserIdViewModel mGetPhoneByUserIdViewModel;
    /**
     * Kept so the call helpers can check for an Activity and start screens from it.
     */
    private Context context;

    public OrderWaitingAgreedAdpter(Context context, RecyclerView recyclerView, List<OrderInviteMessageListBean.ListBean> datas, int headerCount) {
        super(context, recyclerView, datas, headerCount);
        this.context = context;
    }


    /**
     * Asks for the CALL_PHONE permission at run time, then opens CallPhoneActivity with the given
     * values as extras, or shows a short toast asking the user to enable it when refused.
     */
    private void callPhone(String phone,String username,String logo,String toclienttype) {
        if (context instanceof Activity) {
            new RxPermissions((Activity) context).request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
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
     * Creates the phone lookup view model on first use and reuses it for later taps, so the
     * presenter callbacks below stay bound to this adapter. Each tap then sends a new lookup for
     * the user id and client type.
     */
    private void call(String userId,String username,String logo,String clientType) {
        if (context instanceof Activity) {
            if (mGetPhoneByUserIdViewModel == null) {
                mGetPhoneByUserIdViewModel = new GetPhoneByUserIdViewModel(context, new BasePresenter() {
                    @Override
                    public void requestStart() {

                    }

                    @Override
                    public void requestComplete() {

                    }

                    @Override
                    public void requestNext(String msg) {

                    }

                    @Override
                    public void requestError(String msg) {
                        // Empty messages and the fixed login-failure message are not shown; any
                        // other error is shown, swapped for a network-error text when no network
                        // is available.
                        if (!TextUtils.isEmpty(msg) && !"登录失败".equals(msg)) {
                            if (!SystemUtil.isNetworkAvailable(context)) {
                                msg = "网络异常";
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void logInError() {

                    }
                }, new GetPhoneByUserIdPresenter() {
                    @Override
                    public void getPhoneByUserId(GetPhoneByUserIdBean bean) {
                        // The lookup result goes straight to the one-argument callPhone, which
                        // dials the returned number.
                        callPhone(bean.getPhone());
                    }
                });
            }
            mGetPhoneByUserIdViewModel.getPhoneByUserId(userId,clientType);
        }
    }

    /**
     * Dials through SystemUtil, which needs an Activity.
     */
    private void callPhone(String phone) {
        if (context instanceof Activity) {
            SystemUtil.callPhone((Activity) context, phone);
        }
    }

    @Override
    public void convert(final Context context, RecyclerView.ViewHolder holder, int position, final OrderInviteMessageListBean.ListBean listBean) {

        if (!(holder instanceof BaseViewHolder)) {
            return;
        }
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;

        final OrderInviteButtonView buttonView = baseViewHolder.getView(R.id.button_view);
        // Sets the sizing values for the button row before its data, so the buttons are laid out
        // with them.
        buttonView.setButtonParam(75, 25, 10);


        buttonView.setButtonListData(listBean.getButtons());
        buttonView.setButtonClickListener(new OrderInviteButtonView.onButtonClickListener() {
            @Override
            public void buttonOnClick(OrderInviteMessageListBean.ListBean.ButtonsBean buttonOnClick) {
            }

        });


        Glide.with(context)
                .load(listBean.getAvatarpath())
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(200, 200)
                .placeholder(R.mipmap.icon_head_logout)
                .error(R.mipmap.icon_head_logout)
                .dontAnimate()
                .into((ImageView) baseViewHolder.getView(R.id.iv_head));

        baseViewHolder.setText(R.id.statusText,listBean.getStatus_text());
        // Shows the nickname, or the name when the nickname is empty.
        baseViewHolder.setText(R.id.tv_name, TextUtils.isEmpty(listBean.getNickname()) ? listBean.getName() : listBean.getNickname());

        baseViewHolder.setOnClickListener(R.id.tv_call_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call always uses client type "0".
                call(listBean.getUserid(),TextUtils.isEmpty(listBean.getNickname()) ? listBean.getName() : listBean.getNickname(),listBean.getAvatarpath(),"0");
            }
        });

        // Hidden first so that a recycled row does not keep the button from an earlier bind;
        // status 0 or 1 shows it, and 2, 3 or any other status leaves it hidden.
        baseViewHolder.setVisible(R.id.tv_call_phone, false);
        switch (String.valueOf(listBean.getStatus())) {
            case "0":
            case "1":
                baseViewHolder.setVisible(R.id.tv_call_phone, true);
                break;
            case "2":
            case "3":
                baseViewHolder.setVisible(R.id.tv_call_phone, false);
                break;
        }

        String character = listBean.getCharacter();
        if (!TextUtils.isEmpty(character)) {
            // Codes "0" to "4" each pick their own image; any other non-empty code leaves the view
            // visible with whatever image it already had.
            baseViewHolder.setVisible(R.id.iv_shu, true);

            switch (character) {
                case "0":
                    baseViewHolder.setImageResource(R.id.iv_shu, R.mipmap.mine_py_jin);
                    break;
                case "1":
                    baseViewHolder.setImageResource(R.id.iv_shu, R.mipmap.mine_py_mu);
                    break;
                case "2":
                    baseViewHolder.setImageResource(R.id.iv_shu, R.mipmap.mine_py_shui);
                    break;
                case "3":
                    baseViewHolder.setImageResource(R.id.iv_shu, R.mipmap.mine_py_huo);
                    break;
                case "4":
                    baseViewHolder.setImageResource(R.id.iv_shu, R.mipmap.mine_py_tu);
                    break;
            }
        } else {
            baseViewHolder.setVisible(R.id.iv_shu, false);

        }

        baseViewHolder.setOnClickListener(R.id.tv_task_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isComeFrom", 1);
                // Opens the task detail with isComeFrom set to 1 and no task id.
                ActivityNavigator.navigator().navigateTo(OddJobDetailActivity.class, intent);

            }
        });

        baseViewHolder.setOnClickListener(R.id.iv_head, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入到个人简历页面
                Bundle bundle = new Bundle();
                bundle.putString("userId", listBean.getUserid());
                bundle.putString("clienttype", "0");
                bundle.putString("isfrom","inviting");
                // Opens the profile for this row's user, with client type "0" and source
                // "inviting".
                ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);

            }
        });

    }
}
