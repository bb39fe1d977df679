/*
 * Shows team heroes in a RecyclerView through BaseQuickAdapter, sizing each cell from the screen
 * width and loading its picture through FileUtil. Clicks pass the position and item to an optional
 * Action2 listener, set through the Lombok-generated setter. A null entry renders as an empty slot
 * that prompts the user to pick a hero.
 */
package cn.evlelix.weltenix.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evlelix.weltenix.base.FileUtil;
import cn.evlelix.weltenix.battle.TeamHeroInfo;

import com.chad.library.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lombok.Data;
import rx.functions.Action2;

@Data
public class TeamHerosAdapter extends BaseQuickAdapter<TeamHeroInfo, BaseViewHolder> {
    /**
     * This listener receives the position and hero on each click; while it is null, clicks are
     * ignored.
     */
    protected Action2<Integer, TeamHeroInfo> listener;

    public TeamHerosAdapter(List<TeamHeroInfo> data) {
        super(2131427455, data);
        // The handler is registered once here, so every item click goes through onItemClick.
        setOnItemClickListener(this::onItemClick);
    }


    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The size check skips positions past the end of the current data.
        if(listener!=null && getData().size() > position) {
            listener.call(position, getData().get(position));
        }

    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
    }

    @Override
    public void setNewData(@Nullable List<TeamHeroInfo> data) {
        super.setNewData(data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamHeroInfo item) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        // Cells are a quarter of the screen width wide and half the screen width tall, so a 1080
        // px screen gives 270 by 540.
        layoutParams.width = width/4;
        layoutParams.height = width/2;

        // The params are set back so the new size applies to the recycled view.
        helper.itemView.setLayoutParams(layoutParams);

        TextView textView = helper.getView(R.id.title);
        ImageView imageView = helper.getView(R.id.icon);
        if (item == null) {
            textView.setText("请选择一个英雄");
            // The icon is hidden so the empty slot shows only the prompt text.
            imageView.setVisibility(View.GONE);

        } else {
            imageView.setVisibility(View.VISIBLE);
            textView.setText(item.getDescription());

            String imageName = item.getImageName();
            // The bitmap is requested square at the cell width, for example 270 by 270 on a 1080
            // px screen.
            int width1 = layoutParams.width;

            imageView.setImageBitmap(FileUtil.loadBitmap(imageName, width1, width1));
        }
    }
}
