/*
 * Server-side Forge event handlers that run a ninja progression layer on top of vanilla players:
 * they seed and carry per-player state held by ShinobiPlayerData, keep max health tied to ninja
 * level, and drive chakra, eye abilities and water walking on every player tick. Death handlers
 * credit the killing player with XP and kill counters, drop reward items and roll Sharingan or
 * Mangekyo awakenings. Most state changes are followed by ShinobiNetwork.sync so the client copy
 * stays current. Sharingan visuals are exchanged between players at login and when one player
 * starts tracking another.
 */
package com.example.examplemod;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "shinobilegacy")
public class ShinobiPlayerEvents {

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side player entities are handled; any other entity instance returns at once.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // The flag is read once and reused below, so a player still choosing an identity gets only
        // base stats now and the selection screen after the first sync.
        boolean needsIdentity = ShinobiPlayerData.needsIdentitySelection(player);
        if (needsIdentity) {
            ShinobiPlayerData.ensureBaseStats(player);
        } else {
            ShinobiPlayerData.ensureStartingData(player);
        }
        // Health is applied after the data is ensured, so the level it reads has already been
        // initialised.
        applyHealth(player);

        // The ninja-jump flag resets whenever m_20096_ reports true, the same reset the tick
        // handler does.
        if (player.m_20096_()) {
            ShinobiPlayerData.setUsedNinjaJump(player, false);
        }
        // Both award calls return early unless the matching eye is already awakened, so they only
        // backfill advancements for existing progress.
        awardSharinganAdvancement(player);
        awardMangekyoAdvancement(player);
        giveGuideBookIfNeeded(player);

