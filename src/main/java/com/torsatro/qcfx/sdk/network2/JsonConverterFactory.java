/*
 * Retrofit converter factory that parses response bodies with Gson through a GsonConverterFactory
 * built from the given Gson instance.
 */
package com.torsatro.qcfx.sdk.network2;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class JsonConverterFactory extends Converter.Factory {

    public final GsonConverterFactory delegate;

    public JsonConverterFactory(Gson gson) {
        delegate = GsonConverterFactory.create(gson);
    }

    /**
     * Only response bodies are overridden. Request bodies fall to the base Factory, which returns
     * null, so Retrofit asks the next factory.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return delegate.responseBodyConverter(type, annotations, retrofit);
    }
}
