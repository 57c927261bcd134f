/*
 * Holds an activity post's content, where every part is wrapped in its own object. Reading a value
 * takes two steps: getTitle() is null when the part is absent, and getValue() may still be null.
 * The location part uses its own Location wrapper with a location string, rather than Item.
 */
package com.syvero.toon.business.trends.bean;

/**
 * 活动动态的内容：来源、图片、标题、时间、地点、费用，各为一个值
 */
public class TrendsHomePageActivityContent {

    private Item from;
    private Item image;
    private Item title;
    private Item time;
    private Location location;
    private Item price;

    public Item getFrom() {
        return from;
    }

    public Item getImage() {
        return image;
    }

    public Item getTitle() {
        return title;
    }

    public Item getTime() {
        return time;
    }

    public Location getLocation() {
        return location;
    }

    public Item getPrice() {
        return price;
    }

    public static class Item {
        private String value;

        public String getValue() {
            return value;
        }
    }

    public static class Location {
        private String location;

        public String getLocation() {
            return location;
        }
    }
}
