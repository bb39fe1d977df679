/*
 * Renders the boxes of one tower floor as tiles: a guard (type 0), a healer (type 1), a mystery
 * option (type 2) or a blessing (type 3). setLevelInfo supplies the current level, the guard name
 * used on the last floor and the last-floor flag, and convert reads all three when building the
 * title prefix and choosing the guard. In preview mode, which is the default, guards are described
 * by career instead of by name, and mystery options hide their type. Taps are forwarded to an
 * optional Action2 listener.
 */
package cn.evlelix.weltenix.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evlelix.gg.entity.BaseBlessing;
import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.entity.BaseMonster;
import cn.evlelix.gg.entity.game.TowerBoxAndMonsterInfo;
import cn.evlelix.gg.entity.game.TowerMonsterInfo;
import cn.evlelix.gg.enums.Career;
import cn.evlelix.weltenix.base.ImageUtils;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.support.CommonUtils;

import com.chad.library.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import rx.functions.Action2;

@Getter
@EqualsAndHashCode
@ToString
public class TowerLevelAdapter extends BaseQuickAdapter<TowerBoxAndMonsterInfo, BaseViewHolder> {
    /**
     * Receives the tapped position and its entry. While it is null, taps are ignored.
     */
    @Setter
    protected Action2<Integer, TowerBoxAndMonsterInfo> listener;
    @Setter
    private boolean isPreview;

    /**
     * 当前等级
     */
    private String level;

    /**
     * 最后一层时要显示的守卫名称
     */
    private String levelName;

    /**
     * 最后一层
     */
    private boolean isLastLevel;

    /**
     * These values are only stored here and nothing is rebound. Rows already shown keep their old
     * titles until the list is refreshed.
     */
    public void setLevelInfo(String level, String levelName, boolean isLastLevel) {
        this.level = level;
        this.levelName = levelName;
        this.isLastLevel = isLastLevel;
    }

    public TowerLevelAdapter(List<TowerBoxAndMonsterInfo> data) {
        this(cn.weltenix.resources.R.layout.list_item_title_icon, data, 8);
    }

    TowerLevelAdapter(int layoutResId, List<TowerBoxAndMonsterInfo> data, int flags) {
        super(layoutResId, data);
        setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
        // Preview starts on, so guards stay anonymous until the Lombok-generated setPreview(false)
        // is called.
        this.isPreview = true;
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
    }

