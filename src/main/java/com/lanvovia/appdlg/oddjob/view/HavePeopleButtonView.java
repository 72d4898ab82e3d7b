/*
 * Builds a horizontal row of order action buttons from a list of button beans and reports which
 * bean's button was tapped. setButtonParam stores an optional size and margin that
 * setButtonListData applies while inflating each button, so it has to be called first.
 * setClickButton then dims or enables the buttons built by the latest setButtonListData call;
 * their text views are kept in a list that the getter exposes.
 */
package com.lanvovia.appdlg.oddjob.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.DimensUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.news.model.JobApplyMessageListBean;

import java.util.ArrayList;
import java.util.List;

public class HavePeopleButtonView extends LinearLayout{

    protected Context mContext;
    protected LayoutInflater inflater;
    /**
     * Text views of the current buttons, in input-list order; each setButtonListData call clears
     * and refills it.
     */
    private List<TextView> mTextView=new ArrayList<>();

    private onButtonClickListener buttonClickListener;

    private int button_width=0,button_height=0,button_marginRight=0;

    private boolean isShowEvaluate=false;
    private boolean isShowDelete=false;
    private boolean isMainButtonRight=false;

    public interface onButtonClickListener{
        void buttonOnClick(JobApplyMessageListBean.ListBean.ButtonsBean bean);
    }

    public HavePeopleButtonView(Context context) {
        super(context);
        mContext=context;
        inflater = LayoutInflater.from(context);
        setOrientation(HORIZONTAL);

    }


    public HavePeopleButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        inflater = LayoutInflater.from(context);
        setOrientation(HORIZONTAL);
    }

    public HavePeopleButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        inflater=LayoutInflater.from(context);
        setOrientation(HORIZONTAL);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HavePeopleButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext=context;
        inflater=LayoutInflater.from(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * The listener is read at click time, so it may be set before or after the buttons are built.
     */
    public void setButtonClickListener(onButtonClickListener l){
        buttonClickListener=l;
    }

    //宽度 高度 右边距 单位为dp
    public void setButtonParam(float width, float height, float marginRight){
        // Stored sizes only affect buttons inflated later; buttons already in the row keep their
        // size.
        button_width = DimensUtils.dip2px(mContext, width);
        button_height = DimensUtils.dip2px(mContext, height);
        button_marginRight = DimensUtils.dip2px(mContext, marginRight);
    }

    /**
     * 按钮数据
     * @param buttonList
     */
    public void setButtonListData(List<JobApplyMessageListBean.ListBean.ButtonsBean> buttonList){

        // Both the child views and the text view list are reset. A null or empty list therefore
        // leaves an empty row and no old views for setClickButton to touch.
        removeAllViews();
        mTextView.clear();

        if(buttonList!=null&&buttonList.size()>0){
            for (final JobApplyMessageListBean.ListBean.ButtonsBean buttonBean : buttonList) {
                View layout=inflater.inflate(R.layout.item_order_button,this,false);

                //设置宽高
                if(button_width!=0&&button_height!=0&&button_marginRight!=0){
                    FrameLayout button=layout.findViewById(R.id.fl_button);
                    // LayoutParams resolves to LinearLayout.LayoutParams because this class
                    // extends LinearLayout.
                    LayoutParams params=(LayoutParams)button.getLayoutParams();
                    params.width=button_width;
                    params.height=button_height;
                    params.rightMargin=button_marginRight;
                    button.setLayoutParams(params);
                }

                final TextView buttonName=layout.findViewById(R.id.tv_name);
                buttonName.setClickable(true);
                mTextView.add(buttonName);
                buttonName.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(buttonClickListener!=null){
                            buttonClickListener.buttonOnClick(buttonBean);
                        }

                    }
                });

                // Every button gets the same text colour and background; nothing in the bean
                // changes its look.
                buttonName.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
                buttonName.setBackgroundResource(R.drawable.new_order_button_yellow);

                buttonName.setText(buttonBean.getOperateStatusText());
                // Inserting at index 0 reverses the order on screen. A list A, B, C shows as C, B,
                // A from left to right, while the text view list stays A, B, C.
                addView(layout,0);

            }
        }

    }


    public List<TextView> getTextView(){
        return mTextView;
    }

    /**
     * Newly built buttons are made clickable, so a disabled state has to be applied again after
     * each setButtonListData.
     */
    public void setClickButton(boolean isCanClick){
        if(mTextView != null && mTextView.size()>0){
            for (TextView item:mTextView) {
                // Alpha is 0.5 while clickability is disabled and full when it is enabled.
                item.setAlpha(isCanClick ? 1f : 0.5f);
                item.setClickable(isCanClick);
            }
        }
    }

}
