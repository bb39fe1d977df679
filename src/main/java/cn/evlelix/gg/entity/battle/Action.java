/*
 * One round action records its type, acting character, skill, targets, entourages and statuses,
 * and its sub-actions nest further actions into a tree.
 */
package cn.evlelix.gg.entity.battle;

import cn.evlelix.gg.enums.battle.ActionEnum;
import lombok.Data;

import java.util.List;

/**
 * 回合行动action
 *
 */
@Data
public class Action extends AbstractResponseData {

    /**
     * 行为类型
     */
    public ActionEnum type;

    /**
     * 作用者
     */
    public CharacterItem master;

    /**
     * 作用技能
     */
    public SkillData effectSkill;

    /**
     * 目标
     */
    public List<CharacterItem> targets;

    /**
     * 侍从
     */
    public List<CharacterItem> entourages;

    /**
     * 带的状态
     */
    public List<StatusData> statuses;

    /**
     * 子action
     */
    public List<Action> subAction;

    /**
     * Skill ID kept as a plain int beside the effectSkill object.
     */
    public int skillId;
}
