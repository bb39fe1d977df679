/*
 * Per-round battle statistics: a list of per-hero records, each with team damage totals by series
 * and by identity, overall damage and healing, and a map of per-skill statistics. All three
 * classes are plain Lombok @Data holders with generated getters, setters, equals, hashCode and
 * toString, and no logic of their own.
 */
package cn.evlelix.gg.entity.battle;

import cn.evlelix.gg.enums.Career;
import cn.evlelix.gg.enums.Identity;
import cn.evlelix.gg.enums.SkillSeries;
import cn.evlelix.gg.enums.battle.HurtCountType;
import cn.evlelix.gg.enums.battle.SkillEffect;

import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
public class RoundTaskData {

    // 本回合英雄受到伤害情况
    private List<RoundHeroHurtData> roundHeroHurtDatas;

    @Data
    public static class RoundHeroHurtData {
        // 英雄ID
        private int heroId;
        // 按技能系别统计的全队伤害
        private Map<SkillSeries, Integer> teamHurtsBySeries;
        // 按身份统计的全队伤害
        private Map<Identity, Integer> teamHurtsByIdentities;
        /**
         * Per-skill statistics for this hero, keyed by an integer. Like every map field here, it
         * stays null until a caller sets it, because nothing in this class initialises it.
         */
        private Map<Integer, SkillTaskData> skillTaskDataMap;
        // 合计伤害
        private int allHurt;
        // 合计治疗
        private int allRecovery;

        private Map<SkillSeries, Integer> hurts;

    }

    @Data
    public static class SkillTaskData {
        private int count;
        private Map<SkillSeries, Integer> hurts;
        private Map<Career, Integer> hurtByCareers;
        private int recovery;
        private Map<SkillEffect, Integer> effects;
        // 击杀数
        private Map<Identity, Integer> killIdentities;
        // 统计判断数
        private Map<HurtCountType, Integer> countMap;
    }


}
