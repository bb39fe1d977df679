/*
 * Fills HeroInfoFragment's text view and two grids from the inflated layout, and clears them again
 * on unbind, with the base binding handling the inherited views.
 */
package cn.evlelix.weltenix.game;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

public class HeroInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
    private HeroInfoFragment target;

    @UiThread
    public HeroInfoFragment_ViewBinding(HeroInfoFragment target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup fails at once if the layout lacks the id or the view has another type.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.rvSkills = Utils.findRequiredViewAsType(source, R.id.rv_skills, "field 'rvSkills'", RecyclerView.class);
        target.rvEquips = Utils.findRequiredViewAsType(source, R.id.rv_equips, "field 'rvEquips'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HeroInfoFragment target = this.target;
        // A second unbind throws, because the first one drops the target reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvContent = null;
        target.rvSkills = null;
        target.rvEquips = null;

        super.unbind();
    }
}
