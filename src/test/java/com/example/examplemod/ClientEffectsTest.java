/*
 * Checks on the client that a genjutsu started by a second player sets the overlay type and
 * duration in ShinobiClientData. It tells the overlays apart by their red-versus-green balance in
 * a screenshot and checks that the duration counts down to nothing.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientEffectsTest extends HostTestBase {
    @TempDir
    Path dir;

    // Red minus green over the drawn overlay.
    private long redOverGreen() throws Exception {
        File file = dir.resolve("overlay.png").toFile();
        run("screenshot " + file);
        BufferedImage image = ImageIO.read(file);
        long sum = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int rgb = image.getRGB(x, y);
                sum += (rgb >> 16 & 0xFF) - (rgb >> 8 & 0xFF);
            }
        }
        return sum;
    }

    @Test
    void anotherPlayersGenjutsuDrawsItsOverlayOnTheClientAndCountsDown() throws Exception {
        // Both players receive the same level, chakra, awakened-eye flags and mangekyo type. They
        // then equip Tsukuyomi and Kotoamatsukami through the menus before any cast.
        ShinobiClientData.selectedJutsuSlot = 1;
        run("join Naruto", "join Itachi", "key escape", "tick", "as Itachi tp 0.5 64 5.5", "as Itachi look 0.5 65.6 0.5");
        for (String name : new String[] {"Naruto", "Itachi"}) {
            run("as " + name + " data set shinobi_level 45", "as " + name + " data set shinobi_chakra 600",
                    "as " + name + " data set shinobi_sharingan_awakened true", "as " + name + " data set shinobi_eternal_mangekyo true",
                    "as " + name + " data set shinobi_mangekyo_type Itachi");
        }
        run("key K", "tick", "click Jutsus", "click Sharingan", "click Mangekyo Sharingan: Tsukuyomi",
                "as Itachi click Mangekyo Sharingan: Tsukuyomi", "key escape", "key H", "tick", "key K", "tick", "click Jutsus",
                "click Sharingan", "click Mangekyo Sharingan: Kotoamatsukami", "as Itachi click Mangekyo Sharingan: Kotoamatsukami", "key escape");
        assertEquals("Itachi", ShinobiClientData.mangekyoType);
        assertEquals(540, ShinobiClientData.maxChakra);
        assertEquals("kotoamatsukami", ShinobiClientData.equippedJutsus[1]);

        // Type 1 is Kotoamatsukami, whose overlay must lean green. After key G, type 0 (Tsukuyomi)
        // must lean red.
        run("key Z", "as Itachi tick");
        assertEquals(1, ShinobiClientData.genjutsuType);
        assertTrue(ShinobiClientData.genjutsuTicks > 250, "" + ShinobiClientData.genjutsuTicks);
        assertTrue(redOverGreen() < 0);

        run("key G", "tick", "key Z", "as Itachi tick");
        assertEquals(0, ShinobiClientData.genjutsuType);
        int ticks = ShinobiClientData.genjutsuTicks;
        assertTrue(ticks > 210, "" + ticks);
        assertTrue(redOverGreen() > 0);
        // After 20 ticks the count must be exactly 20 lower, and after 240 ticks in all it must be
        // 0. A start above 210 reaches 0 there only if the count stops at zero or started at
        // exactly 240.
        run("tick 20");
        assertEquals(ticks - 20, ShinobiClientData.genjutsuTicks);
        run("tick 220");
        assertEquals(0, ShinobiClientData.genjutsuTicks);
        assertEquals(0, redOverGreen());
    }
}
