/*
 * Exercises small static helpers: string checks and joins, colour parsing and blending, URL
 * parameter removal, array minimum, file save and read, and the device-maker checks. Each
 * assertion pins one edge case, such as empty parts being skipped, bad input falling back, or only
 * whole parameter names matching.
 */
package com.cysalix.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.util.Pair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StaticHelpersTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void stringsColoursUrlsAndArrays() {
        assertTrue(StringUtil.isChineseStr("Mall 万象"));
        assertFalse(StringUtil.isEnglishStr("Futura 2"));
        // a Chinese character counts two
        assertEquals("中", StringUtil.getSubString("中文abc", 3));
        // The empty string between a and b is skipped, so only one separator appears.
        assertEquals("a,b", StringUtil.concatStrArray(",", Arrays.asList("a", "", "b")));
        // A pair whose value is empty adds nothing, not even its "-" prefix.
        assertEquals("A-B", StringUtil.concat("A", new Pair<CharSequence, CharSequence>("-", "B"),
                new Pair<CharSequence, CharSequence>("-", "")));
        assertEquals("", StringUtil.concatSimplePrefix("¥", ""));

        assertEquals(Color.RED, ColorUtil.parseColor("FF0000"));
        // Text that is not a colour gives EMPTY_COLOR rather than an exception.
        assertEquals(ColorUtil.EMPTY_COLOR, ColorUtil.parseColor("not a colour"));
        // Half way from red to blue, each changing channel is 127.5 and ends up as 127.
        assertEquals(Color.argb(255, 127, 0, 127), ColorUtils.blendColors(Color.RED, Color.BLUE, 0.5f));

        assertEquals("https://m.mall/a?x=1", McUrlUtil.removeParam("https://m.mall/a?x=1&y=2&token=3", "y", "token"));
        // Removing "id" leaves "uid" alone, because only whole parameter names match.
        assertEquals("https://m.mall/a?uid=5", McUrlUtil.removeParam("https://m.mall/a?uid=5&id=3", "id"));
        assertEquals(-3, McArrayUtil.findMin(new int[]{4, -3, 7}));
    }

    @Test
    public void filesRoundTrip() throws Exception {
        String path = new File(tmp.getRoot(), "imei.txt").getPath();
        assertEquals("", FileBaseUtils.readFromSD(path));
        FileBaseUtils.saveFileToSD(path, "first");
        // The second save replaces the first; had it appended, the read would return "first"
        // followed by the digits.
        FileBaseUtils.saveFileToSD(path, "123456789012345");
        assertEquals("123456789012345", FileBaseUtils.readFromSD(path));
        // a character across the 1024-byte read (Android's charset is UTF-8)
        String text = new String("中".repeat(400).getBytes());
        // 400 characters of three UTF-8 bytes each make 1200 bytes. Since 1024 is not a multiple
        // of three, the first read ends inside a character.
        FileBaseUtils.saveFileToSD(path, text);
        assertEquals(text, FileBaseUtils.readFromSD(path));
    }

    @Test
    public void deviceMaker() {
        // Robolectric's shadow sets the build's manufacturer and brand, so each pair of assertions
        // sees one maker's values.
        ShadowBuild.setManufacturer("HUAWEI");
        ShadowBuild.setBrand("HONOR");
        assertTrue(DeviceUtils.isHuaWei());
        assertFalse(DeviceUtils.isMIUI());
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setBrand("Redmi");
        assertFalse(DeviceUtils.isHuaWei());
        assertTrue(DeviceUtils.isMIUI());
    }
}
