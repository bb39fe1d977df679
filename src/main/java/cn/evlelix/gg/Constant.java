/*
 * Numeric codes shared across the program, grouped by mail type and read state, ranking board,
 * task target and battle target. Fields in an interface are implicitly public, static and final,
 * so every value here is a constant. The groups reuse small numbers such as 1 and 2, so a code
 * only means something together with the field it is stored in.
 */
package cn.evlelix.gg;

public interface Constant {
    public static int UserMail = 2;
    public static int SystemMail = 1;
    public static int MailReaded = 1;
    public static int MailUnReaded = 2;
    public final int RankPersonal = 1;//个人排行
    public final int RankParnter = 2;//伙伴排行
    public final int RankSword = 3;//天外屠龙墙砖排名
    public final int RankHorse = 4;//战马
    public final int RankFlower = 5;//鲜花排名
    public final int RankWeapon = 6;//灵刃排行
    public final int RankArena = 7;//竞技场
    public final int RankLeague=8;//联盟
    public final int RankCopy=9;
    /**
     * 天谴--多人副本
     */
    public final int RankMultiplayerFight=10;

    public static int SpecialNpc = 110102;
    /**
     * Task target codes start at 0, unlike the mail and battle groups, which start at 1.
     */
    public static int TaskUndeadMonster = 0;//亡灵怪物
    public static int TaskPositiveMonster = 1;//正派怪物
    public static int TaskNormalMonster = 2;
    public static int TaskGather = 3;
    public static int BattleMonster = 1;
    public static int BattlePlayer = 2;
    public static int BattleGather = 3;
    /**
     * The value -1 lies outside the task target range of 0 to 3.
     */
    public static int TaskNormal = -1;
}
