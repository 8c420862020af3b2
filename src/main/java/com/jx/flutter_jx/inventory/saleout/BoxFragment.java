/*
 * Runs a handheld tag scan for the current bill and uploads the scanned codes. The reader delivers
 * tag reads as MESSAGE_TAG messages, which AddSingleItem decodes into the epcs list shown by the
 * adapter, and every list change posts a count over EventBus. Saving filters epcs into codeList
 * and, depending on NetworkConst.Bill, sends it through the InventoryController or as a direct
 * HTTP POST. Replies reach handlerMessage or the local handler, which switch OutBoxActivity's
 * pager to page 1 and post the result over EventBus. Scan and save state is shared with
 * OutBoxActivity through its static isSearch, isCodeSave and epcsList fields.
 */
package com.jx.flutter_jx.inventory.saleout;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.ArraySet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.BoxEpcAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.inventory.controller.InventoryController;
import com.jx.flutter_jx.model.BillInfo;
import com.jx.flutter_jx.model.BoxNum;
import com.jx.flutter_jx.model.InventoryEpc;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.model.UpCode;
import com.jx.flutter_jx.utils.EpcSecretUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.utils.RRUA100API;
import com.jx.flutter_jx.utils.http.HttpListener;
import com.jx.flutter_jx.utils.http.MNetHttp;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 箱内商品扫描界面
 * */

public class BoxFragment extends BaseFragment {

    @BindView(R.id.epc_list)
       ListView mEpcList;
    @BindView(R.id.clean)
       TextView mClean;
    @BindView(R.id.start)
       TextView mStart;
    @BindView(R.id.save)
       TextView mSave;
    /**
     * Filled by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Wraps epcs by reference, so adding to or clearing epcs followed by notifyDataSetChanged or a
     * new adapter updates the list view.
     */
    private BoxEpcAdapter adapter;
    private BillInfo billInfo;
      private Set<String> set = new ArraySet<>();

