/*
 * Preview record copying an XmlData entry's name, display name and id, built by
 * WebMonsterSkillAndEquip.transform.
 */
package cn.evlelix.gg.entity.game;

import cn.evlelix.gg.entity.XmlData;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 怪物数据预览信息
 * 
 *
 */
@Data
@NoArgsConstructor
public class WebMonsterDataInfo {
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 显示名称
	 */
	private String displayName;
	
	private int id;
	
	/**
	 * Copies the three values once, and a null data throws NullPointerException.
	 */
	public WebMonsterDataInfo(XmlData data) {
		this.name = data.getName();
		this.displayName = data.getDisplayName();
		this.id = data.getId();
	}

}
