// Stand-in for Minecraft's Items: only the items the mod names.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42747_ = new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)); // totem of undying
    public static final Item f_42436_ = food(Rarity.RARE); // golden apple
    public static final Item f_42437_ = food(Rarity.EPIC); // enchanted golden apple

    private static Item food(Rarity rarity) {
        return new Item(new Item.Properties().m_41497_(rarity)) {
            @Override
            public int m_8105_(ItemStack stack) {
                return 32;
            }

            @Override
            public UseAnim m_6164_(ItemStack stack) {
                return UseAnim.EAT;
            }
        };
    }
}
