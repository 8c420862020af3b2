package com.jx.flutter_jx.inventory;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.SearchEpcAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.InventoryEpc;
import com.jx.flutter_jx.model.Product;
import com.jx.flutter_jx.utils.EpcSecretUtil;
import com.jx.flutter_jx.utils.RRUA100API;
import com.jx.flutter_jx.utils.SoundManage;
import com.jx.flutter_jx.utils.TagUtil;
import com.jx.flutter_jx.view.iOSAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJDB;

public class FragmentSearch extends BaseFragment implements View.OnTouchListener {

	/**
	 * Reader handle; its on_inventory flag is read to block back, settings and clear while
	 * automatic reading runs.
	 */
	private RRUA100API mA100;
	/**
	 * True only between inventoryStart and the next stop click or init, and drives the start/stop
	 * toggle.
	 */
	private boolean isSearch=false;


	//商品信息
	private Product product;
	/**
	 * Static copy of product, set in onResume, that the Handler path compares decoded codes
	 * against.
	 */
	private static Product currentProduct;

	/**
	 * Static context used to play the match sound; AddSingleItem replaces it with whatever context
	 * it receives.
	 */
	private static Context context;

	/**
	 * Static list shared by every instance and backing epcAdapter; init empties it.
	 */
	private static List<InventoryEpc> epcs=new ArrayList<>();
	private ImageView set,clean;
	private	TextView goodware,goodcode,goodsku,localColor,localSize;
	private static TextView goodcount;
	private static ListView epcdetaillv;
	private static SearchEpcAdapter epcAdapter;
	private ImageView start;
	/**
	 * Static store shared by every instance, assigned through setKjdb and queried in addEpc.
	 */
	private static KJDB db;
	/**
	 * Set in setPru and only written to the log.
	 */
	private String searchCode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_search, container, false);
	}


	@Override
	protected void initUI() {
		// The back button lives in the activity's layout, so it is looked up through getActivity
		// rather than the fragment view.
		getActivity().findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mA100.on_inventory){
					tip("请先停止自动搜索");
					return;
				}
				new iOSAlertDialog(getActivity()).builder().setTitle("提示").setMsg("您确定要退出搜索吗？").setCancelable(false)
						.setPositiveButton("确认", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mA100.A100_getSyncTagCount();
								getFragmentManager().popBackStack();
							}
						}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				}).show();
			}
		});
		set = (ImageView) getActivity().findViewById(R.id.set);
		clean = (ImageView) getActivity().findViewById(R.id.clean);
		goodware=(TextView) getActivity().findViewById(R.id.good_ware);
		goodcode=(TextView) getActivity().findViewById(R.id.good_code);
		goodsku=(TextView) getActivity().findViewById(R.id.good_sku);
		goodcount=(TextView) getActivity().findViewById(R.id.good_count);
		localColor=(TextView) getActivity().findViewById(R.id.local_color);
		localSize=(TextView) getActivity().findViewById(R.id.local_size);
		epcdetaillv=(ListView) getActivity().findViewById(R.id.epc_detail_lv);
		start=(ImageView) getActivity().findViewById(R.id.start);
		localColor.setText(NetworkConst.getLocalField().getCOLOR_NAME());//颜色
		localSize.setText(NetworkConst.getLocalField().getSIZE_NAME());//尺码
		epcAdapter=new SearchEpcAdapter(epcs, getActivity());
		epcdetaillv.setAdapter(epcAdapter);
		FragmentSearch.context=getActivity();
		/**
		 * 开始搜索
		 */
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// A second click stops reading; otherwise inventoryStart begins reading and sets
				// isSearch to true.
				if(isSearch){
					mA100.A100_readStop();
					isSearch=false;
					tip("已停止搜索");
					start.setImageDrawable(getResources().getDrawable(R.mipmap.start));
				}else{
					inventoryStart();
				}
			}
		});
		/**
		 * 设置参数
		 */
		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mA100.on_inventory){
					tip("请先停止自动搜索");
					return;
				}
				showPop();
			}
		});
		/**
		 * 清空记录
		 */
		clean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mA100.on_inventory){
					tip("请先停止自动搜索");
					return;
				}
				new iOSAlertDialog(getActivity()).builder().setTitle("提示").setMsg("您确定要清空数据吗？").setCancelable(false)
						.setPositiveButton("确认", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// init empties the list, stops the reader, clears its inventory
								// and resets the count label to zero.
								init();
								tip("数据已清除");
							}
						}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				}).show();

			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initUI finds its views through the activity, so it runs here once the activity has been
		// created.
		initUI();

	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// onTouch consumes every touch on the root view, so touches do not fall through to views
		// beneath the fragment.
		view.setOnTouchListener(this);
	}

	/**
	 * 设置需要查询的商品
	 */
	public void setPru(Product product){
		this.searchCode=product.getCode();
		Log.e("main","查询数据=="+searchCode);
		this.product = product;
	}

	public void setKjdb(KJDB kjh){
		// Assigns a static field, so the store set here is used by every instance.
		this.db = kjh;
	}

	public void setmA100(RRUA100API mA100){
		this.mA100 = mA100;
	}

	public void inventoryStart(){
		// Normal inventory mode is set again before each start, so a mode left by other code does
		// not carry over.
		mA100.A100_set_inventory_mode(RRUA100API.InventoryMode.INVENTORY_NORMAL);
		mA100.A100_readStart();
		isSearch=true;
		tip("开始搜索");
		start.setImageDrawable(getResources().getDrawable(R.mipmap.stop));
	}
	@Override
	public void onResume() {
		super.onResume();
		// Marks search as active in shared state; onPause sets it to -1.
		NetworkConst.isSearch=1;
		// Copied to a static field because the Handler path reads currentProduct, not
		// this.product.
		currentProduct=this.product;

		// init runs on every resume, so returning to the screen starts with an empty list and the
		// reader stopped.
		init();
		//在根布局视图中获取焦点，才能响应
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		// 处理返回键
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
						case KeyEvent.KEYCODE_BACK://返回键做的处理

							// The back key is consumed in both branches, so the fragment is popped
							// only after the user confirms.
							if(mA100.on_inventory){
								tip("请先停止自动搜索");
								return true;
							}
							new iOSAlertDialog(getActivity()).builder().setTitle("提示").setMsg("您确定要退出搜索吗？").setCancelable(false)
									.setPositiveButton("确认", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											mA100.A100_getSyncTagCount();
											getFragmentManager().popBackStack();
										}
									}).setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {

								}
							}).show();
							return true;
					}
				}
				// Key-up events and all other keys are left to the default handling.
				return false;
			}
		});
	}

	private void init() {
		// The adapter is notified only when there was something to remove.
		if(epcs!=null && epcs.size()>0){
			epcs.clear();
			epcAdapter.notifyDataSetChanged();
		}
		mA100.A100_readStop();
		mA100.A100_clear_inventory();
		isSearch=false;
		start.setImageDrawable(getResources().getDrawable(R.mipmap.start));
		goodware.setText(NetworkConst.getLocalField().getPRODUCT_STYLE_NAME()+":"+product.getStyleName());
		goodcode.setText("商品货号："+product.getStyleId());
		goodsku.setText("SKU："+product.getSku());
		goodcount.setText("扫描数量：0");
	}

	//设置信息

	private Dialog mDialog;
	private TextView volumeOption1,	volumeOption2, volumeOption3,	volumeOption4,	volumeOption5,powerLabel;

	/**
	 * A new dialog is built on each call; choose and rate are fields, so it reopens showing the
	 * last choices.
	 */
	private void showPop() {
		mDialog = new Dialog(getActivity(), R.style.my_dialog_t);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_set, null);
		TextView	close =(TextView)layout.findViewById (R.id.close);
		TextView	sure =(TextView)layout. findViewById (R.id.sure);
		volumeOption1 = (TextView) layout. findViewById (R.id.vl_1);
		volumeOption2 = (TextView) layout. findViewById(R.id.vl_2);
		volumeOption3 = (TextView) layout. findViewById(R.id.vl_3);
		volumeOption4 = (TextView) layout. findViewById(R.id.vl_4);
		volumeOption5 = (TextView) layout. findViewById(R.id.vl_5);
		powerLabel = (TextView) layout. findViewById(R.id.gl);
		SeekBar seekBar = (SeekBar) layout.findViewById(R.id.seek);
		// Highlights the option matching the stored volume; each case writes back the value choose
		// already holds.
		switch(choose){
			case 0:  tvSet(volumeOption1);choose=0;break;
			case 1:  tvSet(volumeOption2); choose = 1;break;
			case 2:  tvSet(volumeOption3);  choose = 2;break;
			case 3:   tvSet(volumeOption4);   choose = 3; break;
			case 4:  tvSet(volumeOption5);  choose = 4;break;
		}
		// The label shows progress plus 3, so the default rate of 15 shows as 18.
		powerLabel.setText("功率:" + (rate + 3));
		seekBar.setProgress(rate);
		volumeOption1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				tvSet(volumeOption1);
				choose=0;
			}
		});
		volumeOption2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				tvSet(volumeOption2);
				choose=1;
			}
		});
		volumeOption3.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				tvSet(volumeOption3);
				choose=2;
			}
		});
		volumeOption4.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				tvSet(volumeOption4);
				choose=3;
			}
		});
		volumeOption5.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			tvSet(volumeOption5);
				choose=4;
			}
		});
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				powerLabel.setText("功率:" + (progress + 3));
				rate = progress;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			mDialog.dismiss();
			}
		} );

		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.e("main", "频率=="+(rate + 3)+"音量=="+choose);
				// The displayed value is mirrored around 30 and capped: rate 15 gives |18-30| =
				// 12, rate 0 gives 27, rate 27 gives 0.
				int power = Math.abs(rate + 3 - 30);
				if (27 < power){  //上限为27
					power = 27;
				}
				// Power is written only when it differs from the reader's current value.
				if (mA100.A100_getPower() != power){
					mA100.A100_setPower(power);
				}

				// The selected option index, 0 to 4, is passed as the buzzer volume.
				mA100.A100_setBuzzerVolume(choose);

				mDialog.dismiss();
			}
		} );
		mDialog.setContentView(layout);  //d当前窗口显示layout这个布局   下面是设置当前窗口的位置宽高动画等
		Window dialogWindow = mDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		lp.width = getResources().getDisplayMetrics().widthPixels - 100;  //dialog的宽度
		// Measuring with unspecified specs gives the layout's natural height for the window.
		layout.measure(0, 0);
		lp.height = layout.getMeasuredHeight(); // 高度
		lp.alpha = 9.0f; // 透明度
		dialogWindow.setAttributes(lp);  //关联
		mDialog.setCanceledOnTouchOutside(true);  //设置点击外围解散
		mDialog.show(); //显示
	}

	private TextView selectedView=null;
	/**
	 * Default volume 3 selects the fourth option; default rate 15 maps to power 12 on confirm.
	 */
	private int choose=3;
	private int rate = 15;
	//高亮选中的音量选项
	private void tvSet(TextView tv) {
		volumeOption1.setBackgroundColor(getResources().getColor(R.color.bg_White));
		volumeOption2.setBackgroundColor(getResources().getColor(R.color.bg_White));
		volumeOption3.setBackgroundColor(getResources().getColor(R.color.bg_White));
		volumeOption4.setBackgroundColor(getResources().getColor(R.color.bg_White));
		volumeOption5.setBackgroundColor(getResources().getColor(R.color.bg_White));
		volumeOption1.setTextColor(getResources().getColor(R.color.black));
		volumeOption2.setTextColor(getResources().getColor(R.color.black));
		volumeOption3.setTextColor(getResources().getColor(R.color.black));
		volumeOption4.setTextColor(getResources().getColor(R.color.black));
		volumeOption5.setTextColor(getResources().getColor(R.color.black));

		tv.setBackgroundColor(getResources().getColor(R.color.main_blue));
		tv.setTextColor(getResources().getColor(R.color.bg_White));
		selectedView=tv;
	}

	/**
	 * 添加EPC
	 * @param epc
	 */
	public void AddSingleItem(String epc, Context context) {
		try {
		FragmentSearch.context=context;
		// Only strings longer than 13 characters are posted; a null epc throws inside the try and
		// is only logged.
		if(epc.length()>13) {
				// Posting moves the list and view updates onto the Handler's thread, the one the
				// fragment was created on.
				Message msg =new Message();
				msg.obj =epc;
				handler.sendMessage(msg);
		}
		} catch (Exception ex) {
			Log.e("Message", "AddSingleItem :", ex);
		}
	}

	Handler handler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			findEpcDetail((String)msg.obj);
		}
	};

	/**
	 * 根据EPC去数据库查是否存在
	 * @param epc
	 */
	private void findEpcDetail(String epc) {
		String uid = "";
		try {
			uid = EpcSecretUtil.decodeEpc(epc);
		} catch (Exception e) {
			Log.e("唯一码转换",epc+"唯一码转换异常",e);

		}
		toDoEpc(uid);
	}
	private void toDoEpc(String resultCode) {
		// Codes shorter than 13 characters are dropped, including the empty result of a failed
		// decode.
		if (resultCode.length() < 13){
			//resultCode是uniquecode，长度至少为13
			return;
		}

		if (!TextUtils.isEmpty(resultCode)) {
			//判断是否是旧版uniquecode 是 则 转化成新版
			String uniqueCode = resultCode;
			// Old-format codes are converted with the tenant id before the prefix is taken.
			if(TagUtil.isOldUniqueCode(resultCode)){
				uniqueCode = TagUtil.getNewUniqueCode(resultCode, NetworkConst.BASE_TENANTID);//旧版uniquecode 转化  新版
			}

			//uniquecode
			String sku = uniqueCode.substring(0, 6);
			InventoryEpc inventoryEpc;

			Log.e("main","sku=="+sku+"搜索==="+currentProduct.getCode());
			if (sku.equals(currentProduct.getCode())) {
				// Where-clause for the product table, matching this code within the current
				// tenant.
				String sql = " code = '" + sku + "' and tenantId = '"
						+ NetworkConst.BASE_TENANTID + "'";
				inventoryEpc = new InventoryEpc();
				// The decoded code before any old-to-new conversion is what is stored as the
				// entry's epc.
				inventoryEpc.setEpc(resultCode);
				addEpc(sql, inventoryEpc);
			}
		}
	}

	private void addEpc(String sql,InventoryEpc epc) {
		//判断商品表格中是否存在该商品EPC的商品  存在则添加到盘点商品列表
		List<Product> list =db.findAllByWhere(Product.class, sql);
		if(list!=null && list.size()>0){
			Product product=list.get(0);
			epc.setSku(product.getSku());
			epc.setColorId(product.getColorId());
			epc.setColorName(product.getColorName());
			epc.setSizeId(product.getSizeId());
			epc.setSizeName(product.getSizeName());
			epc.setStyleId(product.getStyleId());
			epc.setStyleName(product.getStyleName());
			epc.setTenantId(NetworkConst.BASE_TENANTID);
			Log.e("main", "搜索epc====="+JSON.toJSONString(epc));
			// Nothing checks for an existing entry, so each read of the same tag appends another
			// item and raises the count.
			epcs.add(epc);
			goodcount.setText("扫描数量："+epcs.size());
			epcAdapter.notifyDataSetChanged();
			// A sound plays once for each appended match.
			SoundManage.play("findgood.mp3", context);
		}
	}

	@Override
	public void onPause() {
		NetworkConst.isSearch=-1;
		// init also stops the reader, so reading does not continue after the fragment is paused.
		init();
		super.onPause();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return true;
	}
}
