/*
 * Shows two announcement lists in a non-swipeable pager, switched by two tabs, and opens
 * AddLiveActivity for a new announcement from the top bar's right button. Each page selection, and
 * the first one made in onCreate, writes the matching mall type into the global
 * NetworkConst.MALL_TYLE and restyles the tabs, so that value follows the list on screen.
 */
package com.jx.flutter_jx.live;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.FragmentViewPageAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.view.JViewPager;
import com.jx.flutter_jx.view.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播通告: 私域(WX_MALL)和公域(PUBMALL)两个列表, 右上角发布新通告。
 * NetworkConst.MALL_TYLE 跟随当前显示的列表, 发布和选品按它区分商城。
 */
public class LiveAnnounceActivity extends BaseActivity {

    /**
     * Indexed by pager position, so its order must match the fragments added below: 0 private
     * mall, 1 public mall.
     */
    private static final String[] TYPES = {NetworkConst.PRIVATE_MALL, NetworkConst.PUBLIC_MALL};

    private TextView[] tabs;
    private JViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_announce);
        TopBar topBar = findViewById(R.id.topBar);
        topBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                NetworkConst.appManager.finishActivity();
            }

            @Override
            public void rightClick() {
                // 新建通告
                AddLiveActivity.setEdAnnounce(null);
                ActivityUtil.start(LiveAnnounceActivity.this, AddLiveActivity.class, false);
            }
        });
        tabs = new TextView[]{findViewById(R.id.wx_mall), findViewById(R.id.pub_mall)};
        mPager = findViewById(R.id.jv_pager);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new WxMallListFragment());
        fragments.add(new PubMallFragment());
        mPager.setAdapter(new FragmentViewPageAdapter(getSupportFragmentManager(), fragments));
        mPager.setScrollable(false);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            // A final copy of i, since the lambda cannot capture the changing loop variable.
            final int position = i;
            tabs[i].setOnClickListener(v -> mPager.setCurrentItem(position));
        }
        // The listener was added after the adapter and does not report the starting page, so page
        // 0 is selected by hand; this sets MALL_TYLE to the private mall.
        select(0);
    }

    private void select(int position) {
        // Global write: the mall of the last page shown stays in effect after leaving this screen.
        NetworkConst.MALL_TYLE = TYPES[position];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.main_blue : R.color.black));
        }
    }
}
