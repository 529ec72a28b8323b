/*
 * Format checks with regular expressions. Each check returns false for null.
 */
package com.jy.qingyang.view;

import java.util.regex.Pattern;

/**
 * Format checks for the registration and profile forms.
 */
public class Validator {

    /**
     * 11 digits: a 1, then a digit from 3 to 9, then 9 more. For example, 13800000009 matches.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Only length and characters are checked: 15 digits, or 17 digits followed by a digit or X/x.
     */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    /**
     * The domain needs at least one dot-separated part after the first label.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isIDCard(String idCard) {
        return idCard != null && ID_CARD.matcher(idCard).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
