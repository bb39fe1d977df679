/*
 * Shows one owned hero's details and lets the player upgrade its three skills and three equips by
 * spending that hero's cards. The hero arrives in the fragment arguments; loadData reads it, gets
 * each slot's candidate equips from the presenter, and then either asks the server for fresh stats
 * (for a hero above level 0) or renders at once. onHeroLoaded stores the returned hero and its
 * equips, and refreshView rebuilds the text and both three-column grids. Each successful upgrade
 * requests the stats again, so the screen redraws from server data, and every click first passes
 * the novice guide check in canUseSkillView.
 */
package cn.evlelix.weltenix.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.evlelix.gg.entity.BaseHeroEquip;
import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.entity.BaseHeroLevel;
import cn.evlelix.gg.entity.BaseHeroSkill;
import cn.evlelix.gg.enums.game.EquipLevelUp;
import cn.evlelix.gg.enums.game.HeroLevelUp;
import cn.evlelix.gg.enums.game.SkillLevelUp;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.EventTracker;
import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.dialog.AbstractBaseDialog;
import cn.evlelix.weltenix.dialog.AlertDialog;
import cn.evlelix.weltenix.dialog.ConfirmDialog;
import cn.weltenix.resources.GuideStep;
import cn.evlelix.weltenix.adapter.DisplayItemAdapter2;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.api.HeroApi2;
import cn.evlelix.weltenix.support.NumberFormatter;
import cn.evlelix.weltenix.support.CommonUtils;
import cn.evlelix.weltenix.common.TtsManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cylevik.proto.data.Df1001;
import com.cylevik.proto.data.Df1012;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * @description 武将装备及技能
 */
public class HeroInfoFragment extends BaseFragment<HeroApi2> implements BaseView {

