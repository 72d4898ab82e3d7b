/*
 * Bottom-sheet dialog for rejecting a submission outright. The user types a reason, and confirm
 * sends that reason to the listener in a CommitCheckBean with an accepted count of 0 and no
 * punishment, then closes the dialog. It has no count or tip inputs, so the only live update is
 * the reason-length counter.
 */
package com.lanvovia.appdlg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.data.oddjob.model.CommitCheckBean;

public class Commit_check_nopass_Dialog extends Dialog {
    private TextView tv_ok,tv_reson_num;
    private ImageView ivClose;
    private EditText  ed_reason;
    private ClickListenerInterface clickListenerInterface;
    private Context context;

    public interface ClickListenerInterface {
        void doConfirm(CommitCheckBean checkBean);
    }

    /**
     * Passes theme 0, so Dialog falls back to the context's default dialog theme.
     */
    public Commit_check_nopass_Dialog(@NonNull Context context) {
        this(context, 0);
        this.context = context;
    }

    public Commit_check_nopass_Dialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commit_check_nopass);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        //设置宽度为屏幕的宽度
        Window window = getWindow();
        // Pinned to the bottom at full width, with a transparent window background so the layout's
        // own background shapes the sheet.
        window.setGravity(Gravity.BOTTOM);//底部
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        tv_ok = (TextView) findViewById(R.id.tv_ok);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ed_reason = (EditText) findViewById(R.id.ed_reason);
        tv_reson_num = (TextView) findViewById(R.id.tv_reson_num);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                CommitCheckBean commitCheckBean=new CommitCheckBean();
                CommitCheckBean.CheckParamBean checkParamBean=new CommitCheckBean.CheckParamBean();

                // Nothing is accepted on this path, so the count is fixed at 0, the reason is sent
                // even when empty, and no reward is set here.
                checkParamBean.setAcceptance_count(0);
                checkParamBean.setNo_acceptance_reason(ed_reason.getText().toString());
                checkParamBean.setPunishment(0);

                commitCheckBean.setCheck_param(checkParamBean);
                // setClicklistener must have run first, since the listener is called without a
                // null check.
                clickListenerInterface.doConfirm(commitCheckBean);


                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ed_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current reason length against 30 as the text changes.
                tv_reson_num.setText(s.length()+"/30");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Registers the callback that receives the bean when confirm is tapped.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
