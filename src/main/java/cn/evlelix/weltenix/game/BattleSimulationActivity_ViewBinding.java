/*
 * Binds the activity's four view fields to views found by id under the given source view, and
 * unbind clears them again. The binder keeps the target only until it is unbound.
 */
package cn.evlelix.weltenix.game;

import cn.weltenix.resources.R;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

public class BattleSimulationActivity_ViewBinding implements Unbinder {
    private BattleSimulationActivity target;

    @UiThread
    public BattleSimulationActivity_ViewBinding(BattleSimulationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type.
        target.rvActions = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvActions'", RecyclerView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.bottom_nav, "field 'tabLayout'", CommonTabLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_tv_title, "field 'tvTitle'", TextView.class);
        target.btLeft = Utils.findRequiredViewAsType(source, R.id.common_bar_bt_left, "field 'btLeft'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BattleSimulationActivity target = this.target;
        // A second unbind throws because the target has already been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rvActions = null;
            target.tabLayout = null;
            target.tvTitle = null;
            target.btLeft = null;
        }
    }
}
