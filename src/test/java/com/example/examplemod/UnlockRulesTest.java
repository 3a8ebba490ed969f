/*
 * Checks that the jutsu unlock rules refuse in a fixed order. Each check call stores
 * persistent-data values on Naruto, the first player to join, through the host's data set command.
 * It then returns JutsuManager.validateJutsuUnlock's refusal text, or "ok" when there is none.
 * Values stay on the player for the whole test, so each expected refusal is the first rule not yet
 * met by everything set so far.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;

import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

class UnlockRulesTest extends HostTestBase {
    // Sets the data, then answers the unlock check's refusal, or "ok".
    private String check(String jutsuId, String... data) {
        // Each pair becomes a data set command: "80" is stored as an int, "true" as a boolean and
        // "Water,Fire" as a string.
        run(Arrays.stream(data).map(d -> "data set " + d).toArray(String[]::new));
        Component refusal = JutsuManager.validateJutsuUnlock(player("Naruto"), JutsuData.getById(jutsuId), false);
        return refusal == null ? "ok" : refusal.getString();
    }

    @Test
    void eachUnlockRuleRefusesInItsOrderUntilMet() {
        run("join Naruto");
        // With the last argument true, KIRIN passes for a player with no data set at all; every
        // later call passes false.
        assertNull(JutsuManager.validateJutsuUnlock(player("Naruto"), JutsuData.KIRIN, true));
        assertEquals("You need Ninja Level 10.", check("fireball"));
        assertEquals("You need Fire Release.", check("fireball", "shinobi_level 80", "shinobi_nature Water"));
        // Water,Fire includes Fire, so the nature rule is now met and the skill rule refuses next.
        assertEquals("You need 75 Fire Skill.", check("phoenix_flower", "shinobi_unlocked_natures Water,Fire"));
        assertEquals("ok", check("phoenix_flower", "shinobi_skill_Fire 75"));

        assertEquals("You must awaken the Sharingan first.", check("amaterasu"));
        assertEquals("You must awaken the Mangekyo Sharingan first.", check("amaterasu", "shinobi_sharingan_awakened true"));
        assertEquals("Requires Sasuke's Mangekyo Sharingan.", check("amaterasu", "shinobi_mangekyo_type Itachi"));
        assertEquals("This jutsu requires two Sharingan eyes.", check("nightmare_realm", "shinobi_sharingan_transplanted true"));
        assertEquals("ok", check("kamui_rift"));
        assertEquals("You must awaken the Eternal Mangekyo Sharingan first.", check("eternal_susanoo_catastrophe"));
        assertEquals("You must awaken the Eternal Mangekyo Sharingan first.", check("reanimation"));
        // The eternal flag clears amaterasu here and, at the next check, the rule that refused
        // reanimation.
        assertEquals("ok", check("amaterasu", "shinobi_eternal_mangekyo true"));
        assertEquals("ok", check("reanimation"));

        assertEquals("Only Hyuga clan members can use this jutsu.", check("gentle_fist"));
        // Hyuga stays on the player, which is why the next gentle_fist check passes.
        assertEquals("Only Nara clan members can use this jutsu.", check("shadow_possession", "shinobi_clan Hyuga"));
        assertEquals("ok", check("gentle_fist"));
        assertEquals("You must awaken the Rinnegan first.", check("almighty_push"));
        assertEquals("ok", check("almighty_push", "shinobi_rinnegan true"));
    }
}
