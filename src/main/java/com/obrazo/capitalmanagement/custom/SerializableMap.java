package com.obrazo.capitalmanagement.custom;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 在 Intent / Bundle 中传递有序的 Map（如选中的用户：userId -> 名称）
 */
public class SerializableMap implements Serializable {

    private LinkedHashMap<String, String> map;

    public LinkedHashMap<String, String> getMap() {
        return map;
    }

    public void setMap(LinkedHashMap<String, String> map) {
        this.map = map;
    }
}
