/*
 * Runs the scan-out screen for a return bill. It reads the current bill from NetworkConst.billInfo
 * and shows its number, customer and warehouse. Two fragments, EPC and SKU, sit in a pager, and
 * the two tab labels switch between them. While the activity is alive it listens on EventBus for
 * comma-separated count strings, shows three counts and sets the static isNull flag from the
 * second. Leaving by the top-bar left button or the back key either opens AIShopMainActivity, when
 * the static success flag is set, or finishes through NetworkConst.appManager.
 */
package com.jx.flutter_jx.inventory.pickout;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jx.flutter_jx.inventory.AIShopMainActivity;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.FragmentViewPageAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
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

public class PickOutWareActivity extends BaseActivity {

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

    /**
     * Static flag that is true when the second count in the last received message was 0. It starts
     * true, so it also reads true before any message arrives, and it keeps its value across
     * instances.
     */
    public static boolean isNull = true;

    /**
     * Static flag; while true, leaving the screen opens AIShopMainActivity instead of just finishing,
     * and it is reset to false on that path.
     */
    public static boolean success = false;//是否是提交成功跳转

    /**
     * Copied from the shared NetworkConst.billInfo in onCreate. init() dereferences it right away,
     * so that field must be set before this activity starts.
     */
    private BillInfo billInfo;
    private PickOutEpcFragment fragment1;
    private PickOutSkuFragment fragment2;
    /**
     * Underline shown beneath whichever tab label is selected. Its bounds are set once in init
     * because setCompoundDrawables draws a drawable only at the bounds it already has.
     */
    private Drawable drawable;
    /**
     * Created only when still null, so one instance builds its fragment list once.
     */
    private FragmentViewPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_ware);
        ButterKnife.bind(this);
        // Must run before init(), which reads billInfo for the header texts.
        billInfo = NetworkConst.billInfo;
        // Paired with the unregister in onDestroy, so count messages reach this instance for its
        // whole lifetime.
        EventBus.getDefault().register(this);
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
        drawable = getResources().getDrawable(R.drawable.blue_line);
        // Sizes the underline to its intrinsic size; without bounds it would draw nothing under
        // the tab.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTopBar.setTitle("采退单扫码出库");
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                // Same exit logic as onKeyUp. The flag is cleared before navigating, so only the
                // next exit after it is set goes to the main screen.
                if (success) {
                    success = false;
                    ActivityUtil.start(PickOutWareActivity.this, AIShopMainActivity.class, true);
                } else
                    NetworkConst.appManager.finishActivity();
            }

            @Override
            public void rightClick() {

            }
        });
        mEpc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the selected style directly as well as changing the page. onPageSelected
                // applies the same styling when the page actually changes.
                unSelected();
                mJvPager.setCurrentItem(0);
                mEpc.setSelected(true);
                mEpc.setTextColor(getResources().getColor(R.color.main_blue));
                mSku.setTextColor(getResources().getColor(R.color.black));
                mEpc.setCompoundDrawables(null, null, null, drawable);
                mSku.setCompoundDrawables(null, null, null, null);
                mSku.setSelected(false);
            }
        });
        mSku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unSelected();
                mJvPager.setCurrentItem(1);
                mSku.setSelected(true);
                mSku.setTextColor(getResources().getColor(R.color.main_blue));
                mEpc.setTextColor(getResources().getColor(R.color.black));
                mSku.setCompoundDrawables(null, null, null, drawable);
                mEpc.setCompoundDrawables(null, null, null, null);
                mEpc.setSelected(false);
            }
        });
        // Throws NullPointerException if billInfo is null.
        mBill.setText("订单编号：" + billInfo.getBillNo());
        mKh.setText("客户名称：" + billInfo.getCustomerName());
        mWare.setText("出库仓库：" + billInfo.getWarehouseName());

        fragment1 = new PickOutEpcFragment();
        fragment2 = new PickOutSkuFragment();
        // The fragment list order fixes the page indexes: 0 is the EPC fragment and 1 is the SKU
        // fragment, which the tab clicks and onPageSelected rely on.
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
                unSelected();
                // Only positions 0 and 1 exist, matching the two fragments added above.
                switch (position) {
                    case 1:
                        mSku.setSelected(true);
                        mSku.setTextColor(getResources().getColor(R.color.main_blue));
                        mEpc.setTextColor(getResources().getColor(R.color.black));
                        mSku.setCompoundDrawables(null, null, null, drawable);
                        mEpc.setCompoundDrawables(null, null, null, null);
                        mEpc.setSelected(false);
                        break;
                    case 0:
                        mEpc.setSelected(true);
                        mEpc.setTextColor(getResources().getColor(R.color.main_blue));
                        mSku.setTextColor(getResources().getColor(R.color.black));
                        mEpc.setCompoundDrawables(null, null, null, drawable);
                        mSku.setCompoundDrawables(null, null, null, null);
                        mSku.setSelected(false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    //选中状态设为false
    private void unSelected() {
        mEpc.setSelected(false);
        mSku.setSelected(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //=============================EventBus======================================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String msg) {
        // Expects at least three comma-separated parts, with an integer second part. For example,
        // "10,3,7" shows 10, 3 and 7 and sets isNull to false, while "10,0,10" sets it to true.
        // Fewer parts throw ArrayIndexOutOfBoundsException, and a non-numeric second part throws
        // NumberFormatException.
        String[] arr = msg.split(",");
        mSpQty.setText(arr[0]);
        mCkQty.setText(arr[1]);
        mYcQty.setText(arr[2]);
        if (Integer.valueOf(arr[1]) == 0) {
            isNull = true;
        } else {
            isNull = false;
        }
    }

    //======================================系统物理按键===========================================
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles back on key release with the same success check as the top-bar left button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (success) {
                success = false;
                ActivityUtil.start(PickOutWareActivity.this, AIShopMainActivity.class, true);
            } else
                NetworkConst.appManager.finishActivity();
        }
        // The superclass handler still runs for every key, back included, after the navigation
        // above.
        return super.onKeyUp(keyCode, event);
    }
}
