/*
 * Binds each service-order entry to a row of a load-more RecyclerView. It loads the avatar with
 * Glide and fills in the name, element icon, address, service time, mode, price, status and gender
 * icon. Tapping the avatar opens DetailedInfoActivity for that reservation. Taps on the row's
 * action buttons go to the one listener registered through setOnButtonClickListener, along with
 * the row position. Rows with status "30" show a total amount in place of the buttons, and each
 * visibility is set on both branches so recycled rows don't keep the previous row's state.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.sys.ActivityNavigator;
import com.common.utils.StringUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.appdlg.oddjob.view.NewOrderButtonView;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.AssistButtonBean;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.ServiceOrderManagerBean;

import java.util.List;

public class ServiceOrderManagerAdapter extends BaseLoadMoreHeaderAdapter<ServiceOrderManagerBean.ListBean> {


    /**
     * Receives action-button taps. It stays null until setOnButtonClickListener is called, and
     * while it is null those taps are dropped.
     */
    private OnButtonClickListener mOnButtonClickListener;

    public ServiceOrderManagerAdapter(Context context, RecyclerView rv, List<ServiceOrderManagerBean.ListBean> datas, int layoutId) {
        super(context, rv, datas, layoutId);
    }

    @Override
    public void convert(final android.content.Context context, RecyclerView.ViewHolder holder, final int position, final ServiceOrderManagerBean.ListBean listBean) {
        // Only BaseViewHolder rows are bound; any other holder passed in is left untouched.
        if (holder instanceof BaseViewHolder) {
            // DiskCacheStrategy.RESULT keeps the final decoded image on disk. The logout head icon
            // is shown while loading and on failure, and dontAnimate skips the fade-in.
            DrawableRequestBuilder<String> mRequestBuilder = Glide.with(context).load(listBean.getAvatarpath()).diskCacheStrategy(DiskCacheStrategy.RESULT).error(R.mipmap.icon_head_logout).placeholder(R.mipmap.icon_head_logout).dontAnimate();
            mRequestBuilder.into((ImageView) ((BaseViewHolder) holder).getView(R.id.iv_head));
            ((BaseViewHolder) holder).setOnClickListener(R.id.iv_head, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle mBundle = new Bundle();
                    // The reservation id goes under the key "userId". The client type goes along
                    // with it, and "isfrom" is fixed to "inviting".
                    mBundle.putString("userId", listBean.getReservations_id());
                    mBundle.putString("clienttype", listBean.getReservations_clienttype());
                    mBundle.putString("isfrom", "inviting");
                    ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, mBundle);
                }
            });
            ((BaseViewHolder) holder).setText(R.id.statusText, listBean.getStatustext());
            NewOrderButtonView buttonView = (NewOrderButtonView) ((BaseViewHolder) holder).getView(R.id.button_view);
            buttonView.setButtonParam(75, 25, 10);
            buttonView.setButtonListData(listBean.getButtons());
            // Only buttonOnClick is forwarded; the other two callbacks are implemented empty.
            buttonView.setButtonClickListener(new NewOrderButtonView.onButtonClickListener() {
                @Override
                public void buttOnClick(ButtonBean buttonBean) {
                }

                @Override
                public void buttonOnClick(ButtonsBean button) {
                    if (mOnButtonClickListener != null) {
                        // Position is the value captured when this row was last bound, not looked
                        // up at tap time.
                        mOnButtonClickListener.onButtonClick(button, position);
                    }
                }

                @Override
                public void assistButtOnClick(AssistButtonBean button, ActionButtonsBean buttonsBean) {
                }
            });
            ((BaseViewHolder) holder).setText(R.id.tv_name, TextUtils.isEmpty(listBean.getNickname()) ? listBean.getName() : listBean.getNickname());
            // A non-empty character code shows the icon, and each of "0" through "4" picks its own
            // image. Any other non-empty code keeps the view visible without setting a new image,
            // while null or empty hides it.
            String character = listBean.getCharacter();
            if (!TextUtils.isEmpty(character)) {
                ((BaseViewHolder) holder).setVisible(R.id.iv_shu, true);

                switch (character) {
                    case "4"://土
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_tu);
                        break;
                    case "2"://水
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_shui);
                        break;
                    case "3"://火
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_huo);
                        break;
                    case "0"://金
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_jin);
                        break;
                    case "1"://木
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_mu);
                        break;
                    default:
                        break;
                }
            } else {
                ((BaseViewHolder) holder).setVisible(R.id.iv_shu, false);
            }
            // Service mode "3" hides the address. Any other mode, null included, shows
            // service_address.
            if ("3".equals(listBean.getService_mode())) {
                ((BaseViewHolder) holder).setVisible(R.id.tv_work_address, false);
            } else {
                ((BaseViewHolder) holder).setText(R.id.tv_work_address, listBean.getService_address());
                ((BaseViewHolder) holder).setVisible(R.id.tv_work_address, true);
            }
            // Only the first job_time entry is shown. With no entries the text is cleared.
            if (listBean.getJob_time() != null && listBean.getJob_time().size() > 0) {
                ((BaseViewHolder) holder).setText(R.id.tv_service_time, StringUtils.dateIntervalManage(listBean.getStart_date(), listBean.getEnd_date()) + "  " + StringUtils.replaceTimer(listBean.getJob_time().get(0).getStart_time()) + "-" + StringUtils.replaceTimer(listBean.getJob_time().get(0).getEnd_time()));
            } else {
                ((BaseViewHolder) holder).setText(R.id.tv_service_time, "");
            }
            ((BaseViewHolder) holder).setText(R.id.tv_service_mode, listBean.getService_mode_name());
            ((BaseViewHolder) holder).setText(R.id.price, listBean.getService_info().getService_charge() + listBean.getService_info().getService_charge_meter_unit_name());
            // Status "30" shows the amount block and hides the buttons; for example, a total_price
            // of "120" displays "120元". Every other status shows the buttons instead.
            if ("30".equals(listBean.getStatus())) {
                ((BaseViewHolder) holder).setVisible(R.id.ll_amount, true);
                ((BaseViewHolder) holder).setVisible(R.id.button_view, false);
                ((BaseViewHolder) holder).setText(R.id.tv_amonut, listBean.getTotal_price() + "元");//服务费总计
            } else {
                ((BaseViewHolder) holder).setVisible(R.id.ll_amount, false);
                ((BaseViewHolder) holder).setVisible(R.id.button_view, true);
            }
            // "1" and "2" pick an icon; anything else, null included, hides it.
            if ("1".equals(listBean.getGender())) {
                ((BaseViewHolder) holder).setVisible(R.id.iv_sex, true);
                ((BaseViewHolder) holder).setImageResource(R.id.iv_sex, R.mipmap.man_icon);
            } else if ("2".equals(listBean.getGender())) {
                ((BaseViewHolder) holder).setVisible(R.id.iv_sex, true);
                ((BaseViewHolder) holder).setImageResource(R.id.iv_sex, R.mipmap.woman_icon);
            } else {
                ((BaseViewHolder) holder).setVisible(R.id.iv_sex, false);
            }

        }
    }


    /**
     * Callback that gets the tapped button bean and the row position captured at bind time.
     */
    public interface OnButtonClickListener {
        public void onButtonClick(final ButtonsBean bean, int position);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding button taps.
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.mOnButtonClickListener = onButtonClickListener;
    }
}
