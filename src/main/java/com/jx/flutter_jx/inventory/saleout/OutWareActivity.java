/*
 * Shows outbound scanning for the bill held in NetworkConst.billInfo, with two fixed pages in a
 * pager that cannot be swiped: the unique-code page at index 0 and the SKU page at index 1. The
 * two header tabs switch pages by click, and the pager's page-change listener restyles them
 * through select(). Counts arrive as a comma-separated EventBus string that fills four totals and
 * sets the static isNull flag. The static success flag decides, in back(), whether leaving starts
 * AIShopMainActivity or only closes this screen, and it is reset once used.
 */
package com.jx.flutter_jx.inventory.saleout;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.FragmentViewPageAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.AIShopMainActivity;
import com.jx.flutter_jx.model.BillInfo;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.view.JViewPager;
import com.jx.flutter_jx.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 销售订单出库: 唯一码页 (OutEpcFragment) 和 SKU 页 (OutSkuFragment), 与销售入库 InWareActivity 对应
 */
public class OutWareActivity extends BaseActivity {
    /**
     * Read by OutSkuFragment: isNull while no normal code is on the bill, success after an outbound.
     */
    public static boolean isNull = true;
    /**
     * Only back() reads it here, and it resets it to false before navigating, so one successful
     * outbound sends the user home only once.
     */
    public static boolean success = false;

    private TextView mEpc;
    private TextView mSku;
    private TextView mSpQty;
    private TextView mCkQty;
    private TextView mYcQty;
    private TextView mLsQty;
    private JViewPager mJvPager;
    /**
     * Underline under the selected tab; its bounds are set once in onCreate because
     * setCompoundDrawables uses the bounds already set on the drawable.
     */
    private Drawable drawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with the inbound screen; the title and labels set below turn it
        // into the outbound view.
        setContentView(R.layout.activity_in_ware);
        // Must be set before this screen starts; a null bill makes the getters below throw
        // NullPointerException.
        BillInfo billInfo = NetworkConst.billInfo;
        mEpc = findViewById(R.id.epc);
        mSku = findViewById(R.id.sku);
        mSpQty = findViewById(R.id.sp_qty);
        mCkQty = findViewById(R.id.ck_qty);
        mYcQty = findViewById(R.id.yc_qty);
        mLsQty = findViewById(R.id.ls_qty);
        mJvPager = findViewById(R.id.jv_pager);
        TopBar topBar = findViewById(R.id.topBar);
        topBar.setTitle("扫码出库");
        ((TextView) findViewById(R.id.tv)).setText("可出库：");
        ((TextView) findViewById(R.id.bill)).setText("订单编号：" + billInfo.getBillNo());
        ((TextView) findViewById(R.id.kh)).setText("客户名称：" + billInfo.getCustomerName());
        ((TextView) findViewById(R.id.ware)).setText("仓库：" + billInfo.getWarehouseName());
        // Paired with unregister in onDestroy; without it onGetMessage never receives the counts.
        EventBus.getDefault().register(this);

        drawable = getResources().getDrawable(R.drawable.blue_line);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        topBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                back();
            }

            @Override
            public void rightClick() {

            }
        });
        mEpc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mJvPager.setCurrentItem(0);
            }
        });
        mSku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mJvPager.setCurrentItem(1);
            }
        });
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new OutEpcFragment());
        fragments.add(new OutSkuFragment());
        // The order fixes the indexes used by the tab clicks and onPageSelected: 0 is the
        // unique-code page, 1 the SKU page.
        mJvPager.setAdapter(new FragmentViewPageAdapter(getSupportFragmentManager(), fragments));
        // Pages change only through the tab clicks.
        mJvPager.setScrollable(false);
        mJvPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // For position 1 this calls select(mSku, mEpc). select() runs only on page
                // changes, so the first tab look comes from the layout.
                select(position == 0 ? mEpc : mSku, position == 0 ? mSku : mEpc);
            }
        });
    }

    private void select(TextView on, TextView off) {
        on.setSelected(true);
        on.setTextColor(getResources().getColor(R.color.main_blue));
        on.setCompoundDrawables(null, null, null, drawable);
        off.setSelected(false);
        off.setTextColor(getResources().getColor(R.color.black));
        off.setCompoundDrawables(null, null, null, null);
    }

    /**
     * 出库成功后返回盘点首页, 否则只关闭本页
     */
    private void back() {
        if (success) {
            success = false;
            ActivityUtil.start(this, AIShopMainActivity.class, true);
        } else {
            NetworkConst.appManager.finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * OutEpcFragment posts "total,normal,abnormal,temp".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String str) {
        // Expects at least four fields: "10,3,1,6" shows 10, 3, 1 and 6 and sets isNull to false;
        // fewer fields throw ArrayIndexOutOfBoundsException and a non-numeric second field throws
        // NumberFormatException.
        String[] data = str.split(",");
        mSpQty.setText(data[0]);
        mCkQty.setText(data[1]);
        mYcQty.setText(data[2]);
        mLsQty.setText(data[3]);
        isNull = Integer.valueOf(data[1]) == 0;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through back() so the success flag is honoured; the event still
            // reaches super.
            back();
        }
        return super.onKeyUp(keyCode, event);
    }
}
