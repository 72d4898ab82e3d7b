/*
 * Shows a cancelable card dialog for either an odd job or a service. The caller sets a bean and a
 * share link. When the dialog is created, the card gets a title, a Glide-loaded avatar, a display
 * name and a QR code built from that link. Long-pressing the QR code saves a snapshot of the whole
 * card to the gallery. The setters must run before the dialog is first shown, because the views
 * are filled only once, in onCreate.
 */
package com.lanvovia.appdlg.home.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.sys.SystemUtil;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.ZXingUtils;
import com.lanvovia.data.home.model.OddJobDetailBean;
import com.lanvovia.data.home.model.ServiceDetailBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class OddJobDetailDialog extends Dialog implements View.OnClickListener {

    private ImageView mIvClose;
    private TextView mTvTitle, mTvName, mtvDescribe;
    private CircleImageView mImgHead;
    private ImageView mIvTwoCode;
    /**
     * Odd-job source for the card; it is checked first, so it wins when both beans are set.
     */
    private OddJobDetailBean oddJobDetailBean;
    /**
     * Text encoded into the QR code in both branches.
     */
    private String shareLink;
    private ServiceDetailBean serviceDetailBean;
    private LinearLayout ll_root;

    public OddJobDetailDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    /**
     * Read only during onCreate, so a value set after the first show never reaches the views.
     */
    public void setOddJobDetailBean(OddJobDetailBean oddJobDetailBean) {
        this.oddJobDetailBean = oddJobDetailBean;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setServiceDetailBean(ServiceDetailBean serviceDetailBean) {
        this.serviceDetailBean = serviceDetailBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_odd_job_detail);
        // The dialog closes on a tap outside, on back, or through the close icon handled in
        // onClick.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initView();
        initListener();
    }


    private void initListener() {
        mIvClose.setOnClickListener(this);
    }

    private void initView() {
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        mIvTwoCode = (ImageView) findViewById(R.id.iv_two_code);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mtvDescribe = (TextView) findViewById(R.id.tv_describe);
        mImgHead = (CircleImageView) findViewById(R.id.img_head);
        mTvName = (TextView) findViewById(R.id.tv_name);
        // With neither bean set, the views keep what the layout gives them and no QR code or
        // long-press saving is installed.
        if (oddJobDetailBean != null) {
            mTvTitle.setText(oddJobDetailBean.getTask_title());
            Glide.with(getContext()).load(oddJobDetailBean.getLogo()).placeholder(R.mipmap.icon_head_logout).error(R.mipmap.icon_head_logout).dontAnimate().into(mImgHead);
            // Falls back to the real name when the nickname is null or empty.
            mTvName.setText(TextUtils.isEmpty(oddJobDetailBean.getNickname()) ? oddJobDetailBean.getName() : oddJobDetailBean.getNickname());
            // Encodes shareLink as a 300 by 300 bitmap.
            Bitmap qrImage = ZXingUtils.createQRImage(shareLink, 300, 300);
            mIvTwoCode.setImageBitmap(qrImage);
            mIvTwoCode.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Snapshots ll_root, so the saved image is the whole card with avatar and
                    // name, not just the QR code. Returning true consumes the long press after the
                    // toast; a failed save returns false with no feedback.
                    if (SystemUtil.saveImageToGallery(getContext(), SystemUtil.getCacheBitmapFromView(ll_root))) {
                        ToastUtils.showShort(getContext(), "二维码保存成功");
                        return true;
                    }
                    return false;
                }
            });
        } else if (serviceDetailBean != null) {
            mTvTitle.setText(serviceDetailBean.getService_title());
            mTvTitle.setText("面对面雇TA");
            // Only this branch sets the description text; the odd-job branch keeps the layout's
            // own text.
            mtvDescribe.setText("扫码可以直接雇TA哦~");
            Glide.with(getContext()).load(serviceDetailBean.getAvatarpath()).placeholder(R.mipmap.icon_head_logout).error(R.mipmap.icon_head_logout).dontAnimate().into(mImgHead);
            mTvName.setText(TextUtils.isEmpty(serviceDetailBean.getNickname()) ? serviceDetailBean.getName() : serviceDetailBean.getNickname());
            Bitmap qrImage = ZXingUtils.createQRImage(shareLink, 300, 300);
            mIvTwoCode.setImageBitmap(qrImage);
            mIvTwoCode.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (SystemUtil.saveImageToGallery(getContext(), SystemUtil.getCacheBitmapFromView(ll_root))) {
                        ToastUtils.showShort(getContext(), "二维码保存成功");
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener.
        switch (v.getId()) {
            case R.id.iv_close:
                // 关闭Dialog
                dismiss();
                break;
        }
    }
}
