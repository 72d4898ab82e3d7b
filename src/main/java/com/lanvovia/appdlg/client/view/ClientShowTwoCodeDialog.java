/*
 * Builds and immediately shows an invitation dialog containing a QR code for the given url, the
 * current user's avatar and display name read from ACache, and a title and description chosen by
 * isCompany. The constructor does all the work: it inflates the layout, fills the views, and wires
 * the close, back-key and long-press handlers. It then calls show, so constructing an instance
 * displays it. The displayed name depends on the cached verify_state and user_role, and in
 * debuggable builds the cached user id is appended in parentheses. Long-pressing the QR code saves
 * a snapshot of the whole root layout to the gallery.
 */
package com.lanvovia.appdlg.client.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.cache.ACache;
import com.common.sys.SystemUtil;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.ZXingUtils;
import com.lanvovia.viewmodel.key.UserRole;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClientShowTwoCodeDialog {
    private Context context;
    /**
     * Public so callers can reach the Dialog directly; dismiss closes it.
     */
    public Dialog ad;
    private LinearLayout ll_root;

    private ImageView iv_close;

    private TextView tv_title;
    private CircleImageView ivHead;
    private TextView tvname;
    private TextView tv_describe;
    private ImageView ivTwoCode;
    private String url;
    /**
     * Assigned only on the verify_state "2" path; the other states write straight into tvname.
     */
    private String displayName;

    /**
     * url is the content encoded into the QR code, and isCompany selects the title and description
     * text.
     */
    public ClientShowTwoCodeDialog(Context context, String url, boolean isCompany) {
        this.context = context;
        ad = new Dialog(context, R.style.alert_dialog);
        ad.setOnKeyListener(new DialogInterface.OnKeyListener() {


            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {
                // Dismisses only on the initial back press, since the repeat-count check ignores
                // auto-repeated events from a held key. Returning false leaves the event
                // unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    dialogInterface.dismiss();
                }
                return false;
            }
        });
        View view = LayoutInflater.from(context).inflate(R.layout.inc_dialog_client, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
        ivHead = (CircleImageView) view.findViewById(R.id.img_head);
        tvname = (TextView) view.findViewById(R.id.tv_name);
        tv_describe = (TextView) view.findViewById(R.id.tv_describe);
        ivTwoCode = (ImageView) view.findViewById(R.id.iv_two_code);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Every profile value shown below is a cached string read by key.
        String user_logo = ACache.get(context).getAsString("user_logo");
        String verify_state_s = ACache.get(context).getAsString("verify_state");//1未认证,2验证通过，3验证没有通过
        String user_role= ACache.get(context).getAsString("user_role");
        String name = ACache.get(context).getAsString("name");
        String user_phone = ACache.get(context).getAsString("user_phone");
        String nick_name = ACache.get(context).getAsString("nick_name");
        // An empty or null role counts as 0. A non-numeric value makes parseInt throw
        // NumberFormatException, which stops the constructor before the dialog is shown.
        int role=0;
        if(TextUtils.isEmpty(user_role)){
            role=0;
        }else {
            role=Integer.parseInt(user_role);
        }

        tv_title.setText(isCompany?"邀请企业":"邀请个人");
        tv_describe.setText("扫码加入“打零工”，"+(isCompany?"开启“滴滴招人”":"随时接零工"));
        Glide.with(context).load(user_logo).fitCenter().error(R.mipmap.ic_launcher).into(ivHead);
        // Verified agent or enterprise roles show the name. Other roles show the nickname cut to
        // its first 8 characters, so a 10-character nickname shows 8, and the name is shown when
        // the nickname is empty.
        if("2".equals(verify_state_s)){//2验证通过
            if(role==UserRole.agent.getRole()||role==UserRole.enterprise.getRole()){
                if(TextUtils.isEmpty(name)){
                    //个体户 +企业 名称
                    displayName=name;
                }else{
                    displayName=name;
                }
            }else{
                if(TextUtils.isEmpty(nick_name)){//真实名+userid
                    displayName=name;
                }else if(nick_name.length()>8){
                    displayName=nick_name.substring(0,8);
                }else{
                    displayName=nick_name;
                }
            }
            // The suffix appears only when isApkDebugable returns true, for example the display
            // name followed by "(42)".
            tvname.setText(displayName+(isApkDebugable()?"("+ACache.get(context).getAsString("my_user_id")+")":""));
        }

        else if("1".equals(verify_state_s)){//1未认证
            if(role==UserRole.agent.getRole()||role==UserRole.enterprise.getRole()){
                if(TextUtils.isEmpty(name)){
                    //个体户 +企业 名称
                    tvname.setText(StringUtils.showMidHintPhone(user_phone)+(isApkDebugable()?"("+ACache.get(context).getAsString("my_user_id")+")":""));

                }else{
                    tvname.setText(name+(isApkDebugable()?"("+ACache.get(context).getAsString("my_user_id")+")":""));
                }
            }else{
                if(TextUtils.isEmpty(nick_name)){//手机号码+userid
                    tvname.setText(StringUtils.showMidHintPhone(user_phone)+(isApkDebugable()?"("+ACache.get(context).getAsString("my_user_id")+")":""));

                }else{
                    tvname.setText(nick_name+(isApkDebugable()?"("+ACache.get(context).getAsString("my_user_id")+")":""));
                }
            }
        }else if("3".equals(verify_state_s)){//3验证没有通过
            if(role==UserRole.agent.getRole()||role==UserRole.enterprise.getRole()){
                if(TextUtils.isEmpty(name)){
                    //个体户 +企业 名称
                    tvname.setText(StringUtils.showMidHintPhone(user_phone)+(isApkDebugable()?"("+ACache.get(context).getAsString("my_user_id")+")":""));

                }else{
                    tvname.setText(name+(isApkDebugable()?"("+ACache.get(context).getAsString("my_user_id")+")":""));
                }
            }else{
                if(TextUtils.isEmpty(nick_name)){//手机号码+userid
                    tvname.setText(StringUtils.showMidHintPhone(user_phone)+(isApkDebugable()?"("+ACache.get(context).getAsString("my_user_id")+")":""));

                }else{
                    tvname.setText(nick_name+(isApkDebugable()?"("+ACache.get(context).getAsString("my_user_id")+")":""));
                }
            }
        }else if("0".equals(verify_state_s)){//0 等于0未认证
            if(role==UserRole.agent.getRole()||role==UserRole.enterprise.getRole()){
                if(TextUtils.isEmpty(name)){
                    //个体户 +企业 名称
                    tvname.setText(StringUtils.showMidHintPhone(user_phone)+(isApkDebugable()?"("+ACache.get(context).getAsString("my_user_id")+")":""));

                }else{
                    tvname.setText(name+(isApkDebugable()?"("+ACache.get(context).getAsString("my_user_id")+")":""));
                }
            }else{
                if(TextUtils.isEmpty(nick_name)){//手机号码+userid
                    tvname.setText(StringUtils.showMidHintPhone(user_phone)+(isApkDebugable()?"("+ACache.get(context).getAsString("my_user_id")+")":""));

                }else{
                    tvname.setText(nick_name+(isApkDebugable()?"("+ACache.get(context).getAsString("my_user_id")+")":""));
                }
            }
        }

        // Encodes url as a 300 by 300 pixel QR bitmap through ZXingUtils.
        ivTwoCode.setImageBitmap(ZXingUtils.createQRImage(url, 300, 300));
        ivTwoCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Captures ll_root rather than only the QR view, so the saved image also holds the
                // avatar, name and text. The long press is consumed and a toast shown only when
                // saving succeeds; otherwise false is returned with no message.
                if (SystemUtil.saveImageToGallery(context, SystemUtil.getCacheBitmapFromView(ll_root))) {
                    ToastUtils.showShort(context, "二维码保存成功");
                    return true;
                } else {
                    return false;
                }

            }
        });
        ad.setContentView(view);
        ad.setCancelable(true);
        // Showing happens here, so the caller needs no further call after construction.
        ad.show();
    }


    /**
     * Tests FLAG_DEBUGGABLE in the application's info; any exception thrown while reading it
     * yields false.
     */
    public boolean isApkDebugable() {
        try {
            ApplicationInfo info= context.getApplicationInfo();
            return (info.flags&ApplicationInfo.FLAG_DEBUGGABLE)!=0;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Also invoked by the close icon's click handler.
     */
    public void dismiss() {
        ad.dismiss();
    }
}
