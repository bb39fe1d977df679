/*
 * Describes how a skill finds its targets: which team side, which kind of target, an optional
 * character filter, a cap on the number of targets, and extra targets that are always added. The
 * static factories preset common combinations. Factories that don't set maxCount leave it at 0,
 * and every factory leaves extend null.
 */
package cn.evlelix.gg.gamerule;

import java.util.List;

import lombok.Data;

/**
 * 用于技能作用对象出来，描述是如何查找技能目标
 *
 * @see TeamType 给哪些队伍
 * @see TargetType 具体给谁
 * @see GameCharacterFilter 条件筛选
 * @see #maxCount 加入最多作用多少个目标对象
 * @see #extend  筛选时，对已筛选的目标强制追加目标
 */
@Data
public class PositionDescription {

    private TeamType teamType;
    private TargetType target;
    private List<TargetType> extend;

    /**
     * Lombok derives getFiler and setFiler from this spelling, so callers must use those names.
     */
    private GameCharacterFilter filer;
    /**
     * Stays 0 in allEnemies, allFilter and allTeammate, and is 1 in every single-target factory.
     */
    private int maxCount;

    /**
     * 敌方全体
     * 
     * @return PositionDescription
     */
    public static PositionDescription allEnemies() {
        PositionDescription desc = new PositionDescription();
        desc.setTeamType(TeamType.Enemy);
        desc.setTarget(TargetType.Allin);
        return desc;
    }

    /**
     * This is the only factory that sets a filter, and it pairs the filter with Allin for both
     * team and target.
     */
    public static PositionDescription allFilter(GameCharacterFilter filter) {
        PositionDescription desc = new PositionDescription();
        desc.setTeamType(TeamType.Allin);
        desc.setTarget(TargetType.Allin);
        desc.setFiler(filter);
        return desc;
    }

    /**
     * 我方全体
     * 
     * @return PositionDescription
     */
    public static PositionDescription allTeammate() {
        PositionDescription desc = new PositionDescription();
        desc.setTeamType(TeamType.Teammate);
        desc.setTarget(TargetType.Allin);
        return desc;
    }

    /**
     * 敌方随机一个目标
     * 
     * @return PositionDescription
     */
    public static PositionDescription enemyRandom() {
        PositionDescription desc = new PositionDescription();
        desc.setTeamType(TeamType.Enemy);
        desc.setTarget(TargetType.Random);
        desc.setMaxCount(1);
        return desc;
    }

    /**
     * 敌方单体目标
     * 
     * @return PositionDescription
     */
    public static PositionDescription enemyTarget() {
        PositionDescription desc = new PositionDescription();
        desc.setTeamType(TeamType.Enemy);
        desc.setTarget(TargetType.Target);
        desc.setMaxCount(1);
        return desc;
    }

    /**
     * Self is expressed as the Teammate side with a Master target, capped at one.
     */
    public static PositionDescription self() {
        PositionDescription desc = new PositionDescription();
        desc.setTeamType(TeamType.Teammate);
        desc.setTarget(TargetType.Master);
        desc.setMaxCount(1);
        return desc;
    }

    /**
     * 我方单体目标
     * 
     * @return PositionDescription
     */
    public static PositionDescription teammateTarget() {
        PositionDescription desc = new PositionDescription();
        desc.setTeamType(TeamType.Teammate);
        desc.setTarget(TargetType.Target);
        desc.setMaxCount(1);
        return desc;
    }
}
