// Stand-in for Minecraft/Forge: a player on the server, without a connection: its system messages are printed.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
    }

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, UUID uuid) {
        this(server, level, name);
        this.uuid = uuid;
    }

    /**
     * Hands the message to m_5661_; the game sends a system chat packet.
     */
    public void m_213846_(Component message) {
        m_5661_(message, false);
    }

    public PlayerAdvancements m_8960_() {
        return f_8924_.m_6846_().m_11296_(this);
    }
}
