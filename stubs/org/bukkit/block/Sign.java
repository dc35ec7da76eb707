// Stand-in for the Bukkit API (org.bukkit.block.Sign): the lines are read from and written to the block itself.
package org.bukkit.block;

public class Sign extends BlockState {
    Sign(Block block) {
        super(block);
    }

    public String getLine(int index) {
        return block.lines[index];
    }

    public void setLine(int index, String line) {
        // Applies at once; Bukkit needs update().
        block.lines[index] = line;
    }

    public String[] getLines() {
        return block.lines.clone();
    }
}
