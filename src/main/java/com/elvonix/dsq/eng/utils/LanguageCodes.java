package com.elvonix.dsq.eng.utils;

//@NOTE: Things to REMEMBER: enum parameters are static by default
public enum LanguageCodes {
    /**
     * Ordinals follow declaration order, so inserting or reordering constants shifts them.
     */
    EN,
    RU,
    IT,
    DE,
    PT,
    ES,
    FR,
    JA,
    ZH,
    TR,
    NO_TRANSLATION

}
