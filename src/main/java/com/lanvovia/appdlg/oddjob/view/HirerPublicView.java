/*
 * Shows a person card with avatar, name, credit text, star rating, order and opinion counts, and a
 * call button. It is filled from an order list item, an order detail, or an evaluation. Each
 * constructor inflates the card layout and adds it as the only child, so the fields are ready
 * after construction. The fill methods differ in which name they prefer and which fields they set.
 * Each wires the call button to a phone-permission request whose granted result goes to callPhone,
 * which asks again and then opens the in-app call screen with the number, name and logo.
 */
package com.lanvovia.appdlg.oddjob.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.user.activity.CallPhoneActivity;
import com.lanvovia.data.model.EvaluateBean;
import com.lanvovia.data.oddjob.model.BaseOddDetailBean;
import com.lanvovia.data.oddjob.model.ListBean;
import com.tbruyelle.rxpermissions.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action1;

public class HirerPublicView extends FrameLayout {

    private CheckBox mCheckbox;
    private CircleImageView mIvHead;
    private TextView mNameText;
    private TextView mFenText;
    private RatingBar mStarbar01;
    private ImageView mCallBtn;
    private TextView mTvOrdersAmount;
    private TextView mTvHighOpinion;
    private TextView mTvLowOpinion;

    public HirerPublicView(@NonNull Context context) {
        super(context);
        init();
    }

    public HirerPublicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HirerPublicView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HirerPublicView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflated with a null parent, so the root's declared layout params are dropped and
        // FrameLayout's default match-parent params are used.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_public_hire, null);
        initView(view);
    }

    private void initView(View view) {
        mCheckbox = (CheckBox) view.findViewById(R.id.checkbox);
        mIvHead = (CircleImageView) view.findViewById(R.id.iv_head);
        mNameText = (TextView) view.findViewById(R.id.name_text);
        mFenText = (TextView) view.findViewById(R.id.fen_text);
        mStarbar01 = (RatingBar) view.findViewById(R.id.starbar_01);
        mCallBtn = (ImageView) view.findViewById(R.id.call_btn);
        mTvOrdersAmount = view.findViewById(R.id.tv_orders_amount);
        mTvHighOpinion = view.findViewById(R.id.tv_uHighOpinion);
        mTvLowOpinion = view.findViewById(R.id.tv_uLowOpinion);
        addView(view);
    }

    /**
     * Exposes the card's checkbox; no method here reads or changes it, so selection is up to the
     * caller.
     */
    public CheckBox getCheckBox() {
        return mCheckbox;
    }

    public void setContent(ListBean content) {
        // A null or non-numeric score shows an empty rating; other errors are printed and
        // swallowed, leaving the card partly filled in.
        try {
            // The same head image serves as the placeholder while loading and as the error image
            // when loading fails.
            Glide.with(getContext())
                    .load(content.getLogo())
                    .placeholder(R.mipmap.icon_head_logout)
                    .error(R.mipmap.icon_head_logout)
                    .into(mIvHead);
            mNameText.setText(content.getName());
            mFenText.setText(content.getCreditCount());
            try {
                mStarbar01.setRating(Float.parseFloat(content.getScoreCount()));
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
                mStarbar01.setRating(0f);
            }
            // This only hides the button. No fill method makes it visible again, so once hidden it
            // stays hidden for later content on the same view.
            if(TextUtils.isEmpty(content.getPhone())){
                mCallBtn.setVisibility(GONE);
            }

            mCallBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Permission is requested here and again inside callPhone. A denial at this
                    // first request ends the flow with no message, since only callPhone's request
                    // shows the denial toast.
                    new RxPermissions((Activity) getContext())
                            .request(Manifest.permission.CALL_PHONE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        callPhone(content.getPhone(), content.getUserName(), content.getLogo());
                                    }
                                }
                            });


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * As in setContent, a null or non-numeric score count shows an empty rating.
     */
    public void setContentEmployee(BaseOddDetailBean content) {
        // Unlike setContent, this method has no catch-all, so an exception while filling stops the
        // fill and reaches the caller; only the rating parse is guarded.
        Glide.with(getContext())
                .load(content.getLogo())
                .placeholder(R.mipmap.icon_head_logout)
                .error(R.mipmap.icon_head_logout)
                .into(mIvHead);

        // An empty or null user name falls back to the plain name. The click handler repeats this
        // choice, so the call screen gets the same name as the card.
        if(android.text.TextUtils.isEmpty(content.getUserName())){
            mNameText.setText(content.getName());
        }else{
            mNameText.setText(content.getUserName());
        }

        //完成单数
        mTvOrdersAmount.setText(content.getuFinishCount()+"单");

        // Appending "" turns each count into a String, so setText treats it as text; a count of 3
        // shows "3".
        mTvHighOpinion.setText(content.getuHighOpinion()+"");
        mTvLowOpinion.setText(content.getuLowOpinion()+"");

        mFenText.setText(content.getCreditCount());
        try {
            mStarbar01.setRating(Float.parseFloat(content.getScoreCount()));
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
            mStarbar01.setRating(0f);
        }
        if(TextUtils.isEmpty(content.getPhone())){
            mCallBtn.setVisibility(GONE);
        }

        mCallBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new RxPermissions((Activity) getContext())
                        .request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    String userName;
                                    if(android.text.TextUtils.isEmpty(content.getUserName())){
                                        userName = content.getName();
                                    }else{
                                        userName = content.getUserName();
                                    }

                                    callPhone(content.getPhone(), userName, content.getLogo());
                                }
                            }
                        });


            }
        });

    }

    /**
     * Evaluation cards prefer the nickname over the name and always hide the call button. The
     * rating bar and the order and opinion counts are not set here, so they keep whatever an
     * earlier fill left.
     */
    public void setContentEmployee(EvaluateBean content) {
        Glide.with(getContext())
                .load(content.getLogo())
                .placeholder(R.mipmap.icon_head_logout)
                .error(R.mipmap.icon_head_logout)
                .into(mIvHead);

        if(android.text.TextUtils.isEmpty(content.getNickName())){
            mNameText.setText(content.getName());
        }else{
            mNameText.setText(content.getNickName());
        }


        mFenText.setText(content.getCreditCount());
        mCallBtn.setVisibility(GONE);

        mCallBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new RxPermissions((Activity) getContext())
                        .request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    String userName;
                                    // The handler picks the nickname first, then the name, the
                                    // same order as the label above.
                                    if(android.text.TextUtils.isEmpty(content.getNickName())){
                                        userName = content.getName();
                                    }else{
                                        userName = content.getNickName();
                                    }

                                    callPhone(content.getPhone(), userName, content.getLogo());
                                }
                            }
                        });


            }
        });

    }

    /**
     * Does nothing when the context is not an Activity. Otherwise it requests the call permission.
     * If granted, it starts CallPhoneActivity with the number under "tophone", the name under
     * "username" and the logo under "logo". If denied, it shows a toast asking the user to enable
     * the permission.
     */
    private void callPhone(final String phoneNumber, final String username, final String logo) {
        if (getContext() instanceof Activity) {
            new RxPermissions((Activity) getContext())
                    .request(Manifest.permission.CALL_PHONE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                Intent intent = new Intent((Activity) getContext(), CallPhoneActivity.class);
                                intent.putExtra("tophone", phoneNumber);
                                intent.putExtra("username", username);
                                intent.putExtra("logo", logo);
                                getContext().startActivity(intent);
                            } else {
                                Toast.makeText(getContext(), "请开启打电话权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }
}
