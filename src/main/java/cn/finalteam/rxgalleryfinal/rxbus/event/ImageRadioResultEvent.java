/*
 * Result of single selection; cropPath stays null when no crop took place.
 */
package cn.finalteam.rxgalleryfinal.rxbus.event;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;

/**
 * 单选结果（radio），裁剪时 cropPath 为裁剪后的图片
 */
public class ImageRadioResultEvent extends BaseResultEvent {
    private final ImageCropBean result;

    public ImageRadioResultEvent(ImageCropBean result) {
        this.result = result;
    }

    public ImageCropBean getResult() {
        return result;
    }
}
