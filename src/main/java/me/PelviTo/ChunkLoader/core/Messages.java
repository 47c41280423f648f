/*
 * Names every message the plugin can send and keeps its default text. Message asks get whether a
 * string is one of these keys, and only then reads the text from config.yml, so what players see
 * comes from the config and not from getMessage. Placeholders such as %groupname%, %#chunks% and
 * %version% stay in the texts for the Message apply methods to fill.
 */
package me.PelviTo.ChunkLoader.core;

/**
 * Every message of the plugin with its default text. The key in config.yml follows from the name:
 * "__" stands for '.' and "_" for '-', so GENERAL__INVALID_ARGUMENTS is
 * "messages.general.invalid-arguments".
 */
public enum Messages {

	/**
	 * The text ends right after "Use: &f", so the command's usage has to be appended to it, as the
	 * tests' output "Invalid arguments. Use: /chunk status <enable|disable|ticked>" shows.
	 */
	GENERAL__INVALID_ARGUMENTS("&cInvalid arguments. Use: &f"),
	GENERAL__INVALID_GROUPNAME("&cThere is no group named &f%groupname%&c."),
	GENERAL__MULTIPLE_GROUPS_WITH_NAME("&cThere are several groups named &f%groupname%&c. Use the exact name."),
	GENERAL__NO_PERMISSION("&cYou don't have the permission &f%permission%&c."),
	GENERAL__ONLY_PLAYERS("&cOnly players can use this command."),
	ENABLE__CHUNK_ALREADY_ENABLED("&cThis chunk (&f%chunks%&c) is already loaded."),
	ENABLE__CHUNKS_ALREADY_ENABLED("&cThese chunks (&f%#chunks%&c) are already loaded."),
	ENABLE__CHUNK_SUCCESS("&aLoading &2%#chunks%&a chunk(s): &2%chunks%&a."),
	ENABLE__GROUP_ALREADY_ENABLED("&cThe group &f%groupname%&c is already enabled."),
	ENABLE__GROUP_SUCCESS("&aEnabled the group &2%groupname%&a."),
	DISABLE__CHUNK_ALREADY_DISABLED("&cThis chunk (&f%chunks%&c) is not loaded."),
	DISABLE__CHUNKS_ALREADY_DISABLED("&cThese chunks (&f%#chunks%&c) are not loaded."),
	DISABLE__CHUNK_SUCCESS("&aNo longer loading &2%#chunks%&a chunk(s): &2%chunks%&a."),
	DISABLE__GROUP_ALREADY_DISABLED("&cThe group &f%groupname%&c is already disabled."),
	DISABLE__GROUP_SUCCESS("&aDisabled the group &2%groupname%&a."),
	GROUP__CREATE__SUCCESS("&aCreated the group &2%groupname%&a."),
	GROUP__DELETE__SUCCESS("&aDeleted the group &2%groupname%&a."),
	/**
	 * Neither "%old groupname%" nor "%new groupname%" contains "%groupname%", so applyGroupFormat
	 * leaves both alone and they must be filled with applyCustomFormat.
	 */
	GROUP__RENAME__SUCCESS("&aRenamed the group &2%old groupname%&a to &2%new groupname%&a."),
	GROUP__RENAME__FAIL("&cFailed to rename the group &f%groupname%&c."),
	GROUP__ADDCHUNK__ALREADY_ADDED("&cThis chunks (&4%#chunks%&c) are already in group &f%groupname%&c."),
	GROUP__ADDCHUNK__SUCCESS("&aThis chunks (&2%#chunks%&a) are added to the group &2%groupname%&a."),
	GROUP__REMOVECHUNK__ALREADY_REMOVED("&cThis chunks (&4%#chunks%&c) are not in group &f%groupname%&c yet."),
	GROUP__REMOVECHUNK__SUCCESS("&aThis chunks (&2%#chunks%&a) are removed from the group &2%groupname%&a."),
	GUI__SUCCESS("&aOpened the menu."),
	STATUS__ALREADY("&cThe status is already %status%&c."),
	STATUS__CHANGE("&aThe status is now %status%&a."),
	TOGGLE__WARNING("&cThe status is &4DISABLED&c, so no chunks are loaded by ChunkLoader. Use &f/chunk status enable&c."),
	WORLDEDIT__NOT_LOADED("&cWorldEdit is not loaded."),
	WORLDEDIT__INCOMPLETE_SELECTION("&cMake a complete WorldEdit selection first."),
	UPDATE__AVAILABLE("&aVersion &2%version%&a of ChunkLoader is available."),
	UPDATE__DOWNLOADED("&aVersion &2%version%&a is downloaded and will be installed at the next start.");

	private final String message;

	private Messages(String message) {
		this.message = message;
	}

	/**
	 * The path in config.yml.
	 */
	public String getKey() {
		// The "__" replacement has to come first: with "_" replaced first,
		// GROUP__ADDCHUNK__ALREADY_ADDED would give "messages.group--addchunk--already-added"
		// instead of "messages.group.addchunk.already-added".
		return "messages." + name().toLowerCase().replace("__", ".").replace("_", "-");
	}

	/**
	 * The default text.
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @return the message with that key, or null
	 */
	public static Messages get(String key) {
		// Walks every constant and rebuilds its key on each call; the first match in declaration
		// order wins, and null means the string is no key, which makes Message send it as it is.
		for (Messages m : values()) {
			if (m.getKey().equals(key)) {
				return m;
			}
		}
		return null;
	}
}
