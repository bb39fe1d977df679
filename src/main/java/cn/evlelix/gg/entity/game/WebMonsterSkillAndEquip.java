/*
 * Groups three skill lists and three equipment-entry lists of monster preview records, while
 * transform builds such a list by converting each XmlData subclass element in order.
 */
package cn.evlelix.gg.entity.game;

import cn.evlelix.gg.entity.XmlData;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 怪物技能与装备词条信息
 * 
 *
 */
@Data
public class WebMonsterSkillAndEquip {
	/**
	 * 技能
	 */
	private List<WebMonsterDataInfo> skills1;
	
	/**
	 * 技能2
	 */
	private List<WebMonsterDataInfo> skills2;

	/**
	 * 技能3
	 */
	private List<WebMonsterDataInfo> skills3;
	
	/**
	 * 装备词条1
	 */
	private List<WebMonsterDataInfo> equips1;

	/**
	 * 装备词条2
	 */
	private List<WebMonsterDataInfo> equips2;

	/**
	 * 装备词条3
	 */
	private List<WebMonsterDataInfo> equips3;
	
	/**
	 * 将集合转换成预览信息
	 */
	public static <T extends XmlData> List<WebMonsterDataInfo> transform(List<T> list){
		// Always returns a new list, so an empty input gives an empty list and a null input
		// throws.
		List<WebMonsterDataInfo> result = new ArrayList<WebMonsterDataInfo>();
		list.forEach(data->{
			result.add(new WebMonsterDataInfo(data));
		});
		return result;
	}

	
}
