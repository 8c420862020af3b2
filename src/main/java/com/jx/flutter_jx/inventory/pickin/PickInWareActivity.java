/*
 * Shows one purchase order's scan-in screen. The header fields come from NetworkConst.billInfo,
 * and a two-page pager holds an EPC fragment and a SKU fragment. Each tab label is restyled
 * whenever the page changes, whether by a click or by the pager. Three quantity counters are
 * filled from comma-separated strings received over EventBus. The static success flag decides
 * where both the top-bar back button and the hardware back key lead.
 */
package com.jx.flutter_jx.inventory.pickin;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.FragmentViewPageAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.AIShopMainActivity;
import com.jx.flutter_jx.inventory.controller.InventoryController;
import com.jx.flutter_jx.model.BillInfo;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.view.JViewPager;
import com.jx.flutter_jx.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PickInWareActivity extends BaseActivity {

    /**
     * Read by both back paths: when true, back opens AIShopMainActivity and resets the flag. This
     * class only ever sets it to false.
     */
    public static boolean success = false;
    /**
     * Rewritten by each quantity message: true when its second number is 0, false otherwise.
     */
    public static boolean isNull = true;
    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.epc)
    TextView mEpc;
    @BindView(R.id.sku)
    TextView mSku;
    @BindView(R.id.jv_pager)
    JViewPager mJvPager;
    @BindView(R.id.bill)
    TextView mBill;
    @BindView(R.id.ware)
    TextView mWare;
    @BindView(R.id.kh)
    TextView mKh;
    @BindView(R.id.sp_qty)
    TextView mSpQty;
    @BindView(R.id.ck_qty)
    TextView mCkQty;
    @BindView(R.id.yc_qty)
    TextView mYcQty;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.in)
    LinearLayout mIn;
    /**
     * Taken from NetworkConst.billInfo in onCreate, so that value must be non-null before this
     * activity starts, because init reads three of its fields.
     */
    private BillInfo billInfo;
    private PickInEpcFragment fragment1;
    private PickInSkuFragment fragment2;
    private FragmentViewPageAdapter adapter;
    private Drawable drawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_ware);
        ButterKnife.bind(this);

        billInfo = NetworkConst.billInfo;
        // Registered here and unregistered in onDestroy, so String events reach onGetMessage only
        // while this instance exists.
        EventBus.getDefault().register(this);
        // The controller is set up before init builds the views and fragments.
        initController();
        init();
    }

    @Override
    protected void initController() {
        mController = new InventoryController();
        mController.setIModeChangeListener(this);
        mController.setDb(NetworkConst.kjdb);
    }

    private void init() {
        // Used as the underline of the selected tab. The other tab gets null in the same slot.
        drawable = getResources().getDrawable(R.drawable.blue_line);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // Back from the top bar or the back key goes to AIShopMainActivity after a save.
        mTopBar.setTitle("采购单扫码入库");
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                if (success){
                    success = false;
                    ActivityUtil.start(PickInWareActivity.this, AIShopMainActivity.class, true);
                }else {
                    NetworkConst.appManager.finishActivity();
                }

            }

            @Override
            public void rightClick() {

            }
        });
        // The tab styling here is the same as case 0 in onPageSelected. setCurrentItem also fires
        // onPageSelected when the page changes, so a style change must be made in both places or
        // they will disagree.
        mEpc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unSelected();
                mJvPager.setCurrentItem(0);
                mEpc.setSelected(true);
                mEpc.setTextColor(getResources().getColor(R.color.main_blue));
                mSku.setTextColor(getResources().getColor(R.color.black));

                mEpc.setCompoundDrawables(null,null,null,drawable);
                mSku.setCompoundDrawables(null,null,null,null);

                mSku.setSelected(false);
            }
        });

        // The mirror of the EPC handler for page 1: the SKU label turns blue with the underline
        // and the EPC label goes black.
        mSku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unSelected();
                mJvPager.setCurrentItem(1);
                mSku.setSelected(true);
                mSku.setTextColor(getResources().getColor(R.color.main_blue));
                mEpc.setTextColor(getResources().getColor(R.color.black));

                mSku.setCompoundDrawables(null,null,null,drawable);
                mEpc.setCompoundDrawables(null,null,null,null);

                mEpc.setSelected(false);
            }
        });

        mBill.setText("订单编号：" + billInfo.getBillNo());
        mKh.setText("客户名称：" + billInfo.getCustomerName());
        mWare.setText("入库仓库：" + billInfo.getWarehouseName());

        mTv.setText("可入库");
        mIn.setVisibility(View.GONE);

        fragment1 = new PickInEpcFragment();
        fragment2 = new PickInSkuFragment();
        // The list order fixes the page indices: index 0 is the EPC fragment and index 1 the SKU
        // fragment, matching the setCurrentItem calls and the switch cases.
        if (adapter == null) {
            List<Fragment> fragmentlist = new ArrayList<Fragment>();
            fragmentlist.add(fragment1);
            fragmentlist.add(fragment2);
            adapter = new FragmentViewPageAdapter(getSupportFragmentManager(), fragmentlist);
        }
        mJvPager.setAdapter(adapter);
        mJvPager.setScrollable(false);

        mJvPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Only pages 0 and 1 exist, so any other index leaves both labels unselected.
                unSelected();
                switch (arg0) {
                    case 0:
                        mEpc.setSelected(true);
                        mEpc.setTextColor(getResources().getColor(R.color.main_blue));
                        mSku.setTextColor(getResources().getColor(R.color.black));

                        mEpc.setCompoundDrawables(null,null,null,drawable);
                        mSku.setCompoundDrawables(null,null,null,null);

                        mSku.setSelected(false);
                        break;
                    case 1:
                        mSku.setSelected(true);
                        mSku.setTextColor(getResources().getColor(R.color.main_blue));
                        mEpc.setTextColor(getResources().getColor(R.color.black));

                        mSku.setCompoundDrawables(null,null,null,drawable);
                        mEpc.setCompoundDrawables(null,null,null,null);

                        mEpc.setSelected(false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Clears both labels before a handler re-selects one, so at most one tab is marked selected.
     */
    private void unSelected() {
        mEpc.setSelected(false);
        mSku.setSelected(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String message) {
        // Expects at least three comma-separated parts, the second an integer. For example,
        // "10,4,6" sets the three counters to 10, 4 and 6, and isNull becomes false because 4 is
        // not 0.
        String[] msgs = message.split(",");
        mSpQty.setText(msgs[0]);
        mCkQty.setText(msgs[1]);
        mYcQty.setText(msgs[2]);
        if (Integer.valueOf(msgs[1]) == 0) {
            isNull = true;
        } else {
            isNull = false;
        }
    }

    /**
     * On back after a save, it resets the flag and opens AIShopMainActivity. Otherwise it closes the
     * current activity.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only KEYCODE_BACK is handled, and super.onKeyUp still runs after the navigation.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (success){
                    success = false;
                    ActivityUtil.start(PickInWareActivity.this, AIShopMainActivity.class, true);
                }else {
                    NetworkConst.appManager.finishActivity();
                }

                break;
        }
        return super.onKeyUp(keyCode, event);
    }
}
