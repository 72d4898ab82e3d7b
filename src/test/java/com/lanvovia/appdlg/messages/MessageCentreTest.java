package com.lanvovia.appdlg.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.Account;
import backend.NewsData;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.MessageActivity;
import com.lanvovia.appdlg.home.activity.MessageDetailActivity;
import com.lanvovia.appdlg.home.activity.SystemAndOrderMsgListActivity;
import com.lanvovia.appdlg.wallet.activity.WalletActivity;
import com.lanvovia.data.news.model.MsgDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest extends MessagesTestSupport {

    /**
     * G1: the workstation's message icon opens the message centre, which lists the system notices with their unread count; opening them lists
     * the notices, which the stand-in then holds as read.
     */
    @Test
    public void messageCentreOpensTheSystemNotices() {
        Account me = user("13900007101");
        NewsData.Message[] notice = new NewsData.Message[1];
        inBackend(() -> {
            notice[0] = news().addSystem(me.userid, 103, "提现到账通知", "您的提现已到账");
            notice[0].fields.put("withdraw_amount_key", "提现金额");
            notice[0].fields.put("withdraw_amount", "100.00");
        });

        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.ll_tab2).performClick();
        settle();
        home.findViewById(R.id.iv_msg).performClick();
        Intent opened = nextStarted();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
        MessageActivity centre = start(MessageActivity.class, opened);
        waitFor("the system notices row", () -> visibleTexts(centre).contains("系统消息"));
        assertTrue(visibleTexts(centre).contains("您的提现已到账"));
        assertTrue(visibleTexts(centre).contains("1"));

        tapRow(centre.getWindow().getDecorView(), "系统消息");
        Intent next = nextStarted();
        assertEquals(SystemAndOrderMsgListActivity.class.getName(), next.getComponent().getClassName());
        SystemAndOrderMsgListActivity list = start(SystemAndOrderMsgListActivity.class, next);
        waitFor("the notice", () -> visibleTexts(list).contains("您的提现已到账"));
        assertTrue(visibleTexts(list).contains("100.00"));
        inBackend(() -> {
            assertTrue(notice[0].read);
            assertEquals(0, news().unread(me.userid, NewsData.CATEGORY_SYSTEM));
        });
    }

    /**
     * G1 detail: a message opened by its id shows its title and text, and is read from then on;
     * a jump target the app knows adds the "查看详情>>" link, "msg_detail" does not.
     */
    @Test
    public void messageDetailShowsTheMessageAndMarksItRead() {
        Account me = user("13900007102");
        NewsData.PushMessage[] messages = new NewsData.PushMessage[2];
        inBackend(() -> {
            messages[0] = news().addPush(me.userid, "OPER_ORDER_APPLY_CODE", "报名通知", "有人报名了您的零工", "WALLET");
            messages[1] = news().addPush(me.userid, "OPER_ORDER_APPLY_CODE", "系统公告", "平台升级完成", "msg_detail");
        });

        MessageDetailActivity detail = start(MessageDetailActivity.class, detailIntent(messages[0].msgid));
        TextView content = (TextView) detail.findViewById(R.id.msg_detail_content);
        waitFor("the message", () -> visibleTexts(detail).contains("报名通知"));
        assertEquals("有人报名了您的零工查看详情>>", content.getText().toString());
        inBackend(() -> assertTrue(messages[0].read));

        MessageDetailActivity plain = start(MessageDetailActivity.class, detailIntent(messages[1].msgid));
        TextView plainContent = (TextView) plain.findViewById(R.id.msg_detail_content);
        waitFor("the notice", () -> visibleTexts(plain).contains("系统公告"));
        assertEquals("平台升级完成", plainContent.getText().toString());
    }

    /**
     * Deleting the order row deletes the order updates in the stand-in (the app sends msg_type 2
     * for them) and leaves the system notices.
     */
    @Test
    public void deletingTheOrderRowDeletesOnlyOrderUpdates() {
        Account me = user("13900007103");
        inBackend(() -> {
            news().addSystem(me.userid, 102, "招聘上架通知", "您的招聘已上架");
            news().addOrder(me.userid, 201, "9001", "任务成交提醒", "搬家");
        });
        MessageActivity centre = start(MessageActivity.class);
        waitFor("both rows", () -> visibleTexts(centre).contains("订单消息") && visibleTexts(centre).contains("系统消息"));

        View row = rowOf(findText(centre.getWindow().getDecorView(), "订单消息"));
        row.findViewById(R.id.right_menu).performClick();
        waitFor("the order row to go", () -> !visibleTexts(centre).contains("订单消息"));
        assertTrue(visibleTexts(centre).contains("系统消息"));
        inBackend(() -> {
            assertTrue(news().of(me.userid, NewsData.CATEGORY_ORDER).isEmpty());
            assertEquals(1, news().of(me.userid, NewsData.CATEGORY_SYSTEM).size());
        });
    }

    /**
     * A system notice routes by its task type (103 withdrawal → wallet); the order list shows the
     * rows its task type names.
     */
    @Test
    public void noticesRouteByTaskTypeAndOrderRowsFollowTheirType() {
        Account me = user("13900007104");
        inBackend(() -> {
            news().addSystem(me.userid, 103, "提现到账通知", "提现已到账");
            NewsData.Message deal = news().addOrder(me.userid, 201, "9002", "任务成交提醒", "保洁");
            deal.fields.put("price_key", "价格");
            deal.fields.put("price", "150元/天");
            deal.fields.put("refuse_reason_key", "原因");
            deal.fields.put("refuse_reason", "不该显示");
        });

        Intent systemList = new Intent(context(), SystemAndOrderMsgListActivity.class);
        systemList.putExtra("type", "systemmsg");
        SystemAndOrderMsgListActivity notices = start(SystemAndOrderMsgListActivity.class, systemList);
        waitFor("the notice", () -> visibleTexts(notices).contains("提现已到账"));
        tapRow(notices.getWindow().getDecorView(), "提现已到账");
        Intent next = nextStarted();
        assertEquals(WalletActivity.class.getName(), next.getComponent().getClassName());

        Intent orderList = new Intent(context(), SystemAndOrderMsgListActivity.class);
        orderList.putExtra("type", "ordermsg");
        SystemAndOrderMsgListActivity orders = start(SystemAndOrderMsgListActivity.class, orderList);
        waitFor("the order update", () -> visibleTexts(orders).contains("保洁"));
        assertTrue(visibleTexts(orders).contains("订单消息"));
        assertTrue(visibleTexts(orders).contains("150元/天"));
        assertFalse(visibleTexts(orders).contains("不该显示"));
    }

    private static Intent detailIntent(String msgid) {
        MsgDetailBean bean = new MsgDetailBean();
        bean.setMsgid(msgid);
        Intent intent = new Intent(context(), MessageDetailActivity.class);
        intent.putExtra("msgBean", bean);
        return intent;
    }

    /**
     * The list row (the RecyclerView's child) that holds the view.
     */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
