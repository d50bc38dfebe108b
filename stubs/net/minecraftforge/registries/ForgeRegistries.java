// Stand-in for Forge's ForgeRegistries: the registries the mod adds to, in the order they are filled.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = IForgeRegistry.create("item");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = IForgeRegistry.create("mob_effect");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = IForgeRegistry.create("sound_event");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = IForgeRegistry.create("entity_type");

    public static final List<IForgeRegistry<?>> ALL = List.of(ITEMS, MOB_EFFECTS, SOUND_EVENTS, ENTITY_TYPES);
}
