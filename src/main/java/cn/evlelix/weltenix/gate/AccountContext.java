/*
 * Single shared instance, with Lombok accessors, that carries mobile, vc, password and action
 * between the gate fragments.
 */
package cn.evlelix.weltenix.gate;

import lombok.Data;

@Data
public class AccountContext {

    private static final AccountContext INSTANCE = new AccountContext();

    public static AccountContext getInstance() {
        return INSTANCE;
    }

    private String mobile;

    private String vc;

    private String password;

    private ActionType action;
}
