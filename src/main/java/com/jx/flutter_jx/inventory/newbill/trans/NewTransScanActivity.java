/*
 * Runs a scanning screen whose header shows an outbound warehouse, an inbound warehouse and the
 * operator. onCreate reads the bill details from the Intent into public static fields, fills the
 * header, registers with EventBus and builds a three-page pager driven by three tabs; the second
 * and third tabs open only when isCodeSave is true. Each page change restyles the tabs, and BoxNum
 * events posted on EventBus update the count rows in the header. Back navigation, through the top
 * bar or the back key, is refused while isSearch is true. The static flags and epcsList are shared
 * state; onDestroy resets some of them and unregisters from EventBus.
 */
package com.jx.flutter_jx.inventory.newbill.trans;

import android.content.Context;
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

import com.UHF.scanlable.UHfData;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.FragmentViewPageAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.BoxNum;
import com.jx.flutter_jx.model.InventoryEpc;
import com.jx.flutter_jx.view.JViewPager;
import com.jx.flutter_jx.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewTransScanActivity extends BaseActivity {
    @BindView(R.id.topBar) TopBar mTopBar;
    @BindView(R.id.ware1) TextView mWare1;
    @BindView(R.id.ware2) TextView mWare2;
    @BindView(R.id.user) TextView mUser;
    @BindView(R.id.bqs) TextView mBqs;
    @BindView(R.id.sps) TextView mSps;
    @BindView(R.id.ll_sp) LinearLayout mLlSp;
    @BindView(R.id.skus) TextView mSkus;
    @BindView(R.id.ll_sku) LinearLayout mLlSku;
    @BindView(R.id.yc) TextView mYc;
    @BindView(R.id.ll_yc) LinearLayout mLlYc;
    @BindView(R.id.ks) TextView mKs;
    @BindView(R.id.ll_ks) LinearLayout mLlKs;

    /**
     * Static, so it outlives this instance; onResume sets it true and onDestroy sets it false.
     */
    public static boolean isNewBill = false;    //是否刚新建单据

    /**
     * Gates the second and third tabs; this class only resets it to false, so it becomes true only
     * through code outside this class.
     */
    public static boolean isCodeSave = false;    //唯一码是否已保存
    /**
     * onDestroy swaps in a new empty list instead of clearing this one, so any reference still
     * held to the old list keeps its contents.
     */
    public static List<InventoryEpc> epcsList = new ArrayList<>();
    @BindView(R.id.epc) TextView mEpc;
    @BindView(R.id.code) TextView mCode;
    @BindView(R.id.sku) TextView mSku;
    /**
     * Static and looked up with findViewById instead of being bound, so it points at the pager of
     * the most recently created instance.
     */
    public static JViewPager mJvPager;

    private Context context;
    private FragmentViewPageAdapter adapter;

    private BaseFragment fragment1, fragment2, fragment3;
    private Drawable drawable;

    /**
     * Read by both back handlers to block leaving; this class never sets it.
     */
    public static boolean isSearch = false;

    /**
     * Filled from Intent extras in onCreate; a missing extra gives null, and a null name then
     * shows as "null" in the header text.
     */
    public static String outWareId, outWareName, inWareId, inWareName, remark, outShopId, inShopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_scan);
        ButterKnife.bind(this);
        mJvPager = findViewById(R.id.jv_pager);
        // Needed for onGetMessage to receive BoxNum events; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Extras "to1" to "to7" map in order to outbound id and name, inbound id and name, remark,
        // outbound shop id and inbound shop id.
        outWareId = getIntent().getStringExtra("to1");
        outWareName = getIntent().getStringExtra("to2");
        inWareId = getIntent().getStringExtra("to3");
        inWareName = getIntent().getStringExtra("to4");
        remark = getIntent().getStringExtra("to5");
        outShopId = getIntent().getStringExtra("to6");
        inShopId = getIntent().getStringExtra("to7");

        mWare1.setText("出库仓库：" + outWareName);
        mWare2.setText("入库仓库：" + inWareName);
        mUser.setText("操作人：" + NetworkConst.USERNAME);

        context = this;

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the shared UHfData tag list and index map are
        // emptied each time and earlier tag data is dropped.
        isNewBill = true;
        UHfData.lsTagList.clear();
        UHfData.dtIndexMap.clear();
    }

    /**
     * Sets up the top bar, the tab clicks and the pager; called once from onCreate after the views
     * are bound.
     */
    private void init() {
        drawable = getResources().getDrawable(R.drawable.blue_line);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//这一步必须要做，否则不会显示
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                // While scanning, leaving is refused with a tip; otherwise the app manager closes
                // the activity.
                if (isSearch) {
                    tip("请先停止扫码");
                } else {
                    NetworkConst.appManager.finishActivity();
                }
            }

            @Override
            public void rightClick() {
            }
        });

        //ViewPager处理
        fragment1 = new NewBoxFragment();
        fragment2 = new NewTransCodeFragment();
        fragment3 = new NewTransSkuFragment();
        // adapter is null on a fresh instance because init runs once per onCreate; the fragment
        // order 0, 1, 2 matches the tab indexes used below.
        if (null == adapter) {
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(fragment1);
            fragments.add(fragment2);
            fragments.add(fragment3);
            adapter = new FragmentViewPageAdapter(getSupportFragmentManager(), fragments);
        }
        // Tab 0 always opens; tabs 1 and 2 open only once isCodeSave is true.
        mEpc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mJvPager.setCurrentItem(0);
            }
        });
        mCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCodeSave) {
                    mJvPager.setCurrentItem(1);
                } else {
                    tip("请先保存唯一码");
                }
            }
        });
        mSku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCodeSave) {
                    mJvPager.setCurrentItem(2);
                } else {
                    tip("请先保存唯一码");
                }
            }
        });

        mJvPager.setAdapter(adapter);
        // Scrolling is switched off on the pager, leaving the tab listeners as the way pages
        // change here.
        mJvPager.setScrollable(false);
        mJvPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Clears all three tabs, then the switch marks the chosen one, colours it
                // main_blue and gives it the underline drawable while the other two turn black
                // with none; for example, page 2 highlights mSku.
                unSelected();
                switch (i) {
                    case 0:
                        mEpc.setSelected(true);
                        mEpc.setTextColor(getResources().getColor(R.color.main_blue));
                        mEpc.setCompoundDrawables(null, null, null, drawable);
                        mSku.setTextColor(getResources().getColor(R.color.black));
                        mSku.setCompoundDrawables(null, null, null, null);
                        mCode.setTextColor(getResources().getColor(R.color.black));
                        mCode.setCompoundDrawables(null, null, null, null);
                        mSku.setSelected(false);
                        mCode.setSelected(false);
                        break;
                    case 1:
                        mCode.setSelected(true);
                        mCode.setTextColor(getResources().getColor(R.color.main_blue));
                        mCode.setCompoundDrawables(null, null, null, drawable);
                        mSku.setTextColor(getResources().getColor(R.color.black));
                        mSku.setCompoundDrawables(null, null, null, null);
                        mEpc.setTextColor(getResources().getColor(R.color.black));
                        mEpc.setCompoundDrawables(null, null, null, null);
                        mSku.setSelected(false);
                        mEpc.setSelected(false);
                        break;
                    case 2:
                        mSku.setSelected(true);
                        mSku.setTextColor(getResources().getColor(R.color.main_blue));
                        mSku.setCompoundDrawables(null, null, null, drawable);
                        mCode.setTextColor(getResources().getColor(R.color.black));
                        mCode.setCompoundDrawables(null, null, null, null);
                        mEpc.setTextColor(getResources().getColor(R.color.black));
                        mEpc.setCompoundDrawables(null, null, null, null);
                        mCode.setSelected(false);
                        mEpc.setSelected(false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void unSelected() {
        mEpc.setSelected(false);
        mCode.setSelected(false);
        mSku.setSelected(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets isNewBill, isCodeSave and epcsList for the next bill; isSearch and the warehouse
        // fields keep their values.
        isNewBill = false;
        isCodeSave = false;
        epcsList = new ArrayList<>();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // During scanning the back key is consumed by returning true, so the activity stays open;
        // every other case goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && isSearch) {
            tip("请先停止扫码");
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the views can be updated directly
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(BoxNum boxNum) {
        int id = boxNum.getId();
        // id 0 hides the four count rows and shows only the label count from getBq; id 1 shows
        // three rows and fills sps, skus and ks from getZs, getSku and getKs, leaving the yc row
        // as it was; other ids change nothing.
        switch (id) {
            case 0:
                mLlSp.setVisibility(View.GONE);
                mLlSku.setVisibility(View.GONE);
                mLlKs.setVisibility(View.GONE);
                mLlYc.setVisibility(View.GONE);
                mBqs.setText("" + boxNum.getBq());
                break;
            case 1:
                mLlSp.setVisibility(View.VISIBLE);
                mLlSku.setVisibility(View.VISIBLE);
                mLlKs.setVisibility(View.VISIBLE);
                mSps.setText("" + boxNum.getZs());
                mSkus.setText("" + boxNum.getSku());
                mKs.setText("" + boxNum.getKs());
                break;
        }
    }
}
