package com.zalratec.vmnovel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.vmnovel.BR;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel;
import com.zalratec.vmnovel.ui.commonViews.NewLabelView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * Shared part of the two mine-page bindings (fg_mine_2, fg_mine_3 have the same ids). With no binding
 * compiler, the view model's ObservableFields are watched here and copied into the views, and the
 * entries run the view model's commands.
 */
public abstract class MineBinding extends ViewDataBinding {
    @NonNull public final LinearLayout llUserInfo;
    @NonNull public final ImageView ivAvatar;
    @NonNull public final TextView tvLogin;
    @NonNull public final TextView tvNickname;
    @NonNull public final TextView tvUserId;
    @NonNull public final TextView tvAccount;
    @NonNull public final TextView tvVip;
    @NonNull public final TextView tvCoin;
    @NonNull public final TextView tvVipExpire;
    @NonNull public final TextView rowVip;
    @NonNull public final TextView rowBookshelf;
    @NonNull public final TextView rowCache;
    @NonNull public final TextView rowShare;
    @NonNull public final NewLabelView nlv;
    @NonNull public final TextView rowAbout;
    @NonNull public final TextView rowSettings;
    @NonNull public final TextView tvLogout;

    @Nullable protected MineViewModel mViewModel;

    private long mDirtyFlags = 0;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Runnable mApply = new Runnable() {
        @Override
        public void run() {
            executePendingBindings();
        }
    };
    private final Observable.OnPropertyChangedCallback mFieldChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            synchronized (MineBinding.this) {
                mDirtyFlags |= 0x1L;
            }
            applySoon();
        }
    };

    private interface CommandOf {
        BindingCommand<?> get(MineViewModel vm);
    }

    protected MineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.llUserInfo = BindingViews.find(root, R.id.ll_user_info);
        this.ivAvatar = BindingViews.find(root, R.id.iv_avatar);
        this.tvLogin = BindingViews.find(root, R.id.tv_login);
        this.tvNickname = BindingViews.find(root, R.id.tv_nickname);
        this.tvUserId = BindingViews.find(root, R.id.tv_user_id);
        this.tvAccount = BindingViews.find(root, R.id.tv_account);
        this.tvVip = BindingViews.find(root, R.id.tv_vip);
        this.tvCoin = BindingViews.find(root, R.id.tv_coin);
        this.tvVipExpire = BindingViews.find(root, R.id.tv_vip_expire);
        this.rowVip = BindingViews.find(root, R.id.row_vip);
        this.rowBookshelf = BindingViews.find(root, R.id.row_bookshelf);
        this.rowCache = BindingViews.find(root, R.id.row_cache);
        this.rowShare = BindingViews.find(root, R.id.row_share);
        this.nlv = BindingViews.find(root, R.id.nlv);
        this.rowAbout = BindingViews.find(root, R.id.row_about);
        this.rowSettings = BindingViews.find(root, R.id.row_settings);
        this.tvLogout = BindingViews.find(root, R.id.tv_logout);

        onClick(llUserInfo, new CommandOf() {
            public BindingCommand<?> get(MineViewModel vm) { return vm.getUserInfoCommand(); }
        });
        onClick(rowVip, new CommandOf() {
            public BindingCommand<?> get(MineViewModel vm) { return vm.getVipCommand(); }
        });
        onClick(rowBookshelf, new CommandOf() {
            public BindingCommand<?> get(MineViewModel vm) { return vm.getBookshelfCommand(); }
        });
        onClick(rowCache, new CommandOf() {
            public BindingCommand<?> get(MineViewModel vm) { return vm.getCacheCommand(); }
        });
        onClick(rowShare, new CommandOf() {
            public BindingCommand<?> get(MineViewModel vm) { return vm.getShareCommand(); }
        });
        onClick(nlv, new CommandOf() {
            public BindingCommand<?> get(MineViewModel vm) { return vm.getFeedbackCommand(); }
        });
        onClick(rowAbout, new CommandOf() {
            public BindingCommand<?> get(MineViewModel vm) { return vm.getAboutCommand(); }
        });
        onClick(rowSettings, new CommandOf() {
            public BindingCommand<?> get(MineViewModel vm) { return vm.getSettingsCommand(); }
        });
        onClick(tvLogout, new CommandOf() {
            public BindingCommand<?> get(MineViewModel vm) { return vm.getLogoutCommand(); }
        });
        setRootTag(root);
        invalidateAll();
    }

    private void onClick(View view, final CommandOf command) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineViewModel vm = mViewModel;
                if (vm != null) {
                    BindingCommand<?> c = command.get(vm);
                    if (c != null) {
                        c.execute();
                    }
                }
            }
        });
    }

    private ObservableField<?>[] watchedFields(MineViewModel vm) {
        return new ObservableField<?>[]{vm.getLoginVisibility(), vm.getLogoutVisibility(), vm.getUserId(),
                vm.getNickname(), vm.getAccount(), vm.getAvatar(), vm.getCoinText(), vm.getVipExpire(), vm.getVip()};
    }

    public void setViewModel(@Nullable MineViewModel viewModel) {
        if (mViewModel != null) {
            for (ObservableField<?> field : watchedFields(mViewModel)) {
                field.removeOnPropertyChangedCallback(mFieldChanged);
            }
        }
        this.mViewModel = viewModel;
        if (viewModel != null) {
            for (ObservableField<?> field : watchedFields(viewModel)) {
                field.addOnPropertyChangedCallback(mFieldChanged);
            }
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        applySoon();
    }

    @Nullable
    public MineViewModel getViewModel() {
        return mViewModel;
    }

    /** Copies at once on the main thread; a change made on another thread is copied on the main thread. */
    private void applySoon() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executePendingBindings();
        } else {
            mMainHandler.post(mApply);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((MineViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        MineViewModel vm = mViewModel;
        if (vm == null) {
            return;
        }
        Integer login = vm.getLoginVisibility().get();
        if (login != null) {
            tvLogin.setVisibility(login);
        }
        Integer logout = vm.getLogoutVisibility().get();
        if (logout != null) {
            tvLogout.setVisibility(logout);
        }
        tvUserId.setText(vm.getUserId().get());
        tvNickname.setText(vm.getNickname().get());
        tvAccount.setText(vm.getAccount().get());
        String avatar = vm.getAvatar().get();
        ivAvatar.setContentDescription(TextUtils.isEmpty(avatar) ? "头像" : avatar);
        tvCoin.setText(vm.getCoinText().get());
        String expire = vm.getVipExpire().get();
        tvVipExpire.setText(expire);
        tvVipExpire.setVisibility(TextUtils.isEmpty(expire) ? View.GONE : View.VISIBLE);
        tvVip.setVisibility(Boolean.TRUE.equals(vm.getVip().get()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void unbind() {
        setViewModel(null);
        super.unbind();
    }
}
