/*
 * Binds the fragment's recyclerView field to the rv_list view after the base binding has run. On
 * unbind it clears that field before handing over to the base unbind.
 */
package cn.evlelix.weltenix.game;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

public class RankListFragment_ViewBinding extends BaseFragment_ViewBinding {
    private RankListFragment target;

    @UiThread
    public RankListFragment_ViewBinding(RankListFragment source, View view) {
        super(source, view);
        this.target = source;
        // findRequiredViewAsType throws if rv_list is absent or is not a RecyclerView, so a layout
        // without it fails at bind time.
        source.recyclerView = Utils.findRequiredViewAsType(view, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RankListFragment target = this.target;
        // A second unbind fails here because target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
