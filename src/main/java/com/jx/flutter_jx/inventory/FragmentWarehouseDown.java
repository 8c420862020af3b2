/*
 * Screen for choosing a warehouse, downloading its stock and starting a count. Clicks go through
 * onClick, which shows a progress dialog and sends asynchronous requests to a WarehouseController
 * that has this fragment registered as its listener. Results come back in handlerMessage, which
 * either opens FragmentWareChoose with a warehouse list or stores the downloaded EpcStock list.
 * The chosen warehouse lives in NetworkConst (warehouse and isChoose), written by
 * FragmentWareChoose and read here in onResume and before a download or count.
 */
package com.jx.flutter_jx.inventory;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.controller.InventoryController;
import com.jx.flutter_jx.inventory.controller.WarehouseController;
import com.jx.flutter_jx.model.EpcStock;
import com.jx.flutter_jx.model.Warehouse;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.utils.RRUA100API;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJDB;

public class FragmentWarehouseDown extends BaseFragment implements
		View.OnClickListener, View.OnTouchListener {
	// 控制器
	private WarehouseController mController;
	// A100API
	private RRUA100API mA100 = null;
	private TextView toInventory;
	private Spinner warehouseSpinner;// 仓库下拉框

	// 本地数据库
	private static KJDB mDb;
	private boolean isDownload = false, isWarehouses = false;
	private List<Warehouse> lists = new ArrayList<>();
	private TextView tv_ware;
	private LinearLayout ll_ware;
	/**
	 * Static fields readable from other classes; initUI resets warehouseId to an empty string each
	 * time the views are wired.
	 */
	public static String warehouseId;
	public static List<EpcStock> epcStocks;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_inventory_warehouse,
				container, false);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.setOnTouchListener(this);
	}

	@Override
	protected void initUI() {
		getActivity().findViewById(R.id.warehouse_back)
				.setOnClickListener(this);
		getActivity().findViewById(R.id.download_inventory)
				.setOnClickListener(this);
		toInventory = (TextView) getActivity().findViewById(R.id.to_inventory);
		toInventory.setOnClickListener(this);
		warehouseSpinner = (Spinner) getActivity().findViewById(
				R.id.warehouse_sp);
		ll_ware = (LinearLayout) getActivity().findViewById(R.id.ll_ware);
		ll_ware.setOnClickListener(this);
		tv_ware = (TextView) getActivity().findViewById(R.id.tv_ware);
		tv_ware.setText("");
		warehouseId=  "";
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initUI();
		// initUI runs first, so the views exist before the controller can report back.
		initController();
	}

	@Override
	protected void handlerMessage(Message msg) {
		switch (msg.what) {
		case 10:// 仓库列表加载完成
			PromptManager.closeProgressDialog();
			lists = (List<Warehouse>) msg.obj;
			if (lists != null && lists.size() >=0) {
				// The list is handed to a new FragmentWareChoose, which replaces this screen until
				// the user picks a warehouse or backs out.
				FragmentWareChoose fwc = new FragmentWareChoose();
				fwc.setList(lists);
				FragmentManager fm = getActivity().getSupportFragmentManager();
				if(fm.beginTransaction() != null){
					fm.beginTransaction().replace(R.id.home_bar, fwc,
							NetworkConst.HOME)
							.addToBackStack(NetworkConst.HOME).commit();
				}
			} else {
				tip("无可以仓库");
			}
			break;
		case 14:// 库存下载完成
			PromptManager.closeProgressDialog();
			epcStocks = (List<EpcStock>) msg.obj;
			// There are three outcomes: null shows an error and returns with isDownload false,
			// while an empty list reports 0 and a list of, say, 250 items reports 250, both
			// setting isDownload true.
			if(epcStocks != null && epcStocks.size()>0){
				tip("下载库存："+epcStocks.size()+"个唯一码");
			}else{
				if(epcStocks == null){
					tip("下载库存异常，请联系管理员！");
					isDownload = false;
					return;
				}else{
					tip("下载库存为0");
				}
			}
			isDownload = true;
			break;
		case 12:// 仓库已选择
			// This dereferences NetworkConst.warehouse, so it must be non-null when message 12 is
			// handled.
			warehouseId = NetworkConst.warehouse.getWareHouseId();
			break;
		}
	}

	@Override
	protected void initController() {
		mController = new WarehouseController();
		mController.setIModeChangeListener(this);
		// setdb must already have been called, otherwise the controller gets whatever value the
		// static field holds at this point.
		mController.setDb(mDb);
	}

	public void setdb(KJDB db) {
		mDb = db;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_ware:
			PromptManager.showProgressDialogC(getActivity(), "仓库加载中");
			// 请求仓库列表
			mController.sendAsyncMessage(9, 0);
			break;
		case R.id.download_inventory:
			// Both checks are needed, because isChoose alone does not guarantee that warehouse is
			// non-null.
			if(NetworkConst.isChoose && NetworkConst.warehouse != null){
				PromptManager.showProgressDialogC(getActivity(), "库存下载中");
				mController.sendAsyncMessage(13, NetworkConst.warehouse.getWareHouseId());
			}else{
				tip("没选择仓库，不能下载库存");
			}
			break;
		case R.id.to_inventory:
			if(NetworkConst.isChoose && NetworkConst.warehouse != null){
				// The count screen is a single shared instance held by AIShopMainActivity, so it
				// is reconfigured each time with the current stock, warehouse id, A100 handle and
				// database; epcStocks may still be null if no download was done.
				FragmentInventoryNewList fnl = AIShopMainActivity.inventoryListFragment;
				fnl.setEpcStocks(epcStocks);
				fnl.setWarehouseId(NetworkConst.warehouse.getWareHouseId());
				fnl.setA100(mA100);
				fnl.setKDB(mDb);
				// The warehouse id is also written to InventoryController's static field.
				InventoryController.warehouseId = NetworkConst.warehouse.getWareHouseId();
				getFragmentManager()
						.beginTransaction()
						.replace(R.id.home_bar, fnl, NetworkConst.HOME)
						.addToBackStack(NetworkConst.HOME).commit();
				isDownload = false;
			}else{
				tip("没选择仓库，不能盘点");
			}
			break;
		case R.id.warehouse_back:
			getFragmentManager().popBackStack();
			// Clearing the flag on leaving means the next visit starts with no warehouse shown.
			NetworkConst.isChoose = false;
			break;
		}
	}

	public void setA100(RRUA100API data) {
		this.mA100 = data;
		// The handle is also published globally through NetworkConst.mA100.
		NetworkConst.mA100 = data;
	}

	@Override
	public void onResume() {
		super.onResume();
		if(NetworkConst.isChoose){
			// This relies on NetworkConst.warehouse being non-null whenever isChoose is true, as
			// FragmentWareChoose sets both together.
			tv_ware.setText(NetworkConst.warehouse.getWareHouseName());
			isWarehouses =true;
		}else{
			tv_ware.setText("");
			isWarehouses =false;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
