/*
 * Writes a static.zip into the app's files directory, then has a new GameData unpack it with
 * unzipStaticResources and looks records up by id or name. writeStaticZip takes entry names and
 * JSON texts in turn and stores each text as UTF-8 under its name. The tests cover how the career
 * field of hero.json is read and which zip entries are loaded at all.
 */
package cn.evlelix.weltenix.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.evlelix.gg.enums.Career;
import cn.weltenix.resources.App;

/** GameData's reading of a downloaded static.zip (what the splash unpacks). */
@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

    private static void writeStaticZip(String... nameAndJson) throws Exception {
        File zip = new File(App.getContext().getFilesDir(), "static.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Arguments come in name and JSON pairs, so i steps by 2 and i + 1 is that entry's
            // text.
            for (int i = 0; i < nameAndJson.length; i += 2) {
                out.putNextEntry(new ZipEntry(nameAndJson[i]));
                out.write(nameAndJson[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
    }

    @Test
    public void enumFieldsReadByNameOrdinalOrDisplayNameElseDefault() throws Exception {
        // A career given as an enum name (Assassin), as the number 2 (Master) or as 护卫 (Guard) is
        // read. An unknown name, the text "7" and a missing field all give Career.None.
        writeStaticZip("hero.json", "["
                + "{\"id\":901,\"name\":\"a\",\"career\":\"Assassin\"},"
                + "{\"id\":902,\"name\":\"b\",\"career\":2},"
                + "{\"id\":903,\"name\":\"c\",\"career\":\"护卫\"},"
                + "{\"id\":904,\"name\":\"d\",\"career\":\"nothing\"},"
                + "{\"id\":905,\"name\":\"e\",\"career\":\"7\"},"
                + "{\"id\":906,\"name\":\"f\"}]");
        GameData data = new GameData();
        data.unzipStaticResources();
        assertEquals(Career.Assassin, data.findHeroInfo(901).getCareer());
        assertEquals(Career.Master, data.findHeroInfo(902).getCareer());
        assertEquals(Career.Guard, data.findHeroInfo(903).getCareer());
        assertEquals(Career.None, data.findHeroInfo(904).getCareer());
        assertEquals(Career.None, data.findHeroInfo(905).getCareer());
        assertEquals(Career.None, data.findHeroInfo(906).getCareer());
        assertEquals("a", data.findHeroInfoByName("a").getName());
    }

    @Test
    public void onlyRootEntriesWithKnownNamesLoad() throws Exception {
        // The hero entry sits in a subfolder and other.json has no known name, so monster.json is
        // what gets loaded, and a lookup for an id it lacks returns null.
        writeStaticZip("sub/hero.json", "[{\"id\":1,\"name\":\"x\"}]",
                "monster.json", "[{\"id\":77,\"name\":\"m\"}]",
                "other.json", "[]");
        GameData data = new GameData();
        data.unzipStaticResources();
        assertEquals(77, data.findMonster(77).getId());
        assertNull(data.findMonster(1));
    }
}
