/*
 * Shows the user's hero teams, one cell per team, with the team name, one text line per hero id
 * and the first hero's picture. convert resolves the team's equipment to base equipment, then for
 * each comma-separated hero id looks up the user hero, its base info and the first equipment whose
 * hero id matches. Clicks are registered in the constructor and forwarded to the optional listener
 * with the position and the team.
 */
package cn.evlelix.weltenix.adapter;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evlelix.gg.entity.BaseHeroEquip;
import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.weltenix.base.ImageUtils;
import cn.evlelix.weltenix.data.GameData;

import com.annimon.stream.Stream;
import com.chad.library.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylevik.proto.data.Df1001.UserHero;
import com.cylevik.proto.data.Df1002.UserHeroEquip;
import com.cylevik.proto.data.Df1002.UserHeroTeam;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import rx.functions.Action2;

@Data
public class TeamAdapter extends BaseQuickAdapter<UserHeroTeam, BaseViewHolder> {
    /**
     * Receives the position and the team of a clicked cell; while it is null, clicks are ignored.
     */
    protected Action2<Integer, UserHeroTeam> listener;

    public TeamAdapter(List<UserHeroTeam> teams) {
        this(cn.weltenix.resources.R.layout.item_team, teams, 8);
    }

    TeamAdapter(int layout, List<UserHeroTeam> teams, int col) {
        super(layout, teams);
        // Clicks pass through onItemClick, which checks the listener and the position against the
        // data size.
        setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (null != listener && getData().size() > position) {
            listener.call(position, getData().get(position));
        }
    }

    public void bindEmptyView(RecyclerView recyclerView, String text) {
        this.bindToRecyclerView(recyclerView);
        setEmptyText(text);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserHeroTeam item) {
        // The title and content ids come from the library's R, while the avatar id comes from the
        // project's resources.
        TextView title = helper.getView(R.id.title);
        title.setText(item.getName());
        //需要获取每个英雄的名称
        StringBuilder sb = new StringBuilder();
        // Every non-empty entry must parse as an integer, or Integer.valueOf throws NumberFormatException.
        // An empty string still yields one empty entry.
        final String[] heroIds = item.getHeroIds().split(",");

        final GameData gameData = GameData.getInstance();
        //转换装备的基础数据 , 查询角色的标志
        final List<BaseHeroEquip> heroEquips = new ArrayList<>();
        // Equipment ids with no base data are skipped, so heroEquips holds only resolved entries.
        if (null != item.getEquipsList()) {
            for (UserHeroEquip equip : item.getEquipsList()) {
                final BaseHeroEquip baseHeroEquip = gameData.findHeroEquip(equip.getEquipId());
                if (null != baseHeroEquip) {
                    heroEquips.add(baseHeroEquip);
                }
            }
        }
        // The icon is taken only from the first hero id; if that hero does not resolve, icon stays
        // null even when later heroes do, and null is passed to loadImage.
        String icon = null;
        for (int i = 0; i < heroIds.length; i++) {
            // The line break is added before every entry after the first, even one that resolves
            // to nothing, so the ids "1,,3" leave an empty line in the text.
            if (i > 0) {
                sb.append("\n");
            }
            UserHero userHero = heroIds[i].isEmpty() ? null : gameData.findUserHero(Integer.valueOf(heroIds[i]));
            BaseHeroInfo baseInfo = null == userHero ? null : gameData.findHeroInfo(userHero.getHeroBaseId());
            if (null != baseInfo) {
                if (i == 0) {
                    icon = baseInfo.getName();
                }
                sb.append(baseInfo.getName());
                // Name and level are joined without a separator, for example a name followed
                // directly by "5级".
                sb.append(userHero.getLevel()).append("级");
                sb.append(",").append(baseInfo.getIdentityName());
                sb.append(",").append(baseInfo.getCareerName());

                // Equipment is matched by the hero's base id, and only the first match is shown,
                // so two team heroes sharing a base id show the same equipment.
                BaseHeroEquip xx = Stream.of(heroEquips)
                        .filter(o -> o.getHeroId() == userHero.getHeroBaseId())
                        .findFirst()
                        .orElse(null);
                if (null != xx) {
                    sb.append(",装备:").append(xx.getName()).append(xx.getLevel()).append("级");
                }
                sb.append(";");
            }
        }
        TextView content = helper.getView(R.id.content);
        content.setText(sb.toString());
        ImageView picture = helper.getView(cn.weltenix.resources.R.id.avatar);
        picture.setContentDescription(item.getName());

        final ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // The avatar is loaded as a square whose side is the cell's layout width.
        int width = layoutParams.width;
        Bitmap bm = ImageUtils.loadImage(icon, width, width);
        picture.setImageBitmap(bm);
    }

    public void setNewData(@Nullable List<UserHeroTeam> data) {
        super.setNewData(data);
    }

    @Override
    public String toString() {
        return "MyTeamsAdapter(listener=" + getListener() + ")";
    }
}
