/*
 * Holds one tower-climbing stage's settings as a Lombok @Data bean, so getters, setters, equals,
 * hashCode and toString are generated for every field; getBigScreenTypeDesc adds a derived text
 * for the stage size type.
 */
package cn.evlelix.gg.entity.game;

import cn.evlelix.gg.enums.BigScreeType;
import lombok.Data;

import java.util.List;

/**
 * 爬塔关卡信息
 */
@Data
public class TowerInfo {

    /**
     * 爬塔id
     */
    private int id;
    /**
     * 名称
     */
    private String name;
    /**
     * 通关次数
     */
    private int cn;
    /**
     * 类型
     */
    private int tag;
    /**
     * 种类
     */
    private int transcriptType;

    /**
     * 大关或小关
     */
    private BigScreeType bigScreeType;

    /**
     * 出现神将出将副本ID
     */
    private int lhyz;

    /**
     * 是否开启神秘商铺
     */
    private int smsw;

    // 怪物信息
    private String smswmonsterinfo;

    private int cf;

    private String c_lines;

    private String monsterInfos;

    //固定奖励信息
    private String rewardInfo;

    /*
    * 祝福等级
    * */
    private int blessingLevel;
    /*
    * 神力等级
    * */
    private int godSkillLevel;

    /*
    * 祝福经验
     * */
    private int exp;

    /*
    * 台词
    * */
    private List<String> lineList;

    /*
     * 怪物列表
     * */
    private List<TowerMonsterInfo> monsterList;

    /**
     * 大小关描述
     */
    public String getBigScreenTypeDesc(){
        // An unset type returns null rather than throwing NullPointerException, so callers must
        // handle a null description.
        if(bigScreeType==null){
            return null;
        }
        // The text comes from the enum constant's own description.
        return bigScreeType.getDesc();
    }
}
