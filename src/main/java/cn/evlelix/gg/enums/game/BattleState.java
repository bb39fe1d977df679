/*
 * Enum of battle phases in declared order, where each working phase is followed by its matching
 * _Finish state and every constant carries a display name.
 */
package cn.evlelix.gg.enums.game;

public enum BattleState {
    //初始化
    Init("初始化"),
    Init_Finish("初始化回合结束"),
    //准备中
    Prepare("准备中"),
    Prepare_Finish("准备完成"),
    //策略回合
    Strategy("策略回合"),
    Strategy_Finish("策略完成"),
    //战斗中
    Started("战斗中"),
    Started_Finish("战斗播报完成"),
    //已结束
    Finished("已结束");

    private String name;

    BattleState(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
