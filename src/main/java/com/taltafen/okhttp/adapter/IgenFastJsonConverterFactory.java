package com.taltafen.okhttp.adapter;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.draradex.lib.FastJsonRequestBodyConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converters of the cloud client: request bodies are written as JSON by fastjson, and
 * replies are read by IgenFastJsonResponseBodyConverter, which wraps a plain string or array reply
 * under "common" before parsing it into the return bean.
 */
public class IgenFastJsonConverterFactory extends Converter.Factory {

    /**
     * Replies are parsed with fastjson's global config, so any type settings registered there
     * apply to them as well.
     */
    private ParserConfig mParserConfig = ParserConfig.getGlobalInstance();
    /**
     * Neither this field nor the features below is ever assigned, so request converters are built
     * with null for both.
     */
    private SerializeConfig mSerializeConfig;
    private SerializerFeature[] mSerializerFeatures;

    public static IgenFastJsonConverterFactory create() {
        return new IgenFastJsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Each call creates a new converter with fastjson's default parser features and no extra
        // ones.
        return new IgenFastJsonResponseBodyConverter<>(type, mParserConfig, com.alibaba.fastjson.JSON.DEFAULT_PARSER_FEATURE, new Feature[0]);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Each call creates a new request converter; the type and annotations are not used.
        return new FastJsonRequestBodyConverter<>(mSerializeConfig, mSerializerFeatures);
    }
}
