/*
 * Binds the gate fragment's views: the constructor looks up each required view by id in the
 * inflated layout and assigns it to the matching fragment field. unbind clears those fields before
 * the base binding unbinds. The quoted field names label lookup failures.
 */
package cn.evlelix.weltenix.gate;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

public class GateFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Held so that unbind clears the same fragment it bound; it is null after unbinding.
     */
    private GateFragment target;

    @UiThread
    public GateFragment_ViewBinding(GateFragment target, View view) {
        super(target, view);
        this.target = target;
        // ButterKnife's findRequiredViewAsType throws instead of returning null when the id is
        // missing or the view has another type.
        target.btnSection = Utils.findRequiredViewAsType(view, R.id.btnSection, "field 'btnSection'", Button.class);
        target.btnGame = Utils.findRequiredViewAsType(view, R.id.btnGame, "field 'btnGame'", Button.class);
        target.btnUpdatePassword = Utils.findRequiredViewAsType(view, R.id.btnUpdatePassword, "field 'btnUpdatePassword'", Button.class);
        target.btnExit = Utils.findRequiredViewAsType(view, R.id.btnExit, "field 'btnExit'", Button.class);
        target.btnOption = Utils.findRequiredViewAsType(view, R.id.btnOption, "field 'btnOption'", Button.class);
        target.tvAgeLimit = Utils.findRequiredViewAsType(view, R.id.tvAgeLimit, "field 'tvAgeLimit'", TextView.class);
        target.btnBattleSimulation = Utils.findRequiredViewAsType(view, R.id.btnBattleSimulation, "field 'btnBattleSimulation'", Button.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.title, "field 'tvTitle'", TextView.class);
        target.tvServer = Utils.findRequiredViewAsType(view, R.id.tvServer, "field 'tvServer'", TextView.class);
    }

    @Override
    public void unbind() {
        GateFragment target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.btnSection = null;
            target.btnGame = null;
            target.btnUpdatePassword = null;
            target.btnExit = null;
            target.btnOption = null;
            target.tvAgeLimit = null;
            target.btnBattleSimulation = null;
            target.tvTitle = null;
            target.tvServer = null;
            super.unbind();
        }
    }
}
