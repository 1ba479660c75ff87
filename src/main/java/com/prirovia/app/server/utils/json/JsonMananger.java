/*
 * Thin static wrapper over fastjson that turns JSON text into a bean or a list of the given class,
 * and turns objects back into JSON. The static block sets TypeUtils.compatibleWithJavaBean once
 * when the class loads, before any of these methods runs.
 */
package com.prirovia.app.server.utils.json;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;
import com.prirovia.app.server.network.http.HttpException;

import java.util.List;

/**
 * 描述: Json管理 工具类
 */
public class JsonMananger {

    private static final String tag = JsonMananger.class.getSimpleName();

    static {
        TypeUtils.compatibleWithJavaBean = true;// 兼容javabean
    }

    /**
     * Declares HttpException, but the body only calls fastjson, whose parse failures surface as
     * its own unchecked exceptions.
     */
    public static <T> T jsonToBean(String json, Class<T> type) throws HttpException {
        return JSON.parseObject(json, type);
    }

    public static <T> List<T> jsonToList(String json, Class<T> type) throws HttpException {
        return JSON.parseArray(json, type);
    }

    public static String beanToJson(Object obj) throws HttpException {
        String beanToJsonStr = JSON.toJSONString(obj);
        // Every serialization writes the full JSON text to the log at error level.
        Log.e(tag, "beanToJson: " + beanToJsonStr);
        return beanToJsonStr;
    }


}
