/*
 * Holds one design pack's data as public mutable fields with no behavior; the three raw lists
 * start empty.
 */
package com.telridex.murtastic;

import java.util.ArrayList;

public class DesignPackInfo {
    public ArrayList images = new ArrayList();
    public ArrayList tags = new ArrayList();
    public ArrayList staticImages = new ArrayList();
    public boolean featured;
    public String colors;
    public String name;
    public String description;
    public String fonts;
    public boolean createFromAsset;
}
