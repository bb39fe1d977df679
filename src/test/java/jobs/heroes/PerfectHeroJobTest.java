package jobs.heroes;

import android.app.Dialog;

import com.cylevik.proto.data.BasicProto;
import com.cylevik.proto.data.Df1001;

import org.junit.Test;

import io.netty.channel.Channel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;

import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.game.MyHerosActivity;
import cn.evlelix.weltenix.gate.LoginActivity;
import cn.evlelix.weltenix.network.NettyClient;
import cn.weltenix.resources.R;

import android.support.v7.widget.RecyclerView;

import static org.junit.Assert.assertEquals;

/**
 * The "perfect hero" push (10010006) shown on the my-heroes screen. The stand-in sends it when
 * a battle lifts a hero to level 30, while the battle screen is up; here the same frame comes in
 * through the client's own network pipeline while my heroes is open.
 */
public class PerfectHeroJobTest extends HeroesJobTest {

    @Test
    public void perfectHeroPushIsShown() {
        LoginActivity login = enterGame(newAccount());
        RecyclerView grid = login.findViewById(R.id.gv_departments);
        waitUntil("menu cells", () -> grid.findViewHolderForAdapterPosition(0) != null, 10000);
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        MyHerosActivity heroes = (MyHerosActivity) waitForActivity(MyHerosActivity.class, 10000);
        idleFor(500);

        Df1001.Sc_10010006 push = Df1001.Sc_10010006.newBuilder().setHeroId(2).setAddStock(10).setAddSpirit(100)
                .setRes(BasicProto.Res.newBuilder().setCode(200)).build();
        Channel channel = (Channel) get(NettyClient.getInstance(), "channel");
        channel.pipeline().context(ProtobufDecoder.class).fireChannelRead(
                BasicProto.BaseMessage.newBuilder().setOrder(10010006).setBody(push.toByteString()).build());

        Dialog shown = waitForDialog("perfect hero dialog");
        assertEquals("完美英雄", ((android.widget.TextView) shown.findViewById(R.id.title)).getText().toString());
        assertEquals("您的英雄" + GameData.getInstance().findHeroInfo(2).getDisplayName()
                + "已达到完美状态，获得攻击力+10，生命+100的额外奖励。", contentOf(shown));
    }
}
