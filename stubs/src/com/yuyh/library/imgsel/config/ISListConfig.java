// Stand-in for the yuyh image selector (com.yuyh.library.imgsel.config.ISListConfig), written for this project:
// the settings of one pick from the picture list.
package com.yuyh.library.imgsel.config;

public class ISListConfig {
    public final boolean multiSelect;
    public final boolean rememberSelected;
    public final int btnTextColor;
    public final String title;
    public final int titleColor;
    public final int titleBgColor;
    /**
     * needCrop, needCamera and rememberSelected are only stored here; the picker in this stub
     * reads none of them, so it offers no camera entry, no cropping and no earlier selection,
     * unlike the library.
     */
    public final boolean needCrop;
    public final boolean needCamera;
    public final int maxNum;

    private ISListConfig(Builder b) {
        multiSelect = b.multiSelect;
        rememberSelected = b.rememberSelected;
        btnTextColor = b.btnTextColor;
        title = b.title;
        titleColor = b.titleColor;
        titleBgColor = b.titleBgColor;
        needCrop = b.needCrop;
        needCamera = b.needCamera;
        maxNum = b.maxNum;
    }

    public static class Builder {
        private boolean multiSelect = true;
        private boolean rememberSelected = true;
        private int btnTextColor = 0xFFFFFFFF;
        private String title = "图片";
        private int titleColor = 0xFFFFFFFF;
        private int titleBgColor = 0xFF3F51B5;
        private boolean needCrop;
        private boolean needCamera = true;
        private int maxNum = 9;

        public Builder multiSelect(boolean v) {
            multiSelect = v;
            return this;
        }

        public Builder rememberSelected(boolean v) {
            rememberSelected = v;
            return this;
        }

        public Builder btnTextColor(int v) {
            btnTextColor = v;
            return this;
        }

        public Builder title(String v) {
            title = v;
            return this;
        }

        public Builder titleColor(int v) {
            titleColor = v;
            return this;
        }

        public Builder titleBgColor(int v) {
            titleBgColor = v;
            return this;
        }

        public Builder needCrop(boolean v) {
            needCrop = v;
            return this;
        }

        public Builder needCamera(boolean v) {
            needCamera = v;
            return this;
        }

        public Builder maxNum(int v) {
            maxNum = v;
            return this;
        }

        public ISListConfig build() {
            return new ISListConfig(this);
        }
    }
}