    /**
     * Starts as the hero passed in the arguments and is replaced by the server's copy in
     * onHeroLoaded; its card count is what every upgrade cost is compared against.
     */
    Df1001.UserHero userHero;
    BaseHeroInfo heroInfo;
    /**
     * Assigned only in onHeroLoaded, so a level-0 hero, which never sends the stats request, keeps
     * whatever was held before; findOwnedEquip and upgradeEquip both read it.
     */
    List<Df1001.UserHeroEquip> userEquips;
    /**
     * Candidate equips for slots 1 to 3, taken from the presenter; findOwnedEquip picks one per
     * slot, so each list needs at least one entry.
     */
    List<BaseHeroEquip> equipsSlot1;
    List<BaseHeroEquip> equipsSlot2;
    List<BaseHeroEquip> equipsSlot3;

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_skills)
    RecyclerView rvSkills;
    @BindView(R.id.rv_equips)
    RecyclerView rvEquips;

    /**
     * Created on the first refreshView and reused afterwards through setNewData, so the click
     * listeners are attached only once.
     */
    private DisplayItemAdapter2<BaseHeroSkill> skillAdapter;
    private DisplayItemAdapter2<BaseHeroEquip> equipAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hero_info;
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectHeroInfoFragment(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The inherited left button goes back only when the guide check allows it.
        btLeft.setOnClickListener(this::onLeftClick);
    }

    private void onLeftClick(View v) {
        if (!canUseSkillView(v)) {
            return;
        }
        getHostActivity().onBack();
    }

    /**
     * During guide step index_17 only the first skill cell passes; the back button, the other
     * skills and every equip cell are refused with a spoken prompt, which keeps the player on that
     * step's target.
     */
    private boolean canUseSkillView(View v) {
        if (GuideStep.index_17 == settings.getNoviceGuideStep() && v != rvSkills.getChildAt(0)) {
            TtsManager.speak("请点击木兰技能一箭穿云。");
            return false;
        }
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Three columns put the three skills, or the three equips, on one row.
        rvSkills.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvEquips.setLayoutManager(new GridLayoutManager(getContext(), 3));

        loadData();
    }

    @Override
    public void onHiddenChanged(boolean isVisible) {
        super.onHiddenChanged(isVisible);

        // Android passes true here when the fragment becomes hidden, so this reloads each time it
        // is shown again and picks up the current arguments.
        if (!isVisible) {
            loadData();
        }
    }

    private void loadData() {
        Bundle args = getArguments();
        // The hero must be stored under the key userhero; a missing bundle or key fails on the
        // next line.
        userHero = (Df1001.UserHero) args.getSerializable("userhero");
        heroInfo = GameData.getInstance().findHeroInfo(userHero.getHeroBaseId());

        equipsSlot1 = presenter.getHeroEquips(userHero, 1);
        equipsSlot2 = presenter.getHeroEquips(userHero, 2);
        equipsSlot3 = presenter.getHeroEquips(userHero, 3);

        // Only a hero above level 0 fetches fresh stats, and refreshView then runs from
        // onHeroLoaded instead of here.
        if (hasLevel()) {
            requestHeroInfo();
        } else {
            refreshView();
        }
    }

    private void refreshView() {
        StringBuilder str = new StringBuilder();
        str.append(heroInfo.getDisplayName());

        // Level text appears only above level 0; for example, level 3 adds ,3级 and, if a level
        // entry is found, that entry's display name.
        if (userHero.getLevel() > 0) {
            str.append(",");
            str.append(userHero.getLevel());
            str.append("级");
            BaseHeroLevel baseHeroLevel = GameData.getInstance().findHeroLevelForUser(userHero);
            if (baseHeroLevel != null) {
                str.append(",");
                str.append(baseHeroLevel.getDisplayName());
            }
        }
        str.append(",当前拥有");
        str.append(heroInfo.getDisplayName());
        str.append("卡牌");
        str.append(NumberFormatter.format(userHero.getCardNum()));
        str.append("张");
        str.append(";");

        str.append("\n品质:");
        str.append(heroInfo.getQualityName());
        str.append(";");

        str.append("\n职业:");
        str.append(heroInfo.getCareerName());
        str.append(";");

        str.append("\n身份:");
        str.append(heroInfo.getIdentityName());
        str.append(";");

        str.append("\n所在势力:");
        str.append(heroInfo.getShiliName());
        str.append(";");

        // Experience progress is likewise shown only for a hero above level 0.
        if (userHero.getLevel() > 0) {
            str.append("\n当前经验进度:");
            str.append(HeroLevelUp.getExpPercentageDes(userHero.getLevel(), userHero.getExp()));
            str.append(";");
        }

        tvContent.setText(str.toString());

        // Always three skills in slot order 1, 2, 3, each resolved by the presenter from the
        // hero's skill id.
        List<BaseHeroSkill> heroSkills = new ArrayList<>();

        int skillId1 = userHero.getSkillId1();
        heroSkills.add(presenter.getHeroSkill(userHero, skillId1, 1));
        int skillId2 = userHero.getSkillId2();
        heroSkills.add(presenter.getHeroSkill(userHero, skillId2, 2));
        int skillId3 = userHero.getSkillId3();
        heroSkills.add(presenter.getHeroSkill(userHero, skillId3, 3));

        List<BaseHeroEquip> heroEquips = new ArrayList<>();
        // One equip per slot: the owned one if the user has it, otherwise the slot's first
        // candidate.
        heroEquips.add(findOwnedEquip(equipsSlot1));
        heroEquips.add(findOwnedEquip(equipsSlot2));
        heroEquips.add(findOwnedEquip(equipsSlot3));

        // The first call builds the adapter and wires clicks; later calls only swap the data and
        // keep the listener.
        if (equipAdapter == null) {
            equipAdapter = new DisplayItemAdapter2<BaseHeroEquip>(heroEquips) {
                @Override
                protected void convert(BaseViewHolder helper, BaseHeroEquip item) {
                    super.convert(helper, item);

                    // Hides the item's point indicator when the item layout has one.
                    ImageView imageView = helper.getView(R.id.point);
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                }
            };
            rvEquips.setAdapter(equipAdapter);
            equipAdapter.setListener(this::onEquipClick);
        } else {
            equipAdapter.setNewData(heroEquips);
        }

        if (skillAdapter == null) {
            skillAdapter = new DisplayItemAdapter2<BaseHeroSkill>(heroSkills) {
                @Override
                protected void convert(BaseViewHolder helper, BaseHeroSkill item) {
                    super.convert(helper, item);

                    ImageView imageView = helper.getView(R.id.point);
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                }
            };
            rvSkills.setAdapter(skillAdapter);
            skillAdapter.setListener(this::onSkillClick);
        } else {
            skillAdapter.setNewData(heroSkills);
        }
    }

    private void onSkillClick(Integer position, BaseHeroSkill heroSkill) {
        // Looks up the clicked cell so the guide check can compare it with the first skill cell.
        final View currView = rvSkills.getChildAt(position);
        if (!canUseSkillView(currView)) {
            return;
        }
        tryUpgradeSkill(heroSkill);
    }

    private void onEquipClick(Integer position, BaseHeroEquip baseHeroEquip) {
        final View currView = rvEquips.getChildAt(position);
        if (!canUseSkillView(currView)) {
            return;
        }
        tryUpgradeEquip(baseHeroEquip);
    }

    private void tryUpgradeEquip(BaseHeroEquip baseHeroEquip) {

        // An unowned equip only announces its requirements: the level if above 0, then the task if
        // above 0; when both are 0, nothing is spoken.
        if (!baseHeroEquip.isOwned()) {
            if (baseHeroEquip.getNeedLevel() > 0) {
                TtsManager.speak("要达到" + baseHeroEquip.getNeedLevel() + "级!");
            }
            if (baseHeroEquip.getTask() > 0) {
                TtsManager.speak("要完成任务" + baseHeroEquip.getTask());
            }
        } else {
            int currentLevel = baseHeroEquip.getLevel();
            // The cost is looked up by the current level, while the name shown comes from the next
            // level's entry.
            EquipLevelUp levelUp = EquipLevelUp.findByLevel(currentLevel);
            // Levels below 4 can still rise; at 4 or above the equip is announced as fully
            // upgraded.
            if (currentLevel < 4) {
                BaseHeroEquip heroEquipNext = GameData.getInstance().findHeroEquipByBaseAndLevel(baseHeroEquip.getBaseId(), baseHeroEquip.getLevel() + 1);
                String equipName = heroEquipNext.getPreTitle();

                // Too few cards opens an alert with the cost and the current count; for example, a
                // cost of 20 with 15 cards shows the alert, while a cost of 15 with 20 cards opens
                // the confirm dialog.
                if (levelUp.getNeedNum() > userHero.getCardNum()) {
                    AbstractBaseDialog.AbstractBuilder builder = AlertDialog.builder(getHostActivity());
                    // The regex matches a name that already ends with the Chinese full stop, or
                    // has one just before a final character, so no second full stop is added.
                    builder.setContent(equipName + (Pattern.matches("^.+。.?$", equipName) ? "升级需要卡牌" : "。升级需要卡牌") + levelUp.getNeedNum() + "张，当前拥有" + NumberFormatter.format(userHero.getCardNum()) + "张");
                    builder.show();
                } else {
                    AbstractBaseDialog.AbstractBuilder builder = ConfirmDialog.createBuilder(getHostActivity());
                    builder.setContent(equipName + (Pattern.matches("^.+。.?$", equipName) ? "确定要花费" : "。确定要花费") + levelUp.getNeedNum() + "张卡牌升级此装备吗？");
                    // The upgrade request is sent only when the player confirms.
                    builder.setPositiveAction(() -> {
                        upgradeEquip(baseHeroEquip);
                    });
                    builder.show();
                }
            } else {
                TtsManager.speak("已满级。");
            }
        }
    }

    private void tryUpgradeSkill(BaseHeroSkill heroSkill) {
        if (!heroSkill.isOwned()) {
            // An unowned skill only announces the level that activates it.
            TtsManager.speak(heroSkill.getNeedLevel() + "级才能激活!");
        } else {
            int currentLevel = heroSkill.getLevel();

            if (currentLevel < 5) {// 未满级
                // The cost is looked up by getLevel, while the next entry's name is looked up with
                // getSkillLevel plus one.
                SkillLevelUp levelUp = SkillLevelUp.findByLevel(currentLevel);
                String skillName = GameData.getInstance().findHeroSkillByBaseAndLevel(heroSkill.getBaseId(), heroSkill.getSkillLevel() + 1).getPreTitle();

                // Uses the same card check and dialogs as equips, and confirming leads to
                // upgradeSkill.
                if (levelUp.getNeedNum() > userHero.getCardNum()) {
                    AbstractBaseDialog.AbstractBuilder builder = AlertDialog.builder(getHostActivity());
                    builder.setContent(skillName + (Pattern.matches("^.+。.?$", skillName) ? "升级需要卡牌" : "。升级需要卡牌") + levelUp.getNeedNum() + "张，当前拥有" + NumberFormatter.format(userHero.getCardNum()) + "张");
                    builder.show();
                } else {
                    AbstractBaseDialog.AbstractBuilder builder = ConfirmDialog.createBuilder(getHostActivity());
                    builder.setContent(skillName + (Pattern.matches("^.+。.?$", skillName) ? "确定要花费" : "。确定要花费") + levelUp.getNeedNum() + "张卡牌升级此技能吗？");
                    builder.setPositiveAction(() -> {
                        upgradeSkill(heroSkill);
                    });
                    builder.show();
                }
            } else {
                TtsManager.speak("已满级。");
            }
        }
    }

    private void upgradeSkill(BaseHeroSkill heroSkill) {
        // The server's answer arrives in onSkillUpgraded.
        presenter.upgradeSkill(userHero.getId(), heroSkill.getId(), this::onSkillUpgraded);
    }

    private void upgradeEquip(BaseHeroEquip baseHeroEquip) {
        // Finds the user's record for this equip by matching its base id, because the request
        // needs that record's own id rather than the base equip id.
        Df1001.UserHeroEquip userHeroEquip =
                com.annimon.stream.Stream.of(userEquips)
                        .filter(es -> es.getEquipBaseId() == baseHeroEquip.getBaseId())
                        .findFirst().orElse(null);
        presenter.equipItem(userHero.getId(), userHeroEquip.getId(), this::onEquipUpgraded);
    }

    private void onSkillUpgraded(Integer seq, Df1001.Sc_10010003 sc) {
        // Fetching the stats again redraws both grids with the new levels.
        requestHeroInfo();
        EventTracker.SkillUpgrade.play();
        TtsManager.speak("升级成功!");

        // At the guide step, a guide progress request follows, and its reply marks the guide
        // completed in the host.
        if (GuideStep.index_17 == settings.getNoviceGuideStep()) {
            settings.getNoviceGuideStep().requestGuide(presenter, this::onSkillRefreshed);
        }
    }

    private void onSkillRefreshed(Integer seq, Df1012.Sc_10120001 sc) {
        getHostActivity().onGuideCompleted();
    }

    private void onEquipUpgraded(Integer seq, Df1001.Sc_10010004 sc) {
        requestHeroInfo();
        EventTracker.EquipUpgrade.play();
        TtsManager.speak("升级成功!");
    }

    /**
     * Walks the user's equips in order and returns the first candidate whose id equals an owned
     * equip id, marking it owned; with no match, or no user equips, it returns the first candidate
     * unchanged.
     */
    private BaseHeroEquip findOwnedEquip(List<BaseHeroEquip> baseHeroEquips) {
        if (!CommonUtils.isEmpty2(userEquips)) {
            for (Df1001.UserHeroEquip userHeroEquip : userEquips) {
                for (BaseHeroEquip baseHeroEquip : baseHeroEquips) {
                    if (userHeroEquip.getEquipId() == baseHeroEquip.getId()) {
                        baseHeroEquip.setOwned(true);
                        return baseHeroEquip;
                    }
                }
            }
        }
        // get(0) throws on an empty list, so each slot must have candidates.
        return baseHeroEquips.get(0);
    }

    private boolean hasLevel() {
        return userHero.getLevel() > 0;
    }

    private void requestHeroInfo() {
        // Queried by the hero's base id; the reply replaces both userHero and userEquips.
        presenter.queryHeroStats(userHero.getHeroBaseId(), this::onHeroLoaded);
    }

    private void onHeroLoaded(Integer seq, Df1001.Sc_10010005 sc) {
        // The server copy replaces the argument copy, so later card checks use the current count.
        userHero = sc.getUserHero();
        userEquips = sc.getUserHeroEquipList();
        refreshView();
    }
}
