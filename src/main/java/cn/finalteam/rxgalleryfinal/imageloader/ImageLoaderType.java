/*
 * Names the image loading libraries the gallery can use; Configuration sends the choice by
 * constant name.
 */
package cn.finalteam.rxgalleryfinal.imageloader;

/**
 * 图库加载缩略图使用的图片框架
 */
public enum ImageLoaderType {
    FRESCO
}
