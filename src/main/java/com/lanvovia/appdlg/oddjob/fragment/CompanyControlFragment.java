/*
 * Hosts a five-page order console for the enterprise side, plus an optional floating promotion
 * icon. The radio group and the view pager drive each other: a checked button selects its page,
 * and a selected page checks its button. When the cached controller flags allow it, the icon loads
 * a small image and starts a three-second CodeTimer. When the timer finishes, the icon slides
 * partly off screen. Tapping the icon stops the timer and either opens a web page or shows a
 * large-image dialog. Closing that dialog slides the icon back and restarts the timer.
 */
package com.lanvovia.appdlg.oddjob.fragment;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.sys.ActivityNavigator;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.home.activity.MessageActivity;
import com.lanvovia.appdlg.home.activity.SearchEnterpriseActivity;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.oddjob.view.NoScrollViewPager;
import com.lanvovia.appdlg.view.dialog.HomeAdvDialog;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.oddjob.model.OrderStatusListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own radio group, view pager and header icons. The shared field time tells the
 * timer callbacks and the dialog-dismiss handler whether the icon has already slid away.
 */
public class CompanyControlFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,ViewPager.OnPageChangeListener
        ,View.OnClickListener{

    private RadioGroup mRgOrderact;
    private RadioButton mRb01;
    private RadioButton mRb02;
    private RadioButton mRb03;
    private RadioButton mRb04;
    private RadioButton mRb05;
    private ImageView iv_suspend;
    private NoScrollViewPager mOddViewpager;
    private List<Fragment> mFragments=new ArrayList<>();
    private EmployeeCardAdapter mCardAdapter;
    /**
     * Started in initAdv and again after each dialog dismissal. It stays null when the promotion
     * is disabled, and onDestroy cancels it and sets it back to null.
     */
    private CodeTimer codeTimer;
    private ObjectAnimator valueAnimator;
    private ImageView img_search;
    private ImageView mIvMsg;
    /**
     * Pixel distance the icon slides to the right once the timer finishes; set in initAdv.
     */
    private int translationX;
    /**
     * Holds the countdown in milliseconds when a timer starts, then whole seconds on each tick,
     * then 0 after onFinish. The dismiss handler treats 0 as "icon has slid out".
     */
    private int time=3000;
    private OrderStatusListBean mStatusBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.fragment_control_taiwan,null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRgOrderact = (RadioGroup) view.findViewById(R.id.rg_orderact);
        mRb01 = (RadioButton) view.findViewById(R.id.rb_01);
        mRb02 = (RadioButton) view.findViewById(R.id.rb_02);
        mRb03 = (RadioButton) view.findViewById(R.id.rb_03);
        mRb04 = (RadioButton) view.findViewById(R.id.rb_04);
        mRb05 = (RadioButton) view.findViewById(R.id.rb_05);
        iv_suspend = (ImageView) view.findViewById(R.id.iv_suspend);
        mOddViewpager = (NoScrollViewPager) view.findViewById(R.id.odd_viewpager);
        img_search = (ImageView) view.findViewById(R.id.img_search);
        mIvMsg = (ImageView) view.findViewById(R.id.iv_msg);

        img_search.setOnClickListener(this);
        iv_suspend.setOnClickListener(this);

        mIvMsg.setOnClickListener(this);
        // With five pages, a limit of 5 keeps every page alive whatever the current one is, so
        // switching tabs never recreates a child fragment.
        mOddViewpager.setOffscreenPageLimit(5);
        mRgOrderact.setOnCheckedChangeListener(this);
        // Clearing first stops a second onCreateView from adding five more fragments to the list
        // that the adapter receives.
        mFragments.clear();
        // Page order must match rb_01 to rb_05, because onCheckedChanged and onPageSelected map
        // buttons to these indices. Pages 1 to 3 get a "status" argument of 10, 20 and 30. Pages 0
        // and 4 get no arguments, so the Bundle made for them is discarded.
        for (int i=0;i<5;i++){
            Bundle bundle=new Bundle();
            if (i==0){
                CompanyJobsFragment oddEmployeeFragment=new CompanyJobsFragment();
                mFragments.add(oddEmployeeFragment);
            }
            if (i==1){
                WorkStationCheckFragment oddEmployeeFragment=new WorkStationCheckFragment();
                bundle.putInt("status",10);
                oddEmployeeFragment.setArguments(bundle);
                mFragments.add(oddEmployeeFragment);
            }
            if (i==2){
                WakStationWaitPayFragment oddEmployeeFragment=new WakStationWaitPayFragment();
                bundle.putInt("status",20);
                oddEmployeeFragment.setArguments(bundle);
                mFragments.add(oddEmployeeFragment);
            }
            if (i==3){
                WorkStationFragment oddEmployeeFragment=new WorkStationFragment();
                bundle.putInt("status",30);
                oddEmployeeFragment.setArguments(bundle);
                mFragments.add(oddEmployeeFragment);
            }
            if (i==4){
                WaitingPayOrderFragment oddEmployeeFragment=new WaitingPayOrderFragment();
                mFragments.add(oddEmployeeFragment);
            }
        }
        // The child fragment manager ties the page fragments' lifecycle to this fragment rather
        // than to the activity.
        mCardAdapter=new EmployeeCardAdapter(getChildFragmentManager(),mFragments);
        mOddViewpager.setAdapter(mCardAdapter);
        mOddViewpager.addOnPageChangeListener(this);
        // The promotion shows only when the cached flag equals "1" and a small-image URL is
        // cached. Otherwise the icon is hidden and no timer is created.
        if (!TextUtils.isEmpty(mACache.getControllerString("app_ac_flag_ent_a"))&&mACache.getControllerString("app_ac_flag_ent_a").equals("1")&&!TextUtils.isEmpty(mACache.getControllerString("app_mini_img_ent"))){
            initAdv();
        }else {
            iv_suspend.setVisibility(View.GONE);
        }
    }

    private void initAdv() {
        iv_suspend.setVisibility(View.VISIBLE);
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        // Converts 45dp to pixels with rounding. For example, density 2.0 gives 45*2+0.5 = 90.5,
        // which truncates to 90px, and density 3.0 gives 135px.
        translationX = (int) (45 * dm.density + 0.5f);
        // Returning false from both callbacks lets Glide still apply the result or error to the
        // view. The callbacks only toggle visibility, and a failed load hides the icon.
        Glide.with(getActivity()).load(mACache.getControllerString("app_mini_img_ent")).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                iv_suspend.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                iv_suspend.setVisibility(View.VISIBLE);
                return false;
            }
        }).into(iv_suspend);
        // The timer starts as soon as loading is requested, not when the image is ready.
        time = 3000;
        codeTimer = new CodeTimer(time, 1000);
        codeTimer.start();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Mirrors page changes onto the radio group so the checked tab follows the pager. Positions
     * outside 0 to 4 are ignored.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position){
            case 0:
                mRb01.setChecked(true);
                break;
            case 1:
                mRb02.setChecked(true);
                break;
            case 2:
                mRb03.setChecked(true);
                break;
            case 3:
                mRb04.setChecked(true);
                break;
            case 4:
                mRb05.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // setCurrentItem with smoothScroll false jumps straight to the page without scrolling
        // through the ones in between.
        if (checkedId == R.id.rb_01) {
            mOddViewpager.setCurrentItem(0,false);
        } else if (checkedId == R.id.rb_02) {
            mOddViewpager.setCurrentItem(1,false);
        } else if (checkedId == R.id.rb_03) {
            mOddViewpager.setCurrentItem(2,false);
        } else if (checkedId == R.id.rb_04) {
            mOddViewpager.setCurrentItem(3,false);
        }else if (checkedId == R.id.rb_05){
            mOddViewpager.setCurrentItem(4,false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_search) {
            Intent intent = new Intent(mContext, SearchEnterpriseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("page", 1);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (id == R.id.iv_suspend) {
            codeTimer.cancel();
            // With no large image cached, the tap acts at once. Logged-out users trigger a login
            // event on RxBus. Logged-in users open the cached URL in the web activity, and nothing
            // happens if no URL is cached.
            if (TextUtils.isEmpty(mACache.getControllerString("app_big_img_ent"))) {
                if (!isLogIn()) {
                    RxBus.get().post("LOGIN_RXBUS", "广告去登录");
                } else {
                    if (!TextUtils.isEmpty(mACache.getControllerString("app_ac_url_ent"))) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("H5_URL", mACache.getControllerString("app_ac_url_ent"));
                        mBundle.putString("TITLE_NAME", "");
                        mBundle.putBoolean("FROM_BANNER", true);
                        Intent intents = new Intent(mContext, DefaultWebActivity.class);
                        intents.putExtras(mBundle);
                        mContext.startActivity(intents);
                    }
                }
            } else {
                // The icon is hidden while the dialog is up, and onDismiss shows it again.
                iv_suspend.setVisibility(View.GONE);
                HomeAdvDialog homeAdvDialog = new HomeAdvDialog(getActivity());
                homeAdvDialog.setData(mACache.getControllerString("app_big_img_ent"));
                homeAdvDialog.show();
                // A tap on the dialog image uses the same login-or-open-URL rule as the direct
                // icon tap above.
                homeAdvDialog.setOnidvClickListner(new HomeAdvDialog.OnidvclickLister() {
                    @Override
                    public void idvclick() {
                        if (!isLogIn()) {
                            RxBus.get().post("LOGIN_RXBUS", "广告去登录");
                        } else {
                            if (!TextUtils.isEmpty(mACache.getControllerString("app_ac_url_ent"))) {
                                Bundle mBundle = new Bundle();
                                mBundle.putString("H5_URL", mACache.getControllerString("app_ac_url_ent"));
                                mBundle.putString("TITLE_NAME", "");
                                mBundle.putBoolean("FROM_BANNER", true);
                                Intent intents = new Intent(mContext, DefaultWebActivity.class);
                                intents.putExtras(mBundle);
                                mContext.startActivity(intents);
                            }
                        }

                    }
                });

                homeAdvDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // If the timer had already finished (time is 0), the icon first animates
                        // back to translationX 0. Either way a fresh three-second timer replaces
                        // the old reference.
                        if (time == 0) {
                            valueAnimator = ObjectAnimator.ofFloat(iv_suspend, "translationX", 0f);
                            valueAnimator.setDuration(200);
                            valueAnimator.start();
                            time = 3000;
                            codeTimer = new CodeTimer(time, 1000);
                            codeTimer.start();
                        } else {
                            time = 3000;
                            codeTimer = new CodeTimer(time, 1000);
                            codeTimer.start();
                        }
                        iv_suspend.setVisibility(View.VISIBLE);
                    }
                });

            }
        } else if (id == R.id.iv_msg) {
            // Opens the message screen only after login succeeds, through the base class login
            // flow.
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    ActivityNavigator.navigator().navigateTo(MessageActivity.class);
                }
            });
        }
    }

    /**
     * Countdown that slides the promotion icon aside when it ends. It is an inner class because it
     * writes the fragment's time, valueAnimator and codeTimer fields.
     */
    class CodeTimer extends CountDownTimer {

        public CodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            // Setting time to 0 is what tells the dismiss handler to animate the icon back.
            time = 0;
            codeTimer.cancel();
            // Animates the icon 200ms to the right by translationX pixels, leaving part of it off
            // screen.
            valueAnimator = ObjectAnimator.ofFloat(iv_suspend, "translationX", translationX);
            valueAnimator.setDuration(200);
            valueAnimator.start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds left, so 2400ms left gives 2.
            time = (int) (millisUntilFinished / 1000);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from animating the icon after the fragment is
        // destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }
}
