/*
 * Holds one user's task progress; Lombok @Data generates accessors, equals, hashCode and toString
 * from the fields.
 */
package cn.evlelix.gg.entity.game;

import java.util.Date;

import lombok.Data;

@Data
public class UserTask {
    private int id;
    private int uid;
    private int storyTaskId;
    /**
     * Each state field sits after a task id, but nothing here links the two or limits the values.
     */
    private int state1;
    private int timeTaskId;
    private int state2;
    /**
     * 伙伴模块(第1块)
     */
    private int heroTaskId1;
    private int state3;
    private Date heroTaskTime1;
    /**
     * 伙伴模块(第2块)
     */
    private int heroTaskId2;
    private int state4;
    private Date heroTaskTime2;
    /**
     * 伙伴模块(第3块)
     */
    private int heroTaskId3;
    private int state5;
    private Date heroTaskTime3;
    private Date rentalTime1;

    /**
     * 伙伴模块(第4块)
     */
    private int heroTaskId4;
    private int state6;
    private Date heroTaskTime4;
    private Date rentalTime2;

    /**
     * Kept as raw text; this class does no parsing.
     */
    private String roundTaskDatas;

    private String cfData;


    private int lhyzCount;
    private int eliteCount;
    private int normalCount;
}
