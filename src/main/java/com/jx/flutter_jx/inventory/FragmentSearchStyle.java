package com.jx.flutter_jx.inventory;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.EpcPopAdapter;
import com.jx.flutter_jx.adapter.SearchStyleEpcNewAdapter;
import com.jx.flutter_jx.adapter.SearchStyleSkuAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.InventoryEpc;
import com.jx.flutter_jx.model.InventorySku;
import com.jx.flutter_jx.model.Product;
import com.jx.flutter_jx.utils.EpcSecretUtil;
import com.jx.flutter_jx.utils.RRUA100API;
import com.jx.flutter_jx.utils.SoundManage;
import com.jx.flutter_jx.utils.TagUtil;
import com.jx.flutter_jx.view.iOSAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.kymjs.kjframe.KJDB;

/**
 * Implements OnTouchListener so the root view can swallow touches. Implements OnClickListener for
 * the EPC and SKU tab labels.
 */
public class FragmentSearchStyle extends BaseFragment implements View.OnTouchListener, View.OnClickListener {
    /**
     * Injected through setmA100. All reader start, stop, clear, power and volume calls go through
     * it. Its on_inventory flag blocks back, settings and clear while the reader is running.
     */
    private RRUA100API mA100;
    /**
     * Tracks the start button's toggle state. inventoryStart sets it to true, and stopping or init
     * sets it to false. It is the flag that blocks the SKU tab, while the other actions check
     * mA100.on_inventory instead.
     */
    private boolean isSearch = false;
    private ImageView set;
    private ImageView clean;
    private ImageView start;
    private TextView goodcode;
    private static TextView goodcount;
    private String searchCode;
    private static KJDB db;
    private String code;
    /**
     * Accepted tag reads in arrival order. Because the list is static, every instance of this
     * fragment shares it. On exit it is replaced with a new list rather than cleared.
     */
    private static List<InventoryEpc> epcs = new ArrayList<>();
    private static List<InventoryEpc> oldEpcs = new ArrayList<>();
    /**
     * Per-SKU groups built by showSkuData. Row clicks index into this list, so it must be the list
     * the current skuAdapter was built from.
     */
    private static List<InventorySku> skus = new ArrayList<>();
    private boolean isNullProduct = false;
    private TextView vl1,vl2,vl3,vl4,vl5,gl;
    private Dialog mDialog,epcDialog;
    private TextView tv = null;
    /**
     * Buzzer volume index from 0 to 4, paired with vl1 to vl5. The default of 3 highlights vl4.
     * The value survives between openings of the dialog.
     */
    private int choose = 3;
    /**
     * Seek bar progress. The dialog shows power as rate + 3, so the default of 15 is shown as 18.
     */
    private int rate = 15;
    private static ListView epcdetaillv;
    private static SearchStyleEpcNewAdapter epcAdapter;
    private static ListView skudetaillv;
    private static SearchStyleSkuAdapter skuAdapter;
    private static List<String> skusList;
    private static Product currentProduct;
    private static Context context;
    private Product product;
    private TextView skuTV,epcTV;
    /**
     * Built without an explicit Looper, so it runs findEpcDetail on the looper of the thread that
     * constructed the fragment. List and text updates are therefore kept off the caller of
     * AddSingleItem.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            findEpcDetail((String) msg.obj);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_style, container, false);
    }
    @Override
    protected void initUI() {
        // Every lookup in this method goes through the activity, so the first view with each id
        // anywhere in the activity's hierarchy is the one used.
        getActivity().findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mA100.on_inventory) {
                    tip("请先停止自动搜索");
                } else {
                    new iOSAlertDialog(getActivity()).builder().setTitle("提示").setMsg("您确定要退出搜索吗？").setCancelable(false)
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mA100.A100_getSyncTagCount();
                                    // Fresh lists and adapters replace the static ones before the
                                    // back stack is popped, so the next instance of this screen
                                    // does not start with old reads.
                                    epcs = new ArrayList<>();
                                    skus = new ArrayList<>();
                                    epcAdapter = new SearchStyleEpcNewAdapter(epcs, getActivity());
                                    epcdetaillv.setAdapter(epcAdapter);
                                    skuAdapter = new SearchStyleSkuAdapter(skus,getActivity());
                                    skudetaillv.setAdapter(skuAdapter);
                                    getFragmentManager().popBackStack();
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                }
            }
        });

        set = getActivity().findViewById(R.id.set);
        clean = getActivity().findViewById(R.id.clean);
        goodcode = getActivity().findViewById(R.id.good_code);
        goodcount = getActivity().findViewById(R.id.good_count);
        epcdetaillv = getActivity().findViewById(R.id.epc_detail_lv);
        skudetaillv = getActivity().findViewById(R.id.sku_detail_lv);
        start = getActivity().findViewById(R.id.start);
        skuTV = getActivity().findViewById(R.id.sku_nvv);
        skuTV.setOnClickListener(this);

        epcTV = getActivity().findViewById(R.id.epc_nvv);
        epcTV.setOnClickListener(this);
        // Starts every view creation from empty lists. The adapters are bound to these same list
        // objects, so later add and notify calls show up on screen.
        epcs = new ArrayList<>();
        skus = new ArrayList<>();
        epcAdapter = new SearchStyleEpcNewAdapter(epcs, getActivity());
        epcdetaillv.setAdapter(epcAdapter);
        skuAdapter = new SearchStyleSkuAdapter(skus,getActivity());
        skudetaillv.setAdapter(skuAdapter);
        // Default context for the sound until AddSingleItem supplies one.
        context = getActivity();
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button both starts and stops. Stopping only halts reading and keeps the
                // scanned list.
                if (isSearch) {
                    mA100.A100_readStop();
                    isSearch = false;
                    tip("已停止搜索");
                    start.setImageDrawable(getResources().getDrawable(R.mipmap.start));

                } else {
                    inventoryStart();
                }
            }
        });
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mA100.on_inventory) {
                    tip("请先停止自动搜索");
                } else {
                    showPop();
                }
            }
        });
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mA100.on_inventory) {
                    tip("请先停止自动搜索");
                } else {
                    new iOSAlertDialog(getActivity()).builder()
                            .setTitle("提示")
                            .setMsg("您确定要清空数据吗？").setCancelable(false)
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    init();
                                    tip("数据已清除");
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }
            }
        });
        skudetaillv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is valid here only while skuAdapter was built from skus. showEpcData swaps in
                // an empty adapter, so the list has no rows to click in the EPC view.
                InventorySku sku = skus.get(i);
                showEpcPop(sku.getSku(),sku.getColorName(),sku.getSizeName(),sku.getEpcs(),sku.getQty()+"");
            }
        });
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
    }

    public void setSkuList(List<String> skuList) {
        skusList = skuList;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnTouchListener(this);
    }

    /**
     * Must be called before onResume, because init reads product.getStyleId() and onResume copies
     * product into currentProduct.
     */
    public void setPru(Product product) {
        searchCode = product.getCode();
        Log.e("main","查询数据=="+searchCode);
        this.product = product;
    }
    /**
     * Sets the static db that only the where-clause overload of addEpc queries. The SKU grouping
     * path uses NetworkConst.kjdb instead.
     */
    public void setKjdb(KJDB kjdb) {
        db = kjdb;
    }
    public void setmA100(RRUA100API mA100) {
        this.mA100 = mA100;
    }

