/*
 * Describes and decodes the single-entity envelope used by getOne, create, update and delete. Used
 * as a Type, an instance stands for SingleEntityResponse<wrapped>, so Gson can build the entity
 * field as the requested class. HttpResultFunc returns only that field.
 */
package com.netease.goldenegg.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public class SingleEntityResponse<T> implements ParameterizedType {
    public int code;
    public String message;

    public T entity;

    private Class<?> wrapped;

    public SingleEntityResponse(Class<T> wrapped) {
        //用T的类型初始化
        this.wrapped = wrapped;
    }

    @NonNull
    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{wrapped};
    }

    @NonNull
    @Override
    public Type getRawType() {
        return SingleEntityResponse.class;
    }

    @Nullable
    @Override
    public Type getOwnerType() {
        return null;
    }

    public static class HttpResultFunc<T> implements Function<ResponseBody, T> {
        Class<T> tClass;

        HttpResultFunc(Class<T> tClass) {
            this.tClass = tClass;
        }

        @Override
        public T apply(ResponseBody responseBody) {
            try {
                String responseBodyStr = responseBody.string();

                // JSON keys are matched to field names, so the payload must sit under "entity". A
                // body such as {"code":0,"entity":{...}} yields the inner object, and a missing
                // key yields null.
                SingleEntityResponse<T> httpResponse = new Gson().fromJson(responseBodyStr, new SingleEntityResponse<T>(tClass));

                return httpResponse.entity;
            } catch (IOException e) {
                // A failure reading the body yields null instead of a thrown exception.
                e.printStackTrace();
                return null;
            }
        }

    }
}
