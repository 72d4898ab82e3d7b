// Part of the stand-in for the app's REST backend, which can't be had (see Backend). The wallet
// area's data (State.data(WalletData.class)): per user the balance and the part of it that can be
// withdrawn, the pay password, bound payout accounts and bills; exchange codes (a few seeded, as the
// back office issues them); invoices and their template; insurance records (a policy per insured
// worker's day, recorded at clock-in). Amounts are yuan (the app shows 橙子, ¥1 = 10). Other areas
// (the odd jobs' payments) read and change a balance through balance/pay/take/credit and check a pay
// password with payPasswordMatches.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WalletData {

    public static class Wallet {
        /**
         * All money in the wallet, in yuan.
         */
        public BigDecimal balance = BigDecimal.ZERO;
        /**
         * The part of the balance that can be withdrawn (money earned, not bought).
         */
        public BigDecimal settamount = BigDecimal.ZERO;
        public BigDecimal unbalance = BigDecimal.ZERO;
        public BigDecimal securitymoney = BigDecimal.ZERO;
        /**
         * MD5Utils.MD5Encode of the six-digit pay password, null until one is set.
         */
        public String payPwdMd5;
        /**
         * Wrong pay passwords given to a withdrawal since the last right one.
         */
        public int pwdErrors;
        /**
         * The face check: "0" not done, "1" under review, "2" passed, "3" refused.
         */
        public String confirm = "0";
        /**
         * Devices (DeviceIdUtil numbers) on which fingerprint pay was opened with the pay password;
         * a payment from one of them may send its device number instead of the password.
         */
        public Set<String> fingerDevices = new HashSet<>();
    }

    /**
     * One bound payout account: bindtype ZJPAY (bank card), ALIPAY or WXPAY.
     */
    public static class Bind {
        public String bindtype;
        public String cardid;
        public String name;
        public String idCard;
        public String mobile;
    }

    /**
     * One line of the wallet's history (a recharge, a withdrawal, a payment, ...).
     */
    public static class Bill {
        public String achid;
        public String orderid;
        public BigDecimal amount;
        /**
         * ADD money in, SUB money out.
         */
        public String direction;
        /**
         * RECHARGE, WITHDRAW, EXCHANGE, EXPENSE, INCOME, INVOICE_TAX.
         */
        public String trxtype;
        public String trxtypename;
        public String title;
        /**
         * WAITING_PAYMENT, SUCCESS or CANCELED.
         */
        public String paystatus;
        public String paytype;
        public long ctime;
        public String payeeName;
        public String payerName;
        public boolean invoiced;
        public BigDecimal reward;
        public BigDecimal tips = BigDecimal.ZERO;
        public BigDecimal palt = BigDecimal.ZERO;
        public BigDecimal insurancefee = BigDecimal.ZERO;

        public String paystatusname() {
            if ("WAITING_PAYMENT".equals(paystatus)) {
                return "等待支付";
            }
            if ("CANCELED".equals(paystatus)) {
                return "已取消";
            }
            return "交易成功";
        }
    }

    public static class Invoice {
        public String invoiceId;
        public String userid;
        /**
         * "1" 待审核, "3" 已开票, "4" 已签收, "5" 已驳回, "6" 待开票, "7" 已寄出.
         */
        public String status = "1";
        public long createTime;
        public long modifyTime;
        public BigDecimal amount;
        public BigDecimal tax;
        public Map<String, String> fields = new LinkedHashMap<>();
        public List<Bill> bills = new ArrayList<>();
    }

    private int next = 1;
    private final Map<String, Wallet> wallets = new HashMap<>();
    private final Map<String, Map<String, Bind>> binds = new HashMap<>();
    private final Map<String, List<Bill>> bills = new HashMap<>();
    /**
     * Exchange code -> the yuan it is worth; a redeemed code moves to usedCodes. The back office
     * issues codes; the stand-in starts with the unused ones the constructor seeds.
     */
    public final Map<String, BigDecimal> exchangeCodes = new HashMap<>();
    public final Map<String, String> usedCodes = new HashMap<>();
    /**
     * userid -> the invoice template (keys of FaPiaoListBean).
     */
    public final Map<String, Map<String, String>> templates = new HashMap<>();
    private final List<Invoice> invoices = new ArrayList<>();
    /**
     * Insurance records with the keys of InsuranceBean; userid is the insured person and
     * policy_holder_userid the one who bought the policy.
     */
    public final List<Map<String, String>> insurances = new ArrayList<>();

    /**
     * The premium, in yuan, of the accident policy a job that buys insurance takes out for each
     * worker's day (the app counts 2 when an order names none).
     */
    static final BigDecimal INSURANCE_PRICE = new BigDecimal("2");

    /**
     * Seeds the exchange codes the back office issued, each worth the 橙子 its number names (10
     * to the yuan).
     */
    public WalletData() {
        Object[][] codes = {{"CZ100A0001", "10"}, {"CZ100A0002", "10"}, {"CZ500A0001", "50"},
                {"CZ500A0002", "50"}, {"CZ1000A0001", "100"}, {"CZ1000A0002", "100"}};
        for (Object[] code : codes) {
            exchangeCodes.put((String) code[0], new BigDecimal((String) code[1]));
        }
    }

    public synchronized Wallet wallet(String userid) {
        Wallet wallet = wallets.get(userid);
        if (wallet == null) {
            wallet = new Wallet();
            wallets.put(userid, wallet);
        }
        return wallet;
    }

    public synchronized BigDecimal balance(String userid) {
        return wallet(userid).balance;
    }

    /**
     * Takes amount from the balance (and from the withdrawable part as far as it goes); false when
     * the balance is too small.
     */
    public synchronized boolean take(String userid, BigDecimal amount) {
        Wallet wallet = wallet(userid);
        if (wallet.balance.compareTo(amount) < 0) {
            return false;
        }
        wallet.balance = wallet.balance.subtract(amount);
        wallet.settamount = wallet.settamount.min(wallet.balance);
        return true;
    }

    /**
     * take(), with a bill line.
     */
    public synchronized boolean pay(String userid, BigDecimal amount, String title) {
        if (!take(userid, amount)) {
            return false;
        }
        addBill(userid, amount, "SUB", "EXPENSE", "支出", title, "SUCCESS");
        return true;
    }

    /**
     * Adds amount to the balance; withdrawable when it is earned (not bought).
     */
    public synchronized Bill credit(String userid, BigDecimal amount, boolean withdrawable, String trxtype,
                                    String trxtypename, String title) {
        Wallet wallet = wallet(userid);
        wallet.balance = wallet.balance.add(amount);
        if (withdrawable) {
            wallet.settamount = wallet.settamount.add(amount);
        }
        return addBill(userid, amount, "ADD", trxtype, trxtypename, title, "SUCCESS");
    }

    public synchronized boolean hasPayPassword(String userid) {
        return wallet(userid).payPwdMd5 != null;
    }

    /**
     * md5 is the MD5 of the pay password, as the app sends it.
     */
    public synchronized boolean payPasswordMatches(String userid, String md5) {
        String set = wallet(userid).payPwdMd5;
        return set != null && set.equalsIgnoreCase(md5);
    }

    public synchronized Map<String, Bind> binds(String userid) {
        Map<String, Bind> map = binds.get(userid);
        if (map == null) {
            map = new LinkedHashMap<>();
            binds.put(userid, map);
        }
        return map;
    }

    public synchronized List<Bill> bills(String userid) {
        return Records.listIn(bills, userid);
    }

    public synchronized Bill addBill(String userid, BigDecimal amount, String direction, String trxtype,
                                     String trxtypename, String title, String paystatus) {
        Bill bill = new Bill();
        bill.achid = "ACH" + (100000 + next);
        bill.orderid = "ORD" + (100000 + next);
        next++;
        bill.amount = amount;
        bill.reward = amount;
        bill.direction = direction;
        bill.trxtype = trxtype;
        bill.trxtypename = trxtypename;
        bill.title = title;
        bill.paystatus = paystatus;
        bill.ctime = System.currentTimeMillis() / 1000;
        bills(userid).add(0, bill);
        return bill;
    }

    public synchronized Bill bill(String userid, String achid) {
        for (Bill bill : bills(userid)) {
            if (bill.achid.equals(achid)) {
                return bill;
            }
        }
        return null;
    }

    public synchronized Invoice newInvoice(String userid) {
        Invoice invoice = new Invoice();
        invoice.invoiceId = "INV" + (100000 + next++);
        invoice.userid = userid;
        invoice.createTime = System.currentTimeMillis() / 1000;
        invoice.modifyTime = invoice.createTime;
        invoices.add(0, invoice);
        return invoice;
    }

    public synchronized List<Invoice> invoices(String userid) {
        List<Invoice> list = new ArrayList<>();
        for (Invoice invoice : invoices) {
            if (invoice.userid.equals(userid)) {
                list.add(invoice);
            }
        }
        return list;
    }

    public synchronized Invoice invoice(String userid, String invoiceId) {
        for (Invoice invoice : invoices(userid)) {
            if (invoice.invoiceId.equals(invoiceId)) {
                return invoice;
            }
        }
        return null;
    }

    /**
     * The day's accident policy on the worker of a received order (WorkerData's keys), bought by
     * the order's hirer.
     */
    public synchronized void insure(JSONObject order) {
        Map<String, String> record = new LinkedHashMap<>();
        String no = "PN" + (100000 + next++);
        record.put("id", no);
        record.put("policy_no", no);
        record.put("orderid", order.getString("id"));
        record.put("insurance_type_name", "零工意外险");
        record.put("policy_holder_userid", order.getString("employer_id"));
        record.put("policy_holder_name", order.getJSONObject("employer").getString("name"));
        record.put("userid", order.getString("employee_id"));
        record.put("personname", order.getString("employee_name"));
        record.put("insure_start", Records.today(0));
        record.put("insure_end", Records.today(0));
        record.put("insurance_price", money(INSURANCE_PRICE));
        record.put("create_time", Records.now());
        insurances.add(0, record);
    }

    /**
     * Yuan as the app's beans read them, e.g. "12.50".
     */
    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String time(long seconds) {
        return Records.time(seconds * 1000);
    }

    /**
     * A bill as the list rows read it (WalletListPyBean, InvoiceListBean).
     */
    static JSONObject row(Bill bill) {
        JSONObject row = new JSONObject(true);
        row.put("achid", bill.achid);
        row.put("orderid", bill.orderid);
        row.put("amount", money(bill.amount));
        row.put("funddirectiontype", bill.direction);
        row.put("funddirection", "ADD".equals(bill.direction) ? "收入" : "支出");
        row.put("trxtype", bill.trxtype);
        row.put("trxtypename", bill.trxtypename);
        row.put("title", bill.title);
        row.put("ordersubject", bill.trxtypename);
        row.put("paystatus", bill.paystatus);
        row.put("paystatusname", bill.paystatusname());
        row.put("ctime", time(bill.ctime));
        row.put("mtime", time(bill.ctime));
        row.put("timespace", String.valueOf(bill.ctime));
        row.put("paymentType", "0");
        if (bill.payeeName != null) {
            row.put("payee_name", bill.payeeName);
        }
        if (bill.payerName != null) {
            row.put("payer_name", bill.payerName);
        }
        return row;
    }

    /**
     * The fee breakdown the pay screens read (reward, tips, palt, insurancefee, totalfee).
     */
    static JSONObject fees(Bill bill) {
        JSONObject fees = new JSONObject(true);
        fees.put("reward", money(bill.reward));
        fees.put("tips", money(bill.tips));
        fees.put("palt", money(bill.palt));
        fees.put("insurancefee", money(bill.insurancefee));
        fees.put("totalfee", money(bill.amount));
        return fees;
    }
}
