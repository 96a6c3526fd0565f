package com.rensatec.screenshot.plugin;

public final class R {
    private R() {}
}
