/*
 * Reacts to right-clicks on chests whose persistent data carries the ShinobiRogueCampChest flag,
 * and only on a server level. The first such click spawns guards around the chest: five if the
 * chest also has ShinobiRogueFortressChest, two otherwise. It then records
 * ShinobiRogueCampGuardsSpawned in the chest's data. Every click, first or later, then turns each
 * nearby RogueNinjaEntity against the clicking player.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "shinobilegacy")
public class RogueCampEvents {

    @SubscribeEvent
    public static void onCampChestOpened(PlayerInteractEvent.RightClickBlock event) {
        // Client-side events stop here, so spawning and flag writes happen only on the server.
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        BlockEntity blockEntity = level.m_7702_(event.getPos());
        if (!(blockEntity instanceof ChestBlockEntity chest)
                || !chest.getPersistentData().m_128471_("ShinobiRogueCampChest")) {
            return;
        }

        Player player = event.getEntity();
        // Guards spawn only the first time the chest is opened
        if (!chest.getPersistentData().m_128471_("ShinobiRogueCampGuardsSpawned")) {
            // Fortress guards stand 5 blocks out in each of the four axis directions, plus one at
            // (4, 0, -4); camp guards stand 4 blocks out on either side along x.
            if (chest.getPersistentData().m_128471_("ShinobiRogueFortressChest")) {
                spawnCampGuard(level, event.getPos().m_7918_(5, 0, 0), player);
                spawnCampGuard(level, event.getPos().m_7918_(-5, 0, 0), player);
                spawnCampGuard(level, event.getPos().m_7918_(0, 0, 5), player);
                spawnCampGuard(level, event.getPos().m_7918_(0, 0, -5), player);
                spawnCampGuard(level, event.getPos().m_7918_(4, 0, -4), player);
            } else {
                spawnCampGuard(level, event.getPos().m_7918_(4, 0, 0), player);
                spawnCampGuard(level, event.getPos().m_7918_(-4, 0, 0), player);
            }
            // The flag is written whether or not each spawn returned an entity, so a failed spawn
            // is never retried; m_6596_ is called on the chest right after the write.
            chest.getPersistentData().m_128379_("ShinobiRogueCampGuardsSpawned", true);
            chest.m_6596_();
        }

        // The search box grows the chest block's 1x1x1 box by 18, 8 and 18, giving 37 by 17 by 37
        // blocks. Each RogueNinjaEntity in it that passes m_6084_ gets the same m_6710_ call that
        // spawnCampGuard uses on new guards.
        AABB searchArea = new AABB(event.getPos()).m_82377_(18.0D, 8.0D, 18.0D);
        for (RogueNinjaEntity rogue : level.m_45976_(RogueNinjaEntity.class, searchArea)) {
            if (rogue.m_6084_()) {
                rogue.m_6710_(player);
            }
        }
    }

    private static void spawnCampGuard(ServerLevel level, BlockPos nearPos, Player target) {
        // Only the column of nearPos is used; its height comes from the MOTION_BLOCKING_NO_LEAVES
        // heightmap, so guards are placed at surface height rather than at the chest's Y.
        BlockPos spawnPos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, nearPos);
        RogueNinjaEntity rogue = ExampleMod.ROGUE_NINJA.get().m_262496_(
                level,
                spawnPos,
                MobSpawnType.TRIGGERED);

        // Spawning can yield null, in which case this guard is skipped without any further action.
        if (rogue != null) {
            rogue.m_21530_();
            rogue.m_6710_(target);
        }
    }
}