    /**
     * Switches to the EPC tab and rebinds epcAdapter to epcs before reading starts, so each
     * accepted tag appears in the visible list. The reader is put into normal inventory mode
     * before readStart is called.
     */
    public void inventoryStart() {
        epcTV.setTextColor(Color.parseColor("#2D85FD"));
        skuTV.setTextColor(Color.parseColor("#2B2B2B"));
        showEpcData();
        mA100.A100_set_inventory_mode(RRUA100API.InventoryMode.INVENTORY_NORMAL);
        mA100.A100_readStart();
        isSearch = true;
        tip("开始搜索");
        start.setImageDrawable(getResources().getDrawable(R.mipmap.stop));
    }
    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared NetworkConst.isSearch value to 2 while this screen is resumed. onPause
        // sets it back to -1.
        NetworkConst.isSearch = 2;
        currentProduct = product;
        // Each time the screen is resumed, it starts with the reader stopped and no scanned tags.
        init();
        // The root view must be focusable and focused to receive the hardware back key in the
        // listener below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mA100.on_inventory) {
                        tip("请先停止自动搜索");
                    } else {
                        new iOSAlertDialog(getActivity()).builder().setTitle("提示").setMsg("您确定要退出搜索吗？").setCancelable(false)
                                .setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mA100.A100_getSyncTagCount();
                                        epcs = new ArrayList<>();
                                        skus = new ArrayList<>();
                                        epcAdapter = new SearchStyleEpcNewAdapter(epcs, getActivity());
                                        epcdetaillv.setAdapter(epcAdapter);
                                        skuAdapter = new SearchStyleSkuAdapter(skus,getActivity());
                                        skudetaillv.setAdapter(skuAdapter);
                                        getFragmentManager().popBackStack();
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
                    }
                    // A back key-down is consumed whether or not the exit dialog is shown. All
                    // other keys and actions return false and pass through.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Resets to the idle state: clears epcs in place so the bound adapter stays valid, stops and
     * clears the reader, and resets the start icon and counters. It is called from onResume,
     * onPause and the clear dialog, so mA100, start, goodcode and product must already be set.
     */
    private void init() {
        // The notify call is skipped when there is nothing to clear.
        if (epcs != null && epcs.size() > 0) {
            epcs.clear();
            epcAdapter.notifyDataSetChanged();
        }
        mA100.A100_readStop();
        mA100.A100_clear_inventory();
        isSearch = false;
        start.setImageDrawable(getResources().getDrawable(R.mipmap.start));
        goodcode.setText("商品货号：" + product.getStyleId());
        goodcount.setText("扫描数量：0");
    }


    /**
     * Builds a new settings dialog on each call. The volume buttons and the seek bar only change
     * choose and rate. Nothing is sent to the reader until the confirm button is pressed, and
     * closing the dialog discards nothing because the fields keep their last values.
     */
    private void showPop(){
        mDialog = new Dialog(getActivity(), R.style.my_dialog_t);
        LinearLayout queDing = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_set, null);
        TextView close = (TextView) queDing.findViewById(R.id.close);
        TextView sure = (TextView) queDing.findViewById(R.id.sure);
        vl1 = (TextView) queDing.findViewById(R.id.vl_1);
        vl2 = (TextView) queDing.findViewById(R.id.vl_2);
        vl3 = (TextView) queDing.findViewById(R.id.vl_3);
        vl4 = (TextView) queDing.findViewById(R.id.vl_4);
        vl5 = (TextView) queDing.findViewById(R.id.vl_5);
        gl = (TextView) queDing.findViewById(R.id.gl);
        SeekBar seekBar = (SeekBar) queDing.findViewById(R.id.seek);
        // Highlights the button for the stored choose value. A value outside 0 to 4 leaves all
        // five buttons unhighlighted.
        switch (choose){
            case 0:
                tvSet(vl1);
                choose =0;
                break;
            case 1:
                tvSet(vl2);
                choose =1;
                break;
            case 2:
                tvSet(vl3);
                choose =2;
                break;
            case 3:
                tvSet(vl4);
                choose =3;
                break;
            case 4:
                tvSet(vl5);
                choose =4;
                break;
        }
        // Shows the label before setting the progress. If the bar is already at that value, the
        // change listener may not fire, and the label would otherwise be empty.
        gl.setText("功率:"+(rate+3));
        seekBar.setProgress(rate);
        vl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSet(vl1);
                choose =0;
            }
        });
        vl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSet(vl2);
                choose =1;
            }
        });
        vl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSet(vl3);
                choose =2;
            }
        });
        vl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSet(vl4);
                choose =3;
            }
        });
        vl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSet(vl5);
                choose =4;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                gl.setText("功率:"+(i+3));
                rate = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the shown power into the value passed to setPower: s = |rate + 3 - 30|,
                // capped at 27. For example, the default rate 15 gives power 18 and s = 12, rate 0
                // gives power 3 and s = 27, and power 30 gives s = 0.
                int power = rate+3;
                Log.e("main","频率=="+power+"音量=="+choose);
                int s  =Math.abs(power-30);
                if (s>27){
                    s =27;
                }
                // The power is written only when it differs from the reader's current value. The
                // buzzer volume is written every time.
                if (mA100.A100_getPower()!=s){
                    mA100.A100_setPower(s);
                }
                mA100.A100_setBuzzerVolume(choose);
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(queDing);
        Window window = mDialog.getWindow(); //设置位置
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogstyle); //设置动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels - 100;
        // measure(0, 0) is an unspecified spec in both directions, so the dialog height is set to
        // the layout's natural height. The width is the screen width minus 100 pixels.
        queDing.measure(0, 0);
        lp.height = queDing.getMeasuredHeight();
        lp.alpha = 9f; //设置透明度
        window.setAttributes(lp);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }
    /**
     * Resets all five volume buttons to white background with black text, then marks the given one
     * blue. tv keeps a reference to the last one highlighted.
     */
    private void tvSet(TextView tx){
        vl1.setBackgroundColor(getResources().getColor(R.color.bg_White));
        vl2.setBackgroundColor(getResources().getColor(R.color.bg_White));
        vl3.setBackgroundColor(getResources().getColor(R.color.bg_White));
        vl4.setBackgroundColor(getResources().getColor(R.color.bg_White));
        vl5.setBackgroundColor(getResources().getColor(R.color.bg_White));

        vl1.setTextColor(getResources().getColor(R.color.black));
        vl2.setTextColor(getResources().getColor(R.color.black));
        vl3.setTextColor(getResources().getColor(R.color.black));
        vl4.setTextColor(getResources().getColor(R.color.black));
        vl5.setTextColor(getResources().getColor(R.color.black));
        tx.setBackgroundColor(getResources().getColor(R.color.main_blue));
        tx.setTextColor(getResources().getColor(R.color.bg_White));
        tv = tx;
    }
    /**
     * Entry point for each tag read. Reads of 13 characters or fewer are dropped. Any exception,
     * including a null epc, is logged instead of thrown, and the handler does the rest of the work
     * later.
     */
    public void AddSingleItem(String epc, Context context) {
        try {
            this.context = context;
            if (epc.length() > 13) {
                Message msg = new Message();
                msg.obj = epc;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            Log.e("Message","AddSingleItem :",e);
        }
    }

    private void findEpcDetail(String epc) {
        code = "";
        try {
            code = EpcSecretUtil.decodeEpc(epc);
        } catch (Exception e) {
            Log.e("唯一码转换",epc+"唯一码转换异常",e);
        }
        toDoEpc(code,epc);
        goodcount.setText("扫描数量：" + epcs.size());
        if (epcAdapter == null) {
            epcAdapter = new SearchStyleEpcNewAdapter(epcs, getActivity());
            epcdetaillv.setAdapter(epcAdapter);
        } else {
            epcAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Only a non-empty decoded code can add a tag. Old-format codes are first converted using the
     * base tenant id, and the converted code is the one whose prefix is matched.
     */
    private void toDoEpc(String code,String epc) {
        if (!TextUtils.isEmpty(code)) {
            if (TagUtil.isOldUniqueCode(code)) {//旧的唯一码转新的唯一码
                code = TagUtil.getNewUniqueCode(code, NetworkConst.BASE_TENANTID);
            }
            // The prefix is the first six characters, so "ABC123XYZ" is checked as "ABC123". The
            // code must have at least six characters at this point.
            String sku = code.substring(0,6);
            Log.e("main","sku=="+sku+"搜索==="+currentProduct.getCode());
            if (skusList.contains(sku)) {
                InventoryEpc inventoryEpc = new InventoryEpc();
                // Stores the decoded code held in the code field together with the raw tag text.
                // The local code, which may have been converted, is used only for the prefix
                // match.
                inventoryEpc.setEpc(this.code);
                inventoryEpc.setEpcCode(epc);
                inventoryEpc.setTenantId(NetworkConst.BASE_TENANTID);
                // There is no check for a tag already in epcs, so a tag that is read twice is
                // added twice.
                epcs.add(inventoryEpc);
                SoundManage.play("findgood.mp3", context);
            }
        }
    }

    /**
     * Looks up the product with the caller's where clause in the static db. If a product is found,
     * it copies that product's fields onto the tag, appends the tag, and refreshes the count and
     * the list. If nothing is found, the tag is not added.
     */
    private void addEpc(String sql, InventoryEpc epc) {
        List<Product> InventoryEpcs = db.findAllByWhere(Product.class, sql);
        if (InventoryEpcs != null && InventoryEpcs.size() > 0) {
            Product product = InventoryEpcs.get(0);
            epc.setSku(product.getSku());
            epc.setColorId(product.getColorId());

            epc.setColorName(product.getColorName());
            epc.setSizeId(product.getSizeId());
            epc.setSizeName(product.getSizeName());
            epc.setStyleId(product.getStyleId());
            epc.setStyleName(product.getStyleName());
            epc.setTenantId(NetworkConst.BASE_TENANTID);
            Log.e("main","搜索epc====="+ JSON.toJSONString(epc));
            epcs.add(epc);
            goodcount.setText("扫描数量：" + epcs.size());
            epcAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen also stops the reader and empties the scan through init.
        NetworkConst.isSearch = -1;
        init();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // The EPC tab can always be opened. The SKU tab can be opened only when the start button
        // is not in searching state, because grouping walks epcs and tags could still be added to
        // it while the reader runs.
        switch (v.getId()){
            case R.id.epc_nvv:
                epcTV.setTextColor(Color.parseColor("#2D85FD"));
                skuTV.setTextColor(Color.parseColor("#2B2B2B"));
                showEpcData();
                break;
            case R.id.sku_nvv:
                if (isSearch){
                    tip("请先停止自动搜索");
                } else {
                    skuTV.setTextColor(Color.parseColor("#2D85FD"));
                    epcTV.setTextColor(Color.parseColor("#2B2B2B"));
                    showSkuData();
                }
                break;
        }
    }

    /**
     * Shows the raw reads by binding a new adapter over the live epcs list. The SKU list gets an
     * empty adapter, but skus itself is left untouched.
     */
    private void showEpcData(){
        if (skus!=null){
            skuAdapter = new SearchStyleSkuAdapter(new ArrayList<>(),getActivity());
            skudetaillv.setAdapter(skuAdapter);
        }
        epcAdapter = new SearchStyleEpcNewAdapter(epcs,getActivity());
        epcdetaillv.setAdapter(epcAdapter);
    }
    /**
     * Rebuilds the per-SKU summary from the scanned tags. Each tag first gets its product fields
     * through addEpc(InventoryEpc). A new group is opened when the tag's sku is not yet in
     * skuCode. Otherwise the tag is counted into the first group with the same sku, or into the
     * "" group when the tag has no sku. The result is sorted by sku and
     * shown, and the EPC list is emptied on screen.
     */
    private void showSkuData(){
        // Example: tags whose skus are A, B, A produce group A with qty 1, then B with qty 1. The
        // third tag finds A in skuCode, so the loop raises A to qty 2. After sorting, the result
        // is A(2), B(1).
        skus = new ArrayList<>();
        Set<String> skuCode = new HashSet<>();

        InventorySku inventorySku = null;
        for (int i = 0; i <epcs.size();i++){
            InventoryEpc epc = epcs.get(i);
            // Fills in sku and product fields from the local table first. A tag with no matching
            // product keeps its previous fields, usually a null sku.
            addEpc(epc);
            // inventorySku is null only for the first tag. skuCode can hold null, so the first tag
            // with a null sku opens a "" group and later null-sku tags take the else branch. A tag
            // whose sku is an empty string opens its own separate "" group.
            if (inventorySku == null || !skuCode.contains(epc.getSku())){
                inventorySku = new InventorySku();
                inventorySku.setQty(1);
                inventorySku.setSizeName(epc.getSizeName());
                if (epc.getSku() == null || epc.getSku().equals("")) {
                    inventorySku.setSku("");
                    isNullProduct = true;
                } else {
                    inventorySku.setSku(epc.getSku());
                }

                inventorySku.setStyleId(epc.getStyleId());
                inventorySku.setColorName(epc.getColorName());
                inventorySku.setColorId(epc.getColorId());
                inventorySku.setStyleName(epc.getStyleName());
                inventorySku.setSizeId(epc.getSizeId());
                // The group code is the first 6 characters of the stored tag code. Tags are
                // matched back to the group by sku.
                inventorySku.setCode(epc.getEpc().substring(0,6));
                inventorySku.setTenantId(epc.getTenantId());
                inventorySku.getEpcs().add(epc.getEpc());
                skus.add(inventorySku);
                skuCode.add(epc.getSku());
            } else {
                // Walks the groups in insertion order and counts the tag into the first group
                // whose sku equals the tag's sku. A tag with a null sku goes into the first ""
                // group.
                if (inventorySku != null ){
                    for (InventorySku sku:skus){
                       if (epc.getSku() != null && epc.getSku().equals(sku.getSku())){
                           sku.setQty(sku.getQty() + 1);
                           sku.getEpcs().add(epc.getEpc());
                           break;
                       }else if (sku.getSku().equals("") && epc.getSku() == null) {
                           sku.setQty(sku.getQty() + 1);
                           sku.getEpcs().add(epc.getEpc());
                           break;
                       }
                    }
                }
            }
        }
        // Every group's sku is either a non-null product sku or "", so compareTo never receives
        // null. The "" groups sort first.
        Collections.sort(skus, new Comparator<InventorySku>() {
            @Override
            public int compare(InventorySku inventorySku, InventorySku t1) {
                return inventorySku.getSku().compareTo(t1.getSku());
            }
        });
        skuAdapter = new SearchStyleSkuAdapter(skus,getActivity());
        skudetaillv.setAdapter(skuAdapter);

        // The EPC list is emptied only on screen. The epcs list itself keeps its tags.
        epcAdapter = new SearchStyleEpcNewAdapter(new ArrayList<>(),getActivity());
        epcdetaillv.setAdapter(epcAdapter);
    }
    /**
     * Fills in a tag's product fields from the local product table. The stored code is converted
     * to the new format when it is an old one, and its first six characters are matched against
     * Product.code within the base tenant. An empty code leaves the tag unchanged.
     */
    private void addEpc(InventoryEpc epc) {
        String oldCode = epc.getEpc();
        String code = "";
        String epcCode = "";
        if (!TextUtils.isEmpty(epc.getEpc())) {
            if (TagUtil.isOldUniqueCode(epc.getEpc())) {//旧的唯一码转新的唯一码
                code = TagUtil.getNewUniqueCode(epc.getEpc(), NetworkConst.BASE_TENANTID);
            } else {
                code = oldCode;
            }
            epcCode = code.substring(0, 6);
            // quotes are doubled so the tag data cannot alter the where clause
            String sql = " code = '" + epcCode.replace("'", "''")+"' and tenantId = '"+ NetworkConst.BASE_TENANTID+"'";
            // Uses the shared NetworkConst.kjdb rather than the db field set through setKjdb. Only
            // the first matching product is used.
            List<Product> InventoryEpcs = NetworkConst.kjdb.findAllByWhere(Product.class, sql);
            if (InventoryEpcs != null && InventoryEpcs.size() > 0) {
                Product product = InventoryEpcs.get(0);
                epc.setSku(product.getSku());
                epc.setColorId(product.getColorId());
                epc.setColorName(product.getColorName());
                epc.setSizeId(product.getSizeId());
                epc.setSizeName(product.getSizeName());
                epc.setStyleId(product.getStyleId());
                epc.setStyleName(product.getStyleName());
                epc.setTenantId(NetworkConst.BASE_TENANTID);
            }
        }
    }
    /**
     * Shows one SKU group's details: its sku, color and size, the count passed in as text, and its
     * tag codes. The labels for color and size come from NetworkConst.getLocalField().
     */
    private void showEpcPop(String skuStr, String colorStr, String sizeStr, List<String> codeStrs,String num){
        epcDialog = new Dialog(getActivity(), R.style.my_dialog_t);
        LinearLayout queDing = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_epc, null);
        TextView sku = (TextView) queDing.findViewById(R.id.sku);
        TextView color = (TextView) queDing.findViewById(R.id.color);
        TextView size = (TextView) queDing.findViewById(R.id.size);
        ListView listView = (ListView) queDing.findViewById(R.id.list_code);
        ImageView cancle = (ImageView) queDing.findViewById(R.id.cancle);
        TextView count = (TextView) queDing.findViewById(R.id.count);
        // Sorts the passed list in place before it is given to the adapter.
        Collections.sort(codeStrs);
        sku.setText("SKU："+skuStr);
        color.setText(NetworkConst.getLocalField().getCOLOR_NAME()+"："+colorStr);
        size.setText(NetworkConst.getLocalField().getSIZE_NAME()+"："+sizeStr);
        count.setText("数量："+num);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                epcDialog.dismiss();
            }
        });
        listView.setAdapter(new EpcPopAdapter(codeStrs,getActivity()));
        epcDialog.setContentView(queDing);
        Window window = epcDialog.getWindow(); //设置位置
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogstyle); //设置动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels - 100;
        queDing.measure(0, 0);
        lp.height = queDing.getMeasuredHeight();
        lp.alpha = 9f; //设置透明度
        window.setAttributes(lp);
        // Unlike the settings dialog, this one closes only through the cancel icon.
        epcDialog.setCanceledOnTouchOutside(false);
        epcDialog.show();
    }

    /**
     * Consumes every touch on the root view, so touches on empty parts of this screen do not reach
     * views underneath it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
