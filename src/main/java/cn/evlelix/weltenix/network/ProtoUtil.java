/*
 * Maps protobuf classes to command numbers and parses received bodies by reflection. parseCmd and
 * cmdOfMessage turn a class name into a number, with the heartbeat names fixed to 2 and 1.
 * parseBody goes the other way, building a response class name from the message's order field and
 * invoking its static parseFrom. getRes reads a message's Res through reflection.
 */
package cn.evlelix.weltenix.network;

import android.support.annotation.Nullable;

import cn.evlelix.weltenix.support.CommonUtils;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;
import com.cylevik.proto.data.BasicProto;

import java.lang.reflect.Method;
import java.text.MessageFormat;

/**
 *
 * 协议对应的类。
 */
public class ProtoUtil {

    public static int parseCmd(String name) {
        // The heartbeat names are checked first because they contain neither "Cs_" nor "Sc_".
        if (name.equals("HeartRequest")) return 2;
        if (name.equals("HeartResponse")) return 1;
        // Everything after the first underscore in the name is handed to CommonUtils.parseInt.
        if (name.contains("Cs_") || name.contains("Sc_")) {
            //Gm1001$Sc_1036$Dd85
            return CommonUtils.parseInt(name.substring(name.indexOf("_") + 1));
        }
        // Any other name gives 0.
        return 0;
    }

    /**
     * 获取协议中的 cmd
     */
    public static int cmdOfMessage(Message msg) {
        String className = msg.getClass().getName();
        String simpleName = msg.getClass().getSimpleName();
        // Heartbeat classes are matched by simple name, since their full name also carries the
        // package.
        if (simpleName.equals("HeartRequest") || simpleName.equals("HeartResponse")) return parseCmd(simpleName);
        return parseCmd(className);
    }

    public static int parseCmdName(String name) {
        return parseCmd(name);
    }

    @Nullable
    public static <T extends GeneratedMessageV3> T asMessage(GeneratedMessageV3 msg) {
        // The cast is unchecked: T is inferred at the call site, so a mismatch surfaces only where
        // the result is used as T.
        return (T) msg;
    }

    public static Object parseBody(BasicProto.BaseMessage message) {
        int order = message.getOrder();
        // The outer class number is order / 10000. Order 10011036 gives
        // com.cylevik.proto.data.Df1001$Sc_10011036. The # pattern keeps grouping commas out of the
        // name.
        String name = MessageFormat.format("com.cylevik.proto.data.Df{0,Number,#}$Sc_{1,Number,#}", order / 10000, order);
        try {
            // A missing class makes forName throw, which the catch below turns into a null result.
            final Class<?> responseClass = Class.forName(name);
            if (null != responseClass) {
                final ByteString body = message.getBody();
                Method parseFrom = responseClass.getMethod("parseFrom", ByteString.class);
                // parseFrom is static, so it is invoked with a null receiver.
                return parseFrom.invoke(null, body);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static BasicProto.Res getRes(GeneratedMessageV3 msg) {
        try {
            final Class<?> msgClass = msg.getClass();
            if (null != msgClass) {
                final Method method = msgClass.getMethod("getRes");
                // Messages without a getRes method throw NoSuchMethodException, which is caught,
                // so the method returns null.
                return (BasicProto.Res) method.invoke(msg);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
