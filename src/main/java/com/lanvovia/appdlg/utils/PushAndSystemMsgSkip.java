/*
 * Turns a tapped message into screen navigation. One judgeAndSkip overload reads the string jump
 * target of a MsgDetailBean, the other the integer task type of a JPushBean, and each dispatches
 * to a private helper that opens the matching screen. Every helper branches on
 * MApp.getInstance().isBackground(). When it reports true, the helper builds a HomeActivity intent
 * flagged FLAG_ACTIVITY_NEW_TASK plus the target intent and launches both with startActivities, so
 * the target opens above Home. Otherwise it hands the target class and the same extras to
 * ActivityNavigator. mSkipTypes lists the nineteen string targets the first overload's switch
 * handles, in the same order as its case labels.
 */
package com.lanvovia.appdlg.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.sys.ActivityNavigator;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.MessageDetailActivity;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.home.activity.OrderListActivity;
import com.lanvovia.appdlg.home.activity.ServiceDetailActivity;
import com.lanvovia.appdlg.hxim.ui.activity.ChatActivity;
import com.lanvovia.appdlg.jpush.bean.JPushBean;
import com.lanvovia.appdlg.oddjob.activity.EmployeeOddJobDetailsActivity;
import com.lanvovia.appdlg.oddjob.activity.MyHireActivity;
import com.lanvovia.appdlg.oddjob.activity.MyReceiveOrdersActivity;
import com.lanvovia.appdlg.oddjob.activity.OddSendActivity;
import com.lanvovia.appdlg.oddjob.activity.OddjobManagerActivity;
import com.lanvovia.appdlg.oddjob.activity.ServiceOrderManagerActivity;
import com.lanvovia.appdlg.oddjob.activity.SeviceListActivity;
import com.lanvovia.appdlg.user.activity.IdentificationActivity;
import com.lanvovia.appdlg.user.activity.LicenseActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationResultActivity;
import com.lanvovia.appdlg.wallet.activity.WalletActivity;
import com.lanvovia.data.news.model.MsgDetailBean;

import java.util.Arrays;
import java.util.List;

/**
 * 推送消息跳转到指定页面
 */
public class PushAndSystemMsgSkip {
    // WALLET WJDLG WFDLG GWB WGDR msg_detail take_order oddJobs_agree
    // employ_service service_agree order_agree order_waiting order_manage
    // oddJobs_manage employ_manage auth_person auth_enterprise oddJobs_details
    // service_details
    public static List<String> mSkipTypes = Arrays.asList("WALLET", "WJDLG", "WFDLG", "GWB", "WGDR",
            "msg_detail", "take_order", "oddJobs_agree", "employ_service", "service_agree",
            "order_agree", "order_waiting", "order_manage", "oddJobs_manage", "employ_manage",
            "auth_person", "auth_enterprise", "oddJobs_details", "service_details");

