/*
 * Enum of comparison operators: equal, not equal, and the four ordering comparisons.
 */
package cn.evlelix.gg.gamerule;

/**
 * @description: 条件类型
 */
public enum ConditionType {

    Equal,
    NonEqual,
    GraterThan,
    GraterEqual,
    LessThan,
    LessEqual,

}
