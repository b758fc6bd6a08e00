package net.minecraft.network.chat;

import com.google.gson.Gson;
import java.io.InputStreamReader;
import java.util.Map;

/** Stand-in: translated by assets/(the key's second part)/lang/en_us.json. */
public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;

    MutableComponent(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    @Override
    public String getString() {
        var lang = getClass().getResourceAsStream("/assets/" + (key + ".").split("\\.")[1] + "/lang/en_us.json");
        Map<?, ?> language = lang == null ? Map.of() : new Gson().fromJson(new InputStreamReader(lang), Map.class);
        Object format = language.get(key);
        // Component arguments are formatted by their toString here, not by their text as in
        // Minecraft.
        return format == null ? key : String.format(format.toString(), args);
    }
}
