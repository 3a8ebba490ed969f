/*
 * Round-trips each network message through its own encode and decode on a plain Netty buffer, with
 * no game host involved. roundTrip then compares every instance field of the original and the
 * decoded copy by reflection. A field the codec forgets to write or read fails under its own name,
 * and a read that stops short fails on the leftover bytes.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Function;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import org.junit.jupiter.api.Test;

class MessageTest {
    // Encodes, decodes, and checks that every field came back and that no byte was left unread.
    private static <M> void roundTrip(M message, BiConsumer<M, FriendlyByteBuf> encode, Function<FriendlyByteBuf, M> decode) throws Exception {
        // The same buffer is passed to both sides, so encode advances its writer index and decode
        // its reader index; any readable bytes left afterwards show that decode read less than
        // encode wrote.
        ByteBuf bytes = Unpooled.buffer();
        encode.accept(message, new FriendlyByteBuf(bytes));
        M decoded = decode.apply(new FriendlyByteBuf(bytes));
        String name = message.getClass().getSimpleName();
        assertEquals(0, bytes.readableBytes(), name);
        for (Field field : message.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                // deepEquals compares array fields, such as the equipped jutsu list, by content
                // rather than by identity.
                assertTrue(Objects.deepEquals(field.get(message), field.get(decoded)), name + "." + field.getName());
            }
        }
    }

    @Test
    void everyMessageDecodesToWhatWasEncoded() throws Exception {
        // The integers are all distinct and neighbouring booleans differ, so two adjacent fields
        // of the same type swapped in the codec show up as a mismatch.
        roundTrip(new SyncShinobiDataPacket(1, 2, 3, 4, "Leaf", "Uchiha", "Fire", "Fire,Wood", "Itachi", true,
                false, true, false, true, new String[] {"fireball", "", "chidori"}, 5, 6, 7, 8, 9, 10,
                "bandit_hunt", "Bandit Hunt", "Defeat bandits", 11, 12, 13, 14, 15),
                SyncShinobiDataPacket::encode, SyncShinobiDataPacket::decode);
        roundTrip(new UseJutsuPacket(7), UseJutsuPacket::encode, UseJutsuPacket::decode);
        roundTrip(new ToggleSharinganPacket(), ToggleSharinganPacket::encode, ToggleSharinganPacket::decode);
        roundTrip(new StartGenjutsuEffectPacket(200, 1), StartGenjutsuEffectPacket::encode, StartGenjutsuEffectPacket::decode);
        roundTrip(new ToggleWaterWalkingPacket(), ToggleWaterWalkingPacket::encode, ToggleWaterWalkingPacket::decode);
        roundTrip(new LearnJutsuPacket("kirin", 3), LearnJutsuPacket::encode, LearnJutsuPacket::decode);
        roundTrip(new NinjaJumpPacket(), NinjaJumpPacket::encode, NinjaJumpPacket::decode);
        roundTrip(new SharinganStatePacket(42, true, false, true, false, true, "Shisui"), SharinganStatePacket::encode, SharinganStatePacket::decode);
        roundTrip(new OpenIdentitySelectionPacket(), OpenIdentitySelectionPacket::encode, OpenIdentitySelectionPacket::decode);
        roundTrip(new ChooseIdentityPacket("Mist", "Hyuga"), ChooseIdentityPacket::encode, ChooseIdentityPacket::decode);
    }
}
