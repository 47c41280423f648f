// Stand-in for the Bukkit API's Ageable block data, as a crop has.
package org.bukkit.block.data;

public interface Ageable extends BlockData {
	int getAge();
	void setAge(int age);
	int getMaximumAge();
}
