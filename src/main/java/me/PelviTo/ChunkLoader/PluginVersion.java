package me.PelviTo.ChunkLoader;

/**
 * One released version of the plugin, such as 1.0.7, 1.0.8-beta1 or 1.0.8.
 */
public class PluginVersion implements Comparable<PluginVersion> {

	private final String name;

	public PluginVersion(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * The numbers are compared first; then a release is newer than its pre-releases, so
	 * 1.0.7 < 1.0.8-beta1 < 1.0.8.
	 */
	@Override
	public int compareTo(PluginVersion o) {
		String[] a = name.split("-", 2);
		String[] b = o.name.split("-", 2);
		String[] x = a[0].split("\\.");
		String[] y = b[0].split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
			if (c != 0) {
				return c;
			}
		}
		if (a.length != b.length) {
			return a.length == 1 ? 1 : -1;
		}
		return a.length == 1 ? 0 : a[1].compareTo(b[1]);
	}
}
