/*
 * Holds one command list entry (a numeric id, a title and an icon name), with Lombok generating
 * getters, equality, toString and a no-argument constructor; neither explicit constructor sets the
 * icon.
 */
package cn.evlelix.weltenix.adapter;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public class CmdListItem {

    private int id;
    private String title;
    private String icon;

    public CmdListItem(String title) {
        this.title = title;
    }

    public CmdListItem(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
