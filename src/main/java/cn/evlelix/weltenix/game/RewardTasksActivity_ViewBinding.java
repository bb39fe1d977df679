/*
 * Binds RewardTasksActivity's three view fields without a base binding class: the back button and
 * the title are looked up as optional, the list as required. unbind nulls target first, so a
 * second call throws, and then clears all three fields.
 */
package cn.evlelix.weltenix.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltenix.resources.R;

public class RewardTasksActivity_ViewBinding implements Unbinder {
    private RewardTasksActivity target;

    @UiThread
    public RewardTasksActivity_ViewBinding(RewardTasksActivity source, View view) {
        this.target = source;
        // findOptionalViewAsType leaves the field null when the layout has no bt_left, which fits
        // its @Nullable declaration; the same holds for tv_title below.
        source.btLeft = Utils.findOptionalViewAsType(view, R.id.bt_left, "field 'btLeft'", Button.class);
        source.tvTitle = Utils.findOptionalViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        source.recyclerView = Utils.findRequiredViewAsType(view, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardTasksActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btLeft = null;
        target.tvTitle = null;
        target.recyclerView = null;
    }
}
