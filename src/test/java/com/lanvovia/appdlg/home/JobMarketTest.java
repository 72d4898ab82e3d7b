package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.PopupWindow;

import backend.Account;
import backend.NewsData;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.MessageDetailActivity;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.home.activity.OddJobOrderSuccessActivity;
import com.lanvovia.appdlg.home.activity.OrderListActivity;
import com.lanvovia.appdlg.oddjob.activity.OrderAddressMapActivity;
import com.lanvovia.data.news.model.MsgDetailBean;
import com.lanvovia.viewmodel.key.UserRole;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobMarketTest extends HomeTestSupport {

    /**
     * A worker's invitation comes with a message whose "take_order" jump (查看详情 on its
     * detail) opens the job market, which lists the open jobs of the invited job's kind near the
     * user, from the stand-in.
     */
    @Test
    public void jobMarketListsJobsOfTheKind() {
        Account me = loggedInWorker("13911110001", "2");
        loggedInEnterprise("13800000001");
        invite("13911110001", "仓库分拣员");
        loggedInWorker("13911110001", "2");
        MsgDetailBean message = new MsgDetailBean();
        synchronized (backend()) {
            for (NewsData.PushMessage push : backend().data(NewsData.class).pushMessages) {
                if (me.userid.equals(push.userid)) {
                    message.setMsgid(push.msgid);
                }
            }
        }
        MessageDetailActivity messageScreen = start(MessageDetailActivity.class,
                new Intent(context(), MessageDetailActivity.class).putExtra("msgBean", message));
        TextView content = (TextView) messageScreen.findViewById(R.id.msg_detail_content);
        waitFor("the message", () -> content.getText().toString().endsWith("查看详情>>"));
        Spanned text = (Spanned) content.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        OrderListActivity market = start(OrderListActivity.class, opened(OrderListActivity.class));
        waitFor("the jobs of the kind", () -> visibleTexts(market).contains("仓库分拣员"));
        assertFalse(visibleTexts(market).contains("餐厅服务员"));
        clickText(market, "仓库分拣员");
        Intent detail = opened(OddJobDetailActivity.class);
        assertEquals(job("仓库分拣员").getString("id"), detail.getStringExtra("id"));
    }

    private static OddJobDetailActivity detailOf(String title) {
        Intent intent = new Intent(context(), OddJobDetailActivity.class).putExtra("id", job(title).getString("id"));
        OddJobDetailActivity detail = start(OddJobDetailActivity.class, intent);
        waitFor("the job", () -> visibleTexts(detail).contains(title));
        return detail;
    }

    /**
     * A worker opens a job, its work address on the map, and takes it with a shift; the
     * application reaches the stand-in and the success screen opens. A second try is refused.
     */
    @Test
    public void viewAJobAndApply() {
        Account me = loggedInWorker("13911110002", "2");
        OddJobDetailActivity detail = detailOf("仓库分拣员");
        detail.findViewById(R.id.tv_work_address).performClick();
        Intent onMap = opened(OrderAddressMapActivity.class);
        OrderAddressMapActivity map = start(OrderAddressMapActivity.class, onMap);
        map.findViewById(R.id.tv_active).performClick();
        PopupWindow shifts = shadowOf((Application) context()).getLatestPopupWindow();
        shifts.getContentView().findViewById(R.id.tv_immediately_order).performClick();
        opened(OddJobOrderSuccessActivity.class);
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        synchronized (backend()) {
            JSONObject applied = home().messages.get(home().messages.size() - 1);
            assertEquals("OPER_ORDER_APPLY_CODE", applied.getString("messagetype"));
            assertEquals(job("仓库分拣员").getString("id"), applied.getString("jobid"));
            assertEquals(me.userid, applied.getString("sender"));
            assertEquals("0", applied.getString("worktimeindex"));
        }

        // Taking the same job again is refused by the stand-in, and the user is told so.
        OrderAddressMapActivity again = start(OrderAddressMapActivity.class, onMap);
        again.findViewById(R.id.tv_active).performClick();
        shadowOf((Application) context()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_immediately_order).performClick();
        waitFor("the refusal", () -> "您已接过该零工".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The detail's own take-order button takes the job with a shift, as the map's does.
     */
    @Test
    public void takeAJobFromItsDetail() {
        Account me = loggedInWorker("13911110004", "2");
        OddJobDetailActivity detail = detailOf("仓库分拣员");
        detail.findViewById(R.id.tv_order_btn).performClick();
        shadowOf((Application) context()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_immediately_order).performClick();
        opened(OddJobOrderSuccessActivity.class);
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        synchronized (backend()) {
            JSONObject applied = home().messages.get(home().messages.size() - 1);
            assertEquals(job("仓库分拣员").getString("id"), applied.getString("jobid"));
            assertEquals(me.userid, applied.getString("sender"));
        }
    }

    /**
     * Only verified personal accounts take jobs: an enterprise is told it cannot, a worker under
     * review is told to wait, and nothing is sent.
     */
    @Test
    public void applyingNeedsAVerifiedWorker() {
        loggedInEnterprise("13811110014");
        OddJobDetailActivity detail = detailOf("餐厅服务员");
        detail.findViewById(R.id.tv_work_address).performClick();
        OrderAddressMapActivity map = start(OrderAddressMapActivity.class, opened(OrderAddressMapActivity.class));
        map.findViewById(R.id.tv_active).performClick();
        assertEquals("您是企业用户不能接单哦", ShadowToast.getTextOfLatestToast());

        loggedInWorker("13911110003", "1");
        map.findViewById(R.id.tv_active).performClick();
        assertEquals("身份认证中,请稍候", ShadowToast.getTextOfLatestToast());
        settle();
        synchronized (backend()) {
            for (JSONObject message : home().messages) {
                assertFalse(job("餐厅服务员").getString("id").equals(message.getString("jobid")));
            }
        }
    }

    /**
     * A labour agent passes a job on from its detail as the transfer list opens it (转单): a
     * long amount typed into the split keeps to what the field holds, and the leftover follows.
     */
    @Test
    public void aLongAmountInTheTransferSplitKeepsToTheField() {
        Account agent;
        synchronized (backend()) {
            agent = backend().newAccount("13711110005", "1", "");
            agent.isagent = "1";
        }
        loggedIn(agent, UserRole.agent, "2");
        Intent intent = new Intent(context(), OddJobDetailActivity.class)
                .putExtra("id", job("展会礼仪").getString("id")).putExtra("isComeFrom", 3);
        OddJobDetailActivity detail = start(OddJobDetailActivity.class, intent);
        waitFor("the job", () -> visibleTexts(detail).contains("展会礼仪"));
        clickText(detail, "转单");
        View split = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) split.findViewById(R.id.et_own_price)).setText("123456789012");
        assertEquals("123456789", textOf(split, R.id.et_own_price));
        assertEquals("0", textOf(split, R.id.tv_price_zone));
    }
}
