// Stand-in for the FaceUnity Nama beauty SDK (com.faceunity.nama.ui.BeautyControlView), written for this project:
// the beauty settings panel, a plain panel without settings.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.faceunity.nama.FURenderer;

public class BeautyControlView extends LinearLayout {

    private FURenderer renderer;

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The renderer the panel's settings would go to. */
    public void setOnFaceUnityControlListener(FURenderer renderer) {
        this.renderer = renderer;
    }
}
