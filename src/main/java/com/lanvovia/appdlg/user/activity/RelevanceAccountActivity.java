/*
 * Shows whether the user's WeChat, QQ and Weibo accounts are linked, and lets the user link or
 * unlink each one. On creation it shows a loading dialog and asks the view model for the bound
 * list. The view model answers through the presenter callbacks, which set the per-platform flags
 * and redraw the status labels. Linking goes through the Umeng authorization listener, which
 * stores the platform identifier and sets nowBindChannel before calling commitBind. QQ needs one
 * extra network step to turn an access token into a union id. Unlinking asks for confirmation in
 * an AlertView, then sends the stored identifier and the channel.
 */
package com.lanvovia.appdlg.user.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.string.LogUtils;
import com.common.utils.DialogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.user.model.BindAccountListBean;
import com.lanvovia.data.user.model.QqIdBean;
import com.lanvovia.viewmodel.user.RelevanceAccountViewModel;
import com.lanvovia.viewmodel.user.presenter.RelevanceAccountPresenter;
import com.example.umengshare.UmengShareUtil;
import com.http.okgo.OkGo;
import com.http.okgo.callback.AbsCallback;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class RelevanceAccountActivity extends BaseActivity implements View.OnClickListener, RelevanceAccountPresenter {

    private RelativeLayout mRlBindWeixin;
    private TextView mTvBindStateWeixin;
    private RelativeLayout mRlBindQq;
    private TextView mTvBindStateQq;
    private RelativeLayout mRlBindWeibo;
    private TextView mTvBindStateWeibo;
    private AlertView alertView;

    private RelevanceAccountViewModel relevanceAccountViewModel;

    /**
     * Channel codes sent to the view model and matched against the server's bind list; every
     * branch in this class maps each one to the same platform.
     */
    private String CHANNEL_WEIXIN = "2";
    private String CHANNEL_QQ = "3";
    private String CHANNEL_WEIBO = "4";
    /**
     * Platform identifiers, filled either from the bind list or from authorization, and sent back
     * to the view model when unlinking.
     */
    private String unidWeixin;
    private String unidQQ;
    private String unidWeibo;

    private boolean isBindWeixin = false;// 是否绑定了微信
    private boolean isBindQQ = false;// 是否绑定了QQ
    private boolean isBindWeibo = false;// 是否绑定了微博
    /**
     * Channel of the link or unlink request now in flight; bindResult and unBindResult read it to
     * pick which flag to flip, so it must be set before the view model call. It starts as "0",
     * which matches no channel, so a result that arrives first changes no flag.
     */
    private String nowBindChannel = "0";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relevance_account);
        getToolBarHelper().setToolbarTitle("关联账号");
        initView();
    }

    private void initView() {
        mRlBindWeixin = (RelativeLayout) findViewById(R.id.rl_bind_weixin);
        mTvBindStateWeixin = (TextView) findViewById(R.id.tv_bind_state_weixin);
        mRlBindQq = (RelativeLayout) findViewById(R.id.rl_bind_qq);
        mTvBindStateQq = (TextView) findViewById(R.id.tv_bind_state_qq);
        mRlBindWeibo = (RelativeLayout) findViewById(R.id.rl_bind_weibo);
        mTvBindStateWeibo = (TextView) findViewById(R.id.tv_bind_state_weibo);
        // The dialog stays up until a callback dismisses it: refreshViews, msgResult or one of the
        // request callbacks.
        dialog = DialogUtils.showLoadingDialog(mContext);
        dialog.show();
        // The activity is passed twice, as the presenter that receives results and as the other
        // constructor argument.
        relevanceAccountViewModel = new RelevanceAccountViewModel(mContext,this,this);
        relevanceAccountViewModel.getBindList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are attached in onResume, so the rows ignore taps until the activity is
        // resumed; attaching again on each resume replaces the same listener.
        mRlBindWeixin.setOnClickListener(this);
        mRlBindQq.setOnClickListener(this);
        mRlBindWeibo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_bind_weixin) {
            // The flag, not the label text, picks unlink or link, so it has to agree with what
            // refreshViews last drew.
            if (isBindWeixin) {
                cancelBind(SHARE_MEDIA.WEIXIN);
            } else {
                addBind(SHARE_MEDIA.WEIXIN);
            }
        } else if (id == R.id.rl_bind_qq) {
            if (isBindQQ) {
                cancelBind(SHARE_MEDIA.QQ);
            } else {
                addBind(SHARE_MEDIA.QQ);
            }
        } else if (id == R.id.rl_bind_weibo) {
            if (isBindWeibo) {
                cancelBind(SHARE_MEDIA.SINA);
            } else {
                addBind(SHARE_MEDIA.SINA);
            }
        }
    }

    /**
     * 添加绑定
     */
    private void addBind(SHARE_MEDIA type) {
        // When the inherited isFastDoubleClick returns true, no second authorization is started.
        if (isFastDoubleClick()){
            return;
        }
        // The result arrives later on mUMAuthListener, which carries the flow on to commitBind.
        UmengShareUtil.Builder(mContext).getPlatformInfo(type, mUMAuthListener);
    }

    /**
     * 解除绑定
     */
    private void cancelBind(final SHARE_MEDIA platform) {
        // The WeChat text is the default, so a platform outside the three branches still gets a
        // message.
        String tempText = "解除后您将无法使用微信登录";
        if (platform == SHARE_MEDIA.WEIXIN) {
            tempText = "解除后您将无法使用微信登录";
        } else if (platform == SHARE_MEDIA.QQ) {
            tempText = "解除后您将无法使用QQ登录";
        } else if (platform == SHARE_MEDIA.SINA) {
            tempText = "解除后您将无法使用微博登录";
        }
        alertView = new AlertView("你确定要解除关联？", tempText,
                "取消", null, new String[]{"解除关联"},
                mContext, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {

                // Only a position other than -1 starts the unbind. Any other callback just closes
                // the alert.
                if (position != AlertView.CANCEL_POSITION) {
                    dialog.show();
                    if (platform == SHARE_MEDIA.WEIXIN) {
                        // The channel is set before the request so that unBindResult clears the
                        // right flag.
                        nowBindChannel = CHANNEL_WEIXIN;
                        relevanceAccountViewModel.cancelBind(unidWeixin, CHANNEL_WEIXIN);
                    } else if (platform == SHARE_MEDIA.QQ) {
                        nowBindChannel = CHANNEL_QQ;
                        relevanceAccountViewModel.cancelBind(unidQQ, CHANNEL_QQ);
                    } else if (platform == SHARE_MEDIA.SINA) {
                        nowBindChannel = CHANNEL_WEIBO;
                        relevanceAccountViewModel.cancelBind(unidWeibo, CHANNEL_WEIBO);
                    }
                }
            }
        });
        alertView.show();
    }

    private UMAuthListener mUMAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            try {
                if (platform == SHARE_MEDIA.WEIXIN) {
                    nowBindChannel = CHANNEL_WEIXIN;
                    unidWeixin = data.get("unionid");
                    // Only the key names are logged, not the values.
                    LogUtils.e("微信个人信息：" + JSONObject.toJSONString(data.keySet()));
                    commitBind(unidWeixin);
                } else if (platform == SHARE_MEDIA.QQ) {
                    nowBindChannel = CHANNEL_QQ;
                    unidQQ = data.get("accessToken");
                    LogUtils.e("QQ个人信息：" + JSONObject.toJSONString(data.keySet()));
                    getQqOpenid();
                } else if (platform == SHARE_MEDIA.SINA) {
                    nowBindChannel = CHANNEL_WEIBO;
                    unidWeibo = data.get("id");
                    LogUtils.e("微博个人信息：" + JSONObject.toJSONString(data.keySet()));
                    commitBind(unidWeibo);
                }
            } catch (Exception e) {
                // Any exception while reading the map or starting the bind becomes a failure
                // toast, with the exception message appended when there is one.
                ToastUtils.showShort(mContext,"授权失败" + (TextUtils.isEmpty(e.getMessage())?"":e.getMessage()));
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showShort(mContext,"授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showShort(mContext,"授权取消");
        }
    };

    /**
     * 用QQ的accessToken获取unionid
     */
    private void getQqOpenid() {
        // Asks QQ's public OAuth service which union id belongs to the access token held in
        // unidQQ. The unionid=1 parameter asks for the union id to be included in the reply.
        OkGo.get("https://graph.qq.com/oauth2.0/me?access_token=" + unidQQ + "&unionid=1").execute(new AbsCallback<Object>() {

            @Override
            public void onSuccess(Object o, Call call, Response response) {
                if (response != null) {
                    try {
                        // The body comes wrapped in a callback call, so removing the exact text
                        // "callback( " and " );" leaves plain JSON; for example callback( {...} );
                        // becomes {...}. Different spacing would leave the wrapper in place, the
                        // parse would throw, and the catch would show the failure toast.
                        String tempStr = response.body().string().replace("callback( ", "").replace(" );", "");
                        QqIdBean qqIdBean = JSON.parseObject(tempStr, QqIdBean.class);
                        unidQQ = qqIdBean.getUnionid();
                        commitBind(unidQQ);
                    }catch (Exception e){
                        ToastUtils.showShort(mContext,"授权失败");
                    }
                }else{
                    ToastUtils.showShort(mContext,"授权失败");
                }
            }

            @Override
            public Object convertSuccess(Response response) throws Exception {
                // Returns the raw Response so that onSuccess can read the body itself.
                return response;
            }
        });

    }

    /**
     * 提交绑定
     */
    private void commitBind(String uniid) {
        // The channel sent with the request was set by the auth listener just before this call.
        dialog.show();
        // Creates the view model again if it is missing, so the bind request can still be sent.
        if (relevanceAccountViewModel == null) {
            relevanceAccountViewModel = new RelevanceAccountViewModel(mContext, this, this);
        }
        relevanceAccountViewModel.addBind(uniid, nowBindChannel);
    }

    @Override
    public void getBindList(List<BindAccountListBean> list) {
        // Only the first element's inner list is read. Each entry with a known channel marks that
        // platform linked and keeps its identifier for a later unlink.
        List<BindAccountListBean.ListBean> bindAccountLists = list.get(0).getList();
        if (bindAccountLists != null && bindAccountLists.size() > 0) {
            for (BindAccountListBean.ListBean listBean : bindAccountLists) {
                String tempChannel = listBean.getChannel();
                if (tempChannel.equals(CHANNEL_WEIXIN)) {
                    isBindWeixin = true;
                    unidWeixin = listBean.getUnid();
                } else if (tempChannel.equals(CHANNEL_QQ)) {
                    isBindQQ = true;
                    unidQQ = listBean.getUnid();
                } else if (tempChannel.equals(CHANNEL_WEIBO)) {
                    isBindWeibo = true;
                    unidWeibo = listBean.getUnid();
                }
            }

        } else {
            // An empty or missing inner list marks all three platforms unlinked.
            isBindWeixin = false;
            isBindQQ = false;
            isBindWeibo = false;
        }
        // refreshViews also closes the loading dialog opened in initView.
        refreshViews();
    }

    @Override
    public void bindResult(boolean result) {
        // A false result leaves the flags unchanged, but the labels are redrawn either way.
        if (result) {
            if (nowBindChannel.equals(CHANNEL_WEIXIN)) {
                isBindWeixin = true;
            } else if (nowBindChannel.equals(CHANNEL_QQ)) {
                isBindQQ = true;
            } else if (nowBindChannel.equals(CHANNEL_WEIBO)) {
                isBindWeibo = true;
            }
        }
        refreshViews();
    }

    @Override
    public void unBindResult(boolean result) {
        // The flag cleared is the one named by nowBindChannel, which cancelBind set before the
        // request.
        if (result) {
            if (nowBindChannel.equals(CHANNEL_WEIXIN)) {
                isBindWeixin = false;
            } else if (nowBindChannel.equals(CHANNEL_QQ)) {
                isBindQQ = false;
            } else if (nowBindChannel.equals(CHANNEL_WEIBO)) {
                isBindWeibo = false;
            }

        }
        refreshViews();
    }

    @Override
    public void msgResult(String msg) {
        // Closes the loading dialog, then shows the message only when it is non-empty; the
        // isShowing check avoids a second dismissal.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        if (!TextUtils.isEmpty(msg)){
            ToastUtils.showShort(mContext,msg);
        }
    }

    @Override
    public void requestNext(String message) {
        // The base class handling runs first, then the dialog opened before the request is closed.
        super.requestNext(message);
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        if (!TextUtils.isEmpty(message)){
            ToastUtils.showShort(mContext,message);
        }
    }

    @Override
    public void requestError(String message) {
        super.requestError(message);
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        if (!TextUtils.isEmpty(message)){
            ToastUtils.showShort(mContext,message);
        }
    }

    @Override
    public void logInError() {
        // After the base class handling this only closes the dialog; it shows no toast.
        super.logInError();
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Redraws all three labels from the flags: linked rows read "已关联" in #ffbe65 and unlinked rows
     * read "未关联" in #b5b5b5. It then closes the loading dialog, because every result path ends
     * here.
     */
    private void refreshViews() {
        LogUtils.e("==============refreshViews");
        if (isBindWeixin) {
            mTvBindStateWeixin.setText("已关联");
            mTvBindStateWeixin.setTextColor(Color.parseColor("#ffbe65"));
        } else {
            mTvBindStateWeixin.setText("未关联");
            mTvBindStateWeixin.setTextColor(Color.parseColor("#b5b5b5"));
        }
        if (isBindQQ) {
            mTvBindStateQq.setText("已关联");
            mTvBindStateQq.setTextColor(Color.parseColor("#ffbe65"));
        } else {
            mTvBindStateQq.setText("未关联");
            mTvBindStateQq.setTextColor(Color.parseColor("#b5b5b5"));
        }
        if (isBindWeibo) {
            mTvBindStateWeibo.setText("已关联");
            mTvBindStateWeibo.setTextColor(Color.parseColor("#ffbe65"));
        } else {
            mTvBindStateWeibo.setText("未关联");
            mTvBindStateWeibo.setTextColor(Color.parseColor("#b5b5b5"));
        }
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
