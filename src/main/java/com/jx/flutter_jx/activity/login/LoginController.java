/*
 * Runs login, registration, logout and the download of the product catalog. handleMessage
 * dispatches each step by an integer code and reports back through the inherited listener's
 * onModeChanged with a reply code. A login posts the credentials and parses the reply into an
 * RResult; when that reply carries data, the user fields are copied into NetworkConst's static
 * state and into the local KJDB store. Two paths download products, and both hand every JSON reply
 * to getProductList and then saveProducts, which upserts rows by sku and tenant. The tenant id
 * stored at login scopes every product query, so login has to finish before any download starts.
 */
package com.jx.flutter_jx.activity.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jx.flutter_jx.base.BaseController;
import com.jx.flutter_jx.constant.Api;
import com.jx.flutter_jx.constant.BaseResponse;
import com.jx.flutter_jx.constant.Net;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.mirror.mirror_utils.Toast;
import com.jx.flutter_jx.model.LoginOut;
import com.jx.flutter_jx.model.Product;
import com.jx.flutter_jx.model.RResult;
import com.jx.flutter_jx.model.UrlEntity;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.CommonUtils;
import com.jx.flutter_jx.utils.HttpUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.utils.PrefUtil;
import com.jx.flutter_jx.utils.PromptManager;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class LoginController extends BaseController{
    /**
     * Holds the updateDate, in milliseconds, of this tenant's stored product with the highest id.
     * getBaseCount overwrites it only when rows exist, so an earlier value survives an empty
     * table.
     */
    long updateDate = 0L;
    /**
     * Running total of product rows parsed by getProductList across every call and thread. Nothing
     * in this class resets it.
     */
    int countQty = 0;

    @Override
    protected void handleMessage(int msg, Object... objs) {
        switch (msg){

            case 1:
                // objs[0] is the phone and objs[1] the password.
                mListener.onModeChanged(2,login((String) objs[0], (String) objs[1]));
                break;
            case 3:
                String token = (String) objs[0];
                if (!TextUtils.isEmpty(token)) {
                    getBaseProducts(token);
                    // Sent only after getBaseProducts returns, and it waits for every page. It is
                    // sent even when the download failed, because getBaseProducts swallows its
                    // exceptions.
                    mListener.onModeChanged(4,"");
                }
                break;

            case 17:
                String token1 = (String) objs[0];
                if (!TextUtils.isEmpty(token1)) {
                    getBaseProducts(token1);
                    mListener.onModeChanged(18,"");
                }
                break;

            case 49:
                mListener.onModeChanged(50,getAuthCode((String) objs[0]));
                break;
            case 51:
                mListener.onModeChanged(52,registNext((String) objs[0], (String) objs[1]));
                break;
            case 53:
                // The objs order must match regist's parameters: unitName, phone, nickname,
                // password.
                mListener.onModeChanged(54,regist((String) objs[0], (String) objs[1],(String) objs[2], (String) objs[3]));
                break;
            case 85:
                String token2 = (String) objs[0];
                if (!TextUtils.isEmpty(token2)) {
                    // No reply is sent here; getBaseCount or requestProductInfo sends 18 when the
                    // download finishes or fails.
                    getBaseCount(token2);
                }
                break;

        }
    }

    //退出登录
    public void loginOut(final Context context) {
        // The post carries empty params and runs asynchronously. exit runs only from onSuccess, so
        // a failed request leaves the local session untouched.
        String path = Net.BASE_URL + "/user/loginOut";
        HttpParams params = new HttpParams();
        NetworkConst.KJH.post(path, params, new HttpCallBack() {
            @Override
            public void onSuccess(String body) {
                super.onSuccess(body);
                Log.e("main","退出登录");
                exit(context);
            }
        });

    }

    //数据退出
    private void exit(final Context context) {
        // Clears the stored user and the trade-area preference and reinitialises the network
        // setup. It then deletes every UrlEntity except id 1, the base-URL row that
        // saveAndShowHome writes, so the user snapshot in row 2 is removed.
        NetworkConst.clearUser();
        PrefUtil.remove("TRADEAREAID");
        JXUtils.initNet();
        // The inherited db may be unset, so it falls back to the shared NetworkConst.kjdb.
        if (db==null)
            db=NetworkConst.kjdb;
        db.deleteByWhere(UrlEntity.class," id not in (1)");
        PromptManager.closeProgressDialog();
        Toast.show(context, "退出成功", 0);
        LoginOut loginOut = new LoginOut(true);
        // Subscribers on the default EventBus receive LoginOut(true) before LoginActivity is
        // started.
        EventBus.getDefault().post(loginOut);
        ActivityUtil.start(context, LoginActivity.class,true);
    }


    //登录
    public RResult login(String phone, String password){
        // Stays empty when building the params throws JSONException or the request times out.
        String  response = "";
        String path = Net.BASE_URL + Api.LOGIN;
        JSONObject param = new JSONObject();
        try {
            param.put("phone", phone);
            param.put("password", password);
            param.put("macAddress", JXUtils.getNewMac());
            param.put("hostName", JXUtils.getSystemModel());
            response  = HttpUtil.executePostMethod(path,null,param);
        } catch (JSONException e) {
            Log.e("Message","登陆异常 :" + e.getMessage());
        } catch (SocketTimeoutException e) {
            Log.e("Message","登陆异常 :" + e.getMessage());
        }

        RResult result = null;

        try {
            // An empty or unparsable response ends either as null or as an exception. Both lead to
            // status -1 with the retry message, through failIfNull or the catch below.
            result = JSON.parseObject(response,RResult.class);
            // The session is filled only when data is present; a reply without data is returned as
            // it is.
            if (result != null && result.getData() != null)
                saveAndShowHome(result);
        } catch (Exception e) {
            result = new RResult();
            result.setStatus(-1);
            result.setMessage("登录失败，请重试");
            JXUtils.mLog("登录失败=="+e.toString());

        }
        return failIfNull(result, "登录失败，请重试");
    }


    //下载基础数据数量
    private void getBaseCount(final String token) {
        JXUtils.mLog("getBaseCount");
        // The tenant's products come back in descending id order, so row 0 has the highest id, and
        // its updateDate becomes the baseline for an incremental request.
        List<Product> list = db.findAllByWhere(Product.class, " tenantId = '" + NetworkConst.BASE_TENANTID +"'", "id DESC");
        if (list != null && list.size() > 0) {
            this.updateDate = Long.parseLong(list.get(0).getUpdateDate());
        }
        String dateTime = null;
        // With no baseline, dateTime stays null and the request has no updateDate filter.
        if (updateDate > 0) {
            dateTime = CommonUtils.dateFormat(this.updateDate);
        }
        String path = Net.BASE_URL + "/jxProduct/product/findProductIdInfoVo";
        if (dateTime != null)
            path = Net.BASE_URL + "/jxProduct/product/findProductIdInfoVo?updateDate="+dateTime;
        try {

            // The reply is expected as {"data":{"qty":..,"minId":..,"maxId":..}}.
            String   response  = HttpUtil.executeGetMethod(path,token);
            JSONObject jsonObject1 = new JSONObject(response);
            JSONObject jsonObject = jsonObject1.getJSONObject("data");

            int data = 0;
            if (jsonObject.get("qty") != null){
                data = jsonObject.getInt("qty");
            }

            JXUtils.mLog("总数量-=========" + countQty);
            // A positive qty starts the windowed download over [minId, maxId]; otherwise 18 is
            // reported at once.
            if(data>0){
                Integer minId = jsonObject.getInt("minId");
                Integer maxId = jsonObject.getInt("maxId");
                requestProductInfo(updateDate,minId,maxId,token);
            }else{
                mListener.onModeChanged(18,"");
            }
        } catch (Exception e) {
            e.printStackTrace();
            mListener.onModeChanged(18,"");
        }
    }

    //迭代 下载基本数据
    private void requestProductInfo(long updateDate,int minId,int maxId,String token){

        JXUtils.mLog("requestProductInfo-----minId = "+minId);
        JXUtils.mLog("requestProductInfo-----maxId = "+maxId);
        // 每次最多请求 10000 个 id
        int endId = 0;
        // Worked example with minId 1 and maxId 25000. The windows are 1..10001, then
        // 10002..20002, then 20003..25000, and the last one equals maxId, so 18 is sent. Each
        // window covers up to 10001 ids inclusive, and every window adds one level of recursion.
        if (maxId-minId>10000){
            endId = minId+10000;

        }else{
            endId = maxId;
        }

        String path = "";

        // This path sends updateDate as the raw millisecond value, whereas getBaseCount sends the
        // formatted date.
        if (updateDate != 0) {
            path = Net.BASE_URL + "/jxProduct/product/findBaseProductInfo?updateDate="+updateDate+"&minId="+minId+"&maxId="+endId;

        }else{
            path = Net.BASE_URL + "/jxProduct/product/findBaseProductInfo?minId="+minId+"&maxId="+endId;

        }


        JXUtils.mLog("数据总长度====" + path);

        try {
            String	response  = HttpUtil.executeGetMethod(path,token);
            List<Product> productList = getProductList(response);
            saveProducts(productList);

            // The next window starts at endId + 1 so no id is requested twice. Any exception stops
            // the chain and reports mode 18.
            if (endId != maxId){
                requestProductInfo(updateDate,endId+1,maxId,token);
            }else{
                mListener.onModeChanged(18,"");
            }
        } catch (Exception e) {
            e.printStackTrace();
            mListener.onModeChanged(18,"");
        }

    }

    //获取基础数据
    public void getBaseProducts(final String token){
        String tenantId = NetworkConst.BASE_TENANTID;
        String response = "";
        // Page 1, with 1000 rows, is fetched on the calling thread before any parallel work
        // starts.
        String path = Net.BASE_URL + "/product/page?sidx=createDate&sord=desc&rows=1000&page=1";
        try {
            response  = HttpUtil.executePostMethod(path,token,"");
            // Marks a download in progress. Every exit path below sets it back to false: after the
            // pool ends, when there is only one page, and in the catch.
            NetworkConst.ISINPOOL = true;

            List<Product> list = getProductList(response);
            saveProducts(list);
            // The same reply is parsed a second time to read the page object, whose "total" serves
            // as the number of pages and the loop bound.
            BaseResponse baseResponse = JSON.parseObject(response,BaseResponse.class);

            String data = baseResponse.getData();

            JSONObject jsonObject = new JSONObject(data);
            // A total of 1 or less means page 1 was everything.
            if (jsonObject.getInt("total") > 1) {
                JXUtils.mLog("请求总次数==" + jsonObject.get("total"));

                ArrayBlockingQueue<Runnable> blockingQueue = new ArrayBlockingQueue<Runnable>(10);
                // When all 5 threads are busy and the queue holds 10 tasks, execute would reject
                // the task. This handler instead blocks the submitting thread in put until a slot
                // frees, so no page is lost. Once the pool is shut down, a rejected task is
                // dropped.
                RejectedExecutionHandler rejectedExecutionHandler = new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        if (!executor.isShutdown()) {
                            try {
                                executor.getQueue().put(r);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                // Worked example with total = 20, which gives 19 tasks. Tasks 1–3 start the core
                // threads and tasks 4–13 fill the queue. Tasks 14–15 add threads 4 and 5, and task
                // 16 onward block in the rejection handler.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 5,
                        0, TimeUnit.SECONDS,
                        blockingQueue, rejectedExecutionHandler);

                //循环获取基础数据
                for (int i = 2; i <= jsonObject.getInt("total"); i++) {
                    final int finalI = i;

                    // Each task catches its own failure, so a bad page is logged and skipped while
                    // the other pages still save. saveProducts and the shared db are used from
                    // several worker threads at once.
                    threadPoolExecutor.execute(() -> {

                        try {
                            JXUtils.mLog("第" + finalI + "次请求基础数据");
                            String path1 = Net.BASE_URL + "/product/page?sidx=createDate&sord=desc&rows=1000&page=" + finalI;
                            String response1 = HttpUtil.executePostMethod(path1, token, "");
                            List<Product> list1 = getProductList(response1);
                            saveProducts(list1);
                        } catch (Exception e) {
                            JXUtils.mLog("循环获取基础数据==="+e.toString());
                        }
                    });

                }

                // shutdown still lets the queued tasks run to completion.
                threadPoolExecutor.shutdown();
                // Polls in a tight loop until every task has ended, so the method returns only
                // after all pages are saved.
                while (true) {
                    if (threadPoolExecutor.isTerminated()) {
                        NetworkConst.ISINPOOL = false;
                        break;
                    }
                }
            } else {
                NetworkConst.ISINPOOL = false;
            }
        } catch (Exception e) {
            NetworkConst.ISINPOOL = false;
            JXUtils.mLog("基础数据===="+e.toString());
        }


    }

    //获取商品
    protected void getProducts(String token) {
        // Requests products updated since exactly one day before now.
        String path = Net.BASE_URL + "/product/getProductListsByDate";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        String format = simpleDateFormat.format(calendar.getTime());
        // The timestamp is sent empty only when it equals LOGIN_TIME, which saveAndShowHome sets
        // in the same format one day back. That happens only when both fall in the same second.
        if (NetworkConst.LOGIN_TIME==null||!format.equals(NetworkConst.LOGIN_TIME))
            path = path + "?upDateTime=" + format;
        else{
            path = path + "?upDateTime=";
        }

        JXUtils.mLog("数据总长度====" + path);
        Log.i("getProducts", "path :" + path);
        // No try here, so request and parse failures reach the caller.
        String	response  = HttpUtil.executeGetMethod(path,token);
        List<Product> list = getProductList(response);
        saveProducts(list);
    }

    //得到商品列表
    protected List<Product> getProductList(String response) {
        // An unparsable response yields an empty list, never null.
        List<Product> products = new ArrayList<>();
        JSONObject obj = null;
        try {
            obj = new JSONObject(response);
            // /product/page sends a page object whose rows are the products; the other paths an array
            Object data = obj.get("data");
            // Example: {"data":[...]} is used directly, while {"data":{"rows":[...]}} reads rows.
            JSONArray array = data instanceof JSONArray ? (JSONArray) data : ((JSONObject) data).getJSONArray("rows");
            // Counts every row in the array, including rows whose conversion fails below.
            countQty = countQty + array.length();
            JXUtils.mLog("数据总长度====" + countQty);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jObject = array.getJSONObject(i);
                // getString throws on a missing key, so a row lacking any required field is logged
                // and skipped while the rest are kept.
                try {
                    Product product = new Product();
                    product.setCode(jObject.getString("code"));
                    product.setColorName(jObject.getString("colorName"));
                    product.setStyleId(jObject.getString("styleId"));
                    product.setStyleName(jObject.getString("styleName"));
                    product.setSizeName(jObject.getString("sizeName"));
                    product.setSku(jObject.getString("sku"));
                    product.setPrice(jObject.getString("price"));
                    // The tenant comes from the login session, not from the row.
                    product.setTenantId(NetworkConst.BASE_TENANTID);
                    if (jObject.get("updateDate") != null) {
                        // Stored as the decimal text of a long, which getBaseCount later parses
                        // back with Long.parseLong.
                        product.setUpdateDate(String.valueOf(jObject.getLong("updateDate")));
                    }
                    product.setUpCode(jObject.getString("upCode"));
                    product.setUpTenantId(jObject.getString("upTenantId"));
                    products.add(product);
                } catch (Exception e) {
                    JXUtils.mLog("商品数据转换异常 :" + e.getMessage());
                }
            }
        } catch (JSONException e) {
            JXUtils.mLog("json转换异常 :" + e.getMessage());
        }
        return products;
    }

    //保存商品
    private void saveProducts(List<Product> list) {
        try {
            // A null or empty list touches neither the db nor PRODUCT_COUNT.
            if (list != null && list.size() > 0) {
                for (Product product : list) {
                    // The sku is placed inside a quoted SQL literal, so single quotes are doubled.
                    // A null sku becomes the text 'null' in the query.
                    String sku = product.getSku() == null ? null : product.getSku().replace("'", "''");
                    List<Product> list1 = db.findAllByWhere(Product.class, "sku = '" + sku + "' and tenantId = '" + NetworkConst.BASE_TENANTID + "'");
                    if (list1 == null || list1.size() < 1) {
                        db.save(product);
                    } else {
                        // Reusing the stored id makes update overwrite that row instead of
                        // inserting a second row for the same sku.
                        product.setId(list1.get(0).getId());
                        db.update(product);
                    }
                }
                // After each batch, PRODUCT_COUNT is set to the tenant's full row count, not the
                // size of the batch.
                List<Product> list2 = db.findAllByWhere(Product.class, " tenantId = '" + NetworkConst.BASE_TENANTID +"'");
                JXUtils.mLog("老数据" + list2.size() + "条");
                NetworkConst.PRODUCT_COUNT = list2.size();
            }
        } catch (Exception e){
            JXUtils.mLog("加载基础数据==="+e.toString());
        }

    }

    //保存用户信息
    private void saveAndShowHome(RResult result) {
        try
        {
            // result.getData() is the user object as a JSON string.
            JSONObject jObject1 = new JSONObject(result.getData());

            NetworkConst.TOKEN = jObject1.getString("token");

            // ISMIRROR becomes true when the code "594" is present. It is never set false here, so
            // a true value from an earlier login remains.
            JSONArray array = jObject1.getJSONArray("permCodeLists");
            for (int i=0;i < array.length();i++){
                if("594".equals(array.getString(i))){
                    Log.e("main","魔镜权限");
                    NetworkConst.ISMIRROR = true;
                    break;
                }
            }

            // Required keys here are id, tenantId, nickname, phone, updateDate, unitName, shopId,
            // channelId, roleDataLevel, roleId, roleType and permCodeLists. Any missing key jumps
            // to the outer catch, which skips the rest, saveUser and the local rows, while fields
            // assigned earlier stay set.
            NetworkConst.ID = jObject1.getInt("id");
            NetworkConst.BASE_TENANTID = jObject1.getString("tenantId");
            NetworkConst.USERNAME = jObject1.getString("nickname");
            NetworkConst.PHONE = jObject1.getString("phone");
            NetworkConst.UPDATEDATE = jObject1.getLong("updateDate");
            // Optional fields get defaults instead of aborting: an empty role, shop and image, 0
            // vipPoints, 31 dateCount, 1 inventoryLocal, false flags and sex 1.
            try {
                NetworkConst.ROLE = jObject1.getString("roleName");
            } catch (Exception e) {
                NetworkConst.ROLE = "";
            }
            try {
                NetworkConst.SHOP = jObject1.getString("shopName");
            } catch (Exception e)  {
                NetworkConst.SHOP = "";
            }

            NetworkConst.UNIT = jObject1.getString("unitName");


            NetworkConst.SHOPID = jObject1.getString("shopId");
            NetworkConst.CHANNELID=jObject1.getString("channelId");
            NetworkConst.roleDataLevel=jObject1.getString("roleDataLevel");
            try {
                NetworkConst.VIPPOINTS = jObject1.getInt("vipPoints");
            } catch (Exception e) {
                NetworkConst.VIPPOINTS = 0;
            }
            try {
                NetworkConst.IMAGEURL = jObject1.getString("imageUrl");
            } catch (JSONException e) {
                NetworkConst.IMAGEURL = "";
                Log.e("Message","当前帐号没有头像");
            }
            try {
                NetworkConst.userInfo.setSysErpDeploy(jObject1.getJSONObject("sysErpDeploy").toString());
            }catch (Exception e){
                NetworkConst.userInfo.setSysErpDeploy("");
            }



            NetworkConst.userInfo.setAccount(NetworkConst.PHONE);
            NetworkConst.userInfo.setId(jObject1.getInt("id"));
            NetworkConst.userInfo.setImageUrl(NetworkConst.IMAGEURL);
            NetworkConst.userInfo.setName(NetworkConst.USERNAME);
            NetworkConst.userInfo.setNickname(NetworkConst.USERNAME);
            NetworkConst.userInfo.setRoleDataLevel(NetworkConst.roleDataLevel);
            try {
                NetworkConst.userInfo.setDateCount(jObject1.getInt("dateCount"));
            }catch (Exception e){
                NetworkConst.userInfo.setDateCount(31);
            }

            try {
                NetworkConst.userInfo.setInventoryLocal(jObject1.getInt("inventoryLocal"));
            }catch (Exception e){
                NetworkConst.userInfo.setInventoryLocal(1);
            }

            try {
                NetworkConst.userInfo.setCheckJump(jObject1.getBoolean("checkJump"));
            }catch (Exception e){
                NetworkConst.userInfo.setCheckJump(false);
            }

            try {
                // A non-empty PAY string turns payment on; a missing configMap or PAY turns it
                // off.
                String s = jObject1.getJSONObject("configMap").getString("PAY");
                if (!s.equals("")) {
                    NetworkConst.userInfo.setPayStatus(true);
                }else{
                    NetworkConst.userInfo.setPayStatus(false);
                }
            }catch (Exception e){
                NetworkConst.userInfo.setPayStatus(false);
            }

            try {
                // An empty MALL string means off. Otherwise MALL is read as an object, and locked
                // == 0 means on; a MALL that is neither a string nor an object falls to the catch
                // as off.
                String locked = jObject1.getJSONObject("configMap").getString("MALL");
                if (locked.equals("")){
                    NetworkConst.userInfo.setOnline_mall(false);
                }else{
                    if(jObject1.getJSONObject("configMap").getJSONObject("MALL").getInt("locked")==0){
                        NetworkConst.userInfo.setOnline_mall(true);
                    }else{
                        NetworkConst.userInfo.setOnline_mall(false);
                    }

                }

            }catch (Exception e){
                NetworkConst.userInfo.setOnline_mall(false);
            }

            try{
                NetworkConst.userInfo.setSupplier(jObject1.getString("supplier"));

            }catch (Exception e){
                NetworkConst.userInfo.setSupplier(null);
            }

            try{
                NetworkConst.userInfo.setSupplierName(jObject1.getString("supplierName"));

            }catch (Exception e){
                NetworkConst.userInfo.setSupplierName(null);
            }

            try{
                NetworkConst.userInfo.setCheckInitSku(jObject1.getBoolean("checkInitSku"));

            }catch (Exception e){
                NetworkConst.userInfo.setCheckInitSku(false);
            }
            try{
                NetworkConst.userInfo.setCheckBusiness(jObject1.getJSONObject("sysErpDeploy").getInt("checkBusiness"));

            }catch (Exception e){
                NetworkConst.userInfo.setCheckBusiness(null);
            }

            // Cleared before refilling so the previous user's codes do not carry over.
            NetworkConst.userInfo.getPermCodeLists().clear();
            for (int i=0;i<jObject1.getJSONArray("permCodeLists").length();i++){
                NetworkConst.userInfo.getPermCodeLists().add(jObject1.getJSONArray("permCodeLists").getString(i));
            }
            NetworkConst.userInfo.setPhone(NetworkConst.PHONE);
            NetworkConst.userInfo.setRoleId(jObject1.getInt("roleId"));
            NetworkConst.userInfo.setRoleType(jObject1.getString("roleType"));
            NetworkConst.userInfo.setRoleName(NetworkConst.ROLE);
            try {
                NetworkConst.userInfo.setSex(jObject1.getInt("sex"));
            }catch (Exception e){
                NetworkConst.userInfo.setSex(1);
            }

            NetworkConst.userInfo.setTenantId(NetworkConst.BASE_TENANTID);
            NetworkConst.userInfo.setShopId(NetworkConst.SHOPID);
            NetworkConst.userInfo.setChannelId(NetworkConst.CHANNELID);
            NetworkConst.userInfo.setShopName(NetworkConst.SHOP);
            NetworkConst.userInfo.setUnitName(NetworkConst.UNIT);
            NetworkConst.userInfo.setUpdateDate(NetworkConst.UPDATEDATE);
            NetworkConst.userInfo.setVipPoints(NetworkConst.VIPPOINTS);

            // userInfo is serialised into userInfoStr before saveUser is called.
            NetworkConst.userInfoStr = JSON.toJSONString(NetworkConst.userInfo);
            NetworkConst.saveUser();

            final Calendar cal = Calendar.getInstance();
            //日期往前移一天
            cal.add(Calendar.DATE, -1);
            Date date = cal.getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // One day before now, in the same format that getProducts compares against.
            NetworkConst.LOGIN_TIME = formatter.format(date);

            if (db==null)
                db=NetworkConst.kjdb;
            // Row 1 stores the base URL and row 2 a snapshot of the user. Each is inserted only
            // when absent, so an existing row 2 keeps the earlier login's name, phone and token.
            UrlEntity urlEntity = db.findById(1, UrlEntity.class);
            if (urlEntity == null) {
                urlEntity = new UrlEntity();
                urlEntity.setId(1);
                urlEntity.setUrl(Net.BASE_URL);
                db.save(urlEntity);
            }

            UrlEntity urlEntity1 = db.findById(2, UrlEntity.class);
            if (urlEntity1 == null) {
                urlEntity1 = new UrlEntity();
               urlEntity1.setId(2);
                urlEntity1.setUserName(NetworkConst.USERNAME);
               urlEntity1.setPhone(NetworkConst.PHONE);
               urlEntity1.setTenantId(NetworkConst.BASE_TENANTID);
               urlEntity1.setImageUrl(NetworkConst.IMAGEURL);
               urlEntity1.setLoginTime(NetworkConst.LOGIN_TIME);
               urlEntity1.setToken(NetworkConst.TOKEN);
                db.save(urlEntity1);
            }
        }
        catch (JSONException e)
        {
            JXUtils.mLog("用户信息保存异常 :" + e.getMessage());
        }
    }

    /**
     * Posts the phone. On JSONException or timeout the parse runs on an empty string, and the
     * result goes to handleMessage without failIfNull, so it can be null.
     */
    private RResult getAuthCode(String phone){
        String path = Net.BASE_URL + Api.AUTHCODE;
        String response = "";
        JSONObject param = new JSONObject();
        try {
            param.put("phone", phone);
            response  = HttpUtil.executePostMethod(path,null,param);
        } catch (JSONException e) {
            Log.e("Message","验证码异常 :" + e.getMessage());
        } catch (SocketTimeoutException e) {
            Log.e("Message","验证码异常 :" + e.getMessage());
        }
        Log.e("main","验证码==="+response);

        return JSON.parseObject(response,RResult.class);
    }

    /**
     * Uses the same Api.AUTHCODE endpoint as getAuthCode, adding the authCode to the phone. A
     * failed request is handled the same way as in getAuthCode.
     */
    private RResult registNext(String phone,String auth){
        String path = Net.BASE_URL + Api.AUTHCODE;
        String response = "";
        JSONObject param = new JSONObject();
        try {
            param.put("phone", phone);
            param.put("authCode", auth);
            response  = HttpUtil.executePostMethod(path,null,param);
        } catch (JSONException e) {
            Log.e("Message","下一步 :" + e.getMessage());
        } catch (SocketTimeoutException e) {
            Log.e("Message","下一步 :" + e.getMessage());
        }
        Log.e("main","下一步==="+response);

        return JSON.parseObject(response,RResult.class);
    }

    /**
     * Parameter order matches objs[0..3] for code 53. On failure, the raw parse result is returned
     * with no fallback.
     */
    private RResult regist(String unitName,String phone,String nickname,String password){
        String path = Net.BASE_URL + Api.REGIST;
        String response = "";
        JSONObject param = new JSONObject();
        try {
            param.put("unitName", unitName);
            param.put("phone", phone);
            param.put("nickname", nickname);
            param.put("password", password);
            response  = HttpUtil.executePostMethod(path,null,param);
        } catch (JSONException e) {
            Log.e("Message","注册异常 :" + e.getMessage());
        } catch (SocketTimeoutException e) {
            Log.e("Message","注册异常 :" + e.getMessage());
        }
        Log.e("main","注册==="+response);

        return JSON.parseObject(response,RResult.class);
    }

    /**
     * Replaces only null with status -1 and the given message; a non-null result is returned
     * unchanged.
     */
    private RResult failIfNull(RResult result, String message) {
        if (result == null) {
            result = new RResult();
            result.setStatus(-1);
            result.setMessage(message);
        }
        return result;
    }

}
