/*
 * Feeds ActionWrap a skill cast plus the effect actions sent for it, parsed from JSON with
 * fastjson, and checks the EffectItem list that buildEffects returns. Each item's desc becomes a
 * replay row and its tts the spoken text. A user with id 7 is logged in before each test and
 * cleared after, so the hero whose playerId is 7 reads as 我方 and the wolf with playerId 0 reads as
 * 敌方. The helpers build the cast action and pull out the non-null rows and speech lines in order.
 */
package battle.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alibaba.fastjson.JSON;

import cn.evlelix.gg.entity.battle.Action;
import cn.evlelix.gg.entity.login.User;
import cn.weltenix.resources.GameContext;

/** How a round's actions (as the server sends them) become the rows and speech of the replay. */
@RunWith(RobolectricTestRunner.class)
public class ActionWrapTest {

    /**
     * The logged-in user id; HERO's playerId is built from it so the hero counts as the player's
     * own side.
     */
    private static final int ME = 7;
    /**
     * Bare JSON fields without braces, so each can sit inside a master or target object and be
     * followed by more fields such as status.
     */
    private static final String HERO = "\"id\":1,\"name\":\"赵云\",\"heroId\":2,\"type\":1,\"playerId\":" + ME;
    private static final String WOLF = "\"id\":101,\"name\":\"狼\",\"heroId\":1001,\"type\":2,\"playerId\":0";

    /**
     * GameContext is a single shared instance, so the user is set before each test and cleared
     * after it to keep side labels from leaking between tests.
     */
    @Before
    public void loggedIn() {
        User u = new User();
        u.setId(ME);
        GameContext.getInstance().setUser(u);
    }

    @After
    public void loggedOut() {
        GameContext.getInstance().setUser(null);
    }

    private static Action action(String json) {
        return JSON.parseObject(json, Action.class);
    }

    /**
     * The cast itself: a SkillEffect for skill id 5 by the hero, with an empty extend object;
     * passive sets whether the skill is passive.
     */
    private static Action skill(String name, boolean passive) {
        return action("{\"type\":\"SkillEffect\",\"skillId\":5,\"master\":{" + HERO + "},\"effectSkill\":{\"id\":5,\"name\":\"" + name
                + "\",\"passive\":" + passive + ",\"extend\":\"{}\"}}");
    }

    private static List<String> descs(List<EffectItem> items) {
        List<String> out = new ArrayList<>();
        // Only a null desc is skipped, so an empty string still counts as a row.
        for (EffectItem e : items) if (e.desc != null) out.add(e.desc);
        return out;
    }

    private static List<String> speech(List<EffectItem> items) {
        List<String> out = new ArrayList<>();
        for (EffectItem e : items) if (e.tts != null) out.add(e.tts);
        return out;
    }

    @Test
    public void hitHealDeathAndSkillEndBecomeRowsSpeechAndMarkers() {
        Action cast = skill("横扫", false);
        ActionWrap w = new ActionWrap(cast, 1);
        // the attacker takes 4 back from the hit
        w.addEffectAction(action("{\"type\":\"DamagePhysic\",\"skillId\":5,\"master\":{" + HERO + ",\"status\":[{\"id\":201,\"value\":4}]},"
                + "\"targets\":[{" + WOLF + ",\"status\":[{\"id\":201,\"value\":30}]}]}"));
        w.addEffectAction(action("{\"type\":\"Treat\",\"skillId\":5,\"master\":{" + HERO + "},\"targets\":[{" + HERO + ",\"status\":[{\"id\":200,\"value\":20}]}]}"));
        w.addEffectAction(action("{\"type\":\"Death\",\"master\":{" + WOLF + "}}"));
        w.addEffectAction(action("{\"type\":\"ActiveSkillOver\",\"master\":{" + HERO + "}}"));

        // The first item is the skill row; the last two items are the wolf's death marker and the
        // skill-over marker.
        List<EffectItem> items = w.buildEffects(cast);

        assertTrue(items.get(0).isSkillEffect());
        assertEquals("我方赵云 横扫", items.get(0).desc);
        List<String> rows = descs(items);
        assertEquals(rows.toString(), 4, rows.size());
        // The hit and the attacker's reflected 4 (status 201 on the master) share one row, and the
        // speech keeps only the numbers, as in 30反伤4.
        assertEquals("敌方狼 伤害30 , 我方赵云反伤4", rows.get(1));
        assertEquals("我方赵云 恢复20", rows.get(2));
        assertEquals("敌方狼 死亡", rows.get(3));
        // The skill and death rows have no speech, so only two lines are spoken.
        assertEquals(java.util.Arrays.asList("30反伤4", "恢复20"), speech(items));
        EffectItem death = items.get(items.size() - 2);
        assertTrue(death.isDeath());
        assertEquals(101, death.characterItem.getId());
        assertTrue(items.get(items.size() - 1).isActiveSkillOver());
    }

