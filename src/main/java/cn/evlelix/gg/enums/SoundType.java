/*
 * Enumerates voice line types: opening, kill, death and three skill slots, each with a Chinese
 * label.
 */
package cn.evlelix.gg.enums;

/**
 * 语音的类型
 *
 */
public enum SoundType {
    Approach("开场白"),
    Kill("击杀"),
    Dead("死亡"),
    Skill1("技能1"),
    Skill2("技能2"),
    Skill3("技能3");

    private String name;

    SoundType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
