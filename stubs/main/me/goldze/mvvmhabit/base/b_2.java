// Stand-in for MVVMHabit's BaseFragment in its obfuscated form b_2: the same page with binding b, view model c and layout a(...).
package me.goldze.mvvmhabit.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class b_2<V extends ViewDataBinding, VM extends BaseViewModel<?>> extends BaseFragment<V, VM> {
    /** The binding. */
    public V b;
    /** The view model. */
    public VM c;

    /** The layout id of this page (parameters left un-annotated so overrides may take LayoutInflater or LayoutInflater?). */
    public abstract int a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** Resolves a colour resource. */
    public int a(int colorRes) {
        return ContextCompat.getColor(requireContext(), colorRes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        b = binding;
        c = viewModel;
        return root;
    }
}
