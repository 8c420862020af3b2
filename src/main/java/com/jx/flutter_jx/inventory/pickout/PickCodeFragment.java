/*
 * Lists scanned codes that arrive as a JSON array string over EventBus. It counts rows whose
 * singleGoods is 0 (not in the bill) and 2 (duplicates). After every change it posts a BoxNum
 * summary and a BoxSku holding the list. Users can clear all non-1 rows, clear only duplicates, or
 * drop one row via a DoCode event. Saving sends the whole JSON array in one POST to an inbound or
 * outbound batchSave URL. list and arrays are parallel, and every removal hits the same index in
 * both so the saved JSON matches the displayed rows.
 */
package com.jx.flutter_jx.inventory.pickout;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.PickSaveCodeAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.inventory.pickin.PickInWareActivity;
import com.jx.flutter_jx.inventory.saleout.OutBoxActivity;
import com.jx.flutter_jx.model.BoxNum;
import com.jx.flutter_jx.model.BoxSku;
import com.jx.flutter_jx.model.DoCode;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.model.SaveCode;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.utils.http.HttpListener;
import com.jx.flutter_jx.utils.http.MNetHttp;
import com.jx.flutter_jx.view.iOSAlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class PickCodeFragment extends BaseFragment {
	@BindView(R.id.clean)
	TextView mClean;
	@BindView(R.id.list)
	ListView mList;
	@BindView(R.id.save)
	TextView mSave;
	@BindView(R.id.clean_cf)
	TextView mCleanCf;
	private PickSaveCodeAdapter adapter;

	/**
	 * notCount counts singleGoods 0 rows and cfCount counts singleGoods 2 rows. saveCode refuses
	 * to save while either is non-zero.
	 */
	public int notCount = 0;
	public int cfCount = 0;

	/**
	 * Copied from OutBoxActivity.isIn. It picks the button label, the adapter mode, the save URL
	 * and the screen opened afterwards.
	 */
	private boolean isIn = false;
	private List<SaveCode> list = new ArrayList<>();
	private JSONArray arrays;

	Unbinder unbinder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_out_code, container, false);
		unbinder = ButterKnife.bind(this, view);
		// The guard avoids registering twice, which EventBus rejects, if the view is created
		// again. onDestroyView unregisters.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Read before initUI so the save button gets the right label.
		isIn = OutBoxActivity.isIn;
		initUI();
	}

	@Override
	protected void initUI() {
		if (isIn){
			mSave.setText("入库");
		}else {
			mSave.setText("出库");
		}
		mClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new iOSAlertDialog(getActivity()).builder().setTitle("提示").setMsg("您确定要清空非本单唯一码吗？")
						.setCancelable(false).setPositiveButton("确认", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cleanList();
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).show();
			}
		});
		mCleanCf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new iOSAlertDialog(getActivity()).builder().setTitle("提示").setMsg("您确定要清空重复商品吗？")
						.setCancelable(false).setPositiveButton("确认", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cleanListCF();
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).show();
			}
		});
		mSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveCode();
			}
		});
	}

	/**
	 * Rebuilds everything from the message. For example, rows with singleGoods 1, 0, 2 give
	 * notCount 1, cfCount 1 and zs 3. A missing key throws JSONException, which is only logged,
	 * and no events are posted.
	 */
	private void setList(String msg){
		try {
			notCount = 0;
			cfCount = 0;
			list.clear();
			arrays = new JSONArray(msg);
			for (int i = 0; i < arrays.length(); i++) {
				SaveCode saveCode = new SaveCode();
				saveCode.setCode(arrays.getJSONObject(i).getString("code"));
				saveCode.setColorName(arrays.getJSONObject(i).getString("colorName"));
				saveCode.setSizeName(arrays.getJSONObject(i).getString("sizeName"));
				saveCode.setStyleId(arrays.getJSONObject(i).getString("styleId"));
				saveCode.setStyleName(arrays.getJSONObject(i).getString("styleName"));
				saveCode.setWarehouseName(arrays.getJSONObject(i).getString("warehouseName"));
				saveCode.setSingleGoods(arrays.getJSONObject(i).getInt("singleGoods"));
				saveCode.setStatus(arrays.getJSONObject(i).getInt("status"));
				saveCode.setColorId(arrays.getJSONObject(i).getString("colorId"));
				saveCode.setSizeId(arrays.getJSONObject(i).getString("sizeId"));
				saveCode.setSku(arrays.getJSONObject(i).getString("sku"));
				saveCode.setWarehouseId(arrays.getJSONObject(i).getString("warehouseId"));
				if (saveCode.getSingleGoods() == 0) {
					notCount++;
				}
				if (saveCode.getSingleGoods() == 2) {
					cfCount++;
				}
				list.add(saveCode);
			}
			adapter = new PickSaveCodeAdapter(list, getActivity(), isIn);
			mList.setAdapter(adapter);
			// fbd carries the not-in-bill count, zs the row count, sku and ks the distinct SKU and
			// style counts, and cf the duplicate count.
			BoxNum boxNum = new BoxNum();
			boxNum.setId(1);
			boxNum.setFbd(notCount);
			boxNum.setZs(list.size());
			boxNum.setSku(findSkuCount(list));
			boxNum.setKs(findStyleCount(list));
			boxNum.setCf(cfCount);
			EventBus.getDefault().post(boxNum);

			BoxSku boxSku = new BoxSku();
			boxSku.setListEpc(list);
			EventBus.getDefault().post(boxSku);

		}catch (JSONException e){
			JXUtils.mLog("==" + e.toString());
		}
	}

	private void cleanList() {
		// The i-- re-checks the element that shifted into slot i. For example, [1,0,0,1] becomes
		// [1,1] rather than skipping the second 0.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSingleGoods() != 1) {
				list.remove(i);
				arrays.remove(i);
				i--;
			}
		}
		adapter = new PickSaveCodeAdapter(list, getActivity(), isIn);
		mList.setAdapter(adapter);
		notCount = 0;
		cfCount = 0;

		BoxNum boxNum = new BoxNum();
		boxNum.setId(1);
		// Only singleGoods 1 rows remain, so the not-in-bill count is 0.
		boxNum.setFbd(0);
		// Duplicates (singleGoods 2) are removed here as well, so their count is reset too.
		boxNum.setCf(0);
		boxNum.setZs(list.size());
		boxNum.setSku(findSkuCount(list));
		boxNum.setKs(findStyleCount(list));
		EventBus.getDefault().post(boxNum);
		BoxSku boxSku = new BoxSku();
		boxSku.setListEpc(list);
		EventBus.getDefault().post(boxSku);

	}

	/**
	 * Removes only singleGoods 2 rows, so notCount is left unchanged. Unlike the other paths, fbd
	 * is posted as -1 here.
	 */
	private void cleanListCF() {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSingleGoods() == 2) {
				list.remove(i);
				arrays.remove(i);
				i--;
			}
		}
		adapter = new PickSaveCodeAdapter(list, getActivity(), isIn);
		mList.setAdapter(adapter);
		cfCount = 0;

		BoxNum boxNum = new BoxNum();
		boxNum.setId(1);
		boxNum.setFbd(-1);
		boxNum.setCf(0);
		boxNum.setZs(list.size());
		boxNum.setSku(findSkuCount(list));
		boxNum.setKs(findStyleCount(list));
		EventBus.getDefault().post(boxNum);

		BoxSku boxSku = new BoxSku();
		boxSku.setListEpc(list);
		EventBus.getDefault().post(boxSku);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Paired with the registration in onCreateView, then the view bindings are released.
		EventBus.getDefault().unregister(this);
		unbinder.unbind();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetMessage(String msg) {
		setList(msg);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetMessage(DoCode doCode) {
		// The id is an index into both list and arrays. The counters are adjusted by the removed
		// row's kind before it is removed.
		SaveCode code = list.get(doCode.getId());
		if (code.getSingleGoods() == 0){
			notCount--;
		}
		if (code.getSingleGoods() == 2){
			cfCount--;
		}
		// Removes by object equality. The adapter holds this same list instance, so notifying it
		// is enough to refresh the rows.
		list.remove(code);
		arrays.remove(doCode.getId());
		adapter.notifyDataSetChanged();
		BoxNum boxNum = new BoxNum();
		boxNum.setId(1);
		boxNum.setFbd(notCount);
		boxNum.setCf(cfCount);
		boxNum.setZs(list.size());
		boxNum.setSku(findSkuCount(list));
		boxNum.setKs(findStyleCount(list));
		EventBus.getDefault().post(boxNum);

		BoxSku boxSku = new BoxSku();
		boxSku.setListEpc(list);
		EventBus.getDefault().post(boxSku);

	}

	/**
	 * An empty list skips the request and just reopens the scan screen. Non-zero counts stop with
	 * a tip. Otherwise a progress dialog shows while arrays is posted.
	 */
	private void saveCode() {
		if (list.size() == 0) {
			if (isIn){
				ActivityUtil.start(getActivity(), PickInWareActivity.class,true);
			}else {
				ActivityUtil.start(getActivity(), PickOutWareActivity.class,true);
			}
			return;
		}
		if (notCount != 0){
			tip("存在非本单商品，无法保存");
			return;
		}
		if (cfCount != 0){
			tip("存在重复商品，无法保存");
			return;
		}
		PromptManager.showProgressDialogC(getActivity(), "保存中");
		String url;
		if (isIn){
			url = Net.BASE_URL + "/erpPurorderRecord/batchSave";
		}else {
			url = Net.BASE_URL + "/erpPickoutbilldtlrecord/batchSave";
		}
		MNetHttp.getInstance().postMnRequest(url, arrays.toString(), new HttpListener() {
			@Override
			public void success(Object object) {

				// On status 200 the matching scan screen is opened. Any other status sends the
				// server message to handler for a dialog. On network failure the progress dialog
				// is only closed.
				RResult rResult = JSON.parseObject(object.toString(), RResult.class);
				PromptManager.closeProgressDialog();
				if (rResult.getStatus() == 200) {
					if (isIn){
						ActivityUtil.start(getActivity(), PickInWareActivity.class,true);
					}else {
						ActivityUtil.start(getActivity(), PickOutWareActivity.class,true);
					}

				} else {
					Message message = new Message();
					message.obj = rResult.getMessage();
					message.what = rResult.getStatus();
					handler.sendMessage(message);
				}
			}

			@Override
			public void fail(String error) {
				PromptManager.closeProgressDialog();
			}
		});

	}

	/**
	 * Counts distinct sku values, so SKUs A, A, B give 2. An exception is logged and 0 is
	 * returned.
	 */
	private int findSkuCount(List<SaveCode> list) {
		int count = 0;
		try {
			Set<String> sku_set = new HashSet<>();
			for (SaveCode code : list) {
				sku_set.add(code.getSku());
			}

			count = sku_set.size();
		} catch (Exception e) {
			JXUtils.mLog("Message", "findSkuCount :" + e.getMessage());
		}
		return count;
	}

	/**
	 * The same as findSkuCount but over styleId, giving the distinct style count ks.
	 */
	private int findStyleCount(List<SaveCode> list) {
		int count = 0;
		try {
			Set<String> sku_set = new HashSet<>();
			for (SaveCode code : list) {
				sku_set.add(code.getStyleId());
			}

			count = sku_set.size();
		} catch (Exception e) {
			JXUtils.mLog("Message", "findStyleCount :" + e.getMessage());
		}
		return count;
	}

	/**
	 * Shows the server message from a failed save with a single dismiss button. msg.obj must be
	 * non-null because toString is called on it.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			new iOSAlertDialog(getActivity()).builder2().setMsg(msg.obj.toString())
					.setCancelable(false).setNegativeButton("确认", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			}).show1();

		}
	};
}
