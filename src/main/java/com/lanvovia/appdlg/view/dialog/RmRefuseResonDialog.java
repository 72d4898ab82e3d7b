/*
 * Bottom sheet with a slide-in window animation that offers a list of rejection reasons. setData
 * copies the caller's strings into reasons, ReasonAdapter renders that list in the ListView, and
 * both a row tap and the confirm button lead into choose. choose closes the sheet and hands one
 * reason text to the listener. The free-text field counts only when confirm is tapped.
 */
package com.lanvovia.appdlg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脉零工验收不通过的原因选择（底部弹出）：点一条原因即提交；也可以填写其它原因后点确定。
 * 选中的原因通过Listener.clickItem交给调用方，然后关闭。
 */
public class RmRefuseResonDialog extends Dialog {

    private Context mContext;
    /**
     * Owned by the dialog: setData copies entries into this list rather than keeping the caller's
     * list, so later changes to that list do not appear here.
     */
    private List<String> reasons = new ArrayList<>();
    private Listener listener;
    private ReasonAdapter adapter;
    private EditText edOther;

    public interface Listener {
        void clickItem(String reson);
    }

    public RmRefuseResonDialog(Context context) {
        super(context, R.style.MyDialog);
        mContext = context;
        setContentView(R.layout.dialog_rm_refuse_reson);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.AnimBottom);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        ListView lvReason = (ListView) findViewById(R.id.lv_rm_reason);
        edOther = (EditText) findViewById(R.id.ed_rm_reason_other);
        adapter = new ReasonAdapter();
        lvReason.setAdapter(adapter);
        lvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added to this ListView, so the row position indexes reasons
                // directly.
                choose(reasons.get(position));
            }
        });
        findViewById(R.id.tv_rm_reason_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String other = edOther.getText().toString().trim();
                // Input made only of spaces counts as empty after trim; the sheet stays open and
                // only a toast is shown.
                if (TextUtils.isEmpty(other)) {
                    ToastUtils.showShort(mContext, "请选择或填写不通过的原因");
                    return;
                }
                choose(other);
            }
        });
        findViewById(R.id.tv_rm_reason_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void choose(String reason) {
        // Dismisses before notifying; with no listener set, the choice is dropped and the sheet
        // simply closes.
        dismiss();
        if (listener != null) {
            listener.clickItem(reason);
        }
    }

    /**
     * 可选的原因列表
     */
    public void setData(List<String> data) {
        reasons.clear();
        // A null list just clears the choices.
        if (data != null) {
            reasons.addAll(data);
        }
        // Makes the ListView read getCount again and redraw after the contents change.
        adapter.notifyDataSetChanged();
    }

    public void setOnListener(Listener listener) {
        this.listener = listener;
    }

    private class ReasonAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return reasons.size();
        }

        @Override
        public Object getItem(int position) {
            return reasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused with only its text reset; a new row is inflated only when
            // ListView has none to hand over.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rm_refuse_reson, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_rm_reason)).setText(reasons.get(position));
            return convertView;
        }
    }
}
