/*
 * Holds one tower entry: an index, a raw data string, and its monsters as a list of lists of
 * MonsterData. MonsterData carries a unit's type, level, stats, skill and equipment ids with their
 * names, and web detail objects. Lombok @Data supplies the accessors. getDesc is written by hand
 * and builds its text from the other fields rather than returning the stored desc.
 */
package cn.evlelix.gg.entity.game;

import lombok.Data;

import java.util.List;

@Data
public class TowerMonsterInfo {

    private int p_index;
    private String data;
    private List<List<MonsterData>> monsterDatas;

    @Data
    public static class MonsterData {
        private int hid;
        private String hname;
        private int type;
        private int level;
        private int attack;
        private int hp;
        private int skill1;
        private int skill2;
        private int skill3;
        private int equip1;
        private int equip2;
        private int equip3;
        private String skill1Name;
        private String skill2Name;
        private String skill3Name;
        private String equip1Name;
        private String equip2Name;
        private String equip3Name;
        private String desc;
        private WebMonsterSkillAndEquip webMonsterSkillAndEquip;
        private List<WebMonsterDataInfo> webMonsterDataInfo;

        /**
         * Copies the ids, stats, hname, the six name fields, desc and both web fields.
         */
        public MonsterData(MonsterData monsterData){
            this.hid = monsterData.hid;
            this.hname = monsterData.hname;
            this.type = monsterData.type;
            this.level = monsterData.level;
            this.attack = monsterData.attack;
            this.hp = monsterData.hp;
            this.skill1 = monsterData.skill1;
            this.skill2 = monsterData.skill2;
            this.skill3 = monsterData.skill3;
            this.equip1 = monsterData.equip1;
            this.equip2 = monsterData.equip2;
            this.equip3 = monsterData.equip3;
            this.skill1Name = monsterData.skill1Name;
            this.skill2Name = monsterData.skill2Name;
            this.skill3Name = monsterData.skill3Name;
            this.equip1Name = monsterData.equip1Name;
            this.equip2Name = monsterData.equip2Name;
            this.equip3Name = monsterData.equip3Name;
            // desc is carried over, but getDesc below never reads this field, so the copied value
            // only matters to code that reads the field directly.
            this.desc = monsterData.desc;
            // Plain reference assignment: the copy and the source share the same skill/equip
            // object and the same list, so changes to their contents show through both.
            this.webMonsterSkillAndEquip = monsterData.webMonsterSkillAndEquip;
            this.webMonsterDataInfo = monsterData.webMonsterDataInfo;
        }

        public MonsterData(){
            super();
        }
        /**
         * Overrides the Lombok getter. Type 1 gives the 英雄- prefix, 2 gives 怪物-, and any other
         * value, including 0, gives 召唤物-. For example, type 2, hname "A", level 5, attack 10 and
         * hp 100 start "怪物-A5级,攻10血100,技能1:". Null names are appended as "null".
         */
        public String getDesc() {
            StringBuilder builder = new StringBuilder();
            int type = this.type;
            String typeData = type==1?"英雄-":type==2?"怪物-":"召唤物-";
            return builder.append(typeData)
                    .append(this.hname)
                    .append(this.level)
                    .append("级,")
                    .append("攻").append(this.attack)
                    .append("血").append(this.hp)
                    .append(",技能1:").append(this.skill1Name)
                    .append(",技能2:").append(this.skill2Name)
                    .append(",技能3:").append(this.skill3Name)
                    .append(",装备1:").append(equip1Name)
                    .append(",装备2:").append(equip2Name)
                    .append(",装备3:").append(equip3Name)
                    .toString();
        }
    }
}
