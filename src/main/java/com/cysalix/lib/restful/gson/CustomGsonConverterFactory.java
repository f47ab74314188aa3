package com.cysalix.lib.restful.gson;

import com.google.gson.Gson;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义Gson
 */
public final class CustomGsonConverterFactory extends Converter.Factory {

    /**
     * Create an instance using a default {@link Gson} instance for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static CustomGsonConverterFactory create() {
        // Each call builds a separate default Gson; pass a shared one to create(Gson) to reuse its
        // settings.
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    @SuppressWarnings("ConstantConditions") // Guarding public API nullability.
    public static CustomGsonConverterFactory create(Gson gson) {
        // Fails at setup rather than on the first request if gson is null.
        Objects.requireNonNull(gson, "gson == null");
        return new CustomGsonConverterFactory(gson);
    }

    private final Gson gson;

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The raw class lets the response converter test for BaseResultData and build a fallback
        // instance; for List<String> the raw type is List.
        Class<?> rawType = TypeToken.get(type).getRawType();
        return new CustomGsonResponseBodyConverter<>(gson, adapter,rawType);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Every request body is written as JSON with the adapter for its declared type.
        return new CustomGsonRequestBodyConverter<>(gson, adapter);
    }
}
