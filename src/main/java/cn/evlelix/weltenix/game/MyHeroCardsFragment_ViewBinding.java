/*
 * Binds MyHeroCardsFragment's grid and bottom tab bar to views found in the source view, and
 * clears them on unbind. The typed lookup fails unless those ids resolve to a RecyclerView and a
 * CommonTabLayout.
 */
package cn.evlelix.weltenix.game;

import cn.weltenix.resources.R;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.evlelix.weltenix.base.BaseFragment_ViewBinding;

import com.flyco.tablayout.CommonTabLayout;

public class MyHeroCardsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private MyHeroCardsFragment target;

    @UiThread
    public MyHeroCardsFragment_ViewBinding(MyHeroCardsFragment target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.bottom_nav, "field 'tabLayout'", CommonTabLayout.class);
    }

    @Override
    public void unbind() {
        MyHeroCardsFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tabLayout = null;

        super.unbind();
    }
}
