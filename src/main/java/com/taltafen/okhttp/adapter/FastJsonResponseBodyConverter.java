/*
 * Turns a Retrofit response body into an object of the configured type. The whole body is read as
 * a string, passed through JsonUtil.formatJsonObject, then parsed by fastjson with the stored
 * parser config, feature bit mask and feature array. The body is closed in every case, even when
 * reading or parsing throws.
 */
package com.taltafen.okhttp.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.taltafen.util.JsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final Feature[] EMPTY_SERIALIZER_FEATURES = new Feature[0];

    private Type mType;

    private ParserConfig config;

    private int featureValues;

    private Feature[] features;

    public FastJsonResponseBodyConverter(Type type, ParserConfig config, int featureValues,
                                         Feature... features){

        this.mType = type;
        this.config = config;
        this.featureValues = featureValues;
        this.features = features;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String input = value.string();
            input = JsonUtil.formatJsonObject(input);

            // A null feature array is swapped for the shared empty array before parsing, so
            // fastjson always gets a non-null array.
            return JSON.parseObject(input, mType, config, featureValues,
                    features == null ? EMPTY_SERIALIZER_FEATURES : features);
        }finally {
            value.close();
        }

    }
}
