package com.example.examplemod;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import host.Host;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeEach;

/** Boots the mod through the host's loader, as the start command does, and drives its commands. */
abstract class HostTestBase {
    protected Host host;

    @BeforeEach
    void bootHost() throws Exception {
        host = Host.boot();
    }

    /** Runs the command lines and returns what they printed. */
    protected String run(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) {
                host.run(line);
            }
        } finally {
            System.setOut(out);
        }
        return captured.toString(StandardCharsets.UTF_8);
    }

    protected ServerPlayer player(String name) {
        return host.player(name);
    }
}
