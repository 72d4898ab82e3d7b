// Part of the stand-in for the app's REST backend, which can't be had (see Backend). The data of
// the news area (NewsArea): each user's system notices and order updates (the message centre's
// two categories), the push messages with a detail page and their read state. Other areas (or
// tests) post messages with add*().
// Reached as req.state.data(NewsData.class).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NewsData {

    /**
     * The category codes of the newest-message list (MessageItemListBean msg_type): MsgFragment
     * shows 1 as 系统消息 and any other code but 2 as 订单消息.
     */
    public static final int CATEGORY_SYSTEM = 1;
    public static final int CATEGORY_ORDER = 3;

    /**
     * A system notice or an order update. fields holds the keyed rows the list beans read
     * (task_name_key/task_name, price_key/price, refuse_reason_key/refuse_reason, ...).
     */
    public static class Message {
        public String id;
        public String userid;
        public int category;
        public int task_type;
        public String task_id = "";
        public String title = "";
        public String content = "";
        public String description = "";
        public String ctime;
        public boolean read;
        public final JSONObject fields = new JSONObject(true);
    }

    /**
     * A push message with a detail page (MsglistBean in lists, MsgDetailBean in detail); msgtype
     * is the app's operation code (e.g. OPER_ORDER_APPLY_CODE), fields the detail's extra keys
     * (jobid, jobname, pricewage, ...).
     */
    public static class PushMessage {
        public String msgid;
        public String userid;
        public String msgtype = "";
        public String title = "";
        public String msg = "";
        public String jump_target = "";
        public String ctime;
        public boolean read;
        public final JSONObject fields = new JSONObject(true);
    }

    /**
     * Oldest first.
     */
    public final List<Message> messages = new ArrayList<>();
    public final List<PushMessage> pushMessages = new ArrayList<>();
    private int nextId = 1;
    private long clock = System.currentTimeMillis();

    public Message addSystem(String userid, int taskType, String title, String content) {
        return add(userid, CATEGORY_SYSTEM, taskType, title, content);
    }

    public Message addOrder(String userid, int taskType, String taskId, String title, String taskName) {
        Message message = add(userid, CATEGORY_ORDER, taskType, title, "");
        message.task_id = taskId;
        message.fields.put("task_name_key", "任务名称");
        message.fields.put("task_name", taskName);
        return message;
    }

    public PushMessage addPush(String userid, String msgtype, String title, String msg, String jumpTarget) {
        PushMessage message = new PushMessage();
        message.msgid = "m" + nextId++;
        message.userid = userid;
        message.msgtype = msgtype;
        message.title = title;
        message.msg = msg;
        message.jump_target = jumpTarget;
        message.ctime = now();
        pushMessages.add(message);
        return message;
    }

    /**
     * A user's messages of one category, newest first.
     */
    public List<Message> of(String userid, int category) {
        List<Message> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message message = messages.get(i);
            if (message.userid.equals(userid) && message.category == category) {
                list.add(message);
            }
        }
        return list;
    }

    public int unread(String userid, int category) {
        int count = 0;
        for (Message message : of(userid, category)) {
            if (!message.read) {
                count++;
            }
        }
        return count;
    }

    public PushMessage push(String msgid) {
        for (PushMessage message : pushMessages) {
            if (message.msgid.equals(msgid)) {
                return message;
            }
        }
        return null;
    }

    private Message add(String userid, int category, int taskType, String title, String content) {
        Message message = new Message();
        message.id = String.valueOf(nextId++);
        message.userid = userid;
        message.category = category;
        message.task_type = taskType;
        message.title = title;
        message.content = content;
        message.ctime = now();
        messages.add(message);
        return message;
    }

    /**
     * Each message a second after the one before, so their order shows in their times.
     */
    private String now() {
        clock = Math.max(clock + 1000, System.currentTimeMillis());
        return Records.time(clock);
    }
}
