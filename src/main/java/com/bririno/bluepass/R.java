package com.bririno.bluepass;

public final class R {
    public static final class layout {
        public static final int beacon_row = 2131361828;
    }

    public static final class id {
        public static final int text_view = 2131231294;
    }
}
