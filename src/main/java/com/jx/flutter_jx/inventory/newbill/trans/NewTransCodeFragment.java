/*
 * Shows the result of a code lookup as a list. A String event carrying JSON with rightEpc and
 * errorEpc arrays becomes TransSaveBean rows, each marked in stock or not. After each rebuild or
 * removal, it posts on EventBus a BoxNum with id 1 (total, exception count, distinct SKUs and
 * styles) and a BoxSku holding the current list. A TransSaveBean event removes that row. The
 * fragment stays registered with EventBus from onCreateView until onDestroyView.
 */
package com.jx.flutter_jx.inventory.newbill.trans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.NewCodeAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.model.BoxNum;
import com.jx.flutter_jx.model.BoxSku;
import com.jx.flutter_jx.utils.JXUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewTransCodeFragment extends BaseFragment {

    Unbinder unbinder;
    private View view;
    private NewCodeAdapter adapter;

    @BindView(R.id.list)
    ListView mList;
    private List<TransSaveBean> list = new ArrayList<>();
  /**
   * Arrays from the last parsed body; arrays1 holds the errorEpc entries.
   */
  private JSONArray arrays,arrays1;

    /**
     * Number of listed rows that came from errorEpc (inStock 0), kept in step by setList and the
     * remove handler.
     */
    private int countYC = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_new_trans_code, container, false);
        }

        unbinder = ButterKnife.bind(this, view);

      // Guarded because onCreateView can run again on the same instance, and EventBus throws when
      // a subscriber registers twice.
      if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this);
      }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initUI();
    }

    @Override
    protected void initUI() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGetMessage(String body) {
    setList(body);
  }

  private void setList(String body) {
    // Each body replaces the whole list and resets the exception count. A JSONException is logged,
    // and then no counts or list are posted.
    list.clear();
    countYC=0;
    try {
      JSONObject obj=new JSONObject(body);
      arrays=obj.getJSONArray("rightEpc");
      arrays1=obj.getJSONArray("errorEpc");
      for (int j = 0; j < arrays.length(); j++) {
        TransSaveBean TransSaveBean = JSON.parseObject(String.valueOf(arrays.getJSONObject(j)), TransSaveBean.class);
        if (TransSaveBean.getRemark() == null)
          TransSaveBean.setRemark("");
        // rightEpc entries get inStock 1 and a null id. errorEpc entries below get inStock 0 and a
        // null id, and each one adds to countYC.
        TransSaveBean.setInStock(1);
        TransSaveBean.setId(null);
        list.add(TransSaveBean);
      }
      for (int j = 0; j < arrays1.length(); j++) {
        TransSaveBean TransSaveBean = JSON.parseObject(String.valueOf(arrays1.getJSONObject(j)), TransSaveBean.class);
        if (TransSaveBean.getRemark() == null)
          TransSaveBean.setRemark("");
        TransSaveBean.setInStock(0);
        countYC++;
        TransSaveBean.setId(null);
        list.add(TransSaveBean);
      }

      adapter = new NewCodeAdapter(list, getActivity());
      mList.setAdapter(adapter);
      //数量
      BoxNum tagNum = new BoxNum();
      tagNum.setId(1);
      tagNum.setZs(list.size());
      tagNum.setYc(countYC);

      // Example: three rows with SKUs A, A, B, all of one style, give sku 2 and ks 1.
      tagNum.setSku(findSkuCount(list));
      tagNum.setKs(findStyleCount(list));

      EventBus.getDefault().post(tagNum);
      //传SKU信息
      BoxSku sendInfo=new BoxSku();
      sendInfo.setListCode(list);
      EventBus.getDefault().post(sendInfo);
    }catch (JSONException e){
      JXUtils.mLog("设置list==="+e.toString());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(TransSaveBean TransSaveBean) {
        // Only errorEpc rows (inStock 0) lower the exception count. Removal uses TransSaveBean's
        // equals. adapter must already exist, so setList must have run first.
        if (TransSaveBean.getInStock() == 0)
            countYC--;
        list.remove(TransSaveBean);
        adapter.notifyDataSetChanged();

        //数量
        BoxNum tagNum = new BoxNum();
        tagNum.setId(1);
        tagNum.setYc(countYC);
        tagNum.setZs(list.size());

        tagNum.setSku(findSkuCount(list));
        tagNum.setKs(findStyleCount(list));

        EventBus.getDefault().post(tagNum);

        //传SKU信息
        BoxSku sendInfo=new BoxSku();
        sendInfo.setListCode(list);
        EventBus.getDefault().post(sendInfo);
    }

    /**
     * 获取sku数量
     *
     * @param siList
     * @return
     */
    private int findSkuCount(List<TransSaveBean> siList) {
        // Counts distinct SKU values by collecting them in a HashSet, with null counted as one
        // value; the result equals the set's size.
        int skuCount = 0;
        try {
            Set<String> set = new HashSet<>();
            for (TransSaveBean purchaseReturnOrderInfo : siList)
                set.add(purchaseReturnOrderInfo.getSku());
            for (String sku : set)
                skuCount++;

        } catch (Exception e) {
            JXUtils.mLog("Message", "findSkuCount :" + e.getMessage());
        }
        return skuCount;
    }

    /**
     * 获取款式数量
     *
     * @param sbList
     * @return
     */
    private int findStyleCount(List<TransSaveBean> sbList) {
        // Same as findSkuCount, but over styleId.
        int styleCount = 0;
        try {
            Set<String> set = new HashSet<>();
            for (TransSaveBean purchaseReturnOrderInfo : sbList)
                set.add(purchaseReturnOrderInfo.getStyleId());
            for (String styleId : set)
                styleCount++;

        } catch (Exception e) {
            JXUtils.mLog("Message", "findStyleCount :" + e.getMessage());
        }
        return styleCount;
    }

}
