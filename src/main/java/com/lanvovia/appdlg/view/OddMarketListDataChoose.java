/*
 * A header bar of four radio buttons for a list screen, in which the first and third buttons also
 * act as sort toggles whose arrow icon changes on repeated taps. The RadioGroup callback handles
 * each change of selection: it records the checked id, updates or resets both sort buttons' state
 * and icons, maps the id to an index from 0 to 3, and reports that index with the third button's
 * isDown value to the outer listener. Taps on a button that is already checked raise no group
 * callback, so the click listeners on the first and third buttons flip that button's state
 * instead. The isOnClickRb01 and isOnClickRb03 flags stop the tap that first selects a button from
 * flipping its state twice, because that tap reaches both the group callback and the click
 * listener.
 */
package com.lanvovia.appdlg.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.lanvovia.appdlg.R;

/**
 *  列表顶部选择条件
 */
public class OddMarketListDataChoose extends LinearLayout{

    public RadioGroup mMapRg;
    public MyRadioButton mRb02;
    public MyRadioButton mRb03;
    public MyRadioButton mRb04;
    /**
     * 记录当前选择的id
     */
    private int currentChooseCheckedId = -1;
    private MyRadioButton mRb01;
    /**
     * 是否排序
     */
    private int isTypeDown = 0;
    /**
     * Sort state of the third button. It is -1 when that button is not the active sort
     * (sort_default icon), 0 after it is selected (sort_down) and 1 after the next tap (sort_up),
     * and later taps alternate 0 and 1. It is the second argument of every report, so selecting
     * any other button reports -1.
     */
    private int isDown = -1;
    /**
     * Becomes true once the first button is tapped while checked, and is cleared by the group
     * callback whenever another button is checked, so a fresh selection is handled by the group
     * callback alone.
     */
    private boolean isOnClickRb01 = false;
    /**
     * Plays the same role for the third button, but the group callback clears it on every change
     * of selection.
     */
    private boolean isOnClickRb03 = false;

    private Context mContext;
    /**
     * Index of the checked button, 0 to 3 in rb_01 to rb_04 order, or -1 before the first
     * selection; it is sent as checkId.
     */
    private int onClickId = -1;

    public OddMarketListDataChoose(Context context) {
        this(context,null);
    }

    public OddMarketListDataChoose(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public OddMarketListDataChoose(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.oddmarket_list_data_choose, this);
        initView(this);
    }

