package cn.weltenix.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.evlelix.gg.entity.login.User;

/** The novice guide's rules: which step an index means, where the guide sends the player, which clicks it takes. */
@RunWith(RobolectricTestRunner.class)
public class GuideStepTest {

    @After
    public void clear() {
        GameContext.getInstance().setUser(null);
        for (GuideStep s : GuideStep.values()) s.setTargetView(null);
    }

    private static GameContext withIndex(int index) {
        User u = new User();
        u.setNoviceGuideIndex(index);
        GameContext.getInstance().setUser(u);
        return GameContext.getInstance();
    }

    /**
     * Index n is step n+1 up to 22; 23 (done) is no step. Indexes 1–15 (steps 2–16) resume in the
     * guide's tower; the guide (its music, no going back) runs below index 20; advancing counts up by one.
     */
    @Test
    public void indexMapsToStep_towerWindow_guideWindow_advance() {
        assertEquals(GuideStep.index_1, withIndex(0).getNoviceGuideStep());
        assertEquals(GuideStep.index_23, withIndex(22).getNoviceGuideStep());
        assertNull(withIndex(23).getNoviceGuideStep());
        assertFalse(withIndex(0).hasPendingTowerOrGuide());
        assertTrue(withIndex(1).hasPendingTowerOrGuide());
        assertTrue(withIndex(15).hasPendingTowerOrGuide());
        assertFalse(withIndex(16).hasPendingTowerOrGuide());
        assertTrue(withIndex(19).isInNoviceGuide());
        assertFalse(withIndex(20).isInNoviceGuide());
        GameContext c = withIndex(16);
        c.advanceNoviceGuide();
        assertEquals(GuideStep.index_18, c.getNoviceGuideStep());
        assertEquals("Guide/旁白18.mp3", c.getNoviceGuideStep().getAudioPath());
    }

    /**
     * With a target only that view's clicks pass; a miss on a step with a hint shows the hint, on a
     * step without one nothing. Without a target every click passes.
     */
    @Test
    public void validateClick_onlyTheTarget_hintOnMiss() {
        View target = new View(RuntimeEnvironment.getApplication());
        View other = new View(RuntimeEnvironment.getApplication());
        assertTrue(GuideStep.index_18.validateClick(other));
        GuideStep.index_18.setTargetView(target);
        assertTrue(GuideStep.index_18.validateClick(target));
        assertFalse(GuideStep.index_18.validateClick(other));
        assertEquals("请点击悬赏按钮。", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        GuideStep.index_16.setTargetView(target);
        assertFalse(GuideStep.index_16.validateClick(other));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
