/*
 * Name and description pair with Lombok accessors and constructors.
 */
package cn.evlelix.gg.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class NameSearch {

    private String name;

    private String desc;

}
