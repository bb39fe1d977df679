package jobs.gate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;

import cn.evlelix.weltenix.dialog.ConfirmDialog;
import cn.evlelix.weltenix.network.NettyClient;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;
import io.netty.channel.Channel;

import static org.robolectric.Shadows.shadowOf;

/** The connection lost and the reconnect tries refused: the dialog; 退出 leaves the game. */
public class ConnectionLossJobTest extends GateJobBase {

    @Test
    public void lostConnectionShowsTheDialogAndExitGoesHome() throws Exception {
        loginToGate("13800004101", "secret4101");
        enterGame("郑小七");
        int deadPort;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            deadPort = s.getLocalPort();
        }
        GameContext.getInstance().getUser().setPort(deadPort);   // the server is gone: reconnects are refused
        Field f = NettyClient.class.getDeclaredField("channel");
        f.setAccessible(true);
        ((Channel) f.get(NettyClient.getInstance())).close();   // the line drops
        // four reconnect tries (1 s, 2 s, 2 s, 2 s apart), then -255
        ConfirmDialog lost = waitForDialog(ConfirmDialog.class, 30000);
        assertEquals("当前连接断开,服务器可能正在维护中", text(lost, R.id.content));
        assertEquals("重新连接", text(lost, R.id.btn_confirm));
        press(lost, R.id.btn_cancel);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        idleFor(300);
        assertTrue(activity.isFinishing());
    }
}
