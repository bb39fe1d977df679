// Small stand-in for the outside library "BaseRecyclerViewAdapterHelper" (com.chad.library), which
// no registry serves. Written from this project's calls: only the members the project uses.
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.animation.BaseAnimation;
import com.chad.library.adapter.base.animation.FlipAnimation;
import com.chad.library.adapter.base.animation.SlideInBothAnimation;
import com.chad.library.adapter.base.animation.SlideInTopAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, one layout for every item: subclasses fill an
 * item in convert. Clicks on an item go to the OnItemClickListener with its position. With an
 * empty text set and no data, the list shows that text as its only row.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Load animation: slides in from above (SlideInTopAnimation). */
    public static final int SLIDEIN_TOP = 6;
    /** Load animation: even rows from the right, odd rows from the left (SlideInBothAnimation). */
    public static final int SLIDEIN_BOTH = 7;
    /** Load animation: flips in (FlipAnimation). */
    public static final int FLIP = 8;

    private static final int EMPTY_VIEW = 0x00000555;

    /**
     * elapsedRealtime of the moment touch exploration was last switched off; written by the
     * login screen's settings observer.
     */
    public static long closeTouchExplorationTime;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private OnItemClickListener onItemClickListener;
    private String emptyText;
    private BaseAnimation loadAnimation;
    private boolean firstOnly = true;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    /**
     * Fills the item view of the holder from the item.
     */
    protected abstract void convert(K helper, T item);

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * Replaces the data (null: empty) and redraws the list.
     */
    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Appends one item at the end.
     */
    public void addData(T data) {
        mData.add(data);
        if (mData.size() == 1 && emptyText != null) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(mData.size() - 1);
        }
    }

    /**
     * Sets this adapter on the RecyclerView.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    /**
     * Shows this text as the only row while there is no data.
     */
    public void setEmptyText(String text) {
        this.emptyText = text;
        notifyDataSetChanged();
    }

    /**
     * false: the load animation plays each time an item comes into view; true (default): only the
     * first time.
     */
    public void isFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    /**
     * Turns on a load animation: SLIDEIN_TOP, SLIDEIN_BOTH or FLIP; any other value turns it off.
     */
    public void openLoadAnimation(int animationType) {
        switch (animationType) {
            case SLIDEIN_TOP:
                loadAnimation = new SlideInTopAnimation();
                break;
            case SLIDEIN_BOTH:
                loadAnimation = new SlideInBothAnimation();
                break;
            case FLIP:
                loadAnimation = new FlipAnimation();
                break;
            default:
                loadAnimation = null;
        }
    }

    private boolean showsEmptyView() {
        return emptyText != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        this.mContext = parent.getContext();
        this.mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == EMPTY_VIEW) {
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return createBaseViewHolder(textView);
        }
        final K holder = createBaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
        holder.itemView.setOnClickListener(view -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(BaseQuickAdapter.this, view, position);
            }
        });
        return holder;
    }

    /**
     * Makes the holder for an item view; K is BaseViewHolder unless a subclass says otherwise.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            ((TextView) holder.itemView).setText(emptyText);
            return;
        }
        convert(holder, mData.get(position));
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (loadAnimation == null || holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        if (!firstOnly || position > lastAnimatedPosition) {
            for (Animator animator : loadAnimation.getAnimators(position, holder.itemView)) {
                animator.start();
            }
            lastAnimatedPosition = position;
        }
    }
}
