/*
 * Shows, for each BoxSku event received over EventBus, how many codes belong to each SKU.
 * onCreateView inflates and binds the view and registers the fragment; onActivityCreated sets up
 * the controller and then the adapter. onDestroyView releases both the binding and the
 * registration. Each event rebuilds the shared list in place, and the adapter redraws from it.
 */
package com.jx.flutter_jx.inventory.adjust;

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
import com.jx.flutter_jx.model.SaveCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 按款 盘点
 */

public class AdjustBoxSkuFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.list)
    ListView mList;
    /**
     * This is the same list instance the adapter holds, so it is cleared and refilled rather than
     * replaced.
     */
    private List<BillDetail> list = new ArrayList<>();
    private AdjustSkuAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_box_sku_adjust, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The check avoids a second registration, which EventBus rejects with an exception.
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
        adapter = new AdjustSkuAdapter(list, getActivity());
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
        // The fragment registers itself as the controller's mode-change listener and hands the
        // controller the shared database from NetworkConst.
        mController = new InventoryController();
        mController.setIModeChangeListener(this);
        mController.setDb(NetworkConst.kjdb);
    }

    /**
     * Runs on the main thread, so the list and adapter can be changed directly. Codes with an
     * empty value are skipped. The first code of a SKU adds a row with its style, color and size
     * names, and later codes only raise that SKU's tally in map. Example: SKUs A, B, A plus a B
     * with an empty code give rows A and B with counts 2 and 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(final BoxSku mSku) {
        list.clear();
        List<SaveCode> mlist = mSku.getListEpc();
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < mlist.size(); i++) {
            if (mlist.get(i).getCode().equals("")) continue;
            if (map.containsKey(mlist.get(i).getSku())) {
                int z = map.get(mlist.get(i).getSku()) + 1;
                map.remove(mlist.get(i).getSku());
                map.put(mlist.get(i).getSku(), z);
            } else {
                BillDetail tmp = new BillDetail();
                tmp.setSku(mlist.get(i).getSku());
                tmp.setStyleName(mlist.get(i).getStyleName());
                tmp.setStyleId(mlist.get(i).getStyleId());
                tmp.setColorName(mlist.get(i).getColorName());
                tmp.setSizeName(mlist.get(i).getSizeName());
                list.add(tmp);
                map.put(mlist.get(i).getSku(), 1);
            }
        }
        // Copies each tally into its row; if the lookup fails, the row gets 0.
        for (int i = 0; i < list.size(); i++) {
            try {
                int x = map.get(list.get(i).getSku());
                list.get(i).setCount(x);
            } catch (Exception e) {
                list.get(i).setCount(0);
            }
        }
        // If initUI has not built the adapter yet, it is built here; otherwise the existing
        // adapter redraws the refilled list.
        if (adapter == null) {
            adapter = new AdjustSkuAdapter(list, getActivity());
            mList.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
    }
}
