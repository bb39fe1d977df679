/*
 * Generic contract that maps an entity of type T to an integer result.
 */
package cn.evlelix.gg;

public interface IAcquireCode<T> {
    int getResult(T entity);
}
