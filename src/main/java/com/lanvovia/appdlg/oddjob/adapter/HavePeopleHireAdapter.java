/*
 * Binds one row of a list of hire offers. It shows the employer's logo, element and sex icons,
 * name, service time, address, mode and price. The name prefers the nickname and falls back to the
 * name. A head tap opens the employer's profile in DetailedInfoActivity. Order button clicks are
 * forwarded with the row position to the single listener set through setOnButtonClickLintener.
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
import com.lanvovia.data.news.model.ServiceHavePeopleHireBean.ListBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;

import java.util.List;

public class HavePeopleHireAdapter extends BaseLoadMoreHeaderAdapter<ListBean> {

    /**
     * May stay null, in which case button clicks do nothing. It is read at click time, so it can
     * be set after rows are bound.
     */
    private OnButtonClickLintener onButtonClickLintener;

    public HavePeopleHireAdapter(Context context, RecyclerView recyclerView, List<ListBean> datas, int layoutId) {
        super(context, recyclerView, datas, layoutId);
    }

    @Override
    public void convert(Context context, RecyclerView.ViewHolder holder, final int position, final ListBean listBean) {
        if (holder instanceof BaseViewHolder) {
            // RESULT caches the final transformed image rather than the source. The same drawable
            // is used as placeholder and error image, so a missing logo shows that icon.
            DrawableRequestBuilder<String> thumbnailRequest =Glide.with(context)
                    .load(listBean.getLogo())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.mipmap.icon_head_logout)
                    .placeholder(R.mipmap.icon_head_logout)
                    .dontAnimate();
            thumbnailRequest.into((ImageView)((BaseViewHolder)holder).getView(R.id.iv_head));
            ((BaseViewHolder)holder).setOnClickListener(R.id.iv_head, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the same bundle keys as EmployeeWaitPayAdapter's head tap, but always
                    // opens the employer, since this row has no employee side.
                    Bundle bundle=new Bundle();
                    bundle.putString("userId",listBean.getEmployer_id());
                    bundle.putString("clienttype",listBean.getEmployer_client_type());
                    bundle.putString("isfrom","inviting");
                    ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
                }
            });
            NewOrderButtonView buttonView=(NewOrderButtonView) ((BaseViewHolder)holder).getView(R.id.button_view);
            // The parameters match EmployeeWaitPayAdapter's except the third value, which is 10
            // here instead of 15.
            buttonView.setButtonParam(75.0f,25.0f,10.0f);
            buttonView.setButtonListData(listBean.getButtons());
            // Only buttonOnClick forwards anything. The position is the one captured when this row
            // was bound, not read again at click time.
            buttonView.setButtonClickListener(new NewOrderButtonView.onButtonClickListener() {
                @Override
                public void assistButtOnClick(AssistButtonBean assistButtonBean, ActionButtonsBean actionButtonsBean) {

                }

                @Override
                public void buttOnClick(ButtonBean buttOnBean) {

                }

                @Override
                public void buttonOnClick(ButtonsBean buttonBean) {
                    if(onButtonClickLintener!=null){
                        onButtonClickLintener.onButtonClick(buttonBean,position);
                    }
                }
            });
            // Uses the same "0" to "4" mapping to five images as the gender field in
            // EmployeeWaitPayAdapter. A non-empty value outside that range leaves the icon visible
            // with its previous image.
            String character = listBean.getCharacter();
            if(!TextUtils.isEmpty(character)){
                ((BaseViewHolder)holder).setVisible(R.id.iv_shu,true);
                switch (character) {
                    case "0":
                        ((BaseViewHolder)holder).setImageResource(R.id.iv_shu,R.mipmap.mine_py_jin);
                        break;
                    case "1":
                        ((BaseViewHolder)holder).setImageResource(R.id.iv_shu,R.mipmap.mine_py_mu);
                        break;
                    case "2":
                        ((BaseViewHolder)holder).setImageResource(R.id.iv_shu,R.mipmap.mine_py_shui);
                        break;
                    case "3":
                        ((BaseViewHolder)holder).setImageResource(R.id.iv_shu,R.mipmap.mine_py_huo);
                        break;
                    case "4":
                        ((BaseViewHolder)holder).setImageResource(R.id.iv_shu,R.mipmap.mine_py_tu);
                        break;
                }
            }else {
                ((BaseViewHolder)holder).setVisible(R.id.iv_shu,false);
            }
            ((BaseViewHolder)holder).setText(R.id.statusText,listBean.getStatustext());
            ((BaseViewHolder)holder).setText(R.id.tv_name,
                    TextUtils.isEmpty(listBean.getNickname())?listBean.getName():listBean.getNickname());
           // Only the first job_time slot is shown, e.g. a date range followed by " 09:00-18:00".
           // With no slots the text is cleared. getContent() must be non-null.
           if (listBean.getContent().getJob_time()!=null&&listBean.getContent().getJob_time().size()>0){
               ((BaseViewHolder)holder).setText(R.id.tv_service_time,
                       StringUtils.dateIntervalManage(listBean.getContent().getStart_date(),
                               listBean.getContent().getEnd_date())+" "
                               +listBean.getContent().getJob_time().get(0).getStart_time()
                               +"-"
                               +listBean.getContent().getJob_time().get(0).getEnd_time());
           }else {
               ((BaseViewHolder)holder).setText(R.id.tv_service_time,"");
           }
            // A service_mode of 3 hides the address line, and any other value shows
            // service_address. getContent() must be non-null here, as above.
            if (3 == listBean.getContent().getService_mode()){
                ((BaseViewHolder)holder).setVisible(R.id.tv_work_address,false);
            }else {
                ((BaseViewHolder)holder).setVisible(R.id.tv_work_address,true);
                ((BaseViewHolder)holder).setText(R.id.tv_work_address,listBean.getContent().getService_address());
            }
            ((BaseViewHolder)holder).setText(R.id.tv_service_mode,
                    listBean.getContent().getService_mode_name());
            ((BaseViewHolder)holder).setText(R.id.price,
                    listBean.getContent().getService_charge()
                            +listBean.getContent().getService_charge_meter_unit_name());
            // Here gender uses "1"/"2", not the "男"/"女" text used in EmployeeWaitPayAdapter. A
            // null gender hides the icon.
            if ("1".equals(listBean.getGender())){
                ((BaseViewHolder)holder).setVisible(R.id.iv_sex,true);
                ((BaseViewHolder)holder).setImageResource(R.id.iv_sex,R.mipmap.man_icon);
            }else if ("2".equals(listBean.getGender())) {
                ((BaseViewHolder)holder).setVisible(R.id.iv_sex,true);
                ((BaseViewHolder)holder).setImageResource(R.id.iv_sex,R.mipmap.woman_icon);
            }else {
                ((BaseViewHolder)holder).setVisible(R.id.iv_sex,false);
            }
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns off forwarding of button clicks.
     */
    public void setOnButtonClickLintener(OnButtonClickLintener onButtonClickLintener) {
        this.onButtonClickLintener = onButtonClickLintener;
    }

    /**
     * Receives the clicked button bean and the adapter position captured when the row was bound.
     */
    public interface OnButtonClickLintener{
        void onButtonClick(ButtonsBean buttonsBean,int position);
    }
}
