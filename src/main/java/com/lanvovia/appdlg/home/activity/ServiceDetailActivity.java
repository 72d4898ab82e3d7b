/*
 * Shows the detail page of one posted service. The id from the launching Intent goes to a detail
 * view model, whose serviceDetail callback hands the returned bean to setData, which fills the
 * views and stores the bean for later clicks. The hire, avatar, address and share handlers all
 * read that stored bean, so they rely on a detail having arrived first. Sharing, QR code,
 * collecting and hiring each run behind startLogInForResult. The share-link reply uses the
 * shareType field, set just before each request, to choose between the share popup and the QR code
 * dialog.
 */
package com.lanvovia.appdlg.home.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.common.cache.ACache;
import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.common.utils.DimensUtils;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.home.view.OddJobDetailDialog;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.appdlg.oddjob.activity.ServiceDetailMapActivity;
import com.lanvovia.appdlg.user.activity.IdentificationActivity;
import com.lanvovia.appdlg.user.activity.ImageAtivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.UmengSharePop;
import com.lanvovia.appdlg.view.WarpLinearLayout;
import com.lanvovia.data.common.model.CreateShareBean;
import com.lanvovia.data.home.model.ServiceDetailBean;
import com.lanvovia.data.oddjob.model.ServiceMode;
import com.lanvovia.viewmodel.common.CreateShareViewModel;
import com.lanvovia.viewmodel.common.presenter.CreateSharePresenter;
import com.lanvovia.viewmodel.home.ServiceDetailViewModel;
import com.lanvovia.viewmodel.home.presenter.ServiceDetailPersenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.MyColletionViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.MyColletionPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback target for three view models, each built with this activity passed twice,
 * so detail, share-link and collection results arrive through the overridden interface methods
 * below.
 */
public class ServiceDetailActivity extends BaseActivity implements ServiceDetailPersenter, View.OnClickListener, CreateSharePresenter, MyColletionPresenter {

	private TextView mTv_service_title;//服务标题
	private TextView mTv_post_type_name;//服务类型
	private LinearLayout mLl_singular;//近期订单
	private TextView mTv_uFinishCount;
	private TextView mTv_uHighOpinion;
	private TextView mTv_uLowOpinion;
	private LinearLayout mLl_price_unit;
	private TextView mTv_price;//服务价格
	private TextView mTv_unit;//服务单位
	private CircleImageView mIv_head;//头像
	private TextView mTv_faith_valve;//信用值
	private TextView mTv_service_mode;//服务方式
	private WarpLinearLayout mLl_time;//服务时间
	private TextView mTv_job_time;
	private TextView mTv_work_address;//工作地点
	private TextView mTv_self_strength;//自身优势
	private TextView mTv_service_description;//描述
	private ImageView mIv_pic01;//图片1
	private ImageView mIv_pic02;//图片2
	private ImageView mIv_pic03;//图片3
	private LinearLayout mLayout_bottom;
	private TextView mTv_hire_ta;//雇佣Ta
	private TextView mTv_share;//分享

	private LinearLayout mLl_share;//分享
	private LinearLayout mLl_collect;//收藏
	private TextView mTv_collect;//收藏

	/**
	 * Service id read from the "id" extra, or null when the extra is absent; it is sent unchanged
	 * to the detail, share-link and collect requests.
	 */
	private String id_2;
	private ServiceDetailViewModel mServiceDetailViewModel;
	private CreateShareViewModel mCreateShareViewModel;
	private MyColletionViewModel myColletionViewModel;
	/**
	 * 0 routes the share-link reply to the share popup and 1 to the QR code dialog; each click
	 * path sets it just before asking for a link, so the latest request decides how the reply is
	 * shown.
	 */
	private int shareType = 0;
	/**
	 * Null until the first non-null detail arrives; the hire, avatar and work address click
	 * handlers read it directly.
	 */
	private ServiceDetailBean serviceDetailBean;
	private AlertView alert_sfz;
	/**
	 * A value of 1 hides the hire and collect buttons and restyles share as the only action; any
	 * other value, including the default 0, keeps the normal bottom bar.
	 */
	private int isComeFrom = 0;
	private TextView mTvDistance;
	private LinearLayout mLlServiceTime;

	private RelativeLayout mRlPicture;
	private LinearLayout mLlWorkAddress;
	private LinearLayout mLlSelfStrength;

