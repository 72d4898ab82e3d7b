// Part of the stand-in for the app's REST backend, which can't be had (see Backend). The data of
// the news area (NewsArea): each user's system notices and order updates (the message centre's
// two categories), the push messages with a detail page and their read state. The other areas
// post them where the event happens: toWorker() and toHirer() for an event on a worker's order,
// the add*() methods for the rest; toWorker(), toHirer(), booked() and withdrawn() also push the
// user a notification of the message (JPushInterface.push).
// Reached as req.state.data(NewsData.class).
package backend;

import cn.jpush.android.api.JPushInterface;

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
     * An event on a worker's order (a WorkerData received order) told to the worker: an order
     * update of the task type (MsgFragment's 订单消息; its text names the hirer before what
     * happened, its rows the job, the pay and the work address) and its push record, whose jump
     * target the detail's 查看详情 follows.
     */
    public static Message toWorker(State state, JSONObject order, int taskType, String title, String happened,
                                   String msgtype, String jumpTarget) {
        NewsData news = state.data(NewsData.class);
        JSONObject job = order.getJSONObject("job_info");
        String content = order.getJSONObject("employer").getString("name") + happened + "「" + job.getString("task_title") + "」";
        Message message = news.addOrder(order.getString("employee_id"), taskType, order.getString("id"), title,
                job.getString("task_title"));
        message.content = content;
        message.fields.put("price_key", "价格");
        message.fields.put("price", price(job));
        message.fields.put("amount_key", "报酬");
        message.fields.put("amount", price(job));
        message.fields.put("work_address_key", "工作地点");
        message.fields.put("work_address", order.getString("work_address"));
        news.push(order.getString("employee_id"), order, msgtype, title, content, jumpTarget);
        notifyUser(message);
        return message;
    }

    /**
     * An event on a worker's order told to the hirer of its job: a system notice of the task type
     * (MsgFragment's 系统消息) whose text names the worker before what happened, and its push
     * record.
     */
    public static void toHirer(State state, JSONObject order, int taskType, String title, String happened,
                               String msgtype, String jumpTarget) {
        NewsData news = state.data(NewsData.class);
        JSONObject job = order.getJSONObject("job_info");
        String worker = Records.text(order.getString("employee_name"));
        String content = (worker.isEmpty() ? state.accounts.get(order.getString("employee_id")).phone : worker)
                + happened + "「" + job.getString("task_title") + "」";
        Message message = news.addSystem(order.getString("employer_id"), taskType, title, content);
        message.task_id = order.getString("job_id");
        message.fields.put("task_name_key", "任务名称");
        message.fields.put("task_name", job.getString("task_title"));
        news.push(order.getString("employer_id"), order, msgtype, title, content, jumpTarget);
        notifyUser(message);
    }

    /**
     * A withdrawal paid out, told to the user: a system notice (103, 提现到账通知) with the amount,
     * the account it went to and the time, and its push record to the wallet.
     */
    public static void withdrawn(State state, String userid, String amount, String account) {
        NewsData news = state.data(NewsData.class);
        Message message = news.addSystem(userid, 103, "提现到账通知", "您的提现已到账");
        message.fields.put("withdraw_amount_key", "提现金额");
        message.fields.put("withdraw_amount", amount);
        message.fields.put("withdraw_way_key", "到账账户");
        message.fields.put("withdraw_way", account);
        message.fields.put("accounting_time_key", "到账时间");
        message.fields.put("accounting_time", message.ctime);
        news.addPush(userid, "", "提现到账通知", "您的提现" + amount + "元已到账", "WALLET");
        notifyUser(message);
    }

    /**
     * A booking of a service told to its owner: a system notice (105, which opens 我的服务) whose
     * text names the booking user before the service, and its push record to the service's
     * bookings (service_agree, with the service's id, title and charge).
     */
    public static void booked(State state, JSONObject service, String name) {
        NewsData news = state.data(NewsData.class);
        String content = name + "预约了您的服务「" + service.getString("service_title") + "」";
        Message message = news.addSystem(service.getString("userid"), 105, "雇佣通知", content);
        message.task_id = service.getString("id");
        message.fields.put("task_name_key", "服务名称");
        message.fields.put("task_name", service.getString("service_title"));
        PushMessage push = news.addPush(service.getString("userid"), "", "雇佣通知", content, "service_agree");
        push.fields.put("id", service.getString("id"));
        for (String key : new String[]{"service_title", "service_charge", "service_charge_meter_unit_name"}) {
            push.fields.put(key, service.getString(key));
        }
        notifyUser(message);
    }

    /**
     * The push server's notification of the message to its user: its text as the alert, and as
     * the extra the task type and id that PushAndSystemMsgSkip routes it by, as the message centre
     * does.
     */
    private static void notifyUser(Message message) {
        JSONObject extra = new JSONObject(true);
        extra.put("task_type", message.task_type);
        extra.put("task_id", message.task_id);
        JPushInterface.push(message.userid, message.content, extra.toJSONString());
    }

    /**
     * The push record of an order event, with the job's keys the jump targets read (jobid,
     * jobname, the pay, post_type).
     */
    private void push(String userid, JSONObject order, String msgtype, String title, String msg, String jumpTarget) {
        JSONObject job = order.getJSONObject("job_info");
        PushMessage push = addPush(userid, msgtype, title, msg, jumpTarget);
        push.fields.put("jobid", order.getString("job_id"));
        push.fields.put("jobname", job.getString("task_title"));
        push.fields.put("pricewage", job.getString("price_wage"));
        push.fields.put("pricecommission", job.getString("price_commission"));
        for (String key : new String[]{"cost_accounting_type", "job_meter_unit_wage_name",
                "job_meter_unit_commission_name", "post_type", "post_type_name"}) {
            push.fields.put(key, job.getString(key));
        }
    }

    /**
     * The job's pay as the app writes it: the wage or the commission with its unit, or both.
     */
    private static String price(JSONObject job) {
        String wage = job.getString("price_wage") + Records.text(job.getString("job_meter_unit_wage_name"));
        String commission = job.getString("price_commission") + Records.text(job.getString("job_meter_unit_commission_name"));
        String type = job.getString("cost_accounting_type");
        return "1".equals(type) ? wage : "2".equals(type) ? commission : wage + " " + commission;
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
