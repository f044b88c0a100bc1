/*
 * Retrofit converter that serializes a request value to JSON bytes with fastjson and wraps them in
 * an OkHttp body typed as UTF-8 JSON. It uses the optional SerializeConfig and feature list
 * supplied to its constructor.
 */
package com.draradex.lib;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * 特殊处理
 * <p>
 * 支持SerializeConfig方式
 */

public class FastJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
  private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

  private SerializeConfig serializeConfig;
  private SerializerFeature[] serializerFeatures;

  public FastJsonRequestBodyConverter(SerializeConfig config, SerializerFeature ... serializerFeatures) {
    this.serializeConfig = config;
    this.serializerFeatures = serializerFeatures;
  }

  @Override
  public RequestBody convert(T value) throws IOException {
    byte[] jsonString;
    // A null config falls back to fastjson's default configuration, and a null feature array means
    // no features. Varargs give an empty array unless null is passed explicitly.
    if (serializeConfig !=null){
      jsonString = serializerFeatures != null ? JSON.toJSONBytes(value, serializeConfig, serializerFeatures) : JSON.toJSONBytes(value, serializeConfig,new SerializerFeature[0]);
    }else {
      jsonString = serializerFeatures != null ? JSON.toJSONBytes(value, serializerFeatures) : JSON.toJSONBytes(value);
    }
    return RequestBody.create(MEDIA_TYPE, jsonString);
  }

}
