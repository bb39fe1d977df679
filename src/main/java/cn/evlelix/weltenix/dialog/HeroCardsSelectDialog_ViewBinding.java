/*
 * Butter Knife binding for HeroCardsSelectDialog: the recycler view is required and throws if
 * missing, while the confirm button is optional and left null when the layout has none. unbind
 * nulls both fields.
 */
package cn.evlelix.weltenix.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltenix.resources.R;

public class HeroCardsSelectDialog_ViewBinding implements Unbinder {
    private HeroCardsSelectDialog target;

    @UiThread
    public HeroCardsSelectDialog_ViewBinding(HeroCardsSelectDialog target, View source) {
        this.target = target;

        target.rvheros = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvheros'", RecyclerView.class);
        // Optional lookup, matching the @Nullable field in the dialog.
        target.btConfirm = Utils.findOptionalViewAsType(source, R.id.btn_confirm, "field 'btConfirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeroCardsSelectDialog target = this.target;
        // Throws if called again after the bindings were cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvheros = null;
        target.btConfirm = null;
    }
}
