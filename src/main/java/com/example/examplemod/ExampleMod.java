/*
 * Declares the blocks, items, entity types, sounds, world-generation feature, structure type,
 * structure piece type, loot modifier codec and creative tab of the shinobilegacy mod as static
 * deferred registrations, then wires them into Forge when the mod is constructed. The static field
 * initializers only queue suppliers on the DeferredRegister lists. The constructor attaches each
 * list to the mod event bus, so the suppliers run when the matching registry event fires. Common
 * setup then installs spawn placement rules on the main thread, and the creative-tab listener
 * pushes items into vanilla tabs while the custom tab lists its own contents. Cross-references
 * between entries sit inside suppliers or lambdas, because a RegistryObject can only be resolved
 * after registration.
 */
package com.example.examplemod;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

// The value here should match an entry in the META-INF/mods.toml file
@Mod(ExampleMod.MODID)
public class ExampleMod {

    public static final String MODID = "shinobilegacy";
    /**
     * Logger used by the setup and server-start handlers below.
     */
    private static final Logger LOGGER = LogUtils.getLogger();
    // Blocks
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    /**
     * Holds items, including block items, spawn eggs and armor. Forge runs block registration
     * before items, which lets the item suppliers below call .get() on block entries.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    /**
     * Entity types. Spawn eggs and spawn placement rules reference these entries by
     * RegistryObject.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    /**
     * Sound events. Each entry below uses the same string as both its registry path and its
     * sound-event location, for example "jutsu_click" and shinobilegacy:jutsu_click.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);

    // Structure registration
    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(ForgeRegistries.FEATURES, MODID);
    /**
     * Structure type registry, created from a vanilla registry key rather than from a
     * ForgeRegistries entry. It is attached to the bus in the constructor like the others.
     */
    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES = DeferredRegister.create(Registries.f_256938_, MODID);
    /**
     * Structure piece types. The fortress piece entry below lets saved chunks rebuild their pieces
     * from NBT.
     */
    public static final DeferredRegister<StructurePieceType> STRUCTURE_PIECES = DeferredRegister.create(Registries.f_256786_, MODID);
    /**
     * The supplier builds a RogueNinjaCampFeature with the shared no-configuration codec, so data
     * that places shinobilegacy:rogue_ninja_camp supplies no configuration values.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> ROGUE_NINJA_CAMP = FEATURES.register(
            "rogue_ninja_camp", () -> new RogueNinjaCampFeature(NoneFeatureConfiguration.f_67815_));

    /**
     * Double lambda: the outer one is the deferred supplier, and the inner one is the
     * StructureType itself. Its single method returns the codec used to read and write fortress
     * structure definitions.
     */
    public static final RegistryObject<StructureType<RogueNinjaFortressStructure>> ROGUE_NINJA_FORTRESS_STRUCTURE =
            STRUCTURE_TYPES.register("rogue_ninja_fortress", () -> () -> RogueNinjaFortressStructure.CODEC);

    /**
     * Piece deserializer. It ignores the serialization context and passes only the compound tag to
     * the piece constructor, so everything a fortress piece needs in order to reload must be
     * stored in its own NBT.
     */
    public static final RegistryObject<StructurePieceType> ROGUE_NINJA_FORTRESS_PIECE =
            STRUCTURE_PIECES.register("rogue_ninja_fortress", () ->
                    (StructurePieceSerializationContext context, CompoundTag nbt) -> new RogueNinjaFortressStructurePiece(nbt));

