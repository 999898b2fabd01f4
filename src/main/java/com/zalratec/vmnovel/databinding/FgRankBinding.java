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

import com.zalratec.vmnovel.BR;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel;

/** Binding of layout fg_rank_6 (rank page with the boy/girl switch). */
public class FgRankBinding extends ViewDataBinding {
    /** container of the boy/girl child fragments (rank_container) */
    @NonNull public final FrameLayout a;
    /** the included rank_6_top (include id rank_top) */
    @Nullable public final Rank6TopBinding b;
    /** 男生 tab (rank_boy) */
    @NonNull public final CheckedTextView c;
    /** 女生 tab (rank_girl) */
    @NonNull public final CheckedTextView d;

    @Nullable protected RankViewModel mViewModel;
    private long mDirtyFlags = 0;

    public FgRankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.a = BindingViews.find(root, R.id.rank_container);
        View top = root.findViewById(R.id.rank_top);
        this.b = top != null ? new Rank6TopBinding(bindingComponent, top) : null;
        this.c = BindingViews.find(root, R.id.rank_boy);
        this.d = BindingViews.find(root, R.id.rank_girl);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable RankViewModel viewModel) {
        this.mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
    }

    @Nullable
    public RankViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((RankViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        if (b != null) {
            b.invalidateAll();
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return b != null && b.hasPendingBindings();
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
        if (b != null) {
            b.executePendingBindings();
        }
    }

    @NonNull
    public static FgRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fg_rank_6, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FgRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FgRankBinding bind(@NonNull View view) {
        return new FgRankBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
