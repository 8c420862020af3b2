/*
 * Record screen with two tabs, upload and save, each backed by a fragment in a JViewPager. Tapping
 * a tab styles both labels and sets the pager page. The page listener then restyles them and moves
 * the blue underline drawable to the selected tab. The top bar's left button finishes the activity
 * through NetworkConst.appManager, and its right button does nothing.
 */
package com.jx.flutter_jx.inventory;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.FragmentViewPageAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.view.JViewPager;
import com.jx.flutter_jx.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.upload)
    TextView mUpload;
    @BindView(R.id.save)
    TextView mSave;
    @BindView(R.id.jv_pager)
    JViewPager mJvPager;
    private FragmentInventoryUpload fragment1;
    private FragmentInventorySave fragment2;
    private FragmentViewPageAdapter adapter;

    private Drawable drawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        drawable = getResources().getDrawable(R.drawable.blue_line);
        // setCompoundDrawables draws with the drawable's current bounds, so without these bounds
        // the underline would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                NetworkConst.appManager.finishActivity();
            }

            @Override
            public void rightClick() {

            }
        });
        mUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unSelected();
                // A page change fires onPageSelected, which also moves the underline; tapping the
                // tab already shown changes colors only and leaves the underline where it is.
                mJvPager.setCurrentItem(0);
                mUpload.setSelected(true);
                mUpload.setTextColor(getResources().getColor(R.color.main_blue));
                mSave.setTextColor(getResources().getColor(R.color.black));
                mSave.setSelected(false);


            }
        });
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unSelected();
                mJvPager.setCurrentItem(1);
                mSave.setSelected(true);
                mSave.setTextColor(getResources().getColor(R.color.main_blue));
                mUpload.setTextColor(getResources().getColor(R.color.black));
                mUpload.setSelected(false);

            }
        });
        // List order fixes the page indices: 0 is upload and 1 is save, matching the tab handlers
        // and the switch below.
        fragment1 = new FragmentInventoryUpload();
        fragment2 = new FragmentInventorySave();
        if (adapter == null) {
            List<Fragment> list = new ArrayList<>();
            list.add(fragment1);
            list.add(fragment2);
            adapter = new FragmentViewPageAdapter(getSupportFragmentManager(), list);
        }

        mJvPager.setAdapter(adapter);
        mJvPager.setScrollable(false);
        mJvPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case sets selection, text color and underline for both tabs, so the two
                // always show opposite states.
                unSelected();
                switch (position) {
                    case 0:
                        mUpload.setSelected(true);
                        mUpload.setTextColor(getResources().getColor(R.color.main_blue));
                        mSave.setTextColor(getResources().getColor(R.color.black));
                        mUpload.setCompoundDrawables(null, null, null, drawable);
                        mSave.setCompoundDrawables(null, null, null, null);
                        mSave.setSelected(false);
                        break;
                    case 1:
                        mSave.setSelected(true);
                        mSave.setTextColor(getResources().getColor(R.color.main_blue));
                        mUpload.setTextColor(getResources().getColor(R.color.black));
                        mSave.setCompoundDrawables(null, null, null, drawable);
                        mUpload.setCompoundDrawables(null, null, null, null);
                        mUpload.setSelected(false);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Clears both selected states; every caller then selects the active tab itself.
     */
    private void unSelected() {
        mUpload.setSelected(false);
        mSave.setSelected(false);
    }
}
