/*
 * Shows a swipeable pager of full-screen guide images and reveals an enter button only on the last
 * page. Tapping that button stores a flag in the cache, opens the home screen and closes this
 * screen. The pager adapter builds one ImageView per page from the drawable array, so that array
 * sets both the page count and which index counts as last.
 */
package selnozo.com.dlg.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.common.cache.ACache;
import com.common.sys.ActivityNavigator;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.activity.HomeActivity;

import selnozo.com.dlg.R;

/**
 * 首次安装的引导页：翻到最后一页点"立即体验"后记下noFirstEnter（"dlg_data"缓存，StartPageActivity从这里读），进入首页
 */
public class GuidePageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Array order is page order, and the last entry is where the enter button appears, so adding
     * or reordering pages moves the button.
     */
    private static final int[] GUIDE_PAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    private ViewPager mViewPager;
    private Button btnEnter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page, ToolBarType.NO);
        mViewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        btnEnter = (Button) findViewById(R.id.btn_guide_enter);
        btnEnter.setOnClickListener(this);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GUIDE_PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a plain
                // identity check matches a view to its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(GUIDE_PAGES[position]);
                // The view must be added to the container before it is returned, or the pager has
                // nothing to show for that position.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, only index 2 makes the button visible, and swiping back to
                // index 0 or 1 hides it again.
                btnEnter.setVisibility(position == GUIDE_PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_guide_enter) {
            ACache.get(this, "dlg_data").put("noFirstEnter", true);
            ActivityNavigator.navigator().navigateTo(HomeActivity.class);
            // Finishing means Back from the home screen does not return to the guide.
            finish();
        }
    }
}
