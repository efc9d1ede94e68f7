// Stand-in for Minecraft's GoalSelector: runs a mob's goals in priority order each tick.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private record Entry(int priority, Goal goal) {}
    private final List<Entry> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) { goals.add(new Entry(priority, goal)); goals.sort(Comparator.comparingInt(Entry::priority)); }

    public void tick() { for (Entry e : goals) if (e.goal().canUse()) e.goal().tick(); }
}
