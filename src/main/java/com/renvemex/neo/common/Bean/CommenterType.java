/*
 * Three lowercase constants that sort commenters into me, friends and others.
 */
package com.renvemex.neo.common.Bean;

public enum CommenterType {
    me, friends, others
}
