/*
 * Carries one list row; LangListAdapter uses its type as the row's view type.
 */
package com.cylerex.translate.base.language;

/**
 * A row of the language lists: a language (type 2) with its name and tag, or a header (type 1)
 * with only a name.
 */
public class LangItem {
    public String name;
    public String tag = "";
    /**
     * Left at 0 unless set; LangListAdapter lays out and binds any type other than 1, 0 included,
     * as a language row.
     */
    private int type;

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
