// Stand-in for the banner's Transformer: how one slide gives way to the next.
package com.zk.banner;

public enum Transformer {
    /** The new slide pushes the old one out at the same speed. */
    Default,
    /** The old slide moves out at half the speed of the new one. */
    Parallax
}
