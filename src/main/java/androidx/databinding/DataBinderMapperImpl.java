package androidx.databinding;

/**
 * The app's merged mapper, which the data binding compiler generates and DataBindingUtil loads by
 * this name: it serves the app's own mapper (com.selnotro.solar.DataBinderMapperImpl), which
 * collects every module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private is enough, since the library creates this class by its name and not through
   * app code.
   */
  DataBinderMapperImpl() {
    addMapper(new com.selnotro.solar.DataBinderMapperImpl());
  }
}
