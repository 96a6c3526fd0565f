/*
 * Parses a JSON text into a PluginRequestDTO with Gson and returns it paired with the unchanged
 * source string, so callers keep both the raw message and its parsed form.
 */
package com.rensatec.cellscore.web.plugin.deserializer;

import com.rensatec.cells.bridge.JsMessageDeserializer;
import com.rensatec.cellscore.web.plugin.model.PluginRequestDTO;
import com.google.gson.Gson;

import kotlin.Pair;

public class PluginRequestDeserializer implements JsMessageDeserializer<Pair<String, PluginRequestDTO>> {

    private final Gson mGson;

    public PluginRequestDeserializer() {
        mGson = new Gson();
    }

    @Override
    public Pair<String, PluginRequestDTO> deserialize(String json) {
        return new Pair<>(json, mGson.fromJson(json, PluginRequestDTO.class));
    }
}
