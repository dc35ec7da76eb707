// Stand-in for the Bukkit API (org.bukkit.block.BlockState): only what the plug-in calls.
package org.bukkit.block;

public class BlockState {
    protected final Block block;

    BlockState(Block block) {
        this.block = block;
    }
}
