/*
 * Shows a screen where a scroll view with a zoomable header drives a translucent action bar, and a
 * list of 50 sample rows sits inside that scroll view. init connects the action bar and header to
 * TranslucentScrollView, which calls onTranslucentChanged as the page scrolls so the bar title can
 * appear or hide. The inner RecyclerView has its own scrolling turned off, so the outer scroll
 * view moves the header and the list together. init runs after setContentView because every view
 * it looks up must already be inflated.
 */
package com.lanvovia.appdlg.user.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.view.translucentScrollView.impl.ActionBarClickListener;
import com.lanvovia.appdlg.view.translucentScrollView.widget.TranslucentActionBar;
import com.lanvovia.appdlg.view.translucentScrollView.widget.TranslucentScrollView;

import java.util.ArrayList;
import java.util.List;

public class CreditActivity extends AppCompatActivity implements ActionBarClickListener,
        TranslucentScrollView.TranslucentChangedListener {

    //顶部背景图
    private FrameLayout ll_top;
    private TranslucentActionBar actionBar;//顶部titlebar
    private TranslucentScrollView translucentScrollView;//顶部透明布局
    private View zoomView;//背景图
    private RecyclerView mRecyclerViewTest;
    private List<String> mList1;//数据源
    private LinearLayout mHeaderContent;
    private int mHeight;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit);
        // init is called before the list is set up, so the scroll listener and the zoom header are
        // wired before any rows exist.
        init();
        mHeaderContent = (LinearLayout) findViewById(R.id.ll_header_content);
        mRecyclerViewTest = (RecyclerView) findViewById(R.id.recy_list000);
        // With nested scrolling off, the list does not take part in the outer scroll view's nested
        // scrolling, so vertical drags go to the outer scroll view.
        mRecyclerViewTest.setNestedScrollingEnabled(false);
        ll_top = (FrameLayout) findViewById(R.id.ll_topscrool);


        mList1=new ArrayList<>();
        // Fills 50 entries; the adapter reads only the list's size, so getItemCount returns 50.
        for(int i=0;i<50;i++){
            mList1.add("测试数据-----"+i);
        }
        LinearLayoutManager layoutManager=new LinearLayoutManager(CreditActivity.this){
            @Override
            public boolean canScrollVertically() {
                // Returning false means vertical scroll gestures never scroll the list itself, so
                // only the enclosing scroll view moves the rows.
                return false;//如果需要同时滑动则此处不能禁止滑动
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewTest.setLayoutManager(layoutManager);

        mRecyclerViewTest.setAdapter(new RecyclerView.Adapter<MyHolder>() {

            @Override
            public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // simple_list_item_1 has a TextView as its root, which is why MyHolder can cast
                // the whole item view to TextView.
                View inflate = LayoutInflater.from(CreditActivity.this).inflate(android.R.layout.simple_list_item_1, null, false);
                return new MyHolder(inflate);
            }

            @Override
            public void onBindViewHolder(MyHolder holder, int position) {
                // The text is built from the position, not read from mList1, so it matches the
                // entry at that index only because both use the same prefix and index.
                holder.textView.setText("测试数据-----"+position);
            }

            @Override
            public int getItemCount() {
                return mList1.size();
            }
        });

    }


    @Override
    public void onTranslucentChanged(int px) {
        // The threshold is 100 pixels: an offset of 150 shows the title, while 100 or less removes
        // it from layout with GONE.
        if (px > 100) {
            actionBar.tvTitle.setVisibility(View.VISIBLE);
        } else {
            actionBar.tvTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

    }



    private void init() {
        //获取对象以及初始化状态
        actionBar = (TranslucentActionBar) findViewById(R.id.actionbar);
        // Translucency and the status bar height are set before the scroll view receives the bar
        // through setTransView.
        actionBar.setNeedTranslucent();
        actionBar.setStatusBarHeight(getStatusBarHeight());
        //设置监听
        translucentScrollView = (TranslucentScrollView) findViewById(R.id.pullzoom_scrollview);
        translucentScrollView.setTranslucentChangedListener(this);
        translucentScrollView.setTransView(actionBar);
        // The white colour is handed to the scroll view along with the bar it controls through
        // setTransView.
        translucentScrollView.setTransColor(getResources().getColor(R.color.white));
        zoomView = findViewById(R.id.ll_topscrool);
        // The header is the same ll_topscrool view that onCreate later stores in ll_top.
        translucentScrollView.setPullZoomView(zoomView);
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name; getIdentifier returns 0 when none exists, and
        // then the method returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Holds the single TextView row so onBindViewHolder can set its text without a lookup.
     */
    class  MyHolder extends RecyclerView.ViewHolder{
        TextView textView;
        public MyHolder(View itemView) {
            super(itemView);
            textView= (TextView) itemView;
        }

    }

}
