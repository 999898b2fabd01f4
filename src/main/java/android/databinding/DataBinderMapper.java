package android.databinding;

/**
 * The per-app class the binding compiler generates: the databinding library reads TARGET_MIN_SDK and
 * makes one. Its layout-to-binding table is left out: the bindings here are made by their own static
 * inflate(), never through DataBindingUtil.inflate/bind.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 14;
}
