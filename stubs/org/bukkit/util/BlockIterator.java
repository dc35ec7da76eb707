// Stand-in for the Bukkit API (org.bukkit.util.BlockIterator): the blocks along an entity's line of sight.
package org.bukkit.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

public class BlockIterator implements Iterator<Block> {
    private final List<Block> blocks = new ArrayList<>();
    private int next;

    // From the eye location along the facing direction, each block once, up to maxDistance blocks away.
    public BlockIterator(LivingEntity entity, int maxDistance) {
        Location eye = entity.getEyeLocation();
        Vector d = eye.getDirection();
        // Steps of 0.05 can miss a block the ray only grazes; Bukkit's iterator visits every block
        // crossed.
        for (double t = 0; t <= maxDistance; t += 0.05) {
            Block b = eye.getWorld().getBlockAt(new Location(eye.getWorld(), eye.getX() + d.getX() * t,
                    eye.getY() + d.getY() * t, eye.getZ() + d.getZ() * t));
            if (blocks.isEmpty() || blocks.get(blocks.size() - 1) != b) {
                blocks.add(b);
            }
        }
    }

    public boolean hasNext() {
        return next < blocks.size();
    }

    public Block next() {
        return blocks.get(next++);
    }
}
