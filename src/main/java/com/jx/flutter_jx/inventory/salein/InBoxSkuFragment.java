/*
 * Shows, for each bill detail line, how many scanned codes match its SKU. The list is the shared
 * NetworkConst.conLists, and initUI wraps it in an adapter. Each BoxSku event is tallied by SKU
 * over its non-empty codes, the tally is written onto every detail line as its count, and the list
 * view is refreshed. EventBus registration follows the view lifecycle: it is registered in
 * onCreateView and unregistered in onDestroyView.
 */
package com.jx.flutter_jx.inventory.salein;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.OutSkuAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.controller.InventoryController;
import com.jx.flutter_jx.model.BillDetail;
import com.jx.flutter_jx.model.BoxSku;
import com.jx.flutter_jx.model.SaveCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InBoxSkuFragment extends BaseFragment {

    @BindView(R.id.list)
    ListView mList;

    Unbinder unbinder;

    /**
     * Replaced by NetworkConst.conLists in initUI, so the counts set in onGetMessage change the
     * shared detail objects themselves.
     */
    private List<BillDetail> list = new ArrayList();
    private OutSkuAdapter adapter;

    private int ycCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_box_sku_in, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The guard keeps a recreated view from registering again while still registered, which
        // EventBus rejects with an exception.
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
        // The adapter and the event handler both work on the shared list from here on.
        list = NetworkConst.conLists;
        adapter = new OutSkuAdapter(list, getActivity(), true,false);
        mList.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initController() {
        mController = new InventoryController();
        mController.setIModeChangeListener(this);
        mController.setDb(NetworkConst.kjdb);
    }

    //============================按SKU统计已扫描的编码===================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(BoxSku datas) {
        List<SaveCode> listEpc = datas.getListEpc();
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < listEpc.size(); i++) {
            // Codes equal to "" are left out of the tally. A null code would throw here.
            if (!listEpc.get(i).getCode().equals("")) {
                // Counts occurrences per SKU. For example, scanned SKUs A, A and B give A=2 and
                // B=1.
                if (map.containsKey(listEpc.get(i).getSku())) {
                    int value = map.get(listEpc.get(i).getSku()) + 1;
                    map.remove(listEpc.get(i).getSku());
                    map.put(listEpc.get(i).getSku(), value);
                } else {
                    map.put(listEpc.get(i).getSku(), 1);
                }
            }
        }

        for (int i = 0; i < list.size(); i++) {
            try {
                // For a SKU missing from the map, map.get returns null, and unboxing it throws
                // NullPointerException. The catch turns that into a count of 0, so a line whose
                // SKU was never scanned shows 0.
                int k = map.get(list.get(i).getSku());
                list.get(i).setCount(k);
            } catch (Exception e) {
                list.get(i).setCount(0);
            }
        }
        // Builds an adapter here only if initUI has not run yet; otherwise it just refreshes the
        // existing one.
        if (adapter == null) {
            adapter = new OutSkuAdapter(list, getActivity(), false,false);
            mList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
