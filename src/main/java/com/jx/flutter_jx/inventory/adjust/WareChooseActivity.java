/*
 * Lets the user pick a warehouse, then opens OutBoxActivity in inbound mode for an adjustment
 * bill. onCreate appends the shop id to the filter and wires WarehouseController, and init sends
 * request 75 with that filter. The controller's reply arrives as message 76 in handlerMessage,
 * which fills lists and the adapter. Searching copies the name matches into listSearch, and isAll
 * tells item clicks which list the position belongs to. Confirming stores the chosen warehouse in
 * NetworkConst.billInfo, sets NetworkConst.Bill to 3, starts OutBoxActivity and finishes.
 */
package com.jx.flutter_jx.inventory.adjust;

import android.content.Context;
import android.content.Intent;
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
import com.jx.flutter_jx.inventory.saleout.OutBoxActivity;
import com.jx.flutter_jx.model.BillInfo;
import com.jx.flutter_jx.model.Warehouse;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.TopBar;
import com.jx.flutter_jx.view.iOSAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class WareChooseActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.et_ware)
    EditText mEtWare;
    @BindView(R.id.search)
    ImageView mSearch;
    @BindView(R.id.list_ware)
    ListView mListWare;

    private Context context;
    private WareAdapter adapter;
    private List<Warehouse> lists=new ArrayList<>();
    private List<Warehouse> listSearch=new ArrayList<>();

    /**
     * True while the adapter shows lists, false while it shows listSearch; click positions index
     * into whichever list is shown.
     */
    private boolean isAll=true;

    /**
     * A query fragment; onCreate appends the shop id to it once.
     */
    private String tag="&filter_EQS_shopId=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_warehouse);
        ButterKnife.bind(this);
        context=this;
        tag=tag+NetworkConst.SHOPID;
        initController();
        init();
    }

    @Override
    protected void initController() {
        mController=new WarehouseController();
        mController.setIModeChangeListener(this);
        mController.setDb(NetworkConst.kjdb);
    }

    private void init(){
        mTopBar.setTitle("调整单入库仓库选择");
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                NetworkConst.appManager.finishActivity();
            }

            @Override
            public void rightClick() {

            }
        });

        listSearch=new ArrayList<>();
        mListWare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (isAll){
                    showPop(i,lists);
                }else {
                    showPop(i,listSearch);
                }
            }
        });

        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text restores the full list. Other text keeps the names containing the
                // trimmed input, case-sensitive; input of only spaces trims to empty, so every
                // name matches.
                if (mEtWare.getText().toString().equals("")){
                    isAll=true;
                    adapter=new WareAdapter(lists,context);
                    mListWare.setAdapter(adapter);

                }else {
                    listSearch.clear();
                    for (int i=0;i<lists.size();i++){
                        if (lists.get(i).getWareHouseName().contains(mEtWare.getText().toString().trim())){
                            listSearch.add(lists.get(i));
                        }
                    }
                    isAll=false;
                    adapter=new WareAdapter(listSearch,context);
                    mListWare.setAdapter(adapter);
                }
            }
        });
        // The progress dialog opened here is closed when message 76 arrives.
        lists.clear();
        PromptManager.showProgressDialogC(this,"仓库加载中");
        mController.sendAsyncMessage(75,tag);

    }

    @Override
    protected void handlerMessage(Message msg) {
        switch (msg.what){
            case 76:
                PromptManager.closeProgressDialog();
                // lists is replaced by the controller's list; a null or empty result shows a tip
                // and leaves the old adapter in place.
                lists= (List<Warehouse>)msg.obj;
                if (lists!=null&&lists.size()>0){
                    getList();
                }else {
                    tip("无可用仓库");
                }

                break;

        }
    }

    private void getList(){
        adapter=new WareAdapter(lists,this);
        mListWare.setAdapter(adapter);

    }

    private void showPop(final int position, final List<Warehouse> list) {
        new iOSAlertDialog(this).builder()
                .setTitle("提示")
                .setMsg("您确定选择"+list.get(position).getWareHouseName()+"？")
                .setCancelable(false)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(WareChooseActivity.this,OutBoxActivity.class);
                        intent.putExtra("ISIN",true);
                        // The warehouse goes into static NetworkConst.billInfo, which
                        // AdjustCodeFragment reads for the warehouse id when saving in inbound
                        // mode.
                        NetworkConst.Bill=3;
                        BillInfo info=new BillInfo();
                        info.setWarehouseId(list.get(position).getWareHouseId());
                        info.setWarehouseName(list.get(position).getWareHouseName());
                        NetworkConst.billInfo=info;
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();

    }
}
