/*
 * Describes one client update release: version code, download address, notes, whether it is forced
 * and the publish date.
 */
package cn.evlelix.gg.entity.login;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * 更新信息
 * 
 */
@Data
@NoArgsConstructor
public class UpdateInfo {
	private int id;
	/**
	 * 版本号 可以识别到每个小版本
	 */
	private int vc;

	/**
	 * 更新地址
	 */
	private String url;

	/**
	 * 更新说明
	 */
	private String note;

	/**
	 * 是否强更
	 */
	private boolean forced;

	/**
	 * 发布日期
	 */
	private Date cdate;

	/**
	 * Leaves url and cdate null and forced false.
	 */
	public UpdateInfo(int vc, String note) {
		super();
		this.vc = vc;
		this.note = note;
	}
	
	
}