    @Override
    protected void convert(BaseViewHolder helper, TowerBoxAndMonsterInfo item) {
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        // Tiles are a quarter of the display width, the title is at least that tall, and images
        // are loaded as squares of that size. For example, 1080 pixels gives 270.
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        params.width = width / 4;
        helper.itemView.setLayoutParams(params);

        TextView tvTitle = helper.getView(R.id.title);
        tvTitle.setMinHeight(params.width);

        ImageView imageView = helper.getView(R.id.icon);
        if (tvTitle != null) {
            StringBuilder sb;
            // The level is parsed as a float, truncated and shown plus one. So 2.0 becomes floor
            // 3, and a null or empty level becomes floor 1. A non-numeric string throws
            // NumberFormatException.
            int level = TextUtils.isEmpty(this.level) ? 0 : (int) Float.valueOf(this.level).floatValue();
            level++;

            // On the last floor, the fixed last-floor prefix replaces the floor number.
            if (this.isLastLevel) {
                sb = new StringBuilder("最后一层-");
            } else {
                sb = new StringBuilder("第");
                sb.append(level);
                sb.append("层-");
            }

            switch (item.getType()) {
                case 0:
                    if (CommonUtils.isEmpty2(item.getMonsterInfos())) {
                        sb.append("未知守卫");
                    } else {
                        // The first monster entry decides whether the guard is treated as a hero
                        // (type 1) or as a plain monster, and it is the one shown by default.
                        TowerMonsterInfo.MonsterData monsterData = item.getMonsterInfos().get(0);
                        GameData gameData = GameData.getInstance();
                        if (monsterData.getType() == 1) {
                            BaseHeroInfo baseHeroInfo = gameData.findHeroInfo(monsterData.getHid());
                            // On the last floor, the first hero whose name equals levelName is
                            // shown instead. If none matches, the first entry's lookup is kept,
                            // even if it is null.
                            if (this.isLastLevel) {
                                for (TowerMonsterInfo.MonsterData monster : item.getMonsterInfos()) {

                                    BaseHeroInfo baseHeroInfo2 = gameData.findHeroInfo(monster.getHid());

                                    if (baseHeroInfo2 != null && TextUtils.equals(baseHeroInfo2.getName(), levelName)) {
                                        baseHeroInfo = baseHeroInfo2;
                                        break;
                                    }
                                }
                            }

                            // When no hero is found for the hid, the same hid is looked up as a
                            // monster.
                            if (baseHeroInfo == null) {
                                BaseMonster monster = findMonster(gameData, item, monsterData.getHid());
                                appendMonster(sb, imageView, monster, params.width);
                            } else {
                                // Preview shows the career label plus the type suffix and the
                                // guard word, with the career's icon; the career label is left out
                                // for Career.None. Outside preview, the hero's own name and
                                // portrait are shown.
                                if (this.isPreview) {
                                    if (baseHeroInfo.getCareer() != Career.None) {
                                        sb.append(baseHeroInfo.getCareerName());
                                        sb.append("型");
                                    }
                                    sb.append("守卫");
                                    imageView.setImageBitmap(ImageUtils.loadImage(baseHeroInfo.getCareer().getIconName(), params.width, params.width));
                                } else {
                                    sb.append(baseHeroInfo.getName());
                                    imageView.setImageBitmap(ImageUtils.loadImage(baseHeroInfo.getName(), params.width, params.width));
                                }
                            }
                        } else {
                            BaseMonster monster = findMonster(gameData, item, monsterData.getHid());
                            appendMonster(sb, imageView, monster, params.width);
                        }
                    }

                    break;
                case 1:
                    sb.append("灵魂医者");
                    imageView.setImageBitmap(ImageUtils.loadImage("灵魂医者", params.width, params.width));
                    break;
                case 2:
                    if (this.isPreview) {
                        sb.append("神秘选项");
                    } else {
                        // Outside preview, the mystery option's own type name is shown, but the
                        // image stays the generic one.
                        sb.append(item.getMysteryOptionInfos().getType().getName());
                    }

                    imageView.setImageBitmap(ImageUtils.loadImage("神秘选项", params.width, params.width));
                    break;
                case 3:
                    sb.append("赐福");
                    imageView.setImageBitmap(ImageUtils.loadImage("赐福", params.width, params.width));
                    // Blessing tiles add a second line holding the blessing's career name.
                    BaseBlessing baseBlessing = item.getBaseBlessing();
                    sb.append("\n");
                    sb.append(baseBlessing.getCareerName());
                    break;
            }

            // Up to ten lines are allowed so that two-line and wrapped titles are not cut off.
            tvTitle.setMaxLines(10);
            tvTitle.setText(sb);
        }
    }

    /**
     * Looks up hid as a monster. On the last floor, the first monster in the entry whose name
     * equals levelName is returned instead, mirroring the hero search in convert. The result may
     * be null.
     */
    private BaseMonster findMonster(GameData gameData, TowerBoxAndMonsterInfo item, int hid) {
        BaseMonster baseMonster = gameData.findMonster(hid);

        if (this.isLastLevel && !CommonUtils.isEmpty2(item.getMonsterInfos())) {
            for (TowerMonsterInfo.MonsterData monster : item.getMonsterInfos()) {

                BaseMonster monster2 = gameData.findMonster(monster.getHid());

                if (monster2 != null && TextUtils.equals(monster2.getName(), levelName)) {
                    baseMonster = monster2;
                    break;
                }
            }
        }

        return baseMonster;
    }

    /**
     * A null monster gives the unknown-guard text and the default image. Preview gives the career
     * label and the career icon, and otherwise the monster's name and its named image are used.
     */
    private void appendMonster(StringBuilder sb, ImageView imageView, BaseMonster monster, int width) {
        if (monster == null) {
            sb.append("未知守卫");
            imageView.setImageBitmap(ImageUtils.loadImage("默认", width, width));
        } else {
            if (this.isPreview) {
                if (monster.getCarer() != Career.None) {
                    sb.append(monster.getCareerName());
                    sb.append("型");
                }
                sb.append("守卫");
                imageView.setImageBitmap(ImageUtils.loadImage(monster.getCarer().getIconName(), width, width));
            } else {
                sb.append(monster.getName());
                imageView.setImageBitmap(ImageUtils.loadImage(monster.getName(), width, width));
            }
        }
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Taps at a position beyond the current data list are dropped.
        if (listener != null && getData().size() > position) {
            listener.call(position, getData().get(position));
        }
    }

    @Override
    public void setNewData(@Nullable List<TowerBoxAndMonsterInfo> data) {
        super.setNewData(data);
    }
}
