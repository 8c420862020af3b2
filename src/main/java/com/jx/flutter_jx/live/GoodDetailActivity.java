/*
 * Shows the details of one BagGoods item that callers hand over through the static setBagGood
 * before starting this screen. onCreate sets the layout, binds the views with ButterKnife and then
 * calls init. init reads the shared mGood to fill the image and text fields, and it takes the
 * three label texts from NetworkConst's local field settings. init uses mGood without a null
 * check, so a good must be set before each launch.
 */
package com.jx.flutter_jx.live;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.live.bean.BagGoods;
import com.jx.flutter_jx.view.TopBar;
import com.jx.flutter_jx.view.WHImageView;

public class GoodDetailActivity extends BaseActivity {
    @BindView(R.id.unit)
    TextView mUnit;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.art)
    TextView mArt;
    @BindView(R.id.color)
    TextView mColor;
    @BindView(R.id.size)
    TextView mSize;
    @BindView(R.id.sort)
    TextView mSort;
    @BindView(R.id.stock)
    TextView mStock;
    @BindView(R.id.img)
    WHImageView mImg;
    @BindView(R.id.kc)
    TextView mKc;
    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.local_name)
    TextView mLocalName;
    @BindView(R.id.local_color)
    TextView mLocalColor;
    @BindView(R.id.local_size)
    TextView mLocalSize;

    private Context context;

    /**
     * Shared across instances: setBagGood writes it, init reads it, and onDestroy clears it.
     */
    public static BagGoods mGood;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);
        // Binding must follow setContentView so the views exist, and it must precede init, which
        // uses every bound view it touches.
        ButterKnife.bind(this);
        context = this;
        init();
    }

    public static void setBagGood(BagGoods good) {
        mGood = good;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared on destroy so the static field does not keep the last good alive; a good must be
        // set again before each launch. A screen rebuilt for a configuration change keeps it.
        if (!isChangingConfigurations()) {
            mGood = null;
        }
    }

    private void init() {
        mTopBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {
            @Override
            public void leftClick() {
                // The back arrow closes the screen through the shared app manager rather than
                // calling finish() directly.
                NetworkConst.appManager.finishActivity();
            }

            @Override
            public void rightClick() {
            }
        });

        // A null or empty URL falls through to the fixed fallback image.
        if (mGood.getImgUrl() != null && !mGood.getImgUrl().equals("")) {
            // Glide shows the thumbnail request, which is the same URL with an image-processing
            // query appended, until the full image has loaded.
            Glide.with(context).load(mGood.getImgUrl())
                    .thumbnail(Glide.with(context).load(mGood.getImgUrl() + "?x-oss-process=image/resize,w_100,limit_0"))
                    .into(mImg);
        } else {
            Glide.with(context).load("http://image.example/product/survey/1567419586118-jpg.jpg").into(mImg);
        }
        // The mall price wins when it is non-null, so the plain price appears only when no mall
        // price is set.
        mPrice.setText(String.valueOf(mGood.getWxMallPrice() != null
                ? mGood.getWxMallPrice() : mGood.getPrice()));
        // The style name follows the same rule: the mall name is used if present, otherwise the
        // plain style name.
        mStock.setText(mGood.getWxMallStyleName() != null
                ? mGood.getWxMallStyleName() : mGood.getStyleName());
        mArt.setText(mGood.getStyleId());
        mColor.setText(mGood.getColorNames());
        mSize.setText(mGood.getSizeNames());
        mSort.setText(mGood.getOneLevelName());
        // Appending "" turns the number into a String; otherwise setText would resolve to the int
        // overload and treat the stock count as a resource id.
        mKc.setText(mGood.getStockQty()+"");
        // These three labels come from app-wide field settings, not from the good, so they can
        // differ per deployment.
        mLocalName.setText(NetworkConst.getLocalField().getPRODUCT_STYLE_NAME());
        mLocalColor.setText(NetworkConst.getLocalField().getCOLOR_NAME());
        mLocalSize.setText(NetworkConst.getLocalField().getSIZE_NAME());
    }
}
