package com.quavator.rm.Bean;

/**
 * H5 调用 upLoadSource 时的选择参数
 */
public class PictureSelectorBean {
    private int mode;
    private int maxSelect;
    private String maxSecond;
    private boolean isCrop;

    public int getMode() {
        return mode;
    }

    public int getMaxSelect() {
        return maxSelect;
    }

    public String getMaxSecond() {
        return maxSecond;
    }

    public boolean isIsCrop() {
        return isCrop;
    }
}
