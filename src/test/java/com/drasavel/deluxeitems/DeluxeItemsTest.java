/*
 * Every test boots the plugin from plugin.yml against a fresh Server whose plugins folder is a
 * temporary directory, then drives it through console commands, player commands and events and
 * checks what console and players print to standard output. setUp swaps System.out for a buffer
 * before anything prints, and output() returns and empties that buffer, so a test calls it once to
 * drop the enable messages before the part it checks. A test that needs another config writes it
 * before enable(), or writes it afterwards and runs the reload command. tearDown disables every
 * plugin, which also unregisters its listeners from the static per-event handler lists, and
 * restores System.out.
 */
package com.drasavel.deluxeitems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drasavel.deluxeitems.events.DeluxeItemClickEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import server.MenuPlugin;

/**
 * Starts the plugin through the stand-in server's loader, as a server would, and drives it only
 * through the server: commands and events.
 */
public class DeluxeItemsTest {

	/**
	 * A new directory for each test serves as the plugins folder, so a config written by one test
	 * never reaches another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Kept so tearDown can put it back, since setUp replaces System.out for the whole JVM.
	 */
	private final PrintStream stdout = System.out;
	/**
	 * Collects everything printed through System.out: console messages as they are, player
	 * messages prefixed with [name].
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void setUp() throws Exception {
		// Redirected before the plugin loads so its enable messages are captured; UTF-8 matches
		// the decoding in output() and keeps the section sign intact.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server();
		// Bukkit.getServer() is static, so it must point at this test's server before the plugin
		// or any Player calls it.
		Bukkit.setServer(server);
	}

	@After
	public void tearDown() {
		// Runs onDisable and drops every listener the plugins registered; the handler lists are
		// static and would otherwise still call the previous test's listeners.
		server.getPluginManager().disablePlugins();
		System.setOut(stdout);
	}

	private static String defaultConfig() {
		try (InputStream in = DeluxeItemsTest.class.getClassLoader().getResourceAsStream("config.yml")) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// bundled config.yml as one string.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} catch (Exception ex) {
			// A missing resource or a read error becomes an IllegalStateException and fails the
			// test.
			throw new IllegalStateException(ex);
		}
	}

	private void writeConfig(String config) throws Exception {
		// loadPlugin gives the plugin the data folder root/<plugin name>, so this is that folder's
		// config.yml when the name is DeluxeItems.
		File file = new File(folder.getRoot(), "DeluxeItems/config.yml");
		// Needed when writing before enable(), when no data folder exists yet.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
	}

	private void enable() throws Exception {
		// Each call creates and enables a new instance of the main class that plugin.yml on the
		// test class path names.
		server.getPluginManager().loadPlugin(getClass().getClassLoader(), folder.getRoot());
	}

	/** What was printed since the last call. */
	private String output() {
		String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
		// Emptying the buffer makes the next call return only text printed after this one.
		out.reset();
		return text;
	}

	private void console(String command) {
		// The first loaded plugin owning the first word runs the command, with a sender that
		// passes every permission check.
		server.dispatchCommand(server.getConsoleSender(), command);
	}

	private Player join(String name, String... permissions) {
		// The player holds only the permission nodes given here.
		Player player = new Player(name, permissions);
		// Added before the join event, as a server has the player online when listeners run;
		// Server.getPlayer searches only this list.
		server.getOnlinePlayers().add(player);
		server.getPluginManager().callEvent(new PlayerJoinEvent(player));
		return player;
	}

