/*
 * Butter Knife binding for GodSkillSelectDialog: the constructor looks up the hero label, the hero
 * image and the recycler view by id and stores them in the dialog's fields, throwing if any is
 * absent from the layout.
 */
package cn.evlelix.weltenix.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltenix.resources.R;

public class GodSkillSelectDialog_ViewBinding implements Unbinder {
    private GodSkillSelectDialog target;

    @UiThread
    public GodSkillSelectDialog_ViewBinding(GodSkillSelectDialog target, View source) {
        this.target = target;

        target.tvHero = Utils.findRequiredViewAsType(source, R.id.tv_hero, "field 'tvHero'", TextView.class);
        target.ivHero = Utils.findRequiredViewAsType(source, R.id.iv_hero, "field 'ivHero'", ImageView.class);
        // The recycler view with id recycler_view is stored in the field named rvheros.
        target.rvheros = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvheros'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GodSkillSelectDialog target = this.target;
        // Clears the target first, so a repeated unbind throws instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHero = null;
        target.ivHero = null;
        target.rvheros = null;
    }
}
