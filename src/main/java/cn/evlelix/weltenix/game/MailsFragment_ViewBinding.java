/*
 * Binds MailsFragment's recycler view, title layout and title text to views found in the given
 * source view, and clears them again on unbind. The constructor fills these fields after the base
 * class binds its own. Unbind clears them before the base class unbinds.
 */
package cn.evlelix.weltenix.game;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

import com.chad.library.R;

public class MailsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private MailsFragment target;

    @UiThread
    public MailsFragment_ViewBinding(MailsFragment target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType fails when an id is missing from source, so the layout must hold
        // all three views.
        target.recyclerView = Utils.findRequiredViewAsType(source, cn.weltenix.resources.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.layoutTiltle = Utils.findRequiredViewAsType(source, cn.weltenix.resources.R.id.layout_title, "field 'layoutTiltle'", LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.title, "field 'banner'", TextView.class);
    }

    @Override
    public void unbind() {
        MailsFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.layoutTiltle = null;
        target.banner = null;

        super.unbind();
    }
}
