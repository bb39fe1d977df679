/*
 * Builds a multi-line text summary of one battle participant from its CharacterItem, its chosen
 * SkillData and lookups in the GameData singleton. The static turnSpeeds list is shared by every
 * instance. sortTurnOrder fills it with the speeds of all participants that have skill data, and
 * getDescription later ranks its own speed against that list, so sortTurnOrder must run first for
 * the rank to match the current turn. Describing the participant also records its career as a side
 * effect, so getCareer returns null until getDescription has run once.
 */
package cn.evlelix.weltenix.battle;

import app.battle.effect.ActionWrap;
import app.battle.effect.BuffType;
import cn.evlelix.gg.entity.BaseEntourageInfo;
import cn.evlelix.gg.entity.BaseGodSkill;
import cn.evlelix.gg.entity.BaseHeroEquip;
import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.entity.BaseHeroSkill;
import cn.evlelix.gg.entity.BaseMonster;
import cn.evlelix.gg.entity.BaseMonsterEquip;
import cn.evlelix.gg.entity.BaseMonsterSkill;
import cn.evlelix.gg.entity.battle.CharacterItem;
import cn.evlelix.gg.entity.battle.SkillData;
import cn.evlelix.gg.entity.battle.StatusData;
import cn.evlelix.gg.enums.Career;
import cn.evlelix.gg.enums.Identity;
import cn.evlelix.gg.enums.game.BattleState;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.support.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@Getter
@EqualsAndHashCode
@ToString
public class BattleHeroInfo {

    /**
     * Holds the speeds of every participant with skill data on both sides and is rebuilt by each
     * sortTurnOrder call; being static, it holds one battle's speeds at a time for all instances.
     */
    public static final List<Integer> turnSpeeds = new ArrayList<>(12);

    @Setter
    private CharacterItem characterItem;

    @Setter
    private SkillData skillData;

    /**
     * Before the battle has started, the description adds either the turn-order and skill lines
     * (when a skill is chosen) or the equipment lines (when none is).
     */
    public BattleState battleState;

    /**
     * Assigned only inside getDescription, from the entourage, monster or hero record chosen by
     * the character type, and set to Career.None when no hero record is found.
     */
    private Career career;

    public BattleHeroInfo(CharacterItem characterItem) {
        this.characterItem = characterItem;
    }

