/*
 * Starts one host for the whole class in a JUnit temporary folder, reads the common config file
 * that the start wrote, then checks that text for its sections, comments and defaults. A second
 * test edits the file, reloads, and checks the static Config fields. Both tests share the host and
 * the file, and the editing test rewrites the file, so the text check reads the copy saved before
 * any test ran.
 */
package com.galrebex.armored_illagers;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.host.StandInHost;

/** J2: the COMMON config file is written on the first start, and edits reach Config on load and on reload. */
class ConfigFileTest {
    /**
     * Static, so one folder serves both tests and outlives each of them.
     */
    @TempDir
    static Path run;
    static StandInHost host;
    static Path file;
    static String written;

    @BeforeAll
    static void start() throws Exception {
        host = StandInHost.start(run, false);
        file = run.resolve("config/armored_illagers-common.toml");
        // This snapshot is taken before any test runs, so a test that has already edited the file
        // cannot change what the defaults check sees.
        written = Files.readString(file);
    }

    @Test
    void firstStartWritesEverySectionWithCommentsAndDefaults() throws Exception {
        String text = written;
        for (String section : new String[] {"pillager_spawn_rates", "vindicator_spawn_rates", "royal_guard_variant_rates",
                "pillager_variants", "vindicator_variants", "royal_guard", "mountaineer_armor", "compatibility"}) {
            assertTrue(text.contains("[" + section + "]"), section);
        }
        assertTrue(text.contains("#Pillager variant spawn chances by game difficulty."), text);
        assertTrue(text.contains("easyRoyalGuardChance = 0.005"), text);
        assertTrue(text.contains("rangedIllagersUseShields = false"), text);
        assertEquals(0.12, Config.pillagerEasyGoldChance);
        assertEquals(18.0, Config.royalGuardProvocationCooldownSeconds);
    }

    @Test
    void editsReachConfigOnReloadAndOutOfRangeValuesAreCorrected() throws Exception {
        String text = Files.readString(file);
        // replaceFirst changes only the first hardDiamondChance, which the assertions expect to be
        // the pillager section's; the vindicator key of the same name keeps 0.18.
        text = text.replaceFirst("hardDiamondChance = 0.18", "hardDiamondChance = 0.5")
                .replaceFirst("goldHealthMultiplier = 1.5", "goldHealthMultiplier = 0.2")
                .replace("rangedIllagersUseShields = false", "rangedIllagersUseShields = true");
        Files.writeString(file, text);
        host.reloadConfigs();
        assertEquals(0.5, Config.pillagerHardDiamondChance);
        assertEquals(0.18, Config.vindicatorHardDiamondChance, "a key of the same name in another section is apart");
        // The edited 0.2 lies below the allowed range, so reloading sets 1.0 and writes it back to
        // the file.
        assertEquals(1.0, Config.pillagerGoldHealthMultiplier, "below its range, corrected to the minimum");
        assertTrue(Config.rangedIllagersUseShields);
        assertTrue(Files.readString(file).contains("goldHealthMultiplier = 1.0"), "the correction is saved");
    }
}
