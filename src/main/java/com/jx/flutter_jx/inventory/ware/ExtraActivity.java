/*
 * Sends a list of unique codes, handed in beforehand through the static setCodes, to the server
 * together with the current warehouse id, and shows the surplus items the server returns. On
 * create it POSTs the list as JSON, fills mCodes2 from the response's data array and binds it to
 * an ExtraAdapter; the labels show the returned count and the count of codes that were not
 * recognized. Tapping a row asks for confirmation and then posts that row's ExtraCode on the
 * default EventBus; the list itself is not changed here.
 */
package com.jx.flutter_jx.inventory.ware;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.it.jinx.demo.inventory.ware.ExtraCode;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.view.TopBar;
import com.jx.flutter_jx.view.iOSAlertDialog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtraActivity extends BaseActivity {

	/**
	 * Static hand-off set by setCodes; init reads it, so it must be set before this activity is
	 * created. onDestroy clears it, except during configuration changes.
	 */
	private static List<String> mCodes;
	private Context context;
	private ExtraAdapter mAdapter;
	@BindView(R.id.topBar)
	TopBar mTopBar;
	@BindView(R.id.list)
	ListView mList;
	@BindView(R.id.total)
	TextView mTotal;
	@BindView(R.id.unable)
	TextView mUnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extra);
		ButterKnife.bind(this);
		context = this;
		init();
	}

	private List<ExtraCode> mCodes2 = new ArrayList<>();

	private void init() {
		mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
			@Override
			public void leftClick() {
				NetworkConst.appManager.finishActivity();
			}

			@Override
			public void rightClick() {
			}
		});
		// warehouse2Id goes in the query string, while the code list goes in the body.
		final Request<String> mRequest = NoHttp.createStringRequest(Net.BASE_URL +
				"/erpInventoryTask/addInventoryPcWithCodes?" +
				"warehouse2Id=" + NetworkConst.WAREID, RequestMethod.POST);
		mRequest.setDefineRequestBodyForJson(JSON.toJSONString(mCodes));
		request(0, mRequest, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				PromptManager.showProgressDialog(context, "获取商品信息");
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				if (response.getHeaders().getResponseCode() == 200) {
					try {
						JSONObject json = new JSONObject(response.get());
						JSONArray array = json.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							ExtraCode code = JSON.parseObject(array.getJSONObject(i).toString(), ExtraCode.class);
							mCodes2.add(code);
						}
						mTotal.setText("盘盈商品数量：" + mCodes2.size());
						// Codes sent minus codes returned: for example, 12 sent and 9 returned
						// shows 3 unrecognized.
						mUnable.setText("无法识别：" + (mCodes.size() - mCodes2.size()));

						// The adapter is given mCodes2 itself, so it reads the same list that was
						// filled above.
						mAdapter = new ExtraAdapter(mCodes2, context);
						mList.setAdapter(mAdapter);
					} catch (JSONException e) {
						JXUtils.mLog("获取盘盈商品==" + e.toString());
					}
				}
			}

			@Override
			public void onFinish(int what) {
				PromptManager.closeProgressDialog();
			}

			@Override
			public void onFailed(int what, Response response) {
			}
		});
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
				new iOSAlertDialog(context).builder()
						.setTitle("提示")
						.setMsg("您确定要删除该唯一码吗？")
						.setCancelable(false)
						.setPositiveButton("确认", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Only broadcasts the chosen ExtraCode; mCodes2 and the adapter
								// stay unchanged.
								EventBus.getDefault().post(mCodes2.get(position));
							}
						})
						.setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						})
						.show();
			}
		});
	}

	/**
	 * Stores the reference as it is; call this before starting the activity.
	 */
	public static void setCodes(List<String> codes) {
		mCodes = codes;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Kept across rotation so the recreated activity can send the same codes again.
		if (!isChangingConfigurations()) {
			mCodes = null;
		}
	}
}
