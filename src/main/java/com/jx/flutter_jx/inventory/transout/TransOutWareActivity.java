/*
 * Screen for scanning out a transfer bill. It shows the bill header from NetworkConst.billInfo and
 * hosts an RFID code fragment and a SKU fragment in a pager that cannot be swiped, switched only
 * by the two tab labels. A comma-separated count string from EventBus fills the three quantity
 * labels and sets the static isNull flag that the SKU fragment checks before stock-out. The static
 * success flag is set by that fragment after a stock-out and decides where back navigation goes.
 */
package com.jx.flutter_jx.inventory.transout;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.FragmentViewPageAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.inventory.AIShopMainActivity;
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

public class TransOutWareActivity extends BaseActivity {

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
    private TransOutEpcFragment fragment1;
    private TransOutSkuFragment fragment2;
    private FragmentViewPageAdapter adapter;
    private BillInfo billInfo;
    private Drawable drawable;

    /**
     * Shared with TransOutSkuFragment and reset to false whenever this screen is left after a
     * successful stock-out.
     */
    public static boolean success = false;
    /**
     * Starts as true and only changes when a count event arrives, so stock-out stays blocked until
     * a non-zero second count is reported.
     */
    public static boolean isNull = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_ware);
        ButterKnife.bind(this);
        // Read once here, so the bill must be set in NetworkConst before this activity starts.
        billInfo = NetworkConst.billInfo;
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
        // Bounds are set once because setCompoundDrawables draws nothing for a drawable that has
        // none.
        drawable = getResources().getDrawable(R.drawable.blue_line);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTopBar.setTitle("调拨单扫码出库");
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                // After a successful stock-out the flag is cleared and the main activity is
                // started; otherwise the app manager closes the top activity.
                if (success) {
                    success = false;
                    ActivityUtil.start(TransOutWareActivity.this, AIShopMainActivity.class, true);
                }else {
                    NetworkConst.appManager.finishActivity();
                }
            }

            @Override
            public void rightClick() {

            }
        });

        mEpc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab clicks set the page and also restyle the tabs directly; the page change
                // listener below applies the same styling again.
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
        mBill.setText("订单编号：" + billInfo.getBillNo());
        mKh.setText("客户名称：" + billInfo.getCustomerName());
        mWare.setText("出库仓库：" + billInfo.getWarehouseName());
        fragment1 = new TransOutEpcFragment();
        fragment2 = new TransOutSkuFragment();
        // Both fragments are created fresh on every init, but the adapter is only built when none
        // exists yet.
        if (adapter == null) {
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(fragment1);
            fragments.add(fragment2);
            adapter = new FragmentViewPageAdapter(getSupportFragmentManager(), fragments);
        }
        mJvPager.setAdapter(adapter);
        // Swiping is turned off, so pages change only through the tab labels.
        mJvPager.setScrollable(false);
        mJvPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                unSelected();
                switch (position) {
                    case 0:
                        mEpc.setSelected(true);
                        mEpc.setTextColor(getResources().getColor(R.color.main_blue));
                        mSku.setTextColor(getResources().getColor(R.color.black));
                        mEpc.setCompoundDrawables(null, null, null, drawable);
                        mSku.setCompoundDrawables(null, null, null, null);
                        mSku.setSelected(false);
                        break;
                    case 1:
                        mSku.setSelected(true);
                        mSku.setTextColor(getResources().getColor(R.color.main_blue));
                        mEpc.setTextColor(getResources().getColor(R.color.black));
                        mSku.setCompoundDrawables(null, null, null, drawable);
                        mEpc.setCompoundDrawables(null, null, null, null);
                        mEpc.setSelected(false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void unSelected() {
        mEpc.setSelected(false);
        mSku.setSelected(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; if it were missing, this destroyed activity would
        // keep receiving count events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String size) {
        // Expects at least three comma-separated integers, for example "12,3,1" sets the labels to
        // 12, 3 and 1 and isNull to false. Fewer fields, or a non-numeric second field, throws.
        String[] ss = size.split(",");
        mSpQty.setText(ss[0]);
        mCkQty.setText(ss[1]);
        mYcQty.setText(ss[2]);
        if (Integer.valueOf(ss[1]) == 0) {
            isNull = true;
        }else {
            isNull = false;
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back navigation follows the same rule as the top bar's left button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (success) {
                success = false;
                ActivityUtil.start(this, AIShopMainActivity.class, true);
            }else {
                NetworkConst.appManager.finishActivity();
            }
        }
        // The super call runs after the navigation above, whatever the key was.
        return super.onKeyUp(keyCode, event);
    }
}
