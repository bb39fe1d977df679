/*
 * Describes one combatant's battle state as response data: identity, level, hit points, attack,
 * equipment, skills, statuses and team placement. The full constructor fills in the stats and
 * lists. currentSkill, status, playerId, index and preset keep their defaults until they are set
 * through the Lombok setters.
 */
package cn.evlelix.gg.entity.battle;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CharacterItem extends AbstractResponseData {

    /**
     * 英雄ID
     */
    private int heroId;

    /**
     * 英雄等级
     */
    private int level;

    /**
     * 当前hp
     */
    private int hp;

    /**
     * 最大hp
     */
    private int hpMax;

    /**
     * 攻击力
     */
    private int attack;

    /**
     * 角色类型
     */
    private int type;

    /**
     * 当前需要释放的技能位置
     */
    private int currentSkill;

    /**
     * 英雄已装备的装备
     */
    private List<Integer> currentEquip;

    /**
     * 英雄拥有的技能列表
     */
    private List<SkillData> skillDatas;

    /**
     * 角色状态
     */
    public List<StatusData> status;

    /**
     * 英雄的神威技能ID
     */
    private int godSkillId;

    private int playerId;

    /**
     * 英雄在队伍中的站位
     */
    private int index;

    /**
     * 是否为预设
     */
    private boolean preset;

    /**
     * 是否拥有影缚之术
     */
    private int hasShadowSpell;

    /**
     * Stores the given equipment and skill list references directly, so later changes to those
     * lists show through this object.
     */
    public CharacterItem(int heroId, int level, int hp, int hpMax, int attack, int type,
        List<Integer> currentEquip, List<SkillData> skillDatas, int godSkillId, int hasShadowSpell) {
        this.heroId = heroId;
        this.level = level;
        this.hp = hp;
        this.hpMax = hpMax;
        this.attack = attack;
        this.type = type;
        this.currentEquip = currentEquip;
        this.skillDatas = skillDatas;
        this.godSkillId = godSkillId;
        this.hasShadowSpell = hasShadowSpell;
    }
}
