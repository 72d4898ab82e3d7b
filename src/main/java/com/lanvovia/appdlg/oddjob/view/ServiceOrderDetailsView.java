/*
 * Custom LinearLayout card that inflates the service-order detail layout into itself and fills it
 * from a ServiceOrderDetailsBean. Every constructor runs init, which inflates the layout and
 * caches the child views. setServiceOrderDetailsData then binds the text, the avatar and three
 * click handlers, using isGuZhu to pick whether the service owner or the reservation party is the
 * counterpart. Tapping the call row goes through call, which builds a GetPhoneByUserIdViewModel
 * once and dials the number it returns via callPhone(String). The chat row opens a chat through
 * HXOperationHelper, and the avatar opens DetailedInfoActivity.
 */
package com.lanvovia.appdlg.oddjob.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.hxim.HXOperationHelper;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.appdlg.user.activity.CallPhoneActivity;
import com.lanvovia.data.common.model.GetPhoneByUserIdBean;
import com.lanvovia.data.oddjob.model.ServiceOrderDetailsBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.common.GetPhoneByUserIdViewModel;
import com.lanvovia.viewmodel.common.presenter.GetPhoneByUserIdPresenter;
import com.tbruyelle.rxpermissions.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action1;

public class ServiceOrderDetailsView extends LinearLayout {
	private CircleImageView mIvHead;//头像
	private TextView mTvStatus;//支付状态
	private TextView mTvCountDown;//倒计时
	private TextView mTvOrderTracking;//查看是否需要抢单
	private TextView mTvName;//姓名
	private TextView mTvCreditCount;//信用次数
	private TextView mTvPhone;//电话
	private TextView mTvWorkAddress;//工作地点
	private TextView mTvWorkTime;//工作时间
	private TextView mTvTitle;//标题
	private TextView mTvOrderType;//工作类型
	private TextView mTvPrice;//价格
	private TextView mTvUnit;//按小时计时
	private TextView mTvBuyNum;//数量
	private TextView mTvPriceTitle;//价格标题
	private TextView mTvAllMoney;//合计
	private TextView mTvCreateTime;
	private TextView mTvBusinessNumber;
	private TextView mTvSendMessage;
	private LinearLayout mLlSendMessage;

	private TextView mTvLocation;//商圈
	private TextView mTvServiceMode;//服务方式

	private TextView tv_reach_num,tv_good_num,tv_bad_num;//成交单数

	private TextView mTvServiceChargeTips;//服务费提示
    private View line_service_charge;

	/**
	 * Created on the first call tap and kept here, so later taps reuse it and its callbacks are
	 * bound only once.
	 */
	private GetPhoneByUserIdViewModel mGetPhoneByUserIdViewModel;
	private LinearLayout mLlCallPhone;

	public ServiceOrderDetailsView(Context context) {
		super(context);
		init();
	}

	public ServiceOrderDetailsView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ServiceOrderDetailsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * This four-argument constructor exists only from API 21 up, hence the TargetApi marker; like
	 * the others it ends in init.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ServiceOrderDetailsView(Context context, AttributeSet attrs, int defStyleAttr, int
										   defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		// Passing this as root attaches the inflated children to this LinearLayout, and the
		// returned view is this view itself, so the lookups in initView search within it.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.item_service_order_details, this);
		initView(view);
	}

