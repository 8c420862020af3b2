/*
 * Lists the goods chosen for the shopping bag, held in the static BageListActivity.goods and
 * goodIds shared with the goods list. initUI() rebuilds goodIds from goods and binds a
 * BagSelectAdapter over the same list, and each BagGoods event on the main thread appends a good
 * whose id goodIds accepts. EventBus registration lasts from onActivityCreated to onDestroyView.
 */
package com.jx.flutter_jx.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.BagSelectAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.live.bean.BagGoods;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物袋中已选的商品; 商品列表里添加的商品(BagGoods 事件)加到这里
 */
public class SelectBagFragment extends BaseFragment {

    @BindView(R.id.list)
    ListView mList;
    private Unbinder unbinder;
    private BagSelectAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_bag, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws when an already registered subscriber registers again, so the check
        // guards repeated onActivityCreated calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initUI();
    }

    @Override
    protected void initUI() {
        // An absent list becomes empty so the loop and the adapter get a list.
        if (BageListActivity.goods == null) {
            BageListActivity.goods = new ArrayList<>();
        }
        // 已选ID与传入的商品一致, 商品列表据此标出已添加的商品
        BageListActivity.goodIds.clear();
        for (BagGoods good : BageListActivity.goods) {
            BageListActivity.goodIds.add(good.getId());
        }
        // The adapter holds the same list object, so appending to goods and calling
        // notifyDataSetChanged shows the new good.
        adapter = new BagSelectAdapter(BageListActivity.goods, getActivity(), BageListActivity.goodIds);
        mList.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(BagGoods good) {
        // The good is appended only when goodIds.add returns true, so an id the collection rejects
        // is ignored.
        if (BageListActivity.goodIds.add(good.getId())) {
            BageListActivity.goods.add(good);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
