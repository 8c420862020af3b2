/*
 * Shows four guide pages in a ViewPager and leads to the login screen from the last one. Each page
 * is inflated from its own layout into viewList, which is shared by the pager adapter and the
 * page-change listener. When page index 3 is selected, the listener gives that page's bt_to view a
 * click handler. That handler stores First as false, so AdvActivity sends later launches without a
 * saved phone straight to login. It then starts LoginActivity and finishes this screen.
 */
package com.jx.flutter_jx.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.login.LoginActivity;
import com.jx.flutter_jx.adapter.LaunchViewPagerAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.utils.PrefUtil;

import java.util.ArrayList;

public class LaunchActivity extends BaseActivity {

    @BindView(R.id.vp_img)
    ViewPager vp_launch;

    Context context;
    private LaunchViewPagerAdapter mPagerAdapter;
    private ArrayList<View> viewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);
        context = this;
        init();
    }

    private void init() {
        LayoutInflater inflater = getLayoutInflater();
        viewList = new ArrayList<View>();

        // Pages are inflated without a parent and handed to the adapter in list order, so index 3
        // is launch_four.
        View guidance_1 = inflater.inflate(R.layout.launch_one, null, false);
        View guidance_2 = inflater.inflate(R.layout.launch_two, null, false);
        View guidance_3 = inflater.inflate(R.layout.launch_three, null, false);
        View guidance_4 = inflater.inflate(R.layout.launch_four, null, false);
        viewList.add(guidance_1);
        viewList.add(guidance_2);
        viewList.add(guidance_3);
        viewList.add(guidance_4);


        mPagerAdapter = new LaunchViewPagerAdapter(viewList);
        vp_launch.setAdapter(mPagerAdapter);
        vp_launch.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // the last guide page carries the button that leads to login
                if (position == 3) {
                    CheckBox check = (CheckBox) viewList.get(position).findViewById(R.id.check);
                    TextView protocol = (TextView) viewList.get(position).findViewById(R.id.protocol);

                    // The handler is set again each time page 3 is selected, and the new listener
                    // replaces the earlier one. The button therefore only responds after that page
                    // has been selected at least once.
                    viewList.get(position).findViewById(R.id.bt_to).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PrefUtil.putBoolean("First", false);
                            Intent intent = new Intent();
                            intent.setClass(LaunchActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Back is ignored, so the guide can only be left through the last page's button.
     */
    @Override
    public void onBackPressed() {

    }
}
