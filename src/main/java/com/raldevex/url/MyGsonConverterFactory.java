/*
 * Serves as Retrofit's converter factory, sharing one Gson whose String adapter is
 * NullStringAdapter. Requests go through a stock GsonConverterFactory built on that Gson.
 * Responses are read directly with its adapter for the target type, so the parsed object can be
 * inspected before it is returned.
 */
package com.raldevex.url;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 解析接口返回的 Entity：code 不是 200 时抛出 ApiException(code, message)，由 RxNet 交给 onFailure。
 * changeNullString 为 true 时，JSON 里的 null 字符串读成 ""。
 */
public class MyGsonConverterFactory extends Converter.Factory {

    public static final int SUCCESS_CODE = 200;

    /**
     * Static, so changing it alters how every later null string is read by all instances.
     */
    public static boolean changeNullString = true;

    private final Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new NullStringAdapter()).create();

    private final GsonConverterFactory requestFactory = GsonConverterFactory.create(gson);

    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return (Converter<ResponseBody, Object>) body -> {
            try {
                // Reads from the character stream with the shared Gson, so NullStringAdapter
                // applies to every String field, including those inside Entity data.
                Object result = adapter.read(gson.newJsonReader(body.charStream()));
                // Only Entity results are checked; a BaseResponse or any other type is returned
                // whatever its code.
                if (result instanceof Entity && ((Entity<?>) result).getCode() != SUCCESS_CODE) {
                    throw new ApiException(((Entity<?>) result).getCode(), ((Entity<?>) result).getMessage());
                }
                return result;
            } finally {
                // Runs in finally, so the body is closed whether or not reading or the code check
                // throws.
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return requestFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    private static class NullStringAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                // The null token must be consumed before returning, or the reader would still sit
                // on it for the next read.
                in.nextNull();
                return changeNullString ? "" : null;
            }
            // numbers and booleans are read as their text, like Gson's own String adapter
            return in.peek() == JsonToken.BOOLEAN ? Boolean.toString(in.nextBoolean()) : in.nextString();
        }
    }
}
