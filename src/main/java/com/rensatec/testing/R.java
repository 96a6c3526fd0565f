package com.rensatec.testing;

public final class R {
    private R() {}
}