    /**
     * Counts listed speeds strictly below this participant's skill speed; with speeds [3, 5, 8]
     * and own speed 5 it returns 1, which is shown as order 2. Requires skillData to be non-null.
     */
    private int countSlowerSpeeds() {
        int count = 0;
        for (Integer turnSpeed : turnSpeeds) {
            if (turnSpeed < skillData.getSpeed()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Reports a tie when at least two listed speeds equal this participant's speed; its own speed
     * is normally one of them, so two matches means another participant shares it. Returns as soon
     * as the second match is seen.
     */
    private boolean hasSpeedTie() {
        int count = 0;
        for (Integer turnSpeed : turnSpeeds) {
            if (turnSpeed == skillData.getSpeed()) {
                count++;
            }
            if (count >= 2) {
                return true;
            }
        }
        return false;
    }

    private boolean isStarted() {
        return battleState == BattleState.Started;
    }

    public String getDescription() {
        StringBuilder stringBuilder = new StringBuilder();
        GameData battleData = GameData.getInstance();

        // The order and skill lines appear only while a skill is chosen and the battle has not yet
        // started.
        if (skillData != null && !isStarted()) {

            int slowerThanHeroCount = countSlowerSpeeds();
            stringBuilder.append("出手顺序: ").append(slowerThanHeroCount + 1).append(".");
            if (hasSpeedTie()) {
                stringBuilder.append("同速随机");
            }
            stringBuilder.append("\n");

            // Type 0 reads the hero skill table, 1 the monster skill table and 2 the god skill
            // table; any other type adds no skill line.
            switch (skillData.getType()) {
                case 0:
                    BaseHeroSkill skill = battleData.getHeroSkillById(skillData.getId());
                    stringBuilder.append(skill.getName()).append(skill.getLevel()).append("级").append(skillData.getSpeed());
                    stringBuilder.append("速，").append(skillData.getSkillDataExtendData().SkillDescription).append("\n");
                    break;
                case 1:
                    BaseMonsterSkill monsterSkill = battleData.getMonsterSkillById(skillData.getId());
                    if (monsterSkill != null) {
                        stringBuilder.append(monsterSkill.getName());
                        if (monsterSkill.getLevel() > 0) {
                            stringBuilder.append(monsterSkill.getLevel()).append("级");
                        }
                        stringBuilder.append(skillData.getSpeed()).append("速，");
                        stringBuilder.append(skillData.getSkillDataExtendData().SkillDescription).append("\n");
                    } else {
                        stringBuilder.append(skillData.getName()).append(skillData.getSpeed()).append("速，");
                        stringBuilder.append(skillData.getSkillDataExtendData().SkillDescription).append("\n");
                    }
                    break;
                case 2:
                    BaseGodSkill godSkill = battleData.getGodSkillById(skillData.getId());
                    stringBuilder.append(godSkill.getName());
                    // A name ending in a digit gets a comma so the level number that follows does
                    // not run into it, e.g. "Guard2" at level 3 gives "Guard2,3级" rather than
                    // "Guard23级".
                    if (Pattern.matches("^.+\\d$", godSkill.getName())) {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(godSkill.getLevel()).append("级").append(skillData.getSpeed()).append("速，");
                    stringBuilder.append(skillData.getSkillDataExtendData().SkillDescription).append("\n");
                    break;
            }

        }
        // Collects the visible statuses into a comma-separated list; none stays true until the
        // first one is added, which decides both the separator and whether the list is appended
        // later.
        StringBuilder bufferString = new StringBuilder();
        boolean none = true;
        List<StatusData> status = characterItem.getStatus();
        if (!AppUtils.isEmpty2(status)) {
            for (StatusData statusData : status) {
                // Only status ids 1 to 99 are shown, and id 9 is left out.
                if (statusData.id > 0 && statusData.id < 100 && statusData.id != 9) {
                    BuffType buffType = ActionWrap.findStatusType(statusData);
                    if (!none) {
                        bufferString.append(",");
                    }
                    none = false;
                    bufferString.append(buffType.description).append("状态");
                }
            }
        }

        stringBuilder.append(characterItem.getName());
        if (Pattern.matches("^.+\\d$", characterItem.getName())) {
            stringBuilder.append(",");
        }
        // Type 3 is looked up as an entourage, type 2 as a monster and every other type as a hero;
        // each branch appends level, statuses, career and identity, skipping None values.
        if (characterItem.getType() == 3) {
            BaseEntourageInfo monsterInfo = battleData.getEntourageInfoById(characterItem.getHeroId());
            // The entourage level is printed only when positive, unlike the monster and hero
            // branches, which always print it.
            if (characterItem.getLevel() > 0) {
                stringBuilder.append(characterItem.getLevel()).append("级");
            }
            if (!none) {
                stringBuilder.append(",").append(bufferString);
            }

            career = monsterInfo.getCareer();
            if (monsterInfo.getCareer() != Career.None) {
                stringBuilder.append(",").append(monsterInfo.getCareerName());
            }

            if (monsterInfo.getIdentity() != Identity.None) {
                stringBuilder.append(",").append(monsterInfo.getIdentityName());
            }
        } else if (characterItem.getType() == 2) {
            BaseMonster monsterInfo = battleData.getMonsterById(characterItem.getHeroId());
            stringBuilder.append(characterItem.getLevel()).append("级");
            if (!none) {
                stringBuilder.append(",").append(bufferString);
            }

            career = monsterInfo.getCarer();
            if (monsterInfo.getCarer() != Career.None) {
                stringBuilder.append(",").append(monsterInfo.getCareerName());
            }

            if (monsterInfo.getIdentity() != Identity.None) {
                stringBuilder.append(",").append(monsterInfo.getIdentityName());
            }
        } else {
            BaseHeroInfo heroInfo = battleData.getHeroInfoById(characterItem.getHeroId());
            stringBuilder.append(characterItem.getLevel()).append("级");
            if (!none) {
                stringBuilder.append(",").append(bufferString);
            }

            // A missing hero record leaves out the faction, career and identity and sets career to
            // None.
            if (heroInfo == null) {
                career = Career.None;
            } else {
                stringBuilder.append(",").append(heroInfo.getShiliName());
                career = heroInfo.getCareer();
                if (heroInfo.getCareer() != Career.None) {
                    stringBuilder.append(",").append(heroInfo.getCareerName());
                }

                if (heroInfo.getIdentity() != Identity.None) {
                    stringBuilder.append(",").append(heroInfo.getIdentityName());
                }
            }
        }
        stringBuilder.append(";\n");
        stringBuilder.append("攻击").append(characterItem.getAttack());
        stringBuilder.append("生命").append(characterItem.getHp());
        stringBuilder.append(";\n");
        // Equipment is listed only before the battle starts and when no skill is chosen, so it
        // takes the place of the skill lines.
        if (skillData == null && !isStarted()) {
            List<Integer> currentEquip = characterItem.getCurrentEquip();
            if (!AppUtils.isEmpty2(currentEquip)) {
                for (Integer i : currentEquip) {
                    // Type 1 resolves equipment ids in the hero equipment table and every other
                    // type in the monster equipment table; ids with no entry are skipped.
                    if (characterItem.getType() == 1) {
                        BaseHeroEquip heroEquip = battleData.getHeroEquipById(i);
                        if (heroEquip != null) {
                            String description = heroEquip.getDescription();
                            stringBuilder.append(description).append("\n");
                        }
                    } else {
                        BaseMonsterEquip monsterEquip = battleData.getMonsterEquipById(i);
                        if (monsterEquip != null) {
                            stringBuilder.append(monsterEquip.getDescription()).append("\n");
                        }
                    }
                }
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Rebuilds turnSpeeds from both lists, skipping null entries and heroes without skill data,
     * then sorts it ascending; e.g. speeds 8 and 3 on one side and 5 on the other give [3, 5, 8].
     */
    public static void sortTurnOrder(List<BattleHeroInfo> battleHeroes, List<BattleHeroInfo> gameHeroes) {
        turnSpeeds.clear();

        for (BattleHeroInfo battleHero : battleHeroes) {
            if (battleHero == null) {
                continue;
            }
            SkillData skillData = battleHero.getSkillData();
            if (skillData != null) {
                turnSpeeds.add(skillData.getSpeed());
            }
        }

        for (BattleHeroInfo gameHero : gameHeroes) {
            if (gameHero == null) {
                continue;
            }
            SkillData skillData = gameHero.getSkillData();
            if (skillData != null) {
                turnSpeeds.add(skillData.getSpeed());
            }
        }

        Collections.sort(turnSpeeds, (o1, o2) -> Integer.compare(o1, o2));
    }
}
