/*
 * Lists the warehouses that WarehouseController loads in the background, lets the user narrow them
 * by a name substring, and after a confirm dialog stores the pick in NetworkConst statics and
 * closes. onCreate binds views, sets up the controller and then calls init, which wires the
 * listeners and starts the load behind a progress dialog. handlerMessage takes the loaded list and
 * shows it. The isAll flag records whether the list view is backed by the full list or the
 * filtered one, so a tapped position is read from the same list the user sees.
 */
package com.jx.flutter_jx.inventory.ware;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.WareAdapter;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.controller.WarehouseController;
import com.jx.flutter_jx.model.Warehouse;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.TopBar;
import com.jx.flutter_jx.view.iOSAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:选择仓库
 */
public class WareActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.et_ware)
    EditText mEtWare;
    @BindView(R.id.search)
    ImageView mSearch;
    @BindView(R.id.list_ware)
    ListView mListWare;
    /**
     * Full warehouse list; handlerMessage replaces it with the list the controller returns.
     */
    private List<Warehouse> lists = new ArrayList<>();
    private WareAdapter adapter;
    /**
     * Filtered subset, rebuilt on each non-empty search; list positions index into it while isAll
     * is false.
     */
    private List<Warehouse> listSearch = new ArrayList<>();
    /**
     * True while the adapter shows lists, false after a non-empty search; the item click uses it
     * to pick the list.
     */
    private boolean isAll = true;
    private Context context;
    /**
     * onCreate appends the shop id, so a shop id of "12" gives "&filter_EQS_shopId=12".
     */
    private String tag = "&filter_EQS_shopId=";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_warehouse);
        // Must run before init, which touches the bound views; without it those fields are null.
        ButterKnife.bind(this);
        context = this;
        tag = tag + NetworkConst.SHOPID;
        // The controller has to exist before init, because init ends by calling
        // mController.sendAsyncMessage.
        initController();
        init();
    }

    @Override
    protected void initController() {
        mController = new WarehouseController();
        mController.setIModeChangeListener(this);
        mController.setDb(NetworkConst.kjdb);
    }

    private void init() {
        mTopBar.setTitle("盘点仓库选择");
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                NetworkConst.appManager.finishActivity();
            }

            @Override
            public void rightClick() {

            }
        });
        listSearch = new ArrayList<>();
        mListWare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is only valid in the list that currently backs the adapter, hence the
                // branch on isAll.
                if (isAll) {
                    showPop(i, lists);
                } else {
                    showPop(i, listSearch);
                }
            }
        });
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty box restores the full list; a box holding just spaces goes
                // to the filter branch, where the trimmed query "" is contained in every name, so
                // all warehouses are copied.
                if (mEtWare.getText().toString().equals("")) {
                    isAll = true;
                    adapter = new WareAdapter(lists, context);
                    mListWare.setAdapter(adapter);
                } else {
                    listSearch.clear();
                    // Case-sensitive substring match in load order, e.g. query "A" keeps "A1" and
                    // "BA" but not "a2".
                    for (int i = 0; i < lists.size(); i++) {
                        if (lists.get(i).getWareHouseName().contains(mEtWare.getText().toString().trim())) {
                            listSearch.add(lists.get(i));
                        }
                    }
                    isAll = false;
                    adapter = new WareAdapter(listSearch, context);
                    mListWare.setAdapter(adapter);
                }
            }
        });
        lists.clear();
        // The dialog stays up until message code 10 is handled.
        PromptManager.showProgressDialogC(this, "仓库加载中");
        mController.sendAsyncMessage(9, 0);
    }

    @Override
    protected void handlerMessage(Message msg) {
        if (msg.what == 10) {
            PromptManager.closeProgressDialog();
            lists = (List<Warehouse>) msg.obj;
            // On a null or empty result only a tip is shown and no adapter is set, so the list
            // view stays empty.
            if (lists == null || lists.size() <= 0) {
                tip("无可用仓库");
            } else {
                getList();
            }
        }
    }


    private void getList() {
        // Shows the full list; isAll is still true from its initial value here, so taps read from
        // lists.
        adapter = new WareAdapter(lists, this);
        mListWare.setAdapter(adapter);
    }


    /**
     * The dialog cannot be dismissed without a button. Confirm copies the chosen warehouse, its id
     * and name into NetworkConst, sets isChoose, and finishes; whoever opened this screen reads
     * those statics afterwards. Cancel leaves everything unchanged.
     */
    private void showPop(final int i, final List<Warehouse> list) {
        new iOSAlertDialog(this).builder().setTitle("提示").setMsg("您确定选择" + list.get(i).getWareHouseName() + "？").setCancelable(false).
                setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NetworkConst.warehouse = list.get(i);
                        NetworkConst.WAREID = list.get(i).getWareHouseId();
                        NetworkConst.WARENAME = list.get(i).getWareHouseName();
                        NetworkConst.isChoose = true;
                        WareActivity.this.finish();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }


}
