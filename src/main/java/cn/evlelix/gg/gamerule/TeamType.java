package cn.evlelix.gg.gamerule;

/**
 * 范围类型
 */
public enum TeamType {
  /**0*/  Allin, //全体
  /**1*/  AllinIgnoreSelf,//除我之外全体
  /**2*/  Teammate,//队伍单位
  /**3*/  TeammateIgnoreSelf,//除我之外队伍单位
  /**4*/  TeammateAndStand,//队伍和待机单位
  /**5*/  TeammateAndStandIgnoreSelf,//除我之外队伍和待机单位
  /**6*/  Enemy, //敌方单位
  /**7*/  AllinAndStand,
  /**8*/  StandOnly,
  /**9*/  StandOnlyIgnoreSelf,
  /**
   * The numbered doc tags equal each ordinal. Add new constants only at the end to keep them true.
   */
  ;
  
}
