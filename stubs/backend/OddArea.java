// Part of the stand-in for the app's REST backend, which can't be had (see Backend). The hirer's
// odd-job area (OddUrl): publishing, editing, taking down, relisting and deleting jobs and the
// list of one's posted jobs; the orders of one's jobs (workstation and job-manager lists, order
// detail, cancel, review); the child orders: acceptance (single and batch, refused with a
// reason), attendance (fill card, accounting, shifts); settlement bills and their payment from
// the wallet balance (pay password or a fingerprint device), the payees of a bill and the bills
// waiting for payment (WalletUrl.WAITINGPAYORDER_LIST, WalletUrl.PAYMENT), and the workers one
// has worked with (HomeUrl.HISTORY_INVITING_EMPLOYEE). Jobs are HomeData's, orders WorkerData's,
// balances and bills WalletData's; the rest is OddData.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.home.url.HomeUrl;
import com.lanvovia.data.oddjob.url.OddUrl;
import com.lanvovia.data.wallet.url.WalletUrl;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OddArea implements Area {

    private interface Answer {
        Reply answer(Req req, OddData data) throws Exception;
    }

    private static void route(Router router, String url, final Answer answer) {
        router.add(url, new Router.Handler() {
            @Override
            public Reply handle(Req req) throws Exception {
                req.state.data(HomeData.class).seed(req.state);
                return answer.answer(req, req.state.data(OddData.class));
            }
        });
    }

    @Override
    public void register(Router router) {
        // ---------------------------------------------------------------- jobs
        route(router, OddUrl.RELEASE_JOB, new Answer() {
            public Reply answer(Req req, OddData data) {
                return releaseJob(req);
            }
        });
        route(router, OddUrl.MODIFY_HIRER_ORDER, new Answer() {
            public Reply answer(Req req, OddData data) {
                return modifyJob(req);
            }
        });
        route(router, OddUrl.UNDERCARRIAGE_HIRER_ORDER, new Answer() {
            public Reply answer(Req req, OddData data) {
                JSONObject job = myJob(req, req.pathArg(0));
                if (!"1".equals(job.getString("status"))) {
                    throw Reply.fail("STATUS_ERROR", "该零工不在招募中");
                }
                job.put("status", "2");
                job.put("update_time", Records.now());
                return Reply.ok("下架成功", "下架成功");
            }
        });
        route(router, OddUrl.GROUNDING_HIRER_ORDER, new Answer() {
            public Reply answer(Req req, OddData data) {
                JSONObject job = myJob(req, req.pathArg(0));
                if (!"2".equals(job.getString("status"))) {
                    throw Reply.fail("STATUS_ERROR", "该零工未下架");
                }
                job.put("status", "1");
                job.put("update_time", Records.now());
                return Reply.ok("上架成功", "上架成功");
            }
        });
        route(router, OddUrl.DELETE_HIRER_ORDER, new Answer() {
            public Reply answer(Req req, OddData data) {
                JSONObject job = myJob(req, req.pathArg(0));
                if ("1".equals(job.getString("status")) && "2".equals(job.getString("audit_status"))) {
                    throw Reply.fail("STATUS_ERROR", "请先下架再删除");
                }
                for (JSONObject order : OddData.ordersOf(req.state, job.getString("userid"))) {
                    if (job.getString("id").equals(order.getString("job_id")) && ongoing(order)) {
                        throw Reply.fail("STATUS_ERROR", "该零工有进行中的订单，不能删除");
                    }
                }
                req.state.data(HomeData.class).jobs.remove(job);
                return Reply.ok("删除成功", "删除成功");
            }
        });
        route(router, OddUrl.ODD_HIRER_V1_LIST, new Answer() {
            public Reply answer(Req req, OddData data) {
                return myJobs(req, data);
            }
        });
        route(router, OddUrl.SEARCH_ODD_JOBS_LIST, new Answer() {
            public Reply answer(Req req, OddData data) {
                return searchJobs(req, data);
            }
        });
        route(router, OddUrl.MARK_UNREAD_COUNT, new Answer() {
            public Reply answer(Req req, OddData data) {
                Account me = req.session(req.pathArg(0));
                data.markRead(me.userid, req.need("objectid"));
                return Reply.ok("标记成功", "标记成功");
            }
        });

        // ---------------------------------------------------------------- orders
        route(router, OddUrl.HIRER_ORDER_LIST, new Answer() {
            public Reply answer(Req req, OddData data) {
                return workstationOrders(req, data);
            }
        });
        route(router, OddUrl.ODD_EMPLOYEE_LIST, new Answer() {
            public Reply answer(Req req, OddData data) {
                return jobOrderDetails(req, data);
            }
        });
        route(router, OddUrl.EMPLOYEE_MANAGER, new Answer() {
            public Reply answer(Req req, OddData data) {
                return jobOrders(req, data);
            }
        });
        route(router, OddUrl.ODD_JOB_ORDER_DETAILS, new Answer() {
            public Reply answer(Req req, OddData data) {
                return orderDetail(req, data);
            }
        });
        route(router, OddUrl.ODD_JOB_CANCEL_ORDER, new Answer() {
            public Reply answer(Req req, OddData data) {
                JSONObject order = partyOrder(req, req.need("order_id"));
                cancel(req.state, order);
                if (req.session().userid.equals(order.getString("employer_id"))) {
                    NewsData.toWorker(req.state, order, 204, "订单取消", "取消了订单", "", "order_manage");
                } else {
                    NewsData.toHirer(req.state, order, 101, "订单取消", "取消了订单", "", "oddJobs_manage");
                }
                JSONObject bean = new JSONObject(true);
                bean.put("ccode", 0);
                bean.put("cmsg", "订单已取消");
                return Reply.ok("取消成功", bean);
            }
        });
        // The hirer cancels an order, directly (the cause as codeData) or after the protocol-cancel
        // detail (as cancelCause).
        Answer hirerCancel = new Answer() {
            public Reply answer(Req req, OddData data) {
                JSONObject order = myOrder(req, req.need("businessNumber"));
                cancel(req.state, order);
                String cause = req.param("codeData");
                order.put("cancel_cause", Records.text(cause != null ? cause : req.param("cancelCause")));
                NewsData.toWorker(req.state, order, 204, "订单取消", "取消了订单", "", "order_manage");
                return Reply.ok("订单已取消", "订单已取消");
            }
        };
        route(router, OddUrl.CANCEL_ORDER, hirerCancel);
        route(router, OddUrl.PROTOCOL_CANCEL_ORDER, hirerCancel);
        route(router, OddUrl.CANCEL_PROTOCOL_DETAIL, new Answer() {
            public Reply answer(Req req, OddData data) {
                return protocolCancelDetail(req);
            }
        });
        route(router, OddUrl.CANCEL_TRUCK_AND_MONEY, new Answer() {
            public Reply answer(Req req, OddData data) {
                return cancelPenalty(req);
            }
        });
        route(router, OddUrl.RELEASE_COMMENT, new Answer() {
            public Reply answer(Req req, OddData data) {
                return comment(req);
            }
        });

        // ---------------------------------------------------------------- acceptance
        route(router, OddUrl.WAIT_CHECK_LIST, new Answer() {
            public Reply answer(Req req, OddData data) {
                return waitCheckList(req, data);
            }
        });
        route(router, OddUrl.COMMIT_CHECK, new Answer() {
            public Reply answer(Req req, OddData data) {
                return commitCheck(req, data);
            }
        });
        route(router, OddUrl.COMMIT_BATCH_CHECK, new Answer() {
            public Reply answer(Req req, OddData data) {
                return commitBatchCheck(req, data);
            }
        });
        route(router, OddUrl.RM_REFUSE_RESON, new Answer() {
            public Reply answer(Req req, OddData data) {
                req.session(req.pathArg(0));
                JSONObject bean = new JSONObject(true);
                bean.put("list", data.refuseReasons);
                return Reply.ok(bean);
            }
        });

        // ---------------------------------------------------------------- attendance
        route(router, OddUrl.EMPLOYEE_ATTENDANCE_LIST, new Answer() {
            public Reply answer(Req req, OddData data) {
                return attendance(req, data);
            }
        });
        route(router, OddUrl.EMPLOYEE_ATTENDANCE_CHILD_ORDER, new Answer() {
            public Reply answer(Req req, OddData data) {
                JSONObject order = myOrder(req, req.pathArg(0));
                return Reply.ok(attendanceRow(dayChild(data, order, req.pathArg(1))));
            }
        });
        route(router, OddUrl.ORDER_CONFIRM, new Answer() {
            public Reply answer(Req req, OddData data) {
                return confirmDay(req, data);
            }
        });
        route(router, OddUrl.ORDER_FILL_CARD, new Answer() {
            public Reply answer(Req req, OddData data) {
                return fillCard(req, data);
            }
        });
        route(router, OddUrl.ORDER_SCHEDULING, new Answer() {
            public Reply answer(Req req, OddData data) {
                return scheduling(req, data);
            }
        });

        // ---------------------------------------------------------------- payment
        route(router, OddUrl.WAIT_PAY_LIST, new Answer() {
            public Reply answer(Req req, OddData data) {
                return waitPayList(req, data);
            }
        });
        route(router, OddUrl.CHANGE_PRICE, new Answer() {
            public Reply answer(Req req, OddData data) {
                return changePrice(req, data);
            }
        });
        route(router, OddUrl.ACCOUNT_BATCHCORDER, new Answer() {
            public Reply answer(Req req, OddData data) {
                Account me = req.session(req.pathArg(0));
                List<String> ids = new ArrayList<>();
                for (String id : Records.text(req.param("payhids")).split(",")) {
                    if (!id.trim().isEmpty()) {
                        ids.add(id.trim());
                    }
                }
                return Reply.ok(batchPayBean(req.state, data, newBill(req.state, data, me, ids)));
            }
        });
        route(router, OddUrl.CONTINUE_PAY, new Answer() {
            public Reply answer(Req req, OddData data) {
                Account me = req.session(req.pathArg(0));
                String achid = req.need("achid");
                // A waiting recharge (a bill with no odd-job items) goes on as it is.
                WalletData.Bill bill = req.state.data(WalletData.class).bill(me.userid, achid);
                if (bill == null || !"RECHARGE".equals(bill.trxtype) || !"WAITING_PAYMENT".equals(bill.paystatus)) {
                    bill = pendingBill(req.state, data, me, achid);
                }
                return Reply.ok(batchPayBean(req.state, data, bill));
            }
        });
        route(router, OddUrl.ACCOUNT_CORDER, new Answer() {
            public Reply answer(Req req, OddData data) {
                return settleOrder(req, data);
            }
        });
        route(router, OddUrl.ACCOUNT_BALANCE, new Answer() {
            public Reply answer(Req req, OddData data) {
                return balancePay(req, data);
            }
        });
        route(router, OddUrl.PAYEE_LIST, new Answer() {
            public Reply answer(Req req, OddData data) {
                return payees(req, data);
            }
        });
        route(router, WalletUrl.WAITINGPAYORDER_LIST, new Answer() {
            public Reply answer(Req req, OddData data) {
                return waitingBills(req, data);
            }
        });
        route(router, WalletUrl.PAYMENT, new Answer() {
            public Reply answer(Req req, OddData data) {
                return payOrders(req, data);
            }
        });

        // ---------------------------------------------------------------- the order detail of the
        // order-detail list (businessNumber is the order's id)
        route(router, HomeUrl.DOING_TASK_DETAIL_LIST, new Answer() {
            public Reply answer(Req req, OddData data) {
                return doingTaskDetail(req, data);
            }
        });
        route(router, CommonUrl.GET_ACTION_BUTTONS, new Answer() {
            public Reply answer(Req req, OddData data) {
                JSONObject order = myOrder(req, req.need("businessNumber"));
                JSONObject row = orderRow(req.state, data, order, req.session().userid);
                JSONObject bean = new JSONObject(true);
                bean.put("statusCode", oldStatus(order));
                bean.put("statusText", row.getString("status_text"));
                JSONArray assist = new JSONArray();
                bean.put("buttonList", detailButtons(row.getJSONArray("buttons"), assist));
                bean.put("assistButtonList", assist);
                bean.put("deleteButton", false);
                return Reply.flat(Reply.SUCCESS, "成功", Arrays.asList(bean));
            }
        });

        // ---------------------------------------------------------------- workers
        route(router, HomeUrl.HISTORY_INVITING_EMPLOYEE, new Answer() {
            public Reply answer(Req req, OddData data) {
                return workedWith(req);
            }
        });
    }

    // ==================================================================== helpers

    private static JSONObject myJob(Req req, String jobId) {
        Account me = req.session();
        JSONObject job = req.state.data(HomeData.class).job(jobId);
        if (job == null) {
            throw Reply.fail("NOT_FOUND", "该零工不存在");
        }
        if (!me.userid.equals(job.getString("userid"))) {
            throw Reply.fail("PERMISSION_DENIED", "不是您发布的零工");
        }
        return job;
    }

    private static JSONObject myOrder(Req req, String orderId) {
        Account me = req.session();
        JSONObject order = req.state.data(WorkerData.class).receivedOrder(orderId);
        if (order == null) {
            throw Reply.fail("NOT_FOUND", "订单不存在");
        }
        if (!me.userid.equals(order.getString("employer_id"))) {
            throw Reply.fail("PERMISSION_DENIED", "不是您的订单");
        }
        return order;
    }

    /**
     * The order, which must be the logged-in account's as its hirer or as its worker.
     */
    private static JSONObject partyOrder(Req req, String orderId) {
        Account me = req.session();
        JSONObject order = req.state.data(WorkerData.class).receivedOrder(orderId);
        if (order == null) {
            throw Reply.fail("NOT_FOUND", "订单不存在");
        }
        if (!me.userid.equals(order.getString("employer_id")) && !me.userid.equals(order.getString("employee_id"))) {
            throw Reply.fail("PERMISSION_DENIED", "不是您的订单");
        }
        return order;
    }

    private static boolean ongoing(JSONObject order) {
        int s = order.getIntValue("status");
        return s == WorkerData.ORDER_WAITING || s == WorkerData.ORDER_AGREED || s == WorkerData.ORDER_WORKING
                || s == WorkerData.ORDER_DONE || s == OddData.ORDER_WAIT_PAY;
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * The worker's public card as the order lists read it (UserInfoBean).
     */
    private static JSONObject person(State state, String userid) {
        Account account = state.accounts.get(userid);
        JSONObject person = new JSONObject(true);
        person.put("userid", userid);
        if (account == null) {
            return person;
        }
        UserData.Profile profile = state.data(UserData.class).profile(account);
        JSONObject extra = state.data(HomeData.class).workers.get(userid);
        person.put("clienttype", account.ctype);
        person.put("name", profile.name);
        person.put("nickname", profile.nickname);
        person.put("avatarpath", profile.avatarpath);
        person.put("logo", profile.logo);
        person.put("gender", profile.gender);
        person.put("sex", profile.gender);
        person.put("credit", profile.credit);
        person.put("character", extra == null ? "" : extra.getString("character"));
        person.put("phone", account.phone);
        person.put("trading_count", extra == null ? 0 : extra.getIntValue("trading_count"));
        return person;
    }

    /**
     * A person card's name, or its nickname while it has none.
     */
    private static String shownName(JSONObject person) {
        return empty(person.getString("name")) ? person.getString("nickname") : person.getString("name");
    }

    /**
     * The hirer's row of an order (EmployeeOrderBean keys), with the hirer's status text and
     * buttons and whether the hirer still has news of it.
     */
    private static JSONObject orderRow(State state, OddData data, JSONObject order, String viewer) {
        JSONObject row = order.clone();
        row.put("employee", person(state, order.getString("employee_id")));
        OddData.hirerButtons(row, order.getBooleanValue("hirer_evaluated"));
        row.put("unread_count", data.isRead(viewer, order.getString("id")) ? "0" : "1");
        List<JSONObject> children = data.childrenOf(order.getString("id"));
        row.put("has_child", !children.isEmpty());
        int submitted = 0;
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject child : children) {
            if (child.getIntValue("status") == OddData.CHILD_WAIT_CHECK) {
                submitted += child.getJSONObject("piecework").getIntValue("submission_count");
            }
            total = total.add(BigDecimal.valueOf(child.getDoubleValue("amount")));
        }
        JSONObject statistics = new JSONObject(true);
        statistics.put("submission_count", String.valueOf(submitted));
        row.put("statistics", statistics);
        row.put("total_price", WalletData.money(total));
        return row;
    }

    // ==================================================================== jobs

    private static final String[] JOB_KEYS = {"task_title", "post_type", "post_type_name", "first_post_type",
            "first_post_type_name", "recruit_number", "sex", "cost_accounting_type", "price_wage", "job_meter_unit_wage",
            "price_commission", "job_meter_unit_commission", "is_strict", "task_description", "job_requirement",
            "work_address", "detail_address", "x_coordinate", "y_coordinate", "province_id", "province_name", "city_id",
            "city_name", "area_id", "area_name", "village_id", "village_name", "checker", "checker_phone",
            "checker_email", "is_allow_agent", "is_transfer_check", "is_buy_insurance", "is_bear_service_charge",
            "must_to_addr", "contact_wage_type", "tip", "company_name", "company_short_name", "company_duty",
            "contact_name", "contact_business"};

    /**
     * The form of ReleaseJobViewModel / OperateOrderViewModel.modifyHirerOrder copied onto the
     * job, with the unit names, the first address and the shifts. An edit's address_map names the
     * job's addresses it keeps by address_index; they come first, before its new address_list.
     */
    private static void fillJob(Req req, JSONObject job) {
        req.copyParams(job, JOB_KEYS);
        String type = Records.text(job.getString("cost_accounting_type"));
        job.put("cost_accounting_type_name", "1".equals(type) ? "记时" : "2".equals(type) ? "计件" : "记时+计件");
        job.put("job_meter_unit_wage_name", "2".equals(job.getString("job_meter_unit_wage")) ? "元/小时" : "元/天");
        String commissionUnit = Records.text(job.getString("job_meter_unit_commission"));
        job.put("job_meter_unit_commission_name", "3".equals(commissionUnit) ? "元/人" : "2".equals(commissionUnit) ? "元/次" : "元/件");
        JSONArray times = req.param("job_time") == null ? new JSONArray() : JSON.parseArray(req.param("job_time"));
        for (Object time : times) {
            ((JSONObject) time).put("is_work", 1);
        }
        job.put("job_time", times);
        job.put("job_imgs", req.param("job_imgs") == null ? new JSONArray() : JSON.parseArray(req.param("job_imgs")));
        JSONArray addresses = req.param("address_list") == null ? new JSONArray() : JSON.parseArray(req.param("address_list"));
        JSONArray kept = new JSONArray();
        for (Object sent : req.param("address_map") == null ? new JSONArray() : JSON.parseArray(req.param("address_map"))) {
            for (Object had : job.getJSONArray("address_list")) {
                if (((JSONObject) sent).getString("address_index").equals(((JSONObject) had).getString("address_index"))) {
                    kept.add(had);
                }
            }
        }
        addresses.addAll(0, kept);
        if (addresses.isEmpty() && !empty(job.getString("city_name"))) {
            JSONObject address = new JSONObject(true);
            for (String key : new String[]{"work_address", "x_coordinate", "y_coordinate", "province_id", "province_name",
                    "city_id", "city_name", "area_id", "area_name", "village_id", "village_name"}) {
                address.put(key, job.get(key));
            }
            addresses.add(address);
        }
        for (int i = 0; i < addresses.size(); i++) {
            JSONObject address = addresses.getJSONObject(i);
            address.put("address_index", String.valueOf(i));
            address.put("deleteable", false);
        }
        if (!addresses.isEmpty()) {
            JSONObject first = addresses.getJSONObject(0);
            for (String key : new String[]{"work_address", "x_coordinate", "y_coordinate", "province_id", "province_name",
                    "city_id", "city_name", "area_id", "area_name", "village_id", "village_name"}) {
                if (first.get(key) != null && !"".equals(first.getString(key))) {
                    job.put(key, first.getString(key));
                }
            }
        }
        job.put("address_list", addresses);
        job.put("address_count", String.valueOf(addresses.size()));
        job.put("update_time", Records.now());
    }

    /**
     * A personal hirer needs a passed identity check, an enterprise a passed licence check.
     */
    private static void checkVerified(Account me) {
        String audit = me.audit();
        if ("1".equals(audit)) {
            throw Reply.fail("NOT_VERIFIED", "身份认证中,请稍候");
        }
        if (!"2".equals(audit)) {
            throw Reply.fail("NOT_VERIFIED", "您需先通过身份认证");
        }
    }

    private static void checkForm(Req req) {
        boolean contacts = !empty(req.param("contact_name")) && empty(req.param("task_title"));
        if (!contacts) {
            if (empty(req.param("task_title"))) {
                throw Reply.fail("PARAM_ERROR", "请输入零工名称");
            }
            if (req.intParam("recruit_number", 0) <= 0) {
                throw Reply.fail("PARAM_ERROR", "请输入零工人数");
            }
        }
    }

    private Reply releaseJob(Req req) {
        Account me = req.session(req.param("userid"));
        checkVerified(me);
        checkForm(req);
        HomeData home = req.state.data(HomeData.class);
        UserData.Profile profile = req.state.data(UserData.class).profile(me);
        JSONObject job = new JSONObject(true);
        String id = home.newId("J");
        job.put("id", id);
        job.put("_id", id);
        job.put("userid", me.userid);
        job.put("author_userid", me.userid);
        job.put("clienttype", me.ctype);
        job.put("creater_type", me.ctype);
        String name = empty(profile.name) ? me.phone : profile.name;
        job.put("name", name);
        job.put("nickname", name);
        job.put("logo", profile.logo);
        job.put("credit", profile.credit);
        job.put("phone", me.phone);
        fillJob(req, job);
        if (empty(job.getString("company_name"))) {
            job.put("company_name", empty(profile.entname) ? name : profile.entname);
            job.put("company_short_name", name);
        }
        if (empty(job.getString("task_title"))) {
            job.put("task_title", Records.text(job.getString("contact_name")));
        }
        String start = req.param("start_date");
        job.put("start_date", empty(start) ? Records.today(0) : start);
        String end = req.param("end_date");
        job.put("end_date", empty(end) ? Records.today(30) : end);
        job.put("surplus_recruit_number", Records.text(job.getString("recruit_number")));
        job.put("order_taking_user_number", "0");
        job.put("status", "1");
        job.put("audit_status", "2");
        job.put("active", "1");
        job.put("agent_type", "1");
        job.put("is_agent", "0");
        job.put("is_sign", "0");
        job.put("create_time", Records.now());
        home.jobs.add(job);
        return Reply.ok("发布成功", Arrays.asList(id));
    }

    private Reply modifyJob(Req req) {
        JSONObject job = myJob(req, req.pathArg(0));
        checkForm(req);
        fillJob(req, job);
        job.put("start_date", empty(req.param("start_date")) ? job.getString("start_date") : req.param("start_date"));
        job.put("end_date", empty(req.param("end_date")) ? job.getString("end_date") : req.param("end_date"));
        int taken = 0;
        for (JSONObject order : OddData.ordersOf(req.state, job.getString("userid"))) {
            if (job.getString("id").equals(order.getString("job_id")) && ongoing(order)) {
                taken++;
            }
        }
        job.put("surplus_recruit_number", String.valueOf(Math.max(0, job.getIntValue("recruit_number") - taken)));
        return Reply.ok("修改成功", "修改成功");
    }

    private static String statusTag(JSONObject job) {
        if ("3".equals(job.getString("audit_status"))) {
            return "reject";
        }
        if ("1".equals(job.getString("audit_status"))) {
            return "audit";
        }
        return "1".equals(job.getString("status")) ? "online" : "offline";
    }

    private static JSONArray buttons(String... nameIncidents) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < nameIncidents.length; i += 2) {
            JSONObject button = new JSONObject(true);
            button.put("name", nameIncidents[i]);
            button.put("incident", nameIncidents[i + 1]);
            list.add(button);
        }
        return list;
    }

    /**
     * The hirer's jobs, newest first.
     */
    private static List<JSONObject> jobsOf(State state, String userid) {
        List<JSONObject> mine = new ArrayList<>();
        List<JSONObject> jobs = state.data(HomeData.class).jobs;
        for (int i = jobs.size() - 1; i >= 0; i--) {
            if (userid.equals(jobs.get(i).getString("userid"))) {
                mine.add(jobs.get(i));
            }
        }
        return mine;
    }

    /**
     * status ("" all, online, offline, reject), pagenum, pagesize, task_title (a search word),
     * unread_priority ("yes": jobs with news first): MyOddSendListBean with the button
     * dictionary of each state.
     */
    private Reply myJobs(Req req, OddData data) {
        Account me = req.session(req.pathArg(0));
        String status = Records.text(req.param("status"));
        String title = req.param("task_title");
        List<JSONObject> orders = OddData.ordersOf(req.state, me.userid);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject job : jobsOf(req.state, me.userid)) {
            String tag = statusTag(job);
            if (!status.isEmpty() && !status.equals(tag)) {
                continue;
            }
            if (!empty(title) && !Records.text(job.getString("task_title")).contains(title.trim())) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"id", "userid", "task_title", "task_description", "post_type",
                    "cost_accounting_type", "cost_accounting_type_name", "price_wage", "job_meter_unit_wage_name",
                    "price_commission", "job_meter_unit_commission", "job_meter_unit_commission_name", "province_name",
                    "city_name", "area_name", "village_name", "work_address", "detail_address", "update_time"}) {
                row.put(key, job.get(key));
            }
            row.put("is_buy_insurance", "1".equals(job.getString("is_buy_insurance")));
            row.put("is_agent", job.getIntValue("is_agent"));
            row.put("audit_status", job.getIntValue("audit_status"));
            row.put("exist_status", 1);
            row.put("reject_cause", Records.text(job.getString("reject_cause")));
            row.put("status_tag", tag);
            row.put("status_text", "online".equals(tag) ? "招募中" : "offline".equals(tag) ? "已下架"
                    : "reject".equals(tag) ? "已驳回" : "审核中");
            int employees = 0;
            int unread = 0;
            for (JSONObject order : orders) {
                if (job.getString("id").equals(order.getString("job_id"))) {
                    employees++;
                    if (!data.isRead(me.userid, order.getString("id"))) {
                        unread++;
                    }
                }
            }
            row.put("employee_count", employees);
            row.put("unread_count", unread);
            row.put("total_unread", unread);
            JSONArray addresses = job.getJSONArray("address_list");
            row.put("address_count", addresses == null ? 1 : Math.max(1, addresses.size()));
            JSONArray addressUnread = new JSONArray();
            if (addresses != null) {
                for (Object item : addresses) {
                    JSONObject address = (JSONObject) item;
                    JSONObject a = new JSONObject(true);
                    a.put("address_index", address.getString("address_index"));
                    a.put("unread", 0);
                    a.put("work_address", address.getString("work_address"));
                    a.put("detail_address", Records.text(address.getString("detail_address")));
                    addressUnread.add(a);
                }
            }
            row.put("address_unread", addressUnread);
            row.put("show_address", job.getString("work_address"));
            row.put("unread_sort", unread > 0 ? 1 : 0);
            rows.add(row);
        }
        if ("yes".equals(req.param("unread_priority"))) {
            List<JSONObject> sorted = new ArrayList<>();
            for (JSONObject row : rows) {
                if (row.getIntValue("unread_sort") > 0) {
                    sorted.add(row);
                }
            }
            for (JSONObject row : rows) {
                if (row.getIntValue("unread_sort") == 0) {
                    sorted.add(row);
                }
            }
            rows = sorted;
        }
        JSONObject dict = new JSONObject(true);
        dict.put("online", buttons("邀请", "invite", "修改", "modify", "下架", "sold_out"));
        dict.put("offline", buttons("上架", "sold_on", "修改", "modify", "删除", "delete"));
        dict.put("reject", buttons("修改", "modify", "删除", "delete"));
        dict.put("audit", buttons("修改", "modify"));
        JSONObject bean = new JSONObject(true);
        bean.put("button_dict", dict);
        bean.put("list", Records.page(rows, req.intParam("pagenum", 0), req.intParam("pagesize", 10)));
        return Reply.ok(bean);
    }

    /**
     * userid, status ("0" from an enterprise or agent, "" from the others; both ask for all),
     * statindex, count: the hirer's jobs as the workstation's search lists them (OddHirerBean),
     * newest first, each with its orders in the order-detail tabs' groups (orderStatusList, the
     * rows of that list: employeeRows).
     */
    private Reply searchJobs(Req req, OddData data) {
        Account me = req.session(req.param("userid"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject job : jobsOf(req.state, me.userid)) {
            JSONObject row = new JSONObject(true);
            row.put("id", job.getString("id"));
            row.put("userId", me.userid);
            row.put("postName", job.getString("task_title"));
            row.put("price", OddData.decimal(job.getString("price_wage")).doubleValue());
            // The list prints "元/" before the unit; demandType 3 is piecework, 1 a working-day job.
            row.put("jobMeterUnitName", Records.text(job.getString("job_meter_unit_wage_name")).replace("元/", ""));
            row.put("demandType", "2".equals(job.getString("cost_accounting_type")) ? 3 : 1);
            row.put("workAddress", job.getString("work_address"));
            row.put("isFarmersInsurance", "1".equals(job.getString("is_buy_insurance")) ? 1 : 0);
            row.put("status", job.getIntValue("status"));
            String[] start = job.getString("start_date").split("-");
            String[] end = job.getString("end_date").split("-");
            String[] part = {"Year", "Month", "Day"};
            for (int k = 0; k < 3; k++) {
                row.put("start" + part[k], Integer.parseInt(start[k]));
                row.put("end" + part[k], Integer.parseInt(end[k]));
            }
            JSONArray times = job.getJSONArray("job_time");
            if (times != null && !times.isEmpty()) {
                String[] from = times.getJSONObject(0).getString("start_time").split(":");
                String[] to = times.getJSONObject(0).getString("end_time").split(":");
                row.put("startHour", Integer.parseInt(from[0]));
                row.put("startMinute", Integer.parseInt(from[1]));
                row.put("endHour", Integer.parseInt(to[0]));
                row.put("endMinute", Integer.parseInt(to[1]));
            }
            JSONArray groups = new JSONArray();
            String[] tabs = {"10", "待确认", "22", "进行中", "30", "待验收", "40", "已完成"};
            for (int t = 0; t < tabs.length; t += 2) {
                JSONArray list = employeeRows(req.state, data, me.userid, job.getString("id"), tabs[t]);
                if (!list.isEmpty()) {
                    JSONObject group = new JSONObject(true);
                    group.put("status", Integer.parseInt(tabs[t]));
                    group.put("status_name", tabs[t + 1]);
                    group.put("count", String.valueOf(list.size()));
                    group.put("list", list);
                    groups.add(group);
                }
            }
            row.put("orderStatusList", groups);
            rows.add(row);
        }
        return Reply.ok(Records.page(rows, req.intParam("statindex", 0), req.intParam("count", 10)));
    }

    // ==================================================================== orders

    /**
     * userid, jobId, status (the order-detail tabs: "99" all, "10" waiting for the worker, "22"
     * ongoing, "30" handed in, "40" finished), pageIndex, pageSize: the job's orders as the
     * order-detail list reads them (OddOrderDetailsBean, businessNumber being the order id).
     */
    private Reply jobOrderDetails(Req req, OddData data) {
        Account me = req.session(req.param("userid"));
        JSONArray rows = employeeRows(req.state, data, me.userid, req.need("jobId"), Records.text(req.param("status")));
        return Reply.ok(Records.page(rows, req.intParam("pageIndex", 0), req.intParam("pageSize", 10)));
    }

    private static JSONArray employeeRows(State state, OddData data, String hirer, String jobId, String status) {
        JSONArray rows = new JSONArray();
        for (JSONObject order : OddData.ordersOf(state, hirer)) {
            if (!jobId.equals(order.getString("job_id"))) {
                continue;
            }
            data.sync(order);
            int s = order.getIntValue("status");
            boolean match;
            switch (status) {
                case "10":
                    match = s == WorkerData.ORDER_WAITING;
                    break;
                case "22":
                    match = s == WorkerData.ORDER_AGREED || s == WorkerData.ORDER_WORKING;
                    break;
                case "30":
                    match = s == WorkerData.ORDER_DONE;
                    break;
                case "40":
                    match = s == OddData.ORDER_WAIT_PAY || s == OddData.ORDER_PAID;
                    break;
                default:
                    match = true;
            }
            if (!match) {
                continue;
            }
            JSONObject row = orderRow(state, data, order, hirer);
            JSONObject worker = row.getJSONObject("employee");
            JSONObject extra = state.data(HomeData.class).workers.get(order.getString("employee_id"));
            JSONObject user = new JSONObject(true);
            user.put("id", worker.getString("userid"));
            user.put("name", worker.getString("name"));
            user.put("username", worker.getString("nickname"));
            user.put("logo", worker.getString("avatarpath"));
            user.put("sex", worker.getString("gender"));
            user.put("phone", worker.getString("phone"));
            user.put("creditCount", worker.getString("credit"));
            user.put("tradingCount", extra == null ? "0" : extra.getString("trading_count"));
            user.put("praiseCount", extra == null ? "0" : extra.getString("praise_count"));
            user.put("negativeCount", extra == null ? "0" : extra.getString("negative_count"));
            JSONObject info = order.getJSONObject("job_info");
            JSONObject bean = new JSONObject(true);
            bean.put("businessNumber", order.getString("id"));
            bean.put("orderId", order.getString("id"));
            bean.put("jobId", order.getString("job_id"));
            bean.put("employeeId", order.getString("employee_id"));
            bean.put("employerId", order.getString("employer_id"));
            bean.put("name", worker.getString("name"));
            bean.put("phone", worker.getString("phone"));
            bean.put("logo", worker.getString("avatarpath"));
            bean.put("creditCount", worker.getString("credit"));
            bean.put("postName", info.getString("task_title"));
            bean.put("postType", info.getString("post_type"));
            bean.put("postTypeName", info.getString("post_type_name"));
            bean.put("status", s);
            bean.put("statusText", row.getString("status_text"));
            bean.put("totalPrice", OddData.decimal(row.getString("total_price")).doubleValue());
            bean.put("price", OddData.decimal(info.getString("price_wage")).intValue());
            bean.put("meterUnitName", Records.text(info.getString("job_meter_unit_wage_name")).replace("元/", ""));
            bean.put("startDate", order.getString("start_date"));
            bean.put("isEvaluate", order.getBooleanValue("hirer_evaluated") ? 1 : 0);
            bean.put("isCancel", s == OddData.ORDER_CANCELLED ? "1" : "0");
            bean.put("userInfo", user);
            bean.put("buttonList", new JSONArray());
            rows.add(bean);
        }
        return rows;
    }

    /**
     * The workstation tabs: status "10" orders handed in and waiting for acceptance, "20"
     * accepted and waiting for payment, "30" the ongoing ones (not yet paid), "0" or empty all;
     * jobId narrows them to one job. pageIndex, pageSize.
     */
    private static boolean inTab(JSONObject order, String tab) {
        int s = order.getIntValue("status");
        switch (tab) {
            case "10":
                return s == WorkerData.ORDER_DONE;
            case "20":
                return s == OddData.ORDER_WAIT_PAY;
            case "30":
                return ongoing(order);
            case "40":
                return s == OddData.ORDER_PAID;
            default:
                return true;
        }
    }

    private Reply workstationOrders(Req req, OddData data) {
        Account me = req.session(req.pathArg(0));
        String tab = Records.text(req.param("status"));
        String jobId = req.param("jobId");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : OddData.ordersOf(req.state, me.userid)) {
            data.sync(order);
            if ((empty(jobId) || jobId.equals(order.getString("job_id"))) && inTab(order, tab)) {
                rows.add(orderRow(req.state, data, order, me.userid));
            }
        }
        JSONObject bean = new JSONObject(true);
        bean.put("list", Records.page(rows, req.intParam("pageIndex", 0), req.intParam("pageSize", 10)));
        return Reply.ok(bean);
    }

    /**
     * The orders of one job (the path's id) in a job-manager tab: status "0" all, "30" ongoing,
     * "10" handed in, "40" finished. pageindex, size: EmployeeManagerBean.
     */
    private Reply jobOrders(Req req, OddData data) {
        Account me = req.session();
        JSONObject job = myJob(req, req.pathArg(0));
        String tab = Records.text(req.param("status"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : OddData.ordersOf(req.state, me.userid)) {
            data.sync(order);
            if (job.getString("id").equals(order.getString("job_id")) && inTab(order, tab)) {
                JSONObject row = orderRow(req.state, data, order, me.userid);
                JSONObject statistics = new JSONObject(true);
                statistics.put("submission_count", row.getJSONObject("statistics").getIntValue("submission_count"));
                row.put("statistics", statistics);
                rows.add(row);
            }
        }
        JSONObject bean = new JSONObject(true);
        bean.put("total", String.valueOf(rows.size()));
        bean.put("list", Records.page(rows, req.intParam("pageindex", 0), req.intParam("size", 10)));
        return Reply.ok(bean);
    }

    private static JSONObject detailPerson(State state, String userid) {
        JSONObject person = person(state, userid);
        Account account = state.accounts.get(userid);
        if (account != null && "1".equals(account.ctype)) {
            UserData.Profile profile = state.data(UserData.class).profile(account);
            person.put("entid", account.entid);
            person.put("entname", profile.entname);
            person.put("shortname", profile.name);
            person.put("isagent", Integer.parseInt(account.isagent));
        }
        return person;
    }

    private Reply orderDetail(Req req, OddData data) {
        Account me = req.session();
        JSONObject order = partyOrder(req, req.pathArg(0));
        List<JSONObject> children = data.sync(order);
        JSONObject bean = new JSONObject(true);
        bean.put("id", order.getString("id"));
        bean.put("job_id", order.getString("job_id"));
        bean.put("employer", detailPerson(req.state, order.getString("employer_id")));
        bean.put("employee", detailPerson(req.state, order.getString("employee_id")));
        bean.put("agent", new JSONObject());
        bean.put("employer_id", order.getString("employer_id"));
        bean.put("employee_id", order.getString("employee_id"));
        bean.put("employer_client_type", order.getString("employer_client_type"));
        bean.put("employee_client_type", order.getString("employee_client_type"));
        bean.put("agent_client_type", "");
        bean.put("is_agent", 0);
        bean.put("is_farmers_insurance", 0);
        JSONObject info = order.getJSONObject("job_info").clone();
        JSONObject job = req.state.data(HomeData.class).job(order.getString("job_id"));
        if (job != null) {
            info.put("tip", Records.text(job.getString("tip")));
            info.put("is_bear_service_charge", Records.text(job.getString("is_bear_service_charge")));
            info.put("surplus_recruit_number", job.getString("surplus_recruit_number"));
            info.put("user_id", job.getString("userid"));
        }
        bean.put("job_info", info);
        bean.put("schedules", order.getJSONArray("schedules"));
        bean.put("work_address", order.getString("work_address"));
        bean.put("create_time", order.getString("create_time"));
        int waitCheck = 0;
        BigDecimal waitPay = BigDecimal.ZERO;
        for (JSONObject child : children) {
            if (child.getIntValue("status") == OddData.CHILD_WAIT_CHECK) {
                waitCheck++;
            } else if (child.getIntValue("status") == OddData.CHILD_WAIT_PAY) {
                waitPay = waitPay.add(BigDecimal.valueOf(child.getDoubleValue("amount")));
            }
        }
        bean.put("total_wait_check", waitCheck);
        bean.put("total_wait_pay", waitPay.intValue());
        JSONObject row = orderRow(req.state, data, order, me.userid);
        bean.put("status_text", row.getString("status_text"));
        data.markRead(me.userid, order.getString("id"));
        return Reply.ok(bean);
    }

    /**
     * The list rows' buttons (OddData.hirerButtons) in the codes the order-detail screens read
     * (ButtonBean, as HirerOddDetailsActivity.buttOnClick takes them): 3 cancel, whose next status
     * is 50 (cancelled before the work starts: the rows offer it only then), and 40 pay, next 40
     * (finished). Evaluate goes to the assist buttons (AssistButtonBean); attendance has no code
     * there and is left to the rows.
     */
    private static JSONArray detailButtons(JSONArray rowButtons, JSONArray assist) {
        JSONArray buttons = new JSONArray();
        for (int i = 0; i < rowButtons.size(); i++) {
            JSONObject button = rowButtons.getJSONObject(i).clone();
            String code = button.getString("operateStatusCode");
            if ("evaluate".equals(code)) {
                JSONObject evaluate = new JSONObject(true);
                evaluate.put("buttonText", button.getString("operateStatusText"));
                assist.add(evaluate);
            } else if (!"attendance".equals(code)) {
                button.put("operateStatusCode", "cancel".equals(code) ? 3 : 40);
                button.put("nextStatusCode", "cancel".equals(code) ? 50 : 40);
                buttons.add(button);
            }
        }
        return buttons;
    }

    /**
     * The order's state in the order-detail screen's codes: 10 waiting, 20 agreed, 21 working,
     * 30 handed in, 31 accepted, 40 finished (paid), 50 cancelled, 11 refused by the worker.
     */
    private static int oldStatus(JSONObject order) {
        switch (order.getIntValue("status")) {
            case OddData.ORDER_WAIT_PAY:
                return 31;
            case OddData.ORDER_PAID:
                return 40;
            case OddData.ORDER_CANCELLED:
                return 50;
            case WorkerData.ORDER_REFUSED:
                return 11;
            default:
                return order.getIntValue("status");
        }
    }

    private static long millis(String day) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).parse(day).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    /**
     * businessNumber (the order), userId: [DoingTaskOrderDetailBean] of the order.
     */
    private Reply doingTaskDetail(Req req, OddData data) {
        Account me = req.session();
        JSONObject order = req.state.data(WorkerData.class).receivedOrder(req.need("businessNumber"));
        if (order == null || (!me.userid.equals(order.getString("employer_id")) && !me.userid.equals(order.getString("employee_id")))) {
            throw Reply.fail("NOT_FOUND", "订单不存在");
        }
        data.sync(order);
        JSONObject row = orderRow(req.state, data, order, me.userid);
        JSONObject worker = row.getJSONObject("employee");
        JSONObject extra = req.state.data(HomeData.class).workers.get(order.getString("employee_id"));
        JSONObject info = order.getJSONObject("job_info");
        JSONObject job = req.state.data(HomeData.class).job(order.getString("job_id"));
        JSONArray schedules = order.getJSONArray("schedules");
        JSONObject shift = schedules == null || schedules.isEmpty() ? new JSONObject() : schedules.getJSONObject(0);
        JSONObject bean = new JSONObject(true);
        bean.put("businessNumber", order.getString("id"));
        bean.put("jobId", order.getString("job_id"));
        bean.put("employeeId", order.getString("employee_id"));
        bean.put("employerId", order.getString("employer_id"));
        bean.put("status", String.valueOf(oldStatus(order)));
        bean.put("currentOperateStatus", oldStatus(order));
        bean.put("startDate", String.valueOf(millis(order.getString("start_date"))));
        bean.put("endDate", String.valueOf(millis(order.getString("end_date"))));
        bean.put("createTime", String.valueOf(millis(order.getString("create_time").substring(0, 10))));
        bean.put("name", worker.getString("name"));
        bean.put("userName", worker.getString("nickname"));
        bean.put("logo", worker.getString("avatarpath"));
        bean.put("phone", worker.getString("phone"));
        bean.put("creditCount", worker.getString("credit"));
        bean.put("trading_count", extra == null ? "0" : extra.getString("trading_count"));
        bean.put("praise_count", extra == null ? "0" : extra.getString("praise_count"));
        bean.put("negative_count", extra == null ? "0" : extra.getString("negative_count"));
        bean.put("postName", info.getString("task_title"));
        bean.put("postType", info.getString("post_type"));
        bean.put("postTypeName", info.getString("post_type_name"));
        bean.put("price", OddData.decimal(info.getString("price_wage")).intValue());
        bean.put("meterUnit", OddData.decimal(info.getString("job_meter_unit_wage")).intValue());
        // The screen prints "元/" before the unit.
        bean.put("meterUnitName", Records.text(info.getString("job_meter_unit_wage_name")).replace("元/", ""));
        bean.put("totalPrice", OddData.decimal(row.getString("total_price")).doubleValue());
        bean.put("recruitNumber", job == null ? "1" : job.getString("recruit_number"));
        bean.put("workDays", String.valueOf(OddData.days(order.getString("start_date"), order.getString("end_date")).size()));
        bean.put("workHours", String.valueOf(OddData.hours(Records.text(shift.getString("start_time")),
                Records.text(shift.getString("end_time")))));
        bean.put("workAddress", order.getString("work_address"));
        bean.put("location", order.getString("work_address"));
        bean.put("tipAmount", "0");
        bean.put("insuranceAmount", "0");
        bean.put("isAgent", "0");
        bean.put("isEvaluate", order.getBooleanValue("hirer_evaluated") ? "1" : "0");
        bean.put("auditPermission", true);
        return Reply.ok(Arrays.asList(bean));
    }

    /**
     * Before the worker starts (waiting or agreed) the hirer or the worker may cancel; the place
     * goes back to the job.
     */
    private static void cancel(State state, JSONObject order) {
        int s = order.getIntValue("status");
        if (s != WorkerData.ORDER_WAITING && s != WorkerData.ORDER_AGREED) {
            throw Reply.fail("STATUS_ERROR", s == OddData.ORDER_CANCELLED ? "订单已取消" : "订单已开工，不能取消");
        }
        WorkerData.setOrderStatus(order, OddData.ORDER_CANCELLED);
        JSONObject job = state.data(HomeData.class).job(order.getString("job_id"));
        if (job != null) {
            job.put("surplus_recruit_number", String.valueOf(job.getIntValue("surplus_recruit_number") + 1));
        }
    }

    /**
     * businessNumber (the order): [ProtocolCancelDetailBean], what cancelling the order costs the
     * hirer. The stand-in cancels an order only before the worker starts (cancel), and that costs
     * nothing: no duty to pay the worker, no minutes worked, no cancel price.
     */
    private Reply protocolCancelDetail(Req req) {
        JSONObject order = myOrder(req, req.need("businessNumber"));
        JSONObject info = order.getJSONObject("job_info");
        JSONObject bean = new JSONObject(true);
        bean.put("postName", info.getString("task_title"));
        bean.put("startMinute", "0");
        bean.put("duty", false);
        bean.put("meterUnit", info.getString("job_meter_unit_wage"));
        bean.put("cancelPrice", "0");
        bean.put("workDays", String.valueOf(OddData.days(order.getString("start_date"), order.getString("end_date")).size()));
        return Reply.ok(Arrays.asList(bean));
    }

    /**
     * businessNumber (the order): [CancleBean]. Cancelling an order the worker agreed to costs
     * a tenth of a day's wage and 5 trust points; one still waiting for the worker costs nothing.
     */
    private Reply cancelPenalty(Req req) {
        JSONObject order = myOrder(req, req.need("businessNumber"));
        BigDecimal wage = OddData.decimal(order.getJSONObject("job_info").getString("price_wage"));
        boolean agreed = order.getIntValue("status") == WorkerData.ORDER_AGREED;
        JSONObject bean = new JSONObject(true);
        bean.put("price", wage.doubleValue());
        bean.put("compensatoryPayment", agreed ? wage.divide(BigDecimal.TEN, 2, BigDecimal.ROUND_HALF_UP).doubleValue() : 0);
        bean.put("compensatoryTrusty", agreed ? 5 : 0);
        bean.put("insuranceAmount", 0);
        return Reply.ok(Arrays.asList(bean));
    }

    /**
     * from_uid, from_ctype, to_uid, to_ctype, star (1-5), content, source_category, source_id
     * (the order), source_title: a review of the other side of a finished order, kept with
     * HomeData's reviews.
     */
    private Reply comment(Req req) {
        Account me = req.session();
        if (!me.userid.equals(req.param("from_uid"))) {
            throw Reply.fail("PERMISSION_DENIED", "只能以自己的身份评价");
        }
        int star = req.intParam("star", 0);
        if (star < 1 || star > 5) {
            throw Reply.fail("PARAM_ERROR", "请选择评分");
        }
        String target = req.param("to_uid");
        JSONObject order = req.state.data(WorkerData.class).receivedOrder(Records.text(req.param("source_id")));
        if (order != null) {
            boolean hirer = me.userid.equals(order.getString("employer_id"));
            if (!hirer && !me.userid.equals(order.getString("employee_id"))) {
                throw Reply.fail("PERMISSION_DENIED", "不是您的订单");
            }
            if (hirer && order.getIntValue("status") != OddData.ORDER_PAID) {
                throw Reply.fail("STATUS_ERROR", "订单完成后才能评价");
            }
            String key = hirer ? "hirer_evaluated" : "employee_evaluated";
            if (order.getBooleanValue(key)) {
                throw Reply.fail("REPEAT", "您已评价过");
            }
            order.put(key, true);
            if (empty(target)) {
                target = hirer ? order.getString("employee_id") : order.getString("employer_id");
            }
        }
        if (empty(target) || !req.state.accounts.containsKey(target)) {
            throw Reply.fail("PARAM_ERROR", "评价对象不存在");
        }
        HomeData home = req.state.data(HomeData.class);
        JSONObject comment = new JSONObject(true);
        comment.put("cid", home.newId("C"));
        comment.put("cmid", Records.text(req.param("source_id")));
        comment.put("cowner", target);
        comment.put("cownertype", Records.text(req.param("to_ctype")));
        comment.put("owner", me.userid);
        comment.put("ownertype", Records.text(req.param("from_ctype")));
        comment.put("level", String.valueOf(star));
        comment.put("content", Records.text(req.param("content")));
        comment.put("btype", "SERVICE".equals(req.param("source_category")) ? "s" : "j");
        comment.put("ctype", Records.text(req.param("from_ctype")));
        comment.put("ctime", Records.now());
        comment.put("timespace", "刚刚");
        home.comments.add(comment);
        if (order != null && me.userid.equals(order.getString("employer_id"))) {
            NewsData.toWorker(req.state, order, 201, "评价通知", "评价了您的工作", "", "order_manage");
        } else if (order != null) {
            NewsData.toHirer(req.state, order, 101, "评价通知", "评价了您的零工", "", "oddJobs_manage");
        }
        return Reply.ok("评价成功", "评价成功");
    }

    // ==================================================================== acceptance

    /**
     * A child order as the acceptance and payment lists read it (WaitCheckBean.ListBean), with
     * the parties.
     */
    private static JSONObject childRow(State state, OddData data, JSONObject child, String viewer) {
        JSONObject row = child.clone();
        row.put("employee", person(state, child.getString("employee_id")));
        row.put("employer", person(state, child.getString("employer_id")));
        row.put("amount", WalletData.money(BigDecimal.valueOf(child.getDoubleValue("amount"))));
        row.put("unread_count", data.isRead(viewer, child.getString("id")) ? "0" : "1");
        return row;
    }

    private static List<JSONObject> myChildren(State state, OddData data, Account me, int status, String jobId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : OddData.ordersOf(state, me.userid)) {
            if (!empty(jobId) && !jobId.equals(order.getString("job_id"))) {
                continue;
            }
            for (JSONObject child : data.sync(order)) {
                if (child.getIntValue("status") == status) {
                    list.add(child);
                }
            }
        }
        return list;
    }

    /**
     * userid, jobid (optional), page_index, page_size: the child orders handed in and waiting for
     * acceptance (WaitCheckBean).
     */
    private Reply waitCheckList(Req req, OddData data) {
        Account me = req.session(req.param("userid"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject child : myChildren(req.state, data, me, OddData.CHILD_WAIT_CHECK, req.param("jobid"))) {
            rows.add(childRow(req.state, data, child, me.userid));
        }
        JSONObject bean = new JSONObject(true);
        bean.put("total", String.valueOf(rows.size()));
        bean.put("list", Records.page(rows, req.intParam("page_index", 0), req.intParam("page_size", 10)));
        return Reply.ok(bean);
    }

    private static JSONObject checkedChild(Req req, OddData data, Account me, String id) {
        JSONObject child = data.child(id);
        if (child == null || !me.userid.equals(child.getString("employer_id"))) {
            throw Reply.fail("NOT_FOUND", "订单不存在");
        }
        if (child.getIntValue("status") != OddData.CHILD_WAIT_CHECK) {
            throw Reply.fail("STATUS_ERROR", "该订单已验收");
        }
        return child;
    }

    /**
     * Accepts or refuses one handed-in day; the order follows: refused, the worker works again;
     * all accepted, the order waits for payment.
     */
    private static void check(State state, JSONObject child, boolean pass, int pieces, BigDecimal reward,
                              BigDecimal punishment, String reason) {
        JSONObject order = state.data(WorkerData.class).receivedOrder(child.getString("order_id"));
        if (pass) {
            int submitted = child.getJSONObject("piecework").getIntValue("submission_count");
            OddData.accept(order, child, Math.min(pieces, submitted), reward, punishment);
            child.getJSONObject("piecework").put("acceptance_desc", "");
            if (order.getIntValue("status") == WorkerData.ORDER_DONE) {
                WorkerData.setOrderStatus(order, OddData.ORDER_WAIT_PAY);
            }
        } else {
            child.getJSONObject("piecework").put("acceptance_count", 0);
            child.getJSONObject("piecework").put("acceptance_desc", reason);
            OddData.setChildStatus(child, OddData.CHILD_REFUSED);
            if (order.getIntValue("status") == WorkerData.ORDER_DONE) {
                order.put("no_acceptance_reason", reason);
                WorkerData.setOrderStatus(order, WorkerData.ORDER_WORKING);
            }
        }
    }

    /**
     * A JSON CommitCheckBean: child_ids and check_param {acceptance_count, no_acceptance_reason,
     * reward, punishment}. No accepted piece with a reason (or pieces handed in) refuses.
     */
    private Reply commitCheck(Req req, OddData data) {
        Account me = req.session(req.param("userid"));
        JSONArray ids = req.json == null ? null : req.json.getJSONArray("child_ids");
        if (ids == null || ids.isEmpty()) {
            throw Reply.fail("PARAM_ERROR", "请选择待验收订单");
        }
        JSONObject param = req.json.getJSONObject("check_param");
        if (param == null) {
            param = new JSONObject();
        }
        int accepted = param.getIntValue("acceptance_count");
        String reason = Records.text(param.getString("no_acceptance_reason")).trim();
        List<JSONObject> children = new ArrayList<>();
        for (Object id : ids) {
            children.add(checkedChild(req, data, me, String.valueOf(id)));
        }
        for (JSONObject child : children) {
            int submitted = child.getJSONObject("piecework").getIntValue("submission_count");
            boolean pass = accepted > 0 || (reason.isEmpty() && submitted == 0);
            if (!pass && reason.isEmpty()) {
                throw Reply.fail("PARAM_ERROR", "请填写不通过原因");
            }
            check(req.state, child, pass, accepted, BigDecimal.valueOf(param.getIntValue("reward")),
                    BigDecimal.valueOf(param.getIntValue("punishment")), reason);
        }
        return Reply.ok("操作成功", checkedBean(children));
    }

    /**
     * A JSON CommitChecBetchkBean: child_ids, eligible (true passes every handed-in piece).
     */
    private Reply commitBatchCheck(Req req, OddData data) {
        Account me = req.session(req.param("userid"));
        JSONArray ids = req.json == null ? null : req.json.getJSONArray("child_ids");
        if (ids == null || ids.isEmpty()) {
            throw Reply.fail("PARAM_ERROR", "请选择待验收订单");
        }
        boolean eligible = req.json.getBooleanValue("eligible");
        List<JSONObject> children = new ArrayList<>();
        for (Object id : ids) {
            children.add(checkedChild(req, data, me, String.valueOf(id)));
        }
        for (JSONObject child : children) {
            check(req.state, child, eligible, child.getJSONObject("piecework").getIntValue("submission_count"),
                    BigDecimal.ZERO, BigDecimal.ZERO, eligible ? "" : "验收不通过");
        }
        return Reply.ok("操作成功", checkedBean(children));
    }

    private static JSONObject checkedBean(List<JSONObject> children) {
        JSONObject bean = new JSONObject(true);
        bean.put("total", String.valueOf(children.size()));
        bean.put("list", children);
        return bean;
    }

    // ==================================================================== attendance

    private static JSONObject dayChild(OddData data, JSONObject order, String day) {
        for (JSONObject child : data.sync(order)) {
            if (day.equals(child.getString("day_date"))) {
                return child;
            }
        }
        throw Reply.fail("NOT_FOUND", "该天不在任务工作范围内");
    }

    /**
     * The attendance screen's view of a day: fill card while nothing was punched, accounting
     * while it waits for acceptance.
     */
    private static JSONObject attendanceRow(JSONObject child) {
        JSONObject row = child.clone();
        JSONArray buttons = new JSONArray();
        int status = child.getIntValue("status");
        if (status == OddData.CHILD_NOT_STARTED) {
            buttons.add(WorkerData.button("fillcard", "补打卡"));
        } else if (status == OddData.CHILD_WAIT_CHECK) {
            buttons.add(WorkerData.button("confirm", "确认核算"));
        }
        row.put("buttons", buttons);
        JSONObject attendance = child.getJSONObject("attendance").clone();
        attendance.put("start_datetime", attendance.getString("start_date_time"));
        attendance.put("end_datetime", attendance.getString("end_date_time"));
        row.put("attendance", attendance);
        row.put("amount_employee", child.getDoubleValue("amount"));
        row.put("amount_agent", 0);
        return row;
    }

    /**
     * The order (path) day by day (EmployeeAttendanceBean), with the accounted amount.
     */
    private Reply attendance(Req req, OddData data) {
        Account me = req.session();
        JSONObject order = req.state.data(WorkerData.class).receivedOrder(req.pathArg(0));
        if (order == null || (!me.userid.equals(order.getString("employer_id")) && !me.userid.equals(order.getString("employee_id")))) {
            throw Reply.fail("NOT_FOUND", "订单不存在");
        }
        BigDecimal payable = BigDecimal.ZERO;
        JSONArray list = new JSONArray();
        for (JSONObject child : data.sync(order)) {
            JSONObject row = child.clone();
            row.put("amount", (int) child.getDoubleValue("amount"));
            list.add(row);
            if (child.getIntValue("status") == OddData.CHILD_WAIT_PAY || child.getIntValue("status") == OddData.CHILD_PAID) {
                payable = payable.add(BigDecimal.valueOf(child.getDoubleValue("amount")));
            }
        }
        JSONObject bean = new JSONObject(true);
        bean.put("payable_amount", WalletData.money(payable));
        bean.put("list", list);
        return Reply.ok(bean);
    }

    /**
     * daydate, reward, punishment, acceptcount, acceptdesc: the hirer accounts a handed-in day
     * on the attendance screen.
     */
    private Reply confirmDay(Req req, OddData data) {
        JSONObject order = myOrder(req, req.pathArg(0));
        JSONObject child = dayChild(data, order, req.need("daydate"));
        if (child.getIntValue("status") != OddData.CHILD_WAIT_CHECK) {
            throw Reply.fail("STATUS_ERROR", "该天没有待核算的工作");
        }
        int submitted = child.getJSONObject("piecework").getIntValue("submission_count");
        int accepted = empty(req.param("acceptcount")) ? submitted : req.intParam("acceptcount", 0);
        if (accepted > submitted) {
            throw Reply.fail("PARAM_ERROR", "通过件数不能大于待验收件数");
        }
        check(req.state, child, true, accepted, OddData.decimal(req.param("reward")),
                OddData.decimal(req.param("punishment")), "");
        child.getJSONObject("accounting").put("reward_desc", Records.text(req.param("rdesc")));
        child.getJSONObject("accounting").put("punishment_desc", Records.text(req.param("pdesc")));
        child.getJSONObject("piecework").put("acceptance_desc", Records.text(req.param("acceptdesc")));
        return Reply.ok("核算成功", "核算成功");
    }

    /**
     * daydate: a day nobody punched is filled in by the hirer with the shift's times and waits
     * for acceptance.
     */
    private Reply fillCard(Req req, OddData data) {
        JSONObject order = myOrder(req, req.pathArg(0));
        JSONObject child = dayChild(data, order, req.need("daydate"));
        if (child.getIntValue("status") != OddData.CHILD_NOT_STARTED) {
            throw Reply.fail("STATUS_ERROR", "该天已打卡");
        }
        if (child.getString("day_date").compareTo(Records.today(0)) > 0) {
            throw Reply.fail("STATUS_ERROR", "还未到工作日期");
        }
        JSONObject attendance = child.getJSONObject("attendance");
        attendance.put("fill_card_time", Records.now());
        attendance.put("start_date_time", child.getString("start_time"));
        attendance.put("end_date_time", child.getString("end_time"));
        attendance.put("status", 1);
        OddData.setChildStatus(child, OddData.CHILD_WAIT_CHECK);
        return Reply.ok("补打卡成功", "补打卡成功");
    }

    /**
     * starttime, endtime, workshift, daydate, address: the shift of a day of the order (a day
     * not yet worked).
     */
    private Reply scheduling(Req req, OddData data) {
        JSONObject order = myOrder(req, req.pathArg(0));
        JSONObject child = dayChild(data, order, req.need("daydate"));
        if (child.getIntValue("status") != OddData.CHILD_NOT_STARTED) {
            throw Reply.fail("STATUS_ERROR", "该天已开工，不能换班");
        }
        child.put("start_time", req.need("starttime"));
        child.put("end_time", req.need("endtime"));
        child.put("work_shift", Records.text(req.param("workshift")));
        if (!empty(req.param("address"))) {
            child.put("work_address", req.param("address"));
        }
        return Reply.ok("排班成功", "排班成功");
    }

    // ==================================================================== payment

    /**
     * The bill still waiting for payment that pays the child, or null.
     */
    private static WalletData.Bill billOf(State state, OddData data, String employerId, String childId) {
        WalletData wallets = state.data(WalletData.class);
        for (Map.Entry<String, List<String>> entry : data.billItems.entrySet()) {
            if (entry.getValue().contains(childId)) {
                WalletData.Bill bill = wallets.bill(employerId, entry.getKey());
                if (bill != null && "WAITING_PAYMENT".equals(bill.paystatus)) {
                    return bill;
                }
            }
        }
        return null;
    }

    /**
     * userid, jobid (optional), page_index, page_size: the accepted child orders waiting for
     * payment (WaitPayBean); achid is the bill already started for them, if any.
     */
    private Reply waitPayList(Req req, OddData data) {
        Account me = req.session(req.param("userid"));
        String achid = "";
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject child : myChildren(req.state, data, me, OddData.CHILD_WAIT_PAY, req.param("jobid"))) {
            WalletData.Bill bill = billOf(req.state, data, me.userid, child.getString("id"));
            if (bill != null) {
                achid = bill.achid;
            }
            JSONObject row = new JSONObject(true);
            row.put("id", child.getString("id"));
            row.put("source_id", child.getString("order_id"));
            row.put("amount", WalletData.money(BigDecimal.valueOf(child.getDoubleValue("amount"))));
            JSONObject accounting = child.getJSONObject("accounting");
            JSONObject detail = new JSONObject(true);
            detail.put("reward", WalletData.money(BigDecimal.valueOf(accounting.getDoubleValue("wage_sys") + accounting.getDoubleValue("commission_sys"))));
            detail.put("tips", accounting.getString("reward"));
            detail.put("punishment", accounting.getString("punishment"));
            row.put("amount_detail", detail);
            JSONObject source = new JSONObject(true);
            source.put("cost_accounting_type", child.getString("cost_accounting_type"));
            source.put("task_title", child.getString("task_title"));
            row.put("source_detail", source);
            row.put("employee", person(req.state, child.getString("employee_id")));
            row.put("employer", person(req.state, child.getString("employer_id")));
            row.put("status_text", child.getString("status_text"));
            row.put("buttons", child.getJSONArray("buttons"));
            row.put("unread_count", data.isRead(me.userid, child.getString("id")) ? "0" : "1");
            rows.add(row);
        }
        JSONObject bean = new JSONObject(true);
        bean.put("achid", achid);
        bean.put("list", Records.page(rows, req.intParam("page_index", 0), req.intParam("page_size", 10)));
        return Reply.ok(bean);
    }

    /**
     * id (a child waiting for payment), tips, punishment, remark: the amount becomes the system
     * pay plus tips minus punishment.
     */
    private Reply changePrice(Req req, OddData data) {
        Account me = req.session(req.param("userid"));
        JSONObject child = data.child(req.need("id"));
        if (child == null || !me.userid.equals(child.getString("employer_id"))) {
            throw Reply.fail("NOT_FOUND", "订单不存在");
        }
        if (child.getIntValue("status") != OddData.CHILD_WAIT_PAY) {
            throw Reply.fail("STATUS_ERROR", "该订单不是待付款");
        }
        if (billOf(req.state, data, me.userid, child.getString("id")) != null) {
            throw Reply.fail("STATUS_ERROR", "该订单正在支付中，不能修改金额");
        }
        BigDecimal tips = OddData.decimal(req.param("tips"));
        BigDecimal punishment = OddData.decimal(req.param("punishment"));
        if (tips.signum() < 0 || punishment.signum() < 0) {
            throw Reply.fail("PARAM_ERROR", "金额不能为负数");
        }
        JSONObject accounting = child.getJSONObject("accounting");
        BigDecimal system = BigDecimal.valueOf(accounting.getDoubleValue("wage_sys") + accounting.getDoubleValue("commission_sys"));
        BigDecimal amount = system.add(tips).subtract(punishment);
        if (amount.signum() < 0) {
            throw Reply.fail("PARAM_ERROR", "扣款不能大于应付金额");
        }
        accounting.put("reward", tips.stripTrailingZeros().toPlainString());
        accounting.put("punishment", punishment.stripTrailingZeros().toPlainString());
        accounting.put("punishment_desc", Records.text(req.param("remark")));
        child.put("amount", amount.doubleValue());
        child.put("amount_employee", amount.doubleValue());
        JSONObject bean = new JSONObject(true);
        bean.put("achid", "");
        bean.put("list", new JSONArray());
        return Reply.ok("修改成功", bean);
    }

    /**
     * A bill waiting for payment for the child orders (each the hirer's, accepted, not in
     * another pending bill), kept with the wallet's bills.
     */
    private static WalletData.Bill newBill(State state, OddData data, Account me, List<String> ids) {
        if (ids.isEmpty()) {
            throw Reply.fail("PARAM_ERROR", "请选择要支付的订单");
        }
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal tips = BigDecimal.ZERO;
        String title = null;
        for (String id : ids) {
            JSONObject child = data.child(id);
            if (child == null || !me.userid.equals(child.getString("employer_id"))) {
                throw Reply.fail("NOT_FOUND", "订单不存在");
            }
            if (child.getIntValue("status") != OddData.CHILD_WAIT_PAY) {
                throw Reply.fail("STATUS_ERROR", "订单不是待付款状态");
            }
            if (billOf(state, data, me.userid, id) != null) {
                throw Reply.fail("STATUS_ERROR", "订单正在支付中，请继续支付");
            }
            total = total.add(BigDecimal.valueOf(child.getDoubleValue("amount")));
            tips = tips.add(OddData.decimal(child.getJSONObject("accounting").getString("reward")));
            if (title == null) {
                title = child.getString("task_title");
            }
        }
        if (total.signum() <= 0) {
            throw Reply.fail("PARAM_ERROR", "支付金额必须大于0");
        }
        WalletData.Bill bill = state.data(WalletData.class).addBill(me.userid, total, "SUB", "JOB_PAY", "零工支付",
                "零工结算：" + title, "WAITING_PAYMENT");
        bill.tips = tips;
        bill.reward = total.subtract(tips);
        data.billItems.put(bill.achid, new ArrayList<>(ids));
        return bill;
    }

    private static WalletData.Bill pendingBill(State state, OddData data, Account me, String achid) {
        WalletData.Bill bill = state.data(WalletData.class).bill(me.userid, achid);
        if (bill == null) {
            throw Reply.fail("ORDER_NOT_EXIST", "订单不存在");
        }
        if (!data.billItems.containsKey(achid)) {
            // A bill with no odd-job items (a recharge) is not paid from the balance.
            throw Reply.fail("ORDER_TYPE_ERROR", "购买橙子不能用余额支付");
        }
        if (!"WAITING_PAYMENT".equals(bill.paystatus)) {
            throw Reply.fail("ORDER_STATUS_ERROR", "账单已支付或已取消");
        }
        return bill;
    }

    /**
     * The payees of a bill's items: userid -> amount (none for a recharge).
     */
    private static Map<String, BigDecimal> payees(OddData data, String achid) {
        Map<String, BigDecimal> payees = new LinkedHashMap<>();
        for (String id : data.billItems.getOrDefault(achid, new ArrayList<String>())) {
            JSONObject child = data.child(id);
            String worker = child.getString("employee_id");
            BigDecimal sum = payees.containsKey(worker) ? payees.get(worker) : BigDecimal.ZERO;
            payees.put(worker, sum.add(BigDecimal.valueOf(child.getDoubleValue("amount"))));
        }
        return payees;
    }

    private static final long PAY_COUNTDOWN_SECONDS = 30 * 60;

    private static JSONObject batchPayBean(State state, OddData data, WalletData.Bill bill) {
        Map<String, BigDecimal> payees = payees(data, bill.achid);
        JSONObject bean = new JSONObject(true);
        bean.put("achid", bill.achid);
        bean.put("orderid", bill.orderid);
        bean.put("amount", WalletData.money(bill.reward));
        bean.put("tips", WalletData.money(bill.tips));
        bean.put("palt", "0");
        bean.put("insurancefee", "0");
        JSONObject fee = new JSONObject(true);
        fee.put("percentfour", "0");
        fee.put("percentten", "0");
        bean.put("fee_detail", fee);
        bean.put("totalfee", WalletData.money(bill.amount));
        bean.put("paystatus", bill.paystatus);
        bean.put("paymenttype", payees.size() == 1 ? "single" : "batch");
        String names = "";
        for (String worker : payees.keySet()) {
            names = Records.text(shownName(person(state, worker)));
            break;
        }
        bean.put("payeename", payees.size() > 1 ? names + "等" + payees.size() + "人" : names);
        long left = PAY_COUNTDOWN_SECONDS - (System.currentTimeMillis() / 1000 - bill.ctime);
        bean.put("countdown", (int) Math.max(0, left));
        bean.put("awaitpayisoverdue", left <= 0 ? "1" : "0");
        bean.put("ctime", String.valueOf(bill.ctime));
        bean.put("mtime", String.valueOf(bill.ctime));
        return bean;
    }

    /**
     * business "order", ids (an order), bconfirm: "0" the order's accepted amount still unpaid
     * (AccountCorderBean), "1" the same with a bill started for it.
     */
    private Reply settleOrder(Req req, OddData data) {
        Account me = req.session(req.pathArg(0));
        JSONObject order = myOrder(req, req.need("ids"));
        List<String> ids = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal tips = BigDecimal.ZERO;
        BigDecimal punishment = BigDecimal.ZERO;
        WalletData.Bill pending = null;
        for (JSONObject child : data.sync(order)) {
            if (child.getIntValue("status") == OddData.CHILD_WAIT_PAY) {
                WalletData.Bill bill = billOf(req.state, data, me.userid, child.getString("id"));
                if (bill != null) {
                    pending = bill;
                    continue;
                }
                ids.add(child.getString("id"));
                total = total.add(BigDecimal.valueOf(child.getDoubleValue("amount")));
                tips = tips.add(OddData.decimal(child.getJSONObject("accounting").getString("reward")));
                punishment = punishment.add(OddData.decimal(child.getJSONObject("accounting").getString("punishment")));
            }
        }
        if (ids.isEmpty() && pending == null) {
            throw Reply.fail("NO_ACCOUNTING", "没有已核算待付款的金额，请先核算");
        }
        JSONObject bean = new JSONObject(true);
        if (ids.isEmpty()) {
            bean.put("achid", pending.achid);
            bean.put("paymentid", pending.orderid);
            total = pending.amount;
            tips = pending.tips;
        } else if ("1".equals(req.param("bconfirm"))) {
            WalletData.Bill bill = newBill(req.state, data, me, ids);
            bean.put("achid", bill.achid);
            bean.put("paymentid", bill.orderid);
        } else {
            bean.put("achid", "");
            bean.put("paymentid", "");
        }
        JSONObject worker = person(req.state, order.getString("employee_id"));
        bean.put("payeeUsername", shownName(worker));
        bean.put("totalfee", WalletData.money(total));
        bean.put("reward", WalletData.money(total.subtract(tips).add(punishment)));
        bean.put("tips", WalletData.money(tips));
        bean.put("punishment", WalletData.money(punishment));
        bean.put("insurancefee", "0.00");
        bean.put("paltincome", "0.00");
        return Reply.ok(bean);
    }

    /**
     * Marks the bill's child orders paid, their orders finished once nothing is left to pay, and
     * credits each worker.
     */
    private static void settle(State state, OddData data, WalletData.Bill bill, String paytype) {
        WalletData wallets = state.data(WalletData.class);
        bill.paystatus = "SUCCESS";
        bill.paytype = paytype;
        for (Map.Entry<String, BigDecimal> payee : payees(data, bill.achid).entrySet()) {
            wallets.credit(payee.getKey(), payee.getValue(), true, "JOB_INCOME", "零工收入", bill.title);
        }
        for (String id : data.billItems.get(bill.achid)) {
            JSONObject child = data.child(id);
            OddData.setChildStatus(child, OddData.CHILD_PAID);
            child.put("pay_batch_code", bill.achid);
            JSONObject order = state.data(WorkerData.class).receivedOrder(child.getString("order_id"));
            NewsData.toWorker(state, order, 205, "工资到账", "已支付您的报酬", "", "WALLET")
                    .fields.put("amount", WalletData.money(BigDecimal.valueOf(child.getDoubleValue("amount"))));
            boolean open = false;
            for (JSONObject other : data.childrenOf(order.getString("id"))) {
                int s = other.getIntValue("status");
                if (s == OddData.CHILD_WAIT_CHECK || s == OddData.CHILD_WAIT_PAY) {
                    open = true;
                }
            }
            if (!open && order.getIntValue("status") == OddData.ORDER_WAIT_PAY) {
                WorkerData.setOrderStatus(order, OddData.ORDER_PAID);
            }
        }
    }

    /**
     * Pays a bill (achid; the path's second part is its orderid) from the balance, with the pay
     * password (paypwd, its MD5) or, on a device the wallet opened fingerprint pay on
     * (WalletData.Wallet.fingerDevices), devicenumber. A wrong
     * password answers PWDFAIL; no fingerprint device NMPD (use the password).
     */
    private Reply balancePay(Req req, OddData data) {
        Account me = req.session(req.pathArg(0));
        WalletData.Bill bill = pendingBill(req.state, data, me, req.need("achid"));
        if (!bill.orderid.equals(req.pathArg(1))) {
            throw Reply.fail("ORDER_NOT_EXIST", "订单不存在");
        }
        WalletData wallets = req.state.data(WalletData.class);
        WalletData.Wallet wallet = wallets.wallet(me.userid);
        String paypwd = req.param("paypwd");
        if (empty(paypwd)) {
            if (req.param("devicenumber") == null || !wallet.fingerDevices.contains(req.param("devicenumber"))) {
                throw Reply.fail("NMPD", "指纹支付未开启，请使用密码支付");
            }
        } else {
            if (!wallets.hasPayPassword(me.userid)) {
                throw Reply.fail("NO_PAY_PWD", "请先设置支付密码");
            }
            if (!wallets.payPasswordMatches(me.userid, paypwd)) {
                wallet.pwdErrors++;
                throw new Reply.Failure(Reply.body("PWDFAIL", "支付密码错误", String.valueOf(wallet.pwdErrors)));
            }
            wallet.pwdErrors = 0;
        }
        if (!wallets.take(me.userid, bill.amount)) {
            throw Reply.fail("BALANCE_NOT_ENOUGH", "余额不足，请充值或选择其他支付方式");
        }
        settle(req.state, data, bill, "YUE");
        return Reply.ok("支付成功", "支付成功");
    }

    /**
     * achid: the workers a bill pays (PayeeListBean).
     */
    private Reply payees(Req req, OddData data) {
        Account me = req.session(req.pathArg(0));
        String achid = req.need("achid");
        if (req.state.data(WalletData.class).bill(me.userid, achid) == null || !data.billItems.containsKey(achid)) {
            throw Reply.fail("ORDER_NOT_EXIST", "订单不存在");
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, BigDecimal> payee : payees(data, achid).entrySet()) {
            JSONObject person = person(req.state, payee.getKey());
            JSONObject row = new JSONObject(true);
            row.put("username", shownName(person));
            row.put("phone", person.getString("phone"));
            row.put("totalfee", WalletData.money(payee.getValue()));
            list.add(row);
        }
        JSONObject bean = new JSONObject(true);
        bean.put("list", list);
        return Reply.ok(bean);
    }

    /**
     * startindex, count: the user's odd-job bills waiting for payment ([{acclist}], paystatus
     * "CREATED" as WaitingPayAdapter shows pay and cancel for).
     */
    private Reply waitingBills(Req req, OddData data) {
        Account me = req.session(req.pathArg(0));
        JSONArray rows = new JSONArray();
        for (WalletData.Bill bill : req.state.data(WalletData.class).bills(me.userid)) {
            if (!"WAITING_PAYMENT".equals(bill.paystatus) || !data.billItems.containsKey(bill.achid)) {
                continue;
            }
            List<String> ids = data.billItems.get(bill.achid);
            JSONObject first = data.child(ids.get(0));
            JSONObject worker = person(req.state, first.getString("employee_id"));
            JSONObject row = new JSONObject(true);
            row.put("achid", bill.achid);
            row.put("orderid", bill.orderid);
            row.put("joborderid", first.getString("order_id"));
            row.put("amount", WalletData.money(bill.amount));
            row.put("totalfee", WalletData.money(bill.amount));
            row.put("reward", WalletData.money(bill.reward));
            row.put("tips", WalletData.money(bill.tips));
            row.put("palt", "0");
            row.put("insurancefee", "0");
            row.put("punishment", "0");
            row.put("funddirectiontype", bill.direction);
            row.put("funddirection", bill.direction);
            row.put("trxtype", bill.trxtype);
            row.put("trxtypename", bill.trxtypename);
            row.put("paystatus", "CREATED");
            row.put("paystatusname", "待支付");
            row.put("title", bill.title);
            row.put("jobname", first.getString("task_title"));
            row.put("name", worker.getString("name"));
            row.put("nickname", worker.getString("nickname"));
            row.put("startdate", first.getString("day_date"));
            row.put("enddate", data.child(ids.get(ids.size() - 1)).getString("day_date"));
            row.put("ctime", WalletData.time(bill.ctime));
            rows.add(row);
        }
        int count = req.intParam("count", 10);
        JSONObject bean = new JSONObject(true);
        bean.put("acclist", Records.page(rows, req.intParam("startindex", 0), count));
        return Reply.ok(Arrays.asList(bean));
    }

    /**
     * orders ("orderid#tip," per order) and payPassword (Base64 of the password's MD5 and
     * "/."): pays every accepted day of those orders and the tips from the balance at once.
     */
    private Reply payOrders(Req req, OddData data) {
        Account me = req.session();
        WalletData wallets = req.state.data(WalletData.class);
        String encoded = req.need("payPassword");
        String md5 = new String(Base64.getDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
        if (md5.endsWith("/.")) {
            md5 = md5.substring(0, md5.length() - 2);
        }
        if (!wallets.hasPayPassword(me.userid)) {
            throw Reply.fail("NO_PAY_PWD", "请先设置支付密码");
        }
        WalletData.Wallet wallet = wallets.wallet(me.userid);
        if (!wallets.payPasswordMatches(me.userid, md5)) {
            wallet.pwdErrors++;
            throw Reply.fail("PWDFAIL", "支付密码错误");
        }
        wallet.pwdErrors = 0;
        List<String> ids = new ArrayList<>();
        BigDecimal extra = BigDecimal.ZERO;
        for (String part : req.need("orders").split(",")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            String[] pieces = part.split("#");
            JSONObject order = myOrder(req, pieces[0]);
            extra = extra.add(pieces.length > 1 ? OddData.decimal(pieces[1]) : BigDecimal.ZERO);
            for (JSONObject child : data.sync(order)) {
                if (child.getIntValue("status") == OddData.CHILD_WAIT_PAY
                        && billOf(req.state, data, me.userid, child.getString("id")) == null) {
                    ids.add(child.getString("id"));
                }
            }
        }
        WalletData.Bill bill = newBill(req.state, data, me, ids);
        bill.amount = bill.amount.add(extra);
        bill.tips = bill.tips.add(extra);
        if (!wallets.take(me.userid, bill.amount)) {
            bill.paystatus = "CANCELED";
            throw Reply.fail("BALANCE_NOT_ENOUGH", "余额不足");
        }
        settle(req.state, data, bill, "YUE");
        return Reply.ok("支付成功", Arrays.asList(bill.achid));
    }

    // ==================================================================== workers

    /**
     * employer_id, pagenum, pagesize, query_text, jobid, is_debar_invite_employees: the workers
     * who have had orders of the hirer (NearEmployeeBean), newest first, without those already
     * invited to jobid when asked to leave them out.
     */
    private Reply workedWith(Req req) {
        Account me = req.session(req.param("employer_id"));
        HomeData home = req.state.data(HomeData.class);
        String query = req.param("query_text");
        String jobId = req.param("jobid");
        boolean debar = "1".equals(req.param("is_debar_invite_employees"));
        List<String> seen = new ArrayList<>();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : OddData.ordersOf(req.state, me.userid)) {
            String worker = order.getString("employee_id");
            if (seen.contains(worker)) {
                continue;
            }
            seen.add(worker);
            if (debar && !empty(jobId) && home.invited(jobId, worker)) {
                continue;
            }
            JSONObject person = person(req.state, worker);
            String name = Records.text(person.getString("name")) + Records.text(person.getString("nickname"));
            if (!empty(query) && !name.contains(query.trim())) {
                continue;
            }
            JSONObject extra = home.workers.get(worker);
            JSONObject row = new JSONObject(true);
            row.put("userid", worker);
            row.put("clienttype", person.getString("clienttype"));
            row.put("name", person.getString("name"));
            row.put("user_name", person.getString("name"));
            row.put("nickname", person.getString("nickname"));
            row.put("gender", person.getString("gender"));
            row.put("avatarpath", person.getString("avatarpath"));
            row.put("logo", person.getString("avatarpath"));
            row.put("credit", person.getString("credit"));
            row.put("phone", person.getString("phone"));
            row.put("character", person.getString("character"));
            row.put("tradingCount", extra == null ? "0" : extra.getString("trading_count"));
            row.put("praiseCount", extra == null ? "0" : extra.getString("praise_count"));
            row.put("negativeCount", extra == null ? "0" : extra.getString("negative_count"));
            row.put("distance", 0);
            JSONObject location = req.state.data(UserData.class).locations.get(worker);
            JSONObject point = new JSONObject(true);
            point.put("lat", location == null ? 0 : location.getDoubleValue("y_coordinate"));
            point.put("lon", location == null ? 0 : location.getDoubleValue("x_coordinate"));
            row.put("location", point);
            row.put("services", new JSONArray());
            rows.add(row);
        }
        JSONObject bean = new JSONObject(true);
        bean.put("list", Records.page(rows, req.intParam("pagenum", 0), req.intParam("pagesize", 10)));
        return Reply.ok(bean);
    }
}
