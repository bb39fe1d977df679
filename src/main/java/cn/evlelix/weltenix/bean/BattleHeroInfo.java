/*
 * Formats one battle character's skill and profile into multi-line display text, looking up names,
 * levels, careers and identities in the shared GameData tables. A static list of all skill speeds,
 * filled by updateAllSpeeds from both sides' heroes, lets each instance work out where its skill
 * falls in the acting order and whether another skill ties its speed. updateAllSpeeds has to run
 * after skills change and before getDisplayInfo, or the order shown is stale. getDisplayInfo also
 * stores the looked-up career in the career field.
 */
package cn.evlelix.weltenix.bean;

import battle.effect.ActionWrap;
import battle.effect.EffectType;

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
import cn.evlelix.weltenix.support.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import lombok.Data;
import lombok.RequiredArgsConstructor;

@Data
@RequiredArgsConstructor
public class BattleHeroInfo {
    private CharacterItem characterItem;
    private SkillData skillData;
    /**
     * Only BattleState.Started counts as in battle; while it holds, getDisplayInfo leaves out the
     * skill section and the equipment list.
     */
    public BattleState battleState;
    private Career career;
    /**
     * Shared by every instance and rebuilt by updateAllSpeeds. It includes the speed of the
     * instance's own skill, which hasSameSpeedSkill relies on.
     */
    public static final List<Integer> allSkillSpeeds = new ArrayList<>(12);

    /**
     * Counts the speeds strictly lower than this skill's, which gives a zero-based rank in
     * ascending speed order. With speeds [3, 5, 5, 8] and this skill at 5, the result is 1, shown
     * as order 2, and the tied skill gets the same rank. Requires skillData to be non-null.
     */
    private int getSkillEffectIndex() {
        int res = 0;
        int speed = skillData.getSpeed();
        for (Integer sp : allSkillSpeeds) {
            if (sp < speed) {
                res++;
            }

        }
        return res;
    }

    /**
     * The count must reach two because the list also holds this skill's own speed. With [3, 5, 5,
     * 8], a speed of 5 returns true on the second match, while 8 returns false.
     */
    private boolean hasSameSpeedSkill() {
        int speed = skillData.getSpeed();
        int count = 0;
        for (Integer sp : allSkillSpeeds) {
            if (sp == speed) {
                count++;
            }
            if (count >= 2) {
                return true;
            }
        }

        return false;
    }


    private boolean isInBattle() {
        return battleState == BattleState.Started;
    }

    /**
     * Both lists must be non-null. Null entries and heroes without skill data are skipped, and the
     * list is cleared first, so it holds only the skill speeds of the heroes passed in this call.
     */
    public static void updateAllSpeeds(List<BattleHeroInfo> leftHeros, List<BattleHeroInfo> rightHeros) {
        allSkillSpeeds.clear();
        for (BattleHeroInfo h : leftHeros) {
            if (h == null) {
                continue;
            }
            SkillData skillData = h.getSkillData();
            if (skillData != null) {
                allSkillSpeeds.add(skillData.getSpeed());
            }
        }

        for (BattleHeroInfo h : rightHeros) {
            if (h == null) {
                continue;
            }
            SkillData skillData = h.getSkillData();
            if (skillData != null) {
                allSkillSpeeds.add(skillData.getSpeed());
            }
        }

        Collections.sort(allSkillSpeeds, (o1, o2) -> {
            return Integer.compare(o1, o2);
        });
    }

    public BattleHeroInfo(CharacterItem characterItem) {
        this.characterItem = characterItem;

    }

