/*
 * One list entry with a name, a value and three flags that all start false.
 */
package com.aldevia.trailcamgo.model;

public class PopBean {
    public String name;
    public String value;
    public boolean isTitle = false;
    public boolean isSelected = false;
    public boolean isAiState = false;
}
