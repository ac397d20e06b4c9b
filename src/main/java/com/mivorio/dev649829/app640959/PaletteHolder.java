package com.mivorio.dev649829.app640959;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable holder of a Palette.
 */
final class PaletteHolder implements Serializable {
    // Palette targets, keyed by their settings.
    private static final Map<String, android.support.v7.d.c> targetKeyMap = new HashMap<>();

    // Initialize maps
    static {
        // Targets are keyed by their settings, so targets with equal settings share one key. A
        // later put replaces the earlier one, and PaletteTargets entries come last.
        targetKeyMap.put(targetKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
        targetKeyMap.put(targetKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
        targetKeyMap.put(targetKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
        targetKeyMap.put(targetKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
        targetKeyMap.put(targetKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
        targetKeyMap.put(targetKey(android.support.v7.d.c.d), android.support.v7.d.c.d);

        targetKeyMap.put(targetKey(PaletteTargets.target1), PaletteTargets.target1);
        targetKeyMap.put(targetKey(PaletteTargets.target2), PaletteTargets.target2);
        targetKeyMap.put(targetKey(PaletteTargets.target3), PaletteTargets.target3);
        targetKeyMap.put(targetKey(PaletteTargets.target4), PaletteTargets.target4);
        targetKeyMap.put(targetKey(PaletteTargets.target5), PaletteTargets.target5);
        targetKeyMap.put(targetKey(PaletteTargets.target6), PaletteTargets.target6);
        targetKeyMap.put(targetKey(PaletteTargets.target7), PaletteTargets.target7);
        targetKeyMap.put(targetKey(PaletteTargets.target8), PaletteTargets.target8);
    }

    /**
     * Package-private so PaletteSerializedDecoder can read it after deserializing.
     */
    android.support.v7.d.b palette;

    public PaletteHolder(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    /**
     * Builds a key that identifies a target by its settings.
     */
    private static String targetKey(android.support.v7.d.c target) {
        // Fields are joined with underscores in a fixed order: j, then i[2], i[1], h[0..2], i[0],
        // g[0..2]. Changing the order changes every key.
        StringBuilder sb = new StringBuilder();
        sb.append(target.j);
        sb.append("_").append(target.i[2]);
        sb.append("_").append(target.i[1]);
        sb.append("_").append(target.h[0]);
        sb.append("_").append(target.h[1]);
        sb.append("_").append(target.h[2]);
        sb.append("_").append(target.i[0]);
        sb.append("_").append(target.g[0]);
        sb.append("_").append(target.g[1]);
        sb.append("_").append(target.g[2]);
        return sb.toString();
    }
}
