// Stand-in for MVVMHabit's BaseFragment: inflates the binding and creates the view model by reflection.
package me.goldze.mvvmhabit.base;

import android.app.Application;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel<?>> extends RxFragment {
    public V binding;
    public VM viewModel;

    /** The layout id of this page. */
    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** The binding variable id that receives the view model. */
    public abstract int initVariableId();

    public void initData() {
    }

    /** Called after initData, to set up the observers. */
    public void initViewObservable() {
    }

    /** The binding and view model classes are the type arguments of the page's direct superclass. */
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContentView(inflater, container, savedInstanceState);
        Type[] args = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        try {
            binding = (V) ((Class<?>) args[0]).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
            viewModel = (VM) ((Class<?>) args[1]).getConstructor(Application.class).newInstance(requireActivity().getApplication());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        binding.setVariable(initVariableId(), viewModel);
        viewModel.onCreate();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initViewObservable();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) viewModel.onDestroy();
    }
}
