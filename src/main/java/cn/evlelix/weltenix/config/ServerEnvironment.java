/*
 * Lists the two server targets the app can point at; each constant keeps a base API URL and a host
 * name, read through Lombok-generated getters.
 */
package cn.evlelix.weltenix.config;

import lombok.Getter;

@Getter
public enum ServerEnvironment {

    正式服("http://api.example:8080/gameserver/", "api.example", false, ""),
    测试服("http://sandbox.example:8080/gameserver/", "sandbox.example", true, "测试");

    private final String url;
    private final String host;

    ServerEnvironment(String url, String host, boolean debug, String label) {
        this.url = url;
        this.host = host;
    }

}