	private void rightClick(Player player, ItemStack item) {
		// Passes the stack itself as the item in hand, with RIGHT_CLICK_AIR as the action.
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, item));
	}

	/**
	 * Registered only by the right-click test, to show where DeluxeItemClickEvent fires relative
	 * to the actions' output.
	 */
	public static class ClickListener implements Listener {
		@EventHandler
		public void onClick(DeluxeItemClickEvent e) {
			System.out.println("heard " + e.getDeluxeItem().getIdentifier() + " from " + e.getPlayer().getName());
		}
	}

	@Test
	public void enablingLoadsEveryItemAndWarnsWithoutMenuPlugin() throws Exception {
		enable();
		String text = output();
		// The bundled config defines two items, compass and rules, as the list test also expects.
		assertTrue(text.contains("You have created 2 DeluxeItems!"));
		// No menu plugin is registered in this test, so the warning must appear.
		assertTrue(text.contains("DeluxeMenus has not been found!"));
	}

	@Test
	public void menuActionOpensTheMenuInTheMenuPlugin() throws Exception {
		// Registered before DeluxeItems is enabled; the [menu] servers action becomes the console
		// command "dm open servers Steve", which this plugin answers with the line checked below.
		MenuPlugin.register(folder.getRoot());
		enable();
		// Both nodes are needed: one to receive the compass into slot 0 on join, one to use it.
		Player steve = join("Steve", "deluxeitems.receiveonjoin.compass", "deluxeitems.use.compass");
		rightClick(steve, steve.getInventory().getItem(0));
		String text = output();
		assertFalse(text.contains("has not been found"));
		assertTrue(text.contains("[Steve] Menu servers opened."));
	}

	@Test
	public void helpShowsVersionAndNeedsPermission() throws Exception {
		enable();
		// Drops the enable messages.
		output();
		console("deluxeitems");
		// The console sender passes every permission check.
		assertTrue(output().contains("\u00a7aDeluxeItems v1.0"));
		join("Alex").performCommand("deluxeitems");
		// A player without the node gets only the refusal, prefixed with the name.
		assertEquals("[Alex] \u00a7cYou do not have permission to do that.", output().trim());
	}

	@Test
	public void listShowsPlainLinesToConsoleAndSuggestionsToPlayers() throws Exception {
		enable();
		output();
		console("deluxeitems list");
		String text = output();
		// The console gets plain lines, one per item.
		assertTrue(text.contains("- \u00a7ecompass") && text.contains("- \u00a7erules"));
		join("Steve", "deluxeitems.commands.list").performCommand("deluxeitems list");
		text = output();
		// Players get chat JSON whose click suggests the give command filled in with their own
		// name and an amount of 1.
		assertTrue(text.contains("\"suggest_command\",\"value\":\"/deluxeitems give Steve compass 1\""));
		assertTrue(text.contains("\"suggest_command\",\"value\":\"/deluxeitems give Steve rules 1\""));
	}

	@Test
	public void reloadRereadsTheConfigWithoutDuplicates() throws Exception {
		enable();
		// Renaming the key rules to guide after enable checks that reload replaces the item set
		// instead of adding to it: the count stays 2 and rules is gone.
		writeConfig(defaultConfig().replace("  rules:", "  guide:"));
		output();
		console("deluxeitems reload");
		console("deluxeitems list");
		String text = output();
		assertTrue(text.contains("You have created 2 DeluxeItems!"));
		assertTrue(text.contains("\u00a7aThe config has been reloaded."));
		assertTrue(text.contains("- \u00a7eguide") && !text.contains("- \u00a7erules"));
		// An item whose type is no material is skipped; the others still load.
		writeConfig(defaultConfig().replace("type: COMPASS", "type: COMPASSES"));
		console("deluxeitems reload");
		console("deluxeitems list");
		text = output();
		assertTrue(text.contains("The item compass has an invalid type!"));
		assertTrue(text.contains("You have created 1 DeluxeItems!"));
		assertTrue(text.contains("- \u00a7erules") && !text.contains("- \u00a7ecompass"));
	}

	@Test
	public void giveFindsPlayerByStartOfNameAndReportsEachError() throws Exception {
		enable();
		Player steve = join("Steve");
		output();
		// st and STE both reach Steve through the case-insensitive name prefix; no amount means 1,
		// so slot 0 ends with 1 + 4 = 5 books in one stack.
		console("deluxeitems give st rules");
		console("deluxeitems give STE rules 4");
		assertEquals(5, steve.getInventory().getItem(0).getAmount());
		// Each failing give prints one line and gives nothing; the lines below follow the order of
		// the commands.
		console("deluxeitems give bob rules");
		console("deluxeitems give Steve sword 2");
		console("deluxeitems give Steve rules two");
		// \R matches any line break, so the checks do not depend on the platform's line separator.
		String[] lines = output().split("\\R");
		assertEquals("\u00a7aGave Steve 1 of rules.", lines[0]);
		assertEquals("\u00a7aGave Steve 4 of rules.", lines[1]);
		assertEquals("\u00a7cThe player bob is not online.", lines[2]);
		assertEquals("\u00a7cThe item sword does not exist.", lines[3]);
		assertEquals("\u00a7ctwo is not a number.", lines[4]);
	}

	@Test
	public void giveallGivesEveryOnlinePlayer() throws Exception {
		enable();
		Player steve = join("Steve");
		Player alex = join("Alex");
		output();
		// Every online player gets their own stack of 3, and the console gets one summary line.
		console("deluxeitems giveall rules 3");
		assertEquals(3, steve.getInventory().getItem(0).getAmount());
		assertEquals(Material.BOOK, alex.getInventory().getItem(0).getType());
		assertEquals(3, alex.getInventory().getItem(0).getAmount());
		assertEquals("\u00a7aGave everyone 3 of rules.", output().trim());
	}

	@Test
	public void joinGivesItemIntoItsSlotOnlyWithPermission() throws Exception {
		enable();
		// The test expects slot 1 to stay empty although Steve holds the rules node, and Alex,
		// with no nodes, to get nothing.
		Player steve = join("Steve", "deluxeitems.receiveonjoin.compass", "deluxeitems.receiveonjoin.rules");
		Player alex = join("Alex");
		ItemStack compass = steve.getInventory().getItem(0);
		assertEquals(Material.COMPASS, compass.getType());
		assertEquals("\u00a7aServer Selector", compass.getItemMeta().getDisplayName());
		assertNull(steve.getInventory().getItem(1));
		assertNull(alex.getInventory().getItem(0));
	}

	@Test
	public void rightClickNeedsPermissionThenRunsActionsInOrderBeforeTheEvent() throws Exception {
		// Replaces the compass's menu action with three lines: a player command Steve lacks
		// permission for, a console give with %player% filled in, and a [sound] tag, which
		// DeluxeAction ignores.
		writeConfig(defaultConfig().replace("      - '[menu] servers'\n",
				"      - '[player] deluxeitems'\n      - '[console] deluxeitems give %player% rules 2'\n      - '[sound] ding'\n"));
		enable();
		// Registered under Main.getPlugin(), so tearDown's disablePlugins removes it with the
		// plugin's own listeners.
		server.getPluginManager().registerEvents(new ClickListener(), Main.getPlugin());
		Player alex = join("Alex", "deluxeitems.receiveonjoin.compass");
		Player steve = join("Steve", "deluxeitems.receiveonjoin.compass", "deluxeitems.use.compass");
		output();
		// Alex holds the compass but not deluxeitems.use.compass, so only the refusal prints and
		// no action runs.
		rightClick(alex, alex.getInventory().getItem(0));
		assertEquals("[Alex] \u00a7cYou do not have permission to use compass.", output().trim());
		rightClick(steve, steve.getInventory().getItem(0));
		// Expected order: the refusal from the [player] line, the console give, the message the
		// config keeps for the compass, and last the listener; four lines in all show that the
		// event fires after every action and that [sound] prints nothing.
		String[] lines = output().split("\\R");
		assertEquals("[Steve] \u00a7cYou do not have permission to do that.", lines[0]);
		assertEquals("\u00a7aGave Steve 2 of rules.", lines[1]);
		assertEquals("[Steve] \u00a7aChoosing a server, Steve...", lines[2]);
		assertEquals("heard compass from Steve", lines[3]);
		assertEquals(4, lines.length);
	}

	@Test
	public void lockedItemsCannotBeDroppedOrMoved() throws Exception {
		// The compass may be moved but not dropped, the book dropped but not moved.
		writeConfig(defaultConfig().replace("allowMove: false\n      allowDrop: false", "allowMove: true\n      allowDrop: false"));
		enable();
		Player steve = join("Steve", "deluxeitems.receiveonjoin.compass");
		console("deluxeitems give Steve rules");
		ItemStack compass = steve.getInventory().getItem(0);
		ItemStack book = steve.getInventory().getItem(1);
		// Stone matches no DeluxeItem, so neither event may be cancelled for it.
		ItemStack stone = new ItemStack(Material.STONE, 1, (short) 0);
		for (ItemStack stack : new ItemStack[] { compass, book, stone }) {
			// The events are fired directly and only their cancelled flags are checked.
			PlayerDropItemEvent drop = new PlayerDropItemEvent(steve, new Item(stack));
			InventoryClickEvent click = new InventoryClickEvent(stack);
			server.getPluginManager().callEvent(drop);
			server.getPluginManager().callEvent(click);
			assertEquals(stack == compass, drop.isCancelled());
			assertEquals(stack == book, click.isCancelled());
		}
	}

	@Test
	public void quitClearsTheInventoryOnlyWhenSet() throws Exception {
		enable();
		Player steve = join("Steve", "deluxeitems.receiveonjoin.compass");
		// With the default clear-inventory-on-leave false, quitting leaves slot 0 as it was.
		server.getPluginManager().callEvent(new PlayerQuitEvent(steve));
		assertEquals(Material.COMPASS, steve.getInventory().getItem(0).getType());
		writeConfig(defaultConfig().replace("clear-inventory-on-leave: false", "clear-inventory-on-leave: true"));
		// The changed setting takes effect through the reload, after which the next quit empties
		// the inventory.
		console("deluxeitems reload");
		server.getPluginManager().callEvent(new PlayerQuitEvent(steve));
		assertNull(steve.getInventory().getItem(0));
	}
}