       /**
        * Rebuilt on every save from the non-"E" tags in epcs; it holds decoded codes, not raw tag
        * strings.
        */
       private List<String> codeList = new ArrayList<>();
       /**
        * The most recently built tag entry, reassigned on each AddSingleItem call.
        */
       InventoryEpc epc = null;
      /**
       * Backing list for the adapter; its size is the tag count sent by getTagNum.
       */
      private List<InventoryEpc> epcs = new ArrayList<>();
      private RRUA100API mA100 = null;
       /**
        * Copied from OutBoxActivity.isIn; it picks the in/out variant of every save request.
        */
       private boolean isIn;
     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
             View view = inflater.inflate(R.layout.fragment_out_box, container, false);
             unbinder = ButterKnife.bind(this, view);
             return view;
    }

     @Override
    public void onActivityCreated(Bundle savedInstanceState) {
             super.onActivityCreated(savedInstanceState);
             // The bill and direction are read from static holders each time the activity is
             // created rather than passed as arguments.
             isIn= OutBoxActivity.isIn;
             billInfo= NetworkConst.billInfo ;

             // The reader and list are reset only when no tags are held, so a recreated view that
             // still has scanned tags keeps them.
             if (epcs.size() == 0){
               initController();
                initUI();
            }

    }

     @Override
    protected void initController() {
             mController = new InventoryController();
                 mController.setIModeChangeListener(this);
             mController.setDb(NetworkConst.kjdb);

       }
     @Override
     public void onResume() {
         super.onResume();
         // OutBoxActivity.epcsList holds the last saved list, so on return the fragment shows that
         // list with a fresh adapter instead of its own.
         if (OutBoxActivity.epcsList.size()!=0){
           epcs.clear();
           epcs.addAll(OutBoxActivity.epcsList);

           adapter = new BoxEpcAdapter(epcs, getActivity());
           mEpcList.setAdapter(adapter);

         }
     }

     @Override
    protected void initUI() {
          // Clears the tag list, the set and codeList before the adapter is attached, so the view
          // always starts from an empty list.
          epcs.clear();
          set.clear();
          codeList.clear();
         adapter = new BoxEpcAdapter(epcs, getActivity());
         mEpcList.setAdapter(adapter);


          // Any exception while attaching the reader, including a null NetworkConst.mA100, shows a
          // prompt and finishes the activity.
          try {
              mA100 = NetworkConst.mA100;
              // Routes reader callbacks into mHandler, which ends up in handlerMessage below.
              mA100.setA100Handler(getActivity(), mHandler);
              cancelScan();
              clearTotalItem();
              getTagNum();
            } catch (Exception e) {
                  tip("请连接手持拍");
                  NetworkConst.appManager.finishActivity();
            }


      }

     @Override
     public void onDestroyView() {
         super.onDestroyView();
         unbinder.unbind();
     }

     @OnClick({R.id.clean, R.id.start, R.id.save})
     public void onClick(View view) {
         switch (view.getId()) {
              case R.id.clean:
                   // Clearing is refused while a scan is running, because the reader would keep
                   // adding tags to the list just emptied.
                   if (OutBoxActivity.isSearch){
                       tip("请先停止搜索");
                       return;
                   }
                 cancelScan();
                   clearTotalItem();
                  getTagNum() ;
                  // Clearing also drops the saved flag and the shared list, so onResume will not
                  // bring back the old tags.
                  OutBoxActivity.isCodeSave=false;
                  OutBoxActivity.epcsList.clear();
                 break;
               case R.id.save:
                   // Saving during a scan is refused; stopping through the start button saves on
                   // its own.
                   if (OutBoxActivity.isSearch){
                       tip("请先停止搜索");
                       return;
                   }
                 saveList();
                 break;
               case R.id.start:
                   startScan();
                 break;
             default:
                 break;
         }
     }

    /**
     * 启动或停止搜索
     */
    private void startScan() {
        // The same button toggles: while searching it stops the reader, resets the label and saves
        // at once; otherwise it starts a fresh scan.
        if (OutBoxActivity.isSearch){
            mA100.A100_readStop();
            OutBoxActivity.isSearch=false;
            tip("已停止搜索");
            mStart.setText("启动");
            saveList();
        }else {
                   inventoryStart();
        }
    }

    /**
     * 停止搜索
     */
    private void cancelScan() {
          // Stops reading before clearing the reader's inventory so no reads arrive between the
          // two steps.
          mA100.A100_readStop();
          mA100.A100_clear_inventory();
    }

     public void inventoryStart(){
           // Every new scan first empties both the reader and the local list, so the count starts
           // again from zero.
           cancelScan();
          clearTotalItem();
          getTagNum();
          mA100.A100_set_inventory_mode(RRUA100API.InventoryMode.INVENTORY_NORMAL);
          mA100.A100_readStart();
          // isSearch is static on OutBoxActivity, so the other pages see the running scan and the
          // clean/save guards above rely on it.
          OutBoxActivity.isSearch=true;

         tip("开始搜索");
           mStart.setText("停止");
     }

    /***
     * 保存扫描列表
     * */
    private void saveList() {
        codeList.clear();
        // Always false; it is passed as the last argument of the non-isIn requests in cases 1 and
        // 2.
        Boolean b=false;
        for (int i=0;i<epcs.size();i++){
        // Only the decoded code (getEpc) is collected, filtered on the raw code; for example three
        // tags with one raw code starting with "E" give a codeList of two entries.
        if (!epcs.get(i).getEpcCode().startsWith("E")){//不保存白卡

            codeList.add(epcs.get(i).getEpc());

            }
       }

        // With nothing to upload, no request is sent: the pager moves to page 1 and the save is
        // marked done directly.
        if (codeList.size() ==0){
            OutBoxActivity.mJvPager.setCurrentItem(1);
            OutBoxActivity.isCodeSave=true;
            return;
        }

            PromptManager.showProgressDialog(getActivity(), "保存中");

          // The full list, white cards included, is copied to the shared list before the request
          // so onResume can restore it.
          OutBoxActivity.epcsList.clear();
          OutBoxActivity. epcsList.addAll(epcs);


           // NetworkConst.Bill picks the bill type: 0 to 2 go through the controller, while 3 and
           // 4 post JSON straight to the server.
           switch (NetworkConst.Bill){
                     case 0:
                       if (isIn)
                           mController.sendAsyncMessage(59, billInfo.getBillNo(), codeList, "SALE_IN",
                                   billInfo.getWarehouseId());
                       else
                           mController.sendAsyncMessage(59, billInfo.getBillNo(), codeList, "SALE_OUT",
                                   billInfo.getWarehouseId());
                          break;
                     case 1:
                       // Both branches send "OUT_STOCK"; they differ only in the final flag, true
                       // when isIn and false otherwise.
                       if (isIn) {
                           mController.sendAsyncMessage(69, billInfo.getBillNo(), codeList,
                                   "OUT_STOCK", billInfo.getWarehouseId(),
                                    true );
                       }else {
                           mController.sendAsyncMessage(69, billInfo.getBillNo(), codeList,
                                   "OUT_STOCK", billInfo.getWarehouseId(), b);
                       }
                          break;

                 case 2:
                     // When isIn, the request sends "IN_STOCK" with true; otherwise it sends
                     // "OUT_STOCK" with false.
                     if (isIn)
                         mController.sendAsyncMessage(79, billInfo.getBillNo(), codeList, "IN_STOCK", true);
                     else
                     mController.sendAsyncMessage(79, billInfo.getBillNo(), codeList, "OUT_STOCK", b);
                          break;
                     case 3:// 库存调整单
                         String urlS=Net.BASE_URL+"/stockModifyBill/scanBatchCode";


                         UpCode upCode=new UpCode();

                         upCode.setCodeList(codeList);

                         // The stock direction is coded as 0 for isIn and 1 otherwise.
                         if (isIn)
                                upCode.setInStock(0);
                         else
                               upCode.setInStock(1);


                         // The body is the UpCode object serialized by fastjson; results return
                         // through the handler field so the UI work runs on the thread that
                         // created this fragment.
                         MNetHttp.getInstance().postMnRequest(urlS, JSON.toJSONString(upCode), new HttpListener() {
                             @Override
                             public void success(Object obj) {
                                 String jsonString = obj.toString();
                                 RResult result = JSON.parseObject(jsonString, RResult.class);
                                 PromptManager.closeProgressDialog();
                                 // On status 200 the data is posted as message 0 and any non-empty
                                 // server message as message 1; otherwise only the message is
                                 // shown.
                                 if (result.getStatus()==200){
                                     Message message = new Message();
                                     message.what = 0;
                                     message.obj = result.getData();
                                     handler.sendMessage(message);

                                     try {
                                         // A null message throws inside equals and is only logged,
                                         // so no prompt is shown.
                                         if (result!=null&&!result.getMessage().equals("")){
                                             Message message1=new Message();
                                             message1.what=1;
                                             message1.obj=result.getMessage();
                                             handler.sendMessage(message1);
                                         }
                                     }catch (Exception e){
                                         JXUtils.mLog("=="+e.toString());
                                     }

                                 }else {
                                     try {
                                         if (result!=null&&!result.getMessage().equals("")){
                                             Message message=new Message();
                                             message.what=1;
                                             message.obj=result.getMessage();
                                             handler.sendMessage(message);
                                         }
                                     }catch (Exception e){
                                         JXUtils.mLog("=="+e.toString());
                                     }
                                 }

                             }

                             @Override
                             public void fail(String error) {
                                 // On failure only the progress dialog is closed; the saved flag
                                 // and page stay unchanged.
                                 PromptManager.closeProgressDialog();
                             }
                         });

                        break;
                     case 4://库位调整
                         String moveUrl=Net.BASE_URL+"/locationAdjust/sweepBatchCode";
                         UpCode upMoveCode=new UpCode();
                         upMoveCode.setCodeList(codeList);
                         // Warehouse and location ids come from NetworkConst.locationBean and are
                         // sent as strings.
                         upMoveCode.setWarehouseId(""+NetworkConst.locationBean.getWarehouseId());
                         upMoveCode.setLocationId(""+NetworkConst.locationBean.getLocationId());
                         MNetHttp.getInstance().postMnRequest(moveUrl, JSON.toJSONString(upMoveCode), new HttpListener() {
                             @Override
                             public void success(Object obj) {
                                 String jsonString = obj.toString();
                                 JXUtils.mLog("库位"+jsonString);
                                 RResult result = JSON.parseObject(jsonString, RResult.class);
                                 PromptManager.closeProgressDialog();
                                 // Handles the reply the same way as case 3: data as message 0,
                                 // then the server message as message 1.
                                 if (result.getStatus()==200){
                                     Message message = new Message();
                                     message.what = 0;
                                     message.obj = result.getData();
                                     handler.sendMessage(message);
                                     try {
                                         if (result!=null&&!result.getMessage().equals("")){
                                             Message message1=new Message();
                                             message1.what=1;
                                             message1.obj=result.getMessage();
                                             handler.sendMessage(message1);
                                         }
                                     }catch (Exception e){
                                         JXUtils.mLog("=="+e.toString());
                                     }

                                 }else {
                                     try {
                                         if (result!=null&&!result.getMessage().equals("")){
                                             Message message=new Message();
                                             message.what=1;
                                             message.obj=result.getMessage();
                                             handler.sendMessage(message);
                                         }
                                     }catch (Exception e){
                                         JXUtils.mLog("=="+e.toString());
                                     }
                                 }

                             }

                             @Override
                             public void fail(String error) {
                                 PromptManager.closeProgressDialog();
                             }
                         });

                         break;
                 }
        }

     @Override
    protected void handlerMessage(Message msg) {


             new RResult();
             switch (msg.what) {
                 case 60:
                     // Case 60 posts the result data unchanged, while cases 70 and 80 post only
                     // its recordList array.
                     RResult rResult = (RResult) msg.obj;

                     // A null result closes the progress dialog and returns.
                     if (rResult== null ) {
                         PromptManager.closeProgressDialog();
                         return;
                     }
                     if (rResult.getStatus() == 200) {

                         // On success the pager moves to page 1 before the data is posted, and the
                         // save is marked done.
                         OutBoxActivity.mJvPager.setCurrentItem(1);
                         EventBus.getDefault().post(rResult.getData());

                         OutBoxActivity.isCodeSave=true;
                         if (rResult.getMessage() != null && !rResult.getMessage().equals(""))
                             tip(rResult.getMessage());
                     } else {
                         if (rResult.getMessage() != null && !rResult.getMessage().equals(""))
                             tip(rResult.getMessage());
                     }
                     // The dialog is closed on both success and failure.
                     PromptManager.closeProgressDialog();
                     break;
                 case NetworkConst.MESSAGE_TAG: // 获得标签
                     JXUtils.mLog("单据获取标签");
                     byte[] rs = (byte[]) msg.obj;
                     // Prefixing ">T" guarantees at least one marker, and the loop keeps the text
                     // after the last one; for example a buffer "ab>T12" gives ">Tab>T12", then
                     // "ab>T12", then "12".
                     String data = ">T" + new String(rs, 0, msg.arg1);
                     int indexLast = data.indexOf(">T");
                     while (indexLast != -1) {
                         data = data.substring(indexLast + 2);
                         indexLast = data.indexOf(">T");
                     }
                     Log.i("TAG ID", data);
                     try {
                         // Decoding failures are logged and the read is dropped.
                         AddSingleItem(data);
                     } catch (Exception e) {
                         JXUtils.mLog("===" + e.toString());
                     }

                     break;
                 case 70:
                     RResult rResult2 = (RResult) msg.obj;

                     if (rResult2== null ) {
                         PromptManager.closeProgressDialog();
                         return;
                     }
                     if (rResult2.getStatus() == 200) {
                       try {
                           JXUtils.mLog(rResult2.getData());
                           // The data must be a JSON object with a recordList array; if parsing
                           // fails the page, saved flag and prompt are skipped but the dialog
                           // still closes.
                           JSONObject jsonObject=new JSONObject(rResult2.getData());
                         JSONArray jsonArray = jsonObject.getJSONArray("recordList");
                           OutBoxActivity.mJvPager.setCurrentItem(1);
                           EventBus.getDefault().post(jsonArray.toString());
                           OutBoxActivity.isCodeSave=true;

                           if (rResult2.getMessage() != null && !rResult2.getMessage().equals(""))
                               tip(rResult2.getMessage() );

                       }catch (JSONException e){
                           JXUtils.mLog( "---" + e.toString());
                           }
                     } else {
                         if (rResult2.getMessage() != null && !rResult2.getMessage().equals(""))
                             tip(rResult2.getMessage() );
                      }
                     PromptManager.closeProgressDialog();
                     break;
                 case 80:
                     RResult rResult3 = (RResult) msg.obj;

                     if (rResult3== null ) {
                         PromptManager.closeProgressDialog();
                         return;
                     }
                     if (rResult3.getStatus() == 200) {
                         try {
                             JSONObject jsonObject=new JSONObject(rResult3.getData());
                             JSONArray jsonArray = jsonObject.getJSONArray("recordList");
                             OutBoxActivity.mJvPager.setCurrentItem(1);
                             EventBus.getDefault().post(jsonArray.toString());
                             OutBoxActivity.isCodeSave=true;

                             if (rResult3.getMessage() != null && !rResult3.getMessage().equals(""))
                                 tip(rResult3.getMessage() );

                         }catch (JSONException e){
                             JXUtils.mLog( "---" + e.toString());
                         }
                     } else {
                         if (rResult3.getMessage() != null && !rResult3.getMessage().equals(""))
                             tip(rResult3.getMessage() );
                     }
                     PromptManager.closeProgressDialog();
                     break;

             }
         }

     /**
      * Created without a looper argument, so it runs on the thread that built the fragment; the
      * HTTP callbacks in saveList post to it.
      */
     Handler handler = new Handler() {
         @Override
         public void handleMessage(Message msg) {
             super.handleMessage(msg);
             switch (msg.what) {
                 case 0: //列表数据
                     // Message 0 carries the upload result: it switches to page 1, posts the data
                     // as a string and marks the save done.
                     OutBoxActivity.mJvPager.setCurrentItem(1);
                     EventBus.getDefault().post(msg.obj.toString());
                     OutBoxActivity.isCodeSave=true;
                     break;
                 case 1://提示
                     tip(msg.obj.toString());
                     break;
             }
         }
     };

    /**
     * 清空列表
     */
    public void clearTotalItem() {
          epcs.clear();
         set.clear();
        codeList.clear();
          // A new adapter is attached, though the existing one already wraps the same epcs list.
          adapter = new BoxEpcAdapter(epcs, getActivity());
        mEpcList.setAdapter(adapter);
     }

     /**
      * Turns one raw tag string into a list entry, keeping the raw code for the save filter and
      * the decoded code for display.
      */
     public void AddSingleItem(String eString) {
         try {
             // A read can arrive before initController has run, so the controller is created here
             // on demand.
             if (mController == null)
                 initController();
             // Decoding runs for every tag, white cards included; any exception from it is logged
             // by the catch below and the tag is not added.
             String barCode =  EpcSecretUtil.decodeEpc(eString);
               epc = new InventoryEpc();
             epc.setEpcCode(eString);

             if (eString.startsWith("E")){ // 白卡
                epc.setEpc("--");//白卡不显示电子码
              }
             else {
               epc.setEpc(barCode);
             }

                 // Each read is appended without checking for repeats, and the count is sent right
                 // after.
                 epcs.add(epc);
                 getTagNum();

             // The adapter may not exist yet if a read arrives before initUI, so it is created
             // here in that case.
             if (adapter == null) {
                 adapter = new BoxEpcAdapter(epcs, getActivity());
                 mEpcList.setAdapter(adapter);
             } else {
                 adapter.notifyDataSetChanged();
             }

         } catch (Exception e) {
             JXUtils.mLog("main", "AddSingleItem :" + e.toString());
        }
     }
    /**
     * 发送标签数量
     */
    private void getTagNum() {
        // Id 0 marks this count as coming from this page; bq carries the current number of tags in
        // epcs.
        BoxNum tagNum = new BoxNum();
        tagNum.setId(0);
        tagNum.setBq(epcs.size());
        EventBus.getDefault().post(tagNum);
    }

}
