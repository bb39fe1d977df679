/*
 * Shows a list or staggered grid of items from a BaseQuickAdapter and closes when one is picked.
 * The Builder fills in the adapter, the click callback and the back-button flag. onInit wires them
 * up: it sets the adapter, picks the layout manager from columns, hooks item clicks, and shows or
 * hides the optional close button. A click looks up the item at the clicked position and passes it
 * to func, and only a false result keeps the dialog open. getLayoutId chooses the full-screen or
 * normal layout from isFullScreen.
 */
package cn.evlelix.weltenix.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;

import cn.weltenix.resources.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import lombok.Data;
import lombok.Getter;

import rx.functions.Func2;

@Data
public class SelectionDialog<T> extends AbstractBaseDialog {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Nullable because the binding looks this view up as optional, so layouts without btn_close
     * leave it null; onInit checks for null before using it.
     */
    @Nullable
    @BindView(R.id.btn_close)
    ImageButton imgBtn_close;

    /**
     * Above 1, this switches to a vertical staggered grid with that many columns. At 1 or less,
     * the RecyclerView gets a vertical list.
     */
    @Getter
    private int columns = 1;

    @Getter
    private boolean showBackButton = false;

    /**
     * May stay null; onInit then gives the RecyclerView no adapter and registers no click
     * listener.
     */
    @Getter
    protected BaseQuickAdapter<T, BaseViewHolder> adapter = null;

    /**
     * 点击条目时调用，返回false则不关闭对话框
     */
    @Getter
    private Func2<Integer, T, Boolean> func = null;

    public SelectionDialog(Context context) {
        super(context);
    }

    /**
     * position indexes adapter.getData() directly, so it must lie within the adapter's current
     * data; the unchecked cast relies on the adapter holding T items.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        final T selected = (T) adapter.getData().get(position);
        if (func != null) {
            Boolean result = func.call(position, selected);
            // With a null func this check is skipped and every click closes the dialog; if func
            // returns false for position 2, clicking the third item leaves the dialog open.
            if (!result) {
                return;
            }
        }
        this.cancel();
    }

    private void onCloseClicked(View view) {
        this.cancel();
    }

    public static class Builder<T> extends AbstractBuilder<SelectionDialog<T>> {

        public Builder(Context context) {
            dialog = new SelectionDialog<>(context);
        }

        public Builder<T> cancelable(boolean cancelable) {
            dialog.setFullScreen(cancelable);
            return this;
        }

        public Builder<T> adapter(BaseQuickAdapter<T, BaseViewHolder> adapter) {
            dialog.setAdapter(adapter);
            return this;
        }

        /**
         * The callback gets the clicked position and item, and its return value decides whether
         * onItemClicked closes the dialog.
         */
        public Builder<T> itemFilter(Func2<Integer, T, Boolean> func) {
            dialog.setFunc(func);
            return this;
        }

        public Builder<T> showBackButton(boolean show) {
            dialog.setShowBackButton(show);
            return this;
        }

    }

    public static <T> Builder<T> builder(Context context) {
        return new Builder<T>(context);
    }

    public boolean isShowBackButton() {
        return showBackButton;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        recyclerView.setAdapter(adapter);
        // Example: columns 3 gives a vertical staggered grid with three columns, while 1, 0 or a
        // negative value gives a plain vertical list.
        if (columns > 1)
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL));
        else
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (adapter != null) adapter.setOnItemClickListener((adapter, view, position) -> this.onItemClicked(adapter, view, position));
        if (imgBtn_close != null){
            // showBackButton defaults to false, so the close button stays hidden unless the
            // builder turned it on.
            if (showBackButton) {
                imgBtn_close.setVisibility(View.VISIBLE);
                imgBtn_close.setOnClickListener(view -> this.onCloseClicked(view));
            } else {
                imgBtn_close.setVisibility(View.GONE);
            }
        }
    }

    public void setAdapter(BaseQuickAdapter<T, BaseViewHolder> adapter) {
        this.adapter = adapter;
    }

    public void setFunc(Func2<Integer, T, Boolean> func) {
        this.func = func;
    }

    public void setShowBackButton(boolean show) {
        this.showBackButton = show;
    }


    @Override
    protected int getLayoutId() {
        // Reads the full-screen flag at call time, so the flag's value when the layout is
        // requested decides which layout is inflated.
        if (isFullScreen())
            return R.layout.dialog_fullscreen_select;
        else
            return R.layout.dialog_select;
    }
}
