/*
 * Carries one recipe's summary from getRecipesByCategory to the result list; values are set once
 * in the constructor and only read afterwards.
 */
package com.talretix.cakerecipes.cakereecipeapp.models;

/**
 * One recipe as a category's result list shows it.
 */
public class ListItem {
    private int id, serve, calories, time;
    private String name, imageUrl;

    /**
     * Arguments run serve, calories, time, unlike the table's column order, so callers must pass
     * them in this order.
     */
    public ListItem(int id, String name, int serve, int calories, int time, String imageUrl) {
        this.id = id;
        this.name = name;
        this.serve = serve;
        this.calories = calories;
        this.time = time;
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getServe() {
        return serve;
    }

    public int getCalories() {
        return calories;
    }

    public int getTime() {
        return time;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