    @Test
    public void statusChangesReadByTheirEffectType() {
        Action cast = skill("振奋", false);
        ActionWrap w = new ActionWrap(cast, 2);
        // AffectAtk +5 and RangeSpeed 2 (a speed value counts against the hero) in one action
        w.addEffectAction(action("{\"type\":\"StatusGet\",\"master\":{" + HERO + "},\"statuses\":["
                + "{\"id\":301,\"value\":5,\"beganRound\":-1},{\"id\":402,\"value\":2,\"beganRound\":-1}]}"));
        // taunt from the next round on
        w.addEffectAction(action("{\"type\":\"StatusGet\",\"master\":{" + HERO + "},\"statuses\":[{\"id\":4,\"beganRound\":3,\"endedRound\":4}]}"));
        // losing a speed change shows an empty line and says nothing
        w.addEffectAction(action("{\"type\":\"StatusLoss\",\"master\":{" + HERO + "},\"statuses\":[{\"id\":302,\"value\":1,\"beganRound\":-1}]}"));

        List<EffectItem> items = w.buildEffects(cast);

        List<String> rows = descs(items);
        // Both statuses of one StatusGet join into one row, AffectAtk 5 as 加5攻 and RangeSpeed 2 as
        // 减2速. With the wrap built for round 2, the taunt beginning in round 3 reads 下1回合. The
        // StatusLoss row is an empty desc with no tts.
        assertEquals(rows.toString(), java.util.Arrays.asList("我方赵云 振奋", "我方赵云获得加5攻减2速", "我方赵云下1回合 获得嘲讽", ""), rows);
        assertEquals(java.util.Arrays.asList("加5攻减2速", "下1回合"), speech(items));
    }

    @Test
    public void passiveKillIntentHasNoRowAndUnknownStatusIsNoType() {
        // A passive cast with no following actions yields only its own item, whose desc is null,
        // so it adds no row.
        List<EffectItem> items = new ActionWrap(skill("杀意", true), 1).buildEffects(null);
        assertEquals(1, items.size());
        assertEquals(null, items.get(0).desc);
        cn.evlelix.gg.entity.battle.StatusData unknown = new cn.evlelix.gg.entity.battle.StatusData();
        unknown.id = 23;
        // getStatusType is static and returns null for an id that has no EffectType.
        assertEquals(null, ActionWrap.getStatusType(unknown));
        unknown.id = 25;
        assertEquals(EffectType.IgnoreFrozen, ActionWrap.getStatusType(unknown));
    }

    /** A weakness hit whose damage carries no element adds nothing; a frost one is still told. */
    @Test
    public void weaknessDamageWithoutElementIsSkipped() {
        // With no cast, buildEffects adds no skill row, so the damage row is the only one.
        ActionWrap w = new ActionWrap(null, 1);
        w.addEffectAction(action("{\"type\":\"DamageWeakness\",\"master\":{" + WOLF + ",\"status\":["
                + "{\"id\":201,\"value\":3},{\"id\":201,\"value\":6,\"property\":\"Sherbet\"}]}}"));
        assertEquals(java.util.Arrays.asList("敌方狼 伤害6"), descs(w.buildEffects(null)));
    }

    /** A weaker element reads "+5火焰虚弱", not "+-5…". */
    @Test
    public void elementWeaknessReadsWithoutPlusMinus() {
        Action cast = skill("振奋", false);
        ActionWrap w = new ActionWrap(cast, 1);
        w.addEffectAction(action("{\"type\":\"StatusGet\",\"master\":{" + HERO + "},\"statuses\":["
                + "{\"id\":306,\"value\":-5,\"property\":\"Flame\",\"beganRound\":-1}]}"));
        // Unlike the AffectAtk row, this row keeps a space between the name and 获得.
        assertEquals(java.util.Arrays.asList("我方赵云 振奋", "我方赵云 获得+5火焰虚弱"), descs(w.buildEffects(cast)));
    }
}
