/*
 * Stores a user's card bag as info text, a count and an md5Info string.
 */
package cn.evlelix.gg.entity.game;

import lombok.Data;

@Data
public class UserCardBag {
    private int id;
    private int uid;
    private String info;
    private int num;
    private String md5Info;
}
