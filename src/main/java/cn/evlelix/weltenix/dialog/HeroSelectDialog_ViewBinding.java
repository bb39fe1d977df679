/*
 * Butter Knife binding for HeroSelectDialog: the recycler view and the tab layout are required and
 * throw if missing, while the left button and the title label are optional and stay null when
 * absent. unbind clears all four fields.
 */
package cn.evlelix.weltenix.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltenix.resources.R;

import com.flyco.tablayout.CommonTabLayout;

public class HeroSelectDialog_ViewBinding implements Unbinder {
    private HeroSelectDialog target;

    @UiThread
    public HeroSelectDialog_ViewBinding(HeroSelectDialog target, View source) {
        this.target = target;

        target.rvheros = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvheros'", RecyclerView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
        target.btLeft = Utils.findOptionalViewAsType(source, R.id.btn_left, "field 'btLeft'", Button.class);
        // The optional title view with id tv_title goes into the field spelled tvTile, which the
        // dialog checks for null before setting its text.
        target.tvTile = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTile'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeroSelectDialog target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvheros = null;
        target.tabLayout = null;
        target.btLeft = null;
        target.tvTile = null;
    }
}
