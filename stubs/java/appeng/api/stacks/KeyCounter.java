package appeng.api.stacks;

import it.unimi.dsi.fastutil.objects.*;
import java.util.Iterator;

/** Stand-in: a key whose amount comes to zero is dropped. */
public class KeyCounter implements Iterable<Object2LongMap.Entry<AEKey>> {
    private final Object2LongOpenHashMap<AEKey> amounts = new Object2LongOpenHashMap<>();

    public void add(AEKey key, long amount) {
        // Removing a key at zero here differs from AE2's KeyCounter, which keeps zero entries
        // until removeZeros runs.
        if (amounts.addTo(key, amount) + amount == 0) {
            amounts.removeLong(key);
        }
    }

    public void remove(AEKey key, long amount) {
        add(key, -amount);
    }

    public long get(AEKey key) {
        return amounts.getLong(key);
    }

    public void addAll(KeyCounter other) {
        for (var entry : other) {
            add(entry.getKey(), entry.getLongValue());
        }
    }

    public void clear() {
        amounts.clear();
    }

    public boolean isEmpty() {
        return amounts.isEmpty();
    }

    public int size() {
        return amounts.size();
    }

    @Override
    public Iterator<Object2LongMap.Entry<AEKey>> iterator() {
        return amounts.object2LongEntrySet().iterator();
    }
}
