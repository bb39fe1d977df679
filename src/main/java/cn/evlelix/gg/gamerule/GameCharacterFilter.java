/*
 * Builds filters for picking game characters: a list of field/value equality conditions, a list of
 * character status types, and flags for negation and for whether conditions and statuses combine
 * with AND. Each static generator overload creates an empty filter and fills only one of the two
 * lists. The other list stays null and every flag stays false.
 */
package cn.evlelix.gg.gamerule;

import cn.evlelix.gg.enums.Career;
import cn.evlelix.gg.enums.Identity;
import cn.evlelix.gg.enums.Shili;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class GameCharacterFilter {

    private List<ConditionItem> conditionLists;
    private List<CharacterStatusType> statuses;

    private boolean negative;
    private boolean conditionAnd;
    private boolean statusAnd;

    public GameCharacterFilter(List<ConditionItem> conditionLists, List<CharacterStatusType> statuses) {
        this.conditionLists = conditionLists;
        this.statuses = statuses;
    }

    /**
     * With no identities passed, the condition list is empty rather than null.
     */
    public static GameCharacterFilter generator(Identity... identitys) {
        GameCharacterFilter filter = new GameCharacterFilter();
        List<ConditionItem> conditionLists = new ArrayList<>();
        // The list is attached before it is filled, which works because the filter keeps the same
        // list reference.
        filter.setConditionLists(conditionLists);
        for (Identity val : identitys) {
            // The value is the enum ordinal, so reordering Identity constants changes which
            // identity a stored condition matches.
            conditionLists.add(new ConditionItem("identityId", val.ordinal(), ConditionType.Equal));
        }
        return filter;
    }

    /**
     * 筛选职业
     * 
     * @param careers Career
     * @return GameCharacterFilter
     */
    public static GameCharacterFilter generator(Career... careers) {
        GameCharacterFilter filter = new GameCharacterFilter();
        List<ConditionItem> conditionLists = new ArrayList<>();
        filter.setConditionLists(conditionLists);
        for (Career val : careers) {
            conditionLists.add(new ConditionItem("careerId", val.ordinal(), ConditionType.Equal));
        }
        return filter;
    }

    /**
     * 筛选成员状态
     * 
     * @param types CharacterStatusType
     * @return GameCharacterFilter
     */
    public static GameCharacterFilter generator(CharacterStatusType... types) {
        GameCharacterFilter filter = new GameCharacterFilter();
        // The statuses are copied into an ArrayList so the list can grow later, because
        // Arrays.asList alone is fixed-size.
        filter.setStatuses(new ArrayList<>(Arrays.asList(types)));
        return filter;
    }

    /**
     * 筛选势力
     * 
     * @param shili Shili
     * @return GameCharacterFilter
     */
    public static GameCharacterFilter generator(Shili shili) {
        GameCharacterFilter filter = new GameCharacterFilter();
        ConditionItem conditionItem = new ConditionItem("forcesId", shili.ordinal(), ConditionType.Equal);
        // Collections.singletonList is immutable, so adding to this filter's condition list throws
        // UnsupportedOperationException, unlike the lists the other generators build.
        filter.setConditionLists(Collections.singletonList(conditionItem));
        return filter;
    }
}
