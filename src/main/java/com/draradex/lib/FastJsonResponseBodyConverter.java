/*
 * Retrofit converter that parses a response body into the target type with fastjson, applying the
 * parser config, feature bitmask and feature list captured at construction.
 */
package com.draradex.lib;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 特殊处理
 * <p>
 * 支持parseObject方式
 */
public class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private static final Feature[] EMPTY_SERIALIZER_FEATURES = {};

  private Type mType;
  private ParserConfig config;
  private int featureValues;
  private Feature[] features;

  public FastJsonResponseBodyConverter(Type type,ParserConfig config,int featureValues, Feature... features) {
    this.mType = type;
    this.config = config;
    this.featureValues = featureValues;
    this.features = features;
  }

  @Override
  public T convert(ResponseBody responseBody) throws IOException {
    try {
      // string() reads the whole body into memory. The finally closes the body whether parsing
      // succeeds or throws, and a null feature array is replaced by the empty one.
      return JSON.parseObject(responseBody.string(), mType, config, featureValues,
        features != null ? features : EMPTY_SERIALIZER_FEATURES);
    } finally {
      responseBody.close();
    }
  }
}
