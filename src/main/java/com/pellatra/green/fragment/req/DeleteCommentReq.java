package com.pellatra.green.fragment.req;

/**
 * Request body for deleting one comment.
 */
public class DeleteCommentReq {

    private String commentId;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
