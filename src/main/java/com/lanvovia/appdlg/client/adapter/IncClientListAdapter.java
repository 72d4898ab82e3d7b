/*
 * Binds client rows for a load-more list, filling a name, phone, logo and audit badge for each
 * item and wiring a call icon that passes the client's details to a callback. What gets bound
 * depends on the type field set through setStyle. For "1" the logo field is read, and for "0" the
 * avatar path is read. Any other value only clears the name and attaches the click handler.
 * setStyle should be called before rows bind, and only the constructor that takes a
 * TellOnclickInterface supplies the callback the click handler uses.
 */
package com.lanvovia.appdlg.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.wallet.model.ClientListPyBean;

import java.util.List;

/**
 * 邀请类型）0 个人、1企业
 */
public class IncClientListAdapter extends BaseLoadMoreHeaderAdapter<ClientListPyBean.ClintListPyBean> {
    /**
     * Read by convert and again inside each click handler when the tap happens, so a later
     * setStyle call changes what taps on already bound rows send.
     */
    String type;
    /**
     * Receiver for call-icon taps; only the second constructor assigns it.
     */
    private TellOnclickInterface tellOnclickInterface;
    public IncClientListAdapter(Context mContext, RecyclerView mRecycleView, List<ClientListPyBean.ClintListPyBean> list, int viewType) {
        super(mContext,mRecycleView, list, viewType);
    }

    public IncClientListAdapter(Context mContext, RecyclerView mRecycleView,
                                List<ClientListPyBean.ClintListPyBean> list, int viewType,TellOnclickInterface tellOnclickInterface) {
        super(mContext,mRecycleView, list, viewType);
        this.tellOnclickInterface=tellOnclickInterface;

    }

    /**
     * Runs for every bound row, but only BaseViewHolder instances are filled; other holder types
     * are left untouched.
     */
    @Override
    public void convert(final Context mContext, RecyclerView.ViewHolder holder, int position, final ClientListPyBean.ClintListPyBean invoiceListBean) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).setText(R.id.tv_client_g_name,"");
            // The name falls back to getName when the nickname is empty, and an empty or null
            // phone shows as "".
            if ("1".equals(type)) {
                ((BaseViewHolder) holder).setText(R.id.tv_client_g_name, TextUtils.isEmpty(invoiceListBean.getNickname()) ? invoiceListBean.getName() : invoiceListBean.getNickname());
                ((BaseViewHolder) holder).setText(R.id.tv_client_phone, TextUtils.isEmpty(invoiceListBean.getPhone()) ? "" : invoiceListBean.getPhone());
                // Loads the logo at a 700 by 700 target size, fitted to center; the launcher icon
                // appears if loading fails.
                Glide.with(mContext).load(invoiceListBean.getLogo()).fitCenter().override(700, 700).error(R.mipmap.ic_launcher).into((ImageView) ((BaseViewHolder) holder).getView(R.id.iv_client_logo));
                //"认证0：未，1：认证中，2：通过，3 不通过"
                // (0-未认证 1-认证中 2-已认证 3-认证失败)
                if (invoiceListBean.getAudit() != null && !invoiceListBean.getAudit().equals("0")) {
                    if (invoiceListBean.getAudit().equals("1")) {
                        ((BaseViewHolder) holder).setBackgroundResource(R.id.iv_client_rz, R.mipmap.img_client_renzhengzhong);
                    } else {
                        if (invoiceListBean.getAudit().equals("2")) {
                            ((BaseViewHolder) holder).setBackgroundResource(R.id.iv_client_rz, R.mipmap.img_client_yirenzheng);
                        } else {
                            ((BaseViewHolder) holder).setBackgroundResource(R.id.iv_client_rz, R.mipmap.img_client_renzhengsb);
                        }
                    }
                } else {
                    ((BaseViewHolder) holder).setBackgroundResource(R.id.iv_client_rz, R.mipmap.img_client_weirenzheng);
                }
            }

            // Same binding as the "1" branch, except the image comes from the avatar path instead
            // of the logo.
            if ("0".equals(type)) {
                ((BaseViewHolder) holder).setText(R.id.tv_client_g_name, TextUtils.isEmpty(invoiceListBean.getNickname()) ? invoiceListBean.getName() : invoiceListBean.getNickname());
                ((BaseViewHolder) holder).setText(R.id.tv_client_phone, TextUtils.isEmpty(invoiceListBean.getPhone()) ? "" : invoiceListBean.getPhone());
                Glide.with(mContext).load(invoiceListBean.getAvatarpath()).fitCenter().override(700, 700).error(R.mipmap.ic_launcher).into((ImageView) ((BaseViewHolder) holder).getView(R.id.iv_client_logo));
                //"认证0：未，1：认证中，2：通过，3 不通过"
                if (invoiceListBean.getAudit() != null && !invoiceListBean.getAudit().equals("0")) {
                    if (invoiceListBean.getAudit().equals("1")) {
                        ((BaseViewHolder) holder).setBackgroundResource(R.id.iv_client_rz, R.mipmap.img_client_renzhengzhong);
                    } else {
                        if (invoiceListBean.getAudit().equals("2")) {
                            ((BaseViewHolder) holder).setBackgroundResource(R.id.iv_client_rz, R.mipmap.img_client_yirenzheng);
                        } else {
                            ((BaseViewHolder) holder).setBackgroundResource(R.id.iv_client_rz, R.mipmap.img_client_renzhengsb);
                        }
                    }
                } else {
                    ((BaseViewHolder) holder).setBackgroundResource(R.id.iv_client_rz, R.mipmap.img_client_weirenzheng);
                }
            }
            ((BaseViewHolder) holder).getView(R.id.iv_client_tell).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The phone is read when the tap happens; an empty or null phone shows a toast
                    // instead of calling send. For type "1" the logo is passed as the image
                    // argument and for "0" the avatar path, while any other type does nothing even
                    // when a phone exists.
                    final String phone = invoiceListBean.getPhone();
                    if (!TextUtils.isEmpty(phone)) {
                        if("1".equals(type)){
                            tellOnclickInterface.send(invoiceListBean.getUserid(),phone,invoiceListBean.getName(),invoiceListBean.getLogo(),invoiceListBean.getClienttype());
                        }else if("0".equals(type)){
                            tellOnclickInterface.send(invoiceListBean.getUserid(),phone,invoiceListBean.getName(),invoiceListBean.getAvatarpath(),invoiceListBean.getClienttype());
                        }
                    } else {
                        ToastUtils.showShort(mContext, "此客户没有电话");
                    }
                }
            });

        }
    }

    /**
     * Picks which bean fields convert and the taps use; rows already on screen are not rebound by
     * this call.
     */
    public void setStyle(String type) {
        this.type = type;
    }

    public interface TellOnclickInterface {
        /**
         * Arguments arrive in this order: user id, phone, name, image url, client type.
         */
        void send(String id, String mobile, String name, String avatarpath,String clienttype);
    }
}
