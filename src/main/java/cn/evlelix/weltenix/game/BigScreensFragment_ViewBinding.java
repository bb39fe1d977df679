/*
 * Extends the base fragment binding with the stage grid: the base class binds its fields first,
 * then the grid is bound by id. unbind clears the grid field before delegating to the base.
 */
package cn.evlelix.weltenix.game;

import cn.weltenix.resources.R;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

public class BigScreensFragment_ViewBinding extends BaseFragment_ViewBinding {
    private BigScreensFragment target;

    @UiThread
    public BigScreensFragment_ViewBinding(BigScreensFragment target, View source) {
        super(target, source);
        this.target = target;

        target.gvDepartments = Utils.findRequiredViewAsType(source, R.id.grid_department, "field 'gvDepartments'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BigScreensFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.gvDepartments = null;
            // Runs after the own field is cleared; a second unbind throws before reaching it.
            super.unbind();
        }
    }
}
