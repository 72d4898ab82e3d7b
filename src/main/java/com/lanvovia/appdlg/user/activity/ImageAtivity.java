/*
 * Full-screen pager with no toolbar, reading the URL list "ImagesUrlList" and the starting index
 * "position". The adapter builds one ImageView per page, loads it with Glide, and removes it again
 * in destroyItem. The page-change listener and a first direct call keep the "current/total" label
 * in step with the pager. Tapping any image finishes the screen.
 */
package com.lanvovia.appdlg.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;

import java.util.ArrayList;

/**
 * 看大图：左右滑动浏览"ImagesUrlList"中的图片，从"position"那张开始，底部显示"当前/总数"，点图片关闭
 */
public class ImageAtivity extends BaseActivity {

    private ViewPager mViewPager;
    private TextView mTvIndex;
    private ArrayList<String> imagesUrlList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image, ToolBarType.NO);
        imagesUrlList = getIntent().getStringArrayListExtra("ImagesUrlList");
        // A missing extra becomes an empty list, so getCount and showIndex never see null.
        if (imagesUrlList == null) {
            imagesUrlList = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);
        mViewPager = (ViewPager) findViewById(R.id.vp_image);
        mTvIndex = (TextView) findViewById(R.id.tv_image_index);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imagesUrlList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so comparing
                // identities is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The same default picture serves while loading and when the load fails.
                Glide.with(mContext).load(imagesUrlList.get(position)).placeholder(R.mipmap.list_default_pic)
                        .error(R.mipmap.list_default_pic).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The view must be in the container before it is returned, or the pager shows
                // nothing for that page.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key is the ImageView added in instantiateItem, so it can be removed
                // directly.
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Index 0 is already current, and values outside the list are ignored; for example
        // position 5 with three images stays on the first page.
        if (position > 0 && position < imagesUrlList.size()) {
            mViewPager.setCurrentItem(position, false);
        }
        // Fills the label even when no page-selected event fires, such as when starting on the
        // first page.
        showIndex(mViewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Pages are numbered from 1; with an empty list this reads 1/0.
        mTvIndex.setText((position + 1) + "/" + imagesUrlList.size());
    }
}