    private void initView(View v) {
        mMapRg = (RadioGroup) v.findViewById(R.id.map_rg);
        mRb01 = (MyRadioButton) v.findViewById(R.id.rb_01);
        mRb02 = (MyRadioButton) v.findViewById(R.id.rb_02);
        mRb03 = (MyRadioButton) v.findViewById(R.id.rb_03);
        mRb04 = (MyRadioButton) v.findViewById(R.id.rb_04);
        setmMapRgListener();

        // A tap on the unchecked first button runs the group callback first, which already flips
        // the arrow, and then this listener, where the flag is still false, so nothing flips
        // again. Example: select it (isTypeDown 0 to 1, up icon), tap again (back to 0, down
        // icon), tap again (1, up icon).
        mRb01.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 *  此处判断主要是用来处理当该按钮一直是选中单情况下不做响应操作
                 *  在此只需要第二次点击的时候才做响应操作
                 */
                if (currentChooseCheckedId == R.id.rb_01 && isOnClickRb01){
                    if (isTypeDown == 0){
                        changePicStatus(getResources().getDrawable(R.mipmap.up),mRb01);
                        isTypeDown = 1;
                    }else if (isTypeDown == 1){
                        changePicStatus(getResources().getDrawable(R.mipmap.down),mRb01);
                        isTypeDown = 0;
                    }

                    /**
                     * 监听回调，外层需根据状态作相应处理
                     */
                    if (mOnCheckedChangeListener != null){
                        // Sends onClickId 0 with isDown, which the group callback set to -1 when
                        // this button was selected.
                        mOnCheckedChangeListener.onCheckedChanged(onClickId,isDown);
                    }
                }
                /**
                 * 在此处设置为true, 使下次点击需响应监听
                 */
                isOnClickRb01 = true;
            }
        });
        // The third button uses the same guard: the selecting tap sorts through the group
        // callback, and each later tap while it stays checked alternates isDown between 0 and 1
        // and reports the new value.
        mRb03.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentChooseCheckedId == R.id.rb_03 && isOnClickRb03){
                    if (isDown == -1 || isDown == 1){
                        changePicStatus(getResources().getDrawable(R.mipmap.sort_down),mRb03);
                        isDown = 0;
                    }else if(isDown == 0){
                        changePicStatus(getResources().getDrawable(R.mipmap.sort_up),mRb03);
                        isDown = 1;
                    }

                    if (mOnCheckedChangeListener != null){
                        mOnCheckedChangeListener.onCheckedChanged(onClickId,isDown);
                    }
                }

                isOnClickRb03 = true;
            }
        });
    }

    /**
     * 选择框选择变化时更改排序按钮
     */
    public void setmMapRgListener(){
        mMapRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The id is stored so that later taps on the same button match it in the click
                // listeners.
                currentChooseCheckedId = checkedId;
                /**
                 * 在此处给isOnClickRb03 置为false,
                 * 使本次选中后紧接着的点击不再重复切换排序状态
                 */
                isOnClickRb03 = false;

                /**
                 * 名称选择框选择逻辑
                 */
                if (checkedId == R.id.rb_01 && !isOnClickRb01){
                    if (isTypeDown == 0){
                        changePicStatus(getResources().getDrawable(R.mipmap.up),mRb01);
                        isTypeDown = 1;
                    }else if (isTypeDown == 1){
                        changePicStatus(getResources().getDrawable(R.mipmap.down),mRb01);
                        isTypeDown = 0;
                    }
                }else{
                    // Any other selection resets the first button to isTypeDown 0 with the down
                    // icon and clears its tap flag, so selecting it again starts from the up icon.
                    isTypeDown = 0;
                    changePicStatus(getResources().getDrawable(R.mipmap.down),mRb01);
                    isOnClickRb01 = false;
                }

                /**
                 * 排序框选择逻辑
                 */
                if (checkedId == R.id.rb_03 && !isOnClickRb03){
                    if (isDown == -1 || isDown == 1){
                        changePicStatus(getResources().getDrawable(R.mipmap.sort_down),mRb03);
                        isDown = 0;
                    }else if(isDown == 0){
                        changePicStatus(getResources().getDrawable(R.mipmap.sort_up),mRb03);
                        isDown = 1;
                    }
                }else{
                    /**
                     * 当未选中，或者第二次选中需要重置状态
                     */
                    isDown = -1;
                    // This branch runs for every id other than rb_03, because isOnClickRb03 was
                    // just cleared.
                    changePicStatus(getResources().getDrawable(R.mipmap.sort_default),mRb03);
                }

                /**
                 * 对id做处理,方便外层处理 从0开始
                 */
                if (checkedId == R.id.rb_01){
                    onClickId = 0;
                }else if (checkedId == R.id.rb_02){
                    onClickId = 1;
                }else if (checkedId == R.id.rb_03){
                    onClickId = 2;
                }else if (checkedId == R.id.rb_04){
                    onClickId = 3;
                }

                /**选中回调*/
                if (mOnCheckedChangeListener != null){
                    // The listener gets one report per selection change. Ids outside rb_01 to
                    // rb_04, such as -1 from a cleared group, leave onClickId at its previous
                    // value.
                    mOnCheckedChangeListener.onCheckedChanged(onClickId,isDown);
                }

            }
        });
    }

    private void changePicStatus(Drawable drawable,MyRadioButton button){
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first. The icon then fills the right-hand slot and replaces the one shown
        // before.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        button.setCompoundDrawables(null,null, drawable,null);
    }

    /**
     * 重置排序标记
     */
    public void upType(){
        // Resets only the first button's sort flag and icon. The selection, isDown and the tap
        // flags are unchanged and no report fires, so if the first button stays checked, the next
        // tap on it shows up again.
        isTypeDown = 0;
        changePicStatus(getResources().getDrawable(R.mipmap.down),mRb01);
    }

    public interface OnCheckedChangeListener {
        /**
         * checkId is the 0 to 3 index, and isDown is the third button's state: -1, 0 or 1.
         */
        public void onCheckedChanged(int checkId,int isDown);
    }

    /**
     * Reports are skipped while this is null; each call to the setter replaces the previous
     * listener.
     */
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }
}
