/*
 * Binds the rows of a load-more RecyclerView list of nearby workers, one NearEmployeeBean.ListBean
 * per row, through the convert override of BaseLoadMoreHeaderAdapter. Each row gets a head image,
 * attribute and gender icons, a distance, a name, credit, trade count, praise and negative counts.
 * When MApp holds the device position, the distance is computed locally; otherwise the bean's own
 * distance stays. Up to two service tags appear only when ACache holds a usable user id and the
 * stored role is employee or hirer, and tapping a tag opens NearEmployeeServiceDialog for that
 * service.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.cache.ACache;
import com.common.utils.DimensUtils;
import com.common.utils.StringUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.view.NearEmployeeServiceDialog;
import com.lanvovia.data.home.model.NearEmployeeBean;
import com.lanvovia.viewmodel.key.UserRole;

import java.util.List;

public class NearEmployeeAdapter extends BaseLoadMoreHeaderAdapter<NearEmployeeBean.ListBean> {

    public NearEmployeeAdapter(Context mContext, RecyclerView mRecycleView, List<NearEmployeeBean.ListBean> dataList, int firstPage) {
        super(mContext, mRecycleView, dataList, firstPage);
    }

    @Override
    public void convert(final Context mContext, RecyclerView.ViewHolder holder, int position, final NearEmployeeBean.ListBean bean) {
        // Holders that are not BaseViewHolder are left untouched.
        if (holder instanceof BaseViewHolder) {
            // RESULT caches the resized image on disk, the head icon stands in while loading and
            // on error, and dontAnimate shows the image without a fade.
            DrawableRequestBuilder<String> stringDrawableRequestBuilder =
                    Glide.with(mContext)
                            .load(bean.getLogo())
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .error(R.mipmap.icon_head_logout)
                            .placeholder(R.mipmap.icon_head_logout)
                            .dontAnimate();
            stringDrawableRequestBuilder.into((ImageView) ((BaseViewHolder) holder).getView(R.id.iv_head));
            // Codes "0" to "4" pick an icon; there is no default, so an unknown non-empty code
            // shows the icon while keeping whatever image the recycled view had.
            if (!TextUtils.isEmpty(bean.getCharacter())) {
                ((BaseViewHolder) holder).setVisible(R.id.iv_shu, true);
                switch (bean.getCharacter()) {
                    case "0":
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_jin);
                        break;
                    case "1":
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_mu);
                        break;
                    case "2":
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_shui);
                        break;
                    case "3":
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_huo);
                        break;
                    case "4":
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_tu);
                        break;
                }
            } else {
                ((BaseViewHolder) holder).setVisible(R.id.iv_shu, false);
            }
            ((BaseViewHolder) holder).setText(R.id.tv_distance, String.format("%.2f", bean.getDistance()) + "km");
            LatLng lng2 = new LatLng(bean.getLocation().getLat(), bean.getLocation().getLon());
            if (MApp.getInstance().getMyLatLng() != null) {
                // calculateLineDistance returns metres, so dividing by 1000 gives km; for example
                // 1534.2 m is shown as "1.53km". getLocation must not be null here.
                float distance = AMapUtils.calculateLineDistance(MApp.getInstance().getMyLatLng(), lng2);
                String km = String.format("%.2f", distance / 1000);//格式化小数
                ((BaseViewHolder) holder).setText(R.id.tv_distance, km + "km");
            }
            ((BaseViewHolder) holder).setText(R.id.tv_name, TextUtils.isEmpty(bean.getNickname()) ? bean.getName() : bean.getNickname());
            if (TextUtils.isEmpty(bean.getNickname()) && TextUtils.isEmpty(bean.getName())) {
                ((BaseViewHolder) holder).setText(R.id.tv_name, StringUtils.showMidHintPhone(bean.getPhone()));
            }
            // "1" and "2" show the matching icon, while "3" or an empty value pass false to
            // setVisible_INVisible; any other code leaves the recycled state.
            if (!TextUtils.isEmpty(bean.getGender())) {
                switch (bean.getGender()) {
                    case "1":
                        ((BaseViewHolder) holder).setVisible_INVisible(R.id.iv_sex, true);
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_sex, R.mipmap.man_icon);
                        break;
                    case "2":
                        ((BaseViewHolder) holder).setVisible_INVisible(R.id.iv_sex, true);
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_sex, R.mipmap.woman_icon);
                        break;
                    case "3":
                        ((BaseViewHolder) holder).setVisible_INVisible(R.id.iv_sex, false);
                        break;
                }
            } else {
                ((BaseViewHolder) holder).setVisible_INVisible(R.id.iv_sex, false);
            }
            ((BaseViewHolder) holder).setText(R.id.tv_score, bean.getCredit());
            ((BaseViewHolder) holder).setText(R.id.tv_orders_amount, bean.getTradingCount());
            ((BaseViewHolder) holder).setVisible(R.id.tv_uHighOpinion, !TextUtils.isEmpty(bean.getPraiseCount()));
            ((BaseViewHolder) holder).setVisible(R.id.iv_uHighOpinion, !TextUtils.isEmpty(bean.getPraiseCount()));
            if (!TextUtils.isEmpty(bean.getPraiseCount())) {
                ((BaseViewHolder) holder).setText(R.id.tv_uHighOpinion, bean.getPraiseCount());
            }
            ((BaseViewHolder) holder).setVisible(R.id.tv_uLowOpinion, !TextUtils.isEmpty(bean.getNegativeCount()));
            ((BaseViewHolder) holder).setVisible(R.id.iv_uLowOpinion, !TextUtils.isEmpty(bean.getNegativeCount()));
            if (!TextUtils.isEmpty(bean.getNegativeCount())) {
                ((BaseViewHolder) holder).setText(R.id.tv_uLowOpinion, bean.getNegativeCount());
            }
            // User id cached under "my_user_id"; if it fails the checks below, ll_service keeps
            // its previous visibility.
            String my_user_id = ACache.get(mContext).getAsString("my_user_id");
            // These checks pass only when the id is not empty, not "null" and not "0". A missing
            // id skips this block.
            if (!TextUtils.isEmpty(my_user_id) && !"null".equalsIgnoreCase(my_user_id)) {
                if (!"0".equalsIgnoreCase(my_user_id) && !TextUtils.isEmpty(my_user_id)) {
                    String userrole = ACache.get(mContext).getAsString("user_role");
                    // A missing role counts as 0; a non-numeric stored role makes Integer.parseInt
                    // throw NumberFormatException.
                    int roleVal = 0;
                    if (TextUtils.isEmpty(userrole)) {
                        roleVal = 0;
                    } else {
                        roleVal = Integer.parseInt(userrole);
                    }
                    // Only employee and hirer roles see service tags; every other role hides the
                    // block.
                    if (roleVal == UserRole.employee.getRole() || roleVal == UserRole.hirer.getRole()) {
                        if (bean.getServices() != null && bean.getServices().size() > 0) {
                            ((BaseViewHolder) holder).setVisible(R.id.ll_service, true);
                            // Only the first two services get a slot; any further services are
                            // ignored. The second slot is hidden unless a second service fills it;
                            // a first slot whose service is null keeps the recycled view's old content.
                            ((BaseViewHolder) holder).setVisible(R.id.tv_servicename1, false);
                            for (int i = 0; i < bean.getServices().size(); i++) {
                                if (bean.getServices().get(i) != null) {
                                    if (i == 0) {
                                        setServiceEvent((BaseViewHolder) holder, R.id.tv_servicename, bean, i, mContext);
                                    } else if (i == 1) {
                                        setServiceEvent((BaseViewHolder) holder, R.id.tv_servicename1, bean, i, mContext);
                                    }
                                }
                            }
                        } else {
                            ((BaseViewHolder) holder).setVisible(R.id.ll_service, false);
                        }
                    } else {
                        ((BaseViewHolder) holder).setVisible(R.id.ll_service, false);
                    }
                }
            }
        }
    }

    /**
     * Fills one service slot from the service at the given index. The tag shows only when that
     * service has a charge; a charge longer than four characters caps the width at 60dp, otherwise
     * 100dp, so "12345" gets 60dp and "120" gets 100dp.
     */
    private void setServiceEvent(BaseViewHolder baseViewHolder, int tv_servicename, final NearEmployeeBean.ListBean bossListBean, int position, final Context mContext) {
        baseViewHolder.setText(tv_servicename, bossListBean.getServices().get(position).getService_title());
        TextView view = (TextView) baseViewHolder.getView(tv_servicename);
        if (!TextUtils.isEmpty(bossListBean.getServices().get(position).getService_charge())) {
            view.setVisibility(View.VISIBLE);
            if (bossListBean.getServices().get(position).getService_charge().length() > 4) {
                view.setMaxWidth(DimensUtils.dip2px(mContext, 60));
            } else {
                view.setMaxWidth(DimensUtils.dip2px(mContext, 100));
            }
        } else {
            view.setVisibility(View.GONE);
        }
        // The dialog shows the service of the tapped slot.
        final int index = position;
        baseViewHolder.setOnClickListener(tv_servicename, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built for each tap; it is shown first and then given the worker
                // bean and the chosen service.
                NearEmployeeServiceDialog dialog = new NearEmployeeServiceDialog(mContext);
                dialog.show();
                dialog.setNearEmployeeBean(bossListBean);
                dialog.setServiceContent(bossListBean.getServices().get(index));
            }
        });
    }
}