        // The player's own data is sent before the Sharingan exchange and before the identity
        // screen opens, so the client has fresh values when the screen appears.
        ShinobiNetwork.sync(player);
        syncVisibleSharinganStates(player);
        if (needsIdentity) {
            ShinobiNetwork.openIdentitySelection(player);
        }
    }

    /**
     * The persistent book flag makes this a once-per-player gift that survives relogs.
     */
    private static void giveGuideBookIfNeeded(ServerPlayer player) {
        if (ShinobiPlayerData.hasGuideBook(player)) {
            return;
        }

        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag tag = book.m_41784_();
        // The book is built as raw item NBT: "title" and "author" strings plus a "pages" list in
        // which each entry is one serialized text component.
        tag.m_128359_("title", "Shinobi Legacy Guide");
        tag.m_128359_("author", "Shinobi Legacy");

        ListTag pages = new ListTag();
        // The contents page is page 1, so each section added below sits at the number its link
        // uses: "Getting Started" is 2 and "Weapons" is 13. The multiplayer page becomes 14 and
        // has no entry in the contents.
        addBookPage(pages, tableOfContents());
        addBookPage(pages, "Getting Started\n\nOn first join, choose your village and clan. Your born chakra nature is rolled after you confirm.\n\nPress K for the Shinobi Menu. Use the Jutsu menu to learn and equip jutsus.");
        addBookPage(pages, "XP and Chakra\n\nKill bandits, rogue ninjas, Uchiha ninjas, and bosses for Ninja XP.\n\nLeveling raises max chakra. Hold sneak to recover chakra. Jutsus cost chakra and have cooldowns.");
        addBookPage(pages, "Learning Jutsus\n\nEach jutsu can require Ninja Level, release skill, clan, dojutsu, or Rinnegan.\n\nUse a release's jutsus to raise that release skill. Equip learned jutsus into slots.");
        addBookPage(pages, "Sharingan Awakening\n\nUchiha only.\n\nReach level 20, gain combat progress from bandits and Uchiha ninjas, then survive at low health. You have a chance to awaken Sharingan while badly hurt.");
        addBookPage(pages, "Mangekyo Awakening\n\nAfter Sharingan, reach level 35 and defeat at least 3 Uchiha ninjas. Combat can awaken a random Mangekyo type: Itachi, Sasuke, Shisui, or Madara.");
        addBookPage(pages, "Transplanting Sharingan\n\nNon-Uchiha can right-click a Sharingan eye item for a 50% transplant chance.\n\nHyuga cannot transplant Sharingan. Their chakra rejects it and B activates Byakugan instead.");
        addBookPage(pages, "Eternal Mangekyo\n\nDefeat Itachi for his eyeball. If you have Mangekyo, right-click Itachi's eyeball to awaken Eternal Mangekyo.\n\nOne-eyed Mangekyo users regain two eyes.");
        addBookPage(pages, "Rinnegan Path\n\nNeed Eternal Mangekyo and level 70. Use Summoning Jutsu: Reanimation, defeat Madara, and get his Rinnegan eyeball.\n\nDefeat Obito for Hashirama's Cells, inject them, then right-click the Rinnegan eyeball.");
        addBookPage(pages, "Hyuga Clan\n\nPress B to activate Byakugan. It gives night vision and reveals nearby living entities.\n\nClan jutsus: Byakugan, Gentle Fist, Eight Trigrams Palm Rotation.");
        addBookPage(pages, "Nara Clan\n\nNara jutsus use shadows to disable enemies.\n\nClan jutsus: Shadow Possession, Shadow Stitching, Shadow Neck Bind.");
        addBookPage(pages, "Bosses and Camps\n\nItachi drops his eyeball. Obito drops Hashirama's Cells. Madara drops the Rinnegan eyeball.\n\nRogue camps have loot. Opening a camp chest summons two Rogue Ninjas.");
        addBookPage(pages, "Weapons\n\nKubikiribocho is craftable. Water nature users can infuse it with water chakra.\n\nRasenshuriken forms in an empty hotbar slot. Right-click to throw it.");
        addBookPage(pages, "Multiplayer Tips\n\nInstall the mod on both client and server.\n\nDojutsu visuals sync to nearby players. If something seems missing, relog and test with both players using the same mod version.");
        tag.m_128365_("pages", pages);

        // If m_36054_ reports false, the stack is passed to m_36176_ instead, so the book is not
        // silently lost.
        if (!player.m_150109_().m_36054_(book)) {
            player.m_36176_(book, false);
        }
        // The flag is set on both paths, so a later login never builds a second book.
        ShinobiPlayerData.setGuideBookGiven(player, true);
    }

    /**
     * Plain text is wrapped in a literal component and then serialized exactly like the component
     * overload below, so both kinds of page share one stored format.
     */
    private static void addBookPage(ListTag pages, String text) {
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(text))));
    }

    private static void addBookPage(ListTag pages, Component component) {
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(component)));
    }

    private static Component tableOfContents() {
        // Each link is followed by a newline except the last one, which keeps the contents page
        // from ending in a blank line.
        MutableComponent root = Component.m_237113_("Shinobi Legacy Guide\n\n");
        root.m_7220_(bookLink("Getting Started", 2)).m_130946_("\n");
        root.m_7220_(bookLink("XP and Chakra", 3)).m_130946_("\n");
        root.m_7220_(bookLink("Learning Jutsus", 4)).m_130946_("\n");
        root.m_7220_(bookLink("Sharingan", 5)).m_130946_("\n");
        root.m_7220_(bookLink("Mangekyo", 6)).m_130946_("\n");
        root.m_7220_(bookLink("Transplants", 7)).m_130946_("\n");
        root.m_7220_(bookLink("Eternal Mangekyo", 8)).m_130946_("\n");
        root.m_7220_(bookLink("Rinnegan", 9)).m_130946_("\n");
        root.m_7220_(bookLink("Hyuga", 10)).m_130946_("\n");
        root.m_7220_(bookLink("Nara", 11)).m_130946_("\n");
        root.m_7220_(bookLink("Bosses/Camps", 12)).m_130946_("\n");
        root.m_7220_(bookLink("Weapons", 13));
        return root;
    }

    private static Component bookLink(String label, int page) {
        // The label gets a "> " prefix, m_131162_(true) and a CHANGE_PAGE click event whose value
        // is the page number as text; for example, bookLink("Hyuga", 10) turns the book to page
        // 10.
        return Component.m_237113_("> " + label).m_130938_(style -> style
                .m_131162_(true)
                .m_131142_(new ClickEvent(ClickEvent.Action.CHANGE_PAGE, String.valueOf(page))));
    }

    /**
     * A replacement player entity starts with fresh persistent data, so the mod's state must be
     * copied across here or it would be lost on respawn.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (!(event.getOriginal() instanceof ServerPlayer oldPlayer)) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer newPlayer)) {
            return;
        }

        CompoundTag oldData = oldPlayer.getPersistentData();
        CompoundTag newData = newPlayer.getPersistentData();
        for (String key : oldData.m_128431_()) {
            // Only keys with the "shinobi_" prefix are carried over; each value goes through
            // m_6426_ before it is stored on the new player, and every other key is left behind.
            if (key.startsWith("shinobi_")) {
                newData.m_128365_(key, oldData.m_128423_(key).m_6426_());
            }
        }

        // Max health is recomputed on the new entity from the level that was just copied, then the
        // copied state is pushed to its client.
        applyHealth(newPlayer);
        ShinobiNetwork.sync(newPlayer);
    }

    @SubscribeEvent
    public static void onPlayerStartsTracking(PlayerEvent.StartTracking event) {
        if (!(event.getEntity() instanceof ServerPlayer tracker)) {
            return;
        }
        if (!(event.getTarget() instanceof ServerPlayer tracked)) {
            return;
        }

        // The first argument is the player whose eye state is sent and the second is the receiver,
        // the same order used in syncVisibleSharinganStates.
        ShinobiNetwork.syncSharinganTo(tracked, tracker);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player tick events fire in two phases; filtering on END makes the body run once per
        // tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        // Reapplying health every tick lets level-ups raise max health without a separate hook;
        // applyHealth writes only when the value has changed.
        applyHealth(player);
        if (player.m_20096_()) {
            ShinobiPlayerData.setUsedNinjaJump(player, false);
        }
        int chakra = ShinobiPlayerData.getChakra(player);
        int maxChakra = ShinobiPlayerData.getMaxChakra(player);

        // Regeneration runs while m_6144_ reports true and chakra is below max, at max(3, max/40)
        // per tick. With max 100 that is max(3, 2) = 3; with max 400 it is 10.
        if (player.m_6144_() && chakra < maxChakra) {
            int regenAmount = Math.max(3, maxChakra / 40);
            ShinobiPlayerData.addChakra(player, regenAmount);
            ShinobiNetwork.sync(player);
        }

        if (ShinobiPlayerData.isWaterWalkingActive(player)) {
            // A false result means water walking just shut off for lack of chakra, and the rest of
            // this tick is skipped, including the eye upkeep below.
            if (!handleWaterWalking(player)) {
                return;
            }
        }

        if (ShinobiPlayerData.isKirinAiming(player)) {
            JutsuManager.updateKirinTarget(player);
            // Target particles appear on every second value of f_19797_, halving particle traffic
            // while aiming.
            if (player.f_19797_ % 2 == 0) {
                JutsuManager.spawnKirinTargetParticles(player);
            }
        }

        JutsuManager.tickDelayedJutsus(player);
        ShinobiQuestManager.tickQuest(player);
        // This runs every tick; handleShinobiBiomeSpawns throttles itself with its own tick
        // checks.
        handleShinobiBiomeSpawns(player);

        // Each Uchiha ninja kill counts as five bandit kills, so 5 bandit kills plus 1 Uchiha kill
        // reach the threshold of 10.
        int awakeningProgress = ShinobiPlayerData.getBanditKills(player) + (ShinobiPlayerData.getUchihaNinjaKills(player) * 5);
        float awakeningHealthThreshold = player.m_21233_() * 0.25f;
        // The 8% roll is tried only on game ticks divisible by 40, once every 40 ticks while the
        // player is an Uchiha of level 20 or more with enough progress and at or below a quarter
        // of m_21233_ health.
        if (!ShinobiPlayerData.hasAwakenedSharingan(player)
                && ShinobiPlayerData.getClan(player).equals("Uchiha")
                && ShinobiPlayerData.getLevel(player) >= 20
                && awakeningProgress >= 10
                && player.m_21223_() <= awakeningHealthThreshold
                && player.m_9236_().m_46467_() % 40L == 0L
                && player.m_217043_().m_188501_() < 0.08f) {
            // A natural awakening clears the transplanted flag and leaves the eye switched off
            // until the player turns it on.
            ShinobiPlayerData.setAwakenedSharingan(player, true);
            ShinobiPlayerData.setTransplantedSharingan(player, false);
            ShinobiPlayerData.setSharinganActive(player, false);
            awardSharinganAdvancement(player);
            player.m_213846_(Component.m_237113_("Achievement Get: Sharingan Awakened!"));
            ShinobiNetwork.sync(player);
        }

        if (ShinobiPlayerData.isSharinganActive(player)) {
            // The first effect's amplifier is 2 with Mangekyo and 1 otherwise; all effects are
            // reapplied each tick, so their short durations only matter once the eye goes off.
            int speedLevel = ShinobiPlayerData.hasAwakenedMangekyo(player) ? 2 : 1;
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60, speedLevel, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 260, 0, false, false));
            // The third effect is withheld from transplanted eyes, and the fourth is only granted
            // with Mangekyo.
            if (!ShinobiPlayerData.hasTransplantedSharingan(player)) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 60, 0, false, false));
            }
            if (ShinobiPlayerData.hasAwakenedMangekyo(player)) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60, 0, false, false));
            }

            // The upkeep costs 1 chakra every 40 game ticks. On failure the eye is switched off,
            // its effects are stripped and the tick ends, which also skips the Byakugan block.
            if (player.m_9236_().m_46467_() % 40L == 0L) {
                if (!ShinobiPlayerData.useChakra(player, 1)) {
                    ShinobiPlayerData.setSharinganActive(player, false);
                    removeSharinganEffects(player);
                    player.m_213846_(Component.m_237113_("Sharingan deactivated: out of chakra."));
                    ShinobiNetwork.sync(player);
                    return;
                }
                ShinobiNetwork.sync(player);
            }

            // Every Monster within 24 blocks of the player's bounding box gets a 30-tick effect,
            // refreshed each tick while the eye stays on.
            AABB area = player.m_20191_().m_82400_(24.0);
            for (Monster monster : player.m_9236_().m_45976_(Monster.class, area)) {
                monster.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 30, 0, false, false));
            }
        }

        if (ShinobiPlayerData.isByakuganActive(player)) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 260, 0, false, false));

            AABB area = player.m_20191_().m_82400_(32.0);
            // Byakugan reaches further than Sharingan (32 blocks) and affects every LivingEntity
            // except the user, not only monsters.
            for (LivingEntity living : player.m_9236_().m_45976_(LivingEntity.class, area)) {
                if (living != player) {
                    living.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 40, 0, false, false));
                }
            }

            // The chakra drain matches the Sharingan one: 1 point every 40 game ticks, and the
            // ability turns off when useChakra fails.
            if (player.m_9236_().m_46467_() % 40L == 0L) {
                if (!ShinobiPlayerData.useChakra(player, 1)) {
                    ShinobiPlayerData.setByakuganActive(player, false);
                    player.m_213846_(Component.m_237113_("Byakugan deactivated: out of chakra."));
                    ShinobiNetwork.sync(player);
                    return;
                }
                ShinobiNetwork.sync(player);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Only attacks from an entity are dodged; lava, fire, drowning, hunger and the void are not.
        if (!ShinobiPlayerData.isSharinganActive(player) || event.getSource().m_7639_() == null) {
            return;
        }

        // The dodge chance depends on two flags: a natural eye dodges 40% of the time, or 60% with
        // Mangekyo, while a transplanted eye dodges 30%, or 50% with Mangekyo.
        boolean transplanted = ShinobiPlayerData.hasTransplantedSharingan(player);
        boolean mangekyo = ShinobiPlayerData.hasAwakenedMangekyo(player);
        float dodgeChance;
        if (transplanted) {
            dodgeChance = mangekyo ? 0.50f : 0.30f;
        } else {
            dodgeChance = mangekyo ? 0.60f : 0.40f;
        }
        if (player.m_217043_().m_188501_() < dodgeChance) {
            // Cancelling the attack event stops the hit before damage is applied; the sound, 18
            // particles and the message (sent with true as the second argument) are only feedback.
            event.setCanceled(true);
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 0.8f, 1.7f);
            if (player.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123762_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 18, 0.35, 0.55, 0.35, 0.02);
            }
            player.m_5661_(Component.m_237113_("Sharingan Dodge!"), true);
        }
    }

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        // The handler cancels every server player's fall event, with a zero multiplier and a reset
        // of f_19789_, so no player takes fall damage whatever their abilities.
        if (event.getEntity() instanceof ServerPlayer player) {
            event.setCanceled(true);
            event.setDamageMultiplier(0.0f);
            player.f_19789_ = 0.0f;
        }
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!(event.getTarget() instanceof Villager villager)) {
            return;
        }
        // The quest manager handles every villager right-click, and cancelling the event with
        // SUCCESS keeps the default villager interaction from running.
        ShinobiQuestManager.handleVillagerInteraction(player, villager);
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Each handler returns early when the dying entity is not its type, so at most one of them
        // does real work, and the bandit case is handled inline afterwards.
        handleMangekyoDogDeath(event);
        handleItachiDeath(event);
        handleMadaraDeath(event);
        handleObitoDeath(event);
        handleUchihaNinjaDeath(event);
        handleRogueNinjaDeath(event);
        if (!(event.getEntity() instanceof BanditEntity bandit)) {
            return;
        }

        ServerPlayer player = null;
        // The kill is credited to the source's m_7639_ entity when that is a server player;
        // otherwise m_21232_ on the victim is used, which covers deaths where no player dealt the
        // last hit.
        if (event.getSource().m_7639_() instanceof ServerPlayer serverPlayer) {
            player = serverPlayer;
        } else if (bandit.m_21232_() instanceof ServerPlayer killCreditPlayer) {
            player = killCreditPlayer;
        }
        if (player == null) {
            return;
        }

        ShinobiPlayerData.addBanditKill(player);
        // A bandit kill adds one to the counter used by the Sharingan awakening progress and to
        // the dog-based Mangekyo requirement, and grants 35 XP.
        ShinobiPlayerData.addXp(player, 35);
        ShinobiQuestManager.onBanditKilled(player);
        ShinobiNetwork.sync(player);
        player.m_213846_(Component.m_237113_("Gained 35 Ninja XP."));
    }

    private static void handleObitoDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ObitoEntity obito)) {
            return;
        }

        // The reward item spawns half a block above the body whenever f_46443_ is false, even if
        // no player is credited below.
        if (!obito.m_9236_().f_46443_) {
            ItemEntity drop = new ItemEntity(
                    obito.m_9236_(),
                    obito.m_20185_(),
                    obito.m_20186_() + 0.5,
                    obito.m_20189_(),
                    new ItemStack(ExampleMod.HASHIRAMA_CELLS.get())
            );
            obito.m_9236_().m_7967_(drop);
        }

        ServerPlayer player = null;
        if (event.getSource().m_7639_() instanceof ServerPlayer serverPlayer) {
            player = serverPlayer;
        } else if (obito.m_21232_() instanceof ServerPlayer killCreditPlayer) {
            player = killCreditPlayer;
        }

        if (player == null) {
            return;
        }

        // Obito is worth 750 XP; the message names the amount so it matches the value added.
        ShinobiPlayerData.addXp(player, 750);
        ShinobiNetwork.sync(player);
        player.m_213846_(Component.m_237113_("Defeated Obito Uchiha. Gained 750 Ninja XP."));
    }

    private static void handleMadaraDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof MadaraEntity madara)) {
            return;
        }

        // Madara follows the same drop-then-credit order as Obito, dropping the Rinnegan eyeball
        // item.
        if (!madara.m_9236_().f_46443_) {
            ItemEntity drop = new ItemEntity(
                    madara.m_9236_(),
                    madara.m_20185_(),
                    madara.m_20186_() + 0.5,
                    madara.m_20189_(),
                    new ItemStack(ExampleMod.RINNEGAN_EYEBALL.get())
            );
            madara.m_9236_().m_7967_(drop);
        }

        ServerPlayer player = null;
        if (event.getSource().m_7639_() instanceof ServerPlayer serverPlayer) {
            player = serverPlayer;
        } else if (madara.m_21232_() instanceof ServerPlayer killCreditPlayer) {
            player = killCreditPlayer;
        }

        if (player == null) {
            return;
        }

        // Madara grants the largest XP reward of the death handlers, 1000.
        ShinobiPlayerData.addXp(player, 1000);
        ShinobiNetwork.sync(player);
        player.m_213846_(Component.m_237113_("Defeated Reanimated Madara. Gained 1000 Ninja XP."));
    }

    private static void handleItachiDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ItachiEntity itachi)) {
            return;
        }

        if (!itachi.m_9236_().f_46443_) {
            ItemEntity drop = new ItemEntity(
                    itachi.m_9236_(),
                    itachi.m_20185_(),
                    itachi.m_20186_() + 0.5,
                    itachi.m_20189_(),
                    new ItemStack(ExampleMod.ITACHI_EYEBALL.get())
            );
            itachi.m_9236_().m_7967_(drop);
        }

        ServerPlayer player = null;
        if (event.getSource().m_7639_() instanceof ServerPlayer serverPlayer) {
            player = serverPlayer;
        } else if (itachi.m_21232_() instanceof ServerPlayer killCreditPlayer) {
            player = killCreditPlayer;
        }

        if (player == null) {
            return;
        }

        // Itachi grants 600 XP after his eyeball drop.
        ShinobiPlayerData.addXp(player, 600);
        ShinobiNetwork.sync(player);
        player.m_213846_(Component.m_237113_("Defeated Itachi Uchiha. Gained 600 Ninja XP."));
    }

    private static void handleUchihaNinjaDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof UchihaNinjaEntity uchihaNinja)) {
            return;
        }

        ServerPlayer player = null;
        if (event.getSource().m_7639_() instanceof ServerPlayer serverPlayer) {
            player = serverPlayer;
        } else if (uchihaNinja.m_21232_() instanceof ServerPlayer killCreditPlayer) {
            player = killCreditPlayer;
        }

        if (player != null) {
            // The kill is counted before the Mangekyo roll, so the third Uchiha kill can itself
            // trigger the awakening.
            ShinobiPlayerData.addUchihaNinjaKill(player);
            ShinobiPlayerData.addXp(player, 90);
            tryAwakenMangekyoFromCombat(player);
            ShinobiNetwork.sync(player);
            player.m_213846_(Component.m_237113_("Gained 90 Ninja XP."));
        }

        // The Sharingan item drops on a separate 50% roll that does not depend on any player being
        // credited.
        if (!uchihaNinja.m_9236_().f_46443_ && uchihaNinja.m_217043_().m_188501_() < 0.50f) {
            ItemEntity drop = new ItemEntity(
                    uchihaNinja.m_9236_(),
                    uchihaNinja.m_20185_(),
                    uchihaNinja.m_20186_() + 0.5,
                    uchihaNinja.m_20189_(),
                    new ItemStack(ExampleMod.SHARINGAN_ITEM.get())
            );
            uchihaNinja.m_9236_().m_7967_(drop);
        }
    }

    private static void handleRogueNinjaDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof RogueNinjaEntity)) {
            return;
        }

        ServerPlayer player = null;
        if (event.getSource().m_7639_() instanceof ServerPlayer serverPlayer) {
            player = serverPlayer;
        } else if (event.getEntity().m_21232_() instanceof ServerPlayer killCreditPlayer) {
            player = killCreditPlayer;
        }

        if (player == null) {
            return;
        }

        // Rogue ninjas give 180 XP and update no kill counter.
        ShinobiPlayerData.addXp(player, 180);
        ShinobiNetwork.sync(player);
        player.m_213846_(Component.m_237113_("Gained 180 Ninja XP."));
    }

    private static void handleMangekyoDogDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Wolf wolf)) {
            return;
        }
        // Wolves pass only when m_21824_ is true and m_21805_ holds an owner UUID.
        if (!wolf.m_21824_() || wolf.m_21805_() == null) {
            return;
        }

        if (!(wolf.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // The owner is looked up among online players; if they are offline the lookup gives null
        // and nothing happens.
        ServerPlayer owner = serverLevel.m_7654_().m_6846_().m_11259_(wolf.m_21805_());
        if (owner == null) {
            return;
        }

        // This is a second awakening route: Sharingan without Mangekyo, level 40 or more, at least
        // 30 bandit kills, then a 15% roll on each qualifying wolf death.
        if (ShinobiPlayerData.hasAwakenedSharingan(owner)
                && !ShinobiPlayerData.hasAwakenedMangekyo(owner)
                && ShinobiPlayerData.getLevel(owner) >= 40
                && ShinobiPlayerData.getBanditKills(owner) >= 30
                && owner.m_217043_().m_188501_() < 0.15f) {
            awakenMangekyo(owner);
        }
    }

    private static void tryAwakenMangekyoFromCombat(ServerPlayer player) {
        // The combat route needs Sharingan without Mangekyo, level 35 or more and at least 3
        // Uchiha kills, then rolls 12% on each qualifying kill.
        if (!ShinobiPlayerData.hasAwakenedSharingan(player) || ShinobiPlayerData.hasAwakenedMangekyo(player)) {
            return;
        }
        if (ShinobiPlayerData.getLevel(player) < 35 || ShinobiPlayerData.getUchihaNinjaKills(player) < 3) {
            return;
        }

        if (player.m_217043_().m_188501_() < 0.12f) {
            awakenMangekyo(player);
        }
    }

    private static void awakenMangekyo(ServerPlayer player) {
        // ShinobiPlayerData picks and stores the type and returns its name for the message; the
        // advancement check then sees the new Mangekyo state.
        String mangekyoType = ShinobiPlayerData.awakenRandomMangekyo(player);
        awardMangekyoAdvancement(player);
        if (ShinobiPlayerData.hasTransplantedSharingan(player)) {
            player.m_213846_(Component.m_237113_("One-Eye Mangekyo Sharingan Awakened: " + mangekyoType + "."));
        } else {
            player.m_213846_(Component.m_237113_("Mangekyo Sharingan Awakened: " + mangekyoType + "."));
        }
        ShinobiNetwork.sync(player);
    }

    // Base max health of 20, plus 2 for every ninja level above 1.
    private static void applyHealth(ServerPlayer player) {
        double targetMaxHealth = 20.0 + ((ShinobiPlayerData.getLevel(player) - 1) * 2.0);
        AttributeInstance attribute = player.m_21051_(Attributes.f_22276_);
        if (attribute == null) {
            return;
        }

        // The base value is written only when it differs, so the per-tick call is cheap. Current
        // health is lowered to the new max when it exceeds it; for example, a level change from 10
        // to 1 drops max from 38 to 20 and cuts 30 health to 20.
        if (attribute.m_22115_() != targetMaxHealth) {
            attribute.m_22100_(targetMaxHealth);
            if (player.m_21223_() > targetMaxHealth) {
                player.m_21153_((float) targetMaxHealth);
            }
        }
    }

    /**
     * These are exactly the four effects the Sharingan tick branch applies; the Byakugan shutoff
     * path does not call this.
     */
    public static void removeSharinganEffects(ServerPlayer player) {
        player.m_21195_(MobEffects.f_19596_);
        player.m_21195_(MobEffects.f_19611_);
        player.m_21195_(MobEffects.f_19600_);
        player.m_21195_(MobEffects.f_19606_);
    }

    private static void awardSharinganAdvancement(ServerPlayer player) {
        if (!ShinobiPlayerData.hasAwakenedSharingan(player)) {
            return;
        }
        // The advancement is looked up through the server's advancement list; a null result leaves
        // the method quietly.
        Advancement advancement = player.f_8924_.m_129889_().m_136041_(
                ResourceLocation.fromNamespaceAndPath("shinobilegacy", "sharingan/awaken_sharingan")
        );
        // The "awakened" criterion is granted only when the progress is not yet done, so repeated
        // calls at login and awakening are harmless.
        if (advancement != null && !player.m_8960_().m_135996_(advancement).m_8193_()) {
            player.m_8960_().m_135988_(advancement, "awakened");
        }
    }

    private static void awardMangekyoAdvancement(ServerPlayer player) {
        if (!ShinobiPlayerData.hasAwakenedMangekyo(player)) {
            return;
        }
        Advancement advancement = player.f_8924_.m_129889_().m_136041_(
                ResourceLocation.fromNamespaceAndPath("shinobilegacy", "sharingan/awaken_mangekyo_sharingan")
        );
        if (advancement != null && !player.m_8960_().m_135996_(advancement).m_8193_()) {
            player.m_8960_().m_135988_(advancement, "awakened");
        }
    }

    private static void syncVisibleSharinganStates(ServerPlayer player) {
        // For every online player, that player's eye state is sent to the subject (including the
        // subject's own), and the subject's state is sent to each other player.
        for (ServerPlayer other : player.f_8924_.m_6846_().m_11314_()) {
            ShinobiNetwork.syncSharinganTo(other, player);
            if (other != player) {
                ShinobiNetwork.syncSharinganTo(player, other);
            }
        }
    }

    private static void handleShinobiBiomeSpawns(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Checks run when f_19797_ is a multiple of 160, only while m_46461_ is true and the
        // player stands in a valid spawn biome.
        if (player.f_19797_ % 160 != 0 || !level.m_46461_() || !isShinobiSpawnBiome(level, player.m_20183_())) {
            return;
        }

        AABB nearby = player.m_20191_().m_82377_(64.0, 20.0, 64.0);
        // With no live Uchiha ninja within 64 blocks across and 20 up or down, one always spawns;
        // with 1 or 2 there is a 22% chance; with 3 or more none spawns.
        int uchihaNearby = level.m_6443_(UchihaNinjaEntity.class, nearby, LivingEntity::m_6084_).size();
        if (uchihaNearby < 1) {
            spawnNearPlayer(level, player, SpawnKind.UCHIHA_NINJA);
        } else if (uchihaNearby < 3 && player.m_217043_().m_188501_() < 0.22f) {
            spawnNearPlayer(level, player, SpawnKind.UCHIHA_NINJA);
        }

        // This check only runs inside the 160-tick gate, so it passes on multiples of both 160 and
        // 1200, every 2400 ticks, with separate 6% and 5% rolls when no Itachi or Obito is alive
        // within 160 blocks.
        if (player.f_19797_ % 1200 == 0) {
            AABB bossNearby = player.m_20191_().m_82377_(160.0, 48.0, 160.0);
            boolean itachiNearby = !level.m_6443_(ItachiEntity.class, bossNearby, LivingEntity::m_6084_).isEmpty();
            boolean obitoNearby = !level.m_6443_(ObitoEntity.class, bossNearby, LivingEntity::m_6084_).isEmpty();
            if (!itachiNearby && player.m_217043_().m_188501_() < 0.06f) {
                spawnNearPlayer(level, player, SpawnKind.ITACHI);
            }
            if (!obitoNearby && player.m_217043_().m_188501_() < 0.05f) {
                spawnNearPlayer(level, player, SpawnKind.OBITO);
            }
        }
    }

    private static boolean isShinobiSpawnBiome(ServerLevel level, BlockPos pos) {
        // A biome qualifies if it carries the f_207611_ tag or its key is exactly
        // minecraft:plains.
        return level.m_204166_(pos).m_203656_(BiomeTags.f_207611_)
                || level.m_204166_(pos).m_203543_()
                .map(key -> key.m_135782_().equals(ResourceLocation.fromNamespaceAndPath("minecraft", "plains")))
                .orElse(false);
    }

    private static void spawnNearPlayer(ServerLevel level, ServerPlayer player, SpawnKind kind) {
        for (int attempt = 0; attempt < 12; attempt++) {
            double angle = player.m_217043_().m_188500_() * Math.PI * 2.0;
            // Distance is 18 plus nextInt(28), so 18 to 45 blocks; the column is then snapped to
            // its MOTION_BLOCKING_NO_LEAVES surface height.
            int distance = 18 + player.m_217043_().m_188503_(28);
            int x = player.m_146903_() + (int) Math.round(Math.cos(angle) * distance);
            int z = player.m_146907_() + (int) Math.round(Math.sin(angle) * distance);
            BlockPos pos = level.m_5452_(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    new BlockPos(x, player.m_146904_(), z)
            );
            // Only spawn on solid, dry ground inside a valid biome
            if (!isShinobiSpawnBiome(level, pos) || level.m_8055_(pos.m_7495_()).m_60795_() || !level.m_6425_(pos).m_76178_()) {
                continue;
            }

            // The first accepted position ends the method even if the entity factory returns null,
            // and m_21530_ is called on each spawned entity.
            switch (kind) {
                case UCHIHA_NINJA -> {
                    UchihaNinjaEntity entity = ExampleMod.UCHIHA_NINJA.get().m_262496_(level, pos, MobSpawnType.TRIGGERED);
                    if (entity != null) {
                        entity.m_21530_();
                    }
                }
                case ITACHI -> {
                    ItachiEntity entity = ExampleMod.ITACHI.get().m_262496_(level, pos, MobSpawnType.TRIGGERED);
                    if (entity != null) {
                        entity.m_21530_();
                    }
                }
                case OBITO -> {
                    ObitoEntity entity = ExampleMod.OBITO.get().m_262496_(level, pos, MobSpawnType.TRIGGERED);
                    if (entity != null) {
                        entity.m_21530_();
                    }
                }
            }
            // If all 12 attempts are rejected, nothing spawns and the next chance comes at the
            // next spawn check.
            return;
        }
    }

    /**
     * Selects which of the three factories spawnNearPlayer calls.
     */
    private enum SpawnKind {
        UCHIHA_NINJA,
        ITACHI,
        OBITO
    }

    // Returns false when water walking was switched off for lack of chakra.
    private static boolean handleWaterWalking(ServerPlayer player) {
        double waterSurfaceY = findWaterSurfaceY(player);
        // With no water in range, the ability stays on without costing chakra and only the fall
        // distance is cleared.
        if (Double.isNaN(waterSurfaceY)) {
            player.f_19789_ = 0.0f;
            return true;
        }

        // Upkeep is 1 chakra every 20 player ticks, checked before any movement is changed.
        if (player.f_19797_ % 20 == 0 && !ShinobiPlayerData.useChakra(player, 1)) {
            ShinobiPlayerData.setWaterWalkingActive(player, false);
            player.m_213846_(Component.m_237113_("Water Walking deactivated: out of chakra."));
            ShinobiNetwork.sync(player);
            return false;
        }

        player.m_20282_(false);
        player.f_19789_ = 0.0f;

        Vec3 motion = player.m_20184_();
        boolean sneaking = player.m_6144_();
        // Hover target is 0.02 above the surface; with the surface at 62.0 the target is 62.02.
        double hoverY = waterSurfaceY + 0.02;
        double heightError = hoverY - player.m_20186_();
        // Sneaking sinks through the surface; otherwise hold the player just above it
        if (sneaking) {
            player.m_20334_(motion.f_82479_, -0.18, motion.f_82481_);
        } else {
            placeWaterWalkingPlatforms(player, waterSurfaceY);
            double vy = motion.f_82480_;
            // Below 61.84 in that example, upward speed is raised to at least 0.12; at 61.94 or
            // above, downward speed is removed; between them velocity is left as it is, which
            // gives a small dead band against bobbing.
            if (player.m_20186_() < hoverY - 0.18) {
                vy = Math.max(vy, 0.12);
            } else if (player.m_20186_() >= hoverY - 0.08) {
                vy = Math.max(0.0, vy);
            }
            player.m_20334_(motion.f_82479_, vy, motion.f_82481_);
            // The m_6853_(true) call and the jump reset treat standing on water like standing on
            // ground for the ninja jump.
            player.m_6853_(true);
            ShinobiPlayerData.setUsedNinjaJump(player, false);
        }

        // Particles are sent every fifth player tick at the surface height, not at the player's
        // feet.
        if (player.m_9236_() instanceof ServerLevel serverLevel && player.f_19797_ % 5 == 0) {
            serverLevel.m_8767_(ParticleTypes.f_123769_, player.m_20185_(), waterSurfaceY, player.m_20189_(), 10, 0.35, 0.02, 0.35, 0.01);
            serverLevel.m_8767_(ParticleTypes.f_123810_, player.m_20185_(), waterSurfaceY + 0.05, player.m_20189_(), 3, 0.25, 0.01, 0.25, 0.0);
        }

        // A sync every 20 ticks matches the chakra drain interval, so the client sees each
        // deduction.
        if (player.f_19797_ % 20 == 0) {
            ShinobiNetwork.sync(player);
        }
        return true;
    }

    // Fills water around the player, ahead of the movement and ahead of the gaze with temporary platform blocks.
    private static void placeWaterWalkingPlatforms(ServerPlayer player, double waterSurfaceY) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        Vec3 motion = player.m_20184_();
        Vec3 lookDirection = player.m_20154_();
        Vec3 horizontalLook = new Vec3(lookDirection.f_82479_, 0.0, lookDirection.f_82481_);
        // A near-vertical gaze gives an almost zero horizontal vector; it is then left
        // unnormalised, so that center falls on the player.
        if (horizontalLook.m_82556_() > 0.0001) {
            horizontalLook = horizontalLook.m_82541_();
        }

        // Three centers are covered: the player's position, six ticks of current velocity ahead,
        // and two blocks along the horizontal gaze.
        double[][] centers = new double[][]{
                {player.m_20185_(), player.m_20189_()},
                {player.m_20185_() + (motion.f_82479_ * 6.0), player.m_20189_() + (motion.f_82481_ * 6.0)},
                {player.m_20185_() + (horizontalLook.f_82479_ * 2.0), player.m_20189_() + (horizontalLook.f_82481_ * 2.0)}
        };

        for (double[] center : centers) {
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    // Each center covers 5×5 columns, up to 75 overlapping positions, at surfaceY
                    // − 0.05; a surface of 63.0 gives y 62.95, which is block 62, the top water
                    // block.
                    BlockPos platformPos = BlockPos.m_274561_(center[0] + dx, waterSurfaceY - 0.05, center[1] + dz);
                    // Only water or an existing platform is replaced, so solid ground and air near
                    // the shore are left alone while old platforms are refreshed.
                    if (!level.m_6425_(platformPos).m_205070_(FluidTags.f_13131_)
                            && !level.m_8055_(platformPos).m_60713_(ExampleMod.CHAKRA_WATER_PLATFORM.get())) {
                        continue;
                    }
                    // The platform is placed waterlogged with flag 3, and m_186460_ is called with
                    // the platform block and a delay of 20 each time a position is placed or
                    // refreshed.
                    level.m_7731_(
                            platformPos,
                            ExampleMod.CHAKRA_WATER_PLATFORM.get().m_49966_().m_61124_(ChakraWaterPlatformBlock.WATERLOGGED, true),
                            3
                    );
                    level.m_186460_(platformPos, ExampleMod.CHAKRA_WATER_PLATFORM.get(), 20);
                }
            }
        }
    }

    // Searches below the player's feet for the top of a water column; NaN when there is none.
    private static double findWaterSurfaceY(ServerPlayer player) {
        AABB box = player.m_20191_();
        // It samples nine columns: the center and points 0.12 inside each edge of the bounding
        // box, so standing half over water still finds it.
        double[] xs = new double[]{player.m_20185_(), box.f_82288_ + 0.12, box.f_82291_ - 0.12};
        double[] zs = new double[]{player.m_20189_(), box.f_82290_ + 0.12, box.f_82293_ - 0.12};
        // The scan runs from one block above the feet down to nine below; feet at 64.3 give y from
        // 66 down to 55.
        int topY = (int) Math.ceil(box.f_82289_ + 1.0);
        int bottomY = (int) Math.floor(box.f_82289_ - 9.0);

        for (double x : xs) {
            for (double z : zs) {
                for (int y = topY; y >= bottomY; y--) {
                    BlockPos pos = BlockPos.m_274561_(x, y, z);
                    if (!player.m_9236_().m_6425_(pos).m_205070_(FluidTags.f_13131_)) {
                        continue;
                    }
                    BlockPos above = pos.m_7494_();
                    if (!player.m_9236_().m_6425_(above).m_205070_(FluidTags.f_13131_)) {
                        // The first water block with no water above is the top of that column's
                        // water, and one block higher is its top face; the first column in sample
                        // order that finds one wins.
                        return pos.m_123342_() + 1.0;
                    }
                }
            }
        }
        return Double.NaN;
    }
}
