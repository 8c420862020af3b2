/*
 * Lets the user pick a warehouse from a list supplied through setList, optionally narrowed by a
 * name filter. Confirming a row in the showPop dialog stores it in NetworkConst.warehouse, sets
 * NetworkConst.isChoose and pops back, so the previous screen can read the choice on resume. The
 * isAll flag records whether the adapter is showing the full list or the filtered copy, so a
 * tapped position is looked up in the right one.
 */
package com.jx.flutter_jx.inventory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.WareAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.Warehouse;
import com.jx.flutter_jx.view.iOSAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class FragmentWareChoose extends BaseFragment implements View.OnTouchListener{
	
	private WareAdapter adapter;
	private List<Warehouse> lists,listSearch;
	private EditText et_ware;
	private ListView listView;
	private ImageView search;
	/**
	 * True while the full list is shown; tapped positions resolve against lists when true and
	 * against listSearch when false.
	 */
	private boolean isAll = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_choose_warehouse, container, false);
	}
	
	@Override
	protected void initUI() {
		getActivity().findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getFragmentManager().popBackStack();
			}
		});
		// setList must be called before the fragment is shown; a recreated instance has no list,
		// and a null or empty list leaves only the back button wired.
		if(lists != null && lists.size()>0){
			listView = (ListView) getActivity().findViewById(R.id.list_ware);
			et_ware = (EditText) getActivity().findViewById(R.id.et_ware);
			search = (ImageView) getActivity().findViewById(R.id.search);
			adapter = new WareAdapter(lists,getActivity());
			listView.setAdapter(adapter);
			listSearch = new ArrayList<>();
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
					// Example: lists holds A, B and C and the filter leaves only B; position 0
					// then resolves to B in listSearch, not to A.
					if(isAll){
						showPop(position,lists);
					}else{
						showPop(position,listSearch);
					}
				}
			});
			search.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Emptiness is tested before trimming, so spaces-only input goes to the
					// filter, where the trimmed empty string is contained in every name and every
					// warehouse is copied.
					if(et_ware.getText().toString().equals("")){
						isAll = true;
						adapter = new WareAdapter(lists,getActivity());
						listView.setAdapter(adapter);
					}else{
						// The same listSearch instance is cleared and refilled on each search,
						// then wrapped in a new adapter.
						listSearch.clear();
						for(int i=0;i<lists.size();i++){
							if(lists.get(i).getWareHouseName().contains(et_ware.getText().toString().trim())){
								listSearch.add(lists.get(i));
							}
						}
						isAll = false;
						adapter = new WareAdapter(listSearch,getActivity());
						listView.setAdapter(adapter);
					}
				}
			});
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initUI();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.setOnTouchListener(this);
	}
	
	public void setList(List<Warehouse> lists){
		this.lists = lists;
	}
	
	/**
	 * The lists parameter shadows the field; it is whichever list the adapter showed when the row
	 * was tapped.
	 */
	private void showPop(final int position,final List<Warehouse> lists){
		new iOSAlertDialog(getActivity()).builder().setTitle("提示")
		.setMsg("您确定选择"+lists.get(position).getWareHouseName()+"？").setCancelable(false)
		.setPositiveButton("确认", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both globals are set before popping, so FragmentWarehouseDown.onResume, which
				// reads the warehouse name when isChoose is true, finds a warehouse.
				NetworkConst.warehouse = lists.get(position);
				NetworkConst.isChoose = true;
				getFragmentManager().popBackStack();
			}
		}).setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {}
		}).show();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes every touch on the root view, so it is not passed to the parent.
		return true;
	}

}
