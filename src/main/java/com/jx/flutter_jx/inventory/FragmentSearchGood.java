/*
 * Searches locally stored products by style number and hands a chosen product on to a detail
 * search screen. The search button either clears the list or calls getList. For a 13-character
 * code starting with "0", getList asks whether to open FragmentSearchCode; otherwise it runs a
 * LIKE query through KJDB and shows the rows in SearchSkuAdapter. Selections arrive as Search
 * events on the EventBus, which is registered in onCreate and unregistered in onDestroy.
 * onGetMessage then opens FragmentSearch or FragmentSearchStyle, passing on the database and the
 * A100 API handle set through setA100.
 */
package com.jx.flutter_jx.inventory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.SearchSkuAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.Product;
import com.jx.flutter_jx.model.Search;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.RRUA100API;
import com.jx.flutter_jx.view.iOSAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.kymjs.kjframe.KJDB;

public class FragmentSearchGood extends BaseFragment implements View.OnTouchListener{

	/**
	 * Reader API handle, null until setA100 is called; it is forwarded unchanged to every detail
	 * screen this fragment opens.
	 */
	private RRUA100API mA100;
	private ImageView back,search;
	private EditText etGoodNum;
	private ListView listView;
	private SearchSkuAdapter adapter;
	private KJDB mDb;
	/**
	 * Current result rows; getSkuList also overwrites this field with its exact-match query.
	 */
	private List<Product> products;

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here pairs with the unregister in onDestroy, so onGetMessage receives events
		// for the fragment's whole lifetime.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_search_good, container, false);
	}
	
	@Override
	protected void initUI(){
		// Views are looked up through the activity, which only works once the inflated layout is
		// attached; that is why initUI runs from onActivityCreated.
		back = (ImageView) getActivity().findViewById(R.id.to_pre);
		etGoodNum = (EditText) getActivity().findViewById(R.id.et_good_num);
		search = (ImageView) getActivity().findViewById(R.id.search);
		listView = (ListView) getActivity().findViewById(R.id.list_sku);
		// The database comes from the shared NetworkConst holder, not from the caller.
		mDb = NetworkConst.kjdb;
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getFragmentManager().popBackStack();

			}
		});
		
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Emptiness is tested before trimming, so input of only spaces reaches getList as
				// an empty string, whose pattern '%%' matches every style.
				if(etGoodNum.getText().toString().equals("")){
					tip("请输入货号");
					// Empty input also swaps in an empty adapter, so earlier results disappear.
					products = new ArrayList<>();
					adapter = new SearchSkuAdapter(products, getActivity());
					listView.setAdapter(adapter);
				}else{
					getList(etGoodNum.getText().toString().trim());
				}
			}
		});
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
	
	public void setA100(RRUA100API data){
		this.mA100 = data;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	

	private void getList(final String num) {
		//如果输入框的货号为唯一码，确认后进入唯一码搜索页面，否则按货号查询
		if(num.length()==13 && num.startsWith("0")){
			new iOSAlertDialog(getActivity()).builder().setTitle("提示")
			.setMsg("您确定要搜索该唯一码商品吗？").setCancelable(false)
			.setPositiveButton("确认", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FragmentSearchCode fs = new FragmentSearchCode();
					fs.setCode(num);
					fs.setKjdb(mDb);
					fs.setmA100(mA100);
					// Replacing the home_bar container and adding to the back stack lets the next
					// screen's back button return here, where onResume clears the input.
					getFragmentManager().beginTransaction().replace(R.id.home_bar, fs,NetworkConst.HOME)
					.addToBackStack(NetworkConst.HOME).commit();
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {}
				}).show();
		}else{
			// The user text is quote-escaped and wrapped in % wildcards, so "A1" matches any
			// styleId containing A1, limited to the current tenant.
			products = mDb.findAllByWhere(Product.class, " styleId like '%"+escapeSql(num)+"%' and tenantId = '"+NetworkConst.BASE_TENANTID+"'");
			if(products.size()>0){
				adapter = new SearchSkuAdapter(products, getActivity());
				listView.setAdapter(adapter);
			}else{
				// When nothing matches, the previous adapter stays in place, so old results remain
				// visible under the tip.
				tip("未查询到数据，请检查货号输入是否正确");
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This runs after onActivityCreated, so the views exist; every return to this screen
		// starts with an empty field and list.
		etGoodNum.setText("");
		products = new ArrayList<>();
		adapter = new SearchSkuAdapter(products, getActivity());
		listView.setAdapter(adapter);
	}
	
	/**
	 * Events are delivered on the main thread, which the dialog and the fragment transaction
	 * require.
	 */
	@Subscribe(threadMode= ThreadMode.MAIN)
	public void onGetMessage(final Search s){
		switch(s.getCode()){
			case 0://sku搜索页面
				new iOSAlertDialog(getActivity()).builder().setTitle("提示")
				.setMsg("您确定要搜索该sku商品吗？").setCancelable(false)
				.setPositiveButton("确认", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FragmentSearch fs = new FragmentSearch();
						fs.setPru(s.getProduct());
						fs.setKjdb(mDb);
						fs.setmA100(mA100);
						getFragmentManager().beginTransaction().replace(R.id.home_bar, fs,NetworkConst.HOME)
						.addToBackStack(NetworkConst.HOME).commit();
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {}
				}).show();
				break;
			case 1://货号搜索页面
				new iOSAlertDialog(getActivity()).builder().setTitle("提示")
				.setMsg("您确定要搜索该货号的商品吗？").setCancelable(false)
				.setPositiveButton("确认", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FragmentSearchStyle fs = new FragmentSearchStyle();
						fs.setPru(s.getProduct());
						// The style screen receives the SKU codes of every product sharing the
						// chosen product's exact styleId.
						fs.setSkuList(getSkuList(s.getProduct().getStyleId()));
						fs.setKjdb(mDb);
						fs.setmA100(mA100);
						getFragmentManager().beginTransaction().replace(R.id.home_bar, fs,NetworkConst.HOME)
						.addToBackStack(NetworkConst.HOME).commit();
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {}
				}).show();
				break;
		}
	}
	//根据货号找sku
	private List<String> getSkuList(String id) {
		// This is an exact match on styleId, unlike the LIKE search in getList, and it reassigns
		// the shared products field.
		products = mDb.findAllByWhere(Product.class, " styleId = '"+escapeSql(id)+"' and tenantId = '"+NetworkConst.BASE_TENANTID+"'");
		List<String> skuList = new ArrayList<>();
		for (Product product : products) {
			JXUtils.mLog("main", "-----"+product.getCode());
			skuList.add(product.getCode());
		}
		return skuList;
	}

	//转义单引号，避免输入内容破坏查询语句
	private static String escapeSql(String value) {
		// Each single quote is doubled, so O'Neil becomes O''Neil inside the SQL literal; null
		// passes through as null.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning true consumes every touch on the root view, so it is not passed up to the
		// parent.
		return true;
	}

}
