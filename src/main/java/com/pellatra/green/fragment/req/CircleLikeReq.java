package com.pellatra.green.fragment.req;

import java.util.List;

/**
 * Request body holding circle ids; used for like, unlike and delete.
 */
public class CircleLikeReq {

    private List<Long> circleIds;

    public void setCircleIds(List<Long> circleIds) {
        this.circleIds = circleIds;
    }
}
