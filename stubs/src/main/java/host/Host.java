// Stand-in for Minecraft/Forge: the host program that plays the game's part.
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.RegisterEvent;

public class Host {
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = server.m_129783_();
    private final Minecraft mc = Minecraft.m_91087_();
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    private final List<KeyMapping> held = new ArrayList<>();
    private ServerPlayer actor;
    private static String modId;
    private static boolean loaded;
    private static final Map<String, List<ItemStack>> TABS = new LinkedHashMap<>();
    private static final Map<String, EntityType<?>> VANILLA = Map.of("villager", EntityType.f_20492_, "zombie", EntityType.f_20501_, "wolf", EntityType.f_20499_);

    public static void main(String[] args) throws Exception {
        Host host = boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            host.run(line);
        }
    }

    // Loads the mod once, then starts a fresh server with no players.
    public static synchronized Host boot() throws Exception {
        if (!loaded) {
            load();
            loaded = true;
        }
        Host host = new Host();
        host.mc.m_91152_(null);
        host.mc.f_91074_ = null;
        host.mc.f_91073_ = host.level;
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(host.server));
        return host;
    }

    // Loads the mod the way Forge does: mods.toml, @Mod class, subscribers, registries, config, setup.
    private static void load() throws Exception {
        ClassLoader loader = Host.class.getClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null) {
            throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        }
        try (InputStream in = toml.openStream()) {
            List<Config> mods = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).get("mods");
            // Only the first [[mods]] entry is read, so any further mod in the same mods.toml is
            // ignored, whereas Forge loads every entry.
            modId = mods.get(0).get("modId");
        }
        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : classNames(toml)) {
            Class<?> type = Class.forName(name, false, loader);
            Mod mod = type.getAnnotation(Mod.class);
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (mod != null && mod.value().equals(modId)) {
                modClass = type;
            }
            if (subscriber != null && subscriber.modid().equals(modId)) {
                subscribers.add(type);
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod class for " + modId);
        }
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId);
        IEventBus modBus = context.getModEventBus();
        modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        for (Class<?> type : subscribers) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        for (var key : List.copyOf(ForgeRegistries.registryKeys())) {
            modBus.post(new RegisterEvent(key));
        }
        modBus.post(new EntityAttributeCreationEvent());
        // In the game this key-mapping event is posted only on the client; here server and client
        // share one process, so both sides' setup events run together.
        modBus.post(new RegisterKeyMappingsEvent());
        for (ModConfig config : context.getConfigs()) {
            Path file = Path.of("run", "config", config.getFileName());
            Files.createDirectories(file.getParent());
            // Every config, whatever its type, is loaded from run/config at mod load; Forge loads
            // server-type configs per world from its serverconfig folder when the server starts.
            config.getSpec().load(file);
            modBus.post(new ModConfigEvent.Loading(config));
        }
        modBus.post(new FMLCommonSetupEvent());
        buildTabs(modBus);
    }

    // Every class beside mods.toml, in a folder or in a jar.
    private static List<String> classNames(URL toml) throws Exception {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            ((JarURLConnection) toml.openConnection()).getJarFile().stream().map(e -> e.getName())
                    .filter(n -> n.endsWith(".class")).forEach(names::add);
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/'))
                        .filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        }
        names.replaceAll(n -> n.substring(0, n.length() - 6).replace('/', '.'));
        names.removeIf(n -> n.endsWith("module-info") || n.endsWith("package-info"));
        return names;
    }

    private static void buildTabs(IEventBus modBus) {
        Map<ResourceKey<CreativeModeTab>, CreativeModeTab> all = new LinkedHashMap<>();
        for (var key : List.of(CreativeModeTabs.f_256788_, CreativeModeTabs.f_256797_, CreativeModeTabs.f_256731_)) {
            all.put(key, null);
        }
        IForgeRegistry<CreativeModeTab> registry = ForgeRegistries.registry(Registries.f_279569_);
        for (var entry : registry.getEntries()) {
            all.put(entry.getKey(), entry.getValue());
        }
        all.forEach((key, tab) -> {
            // The three vanilla tabs start empty, so they list only what the mod adds, and all
            // tabs are built once at load rather than rebuilt as in the game.
            List<ItemStack> items = tab == null ? new ArrayList<>() : new ArrayList<>(tab.buildContents());
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(key, tab);
            modBus.post(event);
            items.addAll(event.getEntries());
            TABS.put(key.m_135782_().toString(), items);
        });
    }

    public ServerPlayer player(String name) {
        return players.get(name);
    }

    public ServerLevel level() {
        return level;
    }

    // Runs one command line; anything mistyped answers with one line.
    public void run(String line) {
        String[] args = line.trim().split("\\s+");
        if (args[0].isEmpty() || args[0].startsWith("#")) {
            return;
        }
        try {
            command(args);
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            System.out.println("bad arguments: " + line);
        } catch (IllegalArgumentException e) {
            System.out.println(e.getMessage());
        } catch (RuntimeException e) {
            System.out.println("error: " + e);
            e.printStackTrace();
        }
        Map<String, Integer> particles = level.particleCounts;
        if (!particles.isEmpty()) {
            System.out.println("[particles] " + particles);
            particles.clear();
        }
    }

    private void command(String[] args) {
        if (!List.of("join", "tab", "loot", "generate", "time", "biome").contains(args[0]) && actor == null) {
            System.out.println("no player: join NAME first");
            return;
        }
        switch (args[0]) {
            case "join" -> join(args[1]);
            case "as" -> as(args);
            case "respawn" -> respawn();
            case "tick" -> tick(args.length > 1 ? Integer.parseInt(args[1]) : 1);
            case "key" -> key(args[1]);
            case "click" -> click(String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
            case "screenshot" -> screenshot(args);
            case "look" -> look(coordinate(args[1]), coordinate(args[2]), coordinate(args[3]));
            case "tp" -> actor.m_6027_(coordinate(args[1]), coordinate(args[2]), coordinate(args[3]));
            case "sneak" -> actor.m_20260_(args[1].equals("on"));
            case "setblock" -> setblock(pos(args, 1), args[4]);
            case "summon" -> summon(args[1], coordinate(args[2]), coordinate(args[3]), coordinate(args[4]));
            case "give" -> give(args[1], args.length > 2 ? Integer.parseInt(args[2]) : 1);
            case "slot" -> slot(Integer.parseInt(args[1]));
            case "use" -> use(args.length > 1 ? Integer.parseInt(args[1]) : 0);
            case "attack" -> attack();
            case "interact" -> interact();
            case "open" -> open(pos(args, 1));
            case "hurt" -> hurt(Float.parseFloat(args[1]), args.length > 2 ? args[2] : null);
            case "fall" -> fall(Float.parseFloat(args[1]));
            case "generate" -> generate(args[1], Integer.parseInt(args[2]), Integer.parseInt(args[3]));
            case "loot" -> loot(args[1]);
            case "tab" -> tab(args[1]);
            case "time" -> level.m_8615_(args[1].equals("night") ? 13000L : 1000L);
            case "biome" -> level.setBiome(id(args[1]));
            case "data" -> data(args);
            case "entities" -> entities();
            default -> System.out.println("unknown command: " + args[0]);
        }
    }

    private static double coordinate(String s) {
        return Double.parseDouble(s);
    }

    private static BlockPos pos(String[] args, int i) {
        return new BlockPos(Integer.parseInt(args[i]), Integer.parseInt(args[i + 1]), Integer.parseInt(args[i + 2]));
    }

    private static ResourceLocation id(String s) {
        return ResourceLocation.parse(s.contains(":") ? s : "minecraft:" + s);
    }

    // A bare id means the mod's own first, then the game's.
    private static <T> T lookup(IForgeRegistry<T> registry, String s, String what) {
        for (ResourceLocation key : s.contains(":") ? List.of(id(s)) : List.of(ResourceLocation.fromNamespaceAndPath(modId, s), id(s))) {
            if (registry.containsKey(key)) {
                return registry.getValue(key);
            }
        }
        throw new IllegalArgumentException("unknown " + what + ": " + s);
    }

    // A player already here logs in again, keeping the same player and data.
    private void join(String name) {
        ServerPlayer player = players.get(name);
        if (player == null) {
            player = new ServerPlayer(server, level, name);
            player.m_6027_(0.5, 64.0, 0.5);
            addPlayer(player);
            if (actor == null) {
                actor = player;
            }
        }
        System.out.println(name + " joined");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        track(player);
    }

    // The player and everyone already here start tracking each other.
    private void track(ServerPlayer player) {
        for (ServerPlayer other : players.values()) {
            if (other != player) {
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(other, player));
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));
            }
        }
    }

    private void addPlayer(ServerPlayer player) {
        players.put(player.m_7755_().getString(), player);
        server.m_6846_().add(player);
        level.m_7967_(player);
        if (mc.f_91074_ == null || mc.f_91074_.m_7755_().getString().equals(player.m_7755_().getString())) {
            mc.f_91074_ = player;
            mc.f_91073_ = level;
        }
    }

    private void as(String[] args) {
        ServerPlayer player = players.get(args[1]);
        if (player == null) {
            System.out.println("no player " + args[1]);
            return;
        }
        String previous = actor.m_7755_().getString();
        actor = player;
        SimpleChannel.clientSender = player;
        try {
            command(Arrays.copyOfRange(args, 2, args.length));
        } finally {
            actor = players.get(previous);
            SimpleChannel.clientSender = null;
        }
    }

    private void respawn() {
        ServerPlayer old = actor;
        old.m_6667_(old.m_269291_().m_269264_());
        old.m_146870_();
        server.m_6846_().remove(old);
        ServerPlayer fresh = new ServerPlayer(server, level, old.m_7755_().getString(), old.m_20148_());
        fresh.m_6027_(0.5, 64.0, 0.5);
        addPlayer(fresh);
        actor = fresh;
        System.out.println(fresh.m_7755_().getString() + " respawned");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, true));
        track(fresh);
    }

    // One game tick: players with their tick events, the client, then the level.
    private void tick(int n) {
        for (int i = 0; i < n; i++) {
            for (ServerPlayer player : List.copyOf(players.values())) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                player.m_8119_();
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            // A pressed key stays down for one tick only, whereas in the game a key stays down
            // until it is released.
            held.forEach(key -> key.m_7249_(false));
            held.clear();
            level.m_8793_();
        }
    }

    // Escape closes the open screen, as the game does; any other name or letter presses a key mapping.
    private void key(String name) {
        if (name.equalsIgnoreCase("escape")) {
            // Escape always just clears the screen; in the game, Escape with no screen open brings
            // up the pause menu.
            mc.m_91152_(null);
            return;
        }
        for (KeyMapping key : KeyMapping.ALL.values()) {
            String n = key.m_90860_();
            if (n.equals(name) || n.endsWith("." + name) || (name.length() == 1 && key.getKeyCode() == Character.toUpperCase(name.charAt(0)))) {
                key.m_7249_(true);
                held.add(key);
                return;
            }
        }
        System.out.println("unknown key: " + name);
    }

    private void click(String label) {
        if (mc.f_91080_ == null) {
            System.out.println("no screen is open");
        } else if (!mc.f_91080_.clickLabel(label)) {
            System.out.println("no button: " + label);
        }
    }

    private void screenshot(String[] args) {
        var window = mc.m_91268_();
        GuiGraphics graphics = new GuiGraphics(window.m_85445_(), window.m_85446_());
        int x = args.length > 3 ? Integer.parseInt(args[2]) : 0;
        int y = args.length > 3 ? Integer.parseInt(args[3]) : 0;
        if (mc.f_91080_ != null) {
            mc.f_91080_.m_88315_(graphics, x, y, 0.0F);
        } else {
            MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        }
        try {
            graphics.save(new File(args[1]));
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot write " + args[1]);
        }
        System.out.println("saved " + args[1]);
    }

    private void look(double x, double y, double z) {
        Vec3 eye = actor.m_146892_();
        double dx = x - eye.f_82479_, dy = y - eye.f_82480_, dz = z - eye.f_82481_;
        actor.m_146922_((float) Math.toDegrees(Math.atan2(-dx, dz)));
        actor.m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }

    private void setblock(BlockPos pos, String name) {
        Block block = lookup(ForgeRegistries.BLOCKS, name, "block");
        level.m_7731_(pos, block.m_49966_(), 3);
    }

    private static EntityType<?> entityType(String name) {
        EntityType<?> type = VANILLA.get(name.replace("minecraft:", ""));
        return type != null ? type : lookup(ForgeRegistries.ENTITY_TYPES, name, "entity");
    }

    private void summon(String name, double x, double y, double z) {
        Entity entity = entityType(name).m_20615_(level);
        entity.m_6027_(x, y, z);
        if (entity instanceof Wolf wolf) {
            wolf.m_21828_(actor);
        }
        level.m_7967_(entity);
        System.out.println("summoned " + describe(entity));
    }

    private void give(String name, int count) {
        Item item = lookup(ForgeRegistries.ITEMS, name, "item");
        actor.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item, count));
        System.out.println("holding " + actor.m_21205_());
    }

    private void slot(int n) {
        actor.m_150109_().f_35977_ = n - 1;
        System.out.println("slot " + n + ": " + actor.m_21205_());
    }

    // Right-click with the held item: on the block in reach, else in the air, held for some ticks, then let go.
    private void use(int ticks) {
        ItemStack stack = actor.m_21205_();
        Item item = stack.m_41720_();
        Vec3 eye = actor.m_146892_();
        Vec3 look = actor.m_20154_();
        BlockHitResult hit = level.m_45547_(new ClipContext(eye, eye.m_82549_(look.m_82490_(5.0)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, actor));
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            BlockPos pos = BlockPos.m_274446_(hit.m_82450_().m_82549_(look.m_82490_(0.001)));
            // Only the item's useOn runs: no Forge RightClickBlock event is posted and the block
            // itself never reacts, unlike the game, where both come first.
            InteractionResult onBlock = item.m_6225_(new UseOnContext(actor, InteractionHand.MAIN_HAND, pos));
            if (onBlock != InteractionResult.PASS) {
                System.out.println("use " + item + " on " + pos + ": " + onBlock);
                return;
            }
        }
        // Forge's RightClickItem event is not posted before the item's use, as it would be in the
        // game.
        var result = item.m_7203_(level, actor, InteractionHand.MAIN_HAND);
        if (result.m_19095_() != stack) {
            actor.m_21008_(InteractionHand.MAIN_HAND, result.m_19095_());
        }
        System.out.println("use " + item + ": " + result.m_19089_());
        tick(ticks);
        if (actor.m_6117_()) {
            actor.m_21253_();
        }
    }

    private Entity target() {
        Vec3 eye = actor.m_146892_();
        Vec3 end = eye.m_82549_(actor.m_20154_().m_82490_(5.0));
        EntityHitResult hit = ProjectileUtil.m_37304_(level, actor, eye, end, actor.m_20191_().m_82400_(5.0), e -> e != actor && e.m_6084_());
        if (hit == null) {
            System.out.println("no entity in sight");
            return null;
        }
        return hit.m_82443_();
    }

    private void attack() {
        Entity target = target();
        if (target == null) {
            return;
        }
        ItemStack stack = actor.m_21205_();
        float damage = (float) actor.attackDamage();
        // No Forge AttackEntityEvent is posted; the target is hurt directly with attackDamage()
        // and the item's hurt hook runs only if that hurt succeeded.
        if (target.m_6469_(actor.m_269291_().m_269075_(actor), damage) && target instanceof LivingEntity living) {
            stack.m_41720_().m_7579_(stack, living, actor);
        }
        System.out.println("attack " + describe(target));
    }

    private void interact() {
        Entity target = target();
        if (target == null) {
            return;
        }
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(actor, InteractionHand.MAIN_HAND, target);
        MinecraftForge.EVENT_BUS.post(event);
        // When no handler cancels the event, the entity's own interaction never runs as it would
        // in the game; PASS is reported instead.
        System.out.println("interact " + describe(target) + ": " + (event.isCanceled() ? event.getCancellationResult() : "PASS"));
    }

    private void open(BlockPos pos) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(actor, InteractionHand.MAIN_HAND, pos);
        // When not cancelled, the block's own use never runs, so no menu opens; only the
        // container's non-empty slots are printed.
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        if (level.m_7702_(pos) instanceof Container container) {
            List<String> items = new ArrayList<>();
            for (int i = 0; i < container.m_6643_(); i++) {
                if (!container.m_8020_(i).m_41619_()) {
                    items.add(container.m_8020_(i).toString());
                }
            }
            System.out.println("opened " + level.m_8055_(pos) + ": " + items);
        } else {
            System.out.println("clicked " + level.m_8055_(pos));
        }
    }

    private void hurt(float amount, String attackerName) {
        boolean hurt;
        if (attackerName == null) {
            hurt = actor.m_6469_(actor.m_269291_().m_269264_(), amount);
        } else {
            Entity attacker = entityType(attackerName).m_20615_(level);
            attacker.m_6027_(actor.m_20185_() + 1.0, actor.m_20186_(), actor.m_20189_());
            hurt = actor.m_6469_(actor.m_269291_().m_269333_((LivingEntity) attacker), amount);
        }
        System.out.println((hurt ? "hurt " : "not hurt ") + describe(actor));
    }

    private void fall(float distance) {
        actor.f_19789_ = distance;
        boolean hurt = actor.m_142535_(distance, 1.0F, actor.m_269291_().m_268989_());
        actor.f_19789_ = 0.0F;
        System.out.println((hurt ? "landed hurt " : "landed unhurt ") + describe(actor));
    }

    private static JsonElement json(ResourceLocation id, String folder) {
        InputStream in = Host.class.getClassLoader().getResourceAsStream("data/" + id.m_135827_() + "/" + folder + "/" + id.m_135815_() + ".json");
        if (in == null) {
            return null;
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // A configured feature or a structure of the mod, read from its data files, placed at x z.
    private void generate(String name, int x, int z) {
        ResourceLocation id = ResourceLocation.parse(name.contains(":") ? name : modId + ":" + name);
        ChunkGenerator generator = new ChunkGenerator(64);
        WorldGenLevel worldGen = () -> level;
        JsonElement feature = json(id, "worldgen/configured_feature");
        if (feature != null) {
            Feature<?> type = lookup(ForgeRegistries.FEATURES, feature.getAsJsonObject().get("type").getAsString(), "feature");
            BlockPos origin = level.m_5452_(Heightmap.Types.WORLD_SURFACE_WG, new BlockPos(x, 64, z));
            // The configured feature is placed once at the surface height of x z; no
            // placed-feature placement modifiers are applied.
            boolean placed = type.place(JsonOps.INSTANCE, feature.getAsJsonObject().get("config"), worldGen, generator, level.m_213780_(), origin);
            System.out.println((placed ? "placed " : "not placed ") + id + " at " + origin);
            return;
        }
        JsonElement json = json(id, "worldgen/structure");
        if (json == null) {
            System.out.println("unknown feature or structure: " + name);
            return;
        }
        IForgeRegistry<StructureType<?>> types = ForgeRegistries.registry(Registries.f_256938_);
        StructureType<?> type = lookup(types, json.getAsJsonObject().get("type").getAsString(), "structure type");
        Structure structure = type.codec().parse(JsonOps.INSTANCE, json).getOrThrow(false, message -> { });
        // Structure-set spacing is skipped: only the chunk holding x z is tried, while in the game
        // only chunks picked by the set's placement are.
        Optional<List<StructurePiece>> pieces = structure.generate(new Structure.GenerationContext(generator, new RandomState(), new ChunkPos(new BlockPos(x, 0, z)), level));
        if (pieces.isEmpty()) {
            System.out.println("no spot for " + id + " near " + x + " " + z);
            return;
        }
        IForgeRegistry<StructurePieceType> pieceTypes = ForgeRegistries.registry(Registries.f_256786_);
        StructurePieceSerializationContext context = new StructurePieceSerializationContext();
        for (StructurePiece saved : pieces.get()) {
            CompoundTag tag = saved.m_192646_(context);
            StructurePiece piece = pieceTypes.getValue(pieceTypes.getKey(saved.getType())).load(context, tag);
            BoundingBox box = piece.m_73547_();
            // Every chunk that the box touches is placed in one go, whereas the game places a
            // piece chunk by chunk as each chunk generates.
            for (int cx = box.minX() >> 4; cx <= box.maxX() >> 4; cx++) {
                for (int cz = box.minZ() >> 4; cz <= box.maxZ() >> 4; cz++) {
                    BoundingBox chunkBox = new BoundingBox(cx << 4, box.minY(), cz << 4, (cx << 4) + 15, box.maxY(), (cz << 4) + 15);
                    piece.m_213694_(worldGen, new StructureManager(), generator, level.m_213780_(), chunkBox, new ChunkPos(cx, cz), BlockPos.f_121853_);
                }
            }
            System.out.println("placed " + id + " in " + box);
        }
    }

    // Rolls a small base loot for the table and passes it through the global loot modifiers.
    private void loot(String table) {
        ResourceLocation tableId = id(table);
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        // The base loot is these two fixed items with small random counts, not rolls from the
        // named table; only the table id reaches the modifiers, through the LootContext.
        loot.add(new ItemStack(Items.f_42406_, 1 + level.m_213780_().m_188503_(3)));
        loot.add(new ItemStack(Items.f_42416_, 1 + level.m_213780_().m_188503_(2)));
        IForgeRegistry<Codec<? extends IGlobalLootModifier>> codecs = ForgeRegistries.registry(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
        JsonElement list = json(ResourceLocation.fromNamespaceAndPath("forge", "global_loot_modifiers"), "loot_modifiers");
        LootContext context = new LootContext(tableId, level.m_213780_());
        // Only the first forge/global_loot_modifiers.json found on the classpath is read; Forge
        // merges this list across all data packs.
        for (JsonElement entry : list.getAsJsonObject().getAsJsonArray("entries")) {
            JsonElement modifier = json(ResourceLocation.parse(entry.getAsString()), "loot_modifiers");
            Codec<? extends IGlobalLootModifier> codec = codecs.getValue(ResourceLocation.parse(modifier.getAsJsonObject().get("type").getAsString()));
            loot = codec.parse(JsonOps.INSTANCE, modifier).getOrThrow(false, message -> { }).apply(loot, context);
        }
        System.out.println("loot " + tableId + ": " + loot);
    }

    private void tab(String name) {
        List<ItemStack> items = TABS.get(name.contains(":") ? name : modId + ":" + name);
        if (items == null) {
            items = TABS.get("minecraft:" + name);
        }
        if (items == null) {
            System.out.println("unknown tab: " + name + " (tabs: " + TABS.keySet() + ")");
            return;
        }
        items.forEach(stack -> System.out.println("  " + ForgeRegistries.ITEMS.getKey(stack.m_41720_())));
    }

    private void data(String[] args) {
        CompoundTag data = actor.getPersistentData();
        if (args.length >= 4 && args[1].equals("set")) {
            String value = args[3];
            if (value.equals("true") || value.equals("false")) {
                data.m_128379_(args[2], Boolean.parseBoolean(value));
            } else if (value.matches("-?\\d+")) {
                data.m_128405_(args[2], Integer.parseInt(value));
            } else if (value.matches("-?\\d*\\.\\d+")) {
                data.m_128347_(args[2], Double.parseDouble(value));
            } else {
                data.m_128359_(args[2], value);
            }
        }
        System.out.println(actor.m_7755_().getString() + " " + data);
    }

    private void entities() {
        for (Entity entity : List.copyOf(level.entities)) {
            if (!entity.m_213877_()) {
                System.out.println("  " + describe(entity));
            }
        }
    }

    private static String describe(Entity e) {
        StringBuilder s = new StringBuilder("#" + e.m_19879_() + " " + (e instanceof Player p ? p.m_7755_().getString() : e.m_6095_()));
        s.append(String.format(" at %.1f %.1f %.1f", e.m_20185_(), e.m_20186_(), e.m_20189_()));
        if (e instanceof LivingEntity living) {
            s.append(String.format(" health %.1f/%.1f", living.m_21223_(), living.m_21233_()));
            for (MobEffectInstance effect : living.m_21220_()) {
                s.append(" ").append(effect);
            }
        }
        Vec3 motion = e.m_20184_();
        if (motion.m_82556_() > 0) {
            s.append(String.format(" motion %.2f %.2f %.2f", motion.f_82479_, motion.f_82480_, motion.f_82481_));
        }
        if (e instanceof Mob mob && mob.m_5448_() != null) {
            s.append(" target #").append(mob.m_5448_().m_19879_());
        }
        return s.toString();
    }
}
