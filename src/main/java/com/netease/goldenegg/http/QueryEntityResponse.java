/*
 * Describes and decodes the list envelope returned by getAll and query. Passed to Gson as a Type,
 * an instance stands for QueryEntityResponse<wrapped>, which lets Gson build the entities array
 * with the real element class despite erasure. HttpResultFunc then copies total and entities into
 * a QueryCollection.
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

public class QueryEntityResponse<T> implements ParameterizedType {
    public int code;
    public String message;

    public int total;
    public T [] entities;

    private Class<?> wrapped;

    public QueryEntityResponse(Class<T> wrapped) {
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
        return QueryEntityResponse.class;
    }

    @Nullable
    @Override
    public Type getOwnerType() {
        return null;
    }

    public static class HttpResultFunc<T> implements Function<ResponseBody, QueryCollection<T>> {
        Class<T> tClass;

        HttpResultFunc(Class<T> tClass) {
            this.tClass = tClass;
        }

        @Override
        public QueryCollection<T> apply(ResponseBody responseBody){
            try {
                String responseBodyStr = responseBody.string();

                // The instance passed in only describes the type, and Gson returns a separate
                // object. For {"code":0,"total":2,"entities":[{..},{..}]}, the result has total 2
                // and two entities.
                QueryEntityResponse<T> response = new Gson().fromJson(responseBodyStr, new QueryEntityResponse<T>(tClass));
                QueryCollection<T> result = new QueryCollection<T>();
                result.total = response.total;
                result.entities = response.entities;

                return result;
            } catch (IOException e) {
                // A failure reading the body yields null instead of a thrown exception.
                e.printStackTrace();
                return null;
            }
        }
    }
}
