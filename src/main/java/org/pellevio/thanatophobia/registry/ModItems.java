/*
 * Creates the mod's deferred item register in the thanatophobia namespace and adds the meditation
 * potion to it, built as a MeditationPotionItem with UNCOMMON rarity.
 */
package org.pellevio.thanatophobia.registry;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.pellevio.thanatophobia.item.MeditationPotionItem;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
        DeferredRegister.create(ForgeRegistries.ITEMS, "thanatophobia");
    
    /**
     * The item and its properties are constructed inside the supplier, only when the item registry
     * fires.
     */
    public static final RegistryObject<Item> MEDITATION_POTION = ITEMS.register("meditation_potion",
        () -> new MeditationPotionItem(new Item.Properties()
            .m_41487_(1)
            .m_41497_(Rarity.UNCOMMON)));
}