	/**
	 * Caches every child view once. setServiceOrderDetailsData relies on these fields being set,
	 * which every constructor ensures by calling init.
	 */
	private void initView(View view) {
		mTvSendMessage = (TextView) view.findViewById(R.id.tv_send_message);
		mLlSendMessage = (LinearLayout) view.findViewById(R.id.ll_send_message);
		mLlCallPhone = (LinearLayout) view.findViewById(R.id.ll_call_phone);
		mIvHead = (CircleImageView) view.findViewById(R.id.iv_head);
		mTvStatus = (TextView) view.findViewById(R.id.tv_status);
		mTvCountDown = (TextView) view.findViewById(R.id.tv_countDown);
		mTvOrderTracking = (TextView) view.findViewById(R.id.tv_order_tracking);
		mTvName = (TextView) view.findViewById(R.id.tv_name);
		mTvCreditCount = (TextView) view.findViewById(R.id.tv_creditCount);
		mTvPhone = (TextView) view.findViewById(R.id.tv_phone);
		mTvWorkAddress = (TextView) view.findViewById(R.id.tv_work_address);
		mTvWorkTime = (TextView) view.findViewById(R.id.tv_work_time);
		mTvTitle = (TextView) view.findViewById(R.id.tv_title);
		mTvOrderType = (TextView) view.findViewById(R.id.tv_order_type);
		mTvPrice = (TextView) view.findViewById(R.id.tv_price);
		mTvUnit = (TextView) view.findViewById(R.id.tv_unit);
		mTvBuyNum = (TextView) view.findViewById(R.id.tv_buy_num);
		mTvPriceTitle = (TextView) view.findViewById(R.id.tv_price_title);
		mTvAllMoney = (TextView) view.findViewById(R.id.tv_all_money);
		mTvCreateTime = (TextView) view.findViewById(R.id.tv_create_time);
		mTvBusinessNumber = (TextView) view.findViewById(R.id.tv_business_number);

		mTvLocation = (TextView) view.findViewById(R.id.tv_location);
		mTvServiceMode = (TextView) view.findViewById(R.id.tv_service_mode);

		mTvServiceChargeTips = (TextView) view.findViewById(R.id.tv_service_charge_tips);
		line_service_charge = view.findViewById(R.id.line_service_charge);

		tv_reach_num = (TextView) view.findViewById(R.id.tv_reach_num);
		tv_good_num = (TextView) view.findViewById(R.id.tv_good_num);
		tv_bad_num = (TextView) view.findViewById(R.id.tv_bad_num);
	}

