package cn.finalteam.rxgalleryfinal.rxbus.event;

/**
 * 图库结果事件
 */
public abstract class BaseResultEvent {
}
