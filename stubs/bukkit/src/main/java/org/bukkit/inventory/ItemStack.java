// Stand-in for the Bukkit API's ItemStack: type, amount and meta, equal when all three are.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Every stack has an amount of one here, and getItemMeta gives meta even for air, where Bukkit
 * gives null.
 */
public class ItemStack {
	private Material type;
	private final int amount = 1;
	private Meta meta = new Meta();

	public ItemStack(Material type) { this.type = type; }

	public Material getType() { return type; }
	public void setType(Material type) { this.type = type; }
	/** A copy; setItemMeta stores it. */
	public ItemMeta getItemMeta() { return meta.copy(); }
	public void setItemMeta(ItemMeta itemMeta) { meta = ((Meta) itemMeta).copy(); }

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && ((ItemStack) o).type == type && ((ItemStack) o).amount == amount && ((ItemStack) o).meta.equals(meta);
	}

	@Override
	public int hashCode() { return Objects.hash(type, amount, meta); }

	private static final class Meta implements ItemMeta {
		private String name;
		private List<String> lore;
		private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

		@Override public String getDisplayName() { return name == null ? "" : name; }
		@Override public void setDisplayName(String name) { this.name = name; }
		@Override public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
		@Override public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
		@Override public void addItemFlags(ItemFlag... flags) { this.flags.addAll(Arrays.asList(flags)); }

		Meta copy() {
			final Meta m = new Meta();
			m.name = name;
			m.setLore(lore);
			m.flags.addAll(flags);
			return m;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Meta && Objects.equals(((Meta) o).name, name) && Objects.equals(((Meta) o).lore, lore) && ((Meta) o).flags.equals(flags);
		}

		@Override
		public int hashCode() { return Objects.hash(name, lore, flags); }
	}
}
