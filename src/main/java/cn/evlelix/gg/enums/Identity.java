package cn.evlelix.gg.enums;

/**
 * 身份
 */
public enum Identity {
	//无(非族裔)
	None("无"),
	//龙
	Dragon("龙"),
	//将领
	General("将"),
	//异士
	Monk("异士"),
	//族裔
	//族裔-野兽族
	Beast("野兽"),
	//族裔-神灵族
	Fairy("神灵"),
	//族裔-牛首恶魔族
	NiuShouDemon("牛首"),
	//族裔-力士族
	StrongMan("力士"),
	
	//族裔-麒麟族
	Kylin("麒麟"),
	
	//族裔-工匠族
	Craftsman("工匠"),
	//族裔-天童恶魔族
	ChildDemon("天童"),
	//族裔-人鱼族
	Mermaid("人鱼"),
	
	//族裔-巨力士族
	BigStrongMan("巨力士"),
	//族裔-灵仙族
	Ghost("灵仙"),
	//族裔-矮人族
	Dwarf("矮人"),
	//族裔-邪师族
	EvilTeacher("邪师"),
	//族裔-王族
	King("王"),
	//族裔-野猪族
	Quilboar("野猪人"),
	//族裔-炼丹师
	Alchemist("炼丹师"),
	
	//族裔-兽族/兽人族
	BeastMan("野兽人"),
	//族裔-熊怪族
	BearMonster("熊怪"),
	//族裔-树人
	TreeMan("树人"),
	//族裔-图腾
	Totems("图腾"),
	//族裔-山精
	MountainSpirit("山精"),
	//族裔-幽影
	Shadow("幽影"),
	//族裔-水寇
	WaterRaider("水寇"),
	
	// 族裔-机关
	Mechanism("机关"), 
	;
	private String name;

	private Identity(String name) {
		this.name = name;
	}

	/**
	 * Matches the display name, not the constant name. A null argument throws
	 * NullPointerException, and an unknown name returns null rather than None.
	 */
	public static Identity findByName(String name) {
		for (Identity e : values()) {
			if (name.equals(e.getName())) {
				return e;
			}
		}
		return null;
	}

	public String getName() {
		return name;
	}
}
