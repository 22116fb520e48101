// Stand-in for the chat library's FancyMessage: one line of chat JSON with a hover tooltip and a suggested command.
package mkremins.fanciful;

import java.util.List;

import org.bukkit.entity.Player;

public class FancyMessage {

	private final String text;
	private String tooltip;
	private String suggestedCommand;

	public FancyMessage(String text) {
		this.text = text;
	}

	public FancyMessage tooltip(List<String> lines) {
		tooltip = String.join("\n", lines);
		return this;
	}

	public FancyMessage suggest(String command) {
		suggestedCommand = command;
		return this;
	}

	public void send(Player player) {
		StringBuilder json = new StringBuilder("{\"text\":").append(quote(text));
		if (tooltip != null)
			json.append(",\"hoverEvent\":{\"action\":\"show_text\",\"value\":").append(quote(tooltip)).append('}');
		if (suggestedCommand != null)
			json.append(",\"clickEvent\":{\"action\":\"suggest_command\",\"value\":").append(quote(suggestedCommand)).append('}');
		// Here the JSON goes out as plain chat text; the library sends it as a rich chat message.
		player.sendMessage(json.append('}').toString());
	}

	private static String quote(String text) {
		return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + '"';
	}
}
