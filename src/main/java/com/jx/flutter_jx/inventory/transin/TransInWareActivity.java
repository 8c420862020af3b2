/*
 * Hosts the receive-into-stock screen for the bill in NetworkConst.billInfo: a header with bill,
 * customer and warehouse, three count fields, and a two-page JViewPager switched by the epc and
 * sku tabs. Counts arrive over EventBus as a comma-separated string, which also sets the static
 * isNull flag that TransInSkuFragment reads before submitting. The static success flag, set by
 * that fragment after a successful submit, makes the back key and the top bar's left button go to
 * AIShopMainActivity and reset the flag, rather than finishing through the app manager.
 */
package com.jx.flutter_jx.inventory.transin;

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

public class TransInWareActivity extends BaseActivity {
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
    private TransInEpcFragment fragment1;
    private TransInSkuFragment fragment2;
    private BillInfo billInfo;
    private Drawable drawable;
    private FragmentViewPageAdapter adapter;
    /**
     * Static, so it outlives this activity; it stays true until a back action clears it.
     */
    public static boolean success = false;
    /**
     * True while the second count field is zero; TransInSkuFragment refuses to submit then.
     */
    public static boolean isNull = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_ware);
        ButterKnife.bind(this);
        billInfo = NetworkConst.billInfo;
        // Registered before init builds the views and fragments, and unregistered in onDestroy.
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
        // setCompoundDrawables draws with the bounds already set on the drawable, so the underline
        // gets its minimum size as bounds here.
        drawable = this.getResources().
                getDrawable(R.drawable.blue_line);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTopBar.setTitle("调拨单扫码入库");
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                // After a successful submit, leave to AIShopMainActivity and clear the flag so the next
                // bill starts over.
                if (success) {
                    success = false;
                    ActivityUtil.start(TransInWareActivity.this,
                            AIShopMainActivity.class, true);
                }
                else {
                    NetworkConst.appManager.finishActivity();
                }
            }

            @Override
            public void rightClick() {

            }
        });
        // Tab clicks move the pager and restyle both tabs; the page listener below repeats the
        // same styling, so both routes leave the tabs alike.
        mEpc.setOnClickListener(v -> {
            unSelected();
            mJvPager.setCurrentItem(0);
            mEpc.setSelected(true);
            mEpc.setTextColor(getResources().getColor(R.color.main_blue));
            mSku.setTextColor(getResources().getColor(R.color.black));

            mEpc.setCompoundDrawables(null, null, null, drawable);
            mSku.setCompoundDrawables(null, null, null, null);
            mSku.setSelected(false);
        });
        mSku.setOnClickListener(v -> {
            unSelected();
            mJvPager.setCurrentItem(1);
            mSku.setSelected(true);
            mSku.setTextColor(getResources().getColor(R.color.main_blue));
            mEpc.setTextColor(getResources().getColor(R.color.black));

            mSku.setCompoundDrawables(null, null, null, drawable);
            mEpc.setCompoundDrawables(null, null, null, null);
            mEpc.setSelected(false);
        });
        // The header texts read billInfo, taken from NetworkConst.billInfo in onCreate.
        mBill.setText("订单编号：" + billInfo.getBillNo());
        mKh.setText("客户名称：" + billInfo.getCustomerName());
        mWare.setText("出库仓库：" + billInfo.getWarehouseName());
        mTv.setText("可入库");
        fragment1 = new TransInEpcFragment();
        fragment2 = new TransInSkuFragment();

        // The fragments are added in page order: index 0 for the epc tab, 1 for the sku tab.
        if (adapter == null) {
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(fragment1);
            fragments.add(fragment2);
            adapter = new FragmentViewPageAdapter(getSupportFragmentManager(), fragments);
        }
        mJvPager.setAdapter(adapter);
        mJvPager.setScrollable(false);
        mJvPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 styles the epc tab as chosen and page 1 the sku tab; any other index only
                // clears selection.
                unSelected();
                switch (i) {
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
                        default:
                    }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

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
        EventBus.getDefault().unregister(this);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String msg) {
        // Expects at least three comma-separated numbers as text, e.g. "10,7,2" shows 10, 7 and 2
        // and sets isNull false because 7 is not 0; fewer parts throw
        // ArrayIndexOutOfBoundsException and a non-numeric second part throws
        // NumberFormatException.
        String[] split = msg.split(",");
        mSpQty.setText(split[0]);
        mCkQty.setText(split[1]);
        mYcQty.setText(split[2]);
        if (Integer.valueOf(split[1]) == 0) isNull = true;
        else isNull = false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // With success set, back goes to AIShopMainActivity and clears the flag; otherwise the app
        // manager finishes the activity. super.onKeyUp still runs in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//确定按下退出键
            if (success) {
                success = false;
                ActivityUtil.start(this,
                        AIShopMainActivity.class, true);
            }
            else {

                NetworkConst.appManager.finishActivity();
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
