/*
 * Mirrors the JSON of a friends-circle page: the owner's header, then a page holder with the posts
 * and the current and total page numbers. Each post carries its author, text, media paths, type,
 * its own like flag, and the comment and like lists shown under it. All classes are read-only
 * except the thumb flag, whose setter lets a post's like state change in place after the page is
 * parsed.
 */
package com.pellatra.green.fragment.mvp;

import java.util.List;

/**
 * Response of queryPageCircle and queryCircleByFriend: data = {userCircleBackground, pageUtil:
 * {list, currPage, totalPage}}.
 */
public class FriendsCircleListModel {

    private int code;
    private String msg;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    /**
     * The header and the page are independent parts, so either one can be missing without
     * affecting the other.
     */
    public static class DataDTO {

        /**
         * The owner's background image and name; may be null.
         */
        private UserCircleBackgroundDTO userCircleBackground;
        /**
         * Holds the posts together with the paging position; left null if the response has no
         * pageUtil field.
         */
        private PageUtilDTO pageUtil;

        public UserCircleBackgroundDTO getUserCircleBackground() {
            return userCircleBackground;
        }

        public PageUtilDTO getPageUtil() {
            return pageUtil;
        }

        /**
         * remarkname and nick are separate fields, so a view can prefer one and fall back to the
         * other. url is the background image and avatar the owner's picture.
         */
        public static class UserCircleBackgroundDTO {

            private String url;
            private String remarkname;
            private String nick;
            private String avatar;

            public String getUrl() {
                return url;
            }

            public String getRemarkname() {
                return remarkname;
            }

            public String getNick() {
                return nick;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        /**
         * currPage and totalPage are plain ints, so a missing field reads as 0 rather than null.
         */
        public static class PageUtilDTO {

            private List<ListDTO> list;
            private int currPage;
            private int totalPage;

            public List<ListDTO> getList() {
                return list;
            }

            public int getCurrPage() {
                return currPage;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public static class ListDTO {

                /**
                 * circleId is a long, the type that circleLike, deleteCircle and saveComment take
                 * in the presenter.
                 */
                private long circleId;
                private String uid;
                private String nick;
                private String remarkname;
                private String avatar;
                private String content;
                /**
                 * createTime stays the string the server sent; nothing here parses it into a date.
                 */
                private String createTime;
                /**
                 * 1 text, 2 images, 3 text and images, 4 video.
                 */
                private int type;
                /**
                 * Server-relative media paths joined by ",".
                 */
                private String url;
                /**
                 * Whether the current user liked the post. The adapter also sets it when a like's
                 * nick matches the user's name.
                 */
                private boolean thumb;
                /**
                 * Each list is null if its field is absent from the JSON; an empty array gives an
                 * empty list.
                 */
                private List<CircleCommentVosDTO> circleCommentVos;
                private List<CircleLikeVosDTO> circleLikeVos;

                public long getCircleId() {
                    return circleId;
                }

                public String getUid() {
                    return uid;
                }

                public String getNick() {
                    return nick;
                }

                public String getRemarkname() {
                    return remarkname;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getContent() {
                    return content;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public int getType() {
                    return type;
                }

                public String getUrl() {
                    return url;
                }

                public boolean isThumb() {
                    return thumb;
                }

                public List<CircleCommentVosDTO> getCircleCommentVos() {
                    return circleCommentVos;
                }

                public List<CircleLikeVosDTO> getCircleLikeVos() {
                    return circleLikeVos;
                }

                /**
                 * The only mutator in the model, so the like flag is the one value that can change
                 * without fetching the page again.
                 */
                public void setThumb(boolean thumb) {
                    this.thumb = thumb;
                }

                public static class CircleCommentVosDTO {

                    /**
                     * commentId is a String, the type deleteComment takes. parentId and uid are
                     * Strings too, the same type as saveComment's parentId and parentUid
                     * parameters.
                     */
                    private String commentId;
                    /**
                     * Repeats the post's id, so a comment can be traced to its post without the
                     * enclosing object.
                     */
                    private long circleId;
                    private String parentId;
                    private String uid;
                    private String nick;
                    /**
                     * Nick of the comment replied to; null for a top-level comment.
                     */
                    private String parentNick;
                    private String content;

                    public String getCommentId() {
                        return commentId;
                    }

                    public long getCircleId() {
                        return circleId;
                    }

                    public String getParentId() {
                        return parentId;
                    }

                    public String getUid() {
                        return uid;
                    }

                    public String getNick() {
                        return nick;
                    }

                    public String getParentNick() {
                        return parentNick;
                    }

                    public String getContent() {
                        return content;
                    }
                }

                /**
                 * A like keeps only who gave it, as uid, nick and remarkname, with no id or time
                 * of its own.
                 */
                public static class CircleLikeVosDTO {

                    private String uid;
                    private String nick;
                    private String remarkname;

                    public String getUid() {
                        return uid;
                    }

                    public String getNick() {
                        return nick;
                    }

                    public String getRemarkname() {
                        return remarkname;
                    }
                }
            }
        }
    }
}
