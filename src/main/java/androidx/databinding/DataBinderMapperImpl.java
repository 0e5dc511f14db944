package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name (made by the data-binding compiler in a Gradle
 * build): it hands on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fenteno.hud.DataBinderMapper());
  }
}
