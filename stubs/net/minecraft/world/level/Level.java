// Stand-in for Minecraft's Level: blocks in a map over a flat default (stone below y 64, air above), caller-set light, time, weather, dimension and biome, and a list of entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ = dimension("overworld");
    public static final ResourceKey<Level> f_46429_ = dimension("the_nether");
    public static final ResourceKey<Level> f_46430_ = dimension("the_end");
    private static final int TOP = 320;

    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<PlayedSound> sounds = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    // Values a caller sets: light, time of day, weather, dimension and biome.
    public int blockLight;
    public int skyLight = 15;
    public long dayTime;
    public boolean thundering;
    public ResourceKey<Level> dimension = f_46428_;
    public ResourceLocation biome = new ResourceLocation("minecraft", "plains");

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    private static ResourceKey<Level> dimension(String name) {
        return new ResourceKey<>("dimension", new ResourceLocation("minecraft", name));
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    /**
     * Always null here, even for a level that is not client-side; the game's server level returns
     * its server.
     */
    public MinecraftServer m_7654_() {
        return null;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        return (pos.m_123342_() < 64 ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_();
    }

    /**
     * The flags are ignored and nothing else happens after the block is set: no neighbour update
     * and no message to clients.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return !state.equals(blocks.put(pos, state));
    }

    public boolean m_45527_(BlockPos pos) {
        for (int y = pos.m_123342_() + 1; y < TOP; y++) {
            if (!m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60795_()) return false;
        }
        return true;
    }

    /**
     * Light here is not spread from its sources. Block light is the one caller-set value
     * everywhere, and sky light is skyLight where only air lies above up to y 320 and 0 elsewhere.
     */
    public int m_45517_(LightLayer layer, BlockPos pos) {
        return layer == LightLayer.BLOCK ? blockLight : m_45527_(pos) ? skyLight : 0;
    }

    public boolean m_46470_() {
        return thundering;
    }

    public boolean m_46462_() {
        long time = dayTime % 24000;
        return time >= 13000 && time < 23000;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        return new Holder<>(new ResourceKey<>("worldgen/biome", biome), new Biome());
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().intersects(box) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    public Player m_45930_(Entity from, double maxDistance) {
        Player nearest = null;
        for (Player p : m_6443_(Player.class, from.m_20191_().m_82400_(maxDistance), Player::m_6084_)) {
            if (p.m_20270_(from) <= maxDistance && (nearest == null || p.m_20270_(from) < nearest.m_20270_(from))) {
                nearest = p;
            }
        }
        return nearest;
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(sound, source, x, y, z, volume, pitch));
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        m_6263_(null, x, y, z, sound, source, volume, pitch);
    }

    public record PlayedSound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
    }
}
