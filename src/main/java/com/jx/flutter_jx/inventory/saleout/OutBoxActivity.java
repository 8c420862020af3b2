/*
 * Drives a three-page scanning screen that moves stock in or out against the current bill.
 * onCreate reads the shared bill from NetworkConst and the ISIN extra, registers on EventBus, then
 * init fills the header and picks the code-page and SKU-page fragments by NetworkConst.Bill, with
 * BoxFragment always first. The code and SKU tabs open only once isCodeSave is set. Totals arrive
 * as BoxNum events that fill the header rows and set the clean* flags. Scan state lives in public
 * static fields, so it outlives an instance until onDestroy resets isCodeSave and epcsList.
 */
package com.jx.flutter_jx.inventory.saleout;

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

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.FragmentViewPageAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.adjust.AdjustBoxSkuFragment;
import com.jx.flutter_jx.inventory.adjust.AdjustCodeFragment;
import com.jx.flutter_jx.inventory.controller.InventoryController;
import com.jx.flutter_jx.inventory.pickout.PickCodeFragment;
import com.jx.flutter_jx.inventory.salein.InBoxSkuFragment;
import com.jx.flutter_jx.inventory.storeware.StoreBoxSkuFragment;
import com.jx.flutter_jx.inventory.storeware.StoreCodeFragment;
import com.jx.flutter_jx.inventory.transout.TransCodeFragment;
import com.jx.flutter_jx.model.BillInfo;
import com.jx.flutter_jx.model.BoxNum;
import com.jx.flutter_jx.model.InventoryEpc;
import com.jx.flutter_jx.view.JViewPager;
import com.jx.flutter_jx.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OutBoxActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.bill)
    TextView mBill;
    @BindView(R.id.ware)
    TextView mWare;
    @BindView(R.id.kh)
    TextView mKh;
    @BindView(R.id.bqs)
    TextView mBqs;
    @BindView(R.id.sps)
    TextView mSps;
    @BindView(R.id.ll_sp)
    LinearLayout mLlSp;
    @BindView(R.id.fbd)
    TextView mFbd;
    @BindView(R.id.ll_fbd)
    LinearLayout mLlFbd;
    @BindView(R.id.skus)
    TextView mSkus;
    @BindView(R.id.ll_sku)
    LinearLayout mLlSku;
    @BindView(R.id.ks)
    TextView mKs;
    @BindView(R.id.ll_ks)
    LinearLayout mLlKs;
    @BindView(R.id.epc)
    TextView mEpc;
    @BindView(R.id.code)
    TextView mCode;
    @BindView(R.id.sku)
    TextView mSku;
    @BindView(R.id.cf)
    TextView mCf;
    @BindView(R.id.ll_cf)
    LinearLayout mLlCf;
    @BindView(R.id.bill_title)
    LinearLayout mBillTitle;
    @BindView(R.id.kd)
    TextView mKd;
    @BindView(R.id.shop)
    TextView mShop;
    private Context context;
    private FragmentViewPageAdapter adapter;
    private BaseFragment fragment1;
    private BaseFragment fragment2;
    private BaseFragment fragment3;
    private Drawable drawable;
    /**
     * Static, so it is replaced with a fresh empty list in onDestroy rather than per instance.
     */
    public static List<InventoryEpc> epcsList = new ArrayList<>();
    public static boolean isSearch = false;//是否正在扫码
    public static boolean isCodeSave = false;//是否已保存唯一码
    /**
     * Static and not annotated, so it is looked up with findViewById in onCreate instead of by
     * ButterKnife.
     */
    public static JViewPager mJvPager;
    public static boolean isIn;//是否为入库操作
    /**
     * Taken from NetworkConst.billInfo in onCreate; bill modes 0 to 3 read it for the header,
     * while mode 4 uses NetworkConst.locationBean instead.
     */
    private BillInfo billInfo;
    /**
     * The three clean* flags are set in onGetMessage: true when the matching count is zero or
     * below, including the -1 value, false when it is above zero.
     */
    public static boolean cleanCF = false;
    public static boolean cleanFB = false;
    public static boolean cleanYC = false;
    public static boolean isSave = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_box);
        // Must run before any annotated view field is used; init relies on every bound field being
        // set.
        ButterKnife.bind(this);
        mJvPager = findViewById(R.id.jv_pager);
        context = this;
        billInfo = NetworkConst.billInfo;
        isIn = getIntent().getBooleanExtra("ISIN",false);
        // Paired with the unregister in onDestroy; onGetMessage receives BoxNum events only
        // between the two.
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
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set once
        // here from its minimum size and reused by every tab.
        drawable =  getResources().getDrawable(R.drawable.blue_line);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        if (isIn){
            mTopBar.setTitle("扫码入库");
        }else {
            mTopBar.setTitle("扫码出库");
        }
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                // Leaving the screen is blocked while scanning, the same rule onKeyUp applies to
                // the hardware back key.
                if (isSearch){
                    tip("请先停止扫码");
                }else{
                    NetworkConst.appManager.finishActivity();
                }
            }

            @Override
            public void rightClick() {

            }
        });
        fragment1 = new BoxFragment();
        // Modes 0 to 2 show bill number, customer and warehouse and choose the SKU page by isIn;
        // mode 3 uses the adjust pages and hides the bill header for outbound; mode 4 shows the
        // location from locationBean. Values outside 0 to 4 set no header text and leave fragment2
        // and fragment3 unset.
        switch (NetworkConst.Bill){
            case 0:
                mBill.setText("订单编号：" + billInfo.getBillNo());
                mKh.setText("客户名称："+billInfo.getCustomerName());
                mWare.setText("仓库："+billInfo.getWarehouseName());//仓库名称
                mKd.setVisibility(View.VISIBLE);
                mShop.setVisibility(View.VISIBLE);
                mKd.setText("开单人："+billInfo.getBusinessName());
                mShop.setText("门店："+billInfo.getShopName());//门店
                fragment2 = new OutCodeFragment();
                if(isIn){
                    fragment3 = new InBoxSkuFragment();
                }else {
                    fragment3 = new OutBoxSkuFragment();
                }
                break;
            case 1:
                mBill.setText("订单编号：" + billInfo.getBillNo());
                mKh.setText("客户名称："+billInfo.getCustomerName());
                mWare.setText("仓库："+billInfo.getWarehouseName());//仓库名称
                mKd.setVisibility(View.GONE);
                mShop.setVisibility(View.GONE);
                fragment2 = new PickCodeFragment();
                if(isIn){
                    fragment3 = new InBoxSkuFragment();
                }else {
                    fragment3 = new OutBoxSkuFragment();
                }
                break;
            case 2:
                mBill.setText("订单编号：" + billInfo.getBillNo());
                // In this mode the customer-name field is shown as the outgoing warehouse and the
                // warehouse name as the incoming one.
                mKh.setText("出库仓库："+billInfo.getCustomerName());
                mWare.setText("入库仓库："+billInfo.getWarehouseName());
                mKd.setVisibility(View.GONE);
                mShop.setVisibility(View.GONE);
                fragment2 = new TransCodeFragment();
                if(isIn){
                    fragment3 = new InBoxSkuFragment();
                }else {
                    fragment3 = new OutBoxSkuFragment();
                }
                break;
            case 3:
                mKd.setVisibility(View.GONE);
                mShop.setVisibility(View.GONE);
                if (isIn){
                    mBillTitle.setVisibility(View.VISIBLE);
                    mBill.setText("入库仓库："+billInfo.getWarehouseName());//仓库名称
                    mKh.setVisibility(View.GONE);
                    mWare.setVisibility(View.GONE);
                }else{
                    mBillTitle.setVisibility(View.GONE);
                }
                fragment2 = new AdjustCodeFragment();
                fragment3 = new AdjustBoxSkuFragment();
                break;
            case 4:
                mKd.setVisibility(View.VISIBLE);
                mShop.setVisibility(View.GONE);
                mWare.setVisibility(View.VISIBLE);
                mBillTitle.setVisibility(View.GONE);
                mWare.setText("仓库："+ NetworkConst.locationBean.getWarehouseName());
                mKd.setText("调整后库位："+ NetworkConst.locationBean.getLocationName());
                fragment2 = new StoreCodeFragment();
                fragment3 = new StoreBoxSkuFragment();
                break;
        }
        // Page order here fixes the tab indices used below: 0 is the scan page, 1 the code page, 2
        // the SKU page.
        if (adapter == null){
            List<Fragment> list = new ArrayList<>();
            list.add(fragment1);
            list.add(fragment2);
            list.add(fragment3);
            adapter = new FragmentViewPageAdapter(getSupportFragmentManager(),list);
        }

        mEpc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mJvPager.setCurrentItem(0);
            }
        });
        mCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code and SKU tabs stay locked until isCodeSave is true; onDestroy sets it
                // back to false for the next visit.
                if (isCodeSave) {
                    mJvPager.setCurrentItem(1);
                }else{
                    tip("请先保存唯一码");
                }
            }
        });
        mSku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCodeSave) {
                    mJvPager.setCurrentItem(2);
                }else{
                    tip("请先保存唯一码");
                }
            }
        });
        mJvPager.setAdapter(adapter);
        mJvPager.setScrollable(false);
        mJvPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // unSelected clears selection on all three tabs; each case then gives the chosen
                // tab blue text and the underline drawable and turns the other two black with no
                // drawable. Selecting page 1, for example, highlights mCode only.
                unSelected();

                switch (i){
                    case 0:
                        mEpc.setSelected(true);
                        mEpc.setTextColor(getResources().getColor(R.color.main_blue));
                        mEpc.setCompoundDrawables(null,null,null,drawable);
                        mSku.setTextColor(getResources().getColor(R.color.black));
                        mSku.setCompoundDrawables(null,null,null,null);
                        mCode.setTextColor(getResources().getColor(R.color.black));
                        mCode.setCompoundDrawables(null,null,null,null);
                        mSku.setSelected(false);
                        mCode.setSelected(false);
                        break;
                    case 1:
                        mCode.setSelected(true);
                        mCode.setTextColor(getResources().getColor(R.color.main_blue));
                        mCode.setCompoundDrawables(null,null,null,drawable);
                        mSku.setTextColor(getResources().getColor(R.color.black));
                        mSku.setCompoundDrawables(null,null,null,null);
                        mEpc.setTextColor(getResources().getColor(R.color.black));
                        mEpc.setCompoundDrawables(null,null,null,null);
                        mSku.setSelected(false);
                        mEpc.setSelected(false);
                        break;
                    case 2:
                        mSku.setSelected(true);
                        mSku.setTextColor(getResources().getColor(R.color.main_blue));
                        mSku.setCompoundDrawables(null,null,null,drawable);
                        mCode.setTextColor(getResources().getColor(R.color.black));
                        mCode.setCompoundDrawables(null,null,null,null);
                        mEpc.setTextColor(getResources().getColor(R.color.black));
                        mEpc.setCompoundDrawables(null,null,null,null);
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
    /**
     * Resets selection state only; text color and underline are reset inside each onPageSelected
     * case.
     */
    private void unSelected(){
        mEpc.setSelected(false);
        mCode.setSelected(false);
        mSku.setSelected(false);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isCodeSave and epcsList are static, so without this reset the next screen would start
        // with the tabs unlocked and old tags in the list.
        isCodeSave = false;
        epcsList = new ArrayList<>();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(BoxNum boxNum){
        switch (boxNum.getId()){
            case 0://标签数
                mLlSp.setVisibility(View.GONE);
                mLlFbd.setVisibility(View.GONE);
                mLlSku.setVisibility(View.GONE);
                mLlKs.setVisibility(View.GONE);
                mLlCf.setVisibility(View.GONE);
                // The number is concatenated to a string because setText with a bare int treats it
                // as a resource id.
                mBqs.setText(""+boxNum.getBq());
                break;
            case 1:
                mLlSp.setVisibility(View.VISIBLE);
                mLlFbd.setVisibility(View.VISIBLE);
                mLlSku.setVisibility(View.VISIBLE);
                mLlKs.setVisibility(View.VISIBLE);
                mLlCf.setVisibility(View.VISIBLE);
                mSps.setText(""+boxNum.getZs());
                // A value of -1 leaves the previous text in place. With fbd 0, for example, the
                // row shows 0 and cleanFB becomes true; with fbd -1 the text stays unchanged and
                // cleanFB still becomes true.
                if(boxNum.getFbd() != -1){
                    mFbd.setText(""+boxNum.getFbd());
                }

                mSkus.setText(""+boxNum.getSku());
                mKs.setText(""+boxNum.getKs());
                if(boxNum.getCf() != -1){
                    mCf.setText(""+boxNum.getCf());
                }
                if(boxNum.getFbd() > 0){
                    cleanFB = false;
                }else{
                    cleanFB = true;
                }
                if(boxNum.getCf() > 0){
                    cleanCF = false;
                }else{
                    cleanCF = true;
                }
                break;
            case 2:
                mLlSp.setVisibility(View.VISIBLE);
                mLlSku.setVisibility(View.VISIBLE);
                mLlKs.setVisibility(View.VISIBLE);
                mSps.setText(""+boxNum.getZs());
                mSkus.setText(""+boxNum.getSku());
                mKs.setText(""+boxNum.getKs());
                // Only cleanYC changes for this event; cleanFB and cleanCF keep their last values.
                if(boxNum.getYc() > 0){
                    cleanYC = false;
                }else{
                    cleanYC = true;
                }
                break;
        }
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://按下返回键
                if (isSearch){
                    tip("请先停止扫码");
                    return true;
                }
                break;

        }

        return super.onKeyUp(keyCode, event);
    }
}
