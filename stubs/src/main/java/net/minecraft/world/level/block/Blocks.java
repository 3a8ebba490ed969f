// Stand-in for Minecraft/Forge: the vanilla blocks the mod names, entered in the block registry.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * All blocks here are plain full cubes with no states apart from the chest's facing, so logs,
 * leaves, slabs, fences and walls lack the properties and shapes Minecraft gives them.
 */
public final class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().m_60910_()));
    public static final Block f_50069_ = register("stone", 1.5F);
    public static final Block f_50440_ = register("grass_block", 0.6F);
    public static final Block f_50493_ = register("dirt", 0.5F);
    public static final Block f_50652_ = register("cobblestone", 2.0F);
    public static final Block f_50079_ = register("mossy_cobblestone", 2.0F);
    public static final Block f_50752_ = register("bedrock", -1.0F);
    /**
     * Water here is a plain block without collision whose fluid state is water's default;
     * Minecraft uses a liquid block with a level property.
     */
    public static final Block f_49990_ = register("water", new Block(Properties.m_284310_().m_60910_().m_60978_(100.0F)) {
        @Override
        public FluidState m_5888_(BlockState state) {
            return Fluids.f_76193_.m_76145_();
        }
    });
    public static final Block f_50083_ = register("fire", new Block(Properties.m_284310_().m_60910_().m_60953_(state -> 15)));
    public static final Block f_50087_ = register("chest", new ChestBlock(Properties.m_284310_().m_60978_(2.5F).m_60955_()));
    public static final Block f_49999_ = register("oak_log", 2.0F);
    public static final Block f_50000_ = register("spruce_log", 2.0F);
    public static final Block f_50002_ = register("jungle_log", 2.0F);
    public static final Block f_50050_ = register("oak_leaves", new Block(Properties.m_284310_().m_60978_(0.2F).m_60955_()));
    public static final Block f_50055_ = register("dark_oak_leaves", new Block(Properties.m_284310_().m_60978_(0.2F).m_60955_()));
    public static final Block f_152470_ = register("azalea_leaves", new Block(Properties.m_284310_().m_60978_(0.2F).m_60955_()));
    public static final Block f_152549_ = register("rooted_dirt", 0.5F);
    public static final Block f_152550_ = register("deepslate", 3.0F);
    public static final Block f_220864_ = register("mud", 0.5F);
    public static final Block f_220843_ = register("mud_bricks", 1.5F);
    public static final Block f_152481_ = register("cobbled_deepslate_slab", 3.5F);
    public static final Block f_152555_ = register("polished_deepslate_wall", 3.5F);
    public static final Block f_152561_ = register("deepslate_tiles", 3.5F);
    public static final Block f_152589_ = register("deepslate_bricks", 3.5F);
    public static final Block f_152594_ = register("polished_deepslate", 3.5F);
    public static final Block f_50028_ = register("lantern", 3.5F);
    public static final Block f_50081_ = register("torch", new Block(Properties.m_284310_().m_60910_().m_60953_(state -> 14)));
    public static final Block f_50483_ = register("oak_fence", 2.0F);
    public static final Block f_50741_ = register("spruce_planks", 2.0F);
    public static final Block f_50745_ = register("spruce_log_wall", 2.0F);
    public static final Block f_50403_ = register("spruce_slab", 2.0F);
    public static final Block f_50683_ = register("campfire", new Block(Properties.m_284310_().m_60978_(2.0F).m_60955_().m_60953_(state -> 15)));
    public static final Block f_50335_ = register("hay_block", 0.5F);
    public static final Block f_50618_ = register("barrel", 2.5F);
    public static final Block f_50142_ = register("nether_portal", new Block(Properties.m_284310_().m_60910_().m_60978_(-1.0F)));
    public static final Block f_50257_ = register("end_portal", new Block(Properties.m_284310_().m_60910_().m_60978_(-1.0F)));
    public static final Block f_50258_ = register("end_portal_frame", -1.0F);

    private Blocks() {
    }

    private static Block register(String id, float strength) {
        return register(id, new Block(Properties.m_284310_().m_60978_(strength)));
    }

    private static Block register(String id, Block block) {
        ForgeRegistries.BLOCKS.register(ResourceLocation.fromNamespaceAndPath("minecraft", id), block);
        return block;
    }
}
