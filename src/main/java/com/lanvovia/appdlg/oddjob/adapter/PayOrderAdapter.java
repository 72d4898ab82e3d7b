/*
 * Binds rows that can be paid for: each row has a check box, a price, an optional insurance fee
 * and an editable extra amount (tip). Per-row state lives in two collections indexed by row
 * position, the checked flags and the tips, both filled in the constructor. Each check change or
 * tip edit recomputes totals over the checked rows and pushes them to the PayAndTipCallBack. The
 * insurance flag must be set before binding so rows and totals include the fee.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.view.HirerPublicView;
import com.lanvovia.data.oddjob.model.ListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayOrderAdapter extends BaseLoadMoreHeaderAdapter<ListBean> {

    /**
     * Overwritten on every bind, so it holds the price of the last row bound.
     */
    private double mTotalPrice;
    /**
     * Also overwritten on each bind; getDanger reads each checked row's own amount instead.
     */
    private String mDanger = "0";


    /**
     * One flag per row from the constructor; every total below walks this list, so only rows
     * counted here are ever paid for.
     */
    private List<Boolean> selected = new ArrayList<>();

    /**
     * Tip per row position, starting at 0.0 for every row.
     */
    private Map<Integer, Double> tips = new HashMap<>();
    /**
     * When 1, insurance is shown and added to totals; any other value hides it and counts it as
     * zero.
     */
    private int isFarmersInsurance;

    private OnItemClickListener mItemClickListener;

    public PayOrderAdapter(Context context, RecyclerView recyclerView, List<ListBean> datas, int headerCount) {
        super(context, recyclerView, datas, headerCount);
        selected.clear();
        for (int i = 0; i < datas.size(); i++) {
            selected.add(false);
            tips.put(i, 0.0);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void convert(Context mContext, RecyclerView.ViewHolder holder, final int position, final ListBean bean) {
        if (!(holder instanceof BaseViewHolder)) {
            return;
        }

        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        final HirerPublicView hirerPublicView = baseViewHolder.getView(R.id.public_view);
        hirerPublicView.setContent(bean);

        hirerPublicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });

        final CheckBox checkBox = hirerPublicView.getCheckBox();
        // The old listener is detached before restoring the stored state, so setChecked on a
        // recycled view does not write into another row's flag or fire the callbacks.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(selected.get(position));

        final TextView incomeTextView = baseViewHolder.getView(R.id.income_text);
        final EditText xiaofeiEdit = baseViewHolder.getView(R.id.xiaofei_edit);
        final TextView baoxianTextView = baseViewHolder.getView(R.id.baoxian_text);
        mTotalPrice = bean.getTotalPrice();
        incomeTextView.setText(mTotalPrice + "元");

        RelativeLayout baoxianLinear = baseViewHolder.getView(R.id.baoxian_linear);
        //保险费用
        mDanger = bean.insuranceAmount == null ? "2" : bean.insuranceAmount;
        if (isFarmersInsurance == 1) {
            baoxianTextView.setVisibility(View.VISIBLE);
            baoxianTextView.setText(mDanger + "元");
        } else {
            baoxianLinear.setVisibility(View.GONE);
            mDanger = "0";
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // After the flag is stored, all totals are recomputed from the full lists rather
                // than adjusted, so they stay consistent whatever order rows are checked in.
                selected.set(position, isChecked);
                checkAll();
                double money = getPay();
                double danger = getDanger();
                double tip = getTip();
                String businesses = getBussinesses();
                if (mPayAndTipCallBack != null) {
                    mPayAndTipCallBack.payMoney(money);
                    mPayAndTipCallBack.dangerMoney(danger);
                    mPayAndTipCallBack.tipMoney(tip);
                    mPayAndTipCallBack.getBusinessNumbers(businesses);
                    mPayAndTipCallBack.getSelect(selected);
                }
            }
        });

        // The watcher from the previous bind is removed before a new one is added, so a recycled
        // EditText only updates the row it is bound to.
        TextWatcher oldWatcher = (TextWatcher) xiaofeiEdit.getTag(R.id.xiaofei_edit);
        if (oldWatcher != null) {
            xiaofeiEdit.removeTextChangedListener(oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    tips.put(position, 0.0);
                } else {
                    try {
                        String temp = s.toString();
                        if (TextUtils.isEmpty(temp.toString())) {
                            temp = "0";
                        }
                        double value = Double.parseDouble(temp.toString());
                        // An amount above the row's price is capped: with a price of 30.0, typing
                        // 45 sets the text to "30.0", which fires this watcher again and stores
                        // 30.0.
                        if (value > bean.getTotalPrice()) {
                            xiaofeiEdit.setText("" + bean.getTotalPrice());
                            return;
                        }
                        tips.put(position, value);
                    } catch (Exception e) {
                        // Text that cannot be parsed is cleared, which fires the watcher again
                        // with empty text and stores 0.0.
                        xiaofeiEdit.setText("");
                        e.printStackTrace();
                    }

                }

                // Tips of unchecked rows are stored but not counted until the row is checked.
                double tip = getTip();
                if (mPayAndTipCallBack != null) {
                    mPayAndTipCallBack.tipMoney(tip);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        xiaofeiEdit.addTextChangedListener(watcher);
        xiaofeiEdit.setTag(R.id.xiaofei_edit, watcher);

    }

    public double getPay() {
        double total = 0;
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i)) {
                // Adds each checked row's own price, e.g. three checked rows at 30.0 give 90.0.
                total += mDatas.get(i).getTotalPrice();
            }
        }
        return total;
    }

    public double getTip() {
        double total = 0;
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i)) {
                // Rows that were never edited add their starting 0.0.
                total += tips.get(i);
            }
        }
        return total;
    }

    public double getDanger() {
        double danger = 0;
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i) && isFarmersInsurance == 1) {
                String amount = mDatas.get(i).insuranceAmount;
                // Example: two checked rows with amounts "3" and null give 3 + 2 = 5.
                danger += Double.parseDouble(amount == null ? "2" : amount);
            }
        }
        return danger;
    }


    /**
     * Joins number#tip for each checked row with commas, for example rows A with tip 5.0 and B
     * with no tip give "A#5.0,B#0.0".
     */
    public String getBussinesses() {
        StringBuffer bussinesses = new StringBuffer();
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i)) {

                String num = mDatas.get(i).getBusinessNumber();
                if (!TextUtils.isEmpty(bussinesses.toString())) {
                    bussinesses.append(",");
                }
                bussinesses.append(num + "#" + tips.get(i));
            }
        }
        return bussinesses.toString();
    }

    private PayAndTipCallBack mPayAndTipCallBack;

    public void setPayAndTipCallBack(PayAndTipCallBack payAndTipCallBack) {
        this.mPayAndTipCallBack = payAndTipCallBack;
    }

    public interface PayAndTipCallBack {
        public void payMoney(double money);

        public void tipMoney(double money);

        public void dangerMoney(double money);

        public void getBusinessNumbers(String businesses);

        public void getSelect(List<Boolean> selected);

        public void checkAll(boolean isAll);
    }


    /**
     * Only updates the flags and rebinds; the totals callback is not called here.
     */
    public void selectAll(boolean isAll) {
        for (int i = 0; i < selected.size(); i++) {
            if (isAll) {
                selected.set(i, true);
            } else {
                selected.set(i, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Counts checked rows from the start and stops at the first unchecked one, so the count equals
     * the size only when every row is checked; an empty list reports true.
     */
    public void checkAll() {
        int checkCount = 0;
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i)) {
                checkCount += 1;
            } else {
                break;
            }
        }

        if (mPayAndTipCallBack != null) {
            mPayAndTipCallBack.checkAll(checkCount == selected.size() ? true : false);
        }
    }

    public void setIsFarmersInsurance(int is) {
        isFarmersInsurance = is;
    }

    /**
     * Returns the price of the last row bound, not a total.
     */
    public double getEveryDayMoney() {
        return mTotalPrice;
    }

    public double getXiaoFei(int position) {
        return tips.get(position);
    }

    /**
     * Parses the fee from the last bind, "0" when insurance is off.
     */
    public double getDangerMoney() {
        return Double.parseDouble(mDanger);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
