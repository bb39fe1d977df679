/*
 * Converts between protobuf message type names and the numeric order carried in BaseMessage.
 * Outgoing requests get their order from the type name. Incoming messages use the order to pick a
 * generated Sc_ class by reflection and parse the body. getRes is read reflectively for the common
 * Res status. Reflection failures are printed, and null is returned.
 */
package cn.evlelix.weltenix.network;

import android.support.annotation.Nullable;

import cn.evlelix.weltenix.support.AppUtils;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;
import com.cylevik.proto.data.BasicProto;

import java.lang.reflect.Method;
import java.text.MessageFormat;

public class ProtoCodec {

    /**
     * Example: "Cs_10100001" contains "Cs_", so the text after the first "_" is parsed, giving
     * 10100001. HeartRequest maps to 2, HeartResponse to 1, and every other name to 0.
     */
    public static int parseOrder(String className) {
        int ret;
        if (className.equals("HeartRequest")) {
            ret = 2;
        } else if (className.equals("HeartResponse")) {
            ret = 1;
        } else if (className.contains("Cs_") || className.contains("Sc_")) {
            ret = AppUtils.parseInt(className.substring(className.indexOf("_") + 1));
        } else {
            ret = 0;
        }
        return ret;
    }

    public static int getMessageOrder(Message message) {
        String className = message.getClass().getSimpleName();
        return parseOrder(className);
    }

    public static int lookupOrder(String typeName) {
        return parseOrder(typeName);
    }

    public static Object parseMessage(BasicProto.BaseMessage msg) {
        Object res = null;
        int order = msg.getOrder();
        // The '#' pattern prints digits without grouping separators. Order 10100001 gives 10100001
        // / 10000 = 1010, so the class is com.cylevik.proto.data.Df1010$Sc_10100001.
        String className = MessageFormat.format("com.cylevik.proto.data.Df{0,Number,#}$Sc_{1,Number,#}",
                order / 10000, order);
        try {
            Class<?> clazz = Class.forName(className);
            if (clazz != null) {
                // Every generated protobuf message class has a static parseFrom(ByteString), so it
                // is invoked with a null receiver.
                Method method = clazz.getMethod("parseFrom", ByteString.class);
                res = method.invoke(null, msg.getBody());
            }
        } catch (Exception ex) {
            // An order with no matching class ends here with ClassNotFoundException and a null
            // result.
            ex.printStackTrace();
        }
        return res;
    }

    public static BasicProto.Res getResponse(GeneratedMessageV3 msg) {
        BasicProto.Res res = null;
        try {
            Class<?> clazz = msg.getClass();
            if (clazz != null) {
                // Messages without getRes throw NoSuchMethodException here and yield null, which
                // dispatchResponse treats as success.
                Method method = clazz.getMethod("getRes");
                res = (BasicProto.Res) method.invoke(msg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    @Nullable
    public static <T extends GeneratedMessageV3> T castMessage(GeneratedMessageV3 msg) {
        // The cast is unchecked and erased, so a wrong type fails with ClassCastException where
        // the caller assigns the result.
        return (T) msg;
    }
}
