// Stand-in for the Bukkit API (org.bukkit.block.BlockState): only what the plug-in calls.
package org.bukkit.block;

import org.bukkit.Material;

public class BlockState {
    protected final Block block;

    BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public Material getType() {
        return block.getType();
    }
}
