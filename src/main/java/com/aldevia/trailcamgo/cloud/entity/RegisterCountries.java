package com.aldevia.trailcamgo.cloud.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One letter group of the region list: the title (a letter, or "#" for the rest) and its
 * countries. getList returns the stored list itself, which LocationActivity fills in place.
 */
public class RegisterCountries implements Serializable {

    private final String title;
    private final List<RegisterCountry> list = new ArrayList<>();

    public RegisterCountries(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public List<RegisterCountry> getList() {
        return list;
    }
}
