/*
 * Result of a document pick, posted when Configuration.isFile() was set.
 */
package cn.finalteam.rxgalleryfinal.rxbus.event;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

/**
 * 选择的文档
 */
public class FileResultEvent extends BaseResultEvent {
    private final MediaBean result;

    public FileResultEvent(MediaBean result) {
        this.result = result;
    }

    public MediaBean getResult() {
        return result;
    }
}
