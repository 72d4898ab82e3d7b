/*
 * Carries one insurance record as plain text fields: the insured person, the policy holder, order
 * ids, the cover period, price and classification codes. Every field is a String with no checks,
 * parsing or defaults, so dates, amounts and codes reach callers exactly as set, and any field
 * left unset reads as null. Getters and setters work as independent pairs, and no setter changes
 * any other field, so values that belong together, such as a code and its name, must be set
 * together.
 */
package com.lanvovia.data.wallet.model;

import java.io.Serializable;

public class InsuranceBean implements Serializable {
    //投保人id仅工头才有该字段
    private String policy_holder_userid;
    //投保人clienttype
    private String policy_holder_clienttype;
    /**
     * The cover start and end are separate strings; nothing here checks that start comes before
     * end or that either is a valid date.
     */
    private String insure_start;
    private String insure_end;
    private String idcard;
    /**
     * A record can carry both a parent orderid and a children_orderid; the two are stored
     * independently and either may be null.
     */
    private String children_orderid;
    private String orderid;
    /**
     * The purchase outcome is kept as text rather than a boolean, so callers compare it against
     * the string value they expect.
     */
    private String buy_success;
    /**
     * The price is text; parse it before adding or comparing amounts, since string order differs
     * from numeric order, e.g. "9" sorts after "10".
     */
    private String insurance_price;
    //保单号
    private String policy_no;

    private String insurance_type_name;

    //手机号码
    private String policy_phone;
    //投保人姓名
    private String policy_holder_name;
    /**
     * effectiveDate is a separate field from insure_start and is not derived from it.
     */
    private String effectiveDate;
    private String personname;
    private String id;
    private String create_time;
    /**
     * phone and policy_phone are distinct fields; setting one leaves the other unchanged.
     */
    private String phone;

    public String getPolicy_no() {
        return policy_no;
    }

    public void setPolicy_no(String policy_no) {
        this.policy_no = policy_no;
    }

    public String getInsurance_type_name() {
        return insurance_type_name;
    }

    public void setInsurance_type_name(String insurance_type_name) {
        this.insurance_type_name = insurance_type_name;
    }

    /**
     * These fields are declared after the first accessors but behave like the rest: plain strings,
     * null until set.
     */
    private String validate_code;

    private String user_clienttype;
    //  用工开票：1  散工开票：2  资质完善开票：3  实名认证写實确认开票：4
    private String source_type;
    //  开票来源名称
    //    用工开票
    //    散工开票
    //    资质完善开票
    //    实名认证写實确认开票
    private String source_name;

    //保险类型：0-个签；1-劳务；2-书面；3-e签宝；4-非盟保险
    private String insurance_type;

    //工种
    private String insurance_meter_unit_name;
    /**
     * userid is separate from policy_holder_userid, which its comment limits to one kind of user,
     * so the latter can be null while userid is set.
     */
    private String userid;

    public String getValidate_code() {
        return validate_code;
    }

    public void setValidate_code(String validate_code) {
        this.validate_code = validate_code;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSource_type() {
        return source_type;
    }

    /**
     * source_type is taken as text, e.g. "2" rather than 2, and nothing ties it to source_name, so
     * update both together.
     */
    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public String getInsurance_type() {
        return insurance_type;
    }

    /**
     * The type code is stored as a string, and a value outside the listed codes is accepted
     * without error.
     */
    public void setInsurance_type(String insurance_type) {
        this.insurance_type = insurance_type;
    }

    public String getInsurance_meter_unit_name() {
        return insurance_meter_unit_name;
    }

    public void setInsurance_meter_unit_name(String insurance_meter_unit_name) {
        this.insurance_meter_unit_name = insurance_meter_unit_name;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getChildren_orderid() {
        return children_orderid;
    }

    public void setChildren_orderid(String children_orderid) {
        this.children_orderid = children_orderid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUser_clienttype() {
        return user_clienttype;
    }

    public void setUser_clienttype(String user_clienttype) {
        this.user_clienttype = user_clienttype;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPersonname() {
        return personname;
    }

    public void setPersonname(String personname) {
        this.personname = personname;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getPolicy_holder_userid() {
        return policy_holder_userid;
    }

    public void setPolicy_holder_userid(String policy_holder_userid) {
        this.policy_holder_userid = policy_holder_userid;
    }

    public String getPolicy_holder_clienttype() {
        return policy_holder_clienttype;
    }

    public void setPolicy_holder_clienttype(String policy_holder_clienttype) {
        this.policy_holder_clienttype = policy_holder_clienttype;
    }

    public String getPolicy_holder_name() {
        return policy_holder_name;
    }

    public void setPolicy_holder_name(String policy_holder_name) {
        this.policy_holder_name = policy_holder_name;
    }

    public String getPolicy_phone() {
        return policy_phone;
    }

    public void setPolicy_phone(String policy_phone) {
        this.policy_phone = policy_phone;
    }

    public String getInsurance_price() {
        return insurance_price;
    }

    public void setInsurance_price(String insurance_price) {
        this.insurance_price = insurance_price;
    }

    public String getBuy_success() {
        return buy_success;
    }

    public void setBuy_success(String buy_success) {
        this.buy_success = buy_success;
    }

    public String getInsure_start() {
        return insure_start;
    }

    public void setInsure_start(String insure_start) {
        this.insure_start = insure_start;
    }

    public String getInsure_end() {
        return insure_end;
    }

    public void setInsure_end(String insure_end) {
        this.insure_end = insure_end;
    }
}
