/*
 * Serializable record of one invoice entry: eighteen string fields plus a list of
 * InvoiceAuditsBean audit remarks, each with a getter and setter. Amounts, tax and times are
 * strings, so any parsing into numbers or dates is left to the code that reads them, and an empty
 * or malformed value passes through unchanged. No field is validated or has a default, so every
 * getter returns null until the matching setter has been called. The accessor names keep the
 * underscores of the fields.
 */
package com.lanvovia.data.wallet.model;

import java.io.Serializable;
import java.util.List;

public class FaPiaoListBean implements Serializable {
    /**
     * Kept as a free string; no set of allowed values is enforced here.
     */
    private String status;
    private String invoice_type;
    private String bank_account;
    private String bank_name;
    private String register_address;
    private String taxpayer_identification_code;
    private String remark;
    private String register_phone;
    private String taker_name;
    /**
     * Holds the nested audit entries; it is null until set, and may be empty.
     */
    private List<InvoiceAuditsBean> invoice_audits;
    private String invoice_tax;
    private String taker_address;
    private String taker_phone;
    private String company_name;
    /**
     * create_time and modify_time are stored as given, with no format checks or ordering between
     * them.
     */
    private String create_time;
    /**
     * invoice_amount and invoice_tax are strings, so no range or sign is enforced. A caller doing
     * arithmetic must parse them and handle a parse failure.
     */
    private String invoice_amount;
    private String invoice_id;
    private String modify_time;
    private String template_id;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getRegister_address() {
        return register_address;
    }

    public void setRegister_address(String register_address) {
        this.register_address = register_address;
    }

    public String getTaxpayer_identification_code() {
        return taxpayer_identification_code;
    }

    public void setTaxpayer_identification_code(String taxpayer_identification_code) {
        this.taxpayer_identification_code = taxpayer_identification_code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRegister_phone() {
        return register_phone;
    }

    public void setRegister_phone(String register_phone) {
        this.register_phone = register_phone;
    }

    public String getTaker_name() {
        return taker_name;
    }

    public void setTaker_name(String taker_name) {
        this.taker_name = taker_name;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<InvoiceAuditsBean> getInvoice_audits() {
        return invoice_audits;
    }

    public void setInvoice_audits(List<InvoiceAuditsBean> invoice_audits) {
        this.invoice_audits = invoice_audits;
    }

    public String getInvoice_tax() {
        return invoice_tax;
    }

    public void setInvoice_tax(String invoice_tax) {
        this.invoice_tax = invoice_tax;
    }

    public String getTaker_address() {
        return taker_address;
    }

    public void setTaker_address(String taker_address) {
        this.taker_address = taker_address;
    }

    public String getTaker_phone() {
        return taker_phone;
    }

    public void setTaker_phone(String taker_phone) {
        this.taker_phone = taker_phone;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getInvoice_amount() {
        return invoice_amount;
    }

    public void setInvoice_amount(String invoice_amount) {
        this.invoice_amount = invoice_amount;
    }

    public String getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    public String getModify_time() {
        return modify_time;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    /**
     * Static and Serializable, so audit entries can be built independently and serialized as part
     * of the outer invoice.
     */
    public static class InvoiceAuditsBean implements Serializable {
        /**
         * The only field of an audit entry; null until set.
         */
        private String audit_remarks;

        public String getAudit_remarks() {
            return audit_remarks;
        }

        public void setAudit_remarks(String audit_remarks) {
            this.audit_remarks = audit_remarks;
        }
    }
}
