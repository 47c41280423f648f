package me.PelviTo.ChunkLoader.core;

import java.util.Set;

import me.PelviTo.ChunkLoader.files.Config;
import me.PelviTo.ChunkLoader.plugin.ChunkUtil;
import me.PelviTo.ChunkLoader.plugin.Group;
import me.PelviTo.ChunkLoader.plugin.LoadingStatus.StatusType;

import org.bukkit.Chunk;
import org.bukkit.command.CommandSender;

/**
 * One text for one sender, its placeholders filled by the apply methods, sent with the prefix.
 */
public class Message {

	private final CommandSender sender;
	private String text;

	public Message(CommandSender sender, Messages message) {
		this(sender, message.getKey());
	}

	/**
	 * @param text a message's key stands for that message's text in config.yml; any other text is sent as it is
	 */
	public Message(CommandSender sender, String text) {
		this.sender = sender;
		this.text = Messages.get(text) == null ? text : Config.get().getString(text);
	}

	public Message addText(String s) {
		text += s;
		return this;
	}

	public Message applyCustomFormat(String placeholder, String value) {
		text = text.replace(placeholder, value);
		return this;
	}

	public Message applyChunkFormat(Chunk c) {
		return applyChunksFormat(Set.of(c));
	}

	/**
	 * %chunks% lists the chunks, %#chunks% counts them.
	 */
	public Message applyChunksFormat(Set<Chunk> chunks) {
		StringBuilder sb = new StringBuilder();
		for (Chunk c : chunks) {
			sb.append(sb.length() == 0 ? "" : "; ").append(ChunkUtil.chunkToString(c));
		}
		return applyCustomFormat("%chunks%", sb.toString()).applyCustomFormat("%#chunks%", String.valueOf(chunks.size()));
	}

	public Message applyGroupFormat(Group g) {
		return applyGroupFormat(g.getName());
	}

	public Message applyGroupFormat(String groupname) {
		return applyCustomFormat("%groupname%", groupname);
	}

	public Message applyStatusFormat(StatusType status) {
		return applyCustomFormat("%status%", status.name().replace("DISABLED", "&cDISABLED").replace("ENABLED", "&aENABLED").replace("TICKED", "&2TICKED"));
	}

	public void send() {
		sender.sendMessage(BukkitUtil.colorFormat(Main.prefix + text));
	}
}
