package com.galreto.locationtooltip.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galreto.locationtooltip.config.LTConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

/** The start as a player meets it: the stand-in host loads the mod from fabric.mod.json. */
class StartTest {

    @Test
    void hostLoadsTheModDrawsThePillsAndOpensTheHub() throws Exception {
        // As at a fresh start: no screen open and every pill on, whatever other tests left.
        Minecraft.getInstance().setScreenAndShow(null);
        for (LTConfig.PillId id : LTConfig.PillId.values()) LTConfig.get().setEnabled(id, true);
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(
                "join 12.5 64 -40.2 plains overworld\nframe\nconfig\nesc\nleave\nframe\nfly\n".getBytes()));
        System.setOut(new PrintStream(printed, true));
        try {
            Main.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String text = printed.toString();
        assertTrue(text.startsWith("loaded Location Tooltip"));
        // The screen open after each command: the hub over no screen, and Esc back to none.
        assertEquals(List.of("none", "none", "LTConfigHub", "none", "none", "none"),
                Pattern.compile("screen: (\\w+)").matcher(text).results().map(m -> m.group(1)).toList());

        String[] blocks = text.split("screen: \\w+\\R");
        assertTrue(blocks[1].contains("text \"12, 64, -41\""), blocks[1]);
        assertTrue(blocks[1].contains("text \"plains\""));
        assertTrue(blocks[1].contains("text \"overworld\""));
        // No player, nothing drawn; a bad line gets the usage and the run goes on.
        assertEquals("", blocks[5]);
        assertTrue(blocks[6].startsWith("usage:"));
    }
}
