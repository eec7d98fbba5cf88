package com.talretix.cakerecipes.cakereecipeapp.models;

/**
 * One recipe category as the category list shows it: its name and image address.
 */
public class RowItem {
    private String recipeType;
    private String recipeTypeImageUrl;

    public RowItem(String recipeType, String recipeTypeImageUrl) {
        this.recipeType = recipeType;
        this.recipeTypeImageUrl = recipeTypeImageUrl;
    }

    public String getRecipeType() {
        return recipeType;
    }

    public String getRecipeTypeImageUrl() {
        return recipeTypeImageUrl;
    }
}
