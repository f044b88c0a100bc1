package com.draradex.local.east_8306.base.model.bean.item;

import android.content.Context;

import com.draradex.commonutil.apputil.AppUtils;

import java.io.Serializable;
import java.util.Locale;

/**
 * One choice of a selection item: the register value it stands for and its title in Chinese and
 * English.
 */
public class OptionRange implements Serializable {

    private int value;
    /**
     * The titles default to "", so getTitle gives "" rather than null when a title was never
     * filled.
     */
    private String titleZH = "";
    private String titleEN = "";

    public int getValue() {
        return value;
    }

    /**
     * Any language other than Chinese falls back to the English title, as BaseItem does.
     */
    public String getTitle(Context context) {
        String language = AppUtils.getLan(context);
        // Locale.CHINESE.getLanguage() is "zh"; only an exact, case-sensitive match picks the
        // Chinese title.
        return Locale.CHINESE.getLanguage().equals(language) ? titleZH : titleEN;
    }
}
