package com.facebook.share;

/**
 * Stand-in for the Facebook SDK's Sharer (a sign-in service, not rebuilt): only its Result type.
 */
public interface Sharer {
    /**
     * Empty here; the SDK's Result carries the id of the post.
     */
    class Result {
    }
}
