// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public Item m_41720_() {
        // An empty stack gives null here, where the game gives the air item.
        return m_41619_() ? null : item;
    }

    public boolean m_150930_(Item item) {
        return m_41720_() == item;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public ItemStack m_41777_() {
        return m_41619_() ? f_41583_ : new ItemStack(item, count);
    }

    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
        return item.m_7203_(level, player, hand);
    }

    public ItemStack m_41671_(Level level, LivingEntity entity) {
        return item.m_5922_(this, level, entity);
    }

    public int m_41779_() {
        return m_41619_() ? 0 : item.m_8105_(this);
    }
}
