/*
 * Renders the HTML in NetworkConst.webString in a hidden WebView, then prints it. Once loading
 * passes 50% for the first time, it waits one second, draws the whole page into a bitmap and sends
 * it as an ESC raster image to printer slot 0. It then clears webString and finishes the activity.
 */
package com.jx.flutter_jx.utils.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.tools.command.EscCommand;

import java.util.Vector;

public class PrintActiviy extends BaseActivity {
    WebView mWebView;
    private Context context;
    private ThreadPool threadPool;
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 允许绘制整个文档，以便把WebView转成图片
        if (Build.VERSION.SDK_INT >= 21) {
            WebView.enableSlowWholeDocumentDraw();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);
        context = this;
        initialize();
    }

    private void initialize() {
        mWebView = (WebView) findViewById(R.id.my_web);
        mWebView.setVisibility(View.INVISIBLE);
        // The HTML is loaded with a null base URL; the viewport fixes the initial scale at 1.2.
        mWebView.loadDataWithBaseURL(null, "<html><header><meta name=\"viewport\" content=\"width=device-width,target-densitydpi=high-dpi," +
                "initial-scale=" + 1.2 + ", minimum-scale=1.0, maximum-scale=" + 1.5 + ", user-scalable=no\"/></header><body>" + NetworkConst.webString + "</body></html>", "text/html", "UTF-8", null);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("TAG", "onPageFinished: ");
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // isFirst allows only one print per activity, since progress callbacks keep
                // arriving above 50.
                if (newProgress > 50 && isFirst) {
                    isFirst = false;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {//延迟1秒再截图打印，不然可能会显示不完全
                        @Override
                        public void run() {
                            Bitmap bitmap = webToBitmap(mWebView);
                            printImg(bitmap);
                            NetworkConst.webString = null;
                            // webString is cleared after printing, so a later print needs fresh
                            // content.
                            NetworkConst.appManager.finishActivity();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * 把webview转换成bitmap
     */
    private static Bitmap webToBitmap(WebView webView) {
        float scale = webView.getScale();//得到缩放的系数
        // Content height is scaled and rounded; for example, 1000 at scale 1.2 gives 1200 pixels.
        int height = (int) (webView.getContentHeight() * scale + 0.5);//得到WebView的缩放高度
        //创建位图
        Bitmap b = Bitmap.createBitmap(webView.getMeasuredWidth(), height, Bitmap.Config.ARGB_4444);
        //创建画布
        Canvas c = new Canvas(b);
        webView.draw(c);
        return b;
    }

    public void printImg(Bitmap mBitmap) {
        EscCommand esc = new EscCommand();

        esc.addInitializePrinter();

        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER); // 居中打印
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON,
                EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        // A zero or negative paper width falls back to 110.
        if (NetworkConst.PAPER_WIDTH <= 0) {
            NetworkConst.PAPER_WIDTH = 110;
        }
        // The division runs first in integers: BLU_LENGTH 576 with width 80 gives (576/110)*80 =
        // 5*80 = 400.
        int len = (NetworkConst.BLU_LENGTH / 110) * NetworkConst.PAPER_WIDTH;
        Log.i("print", len + "");
        esc.addRastBitImage(mBitmap, len, 0);
        // Feeds 10 lines after the image.
        esc.addPrintAndFeedLines((byte) 0x0a);

        Vector<Byte> datas = esc.getCommand(); //发送数据
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].sendDataImmediately(datas);
    }
}
