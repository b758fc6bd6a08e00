package net.minecraft.nbt;

import java.util.HashMap;

/** Stand-in: in memory; what is missing or of another type reads as empty. */
public class CompoundTag implements Tag {
    private final HashMap<String, Object> values = new HashMap<>();

    public void m_128379_(String key, boolean value) { // putBoolean
        values.put(key, value);
    }

    public Tag m_128365_(String key, Tag value) { // put
        return (Tag) values.put(key, value);
    }

    public void m_128356_(String key, long value) { // putLong
        values.put(key, value);
    }

    public void m_128359_(String key, String value) { // putString
        values.put(key, value);
    }

    public boolean m_128471_(String key) { // getBoolean
        return values.get(key) instanceof Boolean value && value;
    }

    public boolean m_128425_(String key, int type) { // contains, for 9 (list) and 10 (compound)
        return values.get(key) instanceof Tag tag && (type == 9) == (tag instanceof ListTag);
    }

    public ListTag m_128437_(String key, int type) { // getList, of compounds (10)
        return values.get(key) instanceof ListTag list ? list : new ListTag();
    }

    public CompoundTag m_128469_(String key) { // getCompound
        return values.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    public long m_128454_(String key) { // getLong
        return values.get(key) instanceof Long value ? value : 0;
    }

    public String m_128461_(String key) { // getString
        return values.get(key) instanceof String value ? value : "";
    }
}