    // Loot modifier registration
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIERS = 
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, MODID);
    /**
     * Global loot modifier codec. Loot-modifier JSON refers to it by the type id
     * shinobilegacy:nature_syringe_chest_loot, the path given here.
     */
    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> NATURE_SYRINGE_CHEST_LOOT =
            LOOT_MODIFIERS.register("nature_syringe_chest_loot", () -> NatureSyringeLootModifier.CODEC);

    // Custom sounds
    public static final RegistryObject<SoundEvent> JUTSU_CLICK_SOUND = SOUNDS.register("jutsu_click",
            () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath(MODID, "jutsu_click")));
    /**
     * The field name and the id differ: the registry path and the sound location are both
     * "sharingan_activate".
     */
    public static final RegistryObject<SoundEvent> SHARINGAN_SOUND = SOUNDS.register("sharingan_activate",
            () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath(MODID, "sharingan_activate")));

    // Water walking sound
    public static final RegistryObject<SoundEvent> WATER_WALKING_SOUND = SOUNDS.register("water_walking",
            () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath(MODID, "water_walking")));
    // Helper method to register armor items with proper texture mapping
    private static RegistryObject<Item> registerArmor(String name, ShinobiArmorMaterial material, ArmorItem.Type type, String armorTexture) {
        // Each call registers exactly one armor item under name, with its own new Item.Properties,
        // and passes the texture key through to ShinobiArmorItem so the four pieces of a set can
        // share one key. For example, registerArmor("jonin_boots", JONIN, BOOTS, "jonin") yields
        // shinobilegacy:jonin_boots with the "jonin" key.
        return ITEMS.register(name, () -> new ShinobiArmorItem(material, type, 
            new Item.Properties(), armorTexture));
    }
    /**
     * Creative tab registry. EXAMPLE_TAB below is its only entry.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, MODID);
    // Creates a new Block with the id "shinobilegacy:example_block", combining the namespace and path
    public static final RegistryObject<Block> EXAMPLE_BLOCK = BLOCKS.register("example_block", () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_)));
    // Chakra Water Platform Block and Item
    public static final RegistryObject<Block> CHAKRA_WATER_PLATFORM = BLOCKS.register("chakra_water_platform", 
        () -> new ChakraWaterPlatformBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283864_)
            .m_60913_(-1.0F, 3600000.0F) // Unbreakable like bedrock
            .m_60955_() // Allow light to pass through
            .m_60953_(state -> 4))); // Add slight glow effect
    
    /**
     * Block item for the platform. CHAKRA_WATER_PLATFORM.get() works here only because the lookup
     * runs inside the supplier, after blocks have been registered.
     */
    public static final RegistryObject<Item> CHAKRA_WATER_PLATFORM_ITEM = ITEMS.register("chakra_water_platform",
        () -> new BlockItem(CHAKRA_WATER_PLATFORM.get(), new Item.Properties()));
    
    // Creates a new BlockItem with the id "shinobilegacy:example_block", combining the namespace and path
    public static final RegistryObject<Item> EXAMPLE_BLOCK_ITEM = ITEMS.register("example_block", () -> new BlockItem(EXAMPLE_BLOCK.get(), new Item.Properties()));

    // Creates a new food item with the id "shinobilegacy:example_item", nutrition 1 and saturation 2
    public static final RegistryObject<Item> EXAMPLE_ITEM = ITEMS.register("example_item", () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder()
            .m_38765_().m_38760_(1).m_38758_(2f).m_38767_())));

    // Add Chidori item after EXAMPLE_ITEM definition
    public static final RegistryObject<Item> CHIDORI_ITEM = ITEMS.register("chidori_item",
            () -> new ChidoriItem(new Item.Properties().m_41487_(1)));
    /**
     * Built the same way as CHIDORI_ITEM. Both are listed in the custom tab, and addCreative adds
     * neither to a vanilla tab.
     */
    public static final RegistryObject<Item> RASENSHURIKEN_ITEM = ITEMS.register("rasenshuriken_item",
            () -> new RasenshurikenItem(new Item.Properties().m_41487_(1)));
    
        /**
         * Sword constructors take a tier, an int and a float before the properties. This one uses
         * Tiers.IRON with 6 and -1.6f, while the two swords below use Tiers.DIAMOND.
         */
        public static final RegistryObject<Item> SASUKE_SWORD = ITEMS.register("sasuke_sword",
            () -> new SasukeSwordItem(Tiers.IRON, 6, -1.6f, new Item.Properties()));

    public static final RegistryObject<Item> KUBIKIRIBOCHO = ITEMS.register("kubikiribocho",
            () -> new KubikiribochoItem(Tiers.DIAMOND, 7, -3.0f, new Item.Properties()));

    public static final RegistryObject<Item> FIRE_KATANA = ITEMS.register("fire_katana",
            () -> new FireKatanaItem(Tiers.DIAMOND, 6, -2.1f, new Item.Properties()));

    /**
     * The eyeball, cells and Sharingan items all pass 16 to the same properties method.
     * addCreative also pushes the first three into a vanilla tab, while SHARINGAN_ITEM appears
     * only in the custom tab.
     */
    public static final RegistryObject<Item> ITACHI_EYEBALL = ITEMS.register("itachi_eyeball",
            () -> new ItachiEyeballItem(new Item.Properties().m_41487_(16)));

    public static final RegistryObject<Item> RINNEGAN_EYEBALL = ITEMS.register("rinnegan_eyeball",
            () -> new RinneganEyeballItem(new Item.Properties().m_41487_(16)));

    public static final RegistryObject<Item> HASHIRAMA_CELLS = ITEMS.register("hashirama_cells",
            () -> new HashiramaCellsItem(new Item.Properties().m_41487_(16)));

     public static final RegistryObject<Item> SHARINGAN_ITEM = ITEMS.register("sharingan",
            () -> new SharinganItem(new Item.Properties().m_41487_(16)));

    // Nature Syringe Items
    public static final RegistryObject<Item> FIRE_SYRINGE = ITEMS.register("fire_syringe",
            () -> new NatureSyringeItem("Fire", new Item.Properties().m_41487_(16)));

    /**
     * All six syringes are the same NatureSyringeItem class, told apart only by the string passed
     * first ("Fire", "Water", "Lightning", "Earth", "Wind", "Wood").
     */
    public static final RegistryObject<Item> WATER_SYRINGE = ITEMS.register("water_syringe",
            () -> new NatureSyringeItem("Water", new Item.Properties().m_41487_(16)));

    public static final RegistryObject<Item> LIGHTNING_SYRINGE = ITEMS.register("lightning_syringe",
            () -> new NatureSyringeItem("Lightning", new Item.Properties().m_41487_(16)));

    public static final RegistryObject<Item> EARTH_SYRINGE = ITEMS.register("earth_syringe",
            () -> new NatureSyringeItem("Earth", new Item.Properties().m_41487_(16)));

    public static final RegistryObject<Item> WIND_SYRINGE = ITEMS.register("wind_syringe",
            () -> new NatureSyringeItem("Wind", new Item.Properties().m_41487_(16)));

    public static final RegistryObject<Item> WOOD_SYRINGE = ITEMS.register("wood_syringe",
            () -> new NatureSyringeItem("Wood", new Item.Properties().m_41487_(16)));

    // Register all Akatsuki Armor with proper texture mapping
    public static final RegistryObject<Item> AKATSUKI_ARMOR = 
            registerArmor("akatsuki_armor", ShinobiArmorMaterial.AKATSUKI, ArmorItem.Type.CHESTPLATE, "akatsuki");
    /**
     * Each armor set is four registerArmor calls that share one material and one texture key, one
     * call per ArmorItem.Type. The Itachi ANBU, Obito, Madara and Jonin sets below follow the same
     * pattern.
     */
    public static final RegistryObject<Item> AKATSUKI_HELMET = 
            registerArmor("akatsuki_helmet", ShinobiArmorMaterial.AKATSUKI, ArmorItem.Type.HELMET, "akatsuki");
    public static final RegistryObject<Item> AKATSUKI_LEGGINGS = 
            registerArmor("akatsuki_leggings", ShinobiArmorMaterial.AKATSUKI, ArmorItem.Type.LEGGINGS, "akatsuki");
    public static final RegistryObject<Item> AKATSUKI_BOOTS = 
            registerArmor("akatsuki_boots", ShinobiArmorMaterial.AKATSUKI, ArmorItem.Type.BOOTS, "akatsuki");
    public static final RegistryObject<Item> ITACHI_ANBU_ARMOR = 
        registerArmor("itachi_anbu_armor", ShinobiArmorMaterial.ITACHI_ANBU, ArmorItem.Type.CHESTPLATE, "itachi_anbu");
    public static final RegistryObject<Item> ITACHI_ANBU_HELMET = 
        registerArmor("itachi_anbu_helmet", ShinobiArmorMaterial.ITACHI_ANBU, ArmorItem.Type.HELMET, "itachi_anbu");
    public static final RegistryObject<Item> ITACHI_ANBU_LEGGINGS = 
        registerArmor("itachi_anbu_leggings", ShinobiArmorMaterial.ITACHI_ANBU, ArmorItem.Type.LEGGINGS, "itachi_anbu");
    public static final RegistryObject<Item> ITACHI_ANBU_BOOTS = 
        registerArmor("itachi_anbu_boots", ShinobiArmorMaterial.ITACHI_ANBU, ArmorItem.Type.BOOTS, "itachi_anbu");
    public static final RegistryObject<Item> OBITO_ARMOR = 
        registerArmor("obito_armor", ShinobiArmorMaterial.OBITO, ArmorItem.Type.CHESTPLATE, "obito");
    public static final RegistryObject<Item> OBITO_HELMET = 
        registerArmor("obito_helmet", ShinobiArmorMaterial.OBITO, ArmorItem.Type.HELMET, "obito");
    public static final RegistryObject<Item> OBITO_LEGGINGS = 
        registerArmor("obito_leggings", ShinobiArmorMaterial.OBITO, ArmorItem.Type.LEGGINGS, "obito");
    public static final RegistryObject<Item> OBITO_BOOTS = 
        registerArmor("obito_boots", ShinobiArmorMaterial.OBITO, ArmorItem.Type.BOOTS, "obito");
    public static final RegistryObject<Item> MADARA_ARMOR = 
        registerArmor("madara_armor", ShinobiArmorMaterial.MADARA, ArmorItem.Type.CHESTPLATE, "madara");
    public static final RegistryObject<Item> MADARA_HELMET = 
        registerArmor("madara_helmet", ShinobiArmorMaterial.MADARA, ArmorItem.Type.HELMET, "madara");
    public static final RegistryObject<Item> MADARA_LEGGINGS = 
        registerArmor("madara_leggings", ShinobiArmorMaterial.MADARA, ArmorItem.Type.LEGGINGS, "madara");
    public static final RegistryObject<Item> MADARA_BOOTS = 
        registerArmor("madara_boots", ShinobiArmorMaterial.MADARA, ArmorItem.Type.BOOTS, "madara");
    public static final RegistryObject<Item> JONIN_ARMOR = 
        registerArmor("jonin_armor", ShinobiArmorMaterial.JONIN, ArmorItem.Type.CHESTPLATE, "jonin");
    public static final RegistryObject<Item> JONIN_HELMET = 
        registerArmor("jonin_helmet", ShinobiArmorMaterial.JONIN, ArmorItem.Type.HELMET, "jonin");
    public static final RegistryObject<Item> JONIN_LEGGINGS = 
        registerArmor("jonin_leggings", ShinobiArmorMaterial.JONIN, ArmorItem.Type.LEGGINGS, "jonin");
    public static final RegistryObject<Item> JONIN_BOOTS = 
        registerArmor("jonin_boots", ShinobiArmorMaterial.JONIN, ArmorItem.Type.BOOTS, "jonin");
    /**
     * Registered directly instead of through registerArmor, but it builds the same
     * ShinobiArmorItem shape. It is a single chestplate with LEGENDARY material and the texture
     * key "minato_cape_armor", and it is listed only in the custom tab.
     */
    public static final RegistryObject<Item> MINATO_CAPE_ARMOR = ITEMS.register("minato_cape_armor",
        () -> new ShinobiArmorItem(ShinobiArmorMaterial.LEGENDARY, ArmorItem.Type.CHESTPLATE, new Item.Properties(), "minato_cape_armor"));
    /**
     * Each entity builder takes a constructor reference and a category, the 0.6 by 1.95 size, an
     * int (8 here, 10 for the Itachi, Madara and Obito types) and the full id string. The id
     * string is built from MODID, so it matches the registration path. BANDIT, ROGUE_NINJA and
     * MADARA use MONSTER, and the other three use CREATURE.
     */
    public static final RegistryObject<EntityType<BanditEntity>> BANDIT =
            ENTITIES.register("bandit", () -> EntityType.Builder.m_20704_(BanditEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F) // width, height (same as player)
                    .m_20702_(8)
                    .m_20712_(ResourceLocation.fromNamespaceAndPath(MODID, "bandit").toString()));

    public static final RegistryObject<EntityType<UchihaNinjaEntity>> UCHIHA_NINJA =
        ENTITIES.register("uchiha_ninja", () -> EntityType.Builder.m_20704_(UchihaNinjaEntity::new, MobCategory.CREATURE)
                .m_20699_(0.6F, 1.95F)
                .m_20702_(8)
                .m_20712_(ResourceLocation.fromNamespaceAndPath(MODID, "uchiha_ninja").toString()));

    public static final RegistryObject<EntityType<RogueNinjaEntity>> ROGUE_NINJA =
            ENTITIES.register("rogue_ninja", () -> EntityType.Builder.m_20704_(RogueNinjaEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(8)
                    .m_20712_(ResourceLocation.fromNamespaceAndPath(MODID, "rogue_ninja").toString()));
    public static final RegistryObject<EntityType<ItachiEntity>> ITACHI =
        ENTITIES.register("itachi", () -> EntityType.Builder.m_20704_(ItachiEntity::new, MobCategory.CREATURE)
                .m_20699_(0.6F, 1.95F)
                .m_20702_(10)
                .m_20712_(ResourceLocation.fromNamespaceAndPath(MODID, "itachi").toString()));

    public static final RegistryObject<EntityType<MadaraEntity>> MADARA =
        ENTITIES.register("madara", () -> EntityType.Builder.m_20704_(MadaraEntity::new, MobCategory.MONSTER)
                .m_20699_(0.6F, 1.95F)
                .m_20702_(10)
                .m_20712_(ResourceLocation.fromNamespaceAndPath(MODID, "madara").toString()));
    
    public static final RegistryObject<EntityType<ObitoEntity>> OBITO =
            ENTITIES.register("obito", () -> EntityType.Builder.m_20704_(ObitoEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(10)
                    .m_20712_(ResourceLocation.fromNamespaceAndPath(MODID, "obito").toString()));

    // Registreer spawn eggs voor alle custom mobs
    public static final RegistryObject<Item> BANDIT_SPAWN_EGG =
        ITEMS.register("bandit_spawn_egg", () -> new ForgeSpawnEggItem(BANDIT, 0x3A322C, 0x8B1E1E, new Item.Properties()));
    /**
     * Eggs receive the RegistryObject itself rather than .get(), so the entity type is resolved
     * lazily instead of during item registration. The two hex ints are the egg's two colors. Five
     * of the six entity types get an egg.
     */
    public static final RegistryObject<Item> UCHIHA_NINJA_SPAWN_EGG =
        ITEMS.register("uchiha_ninja_spawn_egg", () -> new ForgeSpawnEggItem(UCHIHA_NINJA, 0x151515, 0x8B0000, new Item.Properties()));
    public static final RegistryObject<Item> ROGUE_NINJA_SPAWN_EGG =
        ITEMS.register("rogue_ninja_spawn_egg", () -> new ForgeSpawnEggItem(ROGUE_NINJA, 0x2C2A25, 0x6F1D1D, new Item.Properties()));
    public static final RegistryObject<Item> ITACHI_SPAWN_EGG =
        ITEMS.register("itachi_spawn_egg", () -> new ForgeSpawnEggItem(ITACHI, 0x111111, 0xB00000, new Item.Properties()));
    public static final RegistryObject<Item> OBITO_SPAWN_EGG =
        ITEMS.register("obito_spawn_egg", () -> new ForgeSpawnEggItem(OBITO, 0x262626, 0x5A2A1E, new Item.Properties()));

    // Voeg custom sounds toe voor Chidori, Kirin, Majestic Destroyer Flame en Amaterasu
    public static final RegistryObject<SoundEvent> CHIDORI_SOUND = SOUNDS.register("chidori",
        () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath(MODID, "chidori")));
    /**
     * The Majestic Destroyer Flame id is spelled "majestic_destroyerflame", so any lookup of that
     * sound by location must use that exact path.
     */
    public static final RegistryObject<SoundEvent> KIRIN_CHARGE_SOUND = SOUNDS.register("kirin_charge",
        () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath(MODID, "kirin_charge")));
    public static final RegistryObject<SoundEvent> MAJESTIC_DESTROYER_FLAME_SOUND = SOUNDS.register("majestic_destroyerflame",
        () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath(MODID, "majestic_destroyerflame")));
    public static final RegistryObject<SoundEvent> AMATERASU_SOUND = SOUNDS.register("amaterasu",
        () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath(MODID, "amaterasu")));

     /**
      * Same path-equals-location pattern as the sounds above.
      */
     public static final RegistryObject<SoundEvent> ITACHI_TSUKUYOMI_SOUND = SOUNDS.register("itachi_tsukuyomi",
         () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath(MODID, "itachi_tsukuyomi")));

    
    // Creates a creative tab with the id "shinobilegacy:example_tab" for the example item, placed after a vanilla tab
    public static final RegistryObject<CreativeModeTab> EXAMPLE_TAB = CREATIVE_MODE_TABS.register("example_tab", () -> CreativeModeTab.builder()
            .withTabsBefore(CreativeModeTabs.f_256797_)
            .m_257737_(() -> EXAMPLE_ITEM.get().m_7968_())
            .m_257501_((parameters, output) -> {
                // The generator lists tab contents in display order. The weapons, eyeballs, cells
                // and armor sets are also pushed into a vanilla tab by addCreative, so an item
                // added here does not appear there unless it is added in both places.
                output.m_246326_(EXAMPLE_ITEM.get()); // Add the example item to the tab. For your own tabs, this method is preferred over the event
                output.m_246326_(CHIDORI_ITEM.get());
                output.m_246326_(RASENSHURIKEN_ITEM.get());
                output.m_246326_(SASUKE_SWORD.get());
                output.m_246326_(KUBIKIRIBOCHO.get());
                output.m_246326_(FIRE_KATANA.get());
                output.m_246326_(ITACHI_EYEBALL.get());
                output.m_246326_(RINNEGAN_EYEBALL.get());
                output.m_246326_(HASHIRAMA_CELLS.get());
                output.m_246326_(SHARINGAN_ITEM.get());
                //nature syringes
                output.m_246326_(FIRE_SYRINGE.get());
                output.m_246326_(WATER_SYRINGE.get());
                output.m_246326_(LIGHTNING_SYRINGE.get());
                output.m_246326_(EARTH_SYRINGE.get());
                output.m_246326_(WIND_SYRINGE.get());
                output.m_246326_(WOOD_SYRINGE.get());

                // Within each set, the tab lists pieces in helmet, chestplate, leggings, boots
                // order, which differs from the Akatsuki registration order that puts the chest
                // piece first.
                output.m_246326_(AKATSUKI_HELMET.get());
                output.m_246326_(AKATSUKI_ARMOR.get());
                output.m_246326_(AKATSUKI_LEGGINGS.get());
                output.m_246326_(AKATSUKI_BOOTS.get());
                output.m_246326_(ITACHI_ANBU_HELMET.get());
                output.m_246326_(ITACHI_ANBU_ARMOR.get());
                output.m_246326_(ITACHI_ANBU_LEGGINGS.get());
                output.m_246326_(ITACHI_ANBU_BOOTS.get());
                output.m_246326_(OBITO_HELMET.get());
                output.m_246326_(OBITO_ARMOR.get());
                output.m_246326_(OBITO_LEGGINGS.get());
                output.m_246326_(OBITO_BOOTS.get());
                output.m_246326_(MADARA_HELMET.get());
                output.m_246326_(MADARA_ARMOR.get());
                output.m_246326_(MADARA_LEGGINGS.get());
                output.m_246326_(MADARA_BOOTS.get());
                output.m_246326_(JONIN_HELMET.get());
                output.m_246326_(JONIN_ARMOR.get());
                output.m_246326_(JONIN_LEGGINGS.get());
                output.m_246326_(JONIN_BOOTS.get());
                output.m_246326_(MINATO_CAPE_ARMOR.get());
                // The same five eggs also go into the vanilla spawn-egg tab in addCreative.
                output.m_246326_(BANDIT_SPAWN_EGG.get());
                output.m_246326_(UCHIHA_NINJA_SPAWN_EGG.get());
                output.m_246326_(ROGUE_NINJA_SPAWN_EGG.get());
                output.m_246326_(ITACHI_SPAWN_EGG.get());
                output.m_246326_(OBITO_SPAWN_EGG.get());
            }).m_257652_());


    /**
     * Forge constructs the mod once with its loading context. This constructor only attaches
     * listeners and registers lists; no RegistryObject is resolved here.
     */
    public ExampleMod(FMLJavaModLoadingContext context) {
        // Registry, setup and tab listeners go on this mod bus. Game-time events use
        // MinecraftForge.EVENT_BUS further down.
        IEventBus modEventBus = context.getModEventBus();


        // Called once per mod construction, before any listener is attached.
        ShinobiNetwork.register();
        // Register the commonSetup method for modloading
        modEventBus.addListener(this::commonSetup);

        // Register the Deferred Register to the mod event bus so blocks get registered
        BLOCKS.register(modEventBus);
        // Register the Deferred Register to the mod event bus so items get registered
        ITEMS.register(modEventBus);
        // Register the Deferred Register to the mod event bus so entities get registered
        ENTITIES.register(modEventBus);

        // Every DeferredRegister declared above must be attached here. A list left out would keep
        // its entries queued, they would never reach the game registry, and later .get() calls on
        // them would fail.
        SOUNDS.register(modEventBus);

        // Register structure registries
        FEATURES.register(modEventBus);
        STRUCTURE_TYPES.register(modEventBus);
        STRUCTURE_PIECES.register(modEventBus);
        // The loot modifier codec becomes resolvable by its id only after this list is attached.
        LOOT_MODIFIERS.register(modEventBus);

        // Register the Deferred Register to the mod event bus so tabs get registered
        CREATIVE_MODE_TABS.register(modEventBus);

        // Register ourselves for server and other game events we are interested in
        MinecraftForge.EVENT_BUS.register(this);

        // Register the item to a creative tab
        modEventBus.addListener(this::addCreative);

        // Register our mod's ForgeConfigSpec so that Forge can create and load the config file for us
        context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    /**
     * Listens on the mod bus for common setup, which Forge may dispatch off the main thread. That
     * is why the spawn placement calls below are wrapped in enqueueWork.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("HELLO FROM COMMON SETUP");
        // The queued work runs later on the main thread, after this method returns, so the log
        // lines below can print before the placements are installed.
        event.enqueueWork(() -> {
            // Each rule uses ON_GROUND with the MOTION_BLOCKING_NO_LEAVES heightmap and a
            // predicate that reads the block state at a position derived from pos and queries it
            // with the entity type. The same lambda is repeated, and only these four types get a
            // rule from this method.
            SpawnPlacements.m_21754_(
                UCHIHA_NINJA.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (type, level, reason, pos, random) -> level.m_8055_(pos.m_7495_()).m_60643_(level, pos.m_7495_(), type)
            );
            SpawnPlacements.m_21754_(
                ITACHI.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (type, level, reason, pos, random) -> level.m_8055_(pos.m_7495_()).m_60643_(level, pos.m_7495_(), type)
            );
            SpawnPlacements.m_21754_(
                OBITO.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (type, level, reason, pos, random) -> level.m_8055_(pos.m_7495_()).m_60643_(level, pos.m_7495_(), type)
            );
            SpawnPlacements.m_21754_(
                ROGUE_NINJA.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (type, level, reason, pos, random) -> level.m_8055_(pos.m_7495_()).m_60643_(level, pos.m_7495_(), type)
            );
        });
        // Config values come from the Config class. logDirtBlock gates a single log line with the
        // vanilla dirt block's registry key.
        if (Config.logDirtBlock)
            LOGGER.info("DIRT BLOCK >> {}", ForgeRegistries.BLOCKS.getKey(Blocks.f_50493_));

        // Plain string concatenation of the configured introduction text and number, logged as one
        // message.
        LOGGER.info(Config.magicNumberIntroduction + Config.magicNumber);

        // Logs one line per entry of Config.items using toString. An empty collection logs
        // nothing.
        Config.items.forEach((item) -> LOGGER.info("ITEM >> {}", item.toString()));
    }

    // Add the example block item to the building blocks tab
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Called once for each tab being built. The tab key is compared by reference against
        // vanilla tab constants, and each if handles one tab's additions.
        if (event.getTabKey() == CreativeModeTabs.f_256788_) {
            // The example block item is added only to this vanilla tab and is not in the custom
            // tab's list.
            event.accept(EXAMPLE_BLOCK_ITEM);
        }
        // Add all custom spawn eggs to the spawn egg creative tab
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            // Same five eggs, in the same order, as at the end of the custom tab's list.
            event.accept(BANDIT_SPAWN_EGG);
            event.accept(UCHIHA_NINJA_SPAWN_EGG);
            event.accept(ROGUE_NINJA_SPAWN_EGG);
            event.accept(ITACHI_SPAWN_EGG);
            event.accept(OBITO_SPAWN_EGG);
        }
        // Add weapons, eyeballs, cells and armor to the tab the example tab is placed after
        if (event.getTabKey() == CreativeModeTabs.f_256797_) {
            // These entries repeat part of the custom tab list. The Chidori, Rasenshuriken,
            // syringe, Sharingan and Minato cape items are not added here.
            event.accept(SASUKE_SWORD);
            event.accept(KUBIKIRIBOCHO);
            event.accept(FIRE_KATANA);
            event.accept(ITACHI_EYEBALL);
            event.accept(RINNEGAN_EYEBALL);
            event.accept(HASHIRAMA_CELLS);
            // Akatsuki Armor
            event.accept(AKATSUKI_HELMET);
            event.accept(AKATSUKI_ARMOR);
            event.accept(AKATSUKI_LEGGINGS);
            event.accept(AKATSUKI_BOOTS);
            // Itachi ANBU Armor
            event.accept(ITACHI_ANBU_HELMET);
            event.accept(ITACHI_ANBU_ARMOR);
            event.accept(ITACHI_ANBU_LEGGINGS);
            event.accept(ITACHI_ANBU_BOOTS);
            // Obito Armor
            event.accept(OBITO_HELMET);
            event.accept(OBITO_ARMOR);
            event.accept(OBITO_LEGGINGS);
            event.accept(OBITO_BOOTS);
            // Madara Armor
            event.accept(MADARA_HELMET);
            event.accept(MADARA_ARMOR);
            event.accept(MADARA_LEGGINGS);
            event.accept(MADARA_BOOTS);
            // Jonin Armor
            event.accept(JONIN_HELMET);
            event.accept(JONIN_ARMOR);
            event.accept(JONIN_LEGGINGS);
            event.accept(JONIN_BOOTS);
        }
    }

    // You can use SubscribeEvent and let the Event Bus discover methods to call
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        // Found because the constructor registers this instance on the Forge game bus. Since this
        // is an instance method, registering the class instead of the instance would not pick it
        // up.
        LOGGER.info("HELLO from server starting");
    }
}
