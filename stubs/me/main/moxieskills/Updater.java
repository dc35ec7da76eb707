// Stand-in for the update-server client (an outside server): it contacts nothing and downloads nothing.
package me.main.moxieskills;

import java.io.File;

import org.bukkit.plugin.Plugin;

public class Updater {
    public enum UpdateType {
        DEFAULT
    }

    public enum UpdateResult {
        DISABLED
    }

    public Updater(Plugin plugin, String slug, File file, UpdateType type, boolean announce) {
    }

    public UpdateResult getResult() {
        return UpdateResult.DISABLED;
    }
}