    /**
     * 指定跳转
     *
     * @param context
     * @param msgBean
     */
    public static void judgeAndSkip(Context context, MsgDetailBean msgBean) {

        // A null jump target makes this string switch throw NullPointerException, and this
        // overload has no try block to catch it. Any value outside the nineteen labels falls to
        // default and opens nothing. Matching is case-sensitive, so "wallet" is ignored while
        // "WALLET" opens the wallet; adding a label here without adding it to mSkipTypes leaves
        // the two out of step.
        switch (msgBean.getJump_target()) {
            case "WALLET":
                // 钱包
                toWallet(context, msgBean);
                break;
            // WJDLG does not forward the bean: toOddJion only marks the launch with isform
            // "jpush".
            case "WJDLG":
                // 我的接单
                toOddJion(context, msgBean);
                break;
            case "WFDLG":
                // 我的发单
                toOddSend(context, msgBean);
                break;
            // GWB and WGDR both lead to hiring screens, but different ones: GWB opens the service
            // list, while WGDR opens MyHireActivity.
            case "GWB":
                // 雇佣他
                toSeviceList(context, msgBean);
                break;
            case "WGDR":
                // 我雇佣的
                toServiceOddList(context, msgBean);
                break;
            case "msg_detail":
                // 消息详情(系统消息)
                toMessageDetail(context, msgBean);
                break;
            // Only the bean's post_type is read for this target; the other bundle values are
            // fixed.
            case "take_order":
                // 推送的优选工单列表(系统消息)
                toHomeTakeOrder(context, msgBean);
                break;
            // oddJobs_agree and oddJobs_manage open the same OddjobManagerActivity with the same
            // job and price extras and differ only in the isform marker.
            case "oddJobs_agree":
                // 接单接受处理
                toOddJobAgree(context, msgBean);
                break;
            // employ_service opens MyHireActivity with exactly the same extras as WGDR;
            // employ_manage adds levelOneType 1.
            case "employ_service":
                // 雇用接受处理
                toEmployService(context, msgBean);
                break;
            case "service_agree":
                // 发布雇佣接受处理
                toServiceAgree(context, msgBean);
                break;
            // order_agree, order_waiting and order_manage all open MyReceiveOrdersActivity and are
            // told apart only by extras: the bean alone, the bean plus isform "skip", or the bean
            // plus levelOneType 0.
            case "order_agree":
                // 接单接受处理(系统消息)
                toOrderAgree(context, msgBean);
                break;
            case "order_waiting":
                // 接单待确定处理(系统消息)
                toOrderWaiting(context, msgBean);
                break;
            case "order_manage":
                // 接单管理(系统消息)
                toOrderManage(context, msgBean);
                break;
            case "oddJobs_manage":
                // 报名管理(系统消息)
                toOddJobManege(context, msgBean);
                break;
            case "employ_manage":
                // 雇佣管理(系统消息)
                toEmpolyManage(context, msgBean);
                break;
            case "auth_person":
                // 实名认证(系统消息)
                toAuthPerson(context, msgBean);
                break;
            case "auth_enterprise":
                // 公司认证(系统消息)
                toAuthEnterprise(context, msgBean);
                break;
            // oddJobs_details passes the bean's jobid as "id", while service_details passes the
            // bean's own id under that same key.
            case "oddJobs_details":
                // 工单详情 (系统消息)
                toOddDetails(context, msgBean);
                break;
            case "service_details":
                // 雇佣详情 (系统消息)
                toServiceDetails(context, msgBean);
                break;
            // Unknown targets are ignored silently, so the caller sees no error and no screen
            // opens.
            default:
                break;
        }
    }

    /**
     * 跳转
     *
     * @param context
     * @param msgBean
     */
    public static void judgeAndSkip(Context context, JPushBean msgBean) {

        // The whole dispatch sits inside try. Any exception from reading the task type or from
        // launching a target lands in the catch below instead of reaching the caller.
        try {
            // Codes mostly come in pairs that share one screen. For example, 103 and 104 both open
            // the wallet, and 205 reaches it too. A code such as 206 matches nothing and falls to
            // default without opening anything.
            switch (msgBean.getTask_type()) {
                case 101:
                case 102:
                    // 我发的单
                    toMyOddSend(context, msgBean);
                    break;
                case 103:
                case 104:
                    // 钱包
                    toWallet(context, msgBean);
                    break;
                case 105:
                case 106:
                    // 雇佣
                    toSeviceList(context, msgBean);
                    break;
                // Codes 107 and 108 open the licence result screen, not the LicenseActivity used
                // by the auth_enterprise system message.
                case 107:
                case 108:
                    // 营业执照
                    toLicenseVerification(context, msgBean);
                    break;
                // Codes 201 and 202 open EmployeeOddJobDetailsActivity keyed by the push task id,
                // a different screen from the one oddJobs_details opens.
                case 201:
                case 202:
                    // 工单详情
                    toOdddetail(context, msgBean);
                    break;
                // Codes 203 and 204 share a helper, which checks the code again so that only 203
                // preselects a tab.
                case 203:
                case 204:
                    // 接单
                    toOddMyReceive(context, msgBean);
                    break;
                case 205:
                    // 钱包
                    toWallet(context, msgBean);
                    break;
                // Codes 3 and 4 open a chat with the employer id carried by the push.
                case 3:
                case 4:
                    // 聊天
                    toChat(context, msgBean);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

            // Fallback after a failure. HomeActivity is opened only while the app is reported as
            // being in the background, so the tap still brings the app up. In the foreground the
            // exception is swallowed and the user stays where they are.
            if (MApp.getInstance().isBackground()) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityNavigator.navigator().navigateTo(HomeActivity.class, intent);
            }

        }

    }

