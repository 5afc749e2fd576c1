package com.aldevia.arlink;

public final class R {
    private R() {}
}