    /**
     * 获取技能及角色信息并格式化
     *
     * @return 格式化后的描述文本
     */
    public String getDisplayInfo() {
        StringBuilder hsbuilder = new StringBuilder();

        GameData gameData = GameData.getInstance();

        // The skill section appears only for a hero with a skill, outside a started battle. The
        // order shown is the rank plus one, and a tie appends a note that same-speed skills act in
        // random order.
        if (skillData != null && !isInBattle()) {
            int se = getSkillEffectIndex();

            hsbuilder.append("出手顺序: ").append(se + 1).append(".");
            if (hasSameSpeedSkill()) {
                hsbuilder.append("同速随机");
            }
            hsbuilder.append("\n");

            // The type selects the lookup table: 0 for hero skills, 1 for monster skills, 2 for
            // god skills; any other type adds no skill line. When the lookup misses, the skill's
            // own name and speed are used, without a level.
            switch (skillData.getType()) {
                case 0:
                    BaseHeroSkill heroSkill = gameData.findHeroSkill(skillData.getId());
                    if (heroSkill != null) {
                        hsbuilder.append(heroSkill.getName())
                                .append(heroSkill.getLevel()).append("级").append(skillData.getSpeed())
                                .append("速，").append(skillData.getSkillDataExtendData().SkillDescription)
                                .append("\n");
                    } else {
                        hsbuilder.append(skillData.getName())
                                .append(skillData.getSpeed()).append("速，").append(skillData.getSkillDataExtendData().SkillDescription)
                                .append("\n");
                    }
                    break;
                case 1:
                    BaseMonsterSkill monsterSkill = gameData.findMonsterSkill(skillData.getId());
                    if (monsterSkill != null) {
                        hsbuilder.append(monsterSkill.getName());
                        // Monster skills show a level only when it is positive, unlike hero and
                        // god skills.
                        if (monsterSkill.getLevel() > 0) {
                            hsbuilder.append(monsterSkill.getLevel()).append("级");
                        }
                        hsbuilder.append(skillData.getSpeed()).append("速，").append(skillData.getSkillDataExtendData().SkillDescription)
                                .append("\n");
                    } else {
                        hsbuilder.append(skillData.getName())
                                .append(skillData.getSpeed()).append("速，").append(skillData.getSkillDataExtendData().SkillDescription)
                                .append("\n");
                    }
                    break;
                case 2:
                    BaseGodSkill godSkill = gameData.findGodSkill(skillData.getId());
                    if (godSkill != null) {
                        hsbuilder.append(godSkill.getName());
                        // A name ending in a digit gets a comma so the level does not run into it:
                        // 'Guard2' at level 3 becomes 'Guard2,3级' rather than 'Guard23级'. The
                        // character name below follows the same rule.
                        if (Pattern.matches("^.+\\d$", godSkill.getName())) {
                            hsbuilder.append(",");
                        }
                        hsbuilder.append(godSkill.getLevel()).append("级").append(skillData.getSpeed())
                                .append("速，")
                                .append(skillData.getSkillDataExtendData().SkillDescription).append("\n");
                    } else {
                        hsbuilder.append(skillData.getName())
                                .append(skillData.getSpeed()).append("速，").append(skillData.getSkillDataExtendData().SkillDescription)
                                .append("\n");
                    }
                    break;
            }
        }
        // 下方为角色信息，即名称、等级、状态等
        StringBuilder statusbuilder = new StringBuilder();

        List<StatusData> statusList = characterItem.getStatus();
        boolean isNormal = true;
        if (!CommonUtils.isEmpty2(statusList)) {
            for (StatusData status : statusList) {
                // Only status ids 1 to 99, other than 9, are listed; each one becomes its
                // EffectType description followed by 状态.
                if (status.id > 0 && status.id < 100 && status.id != 9) {

                    EffectType type = ActionWrap.getStatusType(status);

                    // isNormal turns false after the first listed status, so a comma goes before
                    // the second and each later one: two statuses give 'A状态,B状态'.
                    if (statusbuilder.length() > 0 && !isNormal) {
                        statusbuilder.append(",");
                    }
                    isNormal = false;
                    statusbuilder.append(type.description);
                    statusbuilder.append("状态");
                }
            }
        }
        hsbuilder.append(characterItem.getName());
        if (Pattern.matches("^.+\\d$", characterItem.getName())) {
            hsbuilder.append(",");
        }
        // Type 3 looks the id up in the entourage table first and falls back to monsters; type 2
        // does the reverse; every other type uses the hero table. Career and identity are appended
        // only when set and not None. Career is stored even when nothing is found, as None.
        if (characterItem.getType() == 3) {
            BaseEntourageInfo entourageInfo = gameData.findEntourageInfo(characterItem.getHeroId());

            if (characterItem.getLevel() > 0) {
                hsbuilder.append(characterItem.getLevel()).append("级");
            }
            if (!isNormal) {
                hsbuilder.append(",").append(statusbuilder);
            }

            if (entourageInfo != null) {
                career = entourageInfo.getCareer();
                if (entourageInfo.getCareer() != null && entourageInfo.getCareer() != Career.None) {
                    hsbuilder.append(",").append(entourageInfo.getCareerName());
                }
                if (entourageInfo.getIdentity() != null && entourageInfo.getIdentity() != Identity.None) {
                    hsbuilder.append(",").append(entourageInfo.getIdentityName());
                }

            } else {
                BaseMonster monsterInfo = gameData.findMonster(characterItem.getHeroId());
                career = monsterInfo == null ? Career.None : monsterInfo.getCarer();
                if (monsterInfo != null && monsterInfo.getCarer() != null && monsterInfo.getCarer() != Career.None) {
                    hsbuilder.append(",").append(monsterInfo.getCareerName());
                }
                if (monsterInfo != null && monsterInfo.getIdentity() != null && monsterInfo.getIdentity() != Identity.None) {
                    hsbuilder.append(",").append(monsterInfo.getIdentityName());
                }
            }

        } else if (characterItem.getType() == 2) {
            BaseMonster monsterInfo = gameData.findMonster(characterItem.getHeroId());

            if (characterItem.getLevel() > 0) {
                hsbuilder.append(characterItem.getLevel()).append("级");
            }
            if (!isNormal) {
                hsbuilder.append(",").append(statusbuilder);
            }
            if (monsterInfo != null) {
                career = monsterInfo.getCarer();
                if (monsterInfo.getCarer() != null && monsterInfo.getCarer() != Career.None) {
                    hsbuilder.append(",").append(monsterInfo.getCareerName());
                }
                if (monsterInfo.getIdentity() != null && monsterInfo.getIdentity() != Identity.None) {
                    hsbuilder.append(",").append(monsterInfo.getIdentityName());
                }

            } else {
                BaseEntourageInfo entourageInfo = gameData.findEntourageInfo(characterItem.getHeroId());

                career = entourageInfo == null ? Career.None : entourageInfo.getCareer();
                if (entourageInfo != null && entourageInfo.getCareer() != null && entourageInfo.getCareer() != Career.None) {
                    hsbuilder.append(",").append(entourageInfo.getCareerName());
                }
                if (entourageInfo != null && entourageInfo.getIdentity() != null && entourageInfo.getIdentity() != Identity.None) {
                    hsbuilder.append(",").append(entourageInfo.getIdentityName());
                }
            }
        } else {
            BaseHeroInfo heroInfo = gameData.findHeroInfo(characterItem.getHeroId());

            // Unlike the entourage and monster branches, this branch appends the level even when
            // it is 0 or below.
            hsbuilder.append(characterItem.getLevel()).append("级");
            if (!isNormal) {
                hsbuilder.append(",").append(statusbuilder);
            }
            if (heroInfo == null) {
                career = Career.None;
            } else {
                // Hero entries always add getShiliName before career and identity.
                hsbuilder.append(",").append(heroInfo.getShiliName());

                career = heroInfo.getCareer();

                if (heroInfo.getCareer() != Career.None) {
                    hsbuilder.append(",").append(heroInfo.getCareerName());
                }

                if (heroInfo.getIdentity() != Identity.None) {
                    hsbuilder.append(",").append(heroInfo.getIdentityName());
                }
            }
        }
        hsbuilder.append(";\n");

        hsbuilder.append("攻击").append(characterItem.getAttack()).append("生命").append(characterItem.getHp())
                .append(";\n");
        // Equipment is listed only when there is no skill section and the battle has not started.
        // Type 1 characters use hero equipment entries and all other types use monster equipment;
        // ids with no entry are skipped.
        if (skillData == null && !isInBattle()) {
            List<Integer> equips = characterItem.getCurrentEquip();
            if (!CommonUtils.isEmpty2(equips)) {
                for (Integer e : equips) {
                    if (characterItem.getType() == 1) {
                        BaseHeroEquip equip = gameData.findHeroEquip(e);
                        if (equip != null) {
                            hsbuilder.append(equip.getDescription()).append("\n");
                        }
                    } else {
                        BaseMonsterEquip equip = gameData.findMonsterEquip(e);
                        if (equip != null) {
                            hsbuilder.append(equip.getDescription()).append("\n");
                        }
                    }
                }
            }
        }

        return hsbuilder.toString();
    }
}
