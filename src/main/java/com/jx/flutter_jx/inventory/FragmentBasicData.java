/*
 * Shows the current tenant's locally stored products in a list, with the total product count and
 * the number of distinct styles, and lets the user filter the list by a typed code. When the
 * activity is created, the fragment reads the tenant's rows from the shared KJDB. If the first row
 * has a nonzero update timestamp it fills the list; otherwise it asks the user to refresh. The
 * refresh button either reloads the local table or sends request 85 through LoginController, and
 * handlerMessage reloads the list when message 18 arrives. getDate and skuSearch each run a fresh
 * query and replace the adapter with a new BaseModelAdapter.
 */
package com.jx.flutter_jx.inventory;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.activity.login.LoginController;
import com.jx.flutter_jx.adapter.BaseModelAdapter;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.listener.IBottomClickListener;
import com.jx.flutter_jx.model.Product;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PromptManager;
import com.jx.flutter_jx.utils.RRUA100API;
import com.jx.flutter_jx.utils.TagItemHelper;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.database.SqlInfo;

public class FragmentBasicData extends BaseFragment implements
        View.OnClickListener,View.OnTouchListener{
    public final static String ARG_TAP_NUMBER = "tap_number";
    private BaseModelAdapter adapter;
    private IBottomClickListener mListener;
    private static TagItemHelper mDB;
    private TextView ksCount,productCount;
    private ImageView search;
    private ListView listView;
    private RRUA100API mA100 = null;
    private EditText et_sku;
    private List<Product> lists;
    private KJDB db;
    private LoginController loginController;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // onTouch always returns true, so every touch on the root view is consumed and does not
        // reach views behind this fragment.
        view.setOnTouchListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the search text on pause, so the field is empty when the user comes back.
        et_sku.setText("");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // db must be set before initController, which hands it to LoginController, and before the
        // query below runs.
        db=NetworkConst.kjdb;
        initUI();
        initController();
        // Only the first row's updateDate is checked, and it stands for the whole table. If the
        // tenant has no rows, nothing is loaded and no prompt is shown.
        List<Product> p =db.findAllByWhere(Product.class," tenantId = '"+ NetworkConst.BASE_TENANTID+"'");
        if(p!=null&&p.size()>0){
            Product product=p.get(0);
            JXUtils.mLog("onResume","updateDate="+product.getUpdateDate());
            String d= product.getUpdateDate();
            long updateDate=0;
            // A null or empty updateDate leaves the value at 0, which counts as "never refreshed".
            if(d!=null&&!d.isEmpty()){
               updateDate= Long.parseLong(d);
            }
            // A value of 0 shows the refresh prompt. Any other value opens a progress dialog,
            // which getDate closes after filling the list.
            if(updateDate==0){
                tip("请刷新数据");
            }else{
                PromptManager.showProgressDialog(getActivity(),"加载中");
                this.getDate();
            }
        }


    }

    // 通过反射删除商品表
    private void deleteProductTable(){
        try {
            KJDB kjdb = KJDB.class.newInstance();
            KJDB.class.getDeclaredField("db").setAccessible(true);
            Method exeSqlInfo = KJDB.class.getDeclaredMethod("exeSqlInfo");
            exeSqlInfo.setAccessible(true);
            SqlInfo info = new SqlInfo();
            info.setSql("DROP TABLE  com_jx_flutter_jx_model_Product");
            exeSqlInfo.invoke(kjdb, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_basic_data,container, false);
    }

    @Override
    protected void initController() {
        loginController=new LoginController();
        loginController.setIModeChangeListener(this);
        loginController.setDb(db);
    }

    @Override
    protected void initUI(){
        // Views are looked up on the hosting activity, not on this fragment's view, so these ids
        // must already be in the activity's hierarchy when onActivityCreated runs.
        getActivity().findViewById(R.id.base_back).setOnClickListener(this);
        getActivity().findViewById(R.id.btn_data_refresh).setOnClickListener(this);
        productCount= (TextView) getActivity().findViewById(R.id.product_cc);
        ksCount= (TextView) getActivity().findViewById(R.id.ks_cc);
        listView = (ListView) getActivity().findViewById(R.id.list_base);
        et_sku= (EditText) getActivity().findViewById(R.id.et_sku);
        search=(ImageView) getActivity().findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is ignored. Whitespace is not trimmed, so a single space still
                // triggers a search.
                if(et_sku.getText().toString().equals("")){
                    return;
                }
               skuSearch(et_sku.getText().toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_data_refresh:
                // When NetworkConst.ISINPOOL is true, the fragment shows a tip and reloads from
                // the local table without sending a request. Otherwise it opens a dialog and sends
                // request 85 with NetworkConst.TOKEN.
                if(NetworkConst.ISINPOOL){
                    tip("后台加载中，请稍等");
                    this.getDate();
                }else {
                    PromptManager.showProgressDialog(getActivity(),"加载中");
                    loginController.sendAsyncMessage(85,NetworkConst.TOKEN);
                }
                break;
            case R.id.base_back:
                getFragmentManager().popBackStack();
                break;
        }
    }

    @Override
    protected void handlerMessage(Message msg) {

        // Only message 18 is handled. Every other message is ignored.
        switch (msg.what) {

            case 18:
                this.getDate();
                break;
        }
    }

    //获得数据显示在listveiw上
    private void getDate(){
        // Clearing the search text keeps the field in step with the unfiltered list and counts
        // shown below.
        et_sku.setText("");
        lists = db.findAllByWhere(Product.class," tenantId = '"+ NetworkConst.BASE_TENANTID+"'");
        productCount.setText(""+lists.size());
        ksCount.setText(""+findStyleCount(lists));
        adapter = new BaseModelAdapter(lists,getActivity());
        listView.setAdapter(adapter);
        // Closes the dialog opened by onActivityCreated or by the refresh button.
        PromptManager.closeProgressDialog();
    }

    private void skuSearch(String sku){
        List<Product> lists;
        // 转义单引号，避免拼接进查询条件时破坏语句
        String safeSku = sku.replace("'", "''");
        // Input that contains "_" is matched against sku; any other input is matched against
        // styleId. Both use a substring LIKE, so "A12" matches styleId "XA123". In a LIKE pattern
        // "_" also matches any single character.
        if(sku.contains("_")){
            lists = db.findAllByWhere(Product.class," sku like '%"+safeSku+"%' and tenantId = '"+ NetworkConst.BASE_TENANTID+"'" );
        }else{
            lists = db.findAllByWhere(Product.class," styleId like '%"+safeSku+"%' and tenantId = '"+ NetworkConst.BASE_TENANTID+"'" );

        }
        // An empty result keeps the previous list and counts. A non-empty result updates only
        // productCount, so ksCount still shows the style count of the full list.
        if(lists.size()==0){
            tip("未查询到数据，请检查输入是否正确");
        }else{
            productCount.setText(""+lists.size());
            adapter = new BaseModelAdapter(lists,getActivity());
            listView.setAdapter(adapter);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Counts distinct style ids with a HashSet. For example, styles A, A, B give 2, and all null
     * style ids together count as one. If an exception is thrown, it is logged and 0 is returned.
     */
    private int findStyleCount(List<Product> ka){
        int styleCount=0;
        try {
            Set<String> styleIds=new HashSet<>();
            for(Product product:ka){
                String styleId=product.getStyleId();
                styleIds.add(styleId);
            }
            styleCount=styleIds.size();
        } catch (Exception e) {
            JXUtils.mLog("Message", "findStyleCount :" + e.getMessage());
        }
        return styleCount;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
