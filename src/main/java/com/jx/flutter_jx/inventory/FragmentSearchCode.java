package com.jx.flutter_jx.inventory;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.RRUA100API;
import com.jx.flutter_jx.utils.SoundManage;
import com.jx.flutter_jx.utils.TagUtil;
import com.jx.flutter_jx.view.iOSAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJDB;

/**
 * Also serves as its own touch listener, so that it can consume every touch on its root view.
 */
public class FragmentSearchCode extends BaseFragment implements View.OnTouchListener{

     /**
      * Reader handle supplied through setmA100. Its on_inventory flag, not the local isSearch,
      * decides whether back, settings and clear are refused.
      */
     private RRUA100API mA100;
     private String code;                                   //商品码
     private ImageView set,clean;                           //设置，清除
     private TextView goodware;                             //商品标题
     /**
      * The list view, the database, the row list, the adapter, the context and the search code are
      * static, so all instances share them and the most recent initUI or setter call wins.
      */
     private static ListView epcdetaillv;                             //epc
     private static KJDB db;                               //数据库
     /**
      * Backs epcAdapter. Rows are added only in addEpc and removed only in init, and each change
      * is followed by notifyDataSetChanged.
      */
     private static List<InventoryEpc> epcs = new ArrayList<InventoryEpc>();
     private boolean isSearch = false;                      //是否正在搜索
     private ImageView start;                               //开始
     private Dialog mDialog ;
     private TextView vl1,vl2,vl3,vl4,vl5;                               //五个音量选项
     private TextView gl;                                   //功率
     private TextView tv = null;
     /**
      * Buzzer volume index from 0 to 4, matching vl1 to vl5 and sent as is to
      * A100_setBuzzerVolume. The default of 3 highlights vl4.
      */
     private int choose = 3;
     /**
      * Raw seek bar progress. The dialog displays rate+3, so the default of 15 shows as power 18.
      */
     private int rate = 15;
     private static String searchCode;
     private static Context context;
     private static SearchEpcAdapter epcAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_code, container, false);
    }

    @Override
    protected void initUI() {

        // Copied only here, so a setCode call made after initUI changes the title in init() but
        // not the code being matched.
        searchCode = code;
        //返回
        getActivity().findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mA100.on_inventory == true){
                    tip("请先停止自动搜索");
                }else {
                    new iOSAlertDialog(getActivity()).builder().setTitle("提示")
                            .setMsg("您确定要退出搜索吗？").setCancelable(false)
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
            }
        });
        set = (ImageView)getActivity().findViewById(R.id.set);
        clean = (ImageView)getActivity().findViewById(R.id.clean);
        goodware = (TextView)getActivity().findViewById(R.id.good_ware);
        epcdetaillv = (ListView)getActivity().findViewById(R.id.epc_detail_lv);
        start = (ImageView)getActivity().findViewById(R.id.start);
        TextView localColor = (TextView)getActivity().findViewById(R.id.local_color);
        TextView localSize = (TextView)getActivity().findViewById(R.id.local_size);
        localSize.setText(NetworkConst.getLocalField().getSIZE_NAME());
        localColor.setText(NetworkConst.getLocalField().getCOLOR_NAME());

        epcAdapter = new SearchEpcAdapter(epcs, getActivity());
        epcdetaillv.setAdapter(epcAdapter);
        context = getActivity();
        // Toggles between stopping the reader and starting it through inventoryStart. isSearch
        // tracks which of the two the button does next and which icon it shows.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSearch == true){
                    mA100.A100_readStop();
                    isSearch = false;
                    tip("已停止搜索");
                    start.setImageDrawable(getResources().getDrawable(R.mipmap.start));
                }else{
                    inventoryStart();
                }
            }
        });
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mA100.on_inventory == true){
                    tip("请先停止自动搜索");
                }else {
                    showPop();
                }
            }
        });
        // The confirm button runs init(), which stops and clears the reader as well as emptying
        // the list.
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mA100.on_inventory == true){
                    tip("请先停止自动搜索");
                }else {
                    new iOSAlertDialog(getActivity()).builder().setTitle("提示")
                            .setMsg("您确定要清空数据吗？").setCancelable(false)
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    init();
                                    tip("数据已清除");
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initUI looks views up through getActivity().findViewById, so it runs once the activity
        // and this fragment's layout exist, not in onCreateView.
        initUI();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Consuming touches on the root view keeps them from reaching whatever is laid out beneath
        // this fragment.
        view.setOnTouchListener(this);
    }

    //商品码
    public void setCode(String code) {
            this.code = code;
    }
    //数据库
    public void setKjdb(KJDB db){
        FragmentSearchCode.db = db;
    }
    public void setmA100(RRUA100API mA100) {
        this.mA100 = mA100;
    }

    /**
     * 开始搜索
     */
    public void inventoryStart(){
        // The mode is set again before every start, so that the reader always searches in normal
        // mode whatever mode it was left in.
        mA100.A100_set_inventory_mode(RRUA100API.InventoryMode.INVENTORY_NORMAL);
        mA100.A100_readStart();
        isSearch = true;
        tip("开始搜索");
        start.setImageDrawable(getResources().getDrawable(R.mipmap.stop));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Set to 3 while this screen is visible and reset to -1 in onPause, so other code reading
        // NetworkConst.isSearch can tell when this search screen is active.
        NetworkConst.isSearch = 3;
        init();
        // The root view must be focusable and hold focus to receive key events through the
        // OnKeyListener below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener(){

            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_DOWN){
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if(mA100.on_inventory) {
                            tip("请先停止自动搜索");
                        }else{
                            new iOSAlertDialog(getActivity()).builder().setTitle("提示")
                                    .setMsg("您确定要退出搜索吗？").setCancelable(false)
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
                        // The back key press is consumed whether a warning or the dialog was
                        // shown, so the default back handling never runs. Other keys, and the
                        // key-up event, return false.
                        return true;
                    }
                }
                return false;
            }
        } );
    }

    //初始化
    private void init(){
         // The adapter is notified only when rows were actually removed.
         if(epcs != null && epcs.size()>0){
             epcs.clear();
             epcAdapter.notifyDataSetChanged();
         }
         // The reader is stopped before its inventory is cleared, and the button is reset to its
         // start state so the UI matches a stopped reader.
         mA100.A100_readStop();
         mA100.A100_clear_inventory();
         isSearch = false;
         start.setImageDrawable(getResources().getDrawable(R.mipmap.start));
         // The title shows the instance's code, which the setter may have changed since initUI
         // copied it into searchCode.
         goodware.setText("唯一码："+code);
     }

    //设置功率音量窗口
    private void showPop(){
        mDialog = new Dialog(getActivity(), R.style.my_dialog_t);
        LinearLayout layoutView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_set, null);
        TextView close = (TextView)layoutView.findViewById(R.id.close);
        TextView sure = (TextView)layoutView.findViewById(R.id.sure);
        vl1 = (TextView) layoutView.findViewById(R.id.vl_1);
        vl2 = (TextView) layoutView.findViewById(R.id.vl_2);
        vl3 = (TextView) layoutView.findViewById(R.id.vl_3);
        vl4 = (TextView) layoutView.findViewById(R.id.vl_4);
        vl5 = (TextView) layoutView.findViewById(R.id.vl_5);
        gl = (TextView) layoutView.findViewById(R.id.gl);
        SeekBar seekBar = (SeekBar)layoutView.findViewById(R.id.seek);
        // Restores the highlight for the last chosen volume when the dialog is rebuilt. A choose
        // value outside 0 to 4 leaves no option highlighted.
        switch (choose){
            case 0:
                tvSet(vl1);
                choose = 0;
                break;
            case 1:
                tvSet(vl2);
                choose = 1;
                break;
            case 2:
                tvSet(vl3);
                choose = 2;
                break;
            case 3:
                tvSet(vl4);
                choose = 3;
                break;
            case 4:
                tvSet(vl5);
                choose = 4;
                break;
        }
        // The label and the seek bar both start from the saved rate. For example, rate 15 sets
        // progress 15 and shows "功率:18".
        gl.setText("功率:"+(rate+3));
        seekBar.setProgress(rate);
        vl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSet(vl1);
                choose = 0;
            }
        });
        vl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSet(vl2);
                choose = 1;
            }
        });
        vl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSet(vl3);
                choose = 2;
            }
        });
        vl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSet(vl4);
                choose = 3;
            }
        });
        vl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSet(vl5);
                choose = 4;
            }
        });
        // Only the in-memory rate changes while the user drags. Nothing is sent to the reader
        // until sure is pressed.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                gl.setText("功率:"+(progress+3));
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
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the displayed power (rate+3) to the reader value by its distance from 30.
                // For example, rate 15 gives |18−30| = 12, and rate 0 gives 27, so a higher
                // displayed power sends a smaller value up to displayed 30.
                int k = Math.abs(rate + 3 - 30); // k 得到值的应该是 0-27
                if(27 < k){
                    k = 27;
                }
                int value = k;
                // The power is written only when it differs from what the reader reports, while
                // the volume is sent on every confirm. Pressing close or touching outside discards
                // both.
                if (mA100.A100_getPower() != value) {
                    mA100.A100_setPower(value);
                }
                mA100.A100_setBuzzerVolume(choose);
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(layoutView);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // The dialog spans the screen width less 100 pixels.
        int width = getResources().getDisplayMetrics().widthPixels - 100;
        lp.width = width;
        // Measuring with unspecified size specs gives the layout's natural height, which becomes
        // the window height.
        layoutView.measure(0, 0);
        lp.height = layoutView.getMeasuredHeight();
        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }
    /**
     * Resets all five options to a white background with black text, then marks the given one blue
     * with white text. The five vl fields must already be bound by showPop.
     */
    private void tvSet(TextView tvSet){
        vl1.setBackgroundColor(getResources().getColor(R.color.bg_White));
        vl2.setBackgroundColor(getResources().getColor(R.color.bg_White));
        vl3.setBackgroundColor(getResources().getColor(R.color.bg_White));
        vl4.setBackgroundColor(getResources().getColor(R.color.bg_White));
        vl5.setBackgroundColor(getResources().getColor(R.color.bg_White));
        vl1.setTextColor(getResources().getColor(R.color.black));
        vl2.setTextColor(getResources().getColor(R.color.black));
        vl3.setTextColor(getResources().getColor(R.color.black));
        vl4.setTextColor(getResources().getColor(R.color.black));
        vl5.setTextColor(getResources().getColor(R.color.black));
        tvSet.setBackgroundColor(getResources().getColor(R.color.main_blue));
        tvSet.setTextColor(getResources().getColor(R.color.bg_White));
        tv = tvSet;
    }


    /**
     * 搜索到一个唯一码
     * @param tag
     * @param context
     */
    public void AddSingleItem(String tag,Context context){
        // Runs on whatever thread delivers tag reads. Only tags longer than 13 characters are
        // posted, and the list is updated later in handleMessage on the handler's thread. The
        // given context is stored for the sound played in addEpc.
        try{
            FragmentSearchCode.context = context;
            if(tag.length()>13){
                Message message = new Message();
                message.obj = tag;
                handler.sendMessage(message);
            }
        }catch (Exception e){
            // Any exception, such as a null tag, is logged and dropped, so one bad read does not
            // stop later ones.
            JXUtils.mLog("Message","AddSingleItem :" + e);
        }
    }
    /**
     * Created when the fragment instance is constructed, so it delivers messages on that thread's
     * looper.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String uid = (String) msg.obj;
            findEpcDetail(uid);
        }
    };
     private void findEpcDetail(String tag){
         String uid = "";
         try{
             uid = EpcSecretUtil.decodeEpc(tag);
         }catch (Exception e){
             JXUtils.mLog(tag+"唯一码转换异常"+e);
         }
         toDoEpc(uid);
     }
    //验证epc
    private void toDoEpc(String uid){
        // Decoded codes shorter than 13 characters are ignored before the exact comparison with
        // searchCode.
        if(uid.length()<13){
            return;
        }
        if(!TextUtils.isEmpty(uid) && uid.equals(searchCode)){
            //旧码标签，转化为新唯一码,给SQL筛选使用
            String queryCode = TagUtil.isOldUniqueCode(uid) ? TagUtil.getNewUniqueCode(uid, NetworkConst.BASE_TENANTID) : uid;
            // Products are looked up by the first six characters of the code plus the current
            // tenant.
            String condition = " code = '" + queryCode.substring(0, 6) + "' and tenantId = '" + NetworkConst.BASE_TENANTID + "'";
            InventoryEpc epc = new InventoryEpc();
            epc.setEpc(uid);
            addEpc(condition,epc);
        }
    }
    private void addEpc(String condition,InventoryEpc epc){
        // Takes the first matching product. If none matches, the tag is not listed and no sound
        // plays. Nothing here checks for an existing row, so each matching read appends another
        // row.
        List<Product> products = db.findAllByWhere(Product.class,condition);
        if(products != null && products.size()>0){
            Product p = products.get(0);
            epc.setSku(p.getSku());
            epc.setColorId(p.getColorId());
            epc.setColorName(p.getColorName());
            epc.setSizeId(p.getSizeId());
            epc.setSizeName(p.getSizeName());
            epc.setStyleId(p.getStyleId());
            epc.setStyleName(p.getStyleName());
            epc.setTenantId(NetworkConst.BASE_TENANTID);
            JXUtils.mLog("搜索epc====="+JSON.toJSONString(epc));
            epcs.add(epc);
            epcAdapter.notifyDataSetChanged();
            SoundManage.play("findgood.mp3",context);
        }
    }
    @Override
    public void onPause() {
        // Calling init before leaving stops the reader and empties the list, so no read continues
        // while the screen is hidden.
        NetworkConst.isSearch = -1;
        init();
        super.onPause();
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true; //禁止下层Fragment接收触摸事件
    }
}
