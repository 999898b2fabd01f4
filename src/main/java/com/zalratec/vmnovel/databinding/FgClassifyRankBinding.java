package com.zalratec.vmnovel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.vmnovel.BR;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel;

/** Binding of layout fg_classifyrank_5 (boy/girl rank lists). */
public class FgClassifyRankBinding extends ViewDataBinding {
    /** container of the two list fragments (rank_gender_container) */
    @NonNull public final FrameLayout a;
    /** back "<", shown when the page is hosted by ClassifyRankAt (rank_gender_back) */
    @NonNull public final TextView b;
    /** 男生 tab (rank_gender_boy) */
    @NonNull public final CheckedTextView d;
    /** 女生 tab (rank_gender_girl) */
    @NonNull public final CheckedTextView e;
    /** page background (rank_gender_root) */
    @NonNull public final LinearLayout f;

    @Nullable protected ClassifyViewModel mViewModel;
    private long mDirtyFlags = 0;

    public FgClassifyRankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.a = BindingViews.find(root, R.id.rank_gender_container);
        this.b = BindingViews.find(root, R.id.rank_gender_back);
        this.d = BindingViews.find(root, R.id.rank_gender_boy);
        this.e = BindingViews.find(root, R.id.rank_gender_girl);
        this.f = BindingViews.find(root, R.id.rank_gender_root);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable ClassifyViewModel viewModel) {
        this.mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
    }

    @Nullable
    public ClassifyViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ClassifyViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FgClassifyRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fg_classifyrank_5, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FgClassifyRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FgClassifyRankBinding bind(@NonNull View view) {
        return new FgClassifyRankBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
