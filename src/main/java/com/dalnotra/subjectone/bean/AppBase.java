/*
 * Serializable record of an app entry: name, sequence, url, size and type, where the string
 * constructor parses sequence and size as integers.
 */
package com.dalnotra.subjectone.bean;

import java.io.Serializable;

public class AppBase implements Serializable {
    protected String name;
    protected int sequence;
    protected String url;
    protected int size;
    protected int type;

    public AppBase() {
    }

    public AppBase(String name, String sequence, String size, String url, int type) {
        this.name = name;
        // Integer.valueOf throws NumberFormatException for a null or non-numeric value: "12" gives
        // 12, but "1.2" fails.
        this.sequence = Integer.valueOf(sequence);
        this.url = url;
        this.size = Integer.valueOf(size);
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getSequence() {
        return sequence;
    }

    public int getSize() {
        return size;
    }

    public int getType() {
        return type;
    }
}
