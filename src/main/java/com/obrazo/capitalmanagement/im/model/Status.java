/*
 * Lists the three states a Resource can report.
 */
package com.obrazo.capitalmanagement.im.model;

/**
 * 资源状态值
 */
public enum Status {

    SUCCESS,
    ERROR,
    LOADING;
}
