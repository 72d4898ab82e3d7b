/*
 * Builds a horizontal row of action buttons, one inflated label per ButtonsBean, and reports a
 * click on an active label along with its bean. setButtonListData rebuilds the row from scratch on
 * each call and records the labels in mTextView, which getTextView and setClickButton then work
 * on. Beans marked gray get a dimmed style and no click callback.
 */
package com.lanvovia.appdlg.oddjob.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.DimensUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.oddjob.model.ButtonsBean;

import java.util.ArrayList;
import java.util.List;

public class EmployeeAttendanceButtonView extends LinearLayout {

    protected LayoutInflater inflater;
    /**
     * Labels in list order from the last setButtonListData call; cleared together with the child
     * views.
     */
    private List<TextView> mTextView = new ArrayList<>();
    protected Context mContext;

    private onButtonClickListener buttonClickListener;
    public interface onButtonClickListener{
        void buttonOnClick(ButtonsBean buttonsBean);
    }

    public void setButtonClickListener(onButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    public EmployeeAttendanceButtonView(Context context){
        this(context,null);
    }
    public EmployeeAttendanceButtonView(Context context, @Nullable AttributeSet attrs){
        this(context,attrs,0);
    }
    public EmployeeAttendanceButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setButtonListData(List<ButtonsBean> buttonList){
        // Clearing both the children and the label list first keeps repeated calls from stacking
        // old buttons; a null or empty list then leaves the row empty.
        removeAllViews();
        mTextView.clear();
        if(buttonList == null || buttonList.size() <= 0){
            return;
        }
        for (int i = 0; i < buttonList.size(); i++) {
            View view = inflater.inflate(R.layout.item_child_order_button,this, false);

            TextView tv_name = view.findViewById(R.id.tv_name);
            tv_name.setClickable(true);
            mTextView.add(tv_name);
            // Each label's listener captures its own index and, when clicked, looks up the bean in
            // the list passed to this call.
            final int position = i;
            tv_name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != buttonClickListener){
                        buttonClickListener.buttonOnClick(buttonList.get(position));
                    }
                }
            });
            // Every button except the last gets a 15dp right margin, so gaps appear only between
            // buttons: three buttons give margins on the first two, and a single button gets none.
            if(buttonList.size()>1){
                if(i != buttonList.size()-1) {
                    // The cast holds because inflating with this as root and attachToRoot false
                    // gives the view LinearLayout.LayoutParams.
                    LayoutParams params = (LayoutParams) view.getLayoutParams();
                    params.rightMargin = DimensUtils.dip2px(mContext,15);
                    view.setLayoutParams(params);
                }
            }

            // A gray button loses the listener set above, so clicking it reports nothing; it is
            // drawn gray at half opacity.
            if(buttonList.get(i).isIsGray()){
                tv_name.setOnClickListener(null);
                tv_name.setTextColor(mContext.getResources().getColor(R.color.gray_text));
                tv_name.setBackgroundResource(R.drawable.new_order_button_gray);
                tv_name.setAlpha(0.5f);
            }else{
                tv_name.setTextColor(mContext.getResources().getColor(R.color.app_color_white));
                tv_name.setBackgroundResource(R.drawable.bg_orange_corner);
            }
            tv_name.setText(buttonList.get(i).getOperateStatusText());
            addView(view);
        }
    }

    public List<TextView> getTextView(){
        return mTextView;
    }

    /**
     * Applies to every label from the last rebuild and does nothing when there are none.
     */
    public void setClickButton(boolean clickable){
        if(mTextView!=null && mTextView.size()>0){
            for (TextView tv : mTextView){
                tv.setAlpha(0.5f);
                tv.setClickable(clickable);
            }
        }
    }
}
