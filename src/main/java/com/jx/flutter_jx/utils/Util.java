/*
 * Static helpers for an Android app. They build bill numbers from a prefix, a tenant id, the
 * current time and a zero-padded corner number, test values for blankness, and store string
 * settings in SharedPreferences named after the process. File helpers on java.io.File report
 * failure through false or null and log what happened. The class also converts between hex strings
 * and bytes, parses fixed-layout temperature and timestamp strings, and sets up a transparent
 * status bar for an activity that draws under it.
 */
package com.jx.flutter_jx.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class Util
{
    //Debug Code
    public static final String TAG = "FileSave.";

    /**
     * Resolved once, when the class loads, to the public Downloads directory.
     */
    public static final String STRSAVEPATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();

    public Util(){

    }
    /*
     * method  : generateBillNo
     * param   : 코너 일련번호
     * 공통 함수 - 수불전표번호 자동 발번
     */
    public static String generateBillNo(int cornerSeq, String tenantId, String billType) {
        // The corner number is zero-padded to 3 digits, e.g. 7 becomes "007". The result is
        // billType, tenantId, a 12-digit yyMMddHHmmss timestamp and the corner, in that order.
        String cornerId = convertLongToString(cornerSeq, 3);
        // The timestamp has one-second resolution, so two calls for the same corner within one
        // second give the same number.
        return billType + tenantId + getDateString(new Date(), "yyMMddHHmmss") + cornerId;
    }

    /**
     * Convert long to string
     *
     * @param org_num
     * @param max_len
     * @return
     */
    public static String convertLongToString(long org_num, int max_len) {
        // Pads on the left until max_len is reached: (7, 3) gives "007", while (1234, 3) stays
        // "1234".
        StringBuilder build = new StringBuilder(org_num + "");
        while (build.toString().length() < max_len) {
            build.insert(0, "0");
        }
        return build.toString();
    }
    /**
     * 날짜 형태로 폼을 변환한다.
     * @param dt    Date
     * @param form  Format
     * @return
     */
    public static String getDateString(Date dt, String form){
        // A null date returns null instead of a formatted string.
        if (!isBlank(dt)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(form);
            return simpleDateFormat.format(dt);
        } else {
            return null;
        }
    }

    /**
     *  null 이거나 빈 문자열, 빈 Collection, 빈 Map 인 경우 true 를 반환하고, 그외는 false를 반환한다.
     *  @param param
     *  @return
     */
    public static boolean isBlank(Object param) {
        if (param == null) {
            return true;
        }

        if (param instanceof String) {
            String str = (String) param;
            // Whitespace-only strings count as blank because they are trimmed first.
            return str.trim().equals("");

        } else if (param instanceof Collection) {
            Collection collection = (Collection) param;
            return collection.size() <= 0;

        } else if (param instanceof Map) {
            Map map = (Map) param;
            return map.isEmpty() || map.size() <= 0;
        }

        // Any other type, including an empty array, is never blank.
        return false;
    }

    public static boolean saveSetting(Context pContext, String strKey, String strVal) {
        try {
            // The preferences file is named after the process, and mode 0 is private. commit
            // writes synchronously, and true is returned once the calls finish without an
            // exception.
            SharedPreferences pref = pContext.getSharedPreferences(pContext.getApplicationInfo().processName, 0);
            SharedPreferences.Editor edit = pref.edit();
            edit.putString(strKey, strVal);
            edit.commit();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getSetting(Context pContext, String strKey) {
        String ret = null;
        SharedPreferences app_pref = pContext.getSharedPreferences(pContext.getApplicationInfo().processName, 0);
        // Reads the same file saveSetting writes. Returns null when the key was never saved.
        ret = app_pref.getString(strKey, null);
        return ret;
    }

    /**
     * 디렉토리 생성
     * @param dir_path
     * @return
     */
    public static File makeDirectory(String dir_path){
        File dir = null;
        try{
            dir = new File(dir_path);
            // mkdirs also creates missing parent directories. The File is returned whether or not
            // creation succeeded; null comes back only if an exception is thrown.
            if(!dir.exists()){
                Log.d("DEBUG", dir_path.toString());
                dir.mkdirs();
                Log.i(TAG, "!dir.exists");
            }else{
               Log.i(TAG, "dir.exists");
            }
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
        return dir;
    }

    /**
     * 실제 사용할 파일 생성
     * @param dir
     * @param file_path 디렉토리내 파일명
     * @return
     */
    public static File makeFile(File dir, String file_path){
        File file = null;
        // dir only gates creation; file_path is used as a complete path, not resolved inside dir.
        // If dir is not a directory, null is returned.
        if(dir.isDirectory()){
            file = new File(file_path);
            if(!file.exists()){
                Log.i(TAG, "!file.exists");
                boolean makeFile = false;
                try {
                    // createNewFile returns false when the file could not be made, and the File is
                    // still returned.
                    makeFile = file.createNewFile();

                } catch (IOException e) {
                    e.printStackTrace();
                }finally{
                    Log.i(TAG, "makeFile = "+makeFile);
                }

            }else{
                Log.i("FileSave.", "file.exists");
            }
        }
        return file;
    }

    /**
     * 파일 절대 경로
     * @param file
     * @return
     */
    private String getAbsolutePath(File file){
        String absolutePathFile ="";
        absolutePathFile = ""+file.getAbsolutePath();
        return absolutePathFile;
    }

    /**
     * 파일 삭제
     * @param delFile
     * @return
     */
    private boolean deleteFile(File delFile){
        boolean delState = false;
        if(delFile!=null){
            if(delFile.exists()){
                delState = true;
                // Reports true whenever the file existed, whatever delete itself returns.
                delFile.delete();
            }
        }
        return delState;
    }

    /**
     * 파일 체크
     * @param fileChk
     * @return
     */
    public static boolean isFile(File fileChk){
        boolean isFile = false;
        if(fileChk!=null){
            if(fileChk.exists()){
                if(fileChk.isFile()){
                    isFile = true;
                }
            }
        }
        return isFile;
    }

    /**
     * 디렉토리 체크
     * @param dirChk
     * @return
     */
    private boolean isDirectory(File dirChk){
        boolean isDirectory = false;
        if(dirChk!=null){
            if(dirChk.isDirectory()){
                isDirectory = true;
            }
        }
        return isDirectory;
    }

    /**
     * 파일 Exist
     * @param fileChk
     * @return
     */
    public static boolean isFileExist(File fileChk){
        boolean isExist = false;
        if(fileChk!=null){
            isExist = fileChk.exists();
        }
        return isExist;
    }

    /**
     * 파일 Rename
     * @param src
     * @param dest
     * @return
     */
    private boolean reNameFile(File src, File dest){
        boolean reNameFile = false;
        if(src!=null){
            if(src.exists()){
                // Returns renameTo's result, or false when src is null or missing.
                reNameFile = src.renameTo(dest);
            }
        }
        return reNameFile;
    }

    /**
     * 파일 목록 보기 (해당 path 에 구성요소를 모두 가져옵니다.)
     * @param dir
     * @return
     */
    private static String[] getList(File dir){
        String[] element = null;
        if(dir!=null) {
            if(dir.exists()){
                // Returns null when the directory is null or missing; otherwise it returns the
                // bare entry names.
                element = dir.list();
            }
        }
        return element;
    }

    /**
     * 파일 쓰기
     * @param file
     * @return
     */
    public static boolean writeFile(File file, byte[] file_content){
        boolean fileWrite = false;

        if(file!=null){
            // Writes only to a file that already exists, and replaces its whole contents.
            if((file.exists()) && (file_content!=null)){
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        fos.write(file_content);
                        fos.flush();
                        fos.close();
                        fileWrite = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileWrite;
    }

    /**
     * 파일 읽기
     * @param file
     */
    private void readFile(File file){
        if(file!=null){
            if(file.exists()){
                try {
                    FileInputStream fis = new FileInputStream(file);

                    // The whole file is read into one buffer sized from file.length, then each
                    // byte is logged as a signed decimal.
                    byte[] readByte = new byte[(int)file.length()];
                    fis.read(readByte);

                    int len = (int) file.length();
                    for(int j=0;j<len;j++){
                        Log.d(TAG, "" + readByte[j]);
                    }
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 파일 Copy
     * @param src
     * @param dest
     * @return
     */
    private boolean copyFile(File src, String dest){
        boolean isSuccess = false;
        if(src!=null){
            if(src.exists()){
                FileInputStream in;
                try {
                    in = new FileInputStream(src);
                    FileOutputStream out = new FileOutputStream(dest);
                    // Copies in 1024-byte chunks until read returns -1.
                    byte[] buf = new byte[1024];
                    int len;
                    while((len=in.read(buf,0,buf.length))!=-1){
                        out.write(buf,0,len);
                    }
                    out.close();
                    in.close();
                } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isSuccess = true;
                }
            }
        return isSuccess;
        }

    public static String getHexString(byte[] bValue) {

        String strHexString = "";

        for (int i = 0; i < bValue.length; i++) {

            // Integer.toHexString sign-extends negative bytes, so -1 gives "ffffffff" and
            // substring(6, 8) keeps "ff". A value of 5 gives "5", which is padded to "05". Output
            // is lower-case.
            String strHex = Integer.toHexString(bValue[i]);

            if (strHex.length() == 1)

                strHex = "0" + strHex;

            if (strHex.length() > 2)

                strHex = strHex.substring(6, 8);

            strHexString = strHexString + strHex;

        }

        return strHexString;

    }
    public static byte[] StringToByteArray(String s) {
        // This better be an even number of characters
        int len = s.length();

        // Each pair of hex digits becomes one byte: "0AFF" gives 0x0A then (byte) 0xFF. An odd
        // length throws on the last pair, because charAt(i + 1) runs past the end.
        int n = len / 2;

        byte[] array = new byte[n];

        for (int i = 0; i < len; i += 2) {
            array[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
        }

        return array;
    }
    public static double StringToTemperature(String str) {
        double tmp = 1.0;
        // A leading "0" means positive and any other first character means negative. The rest is
        // read in tenths: "0235" gives 23.5 and "1050" gives -5.0.
        double offset = (str.substring(0,1).equals("0"))?1.0:-1.0;
        tmp *= offset* Double.valueOf(str.substring(1))/10.0;
        return tmp;
    }

    public static String StringToDate(String str) {
        // Expects at least 12 digits in yyMMddHHmmss order and rewrites them as "20yy-MM-dd
        // HH:mm:ss". Shorter input throws.
        String date = "20"+str.substring(0,2)+"-"
                +str.substring(2,4)+"-"
                +str.substring(4,6)+" "
                +str.substring(6,8)+":"
                +str.substring(8,10)+":"
                +str.substring(10,12);
        return date;
    }
    public static void configureStatusBarForFullscreenFlutterExperience(Activity context) {
        // Below Lollipop the window is left as it is, since setStatusBarColor needs API 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        Window window = context.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Alpha 0 makes the status bar fully transparent. LAYOUT_FULLSCREEN lets content draw
        // behind it, and LIGHT_STATUS_BAR asks for dark icons on API 23 and above.
        window.setStatusBarColor(0x00FFFFFF);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
}
