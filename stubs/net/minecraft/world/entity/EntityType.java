// Stand-in for Minecraft's EntityType: a kind of entity, its size and its factory.
package net.minecraft.world.entity;

import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> f_20532_ = Builder.<Player>m_20704_(null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");
    public static final EntityType<Villager> f_20492_ = Builder.<Villager>m_20704_(Villager::new, MobCategory.MISC).m_20699_(0.6F, 1.95F).m_20712_("villager");

    private final EntityFactory<T> factory;
    private final String id;
    final float width, height;

    private EntityType(EntityFactory<T> factory, String id, float width, float height) {
        this.factory = factory;
        this.id = id;
        this.width = width;
        this.height = height;
    }

    public T m_20615_(Level level) {
        return factory.create(this, level);
    }

    @Override
    public String toString() {
        return id;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 1, height = 1;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The category is dropped here, where the game keeps it on the built type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Tracking range and update interval only matter to a real network; they are taken and left unused. */
        public Builder<T> m_20702_(int range) {
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, id, width, height);
        }
    }
}
