package me.main.moxieskills;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/**
 * Runs the plug-in on the stand-in server in a new server folder for each test, with the files it
 * ships.
 */
abstract class ServerHarness {

	/**
	 * A new folder per test, so no files or player data carry over between tests.
	 */
	@TempDir
	File dir;
	Console server;

	@BeforeEach
	void startServer() {
		server = new Console(dir);
		server.start();
	}

	@AfterEach
	void stopServer() {
		server.stop();
	}

	/**
	 * Runs console lines and returns what they printed, one line each.
	 */
	String run(String... lines) {
		StringBuilder out = new StringBuilder();
		for (String line : lines) {
			for (String printed : server.run(line)) {
				out.append(printed).append('\n');
			}
		}
		return out.toString();
	}

	File file(String name) {
		return new File(dir, "plugins/MoxieSkills/" + name);
	}

	FileConfiguration yaml(String name) {
		return YamlConfiguration.loadConfiguration(file(name));
	}

	/**
	 * Sets keys of one of the plug-in's files, as pairs of path and value, then restarts the
	 * server so that the plug-in reads them. Players are not online after it.
	 */
	void configure(String name, Object... pathsAndValues) throws IOException {
		// Stopped before the file is read, so nothing written on disable can overwrite the edit.
		server.stop();
		FileConfiguration cfg = yaml(name);
		for (int i = 0; i < pathsAndValues.length; i += 2) {
			cfg.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
		}
		cfg.save(file(name));
		// Same folder, so the edited file and the player data are what the plug-in loads.
		server = new Console(dir);
		server.start();
	}
}
