/*
 * Renders battle characters as tiles. convert picks a catalog lookup order from the item's type
 * and builds a multi-line description: first name, level and tags, then attack and hp, then the
 * first equipped item. It loads an image named after whichever catalog entry matched, and when
 * none matches, the item's own name serves for both text and image. nameOrDefault lets an item's
 * own non-empty name override the catalog display name. Clicks go to the listener field with the
 * position and item.
 */
package cn.evlelix.weltenix.adapter;

import cn.weltenix.resources.R;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evlelix.gg.entity.BaseEntourageInfo;
import cn.evlelix.gg.entity.BaseHeroEquip;
import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.entity.BaseMonster;
import cn.evlelix.gg.entity.battle.CharacterItem;
import cn.evlelix.gg.enums.Career;
import cn.evlelix.gg.enums.Identity;
import cn.evlelix.weltenix.base.ImageUtils;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.support.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lombok.Data;
import rx.functions.Action2;

@Data
public class CharacterItemsAdapter extends BaseQuickAdapter<CharacterItem, BaseViewHolder> {

    protected Action2<Integer, CharacterItem> listener;

    public CharacterItemsAdapter(List<CharacterItem> data) {
        this(R.layout.list_item_title_icon_1, data, 8);
    }

    CharacterItemsAdapter(int layoutResId, List<CharacterItem> data, int animationType) {
        super(layoutResId, data);
        setOnItemClickListener(this::dispatchItemClick);
    }

    @Override
    protected void convert(BaseViewHolder helper, CharacterItem item) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // Tile height is half the screen width, so 1080 px gives 540 px.
        layoutParams.height = mContext.getResources().getDisplayMetrics().widthPixels / 2;
        helper.itemView.setLayoutParams(layoutParams);

        TextView infoView = helper.getView(R.id.tv_hero);
        ImageView imageView = helper.getView(R.id.iv_hero);

        // A null entry shows only the prompt; the image view is left as it was.
        if (item == null) {
            infoView.setText("请选择一个英雄");
            return;
        }

        // Collects the whole tile text; each line ends with a newline, so the final text ends with
        // one too.
        StringBuilder info = new StringBuilder();

        String imageName;
        GameData data = GameData.getInstance();

        // type 3 looks up an entourage first, type 2 a monster first, anything else a hero
        if (item.getType() == 3) {
            BaseEntourageInfo entourageInfo = data.findEntourageInfo(item.getHeroId());
            if (entourageInfo != null) {
                imageName = entourageInfo.getName();

                info.append(nameOrDefault(item, entourageInfo.getDisplayName()));
                // The level is appended only when positive, so a level of 0 adds nothing; the hero
                // path below appends it unconditionally.
                if (item.getLevel() > 0) {
                    info.append(",").append(item.getLevel()).append("级");
                }

                Career career = entourageInfo.getCareer();
                // Career and identity tags are skipped when null or None.
                if (career != null && career != Career.None) {
                    info.append(",").append(entourageInfo.getCareerName());
                }

                Identity identity = entourageInfo.getIdentity();
                if (identity != null && identity != Identity.None) {
                    info.append(",").append(entourageInfo.getIdentityName());
                }

            } else {
                BaseMonster monster = data.findMonster(item.getHeroId());
                if (monster != null) {
                    imageName = monster.getName();

                    info.append(nameOrDefault(item, monster.getDisplayName()));
                    if (item.getLevel() > 0) {
                        info.append(",").append(item.getLevel()).append("级");
                    }

                    Career career = monster.getCarer();
                    if (career != null && career != Career.None) {
                        info.append(",").append(monster.getCareerName());
                    }
                } else {
                    // With no catalog match, the raw item name is used for both the text and the
                    // image lookup.
                    imageName = item.getName();

                    info.append(item.getName());
                    if (item.getLevel() > 0) {
                        info.append(",").append(item.getLevel()).append("级");
                    }
                }
            }
        } else if (item.getType() == 2) {
            BaseMonster monster = data.findMonster(item.getHeroId());
            if (monster != null) {
                imageName = monster.getName();

                info.append(nameOrDefault(item, monster.getDisplayName()));
                if (item.getLevel() > 0) {
                    info.append(",").append(item.getLevel()).append("级");
                }

                Career career = monster.getCarer();
                if (career != null && career != Career.None) {
                    info.append(",").append(monster.getCareerName());
                }
            } else {
                BaseEntourageInfo entourageInfo = data.findEntourageInfo(item.getHeroId());
                if (entourageInfo != null) {
                    imageName = entourageInfo.getName();

                    info.append(nameOrDefault(item, entourageInfo.getDisplayName()));
                    if (item.getLevel() > 0) {
                        info.append(",").append(item.getLevel()).append("级");
                    }

                    Career career = entourageInfo.getCareer();
                    if (career != null && career != Career.None) {
                        info.append(",").append(entourageInfo.getCareerName());
                    }

                } else {
                    imageName = item.getName();

                    info.append(item.getName());
                    if (item.getLevel() > 0) {
                        info.append(",").append(item.getLevel()).append("级");
                    }
                }
            }
        } else {
            BaseHeroInfo heroInfo = data.findHeroInfo(item.getHeroId());
            if (heroInfo != null) {
                imageName = heroInfo.getName();

                info.append(heroInfo.getDisplayName());
                info.append(",").append(item.getLevel()).append("级");
                info.append(",").append(heroInfo.getShiliName());
                info.append(",").append(heroInfo.getCareerName());

            } else {
                imageName = item.getName();

                info.append(item.getName());
                if (item.getLevel() > 0) {
                    info.append(",").append(item.getLevel()).append("级");
                }
            }
        }

        // The stats line always follows; for example, attack 120 and hp 800 give "攻击120,生命800".
        info.append("\n");
        info.append("攻击").append(item.getAttack());
        info.append(",生命").append(item.getHp());
        info.append("\n");

        List<Integer> equipIds = item.getCurrentEquip();
        // Only the first id in the current equipment list is shown, and only when it resolves to a
        // catalog entry.
        if (!CommonUtils.isEmpty2(equipIds)) {
            BaseHeroEquip equip = GameData.getInstance().findHeroEquip(equipIds.get(0));
            if (equip != null) {
                info.append("当前装备:");
                info.append(equip.getName()).append(equip.getLevel()).append("级");
                info.append("\n");
            }
        }

        infoView.setText(info.toString());
        int width = layoutParams.width;
        // Every branch above assigns imageName: the matched entry's internal name, or the item's
        // own name when nothing matched.
        imageView.setImageBitmap(ImageUtils.loadImage(imageName, width, width));
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
    }

    @Override
    public void setNewData(@Nullable List<CharacterItem> data) {
        super.setNewData(data);
    }

    private void dispatchItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions past the end of the data are not forwarded.
        if (this.listener != null && getData().size() > position) {
            this.listener.call(position, getData().get(position));
        }
    }

    /**
     * Returns the item's own name when it is non-null and non-empty, otherwise def; for example,
     * an empty name with def "Guard" returns "Guard".
     */
    private static String nameOrDefault(CharacterItem item, String def) {
        if (item == null || item.getName() == null || item.getName().length() <= 0) {
            return def;
        }

        return item.getName();
    }

}
