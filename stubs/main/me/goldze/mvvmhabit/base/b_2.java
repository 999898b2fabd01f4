// Stand-in for MVVMHabit's BaseFragment in its obfuscated form b_2: binding b and view model c, made by reflection.
package me.goldze.mvvmhabit.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

import java.lang.reflect.Type;

public abstract class b_2<V extends ViewDataBinding, VM extends BaseViewModel<?>> extends RxFragment {
    /** The binding. */
    public V b;
    /** The view model. */
    public VM c;

    /** The layout id of this page (parameters left un-annotated so overrides may take LayoutInflater or LayoutInflater?). */
    public abstract int a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Resolves a colour resource. */
    public int a(int colorRes) {
        return ContextCompat.getColor(requireContext(), colorRes);
    }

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
        a(inflater, container, savedInstanceState);
        Type[] args = BaseFragment.typeArguments(getClass(), b_2.class);
        b = BaseFragment.inflate(args[0], inflater, container);
        c = BaseFragment.newViewModel(args[1], requireActivity().getApplication());
        b.setVariable(f(), c);
        c.onCreate();
        return b.getRoot();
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
        if (c != null) c.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (c != null) c.onDestroy();
    }
}
