/*
 * Wires up app-wide startup work in the main process and reacts to account events broadcast over
 * RxBus. onCreate starts the analytics SDKs with the channel read from the APK, then subscribes to
 * three RxBus tags: two string-keyed tags open password or login screens, and "logIn_Error"
 * triggers clearUserInfo. clearUserInfo wipes the cached session, unbinds push and IM, and offers
 * the user Home or Login through a dialog. UpdateConfig builds a version-check request and a JSON
 * parser for the update library, and getVersion reports the installed version code.
 */
package selnozo.com.dlg;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.hxim.HXOperationHelper;
import com.lanvovia.appdlg.jpush.JPushTagAliasCallBack;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.model.VersionUpdateBean;
import com.lanvovia.viewmodel.key.AppKey;
import com.meituan.android.walle.WalleChannelReader;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.commonsdk.UMConfigure;

import selnozo.com.dlg.login.activity.LoginActivity;
import selnozo.com.dlg.login.activity.ModifyPwdActivity;
import selnozo.com.dlg.login.activity.SettingLoginPwdActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import spring.update.UpdateConfig;
import spring.update.callback.UpdateCheckCB;
import spring.update.callback.UpdateDownloadCB;
import spring.update.creator.DefaultNeedDownloadCreator;
import spring.update.creator.DefaultNeedInstallCreator;
import spring.update.creator.DefaultNeedUpdateCreator;
import spring.update.model.CheckEntity;
import spring.update.model.HttpMethod;
import spring.update.model.Update;
import spring.update.model.UpdateParser;
import spring.update.strategy.MyStrategy;

public class MyApplication extends MApp {

