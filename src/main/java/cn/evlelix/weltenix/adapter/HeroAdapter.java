/*
 * Shows the user's heroes as cells sized like the card grid: each cell's height is half the
 * display width. convert builds a multi-line description from GameData (name, level, identity,
 * career, quality, faction, level details, card count) and loads the picture by hero name. Clicks
 * are registered once in the constructor and forwarded to the optional listener together with the
 * clicked position and the UserHero at that position. A null hero shows a selection prompt, and a
 * hero with no base info clears both the text and the picture.
 */
package cn.evlelix.weltenix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.entity.BaseHeroLevel;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.ImageUtils;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.support.NumberFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylevik.proto.data.Df1001.UserHero;

import java.util.List;

import lombok.Data;
import rx.functions.Action2;

/**
 * Description :
 * 我的英雄列表Adapter
 */
@Data
public class HeroAdapter extends BaseQuickAdapter<UserHero, BaseViewHolder> {
    protected Action2<Integer, UserHero> listener;

    public HeroAdapter(List<UserHero> teams) {
        // The public constructor fixes the layout to item_card; the column count 8 is passed on to
        // the package-private constructor.
        this(R.layout.item_card, teams, 8);
    }

    HeroAdapter(int layoutResId, List<UserHero> data, int col) {
        super(layoutResId, data);
        // The click listener is set once here and routes every click through onItemClick.
        setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position must be below the current data size, so a click at a position that is no
        // longer in the list is dropped instead of throwing.
        if (null != listener && getData().size() > position) {
            listener.call(position, getData().get(position));
        }
    }

    public void bindEmptyView(RecyclerView recyclerView, String text) {
        this.bindToRecyclerView(recyclerView);
        // Binds the adapter to the RecyclerView first and then passes the text to setEmptyText.
        setEmptyText(text);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserHero hero) {
        View view = helper.itemView;
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final int width = display.getWidth();
        layoutParams.height = width / 2;
        view.setLayoutParams(layoutParams);

        TextView textView = helper.getView(R.id.content_text);
        ImageView img = helper.getView(R.id.picture);
        if (null == hero) {
            // Only the text changes for a null hero; the picture keeps whatever bitmap the cell
            // already holds.
            textView.setText("请选择一个英雄");
        } else {
            StringBuilder builder = new StringBuilder();
            final GameData gameData = GameData.getInstance();

            BaseHeroInfo baseHeroInfo = gameData.findHeroInfo(hero.getHeroBaseId());
            // A hero id unknown to GameData empties both views and returns before any text is
            // built.
            if (null == baseHeroInfo) {
                textView.setText("");
                img.setImageBitmap(null);
                return;
            }
            BaseHeroLevel level = null;
            //得到英雄的基础信息
            builder.append(baseHeroInfo.getDisplayName());
            // Only heroes above level 0 get the level and its level details; level 3 adds ",3级"
            // after the display name.
            if (hero.getLevel() > 0) {
                //附加等级信息
                builder.append(",");
                builder.append(hero.getLevel());
                builder.append("级");
                //获取当前英雄当前等级对应的基础信息
                level = gameData.findHeroLevelForUser(hero);
            }
            builder.append(",").append(baseHeroInfo.getIdentityName());

            //英雄的系别
            builder.append(",").append(baseHeroInfo.getCareerName());

            //英雄的属性
            builder.append(",").append(baseHeroInfo.getQualityName());
            // The faction name ends the first line, so the level details or the card count start
            // on a new line.
            builder.append(",").append(baseHeroInfo.getShiliName()).append("\n");

            if (null != level) {
                builder.append(level.getDisplayName()).append("\n");
            }

            // For a hero named X holding 12 cards at level 0, this yields "当前拥有X卡牌" plus the
            // formatted count, "张", and then ",合成需要N张", where N is the quality's need count.
            builder.append("当前拥有" + baseHeroInfo.getDisplayName() + "卡牌");
            builder.append(NumberFormatter.format(hero.getCardNum()));
            builder.append("张");
            if (hero.getLevel() == 0) {
                //英雄没有进阶，提示合成需要多少卡牌
                builder.append(",合成需要").append(baseHeroInfo.getQuality().getNeedNum()).append("张");
            }
            textView.setText(builder.toString());

            String name = baseHeroInfo.getName();
            Bitmap bitmap = ImageUtils.loadImage(name, layoutParams.width, layoutParams.width);
            img.setImageBitmap(bitmap);
        }
    }

    public void setNewData(@Nullable List<UserHero> data) {
        // Delegates straight to the library's setNewData.
        super.setNewData(data);
    }

    @Override
    public String toString() {
        // Prints only the listener, under the label MyHerosAdapter instead of the class name.
        return "MyHerosAdapter(listener=" + getListener() + ")";
    }
}
