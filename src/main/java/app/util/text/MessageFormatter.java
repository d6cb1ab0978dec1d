package app.util.text;

import android.database.Cursor;
import android.widget.EditText;

import java.util.List;

import app.emenu.com.LoginConfig;
import app.ui.util.DialogXmlHelper;

/**
 * String-building steps shared by the screens: a builder seeded with a prefix, appends that end
 * the message, a localized label followed by a list element, and a dish picture name from a
 * cursor column. The same class is reached under several package names.
 */
public class MessageFormatter {

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(String.valueOf(s));
    }

    public static StringBuilder createBuilder(String s) {
        return newBuilder(s);
    }

    public static StringBuilder startBuilder(String s) {
        return newBuilder(s);
    }

    public static StringBuilder normalize(String s) {
        return newBuilder(s);
    }

    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String append(StringBuilder sb, String a, String b) {
        return concat(sb, a, b);
    }

    public static String concatLine(StringBuilder sb, String a, String b) {
        return concat(sb, a, b);
    }

    public static String joinFields(StringBuilder sb, String a, String b) {
        return concat(sb, a, b);
    }

    public static String surround(StringBuilder sb, String a, String b) {
        return concat(sb, a, b);
    }

    /** Appends the text of the key and returns the list element at i. */
    public static Object appendKey(String key, StringBuilder sb, List list, int i) {
        sb.append(DialogXmlHelper.findValueByKey(key));
        return list.get(i);
    }

    public static Object appendLabelAndGet(String key, StringBuilder sb, List list, int i) {
        return appendKey(key, sb, list, i);
    }

    public static Object formatArgs(String key, StringBuilder sb, List list, int i) {
        return appendKey(key, sb, list, i);
    }

    public static Object lookupText(String key, StringBuilder sb, List list, int i) {
        return appendKey(key, sb, list, i);
    }

    /** Appends s from index from on and returns the whole text. */
    public static String appendFrom(String s, int from, StringBuilder sb) {
        return sb.append(s.substring(from)).toString();
    }

    public static String appendSuffix(String s, int from, StringBuilder sb) {
        return appendFrom(s, from, sb);
    }

    public static String finish(String s, int from, StringBuilder sb) {
        return appendFrom(s, from, sb);
    }

    public static String formatText(String s, int from, StringBuilder sb) {
        return appendFrom(s, from, sb);
    }

    /** Stores the picture name, the column's value followed by ext, as the dish's remark. */
    public static void setPicture(Cursor c, String col, StringBuilder sb, String ext, LoginConfig cfg) {
        cfg.setRemark(sb.append(c.getString(c.getColumnIndex(col))).append(ext).toString());
    }

    public static void setImageFromColumn(Cursor c, String col, StringBuilder sb, String ext, LoginConfig cfg) {
        setPicture(c, col, sb, ext, cfg);
    }

    public static void loadDishImage(Cursor c, String col, StringBuilder sb, String ext, LoginConfig cfg) {
        setPicture(c, col, sb, ext, cfg);
    }

    public static void setImagePath(Cursor c, String col, StringBuilder sb, String ext, LoginConfig cfg) {
        setPicture(c, col, sb, ext, cfg);
    }

    /** The request text followed by the key, as the server frame carries it. */
    public static String encryptMessage(String s, String key) {
        return s + key;
    }

    public static String format(String s, String key) {
        return encryptMessage(s, key);
    }

    public static void showKeyboard(EditText edit) {
        edit.requestFocus();
    }

    public static void configureEdit(EditText edit) {
    }

    public static void configureInput(EditText edit) {
    }
}
