/*
 * Shows a full-screen grid of characters and reports the one the user taps. The list and the
 * selection callback are given to the constructor. onInit fills a four-column RecyclerView through
 * CharacterItemsAdapter. A tap on an item, or on the optional left title button, closes the
 * dialog.
 */
package cn.evlelix.weltenix.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.evlelix.gg.entity.battle.CharacterItem;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.adapter.CharacterItemsAdapter;

import java.util.List;

import rx.functions.Func1;

public class CharacterSelectDialog extends AbstractBaseDialog {

    @BindView(R.id.rvheros)
    RecyclerView rvheros;

    @Nullable
    @BindView(R.id.common_dialog_title_button_left)
    protected Button btLeft;

    @Nullable
    @BindView(R.id.common_dialog_title)
    protected TextView tvTitle;

    private CharacterItemsAdapter adapter;
    private final List<CharacterItem> characters;
    /**
     * The Boolean this callback returns is ignored, so it cannot keep the dialog open.
     */
    private final Func1<CharacterItem, Boolean> selectListener;

    public CharacterSelectDialog(Context context, List<CharacterItem> characters, Func1<CharacterItem, Boolean> selectListener) {
        super(context);
        this.characters = characters;
        this.selectListener = selectListener;
    }

    /**
     * The dialog is cancelled after every selection, even when no listener was given. The adapter
     * position passed in is not used.
     */
    private void onItemSelected(Integer integer, CharacterItem characterItem) {
        if (selectListener != null) {
            selectListener.call(characterItem);
        }
        cancel();
    }

    private void onCancelClick(View view) {
        cancel();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setFullScreen(true);

        // A span count of 4 lays the items out four per row. For example, nine characters fill
        // three rows, and the last row holds one item.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        rvheros.setLayoutManager(manager);

        adapter = new CharacterItemsAdapter(characters);
        adapter.setListener(this::onItemSelected);
        rvheros.setAdapter(adapter);
        // These views are optional in the layout, so each is touched only if binding found it.
        if (btLeft != null) {
            btLeft.setOnClickListener(this::onCancelClick);
        }
        if (tvTitle != null) {
            tvTitle.setText("选择英雄");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_character_items;
    }
}
