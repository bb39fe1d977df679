/*
 * Describes one mystery shop option: its type and, optionally, the monster data tied to it.
 */
package cn.evlelix.gg.entity.game;

import cn.evlelix.gg.enums.MysteryOptionType;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 神秘商店选项数据
 */
@Data
@NoArgsConstructor
public class MysteryOptionInfo {
    /* 选项 */
    private MysteryOptionType type;
    /* 怪物数据 */
    private TowerMonsterInfo.MonsterData monsterData;

    /**
     * Leaves monsterData null.
     */
    public MysteryOptionInfo(MysteryOptionType type) {
        this.type = type;
    }

    public MysteryOptionInfo(MysteryOptionType type, TowerMonsterInfo.MonsterData data) {
        this.type = type;
        // Builds a new MonsterData from the given one instead of keeping the caller's reference.
        this.monsterData = new TowerMonsterInfo.MonsterData(data);
    }
}
