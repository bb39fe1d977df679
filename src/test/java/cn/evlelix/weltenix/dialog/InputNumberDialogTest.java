/*
 * Drives InputNumberDialog inside a Robolectric activity. submit builds a dialog with default 1
 * and max 5 whose validator records each number it receives, types the text into the input and
 * clicks confirm. The test shows which typed values reach the validator and how the dialog answers
 * those that do not: a value that reaches it closes the dialog, and every other value leaves it
 * open.
 */
package cn.evlelix.weltenix.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.weltenix.resources.R;

/** The count dialog (the card packs' "开包", the shop's buying): what it lets through to its validator. */
@RunWith(RobolectricTestRunner.class)
public class InputNumberDialogTest {

    /**
     * Every number handed to a validator, gathered across all the dialogs of the test.
     */
    private final List<Integer> passed = new ArrayList<>();

    /** Types the text into a fresh dialog (max 5) and taps OK; returns the dialog. */
    private InputNumberDialog submit(Activity activity, String typed) {
        InputNumberDialog d = InputNumberDialog.create(activity).withPrompt("请输入开包数量：").withDefaultValue(1)
                .withMaxValue(5).withValidator(n -> passed.add(n)).show();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS); // the buttons appear after a second
        ((EditText) d.findViewById(R.id.input)).setText(typed);
        d.findViewById(R.id.btn_confirm).performClick();
        // Runs the main looper for 200 ms after the click, before the caller reads the dialog's
        // state.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return d;
    }

    private static String input(InputNumberDialog d) {
        return ((EditText) d.findViewById(R.id.input)).getText().toString();
    }

    @Test
    public void outOfRangeIsResetAndKeptOpen_inRangeGoesToTheValidator() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        InputNumberDialog empty = submit(activity, "");
        assertTrue(empty.isShowing());
        // 2147483648 is one past Integer.MAX_VALUE and does not fit in an int; like empty text, it
        // leaves the dialog open and reaches no validator.
        InputNumberDialog tooBig = submit(activity, "2147483648");
        assertTrue(tooBig.isShowing());
        InputNumberDialog zero = submit(activity, "0");
        // 0 is put back to 1 and 8 to the max of 5, and in both cases the dialog stays open.
        assertEquals("1", input(zero));
        assertTrue(zero.isShowing());
        InputNumberDialog overMax = submit(activity, "8");
        assertEquals("5", input(overMax));
        assertTrue(overMax.isShowing());
        assertTrue(passed.toString(), passed.isEmpty());

        InputNumberDialog max = submit(activity, "5");
        assertEquals("[5]", passed.toString());
        assertFalse(max.isShowing());
    }
}