    /**
     * 跳转订单详情 or 正常跳转
     *
     * @param context
     * @param msgBean
     */
    private static void toOddDetails(Context context, MsgDetailBean msgBean) {
        // This is the pattern every helper repeats. HomeActivity comes first in the array and
        // carries FLAG_ACTIVITY_NEW_TASK, which Android requires on the first intent when starting
        // from a context that is not an Activity. startActivities stacks the intents in order, so
        // the detail screen ends on top and Back returns to Home.
        if (MApp.getInstance().isBackground()) {
            Intent odddetailintent = new Intent(context, OddJobDetailActivity.class);
            // The job id travels under the generic key "id", the same key toServiceDetails fills
            // from a different getter, so each target class alone gives the value its meaning.
            odddetailintent.putExtra("id", msgBean.getJobid());
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, odddetailintent});
        } else {
            // In the foreground branch the extras go in a Bundle rather than an intent, and
            // ActivityNavigator receives the target class separately.
            Bundle bundle = new Bundle();
            bundle.putString("id", msgBean.getJobid());
            ActivityNavigator.navigator().navigateTo(OddJobDetailActivity.class, bundle);
        }
    }

    /**
     * 跳转雇佣详情 or 正常跳转
     *
     * @param context
     * @param msgBean
     */
    private static void toServiceDetails(Context context, MsgDetailBean msgBean) {
        // Same pattern as toOddDetails, but the id comes from getId instead of getJobid, and the
        // target is ServiceDetailActivity.
        if (MApp.getInstance().isBackground()) {
            Intent odddetailintent = new Intent(context, ServiceDetailActivity.class);
            odddetailintent.putExtra("id", msgBean.getId());
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, odddetailintent});
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("id", msgBean.getId());
            ActivityNavigator.navigator().navigateTo(ServiceDetailActivity.class, bundle);
        }
    }

    /**
     * 跳转钱包 or 正常跳转
     *
     * @param context
     * @param msgBean
     */
    private static void toWallet(Context context, MsgDetailBean msgBean) {
        if (MApp.getInstance().isBackground()) {
            Intent walletintent = new Intent(context, WalletActivity.class);
            // The whole bean is attached as the "msgBean" extra. Intent.putExtra only accepts it
            // because MsgDetailBean is Serializable or Parcelable, so the bean must keep that type
            // for this line to compile.
            walletintent.putExtra("msgBean", msgBean);
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            // This foreground intent has no component set. It only carries the extras, and the
            // class is passed beside it to ActivityNavigator.
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgBean);
            ActivityNavigator.navigator().navigateTo(WalletActivity.class, intent);
        }
    }

    /**
     * 跳转我雇佣的 or 正常跳转
     *
     * @param context
     * @param msgBean
     */
    private static void toServiceOddList(Context context, MsgDetailBean msgBean) {
        if (MApp.getInstance().isBackground()) {
            // Despite its name, walletintent is just the target intent here and in the helpers
            // below. This one opens MyHireActivity with the same single extra as toEmployService.
            Intent walletintent = new Intent(context, MyHireActivity.class);
            walletintent.putExtra("msgBean", msgBean);
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgBean);
            ActivityNavigator.navigator().navigateTo(MyHireActivity.class, intent);
        }
    }

    /**
     * 跳转雇佣他 or 正常跳转
     *
     * @param context
     * @param msgBean
     */
    private static void toSeviceList(Context context, MsgDetailBean msgBean) {
        if (MApp.getInstance().isBackground()) {
            // Opens SeviceListActivity with the bean. The JPushBean overload of the same name
            // opens this screen with no extras.
            Intent walletintent = new Intent(context, SeviceListActivity.class);
            walletintent.putExtra("msgBean", msgBean);
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgBean);
            ActivityNavigator.navigator().navigateTo(SeviceListActivity.class, intent);
        }
    }

    /**
     * 跳转我发的单 or 正常跳转
     *
     * @param context
     * @param msgBean
     */
    private static void toOddSend(Context context, MsgDetailBean msgBean) {
        if (MApp.getInstance().isBackground()) {
            // Opens OddSendActivity with the bean attached. The push counterpart toMyOddSend opens
            // the same screen with nothing attached.
            Intent walletintent = new Intent(context, OddSendActivity.class);
            walletintent.putExtra("msgBean", msgBean);
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgBean);
            ActivityNavigator.navigator().navigateTo(OddSendActivity.class, intent);
        }
    }

    /**
     * 跳转我接的单 or 正常跳转
     *
     * @param context
     * @param msgBean
     */
    private static void toOddJion(Context context, MsgDetailBean msgBean) {
        // The bean is not read at all. The only extra is isform "jpush", the same marker
        // toOddMyReceive sets, so this launch looks like a push-code 204 launch that carries no
        // levelOneType.
        if (MApp.getInstance().isBackground()) {
            Intent walletintent = new Intent(context, MyReceiveOrdersActivity.class);
            walletintent.putExtra("isform", "jpush");
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            Intent intent = new Intent();
            intent.putExtra("isform", "jpush");
            ActivityNavigator.navigator().navigateTo(MyReceiveOrdersActivity.class, intent);
        }
    }

    /**
     * 跳转消息详情 or 正常跳转
     *
     * @param context
     * @param msgBean
     */
    private static void toMessageDetail(Context context, MsgDetailBean msgBean) {
        // Opens MessageDetailActivity with the whole bean, following the background and foreground
        // pattern above.
        if (MApp.getInstance().isBackground()) {
            Intent walletintent = new Intent(context, MessageDetailActivity.class);
            walletintent.putExtra("msgBean", msgBean);
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgBean);
            ActivityNavigator.navigator().navigateTo(MessageDetailActivity.class, intent);
        }
    }

    /**
     * 跳转接单列表 or 正常跳转
     *
     * @param context
     * @param msgBean
     */
    private static void toHomeTakeOrder(Context context, MsgDetailBean msgBean) {
        if (MApp.getInstance().isBackground()) {
            Intent walletintent = new Intent(context, OrderListActivity.class);
            // The same three values are built in both branches, so any key change must be made
            // twice to keep the two launch paths equal.
            Bundle bundle = new Bundle();
            // postType is the only value taken from the bean. The title and the isform marker
            // "feilei" are constants.
            bundle.putString("postType", msgBean.getPost_type());
            bundle.putString("title", "推荐偏好");
            bundle.putString("isform", "feilei");
            // putExtras copies the bundle's entries into the intent, so the target receives the
            // same keys as in the foreground branch.
            walletintent.putExtras(bundle);
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("postType", msgBean.getPost_type());
            bundle.putString("title", "推荐偏好");
            bundle.putString("isform", "feilei");
            ActivityNavigator.navigator().navigateTo(OrderListActivity.class, bundle);
        }
    }

    /**
     * 跳转 接单接受处理 or 正常跳转
     *
     * @param context
     * @param msgBean
     */
    private static void toOrderAgree(Context context, MsgDetailBean msgBean) {
        // Opens the receive-orders list with only the bean attached and no tab or origin marker.
        if (MApp.getInstance().isBackground()) {
            Intent walletintent = new Intent(context, MyReceiveOrdersActivity.class);
            walletintent.putExtra("msgBean", msgBean);
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgBean);
            ActivityNavigator.navigator().navigateTo(MyReceiveOrdersActivity.class, intent);
        }
    }

    /**
     * 跳转 接单待确定处理 or 正常跳转
     *
     * @param context
     * @param msgBean
     */
    private static void toOrderWaiting(Context context, MsgDetailBean msgBean) {
        if (MApp.getInstance().isBackground()) {
            Intent walletintent = new Intent(context, MyReceiveOrdersActivity.class);
            walletintent.putExtra("msgBean", msgBean);
            // The isform value "skip" is what separates this target from order_agree, which sends
            // the same bean without it.
            walletintent.putExtra("isform", "skip");
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgBean);
            intent.putExtra("isform", "skip");
            ActivityNavigator.navigator().navigateTo(MyReceiveOrdersActivity.class, intent);
        }
    }

    /**
     * 跳转接单管理 or 正常跳转
     *
     * @param context
     * @param msgBean
     */
    private static void toOrderManage(Context context, MsgDetailBean msgBean) {
        if (MApp.getInstance().isBackground()) {
            Intent walletintent = new Intent(context, MyReceiveOrdersActivity.class);
            walletintent.putExtra("msgBean", msgBean);
            // levelOneType 0 is sent to MyReceiveOrdersActivity here, while toOddMyReceive sends 3
            // to the same screen and toEmpolyManage sends 1 to MyHireActivity.
            walletintent.putExtra("levelOneType", 0);
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgBean);
            intent.putExtra("levelOneType", 0);
            ActivityNavigator.navigator().navigateTo(MyReceiveOrdersActivity.class, intent);
        }
    }

    /**
     * 跳转接单接受处理 or 正常跳转
     *
     * @param context
     * @param msgBean
     */
    private static void toOddJobAgree(Context context, MsgDetailBean msgBean) {
        // Builds the job-manager extras from the bean's job fields: the job id, the job name as
        // the title, the cost type and a display price string.
        if (MApp.getInstance().isBackground()) {
            Intent walletintent = new Intent(context, OddjobManagerActivity.class);
            walletintent.putExtra("jobId", msgBean.getJobid());
            walletintent.putExtra("title", msgBean.getJobname());
            walletintent.putExtra("type", msgBean.getCost_accounting_type());
            // The price text depends on the cost type. Because "1".equals(...) is null-safe, a
            // null type simply falls to the last branch. With type "1", wage "50" and wage unit
            // "/day", the price is "50/day". With type "2", commission "8" and unit "/piece", it
            // is "8/piece". Any other type, or null, joins both parts with two spaces, giving
            // "50/day  8/piece".
            if ("1".equals(msgBean.getCost_accounting_type())) {
                walletintent.putExtra("price", msgBean.getPricewage() + msgBean.getJob_meter_unit_wage_name());
            } else if ("2".equals(msgBean.getCost_accounting_type())) {
                walletintent.putExtra("price", msgBean.getPricecommission() + msgBean.getJob_meter_unit_commission_name());
            } else {
                walletintent.putExtra("price", msgBean.getPricewage() + msgBean.getJob_meter_unit_wage_name()
                        + "  " + msgBean.getPricecommission() + msgBean.getJob_meter_unit_commission_name());
            }
            // isform "jiedaninvite" is the only value that separates this launch from
            // toOddJobManege, which sends "manger".
            walletintent.putExtra("isform", "jiedaninvite");
            walletintent.putExtra("type", msgBean.getCost_accounting_type());
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            // The foreground branch repeats the same extras, including the price choice, on a
            // component-less intent for ActivityNavigator.
            Intent intent = new Intent();
            intent.putExtra("jobId", msgBean.getJobid());
            intent.putExtra("title", msgBean.getJobname());
            intent.putExtra("type", msgBean.getCost_accounting_type());
            if ("1".equals(msgBean.getCost_accounting_type())) {
                intent.putExtra("price", msgBean.getPricewage() + msgBean.getJob_meter_unit_wage_name());
            } else if ("2".equals(msgBean.getCost_accounting_type())) {
                intent.putExtra("price", msgBean.getPricecommission() + msgBean.getJob_meter_unit_commission_name());
            } else {
                intent.putExtra("price", msgBean.getPricewage() + msgBean.getJob_meter_unit_wage_name()
                        + "  " + msgBean.getPricecommission() + msgBean.getJob_meter_unit_commission_name());
            }
            intent.putExtra("isform", "jiedaninvite");
            intent.putExtra("type", msgBean.getCost_accounting_type());
            ActivityNavigator.navigator().navigateTo(OddjobManagerActivity.class, intent);
        }
    }

    /**
     * 跳转零工管理 or 正常跳转
     *
     * @param context
     * @param msgBean
     */
    private static void toOddJobManege(Context context, MsgDetailBean msgBean) {
        // This mirrors toOddJobAgree line for line except for the isform value, so price or key
        // changes must be copied into all four blocks.
        if (MApp.getInstance().isBackground()) {
            Intent walletintent = new Intent(context, OddjobManagerActivity.class);
            walletintent.putExtra("jobId", msgBean.getJobid());
            walletintent.putExtra("title", msgBean.getJobname());
            walletintent.putExtra("type", msgBean.getCost_accounting_type());
            if ("1".equals(msgBean.getCost_accounting_type())) {
                walletintent.putExtra("price", msgBean.getPricewage() + msgBean.getJob_meter_unit_wage_name());
            } else if ("2".equals(msgBean.getCost_accounting_type())) {
                walletintent.putExtra("price", msgBean.getPricecommission() + msgBean.getJob_meter_unit_commission_name());
            } else {
                walletintent.putExtra("price", msgBean.getPricewage() + msgBean.getJob_meter_unit_wage_name()
                        + "  " + msgBean.getPricecommission() + msgBean.getJob_meter_unit_commission_name());
            }
            // The isform value "manger" marks this as the management entry to
            // OddjobManagerActivity.
            walletintent.putExtra("isform", "manger");
            walletintent.putExtra("type", msgBean.getCost_accounting_type());
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            Intent intent = new Intent();
            intent.putExtra("jobId", msgBean.getJobid());
            intent.putExtra("title", msgBean.getJobname());
            intent.putExtra("type", msgBean.getCost_accounting_type());
            if ("1".equals(msgBean.getCost_accounting_type())) {
                intent.putExtra("price", msgBean.getPricewage() + msgBean.getJob_meter_unit_wage_name());
            } else if ("2".equals(msgBean.getCost_accounting_type())) {
                intent.putExtra("price", msgBean.getPricecommission() + msgBean.getJob_meter_unit_commission_name());
            } else {
                intent.putExtra("price", msgBean.getPricewage() + msgBean.getJob_meter_unit_wage_name()
                        + "  " + msgBean.getPricecommission() + msgBean.getJob_meter_unit_commission_name());
            }
            intent.putExtra("isform", "manger");
            intent.putExtra("type", msgBean.getCost_accounting_type());
            ActivityNavigator.navigator().navigateTo(OddjobManagerActivity.class, intent);
        }
    }

    /**
     * 跳转 发布雇佣接受处理 or 正常跳转
     *
     * @param context
     * @param msgBean
     */
    private static void toServiceAgree(Context context, MsgDetailBean msgBean) {
        // The service id comes from the bean's id under "serviceId". Unlike the job helpers, the
        // price is always the service charge joined to its unit name, with no cost-type choice.
        if (MApp.getInstance().isBackground()) {
            Intent walletintent = new Intent(context, ServiceOrderManagerActivity.class);
            walletintent.putExtra("serviceId", msgBean.getId());
            walletintent.putExtra("title", msgBean.getService_title());
            walletintent.putExtra("price", msgBean.getService_charge() + msgBean.getService_charge_meter_unit_name());
            // The isform value "guyong" is the only origin marker sent to
            // ServiceOrderManagerActivity.
            walletintent.putExtra("isform", "guyong");
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            Intent intent = new Intent();
            intent.putExtra("serviceId", msgBean.getId());
            intent.putExtra("title", msgBean.getService_title());
            intent.putExtra("price", msgBean.getService_charge() + msgBean.getService_charge_meter_unit_name());
            intent.putExtra("isform", "guyong");
            ActivityNavigator.navigator().navigateTo(ServiceOrderManagerActivity.class, intent);
        }
    }

    /**
     * 跳转 雇佣接受处理 or 正常跳转
     *
     * @param context
     * @param msgBean
     */
    private static void toEmployService(Context context, MsgDetailBean msgBean) {
        // Opens MyHireActivity with only the bean, the same as toServiceOddList does.
        if (MApp.getInstance().isBackground()) {
            Intent walletintent = new Intent(context, MyHireActivity.class);
            walletintent.putExtra("msgBean", msgBean);
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgBean);
            ActivityNavigator.navigator().navigateTo(MyHireActivity.class, intent);
        }
    }

    /**
     * 跳转 雇佣管理 or 正常跳转
     *
     * @param context
     * @param msgBean
     */
    private static void toEmpolyManage(Context context, MsgDetailBean msgBean) {
        // Same as toEmployService, plus levelOneType 1.
        if (MApp.getInstance().isBackground()) {
            Intent walletintent = new Intent(context, MyHireActivity.class);
            walletintent.putExtra("msgBean", msgBean);
            walletintent.putExtra("levelOneType", 1);
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgBean);
            intent.putExtra("levelOneType", 1);
            ActivityNavigator.navigator().navigateTo(MyHireActivity.class, intent);
        }
    }

    /**
     * 跳转 实名认证 or 正常跳转
     *
     * @param context
     * @param msgBean
     */
    private static void toAuthPerson(Context context, MsgDetailBean msgBean) {
        // Opens IdentificationActivity with the bean attached.
        if (MApp.getInstance().isBackground()) {
            Intent walletintent = new Intent(context, IdentificationActivity.class);
            walletintent.putExtra("msgBean", msgBean);
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgBean);
            ActivityNavigator.navigator().navigateTo(IdentificationActivity.class, intent);
        }
    }

    /**
     * 跳转 公司认证 or 正常跳转
     *
     * @param context
     * @param msgBean
     */
    private static void toAuthEnterprise(Context context, MsgDetailBean msgBean) {
        // Opens LicenseActivity with the bean. Push codes 107 and 108 open
        // LicenseVerificationResultActivity instead.
        if (MApp.getInstance().isBackground()) {
            Intent walletintent = new Intent(context, LicenseActivity.class);
            walletintent.putExtra("msgBean", msgBean);
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            Intent intent = new Intent();
            intent.putExtra("msgBean", msgBean);
            ActivityNavigator.navigator().navigateTo(LicenseActivity.class, intent);
        }
    }

    /**
     * 跳转执照审核
     *
     * @param context
     * @param msgBean
     */
    private static void toLicenseVerification(Context context, JPushBean msgBean) {
        // No extras are sent in either branch, so the push bean is not read here.
        if (MApp.getInstance().isBackground()) {
            Intent walletintent = new Intent(context, LicenseVerificationResultActivity.class);
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            // This is the one foreground call that passes only a class to ActivityNavigator, with
            // no intent or bundle.
            ActivityNavigator.navigator().navigateTo(LicenseVerificationResultActivity.class);
        }
    }

    /**
     * 跳转订单详情 or 正常跳转
     *
     * @param context
     * @param msgBean
     */
    private static void toOdddetail(Context context, JPushBean msgBean) {
        // The push task id is sent under "orderid" to EmployeeOddJobDetailsActivity, not under
        // "id" as the system-message detail helpers do.
        if (MApp.getInstance().isBackground()) {
            Intent walletintent = new Intent(context, EmployeeOddJobDetailsActivity.class);
            walletintent.putExtra("orderid", msgBean.getTask_id());
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            Intent intent = new Intent();
            intent.putExtra("orderid", msgBean.getTask_id());
            ActivityNavigator.navigator().navigateTo(EmployeeOddJobDetailsActivity.class, intent);
        }
    }

    /**
     * 跳转我接的单 or 正常跳转
     *
     * @param context
     * @param msgBean
     */
    private static void toOddMyReceive(Context context, JPushBean msgBean) {
        // Both branches add isform "jpush" to every launch, and add levelOneType only for code
        // 203.
        if (MApp.getInstance().isBackground()) {
            Intent walletintent = new Intent(context, MyReceiveOrdersActivity.class);
            // For example, code 203 arrives with levelOneType 3, while code 204 arrives without
            // that key and the screen uses whatever it falls back to.
            if (msgBean.getTask_type() == 203) {
                walletintent.putExtra("levelOneType", 3);
            }
            walletintent.putExtra("isform", "jpush");
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            Intent intent = new Intent();

            if (msgBean.getTask_type() == 203) {
                intent.putExtra("levelOneType", 3);
            }

            intent.putExtra("isform", "jpush");
            ActivityNavigator.navigator().navigateTo(MyReceiveOrdersActivity.class, intent);
        }
    }

    /**
     * 跳转钱包
     *
     * @param context
     * @param msgBean
     */
    private static void toWallet(Context context, JPushBean msgBean) {
        // Unlike the MsgDetailBean overload, this wallet launch carries no extras. Java picks the
        // overload from the bean's static type at the call site.
        if (MApp.getInstance().isBackground()) {
            Intent walletintent = new Intent(context, WalletActivity.class);
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            Intent intent = new Intent();
            ActivityNavigator.navigator().navigateTo(WalletActivity.class, intent);
        }
    }

    /**
     * 跳转雇佣他 or 正常跳转
     *
     * @param context
     * @param msgBean
     */
    private static void toSeviceList(Context context, JPushBean msgBean) {
        // Opens SeviceListActivity with no extras, reached by push codes 105 and 106.
        if (MApp.getInstance().isBackground()) {
            Intent walletintent = new Intent(context, SeviceListActivity.class);
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            Intent intent = new Intent();
            ActivityNavigator.navigator().navigateTo(SeviceListActivity.class, intent);
        }
    }

    /**
     * 跳转我发的单 or 正常跳转
     *
     * @param context
     * @param msgBean
     */
    private static void toMyOddSend(Context context, JPushBean msgBean) {
        // Opens OddSendActivity with no extras, reached by push codes 101 and 102.
        if (MApp.getInstance().isBackground()) {
            Intent walletintent = new Intent(context, OddSendActivity.class);
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            Intent intent = new Intent();
            ActivityNavigator.navigator().navigateTo(OddSendActivity.class, intent);
        }
    }

    /**
     * 聊天
     *
     * @param context
     * @param msgBean
     */
    private static void toChat(Context context, JPushBean msgBean) {
        // The chat partner is the push's employer id, passed as "userId" in both branches.
        if (MApp.getInstance().isBackground()) {
            Intent walletintent = new Intent(context, ChatActivity.class);
            walletintent.putExtra("userId", msgBean.getEmployer_id());
            Intent homeintent = new Intent(context, HomeActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeintent, walletintent});
        } else {
            Intent intent = new Intent();
            intent.putExtra("userId", msgBean.getEmployer_id());
            ActivityNavigator.navigator().navigateTo(ChatActivity.class, intent);
        }
    }


}
