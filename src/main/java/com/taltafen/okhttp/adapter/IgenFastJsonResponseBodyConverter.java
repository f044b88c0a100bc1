/*
 * Narrows the fastjson converter to result types extending BaseRetBean; construction and
 * conversion pass straight to the parent, so formatting, parsing and closing of the body behave
 * identically.
 */
package com.taltafen.okhttp.adapter;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.taltafen.okhttp.retBean.BaseRetBean;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public class IgenFastJsonResponseBodyConverter<T extends BaseRetBean> extends FastJsonResponseBodyConverter<T> {

    public IgenFastJsonResponseBodyConverter(Type type, ParserConfig config, int featureValues, Feature... features) {
        super(type, config, featureValues, features);
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return super.convert(value);
    }
}
