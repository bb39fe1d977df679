/*
 * Shows SimpleDisplayItem entries in a RecyclerView inside a cancelable dialog and closes it
 * according to how each item click is handled. onInit builds or reuses the adapter, wires clicks
 * to onItemAction, and picks a list or a three-column grid from the item count.
 */
package cn.evlelix.weltenix.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.adapter.DisplayItemAdapter2;
import cn.evlelix.weltenix.adapter.SimpleDisplayItem;
import cn.evlelix.weltenix.support.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func2;

/**
 * 以列表形式展示可点击条目的对话框
 */
public class DynamicDialog extends AbstractBaseDialog {

    @BindView(R.id.container)
    protected LinearLayout container;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private DisplayItemAdapter2<SimpleDisplayItem> adapter = null;

    private Func2<DynamicDialog, SimpleDisplayItem, Boolean> clickHandler = null;

    /**
     * Item count above which the grid layout is used; zero turns the grid off.
     */
    private int spanThreshold = 5;
    protected final List<SimpleDisplayItem> items = new ArrayList<>();

    DynamicDialog(Context context) {
        super(context);
    }

    /**
     * An item's own listener takes precedence and closes the dialog only when it returns true.
     * Otherwise clickHandler returning false keeps the dialog open, and with neither set any click
     * closes it.
     */
    private void onItemAction(Integer position, SimpleDisplayItem item) {
        if (item.getOnActionListener() != null) {
            if (item.getOnActionListener().call()) {
                this.cancel();
            }
        } else {
            if (clickHandler != null) {
                if (!clickHandler.call(this, item)) {
                    return;
                }
                this.cancel();
            } else {
                this.cancel();
            }
        }
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setCancelable(true);
        setIgnorable(true);

        int size;
        if (adapter != null) {
            size = adapter.getItemCount();
        } else {
            adapter = new DisplayItemAdapter2<>(R.layout.dlg_list_row, items);
            size = items.size();
        }
        adapter.setHtml(true);
        adapter.setListener(this::onItemAction);
        recyclerView.setAdapter(adapter);

        // With the default threshold of 5, six items give a three-column staggered grid and five
        // items give a single-column list.
        if (spanThreshold != 0 && size > spanThreshold) {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        }

        // The content view is only switched to visible when content is non-empty; otherwise its
        // layout default stays.
        if (!CommonUtils.isEmpty2(this.getContent())) {
            this.tvContent.setVisibility(View.VISIBLE);
        }

        //设置为全屏时
        if (this.fullScreen) {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(params);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_item_list;
    }
}
