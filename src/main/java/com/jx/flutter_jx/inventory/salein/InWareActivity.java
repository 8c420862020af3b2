/*
 * Runs the sales inbound screen for the bill held in NetworkConst.billInfo. The screen has a
 * header with bill number, customer and warehouse, and a pager with an InEpcFragment page and an
 * InSkuFragment page, switched by the epc and sku tabs. Counts arrive over EventBus as a
 * comma-separated string that fills four quantity fields and sets the static isNull, which
 * InSkuFragment.save checks before submitting. The static success flag, set by InSkuFragment after
 * an inbound, decides where back goes. Both flags are static, so they outlive this activity and
 * carry over to the next one in the same process.
 */
package com.jx.flutter_jx.inventory.salein;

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

/**
 * 销售订单入库
 */
public class InWareActivity extends BaseActivity {
    @BindView(R.id.epc)
    TextView mEpc;
    @BindView(R.id.sku)
    TextView mSku;
    @BindView(R.id.topBar)
    TopBar mTopBar;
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
    @BindView(R.id.ls_qty)
    TextView mLsQty;

    private InEpcFragment fragment1;
    private InSkuFragment fragment2;
    private FragmentViewPageAdapter adapter;
    private Drawable drawable;

    private BillInfo billInfo;
    /**
     * Starts true at class load and afterwards changes only in onGetMessage.
     */
    public static boolean isNull = true;
    /**
     * Cleared only by the back handling in leftClick and onKeyUp.
     */
    public static boolean success = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_ware);
        ButterKnife.bind(this);
        // billInfo is read once here, and init dereferences it for the header, so
        // NetworkConst.billInfo must be set before this screen starts.
        billInfo = NetworkConst.billInfo;
        // Registered before init builds the fragments and unregistered in onDestroy.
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
        // The blue line marks the selected tab. setCompoundDrawables draws with the drawable's own
        // bounds, so they are set once here for every later use.
        drawable = getResources().getDrawable(R.drawable.blue_line);
        /// 调用setBounds设置图片大小，其中0,0表示初始坐标。。。
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                // After a successful inbound, back goes to AIShopMainActivity and clears success;
                // otherwise only this screen closes.
                if (success) {
                    success = false;
                    ActivityUtil.start(InWareActivity.this, AIShopMainActivity.class, true);
                } else {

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
                // Tab clicks and onPageSelected apply the same styling: the chosen tab is blue
                // with the underline, and the other is black with none.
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
        mWare.setText("仓库：" + billInfo.getWarehouseName());

        fragment1 = new InEpcFragment();
        fragment2 = new InSkuFragment();

        // adapter is null for a fresh activity, so both fragments are wrapped once per onCreate.
        if (adapter == null) {
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(fragment1);
            fragments.add(fragment2);
            adapter = new FragmentViewPageAdapter(getSupportFragmentManager(), fragments);
        }
        mJvPager.setAdapter(adapter);
        mJvPager.setScrollable(false);
        // Keeps the tab styling in step when the pager's page changes, including through
        // setCurrentItem from the tab clicks.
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
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//此参数可改变onGetMessage执行线程
    public void onGetMessage(String str) {

        // Expects at least four comma-separated parts with an integer second part. For example,
        // "12,10,1,2" fills the fields with 12, 10, 1 and 2 and sets isNull false, while
        // "12,0,0,12" sets isNull true. Fewer parts throw ArrayIndexOutOfBoundsException, and a
        // non-integer second part throws NumberFormatException.
        String[] data = str.split(",");
        mSpQty.setText(data[0]);
        mCkQty.setText(data[1]);
        mYcQty.setText(data[2]);
        mLsQty.setText(data[3]);

        if (Integer.valueOf(data[1]) == 0) {
            isNull = true;
        } else {
            isNull = false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key mirrors the top bar's left button, then still passes the event to the
            // superclass.
            case KeyEvent.KEYCODE_BACK:
                if (success) {
                    success = false;
                    ActivityUtil.start(InWareActivity.this, AIShopMainActivity.class, true);
                } else {

                    NetworkConst.appManager.finishActivity();
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }
}