	/**
	 * Binds one order into the card. When isGuZhu is true, the counterpart is the service owner,
	 * and its id and client type are used for the profile, call and chat actions; when it is
	 * false, the reservation party is used. A null bean returns with nothing changed.
	 */
	public void setServiceOrderDetailsData(final ServiceOrderDetailsBean serviceOrderDetailsBean, final boolean
			isGuZhu) {
		if (null == serviceOrderDetailsBean) {
			return;
		}
		// When the card is hosted in an Activity that is finishing, binding stops before the Glide
		// load, so no image request starts against an activity that is going away.
		if (getContext() instanceof Activity) {
			if (((Activity) getContext()).isFinishing()) {
				return;
			}
		}
		// The same head icon is used while loading and on failure, so a missing or broken avatar
		// path still shows a default image.
		Glide.with(getContext()).load(serviceOrderDetailsBean.getAvatarpath()).error(R.mipmap.
				icon_head_logout).placeholder(R.mipmap.icon_head_logout).dontAnimate().into(mIvHead);
		mIvHead.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The profile screen receives the counterpart's userId and clienttype plus a fixed
				// isfrom value. Which ids are sent depends on the isGuZhu value captured at bind
				// time.
				Bundle bundle = new Bundle();
				if (isGuZhu) {
					bundle.putString("userId", serviceOrderDetailsBean.getService_owner_id());
					bundle.putString("clienttype", serviceOrderDetailsBean
							.getService_owner_clienttype());
				} else {
					bundle.putString("userId", serviceOrderDetailsBean.getReservations_id());
					bundle.putString("clienttype", serviceOrderDetailsBean
							.getReservations_clienttype());
				}
				bundle.putString("isfrom", "inviting");
				ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
			}
		});


		// The contact label names the other party and switches with isGuZhu.
		if (isGuZhu) {
			mTvSendMessage.setText("联系雇员");
		} else {
			mTvSendMessage.setText("联系雇主");
		}

		mLlCallPhone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The display name falls back to the real name when the nickname is null or empty;
				// the chat title and mTvName follow the same rule.
				String name = TextUtils.isEmpty(serviceOrderDetailsBean.getNickname()) ?
						serviceOrderDetailsBean.getName() : serviceOrderDetailsBean.getNickname();
				String clienttype;
				String id;
				if (isGuZhu) {
					clienttype = serviceOrderDetailsBean.getService_owner_clienttype();
					id = serviceOrderDetailsBean.getService_owner_id();
				} else {
					clienttype = serviceOrderDetailsBean.getReservations_clienttype();
					id = serviceOrderDetailsBean.getReservations_id();
				}
				// Only id and clienttype drive the lookup in call; the number actually dialled is
				// the one the view model returns.
				call(id, serviceOrderDetailsBean.getPhone(), name, serviceOrderDetailsBean
						.getAvatarpath(), clienttype);

			}
		});
		mLlSendMessage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chat target follows the same owner-or-reservation choice as the profile and
				// call actions.
				String id = "";
				if (isGuZhu) {
					id = serviceOrderDetailsBean.getService_owner_id();
				} else {
					id = serviceOrderDetailsBean.getReservations_id();
				}
				HXOperationHelper.getInstance(getContext().getApplicationContext())
						.goToChatActivity(id, TextUtils.isEmpty(serviceOrderDetailsBean.getNickname
								()) ?
								serviceOrderDetailsBean.getName() : serviceOrderDetailsBean
								.getNickname(), serviceOrderDetailsBean.getAvatarpath());

			}
		});
		mTvStatus.setText(serviceOrderDetailsBean.getStatustext());
		mTvCreditCount.setText(serviceOrderDetailsBean.getCredit());
		mTvName.setText(TextUtils.isEmpty(serviceOrderDetailsBean.getNickname()) ?
				serviceOrderDetailsBean.getName() : serviceOrderDetailsBean.getNickname());
		mTvServiceMode.setText(serviceOrderDetailsBean.getService_mode_name());
		mTvWorkAddress.setText(serviceOrderDetailsBean.getService_info().getWork_address());
		// Work time is filled only when at least one job-time slot exists, and only the first slot
		// is shown. Hyphens in the start date become dots, then a space, then the slot's start and
		// end joined by a hyphen, giving text shaped like "Y.M.D 08:00-12:00".
		if (serviceOrderDetailsBean.getJob_time() != null && serviceOrderDetailsBean
				.getJob_time().size() > 0) {
			mTvWorkTime.setText(serviceOrderDetailsBean.getStart_date().replaceAll("-", ".")
					+ " " + serviceOrderDetailsBean.getJob_time().get(0).getStart_time() + "-" +
					serviceOrderDetailsBean.getJob_time().get(0).getEnd_time());
		}
		mTvTitle.setText(serviceOrderDetailsBean.getService_info().getService_title());
		mTvPrice.setText(serviceOrderDetailsBean.getService_info().getService_charge());
		mTvUnit.setText(serviceOrderDetailsBean.getService_info()
				.getService_charge_meter_unit_name());
		mTvCreateTime.setText("创建时间: " + serviceOrderDetailsBean.getCreate_time());
		mTvBusinessNumber.setText("订单编号: " + serviceOrderDetailsBean.getId());

		// These counts arrive as strings; a null or empty value is shown as 0, so a missing
		// trading count still renders its label with 0 orders.
		String reach_num = serviceOrderDetailsBean.getTrading_count();
		String good_num = serviceOrderDetailsBean.getPraise_count();
		String bad_num = serviceOrderDetailsBean.getNegative_count();

		tv_reach_num.setText("成交"+(TextUtils.isEmpty(reach_num)?"0":reach_num)+"单");
		tv_good_num.setText("好评"+(TextUtils.isEmpty(good_num)?"0":good_num)+"单");
		tv_bad_num.setText("差评"+(TextUtils.isEmpty(bad_num)?"0":bad_num)+"单");


		// Whether the fee notice shows depends on both role and flag. The owner side sees it when
		// the flag is "1", the other side when it is "0". Any other value, including null or
		// empty, leaves the notice and its divider as the layout set them.
		String is_bear_service_charge = serviceOrderDetailsBean.getService_info().getIs_bear_service_charge();

		if (isGuZhu) {
			if(!TextUtils.isEmpty(is_bear_service_charge) && is_bear_service_charge.equals("1")){
				line_service_charge.setVisibility(View.VISIBLE);
				mTvServiceChargeTips.setVisibility(View.VISIBLE);
				mTvServiceChargeTips.setText("提示：为了更好的为您提供服务和保障，平台将收取订单总金额的4%作为服务费");
			}
		} else {

			if(!TextUtils.isEmpty(is_bear_service_charge) && is_bear_service_charge.equals("0")){
				line_service_charge.setVisibility(View.VISIBLE);
				mTvServiceChargeTips.setVisibility(View.VISIBLE);
				mTvServiceChargeTips.setText("提示：为了更好的为您提供服务和保障，平台将收取订单总金额的4%作为服务费");

			}
		}
	}

	/**
	 * Requests CALL_PHONE at runtime through RxPermissions. If it is granted, this opens
	 * CallPhoneActivity with the phone under the touserid extra, plus the name, logo and client
	 * type; if it is denied, a short toast is shown. Nothing happens outside an Activity context,
	 * since RxPermissions is built from an Activity.
	 */
	private void callPhone(final String phone, final String username, final String logo, final String
			toclienttype) {
		if (getContext() instanceof Activity) {
			RxPermissions rxPermissions = new RxPermissions((Activity) getContext());
			rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
				@Override
				public void call(Boolean granted) {
					if (granted) {
						Intent intent = new Intent(getContext(), CallPhoneActivity.class);
						intent.putExtra("touserid", phone);
						intent.putExtra("username", username);
						intent.putExtra("logo", logo);
						intent.putExtra("toclienttype", toclienttype);
						getContext().startActivity(intent);
					} else {
						// Oups permission denied
						Toast.makeText(getContext(), "请开启打电话权限", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	/**
	 * Looks up the counterpart's phone number by id and client type, then dials it through
	 * callPhone(String). The view model is built on first use and stored, so later taps only issue
	 * a new request. Outside an Activity context nothing happens.
	 */
	private void call(final String id, final String phone, final String username, final String logo, final String
			clienttype) {
		if (getContext() instanceof Activity) {
			if (null == mGetPhoneByUserIdViewModel) {
				mGetPhoneByUserIdViewModel = new GetPhoneByUserIdViewModel(getContext(), new
						BasePresenter() {
					@Override
					public void requestNext(String data) {

					}

					@Override
					public void requestError(String error) {
						// Empty errors and the login-failure message are not toasted. When the
						// device has no network, the server text is replaced by a network-error
						// message before it is shown.
						if (!TextUtils.isEmpty(error) && !"登录失败".equals(error)) {
							if (!SystemUtil.isNetworkAvailable(getContext())) {
								error = "网络异常";
							}
							Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void requestStart() {

					}

					@Override
					public void requestComplete() {

					}

					@Override
					public void logInError() {

					}
				}, new GetPhoneByUserIdPresenter() {
					@Override
					public void getPhoneByUserId(GetPhoneByUserIdBean getPhoneByUserIdBean) {
						// This success callback is where dialling starts: the number from the
						// lookup response goes to the one-argument callPhone.
						callPhone(getPhoneByUserIdBean.getPhone());
					}
				});
			}
			mGetPhoneByUserIdViewModel.getPhoneByUserId(id, clienttype);
		}
	}

	/**
	 * Hands the number to SystemUtil.callPhone, which takes the Activity; without an Activity
	 * context this does nothing.
	 */
	private void callPhone(String phone) {
		if (getContext() instanceof Activity) {
			SystemUtil.callPhone(((Activity) getContext()), phone);
		}

	}
}
