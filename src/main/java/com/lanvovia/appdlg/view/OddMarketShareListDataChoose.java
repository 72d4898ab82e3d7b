/*
 * A four-button header bar for a list, in which the first, third and fourth buttons also act as
 * sort toggles whose arrow icon changes on repeated taps. The RadioGroup callback handles each
 * change of selection: it stores the checked id, flips the newly selected sort button's state
 * while resetting the others to their default icons, maps the id to an index from 0 to 3, and
 * reports that index with the third button's isDown value. Taps on a button that is already
 * checked raise no group callback, so click listeners on the three sort buttons handle them. The
 * isOnClickRb flags stop the tap that first selects a button, which reaches both the group
 * callback and the click listener, from flipping its state twice.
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
public class OddMarketShareListDataChoose extends LinearLayout{

    public RadioGroup mMapRg;
    public MyRadioButton mRb02;
    public MyRadioButton mRb03;
    private MyRadioButton mRb04;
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
     * Sort state of the fourth button: 0 with the down icon, 1 with the up icon. Selecting the
     * button flips it from 0, so the first selection shows up.
     */
    private int isSelectDown = 0;
    /**
     * Sort state of the third button: -1 when that button is not selected (sort_default), 0 after
     * it is selected (sort_down), then alternating 1 (sort_up) and 0 on each later tap. It is the
     * second argument of every report, so any other selection reports -1.
     */
    private int isDown = -1;
    /**
     * These flags are set when a checked button is tapped. The group callback clears isOnClickRb01
     * and isOnClickRb04 when another button is checked, and clears isOnClickRb03 on every change
     * of selection.
     */
    private boolean isOnClickRb01 = false;
    private boolean isOnClickRb03 = false;
    private boolean isOnClickRb04 = false;

    private Context mContext;
    /**
     * Index of the checked button, 0 to 3 in rb_01 to rb_04 order, or -1 before any selection; it
     * is sent as checkId.
     */
    private int onClickId = -1;

    public OddMarketShareListDataChoose(Context context) {
        this(context,null);
    }

    public OddMarketShareListDataChoose(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public OddMarketShareListDataChoose(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.oddmarketshare_list_data_choose, this);
        initView(this);
    }

    private void initView(View v) {
        mMapRg = (RadioGroup) v.findViewById(R.id.map_rg);
        mRb01 = (MyRadioButton) v.findViewById(R.id.rb_01);
        mRb02 = (MyRadioButton) v.findViewById(R.id.rb_02);
        mRb03 = (MyRadioButton) v.findViewById(R.id.rb_03);
        mRb04 = (MyRadioButton) v.findViewById(R.id.rb_04);
        setmMapRgListener();

        // The selecting tap flips the arrow in the group callback and then reaches this listener
        // with the flag still false, so it does not flip twice. Example: select it (isTypeDown 0
        // to 1, up icon), tap again (0, down icon), tap again (1, up icon).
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
                        // Sends onClickId 0 with isDown, which is -1 while the first button is
                        // checked.
                        mOnCheckedChangeListener.onCheckedChanged(onClickId,isDown);
                    }
                }
                /**
                 * 在此处设置为true, 使下次点击需响应监听
                 */
                isOnClickRb01 = true;
            }
        });
        // The selecting tap sets isDown to 0 through the group callback; each later tap while
        // checked alternates 0 (sort_down) and 1 (sort_up) and reports the new value.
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
        // The fourth button follows the same pattern with isSelectDown: selecting it moves 0 to 1
        // (up), then each tap while checked alternates down (0) and up (1). The second argument of
        // its report is isDown, which is -1 while this button is checked.
        mRb04.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentChooseCheckedId == R.id.rb_04 && isOnClickRb04){
                    if (isSelectDown == 0){
                        changePicStatus(getResources().getDrawable(R.mipmap.up),mRb04);
                        isSelectDown = 1;
                    }else if(isSelectDown == 1){
                        changePicStatus(getResources().getDrawable(R.mipmap.down),mRb04);
                        isSelectDown = 0;
                    }

                    if (mOnCheckedChangeListener != null){
                        mOnCheckedChangeListener.onCheckedChanged(onClickId,isDown);
                    }
                }

                isOnClickRb04 = true;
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
                    // Any other selection returns the first button to isTypeDown 0 with the down
                    // icon and clears its tap flag, so reselecting it starts from up.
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
                    // This branch runs for every id other than rb_03, since isOnClickRb03 was just
                    // cleared, so moving off the third button restores sort_default and isDown -1.
                    changePicStatus(getResources().getDrawable(R.mipmap.sort_default),mRb03);
                }

                /**
                 * 第四个选择框选择逻辑
                 */
                if (checkedId == R.id.rb_04 && !isOnClickRb04){
                    if (isSelectDown == 0){
                        changePicStatus(getResources().getDrawable(R.mipmap.up),mRb04);
                        isSelectDown = 1;
                    }else if(isSelectDown == 1){
                        changePicStatus(getResources().getDrawable(R.mipmap.down),mRb04);
                        isSelectDown = 0;
                    }
                }else{
                    // Any other selection returns the fourth button to isSelectDown 0 with the
                    // down icon and clears its tap flag.
                    isSelectDown = 0;
                    changePicStatus(getResources().getDrawable(R.mipmap.down),mRb04);
                    isOnClickRb04 = false;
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
                    // rb_04, such as -1 from a cleared group, leave onClickId unchanged.
                    mOnCheckedChangeListener.onCheckedChanged(onClickId,isDown);
                }

            }
        });
    }

    private void changePicStatus(Drawable drawable,MyRadioButton button){
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first. The icon then goes in the right-hand slot, replacing the previous
        // one.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        button.setCompoundDrawables(null,null, drawable,null);
    }

    /**
     * 重置排序标记
     */
    public void upType(){
        // Resets the first and fourth buttons' sort flags and icons, but not isDown, the selection
        // or the tap flags, and sends no report.
        isTypeDown = 0;
        isSelectDown = 0;
        changePicStatus(getResources().getDrawable(R.mipmap.down),mRb01);
        changePicStatus(getResources().getDrawable(R.mipmap.down),mRb04);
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
