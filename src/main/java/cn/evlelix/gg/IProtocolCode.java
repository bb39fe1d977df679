/*
 * Empty marker interface with no members; implementing it only tags a type.
 */
package cn.evlelix.gg;

public interface IProtocolCode {
}
