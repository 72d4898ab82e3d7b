/*
 * Plain holder for one selectable entry: a name, bind name, tips text and bound account as
 * strings, two flags for bound and selected, and a Drawable icon. It does not implement
 * Serializable, and its Drawable field is not Serializable either, so it cannot travel the way the
 * Serializable beans beside it can.
 */
package com.lanvovia.data.wallet.model;

import android.graphics.drawable.Drawable;

public class TypeBean {
    private String bindName;
    private String bindTips;
    /**
     * Both flags are primitive booleans, so they read false until their setters are called.
     */
    private boolean bind;
    private boolean select;
    private String bindAccount;
    /**
     * Held by reference, so the same Drawable instance is shared with whoever set it.
     */
    private Drawable drawable;
    private String name;

    public String getBindName() {
        return bindName;
    }

    public void setBindName(String bindName) {
        this.bindName = bindName;
    }

    public String getBindTips() {
        return bindTips;
    }

    public void setBindTips(String bindTips) {
        this.bindTips = bindTips;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getBindAccount() {
        return bindAccount;
    }

    public void setBindAccount(String bindAccount) {
        this.bindAccount = bindAccount;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
