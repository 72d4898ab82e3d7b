/*
 * Shows a full-screen popup over an Activity that must be a HomeActivity. It holds a row of
 * publish items that slide up in a staggered cascade while a centre icon turns from 0 to 45
 * degrees, and slide back down in reverse order while the icon turns from 45 to 90 degrees.
 * Dismissal is driven by the icon rotation: the first rotation to finish sets isRotated, and any
 * later one calls dismiss. Item clicks go through HomeActivity's login flow, then branch on the
 * cached verify_state to open a publish screen, a verification prompt, a toast or a
 * location-settings dialog.
 */
package com.lanvovia.appdlg.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.common.cache.ACache;
import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.oddjob.activity.ReleaseOrEditActivity;
import com.lanvovia.appdlg.oddjob.activity.ReleaseServiceActivity;
import com.lanvovia.appdlg.user.activity.IdentificationActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ScreenUtils;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.viewmodel.key.H5WebType;
import com.lanvovia.viewmodel.key.UserRole;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PublishPopWindow extends PopupWindow implements View.OnClickListener{
	private Activity mContext;
	private View rootView;
	private RelativeLayout contentView;
	private LinearLayout middleView;
	private ImageView publish_icon;
	private RotateAnimation icon_animation;
	private boolean isRotated;
	private AlertView alert_sfz;
	private int userRole;
	private AlertDialog dialog;
	private AlertDialog.Builder builder;

	/**
	 * Reads the cached user_role once; a missing or empty value becomes 0, while a non-numeric
	 * string would make parseInt throw NumberFormatException.
	 */
	public PublishPopWindow(Activity context) {
		mContext = context;
		String userRole2 = ACache.get(mContext).getAsString("user_role");
		userRole = TextUtils.isEmpty(userRole2)?0:Integer.parseInt(userRole2);
	}

	/**
	 * Must run before any click or dismiss handling, because it creates rootView, middleView and
	 * publish_icon, which the other methods use. bottomHeight sets the height of the close strip
	 * pinned to the bottom, so the caller can match it to its own bottom bar.
	 */
	public void showMoreWindow(View parent, int bottomHeight) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.dialog_publish, null);
		int h = mContext.getWindowManager().getDefaultDisplay().getHeight();
		int w = mContext.getWindowManager().getDefaultDisplay().getWidth();
		
		this.setContentView(rootView);
		this.setWidth(w);
		// The height leaves out the status bar, so the window fills only the area below it.
		this.setHeight(h-ScreenUtils.getStatusHeight(mContext));
		contentView = (RelativeLayout) rootView.findViewById(R.id.contentView);
		
		middleView = (LinearLayout) rootView.findViewById(R.id.middle);
		LinearLayout click_service = (LinearLayout) middleView.findViewById(R.id.publish_sellself);
		// The sell-self item is taken out before showAnimation runs, so it gets neither the
		// staggered animation nor this window as its click listener.
		middleView.removeView(click_service);
		
		//屏幕底部关闭按钮区域
		RelativeLayout rl_bottom = (RelativeLayout) rootView.findViewById(R.id.rl_close);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,bottomHeight);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl_bottom.setLayoutParams(params);
		rl_bottom.setOnClickListener(this);

		//点击真我
		LinearLayout ll_zhenwo = (LinearLayout) rootView.findViewById(R.id.ll_zhenwo);
		ll_zhenwo.setOnClickListener(this);

		publish_icon = (ImageView) rootView.findViewById(R.id.publish_icon);
		publish_icon.getBackground().setColorFilter(mContext.getResources().getColor(R.color.app_button_middle), PorterDuff.Mode.SRC_ATOP);
		// The animations start before showAtLocation, and their delays count from this call.
		showAnimation(middleView);
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 显示中间一排子item的动画
	 * 
	 * @param middleLayout
	 *            中间一排item的容器
	 */
	private void showAnimation(final ViewGroup middleLayout) {
		// Each child is hidden, then revealed after i*50 ms. With three children the delays are 0,
		// 50 and 100 ms, which gives the cascade.
		for (int i = 0; i < middleLayout.getChildCount(); i++) {
			final View view = middleLayout.getChildAt(i);
			// rotate is called once per child, so each call restarts the icon's 0 to 45 degree
			// turn on publish_icon.
			rotate(0, 45);
			view.setOnClickListener(this);
			view.setVisibility(View.INVISIBLE);
			Observable.timer(i * 50, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread())
					  .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
				@Override
				public void call(Long aLong) {
					view.setVisibility(View.VISIBLE);
					// Slides the view from 600 px below its place up to its resting position over
					// 300 ms, with KickBackAnimator shaping the motion.
					ValueAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 600, 0);
					animator.setDuration(300);
					KickBackAnimator kickBackAnimator = new KickBackAnimator();
					kickBackAnimator.setDuration(150);
					animator.setEvaluator(kickBackAnimator);
					animator.start();
				}
			});
		}
	}

	/**
	 * 关闭所有动画
	 * 
	 */
	private void closeAnimation(final ViewGroup middleLayout) {
		for (int i = 0; i < middleLayout.getChildCount(); i++) {
			final View view = middleLayout.getChildAt(i);
			// isRotated was set when the opening turn finished, so the end of this 45 to 90 degree
			// turn calls dismiss.
			rotate(45, 90);
			// Delays run in reverse order, (count - i - 1) * 30 ms. With three children, child 2
			// leaves at 0 ms, child 1 at 30 ms and child 0 at 60 ms, so the last item in is the
			// first to fall.
			Observable.timer((middleLayout.getChildCount() - i - 1) * 30, TimeUnit.MILLISECONDS).subscribeOn(Schedulers
					.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
				@Override
				public void call(Long aLong) {
					view.setVisibility(View.VISIBLE);
					ValueAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, 600);
					animator.setDuration(200);
					KickBackAnimator kickBackAnimator = new KickBackAnimator();
					kickBackAnimator.setDuration(100);
					animator.setEvaluator(kickBackAnimator);
					animator.start();
					animator.addListener(new ValueAnimator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {

						}

						@Override
						public void onAnimationEnd(Animator animation) {
							// The item is hidden once it has slid 600 px down.
							view.setVisibility(View.INVISIBLE);
						}

						@Override
						public void onAnimationCancel(Animator animation) {

						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}
					});
				}
			});
		}
	}

	/**
	 * Builds a rotation about the icon's centre and keeps the end angle with setFillAfter, so the
	 * icon stays at 45 degrees after opening.
	 */
	public void rotate(float from, float end) {
		icon_animation = new RotateAnimation(from, end, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		icon_animation.setFillAfter(true);
		icon_animation.setDuration(300);
		icon_animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// isRotated is false only until the first rotation ends. That first end only sets
				// the flag, and every later end dismisses the popup.
				if (isRotated) {
					dismiss();
				}
				isRotated = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		publish_icon.startAnimation(icon_animation);
	}

	@Override
	public void onClick(View v) {
		// The close strip ignores rapid repeat taps through HomeActivity.isFastDoubleClick, and it
		// closes with the animation instead of dismissing at once.
		if(v.getId()==R.id.rl_close){
			 if(!((HomeActivity)mContext).isFastDoubleClick()){
				 dismissPopwindow();
			 }

		}else if (v.getId() == R.id.publish_odd) {
			// The popup is dismissed right away, before login, so the later checks run with it
			// already closed.
			dismiss();
			((HomeActivity) mContext).startLogInForResult(new LogInRepository() {
				@Override
				public void logInSuccess() {
					// verify_state is read from the cache four times. A value of 2 leads to
					// publishing only when location services are on. Values 0 and 3 show the
					// verification prompt, 1 shows a pending toast, and any other value or null
					// does nothing.
					String verify_state = ACache.get(mContext).getAsString("verify_state");
					if("2".equals(verify_state)){
						if(!SystemUtil.isLocServiceEnable(mContext)){
							showLocServiceDialog();
						}else{
							ActivityNavigator.navigator().navigateTo(ReleaseOrEditActivity.class);
						}
					}
					String verify_state1 = ACache.get(mContext).getAsString("verify_state");
					if("0".equals(verify_state1)){
						Dialog();
					}
					String verify_state2 = ACache.get(mContext).getAsString("verify_state");
					if("1".equals(verify_state2)){
						ToastUtils.showShort(mContext, "身份认证中,请稍候");
					}
					String verify_state3 = ACache.get(mContext).getAsString("verify_state");
					if("3".equals(verify_state3)){
						Dialog();
					}
					
				}
			});

		} else if (v.getId() == R.id.publish_sellself) {
			dismiss();

			((HomeActivity) mContext).startLogInForResult(new LogInRepository() {
				@Override
				public void logInSuccess() {
					((HomeActivity) mContext).startLogInForResult(new LogInRepository() {
						@Override
						public void logInSuccess() {
							String verify_state = ACache.get(mContext).getAsString("verify_state");
							if("2".equals(verify_state)){
								Intent intent = new Intent();
								intent.putExtra("formpop",1);
								ActivityNavigator.navigator().navigateTo(ReleaseServiceActivity.class,intent);
							}
							String verify_state1 = ACache.get(mContext).getAsString("verify_state");
							if("0".equals(verify_state1)){
								Dialog();
							}
							String verify_state2 = ACache.get(mContext).getAsString("verify_state");
							if("1".equals(verify_state2)){
								ToastUtils.showShort(mContext, "身份认证中,请稍候");
							}

							String verify_state3 = ACache.get(mContext).getAsString("verify_state");
							if("3".equals(verify_state3)){
								Dialog();
							}
						}
					});
				}
			});
		}else if(v.getId()==R.id.ll_zhenwo){
			((HomeActivity) mContext).startLogInForResult(new LogInRepository() {
				@Override
				public void logInSuccess() {
					Bundle bundle = new Bundle();
					bundle.putString("TITLE_NAME", H5WebType.really.getName());
					bundle.putString("H5_URL", String.format(CommonUrl.H5_REALLME_URL,ACache.get(mContext).getAsString("my_user_id"),ACache.get(mContext).getAsString("access_token")));
					ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
				}
			});
		}
	}

	/**
	 * Shows a verification prompt with a cancel button and one confirm button. Position -1 is
	 * treated as cancel and gets a toast, and any other position as confirm.
	 */
	public void Dialog(){
		alert_sfz = new AlertView("提示", "您需先通过身份认证",
				"取消", null, new String[]{"去验证"}, mContext, AlertView.Style.Alert,
				new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						if(position !=-1){//去验证 
							// user_role is read again from the cache here instead of taken from
							// the field. Agent and enterprise roles go to license verification,
							// and all others go to identity verification.
							String userRole = ACache.get(mContext).getAsString("user_role");
							int role=TextUtils.isEmpty(userRole)?0:Integer.parseInt(userRole);
							if(role == UserRole.agent.getRole() || role == UserRole.enterprise.getRole()){
								Intent intent = new Intent(mContext, LicenseVerificationActivity.class);
								ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class,intent);
							}else{
								ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
							}
						}else{
							ToastUtils.showShort(mContext, "再次设置请到【我】里补充认证信息");
						}
					}
				});
		alert_sfz.show();
	}

	/**
	 * Only starts the closing animation; the real dismiss happens when the icon rotation ends.
	 * Nothing happens if the window is not showing.
	 */
	public void dismissPopwindow() {
		if (this.isShowing()) {
			closeAnimation(middleView);
		}
	}
	/**
	 * 定位未开启时提示用户开启定位
	 */
	private void showLocServiceDialog() {
		// Back presses and outside touches cannot cancel this dialog, so the user must pick one of
		// the two buttons.
		builder = new AlertDialog.Builder(this.mContext);
		builder.setCancelable(false)
				.setTitle("请先开启定位再发布零工")
				.setMessage("请在 设置-位置信息 (将位置服务打开)")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel runs the closing animation only if the popup is still showing.
						dismissPopwindow();
					}
				})
				.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						try {
							// Opens location settings with request code 0. If no activity can
							// handle that, general Settings is tried, and a second failure is only
							// logged.
							mContext.startActivityForResult(intent, 0);
						} catch (Exception e) {
							// 无法打开定位设置时退回到系统设置界面
							intent.setAction(Settings.ACTION_SETTINGS);
							try {
								mContext.startActivityForResult(intent, 0);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
				});
		if (builder != null) {
			dialog = builder.show();
		}
	}
}
