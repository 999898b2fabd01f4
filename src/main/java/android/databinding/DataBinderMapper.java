package android.databinding;

import android.view.View;

import com.zalratec.vmnovel.BR;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.databinding.FgClassifyRankBinding;
import com.zalratec.vmnovel.databinding.FgRankBinding;
import com.zalratec.vmnovel.databinding.MineFragmentThreeBinding;
import com.zalratec.vmnovel.databinding.MineFragmentTwoBinding;
import com.zalratec.vmnovel.databinding.Rank6TopBinding;
import com.zalratec.vmnovel.databinding.RankChildBinding;

/**
 * The layout-to-binding table the binding compiler generates for an app (the databinding library
 * reads TARGET_MIN_SDK and calls it from DataBindingUtil); written by hand like the binding classes.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 14;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.fg_mine_2) {
            return new MineFragmentTwoBinding(view);
        } else if (layoutId == R.layout.fg_mine_3) {
            return new MineFragmentThreeBinding(view);
        } else if (layoutId == R.layout.fg_classifyrank_5) {
            return new FgClassifyRankBinding(view);
        } else if (layoutId == R.layout.fg_rank_6) {
            return new FgRankBinding(view);
        } else if (layoutId == R.layout.rank_6_top) {
            return new Rank6TopBinding(view);
        } else if (layoutId == R.layout.rank_6_child_view) {
            return new RankChildBinding(view);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        return 0;
    }

    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    private static class InnerBrLookup {
        static String[] sKeys = new String[BR.viewModel + 1];

        static {
            sKeys[BR._all] = "_all";
            sKeys[BR.viewModel] = "viewModel";
        }
    }
}
