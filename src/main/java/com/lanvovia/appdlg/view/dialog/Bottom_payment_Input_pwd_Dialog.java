/*
 * Shows a full-width payment password panel pinned to the bottom of the screen and passes the
 * entered password to a caller-supplied ClickListenerInterface. When the MNPasswordEditText
 * reports that entry is finished, the password goes to doConfirm. The close icon calls doCancel.
 * The forgot-password link opens WalletResetPwdActivity and dismisses the dialog. The views are
 * looked up only in onCreate, so setState needs the dialog to have been created first, while clear
 * tolerates being called earlier.
 */
package com.lanvovia.appdlg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.sys.ActivityNavigator;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.view.MNPasswordEditText;
import com.lanvovia.appdlg.wallet.activity.WalletResetPwdActivity;

public class Bottom_payment_Input_pwd_Dialog extends Dialog {
    private Context context;
    private MNPasswordEditText mnPasswordEditText;
    private ImageView iv_close;
    private TextView tv_etnum;
    private TextView tv_forgetPwd;

    private TextView tv_ok;
    private TextView tv_state;
    private ClickListenerInterface clickListenerInterface;

    /**
     * Passes theme 0, which makes Dialog fall back to the context's default dialog theme.
     */
    public Bottom_payment_Input_pwd_Dialog(@NonNull Context context) {
        this(context, 0);
    }

    public Bottom_payment_Input_pwd_Dialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_payment_input_pwd);
        //点击外部区域关闭
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // The transparent background and MATCH_PARENT width let the layout's own background span
        // the full screen width at the bottom, with height following the content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        //透明背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度填充屏幕
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度自适应
        window.setAttributes(params);
        mnPasswordEditText = findViewById(R.id.mnpsd);
        iv_close = findViewById(R.id.iv_dialog_bottom_input_close);
        tv_ok = findViewById(R.id.tv_dialog_bottom_input_ok);
        tv_state = findViewById(R.id.tv_dialog_bottom_state);
        tv_forgetPwd = findViewById(R.id.tv_dialog_bottom_forget_pwd);
        // The bundle carries "from" = "pay" so the reset screen receives where it was opened from.
        // The dialog is then dismissed so it is not left over the new activity.
        tv_forgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "pay");
                ActivityNavigator.navigator().navigateTo(WalletResetPwdActivity.class,bundle);
                dismiss();
            }
        });
        mnPasswordEditText.setOnTextChangeListener(new MNPasswordEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String psd, boolean finish) {
                // doConfirm receives the whole entered password each time the widget reports
                // finish as true. Partial input is ignored.
                if (finish) clickListenerInterface.doConfirm(psd);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doCancel();
            }
        });
    }

    /**
     * Must be called before the user taps close or completes the password, because both handlers
     * call this listener directly.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Once shown, the state line stays visible; later calls only replace its text.
     */
    public void setState(String state){
        tv_state.setText(state);
        tv_state.setVisibility(View.VISIBLE);
    }
    /**
     * The null check lets callers clear before onCreate has found the view; in that case nothing
     * happens.
     */
    public void clear(){
        if(null!=mnPasswordEditText) mnPasswordEditText.setText("");
    }

    public interface ClickListenerInterface {

        void doCancel();

        void doConfirm(String pwd);

    }

}
