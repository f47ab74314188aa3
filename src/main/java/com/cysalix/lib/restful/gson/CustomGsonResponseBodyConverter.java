/*
 * Turns a response body into the declared Retrofit return type with a Gson adapter. When the body
 * fails to parse and the type is a BaseResultData, it returns a fresh instance carrying an error
 * code and message instead of throwing; any other type rethrows.
 */
package com.cysalix.lib.restful.gson;

import com.cysalix.lib.restful.result.BaseResultData;
import com.cysalix.lib.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import okhttp3.ResponseBody;
import com.google.gson.TypeAdapter;

import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import retrofit2.Converter;

class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private Class<T> tClass;

    CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Class tClass) {
        this.gson = gson;
        this.adapter = adapter;
        this.tClass = tClass;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            T result;
            try {
                result = adapter.read(jsonReader);
            }catch (Exception exception) {
                // 解析失败时，BaseResultData 类型返回带错误码的空结果
                if (BaseResultData.class.isAssignableFrom(tClass)) {
                    try {
                        // Needs a no-argument constructor that reflection can reach; if this
                        // throws, the original parse exception is rethrown rather than the
                        // reflection error.
                        T fallback = tClass.newInstance();
                        LogUtil.e(" conver err class:"+tClass+" "+exception.toString());
                        ((BaseResultData) fallback).setCode(-10086);
                        ((BaseResultData) fallback).setMessage("数据错误，请稍后重试");
                        return fallback;
                    } catch (Exception e) {
                        throw exception;
                    }
                } else {
                    throw exception;
                }
            }
            // Reached only after a successful read; content left after the first JSON value fails
            // here and, unlike a read error, never gets the fallback result.
            JsonToken jsonToken = jsonReader.peek();
            if (jsonToken != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        }finally {
            // Runs on every exit, including the fallback return, so the body is always closed.
            value.close();
        }
    }
}
