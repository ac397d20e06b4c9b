package com.mivorio.dev649829.app640959;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable holder of a Palette. A Palette is not Serializable, so the holder writes its
 * swatches and the key of each of its targets, and reads it back by generating a palette from
 * those swatches over the targets that targetKeyMap holds for the keys.
 */
final class PaletteHolder implements Serializable {
    // Palette targets, keyed by their settings.
    private static final Map<String, android.support.v7.graphics.Target> targetKeyMap = new HashMap<>();

    // Initialize maps
    static {
        // Targets are keyed by their settings, so targets with equal settings share one key. A
        // later put replaces the earlier one, and PaletteTargets entries come last.
        targetKeyMap.put(targetKey(android.support.v7.graphics.Target.VIBRANT), android.support.v7.graphics.Target.VIBRANT);
        targetKeyMap.put(targetKey(android.support.v7.graphics.Target.LIGHT_VIBRANT), android.support.v7.graphics.Target.LIGHT_VIBRANT);
        targetKeyMap.put(targetKey(android.support.v7.graphics.Target.DARK_VIBRANT), android.support.v7.graphics.Target.DARK_VIBRANT);
        targetKeyMap.put(targetKey(android.support.v7.graphics.Target.MUTED), android.support.v7.graphics.Target.MUTED);
        targetKeyMap.put(targetKey(android.support.v7.graphics.Target.DARK_MUTED), android.support.v7.graphics.Target.DARK_MUTED);
        targetKeyMap.put(targetKey(android.support.v7.graphics.Target.LIGHT_MUTED), android.support.v7.graphics.Target.LIGHT_MUTED);

        targetKeyMap.put(targetKey(PaletteTargets.VIBRANT), PaletteTargets.VIBRANT);
        targetKeyMap.put(targetKey(PaletteTargets.LIGHT_VIBRANT), PaletteTargets.LIGHT_VIBRANT);
        targetKeyMap.put(targetKey(PaletteTargets.DARK_VIBRANT), PaletteTargets.DARK_VIBRANT);
        targetKeyMap.put(targetKey(PaletteTargets.MUTED), PaletteTargets.MUTED);
        targetKeyMap.put(targetKey(PaletteTargets.LIGHT_MUTED), PaletteTargets.LIGHT_MUTED);
        targetKeyMap.put(targetKey(PaletteTargets.DARK_MUTED), PaletteTargets.DARK_MUTED);
        targetKeyMap.put(targetKey(PaletteTargets.LIGHTEST), PaletteTargets.LIGHTEST);
        targetKeyMap.put(targetKey(PaletteTargets.DARKEST), PaletteTargets.DARKEST);
    }

    /**
     * Package-private so PaletteSerializedDecoder can read it after deserializing.
     */
    transient android.support.v7.graphics.Palette palette;

    public PaletteHolder(android.support.v7.graphics.Palette palette) {
        this.palette = palette;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        List<android.support.v7.graphics.Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (android.support.v7.graphics.Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<android.support.v7.graphics.Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (android.support.v7.graphics.Target target : targets) {
            out.writeUTF(targetKey(target));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        List<android.support.v7.graphics.Palette.Swatch> swatches = new ArrayList<>();
        for (int count = in.readInt(); count > 0; count--) {
            swatches.add(new android.support.v7.graphics.Palette.Swatch(in.readInt(), in.readInt()));
        }
        // The swatches' builder starts without targets, so these come in their written order.
        android.support.v7.graphics.Palette.Builder builder = new android.support.v7.graphics.Palette.Builder(swatches);
        for (int count = in.readInt(); count > 0; count--) {
            builder.addTarget(targetKeyMap.get(in.readUTF()));
        }
        palette = builder.generate();
    }

    /**
     * Builds a key that identifies a target by its settings.
     */
    private static String targetKey(android.support.v7.graphics.Target target) {
        // Settings are joined with underscores in a fixed order: exclusive, the population and
        // lightness weights, the lightness triple, the saturation weight, the saturation triple.
        // Changing the order changes every key.
        StringBuilder sb = new StringBuilder();
        sb.append(target.isExclusive());
        sb.append("_").append(target.getPopulationWeight());
        sb.append("_").append(target.getLightnessWeight());
        sb.append("_").append(target.getMinimumLightness());
        sb.append("_").append(target.getTargetLightness());
        sb.append("_").append(target.getMaximumLightness());
        sb.append("_").append(target.getSaturationWeight());
        sb.append("_").append(target.getMinimumSaturation());
        sb.append("_").append(target.getTargetSaturation());
        sb.append("_").append(target.getMaximumSaturation());
        return sb.toString();
    }
}