	/**
	 * Mirrors the collect button: the collect click reads it to pick add or cancel,
	 * cutCollectBtnState sets it on success, and the failure callbacks restore it.
	 */
	private boolean is_collect = false;
	/**
	 * When true, the whole bottom bar is hidden, regardless of isComeFrom.
	 */
	private boolean isHiddenShare;
	private TextView mRejectText;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_service_detail);
		// The loading dialog is shown before initView and initNet, so it covers the first detail
		// request.
		dialog = DialogUtils.showLoadingDialog(mContext);
		dialog.show();
		// initView must run before initNet because it reads id_2 from the Intent, and the detail
		// request sends that id.
		initView();
		initNet();
	}

	private void initNet() {
		if (mServiceDetailViewModel == null) {
			// Created lazily so repeated calls reuse one instance.
			mServiceDetailViewModel = new ServiceDetailViewModel(mContext, this, this);
		}
		mServiceDetailViewModel.serviceDetail(id_2);
	}

	private void initView() {
		// When the extras are absent, getIntExtra and getBooleanExtra return the given defaults, 0
		// and false.
		id_2 = getIntent().getStringExtra("id");
		isComeFrom = getIntent().getIntExtra("isComeFrom", 0);
		isHiddenShare = getIntent().getBooleanExtra("isHiddenShare", false);
		getToolBarHelper().setToolbarTitle("服务详情");
		getToolBarHelper().setToolbarRightTextVisibility(View.VISIBLE);
		// The right toolbar text view becomes a QR code button: it is set to wrap content with a
		// 15dp right margin converted to pixels, its text is cleared, and the icon becomes its
		// background.
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) getToolBarHelper().getToolbarTextRight().getLayoutParams();
		lp2.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		lp2.rightMargin = DimensUtils.dip2px(mContext, 15);
		getToolBarHelper().getToolbarTextRight().setLayoutParams(lp2);

		getToolBarHelper().getToolbarTextRight().setText("");
		getToolBarHelper().getToolbarTextRight().setBackgroundResource(R.mipmap.qr_code);
		getToolBarHelper().getToolbarTextRight().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login comes first; once it succeeds, shareType 1 sends the reply to the QR code
				// dialog, using the same link type "s" as the share button.
				startLogInForResult(new LogInRepository() {
					@Override
					public void logInSuccess() {
						shareType = 1;
						if (mCreateShareViewModel == null) {
							mCreateShareViewModel = new CreateShareViewModel(mContext, ServiceDetailActivity.this, ServiceDetailActivity.this);
						}
						mCreateShareViewModel.getCreateShareLink(id_2, "s");
					}
				});
			}
		});
		mRejectText = (TextView) findViewById(R.id.reject_text);
		mLlServiceTime = (LinearLayout) findViewById(R.id.ll_service_time);

		mLlSelfStrength = (LinearLayout) findViewById(R.id.ll_self_strength);
		mRlPicture = (RelativeLayout) findViewById(R.id.rl_picture);
		mLlWorkAddress = (LinearLayout) findViewById(R.id.ll_work_address);
		mLl_share = (LinearLayout) findViewById(R.id.ll_share);
		mLl_collect = (LinearLayout) findViewById(R.id.ll_collect);
		mTv_collect = (TextView) findViewById(R.id.tv_collect);
		mTv_service_title = (TextView) findViewById(R.id.tv_service_title);
		mTv_post_type_name = (TextView) findViewById(R.id.tv_post_type_name);
		mLl_singular = (LinearLayout) findViewById(R.id.ll_singular);
		mTv_uFinishCount = (TextView) findViewById(R.id.tv_uFinishCount);
		mTv_uHighOpinion = (TextView) findViewById(R.id.tv_uHighOpinion);
		mTv_uLowOpinion = (TextView) findViewById(R.id.tv_uLowOpinion);
		mLl_price_unit = (LinearLayout) findViewById(R.id.ll_price_unit);
		mTv_price = (TextView) findViewById(R.id.tv_price);
		mTv_unit = (TextView) findViewById(R.id.tv_unit);
		mIv_head = (CircleImageView) findViewById(R.id.iv_head);
		mTv_faith_valve = (TextView) findViewById(R.id.tv_faith_valve);
		mTv_service_mode = (TextView) findViewById(R.id.tv_service_mode);
		mLl_time = (WarpLinearLayout) findViewById(R.id.ll_time);
		mTv_job_time = (TextView) findViewById(R.id.tv_job_time);
		mTv_work_address = (TextView) findViewById(R.id.tv_work_address);
		mTv_self_strength = (TextView) findViewById(R.id.tv_self_strength);
		mTv_service_description = (TextView) findViewById(R.id.tv_service_description);
		mIv_pic01 = (ImageView) findViewById(R.id.iv_pic01);
		mIv_pic02 = (ImageView) findViewById(R.id.iv_pic02);
		mIv_pic03 = (ImageView) findViewById(R.id.iv_pic03);
		mLayout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
		mTv_share = (TextView) findViewById(R.id.tv_share);
		mTv_hire_ta = (TextView) findViewById(R.id.tv_hire_ta);
		mTvDistance = (TextView) findViewById(R.id.tv_distance);
		mLl_collect.setOnClickListener(this);
		mLl_share.setOnClickListener(this);
		mTv_work_address.setOnClickListener(this);
		// With source 1, share is the only bottom action left, so it gets the orange button style,
		// white 16sp text and no compound icon.
		if (isComeFrom == 1) {
			mTv_hire_ta.setVisibility(View.GONE);
			mLl_collect.setVisibility(View.GONE);
			mTv_share.setBackgroundResource(R.drawable.btn_selector_orange);
			mTv_share.setTextColor(getResources().getColor(R.color.app_color_white));
			mTv_share.setCompoundDrawables(null, null, null, null);
			mTv_share.setTextSize(16);
		}
		// Applied after the isComeFrom branch, so a hidden share setting overrides that styling.
		mLayout_bottom.setVisibility(isHiddenShare ? View.GONE : View.VISIBLE);
	}

	@Override
	public void serviceDetail(ServiceDetailBean serviceDetailBean) {
		// All work for the detail result happens in setData.
		setData(serviceDetailBean);
	}

	private void setData(ServiceDetailBean serviceDetailBean) {
		// A null bean leaves every view as inflated and keeps any earlier bean; on a first load
		// this means the hire and avatar listeners stay unattached.
		if (serviceDetailBean != null) {
			this.serviceDetailBean = serviceDetailBean;
			Glide.with(mContext).load(serviceDetailBean.getAvatarpath()).placeholder(R.mipmap.icon_head_logout).error(R.mipmap.icon_head_logout).dontAnimate().into(mIv_head);
			// The hire and avatar listeners are attached only here, after the bean is stored,
			// because both handlers read it.
			mTv_hire_ta.setOnClickListener(this);
			mIv_head.setOnClickListener(this);
			mTv_faith_valve.setText("诚信档案 " + serviceDetailBean.getCredit());
			mTv_service_title.setText(serviceDetailBean.getService_title());
			mTv_post_type_name.setText(serviceDetailBean.getPost_type_name());

			mTv_price.setText(serviceDetailBean.getService_charge());
			// Only the first job_time entry is shown, as "start - end"; a null or empty list hides
			// the whole service time row.
			if (serviceDetailBean.getJob_time() != null && serviceDetailBean.getJob_time().size() > 0) {
				mLlServiceTime.setVisibility(View.VISIBLE);
				mTv_job_time.setText(serviceDetailBean.getJob_time().get(0).getStart_time() + " - " + serviceDetailBean.getJob_time().get(0).getEnd_time());

			} else {
				mLlServiceTime.setVisibility(View.GONE);

			}
			// The rejection line appears only when audit status is "3" and a cause is present;
			// every other case hides it.
			if ("3".equals(serviceDetailBean.getAudit_status()) && !TextUtils.isEmpty(serviceDetailBean.getReject_cause())) {
				mRejectText.setVisibility(View.VISIBLE);
				mRejectText.setText("原因：" + serviceDetailBean.getReject_cause());
			} else {
				mRejectText.setVisibility(View.GONE);
			}

			mTv_unit.setText(serviceDetailBean.getService_charge_meter_unit_name());
			// The address row, and with it the distance text, is filled only when work_address is
			// non-empty. The shown address joins province, city, area, village and street with no
			// separators.
			if (TextUtils.isEmpty(serviceDetailBean.getWork_address())) {
				mLlWorkAddress.setVisibility(View.GONE);
			} else {

				String address = serviceDetailBean.getProvince_name() + serviceDetailBean.getCity_name() + serviceDetailBean.getArea_name() + serviceDetailBean.getVillage_name() + serviceDetailBean.getWork_address();
				mTv_work_address.setText(address);
				mLlWorkAddress.setVisibility(View.VISIBLE);
				// Empty coordinate strings fall back to fixed defaults; y is passed as latitude
				// and x as longitude, and a non-numeric string makes parseDouble throw.
				LatLng latLng = new LatLng(Double.parseDouble(TextUtils.isEmpty(serviceDetailBean.getY_coordinate()) ? "39.911207" : serviceDetailBean.getY_coordinate()), Double.parseDouble(TextUtils.isEmpty(serviceDetailBean.getX_coordinate()) ? "116.41475" : serviceDetailBean.getX_coordinate()));
				// When the user's own position is unknown, the distance text is left as inflated.
				if (MApp.getInstance().getMyLatLng() != null) {
					float distance = AMapUtils.calculateLineDistance(MApp.getInstance().getMyLatLng(), latLng);
					// The distance is in metres and is divided by 1000. For example, 1500 m gives
					// 1.5 and the text "1.5km". Anything below 1 km reads "<1km", and above 1000
					// km reads ">1000km".
					String s = String.format("%.1f", distance / 1000);  //保留一位小数
					if (distance / 1000 < 1.0f) {
						mTvDistance.setText("<1km");
					} else if (distance / 1000 > 1000.0f) {
						mTvDistance.setText(">1000km");
					} else {
						mTvDistance.setText(s + "km");
					}
				}
			}
			// The self strength row is hidden when the text is empty and shown with the text
			// otherwise.
			if (TextUtils.isEmpty(serviceDetailBean.getSelf_strength())) {
				mLlSelfStrength.setVisibility(View.GONE);
			} else {
				mLlSelfStrength.setVisibility(View.VISIBLE);
				mTv_self_strength.setText(serviceDetailBean.getSelf_strength());
			}

			mTv_service_description.setText(serviceDetailBean.getService_description());
			// Mode values are joined with "、", so A, B, C become "A、B、C". The separator check
			// tests whether the builder is still empty, so an empty first value makes the next one
			// start without a separator. A null or empty list leaves the text as inflated.
			if (serviceDetailBean.getService_mode() != null && serviceDetailBean.getService_mode().size() > 0) {
				StringBuilder sb = new StringBuilder();
				for (ServiceMode serviceMode : serviceDetailBean.getService_mode()) {
					if (TextUtils.isEmpty(sb.toString())) {
						sb.append(serviceMode.getValue());
					} else {
						sb.append("、" + serviceMode.getValue());
					}
				}
				mTv_service_mode.setText(sb.toString());
			}
			// Up to three thumbnails are drawn, for indices 0 to 2. Later images get no slot but
			// still go into imageUrls, and a slot with no image keeps its layout visibility.
			if (serviceDetailBean.getService_imgs() != null && serviceDetailBean.getService_imgs().size() > 0) {
				mRlPicture.setVisibility(View.VISIBLE);
				// Declared final so the click listeners can capture it. The listeners read the
				// list at click time, so URLs added after a listener was set still reach the
				// viewer.
				final List<String> imageUrls = new ArrayList<String>();
				for (int i = 0; i < serviceDetailBean.getService_imgs().size(); i++) {
					imageUrls.add(serviceDetailBean.getService_imgs().get(i).getUrl());
					if (i == 0) {
						mIv_pic01.setVisibility(View.VISIBLE);
						Glide.with(mContext).load(serviceDetailBean.getService_imgs().get(i).getUrl()).centerCrop().placeholder(R.mipmap.list_default_pic).error(R.mipmap.list_default_pic).into(mIv_pic01);
						mIv_pic01.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(ServiceDetailActivity.this, ImageAtivity.class);
								intent.putExtra("position", 0);
								// The cast holds because imageUrls is created as an ArrayList;
								// position picks the image the viewer opens on.
								intent.putStringArrayListExtra("ImagesUrlList", (ArrayList<String>) imageUrls);
								startActivity(intent);
							}
						});
					} else if (i == 1) {
						mIv_pic02.setVisibility(View.VISIBLE);
						Glide.with(mContext).load(serviceDetailBean.getService_imgs().get(i).getUrl()).centerCrop().placeholder(R.mipmap.list_default_pic).error(R.mipmap.list_default_pic).into(mIv_pic02);
						mIv_pic02.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(ServiceDetailActivity.this, ImageAtivity.class);
								intent.putExtra("position", 1);
								intent.putStringArrayListExtra("ImagesUrlList", (ArrayList<String>) imageUrls);
								startActivity(intent);
							}
						});
					} else if (i == 2) {
						mIv_pic03.setVisibility(View.VISIBLE);
						Glide.with(mContext).load(serviceDetailBean.getService_imgs().get(i).getUrl()).centerCrop().placeholder(R.mipmap.list_default_pic).error(R.mipmap.list_default_pic).into(mIv_pic03);
						mIv_pic03.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(ServiceDetailActivity.this, ImageAtivity.class);
								intent.putExtra("position", 2);
								intent.putStringArrayListExtra("ImagesUrlList", (ArrayList<String>) imageUrls);
								startActivity(intent);
							}
						});
					}
				}
			} else {
				mRlPicture.setVisibility(View.GONE);
			}

			// Builds seven day chips, Monday (1) through Sunday (7). A chip is marked active when
			// its label is among the service_period values: 周一 and 周三 highlight the first and
			// third chips and gray the rest.
			if (serviceDetailBean.getService_period() != null && serviceDetailBean.getService_period().size() > 0) {
				List<String> time = new ArrayList<String>();
				for (ServiceMode serviceMode : serviceDetailBean.getService_period()) {
					time.add(serviceMode.getValue());
				}
				// Carries the current day's label into the contains check; every i from 1 to 7
				// matches a case, so it never keeps the previous day's label.
				String int_content = "";
				for (int i = 1; i <= 7; i++) {
					View view = View.inflate(mContext, R.layout.tv_service_time, null);
					TextView textView = (TextView) view.findViewById(R.id.tv_word_day);
					switch ("" + i) {
						case "1":
							int_content = "周一";
							textView.setText("周一");
							break;
						case "2":
							int_content = "周二";
							textView.setText("周二");

							break;
						case "3":
							int_content = "周三";
							textView.setText("周三");
							break;
						case "4":
							int_content = "周四";
							textView.setText("周四");
							break;
						case "5":
							int_content = "周五";
							textView.setText("周五");
							break;
						case "6":
							int_content = "周六";
							textView.setText("周六");
							break;
						case "7":
							int_content = "周日";
							textView.setText("周日");
							break;
					}
					if (time.contains(int_content)) {
						textView.setBackgroundResource(R.drawable.bg_service_tv);
					} else {
						textView.setBackgroundResource(R.drawable.bg_service_tv_gray);
					}
					// Each chip is a fresh inflation of tv_service_time, added in weekday order.
					mLl_time.addView(view);

				}
			}
			// The order counters are filled whatever service_period holds. Empty counts show as
			// "0单".
			String trading_count = serviceDetailBean.getTrading_count();//交易量
			String praise_count = serviceDetailBean.getPraise_count();//好评数
			String negative_count = serviceDetailBean.getNegative_count();//差评数
			mTv_uFinishCount.setText((TextUtils.isEmpty(trading_count) ? "0" : trading_count) + "单");
			mTv_uHighOpinion.setText((TextUtils.isEmpty(praise_count) ? "0" : praise_count) + "单");
			mTv_uLowOpinion.setText((TextUtils.isEmpty(negative_count) ? "0" : negative_count) + "单");
			// Syncs the collect button and is_collect with the server's flag, so the next collect
			// click sends the right request.
			cutCollectBtnState(serviceDetailBean.isIs_collect());
		}
	}

	/**
	 * Asks a user whose verification is not done to verify. Cached agent and enterprise roles go
	 * to license verification, and every other role goes to identity verification.
	 */
	public void Dialog() {
		alert_sfz = new AlertView("提示", "您需先通过身份认证", "取消", null, new String[]{"去验证"}, this, AlertView.Style.Alert, new OnItemClickListener() {
			@Override
			public void onItemClick(Object o, int position) {
				// -1 is the cancel button
				if (position != -1) {
					String userRole = mACache.getAsString("user_role");
					// A missing cached role counts as 0, and a non-numeric value makes parseInt
					// throw.
					int role = TextUtils.isEmpty(userRole) ? 0 : Integer.parseInt(userRole);
					if (role == UserRole.agent.getRole() || role == UserRole.enterprise.getRole()) {
						Intent intent = new Intent(mContext, LicenseVerificationActivity.class);
						ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class, intent);
					} else {
						ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
					}
				}
				else {
					// The cancel path only shows a toast pointing to the 我 page for adding
					// verification later.
					ToastUtils.showShort(mContext, "再次设置请到【我】里补充认证信息");
				}
			}
		});
		alert_sfz.show();
	}

	@Override
	public void onClick(View v) {
		// The hire and avatar ids are registered in setData, while share, collect and work address
		// are registered in initView.
		switch (v.getId()) {
			case R.id.tv_hire_ta://雇佣Ta
				// Proceeds only when isFastDoubleClick returns false.
				if (!isFastDoubleClick()) {
					startLogInForResult(new LogInRepository() {
						@Override
						public void logInSuccess() {
							String userRole = mACache.getAsString("user_role");
							int role = TextUtils.isEmpty(userRole) ? 0 : Integer.parseInt(userRole);

							// The cached verify_state decides the outcome: "2" opens the hire page
							// with the service data, "0" and "3" show the verification prompt, "1"
							// shows an in-progress toast, and any other value does nothing. The
							// checks are separate ifs, but a single state matches at most one.
							if ("2".equals(mACache.getAsString("verify_state"))) {
								Bundle bundle = new Bundle();
								bundle.putString("id", id_2);
								bundle.putString("userName", serviceDetailBean.getNickname());
								bundle.putString("userLogo", serviceDetailBean.getAvatarpath());
								bundle.putString("userId", serviceDetailBean.getUserid());
								// The cast requires getService_mode to hold an ArrayList at
								// runtime; any other list type throws ClassCastException.
								bundle.putSerializable("service_mode", (ArrayList<ServiceMode>) serviceDetailBean.getService_mode());
								bundle.putString("post_type", serviceDetailBean.getPost_type());
								bundle.putString("service_name", serviceDetailBean.getService_title());
								bundle.putString("workAddress", serviceDetailBean.getWork_address());
								bundle.putString("service_charge_meter_unit", serviceDetailBean.getService_charge_meter_unit());

								ActivityNavigator.navigator().navigateTo(WillServiceActivity.class, bundle);
							}
							if ("0".equals(ACache.get(mContext).getAsString("verify_state"))) {//待提交
								Dialog();
							}
							if ("1".equals(ACache.get(mContext).getAsString("verify_state"))) {
								ToastUtils.showShort(mContext, "身份认证中,请稍候");
							}
							if ("3".equals(ACache.get(mContext).getAsString("verify_state"))) {
								Dialog();
							}

						}
					});
				}
				break;
			case R.id.iv_head:

				// The avatar opens the poster's profile, passing "inviting" as the source.
				Bundle bundle = new Bundle();
				bundle.putString("userId", serviceDetailBean.getUserid());
				bundle.putString("clienttype", serviceDetailBean.getClienttype());
				bundle.putString("isfrom", "inviting");
				ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
				break;
			case R.id.ll_share://分享
				startLogInForResult(new LogInRepository() {
					@Override
					public void logInSuccess() {
						// shareType 0 sends the reply to the share popup in getCreateShareLink.
						shareType = 0;
						if (mCreateShareViewModel == null) {
							mCreateShareViewModel = new CreateShareViewModel(mContext, ServiceDetailActivity.this, ServiceDetailActivity.this);
						}
						mCreateShareViewModel.getCreateShareLink(id_2, "s");
					}
				});
				break;
			case R.id.tv_work_address:
				// Opens the map page at the service location, using the same coordinate defaults
				// as the distance in setData, so both agree when coordinates are missing.
				Bundle bundle_2 = new Bundle();
				bundle_2.putDouble("yCoordinate", Double.parseDouble(TextUtils.isEmpty(serviceDetailBean.getY_coordinate()) ? "39.911207" : serviceDetailBean.getY_coordinate()));
				bundle_2.putDouble("xCoordinate", Double.parseDouble(TextUtils.isEmpty(serviceDetailBean.getX_coordinate()) ? "116.41475" : serviceDetailBean.getX_coordinate()));
				bundle_2.putString("userlogo", serviceDetailBean.getAvatarpath());
				ActivityNavigator.navigator().navigateTo(ServiceDetailMapActivity.class, bundle_2);
				break;
			case R.id.ll_collect:
				startLogInForResult(new LogInRepository() {
					@Override
					public void logInSuccess() {
						dialog = DialogUtils.showLoadingDialog(mContext);
						if (myColletionViewModel == null) {
							myColletionViewModel = new MyColletionViewModel(mContext, ServiceDetailActivity.this, ServiceDetailActivity.this);
						}
						// The current is_collect picks cancel or add; add sends the fixed type "3"
						// and both calls pass null as the second argument.
						if (is_collect) {
							myColletionViewModel.cancelColletion(id_2, null);

						} else {
							myColletionViewModel.addColletion(id_2, null, "3");
						}

					}
				});
				break;
		}
	}

	@Override
	public void getCreateShareLink(CreateShareBean createShareBean) {
		// Builds the share texts from the stored bean. With title T, charge 50 and unit U, the
		// text title ends in "T：50U", the full title is "T--50U", and the inviter name prefers
		// nickname over name.
		if (shareType == 0) {//分享
			// With no detail loaded, the share path opens nothing.
			if (serviceDetailBean == null) {
				return;
			}
			String textTitle = "【打零工】" + serviceDetailBean.getService_title() + "：" + serviceDetailBean.getService_charge() + serviceDetailBean.getService_charge_meter_unit_name();
			String fullTitle = serviceDetailBean.getService_title() + "--" + serviceDetailBean.getService_charge() + serviceDetailBean.getService_charge_meter_unit_name();
			String userTitle = TextUtils.isEmpty(serviceDetailBean.getNickname()) ? serviceDetailBean.getName() : serviceDetailBean.getNickname();
			String title = userTitle + "邀请你雇他为你服务";

			UmengSharePop.Builder(this).setShareData(title, textTitle, fullTitle, createShareBean.getSharelink(), serviceDetailBean.getAvatarpath()).open();
		} else {//分享生成二维码
			// The QR code dialog receives the stored bean and the new link.
			OddJobDetailDialog dialog = new OddJobDetailDialog(mContext);
			dialog.setServiceDetailBean(serviceDetailBean);
			dialog.setShareLink(createShareBean.getSharelink());
			dialog.show();
		}
	}

	@Override
	public void addColletionSuccess(boolean is_success) {
		// On success, the button and is_collect switch to collected; on failure, is_collect is set
		// to false, matching the uncollected state that allowed the add request.
		if (is_success) {
			cutCollectBtnState(true);
			ToastUtils.showShort(mContext, "收藏成功");
		} else {
			ToastUtils.showShort(mContext, "收藏失败");
			is_collect = false;
		}
	}

	@Override
	public void cancelColletionSuccess(boolean is_success) {
		if (is_success) {
			// Only a successful cancel posts on RxBus, under the "COLLECT_REFRESH" tag with the
			// string "服务卡片".
			RxBus.get().post("COLLECT_REFRESH", "服务卡片");
			cutCollectBtnState(false);
			ToastUtils.showShort(mContext, "取消成功");
		} else {
			// Failure restores is_collect to true, since only a collected item could send a
			// cancel.
			ToastUtils.showShort(mContext, "取消失败");
			is_collect = true;
		}

	}

	/**
	 * The single place that sets the collect label, top icon and is_collect together. setBounds to
	 * the drawable's minimum size is needed because setCompoundDrawables, unlike the
	 * WithIntrinsicBounds variant, uses the bounds already set on the drawable.
	 */
	private void cutCollectBtnState(boolean state) {
		Drawable drawable;
		if (state) {
			mTv_collect.setText("已收藏");
			drawable = getResources().getDrawable(R.mipmap.icon_detail_collect);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTv_collect.setCompoundDrawables(null, drawable, null, null);
		} else {
			mTv_collect.setText("收藏");
			drawable = getResources().getDrawable(R.mipmap.icon_detail_uncollect);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTv_collect.setCompoundDrawables(null, drawable, null, null);
		}
		is_collect = state;

	}


}
