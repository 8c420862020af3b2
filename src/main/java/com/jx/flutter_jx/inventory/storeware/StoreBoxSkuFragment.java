/*
 * Shows how many scanned goods of each SKU a box holds. The fragment registers for EventBus when
 * its view is created. Each BoxSku event rebuilds the list of BillDetail rows in place and
 * refreshes the AdjustSkuAdapter, which reads that same list. The view bindings and the
 * registration are released in onDestroyView.
 */
package com.jx.flutter_jx.inventory.storeware;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.AdjustSkuAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.controller.InventoryController;
import com.jx.flutter_jx.model.BillDetail;
import com.jx.flutter_jx.model.BoxSku;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreBoxSkuFragment extends BaseFragment {
    @BindView(R.id.list)
    ListView mList;
    /**
     * A single instance shared with the adapter; events change it in place so that
     * notifyDataSetChanged sees the new rows.
     */
    private List<BillDetail> list=new ArrayList<>();
    private AdjustSkuAdapter adapter;
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_box_sku_adjust, container, false);
         unbinder = ButterKnife.bind(this, view);
        // EventBus rejects registering the same subscriber twice, so the check matters if the view
        // is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initController();
        initUI();
    }

    @Override
    protected void initUI() {
        // Runs from onActivityCreated, after onCreateView has bound mList.
        adapter = new AdjustSkuAdapter(list,getActivity());
        mList.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Matches the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initController() {
        mController = new InventoryController();
        mController.setIModeChangeListener(this);
        mController.setDb(NetworkConst.kjdb);
    }
    /**
     * Delivered on the main thread so the list view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(BoxSku boxSku) {
        // Each event replaces the previous counts rather than adding to them.
        list.clear();
       List<StoreGood> listStore=boxSku.getListStore();
       Map<String, Integer> map = new HashMap<>();
        // Count scanned goods per SKU, skipping entries without a code
        for (int j = 0; j < listStore.size(); j++) {
        if (!listStore.get(j).getCode().equals("")){
            // A SKU seen before has its count raised by one, done by removing and re-inserting the
            // key.
            if(map.containsKey(listStore.get(j).getSku())){
                 int index=map.get(listStore.get(j).getSku())+1;
                 map.remove(listStore.get(j).getSku());
                 map.put(listStore.get(j).getSku(),index);
            }else{
                // The first good with a new SKU supplies that row's style, colour and size names.
                BillDetail bill=new BillDetail();
                bill.setSku(listStore.get(j).getSku());
                bill.setStyleName(listStore.get(j).getStyleName());
                bill.setStyleId(listStore.get(j).getStyleId());
                bill.setColorName(listStore.get(j).getColorName());
                bill.setSizeName(listStore.get(j).getSizeName());
                list.add(bill);
                map.put(listStore.get(j).getSku(),1);
            }
        }
        }
        // Example: goods with SKUs A, A, B and codes, plus C with an empty code, give rows A with
        // count 2 and B with count 1; C gets no row.
        for (int i = 0; i < list.size(); i++) {
            try {
             int s=map.get(list.get(i).getSku());
                list.get(i).setCount(s);
            }catch (Exception e){
                list.get(i).setCount(0);
            }
        }
        // An event that arrives before initUI finds no adapter and builds one here.
        if (adapter==null){
            adapter = new AdjustSkuAdapter(list,getActivity());
            mList.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }
}
