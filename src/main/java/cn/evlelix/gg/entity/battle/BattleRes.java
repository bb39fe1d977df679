/*
 * Battle response of a code, a message, string data and round task data, with Lombok accessors and
 * constructors.
 */
package cn.evlelix.gg.entity.battle;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class BattleRes {
    private int code;
    private String msg;
    private String data;
    private RoundTaskData roundTaskData;

    /**
     * Leaves data and roundTaskData null.
     */
    public BattleRes(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Leaves roundTaskData null.
     */
    public BattleRes(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
