/*
 * One comparison rule made of a field name, a comparison type, and either a fixed int value or a
 * valueKey. It is tested by passing a number to matching.
 */
package cn.evlelix.gg.gamerule;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ConditionItem {
    private String fieldName;
    private int value;
    private String valueKey;
    private ConditionType type;

    public ConditionItem(String fieldName, String valueKey, ConditionType type) {
        this.fieldName = fieldName;
        this.valueKey = valueKey;
        this.type = type;
    }

    public ConditionItem(String fieldName, int value, ConditionType type) {
        this.fieldName = fieldName;
        this.value = value;
        this.type = type;
    }

    /**
     * The argument goes on the left side: with GraterThan and a stored value of 3, 5 matches but 3
     * does not. Any other type matches every value. A null type throws at the switch. valueKey is
     * ignored here, so an item built with a key compares against 0.
     */
    public boolean matching(int value) {
        switch (this.type) {
            case NonEqual:
                return value != this.value;
            case GraterThan:
                return value > this.value;
            case GraterEqual:
                return value >= this.value;
            case Equal:
                return value == this.value;
            case LessThan:
                return value < this.value;
            case LessEqual:
                return value <= this.value;
            default:
                return true;

        }
    }

}
