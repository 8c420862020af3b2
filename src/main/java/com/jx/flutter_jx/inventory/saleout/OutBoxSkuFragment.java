/*
 * Shows how many scanned codes fall on each SKU of the bill's lines in a list. initUI takes
 * NetworkConst.conLists as its list and sets the adapter. On each BoxSku event, onGetMessage
 * counts the non-empty codes per SKU, writes the count onto each bill line, with 0 for SKUs that
 * have none, and refreshes the list. EventBus registration follows the view, from onCreateView to
 * onDestroyView.
 */
package com.jx.flutter_jx.inventory.saleout;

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

public class OutBoxSkuFragment extends BaseFragment{
    private List<BillDetail> list = new ArrayList<>();
    Unbinder unbinder;
    @BindView(R.id.list)
    ListView mList;
    private OutSkuAdapter adapter;
    private int ycCount = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_box_sku, container, false);
        unbinder = ButterKnife.bind(this, view);
        // EventBus throws if the same subscriber registers twice, and onCreateView can run again
        // for the same instance when its view is rebuilt.
        if(!EventBus.getDefault().isRegistered(this)){
            //避免重复注册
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
        // The list object is shared with NetworkConst.conLists, so the setCount calls in
        // onGetMessage change those same entries.
        list = NetworkConst.conLists;
        adapter = new OutSkuAdapter(list,getActivity(),false,false);
        mList.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregistering with the view means BoxSku events posted while the view is gone are not
        // received.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initController() {
        mController = new InventoryController();
        mController.setIModeChangeListener(this);
        mController.setDb(NetworkConst.kjdb);
    }
    //统计
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(BoxSku boxSku){
        // For codes on SKUs A, A and B plus one with an empty code, the map becomes A=2, B=1; bill
        // lines for A, B and C then get counts 2, 1 and 0.
        List<SaveCode> saveCodes = boxSku.getListEpc();
        Map<String,Integer> map = new HashMap<>();
        for (int i=0;i<saveCodes.size();i++){
            if (!saveCodes.get(i).getCode().equals("")){//是否为空
                if(map.containsKey(saveCodes.get(i).getSku())){//是否已存在
                    int sum = map.get(saveCodes.get(i).getSku()) + 1;
                    map.remove(saveCodes.get(i).getSku());
                    map.put(saveCodes.get(i).getSku(),sum);
                }else {//不存在
                    map.put(saveCodes.get(i).getSku(),1);
                }
            }
        }
        for (int j=0;j<list.size();j++){
            try {
                // map.get returns null for a SKU with no scanned codes; unboxing it to int throws,
                // and the catch turns that into a count of 0.
                int num = map.get(list.get(j).getSku());
                list.get(j).setCount(num);
            }catch (Exception e){
                list.get(j).setCount(0);
            }
        }
        // An event can arrive after onCreateView registers but before initUI runs in
        // onActivityCreated; then the adapter is built here instead.
        if(adapter == null){
            adapter = new OutSkuAdapter(list,getActivity(),false,false);
            mList.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }
}
