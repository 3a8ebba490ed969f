// Stand-in for Minecraft/Forge: which criteria of an advancement are met; done when all are.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> criteria;
    private final Set<String> met = new HashSet<>();

    public AdvancementProgress(Set<String> criteria) {
        this.criteria = criteria;
    }

    public boolean m_8196_(String criterion) {
        return criteria.contains(criterion) && met.add(criterion);
    }

    public boolean m_8193_() {
        return !criteria.isEmpty() && met.containsAll(criteria);
    }
}
