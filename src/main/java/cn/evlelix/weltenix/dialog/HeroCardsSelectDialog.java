/*
 * Shows the given open-card entries in a four-column grid through CardAdapter, in a dialog that
 * closes when touched outside. The confirm button exists only in some layouts; when present, it
 * dismisses the dialog.
 */
package cn.evlelix.weltenix.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.adapter.AbstractListAdapter;
import cn.evlelix.weltenix.adapter.CardAdapter;

import com.cylevik.proto.data.Df1005;

import java.util.List;

import rx.functions.Func1;

public class HeroCardsSelectDialog extends AbstractBaseDialog {
    @BindView(R.id.recycler_view)
    RecyclerView rvheros;

    /**
     * Nullable because the binding looks this button up as optional, so it stays null when the
     * layout lacks btn_confirm.
     */
    @Nullable
    @BindView(R.id.btn_confirm)
    protected Button btConfirm;

    private List<Df1005.OpenCardInfo> cards;
    private AbstractListAdapter adapter;

    private final Func1<Df1005.OpenCardInfo, Boolean> callback;

    public HeroCardsSelectDialog(Context context, List<Df1005.OpenCardInfo> cards, Func1<Df1005.OpenCardInfo, Boolean> callback) {
        super(context);
        this.cards = cards;
        this.callback = callback;
    }

    private void onConfirmClicked(View v) {
        this.dismiss();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 4);
        rvheros.setLayoutManager(gridLayoutManager);

        // The adapter is built from the cards list passed to the constructor, as that list stands
        // when the dialog initialises.
        adapter = new CardAdapter(cards);
        rvheros.setAdapter(adapter);

        if (btConfirm != null) {
            btConfirm.setOnClickListener(this::onConfirmClicked);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_cards_select;
    }
}
