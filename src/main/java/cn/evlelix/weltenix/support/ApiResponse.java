package cn.evlelix.weltenix.support;

import lombok.Data;

/**
 * HTTP接口的返回数据 {code, result, object}
 */
@Data
public class ApiResponse<T> {
    /**
     * 200 = 成功
     */
    private int code;
    /**
     * 提示信息
     */
    private String result;
    private T object;
}
