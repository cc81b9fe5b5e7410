package com.lanteria.app.huanxin;

/**
 * Shared action and reason strings for contact, group and account events. The sender and the
 * listener must use identical values.
 */
public class Constant {
    //contact changed
    public static  final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    //group changed
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    //account be removed
    public static final String ACCOUNT_REMOVED = "account_removed";
    //account conflict
    public static final String ACCOUNT_CONFLICT = "conflict";
    //account forbidden
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
    public static final String TOKEN_ERROR = "action_token_error";
}
