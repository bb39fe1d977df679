/*
 * Represents one skill as battle response data, built from either a hero skill or a monster skill
 * template. Both constructors start cd equal to cdMax, taken from the template's delay. The
 * description and target position are parsed from the inherited extend JSON string on every
 * access.
 */
package cn.evlelix.gg.entity.battle;

import cn.evlelix.gg.entity.BaseHeroSkill;
import cn.evlelix.gg.entity.BaseMonsterSkill;
import cn.evlelix.gg.gamerule.PositionDescription;

import com.alibaba.fastjson.JSON;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 技能
 */
@Data
@NoArgsConstructor
public class SkillData  extends AbstractResponseData {
	
	/**
	 * 技能类型
	 */
	private int type;
	
	/**
	 * 当前CD时间
	 */
	public int cd;
	
	/**
	 * 最大CD时间
	 */
	public int cdMax;
	
	/**
	 * 技能释放速度
	 */
	public int speed;
	
	/**
	 * 子技能列表
	 */
	public List<SkillData> subSkill;
	
	/**
	 * 是否是被动技能
	 */
	public boolean passive;
	
	/**
	 * 玩家使用技能的方式
	 */
	public int playStyle;
	
	/**
	 * 是否过滤目标
	 */
	public boolean isFilterTarget;
	
	/**
	 * Type 0 marks a hero skill. Sub-skills come from the caller, and the template's childSkills
	 * string is not read.
	 */
	public SkillData(BaseHeroSkill skill, List<SkillData> subSkill) {
		this.id = skill.getId();
		this.type = 0;
		this.cd = skill.getDelay();
		this.cdMax = skill.getDelay();
		this.speed = skill.getSpeed();
		this.subSkill = subSkill;
	}
	
	/**
	 * Type 1 marks a monster skill. No sub-skill list is given, so subSkill stays null.
	 */
	public SkillData(BaseMonsterSkill skill) {
		this.id = skill.getId();
		this.type = 1;
		this.cd = skill.getDelay();
		this.cdMax = skill.getDelay();
		this.speed = skill.getSpeed();
	}
	
	public SkillDataExtendData getSkillDataExtendData() {
		return JSON.parseObject(this.extend, SkillDataExtendData.class);
	}
	
	public String getSkillDescription() {
		return this.getSkillDataExtendData().getSkillDescription();
	}
	
	public PositionDescription getSkillPositionDescription() {
		return this.getSkillDataExtendData().getSkillTargetDescription();
	}

	/**
	 * 返回技能描述
	 * @param character 角色
	 */
	public String getDesc(CharacterItem character) {
		return character.getName() + " " + this.name;
	}

	/**
	 * 当前技能是否生效，type为2的被动技能也生效
	 */
	public boolean isEffect() {
		// Non-passive skills always count. A passive skill counts only when type is 2, so a
		// passive hero skill with type 0 gives false.
		return !this.passive || this.type == 2;
	}
}
