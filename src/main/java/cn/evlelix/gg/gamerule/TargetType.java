/*
 * Target-selection modes as plain constants with no data or behaviour; their ordinals follow
 * declaration order.
 */
package cn.evlelix.gg.gamerule;

/**
 * 选择对象类型
 */
public enum TargetType {

  Target,
  Allin,
  ConditionFilter,
  Master,
  Indirect,
  Random,
  Left,
  Right,
  HpMin,
  HpMax,
  AtkMin,
  AtkMax,
  TargetIgnore,
  MasterIgnore,
  TargetAdjacent,
  TargetLeft,
  TargetRight,
  LastAdjacent,
  LastLeft,
  LastRight,
  Chain,
  HpMinNotDeath,
  Midden,

}
