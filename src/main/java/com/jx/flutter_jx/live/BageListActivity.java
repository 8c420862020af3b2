/*
 * Hosts two fragment pages in a pager that does not swipe, with a SelectBagFragment page at index
 * 0 and a BagFragment page at index 1, switched by two tab labels. The picked bag goods live in
 * static fields that other classes can read, or replace through setGoods. The tab look is set in
 * three places: the label click handler, the page-change listener and the end of init. Each of
 * them turns one label blue with the underline drawable and the other black without it. Leaving by
 * the top bar's left button or the back key asks for confirmation. Confirming posts the current
 * goods list on the default EventBus and then calls the app manager's finishActivity.
 */
package com.jx.flutter_jx.live;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.FragmentViewPageAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.live.bean.BagGoods;
import com.jx.flutter_jx.view.JViewPager;
import com.jx.flutter_jx.view.TopBar;
import com.jx.flutter_jx.view.iOSAlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class BageListActivity extends BaseActivity {
    /**
     * Static, so one list is shared by every instance and outlives any single screen.
     */
    public static List<BagGoods> goods = new ArrayList<>();
    public static Set<Integer> goodIds = new HashSet<>();
    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.select)
    TextView mSelect;
    @BindView(R.id.bags)
    TextView mBags;
    @BindView(R.id.jv_pager)
    JViewPager mJvPager;
    /**
     * Created afresh on each init; the adapter holds them in page order, select page first and
     * bags page second, which the indexes 0 and 1 used below depend on.
     */
    private SelectBagFragment fragment1;
    private BagFragment fragment2;
    private FragmentViewPageAdapter adapter;
    private Drawable drawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bag_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // setCompoundDrawables draws a drawable only if it has bounds, so they are set once here
        // to the drawable's minimum size and reused for whichever label is active.
        drawable = getResources().getDrawable(R.drawable.blue_line);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                // Same confirmation as onBackPressed: the negative button does nothing and the
                // screen stays, and only the positive button hands the goods to EventBus
                // subscribers and leaves.
                new iOSAlertDialog(BageListActivity.this).builder().setTitle("提示")
                        .setMsg("您确定完成购物袋添加吗？")
                        .setCancelable(false)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Posts the list object that goods refers to at the moment of the
                                // tap, which may be one passed in through setGoods.
                                EventBus.getDefault().post(goods);
                                NetworkConst.appManager.finishActivity();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
            }

            @Override
            public void rightClick() {

            }
        });

        fragment1 = new SelectBagFragment();
        fragment2 = new BagFragment();
        // A new instance has no adapter yet, so the first init always builds one here with the two
        // fragments just created.
        if (adapter == null) {
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(fragment1);
            fragments.add(fragment2);
            adapter = new FragmentViewPageAdapter(getSupportFragmentManager(), fragments);
        }

        mJvPager.setAdapter(adapter);
        // Swiping is turned off so that pages change through the setCurrentItem calls in this
        // class.
        mJvPager.setScrollable(false);
        mJvPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // setCurrentItem in onClick also fires this listener when the page really changes,
                // so both paths must leave the labels in the same state.
                unSelected();
                switch (position) {
                    case 0:
                        unSelected();
                        mSelect.setSelected(true);
                        mSelect.setTextColor(getResources().getColor(R.color.main_blue));
                        mBags.setTextColor(getResources().getColor(R.color.black));
                        mSelect.setCompoundDrawables(null, null, null, drawable);
                        mBags.setCompoundDrawables(null, null, null, null);
                        mBags.setSelected(false);
                        break;
                    case 1:
                        unSelected();
                        mBags.setSelected(true);
                        mBags.setTextColor(getResources().getColor(R.color.main_blue));
                        mSelect.setTextColor(getResources().getColor(R.color.black));
                        mBags.setCompoundDrawables(null, null, null, drawable);
                        mSelect.setCompoundDrawables(null, null, null, null);
                        mSelect.setSelected(false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener is already attached, so setCurrentItem(1) may fire onPageSelected; the
        // explicit styling below covers the start state whether or not it fires.
        unSelected();
        mJvPager.setCurrentItem(1);
        mBags.setSelected(true);
        mBags.setTextColor(getResources().getColor(R.color.main_blue));
        mSelect.setTextColor(getResources().getColor(R.color.black));
        mBags.setCompoundDrawables(null, null, null, drawable);
        mSelect.setCompoundDrawables(null, null, null, null);
        mSelect.setSelected(false);
    }

    /**
     * Bound through the generated binding. Picking the page that is already shown fires no
     * page-selected event, so the styling is applied here directly as well.
     */
    @OnClick({R.id.select, R.id.bags})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select:
                unSelected();
                mJvPager.setCurrentItem(0);
                mSelect.setSelected(true);
                mSelect.setTextColor(getResources().getColor(R.color.main_blue));
                mBags.setTextColor(getResources().getColor(R.color.black));
                mSelect.setCompoundDrawables(null, null, null, drawable);
                mBags.setCompoundDrawables(null, null, null, null);
                mBags.setSelected(false);
                break;
            case R.id.bags:
                unSelected();
                mJvPager.setCurrentItem(1);
                mBags.setSelected(true);
                mBags.setTextColor(getResources().getColor(R.color.main_blue));
                mSelect.setTextColor(getResources().getColor(R.color.black));
                mBags.setCompoundDrawables(null, null, null, drawable);
                mSelect.setCompoundDrawables(null, null, null, null);
                mSelect.setSelected(false);
                break;
        }
    }

    /**
     * Clears only the selected flags; each caller sets colors and the underline right after.
     */
    private void unSelected() {
        mSelect.setSelected(false);
        mBags.setSelected(false);
    }


    /**
     * Stores the caller's own list object, so changes made later through either reference show up
     * in both.
     */
    public static void setGoods(List<BagGoods> bags) {
        goods = bags;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference lets the list be garbage-collected, and any later reader
        // gets null. A screen rebuilt for a configuration change keeps the picked goods.
        if (!isChangingConfigurations()) {
            goods = null;
        }
    }

    /**
     * Replaces the default back behaviour, so the key never leaves directly; it shows the same
     * dialog as the top bar's left button, and only the positive button leaves.
     */
    @Override
    public void onBackPressed() {
        new iOSAlertDialog(this).builder().setTitle("提示")
                .setMsg("您确定完成购物袋添加吗？")
                .setCancelable(false)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(goods);
                        NetworkConst.appManager.finishActivity();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }
}
