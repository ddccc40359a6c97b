/*
 * Request body for deleting favourites, carrying the IDs to remove through a plain getter and
 * setter.
 */
package com.pellatra.green.collect;

import java.util.List;

/**
 * 删除收藏请求
 */
public class DeleteCollectReq {

    /**
     * 要删除的收藏ID
     */
    private List<String> favoritesIds;

    public List<String> getFavoritesIds() {
        return favoritesIds;
    }

    public void setFavoritesIds(List<String> favoritesIds) {
        this.favoritesIds = favoritesIds;
    }
}
