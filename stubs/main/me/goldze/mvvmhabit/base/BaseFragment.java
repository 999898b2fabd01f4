// Stand-in for MVVMHabit's BaseFragment: inflates the binding and creates the view model by reflection.
package me.goldze.mvvmhabit.base;

import android.app.Application;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel<?>> extends RxFragment {
    public V binding;
    public VM viewModel;

    /** The layout id of this page. */
    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** The binding variable id that receives the view model. */
    public int f() {
        return 2;
    }

    public void initData() {
    }

    /** Called after initData, to set up the observers. */
    public void d() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContentView(inflater, container, savedInstanceState);
        Type[] args = typeArguments(getClass(), BaseFragment.class);
        binding = inflate(args[0], inflater, container);
        viewModel = newViewModel(args[1], requireActivity().getApplication());
        binding.setVariable(f(), viewModel);
        viewModel.onCreate();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        d();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) viewModel.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) viewModel.onDestroy();
    }

    /** The type arguments that the subclass chain of {@code cls} gives to {@code base}. */
    static Type[] typeArguments(Class<?> cls, Class<?> base) {
        Type t = cls.getGenericSuperclass();
        while (!(t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == base)) {
            cls = (Class<?>) (t instanceof ParameterizedType ? ((ParameterizedType) t).getRawType() : t);
            t = cls.getGenericSuperclass();
        }
        return ((ParameterizedType) t).getActualTypeArguments();
    }

    /** Calls the binding class's static inflate(LayoutInflater, ViewGroup, boolean). */
    @SuppressWarnings("unchecked")
    static <T> T inflate(Type bindingClass, LayoutInflater inflater, ViewGroup container) {
        try {
            return (T) ((Class<?>) bindingClass).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates the view model through its (Application) constructor. */
    @SuppressWarnings("unchecked")
    static <T> T newViewModel(Type vmClass, Application application) {
        try {
            return (T) ((Class<?>) vmClass).getConstructor(Application.class).newInstance(application);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
