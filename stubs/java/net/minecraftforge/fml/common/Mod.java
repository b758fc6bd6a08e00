package net.minecraftforge.fml.common;

import java.lang.annotation.*;

/** Stand-in: the loader builds the class it marks. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    String value();
}
