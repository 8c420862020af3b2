/*
 * Lets the user pick a warehouse, download its stock records page by page into the local KJDB
 * table and the in-memory codes list, and then hands that list to WareInventoryActivity. The
 * download button clears the stored InventoryCode rows and calls downloadWare. downloadWare
 * fetches page 1 by itself to learn the page count and the record total, then queues the remaining
 * pages on the thread pool. A Handler-driven runnable compares codes.size() with allCount every
 * 300 ms to update the progress dialog, and it opens the next screen once every record has
 * arrived; downloadFailed stops that polling. The warehouse choice lives in NetworkConst and is
 * read again in each onResume.
 */
package com.jx.flutter_jx.inventory.ware;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.BaseResponse;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.maning.mndialoglibrary.MProgressBarDialog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJDB;

public class ChooseWareActivity extends BaseActivity {
	Context context;

	@BindView(R.id.warehouse_back)
	ImageView mWarehouseBack;
	@BindView(R.id.tv_ware)
	TextView mTvWare;
	@BindView(R.id.ll_ware)
	LinearLayout mLlWare;
	@BindView(R.id.download)
	TextView mDownload;
	private MProgressBarDialog mProgressBarDialog;
	/**
	 * Runs one task per page from page 2 upward, with 3 core threads, at most 5 threads and a
	 * 10-slot queue; when it is saturated, the rejection handler below blocks on the queue instead
	 * of throwing.
	 */
	ThreadPoolExecutor pool;
	
