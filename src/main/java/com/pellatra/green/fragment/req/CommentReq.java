package com.pellatra.green.fragment.req;

/**
 * Request body for a comment on a circle post. parentId and parentUid are empty for a top-level
 * comment.
 */
public class CommentReq {

    private long circleId;
    private String content;
    private String parentId;
    private String parentUid;

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentUid(String parentUid) {
        this.parentUid = parentUid;
    }
}
