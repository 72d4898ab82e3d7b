/*
 * Applies one window setup to the app's dialogs. Subclasses store position, animation and size in
 * fields through the setters, then initDialog inflates the subclass layout, installs it and
 * applies those fields to the window in a single pass. The fields are read only inside initDialog,
 * so setters called after it leave the shown window unchanged.
 */
package com.lanvovia.appdlg.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanvovia.appdlg.R;

/**
 * 弹框基类。子类在构造方法里调用initDialog()；子类的initDialog()先用setGravity、setAnimations、
 * setWidthHeight设好位置、动画和大小，再调super.initDialog()加载setContenView()给出的布局
 * （放在view里），之后再从view里找控件。
 */
public abstract class BaseDialog extends Dialog {

    /**
     * Kept as an Activity rather than a plain Context, and used as the inflater source for the
     * content layout.
     */
    protected Activity context;
    /**
     * 弹框的内容布局，super.initDialog()之后才有值
     */
    protected View view;
    /**
     * Window gravity; it stays CENTER unless setGravity is called before initDialog.
     */
    private int gravity = Gravity.CENTER;
    /**
     * Zero means setWindowAnimations is never called, so the dialog theme's own animation, if it
     * has one, is kept.
     */
    private int animations;
    private int width;
    private int height;

    public BaseDialog(Activity context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    /**
     * 内容布局id
     */
    public abstract int setContenView();

    /**
     * 加载布局并按设好的位置、动画和大小设置窗口。宽或高为0时按内容自适应。
     */
    protected void initDialog() {
        // Inflated with a null parent, so the window size comes from width and height below rather
        // than from the layout root's size attributes.
        view = LayoutInflater.from(context).inflate(setContenView(), null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
            if (animations != 0) {
                window.setWindowAnimations(animations);
            }
            WindowManager.LayoutParams params = window.getAttributes();
            // WRAP_CONTENT and MATCH_PARENT are negative constants, so they pass through this
            // check unchanged; only 0 is remapped.
            params.width = width == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : width;
            params.height = height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : height;
            window.setAttributes(params);
        }
    }

    /**
     * 弹框在屏幕中的位置，如Gravity.BOTTOM
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * 弹出和消失的动画样式
     */
    public void setAnimations(int animations) {
        this.animations = animations;
    }

    /**
     * 宽高（像素或WindowManager.LayoutParams的常量），0表示自适应
     */
    public void setWidthHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