	/**
	 * Shared database taken from NetworkConst; it holds the InventoryCode rows of the most recent
	 * download.
	 */
	private KJDB mdb;
	public boolean isFinish = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inventory_warehouse);
		ButterKnife.bind(this);
		context = this;
		init();
		initProgress();
	}

	/**
	 * Every record saved by saveEpc, from page 1 and from the pool pages alike; the poller
	 * compares its size with allCount, and the list is passed to WareInventoryActivity once it is
	 * complete.
	 */
	private List<InventoryCode> codes = new ArrayList<>();

	private void init() {
		mdb = NetworkConst.kjdb;
		mWarehouseBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NetworkConst.appManager.finishActivity();
			}
		});
		mLlWare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtil.start(context, WareActivity.class, false);
			}
		});
		mDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A download needs both a chosen warehouse object and a non-empty WAREID;
				// otherwise only a tip asking the user to pick a warehouse is shown.
				if (NetworkConst.warehouse != null&&!NetworkConst.WAREID.equals("")) {
					//防止重复下载，先清空数据库
					if (mdb.findAll(InventoryCode.class).size()>0){
						mdb.deleteByWhere(InventoryCode.class,"1=1");
					}
					// Resets the in-memory list to match the emptied table, so the progress count
					// starts again from zero.
					codes = new ArrayList<>();
					// When isFastLongRefresh returns false, the table and list are still cleared
					// but nothing is fetched.
					if (JXUtils.isFastLongRefresh()){
						downloadWare();
					}
				} else {
					tip("请选择仓库");
				}
			}
		});

		int corePoolSize = 3;
		int maximumPoolSize = 5;
		// A keep-alive of 0 means threads beyond the 3 core ones exit as soon as they go idle.
		long time = 0;
		ArrayBlockingQueue<Runnable> blockingQueue = new ArrayBlockingQueue<>(10);
		//队列已满时等待放入队列
		RejectedExecutionHandler handler = new RejectedExecutionHandler() {
			@Override
			public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
				// After shutdown a rejected task is dropped; before shutdown, put() waits for
				// queue space, so execute() can block the thread that calls it.
				if (!executor.isShutdown()) {
					try {
						//往阻塞队列中放
						executor.getQueue().put(r);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		// This pool is shut down after each multi-page download; downloadWare() builds a fresh one
		// with the same settings when it finds it shut down.
		pool = new ThreadPoolExecutor(
				corePoolSize,
				maximumPoolSize,
				time,
				TimeUnit.SECONDS,
				blockingQueue,
				handler);
	}

	private boolean isWarehouses;

	@Override
	protected void onResume() {
		super.onResume();
		// NetworkConst.isChoose decides whether the label shows a warehouse name; it is checked on
		// every resume, so returning from WareActivity refreshes the label.
		if (NetworkConst.isChoose) {
			mTvWare.setText(NetworkConst.warehouse.getWareHouseName());
			isWarehouses = true;
		} else {
			mTvWare.setText("");
			isWarehouses = false;
		}
	}

	private void downloadWare() {
		// Page 1 request; DownloadWare takes the page number and the warehouse id and is sent as
		// the JSON body.
		final DownloadWare code = new DownloadWare(1, Integer.valueOf(NetworkConst.warehouse.getWareHouseId()));
		final com.yanzhenjie.nohttp.rest.Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/epcstock/listEpcStock", RequestMethod.POST);
		request.setDefineRequestBodyForJson(JSON.toJSONString(code));
		request(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				PromptManager.showProgressDialogC(context, "获取库存");
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// Non-200 responses are ignored; only onFinish runs, and it closes the spinner.
				if (response.getHeaders().getResponseCode() == 200) {
					try {
						// The envelope's data field is itself a JSON string holding total (used as
						// the page count), records (the row count) and rows.
						JSONObject json = new JSONObject(JSON.parseObject(response.get(), BaseResponse.class)
								.getData());
						int total = json.getInt("total");
						allCount = json.getInt("records");
						JXUtils.mLog("请求次数==" + total);
						// With zero records the poller is never posted, so allCount is never zero
						// by the time the runnable divides by it.
						if (allCount == 0) {
							tip("该仓库暂无商品");
							return;
						}
						// The poller starts before any rows are saved; it keeps checking until
						// codes.size() reaches allCount or a page fails (downloadFailed).
						handler.post(runnable);
						saveEpc(json);
						// For example, if total is 3, pages 2 and 3 are queued on the pool; a
						// total of 1 means page 1 already held every row.
						if (total>1){
							if (pool.isShutdown()) {
								// The queue capacity is rebuilt as remaining plus used slots,
								// which restores the original 10.
								pool = new ThreadPoolExecutor(pool.getCorePoolSize(), pool.getMaximumPoolSize(),
										pool.getKeepAliveTime(TimeUnit.SECONDS), TimeUnit.SECONDS,
										new ArrayBlockingQueue<Runnable>(pool.getQueue().remainingCapacity() + pool.getQueue().size()),
										pool.getRejectedExecutionHandler());
							}
							for (int i = 2; i <= total; i++) {
								// Copied to a final local so each task keeps its own page number.
								final int temp = i;
								pool.execute(() -> {
									DownloadWare code1 = new DownloadWare(temp, Integer.valueOf(NetworkConst.warehouse
											.getWareHouseId()));
									final Request<String> request = NoHttp.createStringRequest(Net.BASE_URL + "/epcstock/listEpcStock",
											RequestMethod.POST);
									request.setDefineRequestBodyForJson(JSON.toJSONString(code1));
									// Each page saves its rows on success; a parse error or a
									// transport failure calls downloadFailed. Unlike page 1, the
									// response code is not checked here.
									request(0, request, new OnResponseListener<String>() {
										@Override
										public void onStart(int what) {
										}

										@Override
										public void onSucceed(int what, Response<String> response) {
											try {
												JSONObject json = new JSONObject(JSON.parseObject(response.get(), BaseResponse.class)
														.getData());
												saveEpc(json);
											} catch (Exception e) {
												JXUtils.mLog("===" + e.toString());
												downloadFailed();
											}
										}

										@Override
										public void onFinish(int what) {
										}

										@Override
										public void onFailed(int what, Response response) {
											downloadFailed();
										}
									});
								});
							}
							// shutdown() lets the queued page tasks finish but refuses new ones,
							// which is why the next download checks isShutdown and rebuilds the
							// pool.
							pool.shutdown();
						}
					} catch (Exception e) {
						JXUtils.mLog("下载数据" + e.toString());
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
	}

	/**
	 * Parses each row into an InventoryCode, appends it to codes and saves it to mdb. org.json
	 * errors are only logged, and rows added before the error stay in both the list and the table.
	 */
	final void saveEpc(JSONObject json) {
		try {
			InventoryCode ic;
			JSONArray array = json.getJSONArray("rows");
			for (int j = 0; j < array.length(); j++) {
				ic = JSON.parseObject(array.getJSONObject(j).toString(),
						InventoryCode.class);
				codes.add(ic);
				mdb.save(ic);
			}
		} catch (JSONException e) {
			JXUtils.mLog("-----" + e.toString());
		}
	}

	/**
	 * Stops the progress poller and closes the dialog; it can run once for each page that fails.
	 */
	private void downloadFailed() {
		handler.removeCallbacks(runnable);
		mProgressBarDialog.dismiss();
		tip("库存下载失败");
	}

	/**
	 * Record total taken from page 1's records field; the poller waits until codes reaches this
	 * count.
	 */
	int allCount = 0;
	Handler handler = new Handler();
	/**
	 * Progress is an integer percent: 45 of 200 records gives 45*100/200 = 22. The runnable
	 * reposts itself every 300 ms until codes.size() reaches allCount, then shows 100% and, one
	 * second later, hands codes over and opens WareInventoryActivity.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (codes.size() < allCount) {
				mProgressBarDialog.showProgress(codes.size() * 100 / allCount, "库存下载进度："
						+ (codes.size() * 100 / allCount) + "%", true);
				handler.postDelayed(runnable, 300);
			}else {
				// Drops any other pending run of the poller, so completion is handled only once.
				handler.removeCallbacks(runnable);
				mProgressBarDialog.showProgress(100, "库存下载完成", true);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						WareInventoryActivity.setCodes(codes);
						ActivityUtil.start(context, WareInventoryActivity.class, true);
						mProgressBarDialog.dismiss();
					}
				}, 1000);
			}
		}
	};

	/**
	 * Built once in onCreate; the poller and downloadFailed both reuse this dialog, so it must
	 * exist before any download starts.
	 */
	private void initProgress() {
		mProgressBarDialog = new MProgressBarDialog.Builder(context)
				.isWindowFullscreen(true)
				.setStyle(1)
				.setBackgroundWindowColor(getMyColor(R.color.colorDialogWindowBg))
				.setBackgroundViewColor(getMyColor(R.color.colorDialogViewBg2))
				.setTextColor(getMyColor(R.color.bg_White))
				.setStrokeColor(getMyColor(R.color.bg_White))
				.setStrokeWidth(2f)
				.setCornerRadius(10f)
				.setProgressbarBackgroundColor(getMyColor(R.color.bg_Gray))
		.setProgressColor(getMyColor(R.color.main_blue))
		.setCircleProgressBarWidth(4)
		.setCircleProgressBarBackgroundWidth(4)
		.setAnimationID(R.style.animate_dialog_custom).build();
	}

	/**
	 * Resolves a color resource through the activity's Resources, without a theme.
	 */
	private int getMyColor(int colorID) {
		return context.getResources().getColor(colorID);
	}
}
