package androidx.databinding;

/**
 * The mapper that {@link DataBindingUtil} creates: the data binding library's generated root
 * mapper, merging the app's own mapper (which brings in its dependencies' mappers).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.taltelin.mobile.DataBinderMapperImpl());
    }
}
