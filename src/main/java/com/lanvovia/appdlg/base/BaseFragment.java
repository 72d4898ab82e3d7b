/*
 * Base fragment that holds its host, a key-value cache and an optional view model, and offers
 * click throttling, child fragment transactions, login gating and the BasePresenter request
 * callbacks. onCreate sets mContext, mActivity and mACache, so isLogIn and anything built on it
 * must run after onCreate. startLogInForResult and onResume share mLogInRepository: a pending
 * callback waits until a later resume finds a cached user id, then runs once. The request
 * callbacks dismiss loadingDiaLog, which subclasses create and assign.
 */
package com.lanvovia.appdlg.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.SystemUtil;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;

import java.util.List;

/**
 *  Fragment基类
 */

public class BaseFragment extends Fragment implements BasePresenter {
    protected Dialog loadingDiaLog;
    protected Context mContext;
    protected BaseActivity mActivity;
    protected BaseViewModel mViewModel;
    /**
     * Set at the end of onCreate and never reset in this class.
     */
    protected boolean isRunOnCreate = false; // 为true说明该Fragment已经执行过onCreate()方法了
    protected ACache mACache;// 缓存
    /**
     * Shared by both isFastDoubleClick overloads, so each throttles the other; it starts at 0, so
     * the first check passes.
     */
    private long lastClickTime;//防多次点击使用
    /**
     * Pending login callback, cleared before it runs so it fires at most once.
     */
    private LogInRepository mLogInRepository;//通知调用方登录结果

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // mActivity stays null when the host is not a BaseActivity, and
        // addFragmentToBackStack_view then cannot be used.
        if (mContext instanceof BaseActivity) {
            mActivity = (BaseActivity) mContext;
        }
        mACache = ACache.get(getActivity());

        isRunOnCreate = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 判断是否是快速双击事件
     */
    public boolean isFastDoubleClick(long time) {
        long time1 = System.currentTimeMillis();
        long timeD = time1 - lastClickTime;
        // The timestamp moves only on an accepted click, so the window counts from the last
        // accepted one: with lastClickTime 1000 and time 800, a click at 1500 gives 500 and is
        // rejected, while one at 1900 gives 900, passes and sets lastClickTime to 1900. A
        // difference of zero or less also passes.
        if (0 < timeD && timeD < time) {
            return true;
        }
        lastClickTime = time1;
        return false;
    }

    public boolean isFastDoubleClick(){
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Same rule with a fixed 800 ms window.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 添加Fragment
     */
    protected void addFragment(int containerId, final Fragment fragment, String tag) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragments sit in the container before adding this one.
        beginTransaction.replace(containerId, fragment, tag);
        // Unlike commit, commitAllowingStateLoss does not throw once state is saved, but the
        // change can then be lost on restore.
        beginTransaction.commitAllowingStateLoss();

    }

    /**
     * 添加Fragment,且添加回退栈（addToBackStack）
     */
    protected void addFragmentToBackStack(int containerId, Fragment fragment, String tag) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.replace(containerId, fragment, tag);
        beginTransaction.addToBackStack(null);
        beginTransaction.commitAllowingStateLoss();
    }

    protected void addFragmentToBackStack_view(int containerId, Fragment fragment, String tag) {
        // Uses the activity's manager instead of the child one, so containerId must belong to the
        // activity layout and mActivity must be set.
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.replace(containerId, fragment, tag);
        beginTransaction.addToBackStack(null);
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * 获得Fragment
     */
    public <T extends Fragment> T getFragment(String tag) {
        // Unchecked cast: an unknown tag returns null, and a wrong T fails with ClassCastException
        // at the caller.
        return (T) getChildFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mViewModel != null) {
            mViewModel.onDestroyView();
        }
    }

    /**
     * 判断是否登录
     */
    public boolean isLogIn(){
        String user_id = mACache.getAsString("my_user_id");
        // Empty, "null" and "0" ids count as logged out, ignoring case, while "42" counts as
        // logged in; the non-short-circuit | still works because equalsIgnoreCase returns false
        // for null.
        if(TextUtils.isEmpty(user_id)|"null".equalsIgnoreCase(user_id)|"0".equalsIgnoreCase(user_id)){
            return false;
        }
        return true;
    }

    /**
     * 已登录则直接回调logInSuccess()，否则发出去登录的事件
     */
    public void startLogInForResult(LogInRepository mLogInRepository){
        this.mLogInRepository = mLogInRepository;
        // When already logged in, the field is cleared and the parameter called at once; otherwise
        // the callback stays pending and the bus event asks for a login.
        if(isLogIn()){
            this.mLogInRepository = null;
            mLogInRepository.logInSuccess();
        }else {
            RxBus.get().post("LOGIN_RXBUS","去登录");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLogInRepository != null && isLogIn()) {
            // Copy and clear before calling, so a callback that starts another login sets a new
            // pending callback instead of having it wiped.
            LogInRepository repository = mLogInRepository;
            mLogInRepository = null;
            repository.logInSuccess();
        }
    }

    @Override
    public void requestStart() {
        LogUtils.e("=========开始请求============");
    }

    @Override
    public void requestComplete() {
        LogUtils.e("=========请求完成============");
        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
    }

    @Override
    public void requestNext(String message) {
        LogUtils.e("=========请求成功============" + message);
    }

    @Override
    public void requestError(String errorMsg) {

        LogUtils.e("=========请求异常============" + errorMsg);
        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
        // No toast for an empty message or the login-failure literal; an interceptor-related
        // message becomes a generic toast, and a destroyed-activity load message is dropped
        // silently.
        if(!TextUtils.isEmpty(errorMsg) && !"登录失败".equals(errorMsg)){
            if(errorMsg.contains("com.http.okgo.interceptor.HttpLoggingInterceptor")){
                ToastUtils.showShort(mContext,"请求异常");
            }else if(errorMsg.contains("You cannot start a load for a destroyed activity")){

            }else {
                // Any other message is replaced by a network error text when no network is
                // available, and is shown only to a logged-in user.
                if (!SystemUtil.isNetworkAvailable(mContext)) {
                    errorMsg = "网络异常";
                }
                if (isLogIn()) {
                    Toast.makeText(mContext,errorMsg,Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void logInError() {
        LogUtils.e("=========请求登录异常============");
        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
    }

    /**
     * getFragments is restricted API, hence the suppression; results reach deeper levels only
     * through children that forward in turn, as BaseFragment does.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {//递归调用onActivityResult(requestCode,resultCode,data)方法，防止Fragment嵌套导致此方法不执行
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

}
