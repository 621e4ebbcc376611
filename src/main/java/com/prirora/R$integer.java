package com.prirora;

public final class R$integer {
    /**
     * This is the resource id 0x7f090000. Read the integer it names through Resources.getInteger.
     */
    public static final int abc_max_action_buttons = 2131296256;

    public R$integer() {
    }
}
