package androidx.databinding;

/**
 * The app's merged mapper, which the data binding compiler generates and DataBindingUtil loads by
 * this name. Each module's mapper is added here; once the app's own mapper
 * (com.selnotro.solar.DataBinderMapperImpl) is built, it takes their place, since it collects them.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // By package name: a module's mapper is loaded when its classes are in the build
    addMapper("com.draradex.solar.baselib");
    addMapper("com.draradex.regerabusinesskit");
  }
}
