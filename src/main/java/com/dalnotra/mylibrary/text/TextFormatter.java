/*
 * Normalizes text in one pass over its lines, keeping only the non-blank lines, trimmed and joined
 * by single line breaks.
 */
package com.dalnotra.mylibrary.text;

/**
 * Tidies plain text for display: unifies line ends, trims each line and drops blank lines.
 */
public class TextFormatter {

    /**
     * Example: " 第一句。\r\n\r\n 第二句 " gives "第一句。\n第二句".
     */
    public String format(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // \r\n is replaced before a lone \r so that a Windows line end becomes one break, not two.
        for (String line : text.replace("\r\n", "\n").replace('\r', '\n').split("\n")) {
            String trimmed = line.trim();
            if (trimmed.length() == 0) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(trimmed);
        }
        return builder.toString();
    }
}
