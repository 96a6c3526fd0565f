package com.rensatec.screenshot;

public final class R {
    private R() {}
}