    @Override
    public void onCreate() {
        // Base-class setup runs first, so the MApp state used below, such as getInstance() and
        // cookieStore, is already in place.
        super.onCreate();
        // The whole block runs only when the current process name equals the package name, so any
        // other process of the app skips the SDK setup, the RxBus subscriptions and the HTTP
        // setup.
        if (getApplicationInfo().packageName.equals(SystemUtil.getCurProcessName(this))) {
            // The channel comes from the APK's Walle channel block; the same value is passed to
            // both Umeng and TalkingData.
            String UmengChannel = WalleChannelReader.getChannel(getApplicationContext());
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", UmengChannel, UMConfigure.DEVICE_TYPE_PHONE, null);
            Log.e("DLGApplication", "UmengChannel:" + UmengChannel);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }
            //初始化TalkingData
            TCAgent.LOG_ON = false; //关闭除错模式，在init之前调用
            //数据分析ID，渠道
            TCAgent.init(getApplicationContext(), "YOUR_TALKINGDATA_APP_ID", UmengChannel);
            TCAgent.setReportUncaughtExceptions(true); // 设置启用崩溃报告
            TCAgent.setAntiCheatingEnabled(this, true); //打开防作弊开关
            // Subscriptions are keyed by tag string and string payload, and each is observed on
            // the main thread because its handler starts activities or shows a dialog.
            RxBus.get().register("LOGIN_RXBUS", String.class).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            try {
                                // Only these three exact payloads do anything; any other string on
                                // this tag is ignored.
                                if ("去修改密码".equals(s)) {
                                    ActivityNavigator.navigator().navigateTo(ModifyPwdActivity.class);
                                } else if ("去登录".equals(s)) {
                                    // LOGIN_KEY is the request code passed for every login
                                    // navigation in this class.
                                    ActivityNavigator.navigator().navigateTo(LoginActivity.class, AppKey.PageRequestCodeKey.LOGIN_KEY);
                                } else if ("真我去登录".equals(s)) {
                                    // Unlike plain login, this route also sends
                                    // isToReallyMeUrl=true so the login screen knows which flow
                                    // started it.
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isToReallyMeUrl", true);
                                    intent.putExtras(bundle);
                                    ActivityNavigator.navigator().navigateTo(LoginActivity.class, intent, AppKey.PageRequestCodeKey.LOGIN_KEY);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });


            RxBus.get().register("ADDPWD", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    try {
                        // Any payload other than this exact string is ignored on the ADDPWD tag.
                        if ("去添加密码".equals(s)) {
                            String str_this_role = ACache.get(getApplicationContext()).getAsString("user_role");
                            if (!TextUtils.isEmpty(str_this_role)) {
                                // A cached role that is not numeric makes this throw, and the
                                // catch below then skips the navigation to the password screen.
                                Integer.parseInt(str_this_role);
                            }

                            Intent intent = new Intent();
                            // The password screen receives isfrom=setting as its entry source.
                            intent.putExtra("isfrom", "setting");
                            ActivityNavigator.navigator().navigateTo(SettingLoginPwdActivity.class, intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            RxBus.get().register("logIn_Error", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    // Every event on this tag goes to clearUserInfo, which itself ignores repeats
                    // once the user id is reset.
                    clearUserInfo();

                }
            });


            // The cookie store is handed over before the HTTP client is initialised.
            getInstance().setCookieStore(cookieStore);
            getInstance().initOkHttp();
        }
    }

    /**
     * synchronized, together with the id reset to "0" below, makes repeated logIn_Error events
     * show at most one dialog: the first call stores "0", and a second call reads "0" and returns
     * at the early check.
     */
    private synchronized void clearUserInfo() {
        String user_id = ACache.get(getApplicationContext()).getAsString("my_user_id");
        // Non-short-circuit | is used, so both tests run; an empty id or the text "null" in any
        // case counts as not logged in.
        boolean isNotLogin = TextUtils.isEmpty(user_id) | "null".equalsIgnoreCase(user_id);
        // For example, an id of "0", "" or "NULL" returns here with nothing cleared and no dialog.
        if ("0".equalsIgnoreCase(user_id) | isNotLogin) {
            return;
        }
        getCookieStore().removeAllCookie();//移除cookies
        ACache cache = ACache.get(getApplicationContext());
        cache.remove("my_user_id");
        // The id is stored as "0" rather than left absent, which is the value the early check
        // treats as logged out.
        cache.put("my_user_id", "0");
        cache.remove("my_user_info");
        cache.remove("name");
        cache.remove("user_logo");
        cache.remove("user_role");
        cache.remove("preference_user_setting");
        cache.remove("verify_state");
        cache.remove("access_token");
        cache.remove("entid");
        cache.remove("3");
        cache.remove("nick_name");
        cache.remove("shouchi_sfz");
        cache.remove("isbindbank");
        cache.remove("no_or_yes_pwd");
        cache.remove("news_status");
        cache.remove("USER_PERCENT");
        cache.remove("voice_status");
        cache.remove("lastrechargetype");
        cache.remove("lastwithdrawtype");
        cache.remove("save_industry_ids");
        // An empty alias is passed to clear the device's push alias.
        JPushInterface.setAlias(getApplicationContext(), "", new JPushTagAliasCallBack());
        HXOperationHelper.getInstance(getInstance().getApplicationContext()).logout();
        LogUtils.e("您的账号在另一个地点登录，您已被迫下线，请注意账户安全");
        // The dialog attaches to ActivityNavigator.getLastActivity(); it has a cancel button and
        // one other button, "重新登录", with no destructive button.
        AlertView alertView = new AlertView("提示", "您的账号在另一个地点登录，您已被迫下线，请注意账户安全。", "取消", null, new String[]{"重新登录"},
                ActivityNavigator.getLastActivity(), AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                Intent intent = new Intent();
                // CLEAR_TASK with NEW_TASK drops the existing back stack, so the chosen screen
                // starts a fresh task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The cancel button leads to Home with isShowMe=true; the other button leads to
                // Login with the shared login request code.
                if (position == AlertView.CANCEL_POSITION) {
                    intent.putExtra("isShowMe", true);
                    ActivityNavigator.navigator().navigateTo(HomeActivity.class, intent);
                } else {
                    ActivityNavigator.navigator().navigateTo(LoginActivity.class, intent, AppKey.PageRequestCodeKey.LOGIN_KEY);
                }
            }

        });
        alertView.show();

    }

    /**
     * Builds the GET request for CommonUrl.CHECK_VERSION and registers the parser, dialog
     * creators, strategy and callbacks on the global UpdateConfig.
     */
    private void UpdateConfig(String channel) {
        CheckEntity entity = new CheckEntity();
        entity.setMethod(HttpMethod.GET);
        entity.setUrl(CommonUrl.CHECK_VERSION);
        Map<String, String> params = new HashMap();
        String version = SystemUtil.getVersionName(this);
        // The version name is cut at its first underscore, so "2.3.1_beta" is sent as "2.3.1"; a
        // name without an underscore is sent unchanged.
        if (!TextUtils.isEmpty(version) && version.contains("_")) {
            version = version.substring(0, version.indexOf("_"));
        }
        params.put("version", version);
        // A null or empty channel falls back to "dalinggong".
        if (TextUtils.isEmpty(channel)) {
            channel = "dalinggong";
        }
        params.put("channel", channel);
        params.put("systemName", "Android");
        params.put("appType", "ent");
        params.put("loadingv", "1.1.0");
        params.put("cityv", "0");
        params.put("categoryv", "1.0");
        entity.setParams(params); // 自定义的其他参数处理
        // The parser always returns an Update, even when the response cannot be used.
        UpdateConfig.getConfig().checkEntity(entity).jsonParser(new UpdateParser() {
            @Override
            public Update parse(String response) {
                // 解析json
                Update update = new Update("");
                try {
                    // Any parse failure or missing nested body or data throws here, and the catch
                    // returns the Update("") created above with no URL or version set.
                    VersionUpdateBean updateBean = JSON.parseObject(response, VersionUpdateBean.class);
                    // Update fields are filled only when status is 200, body code is "SUCCESS" and
                    // a version object exists; otherwise the default Update is returned.
                    if (200 == updateBean.getStatus()) {
                        if ("SUCCESS".equals(updateBean.getBody().getCode())) {
                            if (updateBean.getBody().getData().getVersion() != null) {
                                //有新版本
                                update.setUpdateTime(System.currentTimeMillis());
                                update.setUpdateUrl(updateBean.getBody().getData().getVersion().getDownload());
                                update.setVersionName(updateBean.getBody().getData().getVersion().getCurrversion());
                                // An empty remark falls back to the fixed text "新版本升级".
                                update.setUpdateContent(TextUtils.isEmpty(updateBean.getBody().getData().getVersion().getNewVersionRemark()) ? "新版本升级" : updateBean.getBody().getData().getVersion().getNewVersionRemark());
                                // Only the string "1" marks the update as forced; any other value,
                                // including null, gives false.
                                update.setForced("1".equals(updateBean.getBody().getData().getVersion().getIsforce()) ? true : false);
                                update.setIgnore(false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return update;
            }
        }).updateDialogCreator(new DefaultNeedUpdateCreator())
                .downloadDialogCreator(new DefaultNeedDownloadCreator())
                .installDialogCreator(new DefaultNeedInstallCreator())
                .strategy(new MyStrategy())
                .checkCB(new UpdateCheckCB() {
                    @Override
                    public void onCheckError(int i, String s) {
                        //检查出错
                    }

                    @Override
                    public void onUserCancel() {
                        //点击弹窗'取消更新'执行回调
                        Toast.makeText(getApplicationContext(), "用户取消更新", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCheckIgnore(Update update) {
                        //点击弹窗'忽略此版本更新'执行回调
                        Toast.makeText(getApplicationContext(), "用户忽略此版本更新", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void noUpdate() {
                        //没有新版本
                    }

                    @Override
                    public void hasUpdate(Update update) {
                        //检测到新版本
                        Toast.makeText(getApplicationContext(), "检查到有更新", Toast.LENGTH_SHORT).show();
                    }
                })
                .downloadCB(new UpdateDownloadCB() {
                    @Override
                    public void onUpdateStart() {
                        //下载开始
                        Toast.makeText(getApplicationContext(), "下载开始", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onUpdateProgress(long current, long total) {
                        //下载进度
                    }

                    @Override
                    public void onUpdateComplete(File file) {
                        //文件已经下载好
                        Toast.makeText(getApplicationContext(), "下载完成", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onUpdateError(int i, String msg) {
                        //下载出错
                    }
                });
    }

    /**
     * Returns the versionCode as decimal text, for example 57 becomes "57", unlike UpdateConfig
     * which sends the version name.
     */
    public String getVersion() {
        try {
            int i = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            return i + "";
        } catch (Exception e) {
            e.printStackTrace();
            // Any lookup failure yields an empty string, so callers must allow "" as a result.
            return "";
        }
    }
}
