/*
 * Stand-in for fastjson's JSON (com.alibaba.fastjson), which is the maker's own library and is not
 * used here: the one call the auth plug-in makes, handed on to Gson.
 */
package com.alibaba.fastjson;

import com.google.gson.Gson;

public class JSON {

    public static <T> T parseObject(String text, Class<T> clazz) {
        return new Gson().fromJson(text, clazz);
    }
}
